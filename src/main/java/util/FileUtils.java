package util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The folder of downloaded sounds that are shared with other apps.
 */
public final class FileUtils {
    /**
     * While true, a sound downloaded before is shared again without a new download.
     */
    public static boolean cacheEnabled = true;

    public static File getShareDir(Context context) {
        return new File(context.getCacheDir(), "share");
    }

    /**
     * A content uri of the FileProvider, or null for a file outside its folders.
     */
    public static Uri getShareUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void clearCache(Context context) {
        File[] files = getShareDir(context).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }
}
