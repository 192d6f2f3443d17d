/*
 * Builds the Crashlytics NDK object from a dependency container. It reads the Context, checks for
 * a unity_version string resource, and wires a NativeComponent from a JNI API and a crash file
 * store. It stores the result in a static field before returning it.
 */
package com.google.firebase.crashlytics.ndk;

import android.content.Context;

import unnamed.CrashFileStore;
import unnamed.DependencyContainer;
import unnamed.InstanceFactory;
import unnamed.NativeComponent;
import unnamed.ResourceUtils;

public final class a implements InstanceFactory {
    @Override
    public final Object create(DependencyContainer container) {
        Context context = (Context) container.get(Context.class);
        // A resource id of 0 is treated as absent, so the flag is true when no such string exists.
        boolean noUnityVersion = ResourceUtils.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string") == 0;
        NativeComponent nativeComponent = new NativeComponent(context, new JniNativeApi(context), new CrashFileStore(context));
        FirebaseCrashlyticsNdk firebaseCrashlyticsNdk = new FirebaseCrashlyticsNdk(nativeComponent, noUnityVersion);
        FirebaseCrashlyticsNdk.e = firebaseCrashlyticsNdk;
        return firebaseCrashlyticsNdk;
    }
}
