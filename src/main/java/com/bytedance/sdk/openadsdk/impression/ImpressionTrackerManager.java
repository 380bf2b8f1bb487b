/*
 * Keeps one impression tracker per ad in a process-wide concurrent map, so repeated calls for the
 * same ad reuse its tracker. startTracking finds or creates the ad's tracker and starts it.
 * updateTracker forwards an event code to it, and stopTracking stops and drops it, clearing
 * FileStorage once no trackers remain. Every lookup goes through computeKey, so an ad must keep
 * the same creative id and log extra across these calls to reach the same tracker.
 */
package com.bytedance.sdk.openadsdk.impression;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.AdTypeChecker;
import com.bytedance.sdk.openadsdk.utils.AdTypeResolver;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class ImpressionTrackerManager {
    /**
     * Shared by all callers and threads; an entry lives until stopTracking or removeTracker
     * deletes it.
     */
    private static final Map<Integer, ImpressionTracker> trackers = new ConcurrentHashMap<>();

    public static void startTracking(View view, AdInfo adInfo, int i) {
        if (view == null || adInfo == null || adInfo.isInvalid()) {
            return;
        }
        // Special-type ads are always created with -1 instead of the caller's value. The trackable
        // flag and this value only matter when a new tracker is created, because an existing one
        // is reused as it is.
        startTracker(getOrCreateTracker(view, adInfo, isTrackable(adInfo), AdTypeChecker.isSpecialType(adInfo) ? -1 : i));
    }

    public static void removeTracker(Integer num) {
        trackers.remove(num);
    }

    private static boolean isTrackable(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        String resolveType = AdTypeResolver.resolveType(adInfo);
        // True only for open, full-screen interstitial or rewarded-video ads that are not special
        // type, whose interaction type is not 5, that pass isValidAd and that carry video info.
        return ("open_ad".equals(resolveType) || "fullscreen_interstitial_ad".equals(resolveType) || "rewarded_video".equals(resolveType)) && !AdTypeChecker.isSpecialType(adInfo) && adInfo.getInteractionType() != 5 && AdInfo.isValidAd(adInfo) && adInfo.getVideoInfo() != null;
    }

    // Trackers are keyed by the hash of the creative id joined with the log extra.
    public static Integer computeKey(AdInfo adInfo) {
        return (String.valueOf(adInfo.getCreativeId()) + adInfo.getLogExtra()).hashCode();
    }

    private static ImpressionTracker getOrCreateTracker(View view, AdInfo adInfo, boolean z, int i) {
        ImpressionTracker impressionTracker = null;
        // A null log extra is rejected because it forms part of the key.
        if (view == null || adInfo == null || adInfo.getLogExtra() == null) {
            return null;
        }
        Integer computeKey = computeKey(adInfo);
        if (trackers.containsKey(computeKey)) {
            impressionTracker = trackers.get(computeKey);
            if (impressionTracker != null) {
                // A tracker already stored for this key is moved to the newest view instead of a
                // second tracker being made.
                impressionTracker.setView(view);
            }
            return impressionTracker;
        }
        impressionTracker = ImpressionTracker.create(z, computeKey, view, adInfo, i);
        trackers.put(computeKey, impressionTracker);
        return impressionTracker;
    }

    private static void startTracker(ImpressionTracker impressionTracker) {
        if (impressionTracker == null) {
            return;
        }
        impressionTracker.start();
    }

    public static void updateTracker(AdInfo adInfo, int i) {
        if (adInfo == null || adInfo.getLogExtra() == null) {
            return;
        }
        // Does nothing when no tracker is stored for this ad, since notifyTracker ignores null.
        notifyTracker(trackers.get(computeKey(adInfo)), i);
    }

    public static void notifyTracker(ImpressionTracker impressionTracker, int i) {
        if (impressionTracker == null) {
            return;
        }
        impressionTracker.onEvent(i);
    }

    public static void stopTracking(AdInfo adInfo) {
        if (adInfo == null || adInfo.getLogExtra() == null) {
            return;
        }
        Integer computeKey = computeKey(adInfo);
        ImpressionTracker impressionTracker = trackers.get(computeKey);
        if (impressionTracker != null) {
            impressionTracker.stop();
        }
        removeTracker(computeKey);
        if (trackers.size() <= 0) {
            FileStorage.clear();
        }
    }

    public static ImpressionTracker getTracker(Integer num) {
        return trackers.get(num);
    }
}
