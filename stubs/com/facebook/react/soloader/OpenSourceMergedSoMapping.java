// Stand-in for React Native's mapping of the native libraries merged into one, handed to SoLoader by MainApplication.
package com.facebook.react.soloader;

public final class OpenSourceMergedSoMapping {

  public static final OpenSourceMergedSoMapping INSTANCE = new OpenSourceMergedSoMapping();

  private OpenSourceMergedSoMapping() {
  }
}
