package app.editor;

import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils;

/**
 * Premium marks of the transition list, by position (remote config "vip_transition_idx").
 */
public class EditorHelper {
    public static boolean isVip(int position) {
        return RemoteConfigUtils.getVipTransitionIndexes().contains(position);
    }
}
