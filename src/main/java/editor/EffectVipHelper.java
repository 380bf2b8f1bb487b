package editor;

import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils;

/**
 * Premium marks of the effect list, by position (remote config "vip_effect_idx").
 */
public class EffectVipHelper {
    public static boolean isVip(int position) {
        return RemoteConfigUtils.getVipEffectIndexes().contains(position);
    }
}
