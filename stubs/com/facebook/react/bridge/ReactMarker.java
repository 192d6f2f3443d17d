// Stand-in for React Native's ReactMarker: performance markers the host logs (the host activity logs CONTENT_APPEARED), delivered to the listeners added here.
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReactMarker {
  public interface MarkerListener {
    void logMarker(String name, String tag, int instanceKey);
  }

  private static final List<MarkerListener> listeners = new CopyOnWriteArrayList<>();

  private ReactMarker() {}

  public static void addListener(MarkerListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public static void logMarker(String name) {
    for (MarkerListener listener : listeners) {
      listener.logMarker(name, null, 0);
    }
  }
}
