// Stand-in for Firebase's Crashlytics NDK component, built by a.java.
package com.google.firebase.crashlytics.ndk;

import unnamed.NativeComponent;

public final class FirebaseCrashlyticsNdk {
    /** The last instance built, kept by a.java. */
    public static FirebaseCrashlyticsNdk e;

    public final NativeComponent component;
    public final boolean installHandlerDuringPrepareSession;

    public FirebaseCrashlyticsNdk(NativeComponent component, boolean installHandlerDuringPrepareSession) {
        this.component = component;
        this.installHandlerDuringPrepareSession = installHandlerDuringPrepareSession;
    }
}
