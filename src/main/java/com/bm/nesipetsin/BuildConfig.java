package com.bm.nesipetsin;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.bm.nesipetsin";
  
  public static final String BUILD_TYPE = "release";
  
  public static final boolean DEBUG = false;
  
  public static final int VERSION_CODE = 104;
  
  public static final String VERSION_NAME = "2.2.5";
}
