/*
 * Queries the device media store for music tracks and wraps each as a LocalAudio with an album-art
 * URI. loadLocalAudios runs the query and keeps a row only if its file exists, can be read and is
 * non-empty, and if isAudioFileName accepts its display name (.aac, .mp3, .mp4 or .m4a).
 */
package intro.videomaker.videoeditor.intromaker.app;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.music.beans.LocalAudio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalAudioLoader {

    public List<Audio> loadLocalAudios(Context context) {
        Cursor cursor = null;
        try {
            String[] projection = new String[]{
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
            };
            // Keeps only rows whose IS_MUSIC column is not 0; the 0 is bound through
            // selectionArgs.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != ?";
            String[] selectionArgs = new String[]{"0"};
            String sortOrder = "title_key";
            ContentResolver resolver = context.getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            // A null cursor or a result with no rows falls through to return null rather than an
            // empty list.
            if (cursor != null && cursor.moveToFirst()) {
                List<Audio> audios = new ArrayList<>();
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    if (TextUtils.isEmpty(path)) {
                        // Inside a do-while, continue jumps to the moveToNext condition, so a
                        // skipped row does not end the loop.
                        continue;
                    }
                    // A row is dropped unless the file at its stored path exists, can be read and
                    // has a length above zero.
                    File file = new File(path);
                    if (!file.exists()) continue;
                    if (!file.canRead()) continue;
                    if (file.length() <= 0) continue;

                    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    if (!isAudioFileName(fileName)) {
                        continue;
                    }

                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    Uri cover = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    audios.add(new LocalAudio(path, title, duration, cover.toString(), artist));
                } while (cursor.moveToNext());

                return audios;
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the cursor is null or has no rows, or after the empty catch swallows any
        // Throwable; finally has already closed the cursor.
        return null;
    }

    private boolean isAudioFileName(String fileName) {

        if (TextUtils.isEmpty(fileName)) return false;

        // The extension is the text from the last dot, lowercased, e.g. "Song.Live.MP3" gives
        // ".mp3"; a name with no dot is rejected.
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0 || dotIndex > fileName.length()) return false;

        String extension = fileName.substring(dotIndex, fileName.length()).toLowerCase();
        return !TextUtils.isEmpty(extension) && (extension.endsWith(".aac")
                || extension.equals(".mp3")
                || extension.equals(".mp4")
                || extension.equals(".m4a"));

    }
}
