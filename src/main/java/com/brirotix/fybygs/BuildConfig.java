package com.brirotix.fybygs;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
