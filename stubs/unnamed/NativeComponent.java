// Stand-in for Crashlytics' native crash controller (CrashpadController), built by a.java from its parts.
package unnamed;

import android.content.Context;

import com.google.firebase.crashlytics.ndk.JniNativeApi;

public final class NativeComponent {
    public final Context context;
    public final JniNativeApi nativeApi;
    public final CrashFileStore fileStore;

    public NativeComponent(Context context, JniNativeApi nativeApi, CrashFileStore fileStore) {
        this.context = context;
        this.nativeApi = nativeApi;
        this.fileStore = fileStore;
    }
}
