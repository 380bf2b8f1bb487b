package com.dallavan.musicvideomaker.common.util;

import android.text.TextUtils;

/**
 * Where the online music and frames are fetched from. One setting, the system property
 * "content.server" (a base such as "http://host:port"), takes the place of the scheme and host of
 * the URLs MediaFiles and FrameCatalog build; unset, they keep the hosts they name.
 */
public final class ContentHost {
    public static final String SETTING = "content.server";

    private ContentHost() {
    }

    /**
     * "https://assets.example/image_assets/a.png" with the setting "http://localhost:8080" gives
     * "http://localhost:8080/image_assets/a.png". A value without "://" is returned as given.
     */
    public static String rebase(String url) {
        String server = System.getProperty(SETTING);
        int scheme = url == null ? -1 : url.indexOf("://");
        if (TextUtils.isEmpty(server) || scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
