// Stand-in for React Native's ReactApplicationContext: the Context the JavaScript host hands to native modules, here a plain wrapper over the application.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
  public ReactApplicationContext(Context base) {
    super(base);
  }
}
