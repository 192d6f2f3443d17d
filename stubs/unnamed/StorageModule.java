// Stand-in for Expo's file-system module, read by StorageTaskAction: its two directories and its coroutine scope.
package unnamed;

import java.io.File;
import java.io.IOException;

import kotlinx.coroutines.CoroutineScope;

public final class StorageModule {

  public final Paths paths;
  public final CoroutineScope scope;

  public StorageModule(Paths paths, CoroutineScope scope) {
    this.paths = paths;
    this.scope = scope;
  }

  public Paths paths() {
    return paths;
  }

  /** Makes the directory unless it exists; throws when it can't. */
  public static void prepareDirectory(StorageModule module, File directory) throws IOException {
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new IOException("Couldn't create directory '" + directory + "'");
    }
  }

  public record Paths(File primaryDirectory, File secondaryDirectory) {
  }
}
