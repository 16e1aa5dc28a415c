package br.com.talrezo.sunmi.ppcomp.ppcomp_p2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "br.com.talrezo.sunmi.ppcomp.ppcomp_p2";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "br.com.talrezo.sunmi.ppcomp.ppcomp_p2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sunmi";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.64";
  public static final String NATIVE_LIB = "PPCompp2-v1.64";
  public static final String TAG = "BCSunMi v1.64";
  // Fields from build type: release
  public static final long BUILD_TIMESTAMP = 1736372542704L;
}
