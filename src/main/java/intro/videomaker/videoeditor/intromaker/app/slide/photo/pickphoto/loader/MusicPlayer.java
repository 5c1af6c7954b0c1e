package intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.videos.loader.ListLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Despite its name, loads the device's photos from MediaStore in one page. Each Photo carries its
 * file path and its folder name, which is the category it is grouped under.
 */
public class MusicPlayer extends ListLoader<Photo> {

    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    private Context context;

    public MusicPlayer(Context context) {
        this.context = context;
    }

    /**
     * Queries on a background thread. onLoaded is called from that thread; listeners that touch
     * views must post back to their own thread.
     */
    @Override
    protected void doLoad() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onLoaded(queryPhotos());
                markNoMore();
            }
        }, "photo-loader").start();
    }

    /**
     * Rows without a path are skipped; a null cursor gives an empty list.
     */
    private List<Photo> queryPhotos() {
        List<Photo> photos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
        if (cursor == null) {
            return photos;
        }
        try {
            int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int folderIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                String folder = cursor.getString(folderIndex);
                if (folder == null) {
                    // The category comparator needs a name; fall back to the parent folder's.
                    File parent = new File(path).getParentFile();
                    folder = parent != null ? parent.getName() : "";
                }
                photos.add(new Photo().setPath(path).setName(folder));
            }
        } finally {
            cursor.close();
        }
        return photos;
    }
}
