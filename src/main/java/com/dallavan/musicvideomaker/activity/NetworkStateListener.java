/*
 * Network callback that MainActivity registers for the default network on API 24 and above. It
 * keeps a reference to that activity, and each override only calls the superclass, so changes in
 * availability, capabilities or link properties currently trigger no app behavior.
 */
package com.dallavan.musicvideomaker.activity;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

public class NetworkStateListener extends ConnectivityManager.NetworkCallback {
    /**
     * Passed in by MainActivity.registerNetworkCallbackOn; no override reads it.
     */
    public final MainActivity mainActivity;

    public NetworkStateListener(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network,
                                      @NonNull NetworkCapabilities capabilities) {
        super.onCapabilitiesChanged(network, capabilities);
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network,
                                        @NonNull LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }
}
