package o;

import android.os.Build;

import com.jaldara.revamp.BuildConfig;

import java.io.File;

/**
 * Root check: true when the build asks for it and the device is rooted, that is a test-keys system
 * build or an su binary on one of the usual paths.
 */
public final class getDefaultSenderId {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"
    };

    private getDefaultSenderId() {
    }

    public static boolean IconCompatParcelizer() {
        if (!BuildConfig.IS_ROOT_CHECK) {
            return false;
        }
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
