// Stand-in for the device's one shared storage root (android.os.Environment): a Robolectric shadow,
// registered with the device in src/test/resources/robolectric.properties. Robolectric gives
// getExternalStorageDirectory() one folder and the public folders (DCIM, Music, Movies ...) another; on a
// device the public folders lie in the storage root, where the media provider and FileProvider find them.
package devicehost;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@Implements(Environment.class)
public class DeviceStorage extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        if (Environment.MEDIA_UNKNOWN.equals(getExternalStorageState())) return null;
        File root = getExternalStorageDirectory();
        if (type == null) return root;
        File dir = new File(root, type);
        dir.mkdirs();
        return dir;
    }

    @Resetter
    public static void reset() {
        ShadowEnvironment.reset();
    }
}
