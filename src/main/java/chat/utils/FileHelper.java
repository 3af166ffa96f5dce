/*
 * Compares the external storage state with the mounted state on every call; a read-only mount
 * counts as absent.
 */
package chat.utils;

import android.os.Environment;

public class FileHelper {

    /**
     * True when external storage is mounted and writable, which the voice cache needs.
     */
    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
