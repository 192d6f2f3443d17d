// Stand-in for SoLoader, which loads the app's native libraries (MainApplication, NotificationHelper2).
// Native libraries can't load on the JVM, so it records what was asked and loads nothing.
package com.facebook.soloader;

import android.content.Context;

import com.facebook.react.soloader.OpenSourceMergedSoMapping;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SoLoader {

  /** The merged library mapping, set by the app before init. */
  public static OpenSourceMergedSoMapping o;

  public static boolean initialized;
  public static int initFlags;
  public static final List<String> requestedLibraries = new ArrayList<>();

  public static synchronized void init(Context context, int flags) throws IOException {
    initialized = true;
    initFlags = flags;
  }

  /** Returns whether the library was loaded by this call: never, since nothing loads here. */
  public static synchronized boolean loadLibrary(String shortName) {
    requestedLibraries.add(shortName);
    return false;
  }
}
