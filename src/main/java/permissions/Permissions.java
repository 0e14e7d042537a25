package permissions;

import android.Manifest;

public final class Permissions {
    public static String storagePermission() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
