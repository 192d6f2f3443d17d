// Stand-in for Crashlytics' JNI bridge to its native crash handler, built by a.java; no native code loads on the JVM.
package com.google.firebase.crashlytics.ndk;

import android.content.Context;

public final class JniNativeApi {
    public final Context context;

    public JniNativeApi(Context context) {
        this.context = context;
    }
}
