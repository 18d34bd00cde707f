package com.galdarix.video;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
