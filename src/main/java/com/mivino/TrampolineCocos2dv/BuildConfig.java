package com.mivino.TrampolineCocos2dv;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
