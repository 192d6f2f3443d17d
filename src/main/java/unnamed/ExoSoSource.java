/*
 * Native library source that reports its name as "ExoSoSource" and builds its unpacker by passing
 * itself twice. The constructor hands all three arguments unchanged to NativeLibrarySource.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class ExoSoSource extends NativeLibrarySource {
    @Override
    public final String getSourceName() {
        return "ExoSoSource";
    }

    @Override
    public final com.facebook.soloader.e createUnpacker() throws IOException {
        return new com.facebook.soloader.b(this, this);
    }

    public ExoSoSource(Context context, String apkSoSourcePath, boolean unpackNativeLibraries) {
        super(context, apkSoSourcePath, unpackNativeLibraries);
    }
}
