package com.soltara.core.bmedia;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.soltara.core.bmedia";
    public static final String BUILD_TYPE = "release";
}
