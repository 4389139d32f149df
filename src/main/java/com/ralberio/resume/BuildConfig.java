package com.ralberio.resume;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralberio.resume";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";

  public static final boolean showSplashAd = Boolean.parseBoolean("true");

  public static final boolean showComfirmBeforeDownloadAppOnSplashAdClick = Boolean.parseBoolean("false");

  public static final boolean showBannerView = Boolean.parseBoolean("true");

  public static final boolean showInterstitialAd = Boolean.parseBoolean("false");

  public static final boolean showComfirmBeforeDownloadAppOnBannerViewClick = Boolean.parseBoolean("false");

  public static final boolean showRateButton = Boolean.parseBoolean("true");

  public static final boolean showAdButton = Boolean.parseBoolean("false");

}
