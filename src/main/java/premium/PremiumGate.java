package premium;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.LimitBuyPremium;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The free-tier limit gate of the tool screens. The default members hand over to PremiumHelper,
 * which runs LimitMessageHelper's checks.
 */
public interface PremiumGate {
    String getFunctionName();

    /** True when the limit dialog took over (the caller then stops). */
    default boolean requirePremium(BaseGalleryMedia media, String function, Context context, FragmentManager fragmentManager, Function0<Unit> callback) {
        return PremiumHelper.requirePremium(this, media, function, context, fragmentManager, callback);
    }

    default String getLimitKey(BaseGalleryMedia media, LimitBuyPremium config) {
        return PremiumHelper.getLimitKey(this, media, config);
    }

    default void showLimitDialog(String limitKey, LimitBuyPremium config, Context context, FragmentManager fragmentManager, Function0<Unit> callback) {
        PremiumHelper.showLimitDialog(this, limitKey, config, context, fragmentManager, callback);
    }

    default String getLimitMessage(Context context, String limitKey, LimitBuyPremium config) {
        return PremiumHelper.getLimitMessage(this, context, limitKey, config);
    }
}
