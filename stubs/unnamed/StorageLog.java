// Stand-in for Expo file system's log tag, used by StorageTaskAction.
package unnamed;

public final class StorageLog {
  public static final String TAG = "ExpoFileSystem";
}
