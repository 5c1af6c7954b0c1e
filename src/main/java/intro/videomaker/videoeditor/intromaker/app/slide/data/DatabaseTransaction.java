/*
 * Unit of database work that DatabaseManager runs inside one SQLite transaction.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.data;

public interface DatabaseTransaction {
    public abstract boolean execute(DatabaseManager mgr);
}
