// Stand-in for React Native's WindowUtil: the edge-to-edge switch, kept as a static flag.
package com.facebook.react.views.view;

public final class WindowUtilKt {
  public static boolean edgeToEdgeFeatureFlagOn;

  private WindowUtilKt() {}

  public static void setEdgeToEdgeFeatureFlagOn() {
    edgeToEdgeFeatureFlagOn = true;
  }
}
