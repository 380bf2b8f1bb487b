package app.build;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.abedelazizshe.lightcompressorlibrary";
  public static final String buildType = "release";
}
