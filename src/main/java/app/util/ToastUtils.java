package app.util;

/**
 * The app's toast helper under the name these callers import; see toast.ToastUtils.
 */
public class ToastUtils extends toast.ToastUtils {
    protected ToastUtils() {
    }
}
