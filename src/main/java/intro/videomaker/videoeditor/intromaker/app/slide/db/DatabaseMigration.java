/*
 * Upgrades the schema in steps. migrate calls migrateOne until currentVersion reaches toVersion;
 * migrateOne picks the first constant, in declaration order, whose needsMigration accepts
 * currentVersion, applies it and returns that constant's version. Every constant overrides
 * needsMigration as currentVersion < version, so with constants in ascending order the first match
 * is the lowest version above the current one. Example from 1 to 3: MigrationLegacy rejects 1 (1 <
 * 1 is false), Migration2 accepts it and yields 2; next Migration3 yields 3 and the loop stops.
 * New constants must keep ascending version order for this to hold.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

enum DatabaseMigration {
    MigrationLegacy(1) {
        @Override
        protected boolean needsMigration(int currentVersion) {
            return currentVersion < 1;
        }

        @Override
        protected void applyMigration(SQLiteDatabase db, ConnectionSource connectionSource, int currentVersion) {
        }
    },
    Migration2(2) {
        @Override
        protected boolean needsMigration(int currentVersion) {
            return currentVersion < 2;
        }

        @Override
        protected void applyMigration(SQLiteDatabase db, ConnectionSource connectionSource, int currentVersion) {
        }
    },

    Migration3(3) {
        @Override
        protected boolean needsMigration(int currentVersion) {
            return currentVersion < 3;
        }

        @Override
        protected void applyMigration(SQLiteDatabase db, ConnectionSource connectionSource, int currentVersion) {
        }
    },

    Migration4(4) {
        @Override
        protected boolean needsMigration(int currentVersion) {
            return currentVersion < 4;
        }

        @Override
        protected void applyMigration(SQLiteDatabase db, ConnectionSource connectionSource, int currentVersion) {
        }
    };

    /**
     * Version the schema is at once this step's applyMigration has run.
     */
    protected final int version;

    DatabaseMigration(int version) {
        this.version = version;
    }

    /**
     * Returns currentVersion unchanged when no constant accepts it.
     */
    public static int migrateOne(SQLiteDatabase db, ConnectionSource connectionSource, int currentVersion) {
        int newVersion = currentVersion;
        DatabaseMigration nextMigration = null;
        for (DatabaseMigration migration : values()) {
            if (migration.needsMigration(currentVersion)) {
                nextMigration = migration;
                break;
            }
        }

        if (nextMigration != null) {
            nextMigration.applyMigration(db, connectionSource, currentVersion);
            newVersion = nextMigration.version;
        }

        return newVersion;
    }

    public static void migrate(SQLiteDatabase db, ConnectionSource connectionSource, int fromVersion, int toVersion) {
        int currentVersion = fromVersion;
        while (currentVersion < toVersion) {
            currentVersion = migrateOne(db, connectionSource, currentVersion);
        }
    }

    /**
     * Default rule accepts only the exact predecessor version; all four constants override it with
     * a less-than check.
     */
    protected boolean needsMigration(int currentVersion) {
        return currentVersion == (version - 1);
    }

    protected abstract void applyMigration(SQLiteDatabase db, ConnectionSource connectionSource, int currentVersion);
}
