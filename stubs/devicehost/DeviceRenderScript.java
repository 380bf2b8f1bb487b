// Stand-in for the device's RenderScript (android.renderscript.RenderScript): a Robolectric shadow, registered
// with the device in src/test/resources/robolectric.properties. The host has no RenderScript driver: under
// Robolectric its intrinsic blur returns a transparent bitmap without an error. Here creating a context fails as
// it does where RenderScript is not available, so the callers' CPU fallbacks (the stack blur) run.
package devicehost;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RenderScript.class)
public class DeviceRenderScript {
    @Implementation
    protected static RenderScript create(Context context) {
        throw new RSRuntimeException("RenderScript is not available on this host");
    }
}
