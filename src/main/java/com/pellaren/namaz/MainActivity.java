/*
 * Sets up the launch screen: a splash helper chosen by SDK level and a pre-draw listener on the
 * content view are installed before the base activity is created. On Android 11 and below the back
 * key sends the task to the background.
 */
package com.pellaren.namaz;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReactMarker;

import unnamed.BaseActivity;
import unnamed.ContentPreDrawListener;
import unnamed.ExceptionUtils;
import unnamed.SplashScreenCompat;
import unnamed.SplashScreenCompat31;
import unnamed.SplashState;

public final class MainActivity extends BaseActivity {
  @Override
  public final void onBackPressed() {
    // Android 11 ve altinda geri tusu gorevi yalnizca arka plana alir
    if (Build.VERSION.SDK_INT <= 30) {
      // moveTaskToBack returns false when the task could not be moved, and only then does the
      // default back handling run.
      if (!moveTaskToBack(false)) {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // 31+ icin platform splash ekrani kullanilir
    SplashScreenCompat splashScreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new SplashScreenCompat31(this) : new SplashScreenCompat(this);
    splashScreen.setUp();
    ReactMarker.addListener(SplashState.markerListener);
    View mContentView = findViewById(android.R.id.content);
    mContentView.getViewTreeObserver().addOnPreDrawListener(new ContentPreDrawListener(mContentView));
    splashScreen.configure(new ExceptionUtils(10));
    // Passing null instead of savedInstanceState makes the base activity start without any saved
    // state.
    super.onCreate(null);
  }
}
