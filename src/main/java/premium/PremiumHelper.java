/*
 * Static forwards that PremiumGate's default members call, passing the gate first. Each one hands
 * its remaining arguments, in the same order, to LimitMessageHelper's companion and returns
 * whatever that returns.
 */
package premium;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.LimitBuyPremium;
import com.dallavan.musicvideomaker.common.util.LimitMessageHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The bodies of PremiumGate's default members: LimitMessageHelper's limit checks. */
public final class PremiumHelper {
    private PremiumHelper() {
    }

    public static boolean requirePremium(PremiumGate gate, BaseGalleryMedia media, String function, Context context, FragmentManager fragmentManager, Function0<Unit> callback) {
        // The boolean comes straight from tryShowLimitMessage, and the callback is passed on
        // unchanged.
        return LimitMessageHelper.Companion.tryShowLimitMessage(media, function, context, fragmentManager, callback);
    }

    public static String getLimitKey(PremiumGate gate, BaseGalleryMedia media, LimitBuyPremium config) {
        // The key is whatever getLimitCode computes from the media and the config.
        return LimitMessageHelper.Companion.getLimitCode(media, config);
    }

    public static void showLimitDialog(PremiumGate gate, String limitKey, LimitBuyPremium config, Context context, FragmentManager fragmentManager, Function0<Unit> callback) {
        // Nothing is returned, so any result of the dialog reaches the caller only through the
        // callback.
        LimitMessageHelper.Companion.showLimitDialog(limitKey, config, context, fragmentManager, callback);
    }

    public static String getLimitMessage(PremiumGate gate, Context context, String limitKey, LimitBuyPremium config) {
        // The text comes from buildLimitMessage, using the context for resources along with the
        // key and config.
        return LimitMessageHelper.Companion.buildLimitMessage(context, limitKey, config);
    }
}
