// Stand-in for SoLoader's unpacking library source (UnpackingSoSource), the base of ExoSoSource.
package unnamed;

import android.content.Context;

import java.io.IOException;

/**
 * Only stores its arguments; SoLoader's source also unpacks libraries.
 */
public abstract class NativeLibrarySource {

  public final Context context;
  public final String name;
  public final boolean unpackNativeLibraries;

  public NativeLibrarySource(Context context, String name, boolean unpackNativeLibraries) {
    this.context = context;
    this.name = name;
    this.unpackNativeLibraries = unpackNativeLibraries;
  }

  public abstract String getSourceName();

  public abstract com.facebook.soloader.e createUnpacker() throws IOException;
}
