// Stand-in for Crashlytics' NDK crash file store, built by a.java: its root under the app's files directory.
package unnamed;

import android.content.Context;

import java.io.File;

public final class CrashFileStore {
    public final File root;

    public CrashFileStore(Context context) {
        this.root = new File(context.getFilesDir(), ".com.google.firebase.crashlytics-ndk");
    }
}
