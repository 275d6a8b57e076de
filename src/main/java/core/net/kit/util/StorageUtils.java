package core.net.kit.util;

import android.content.Context;
import java.io.File;

public class StorageUtils {

    /**
     * The app's external files folder, or its internal one when no external storage is mounted.
     */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
