// Stand-in for SoLoader's exopackage unpacker, which ExoSoSource makes with itself as both sources.
package com.facebook.soloader;

import unnamed.NativeLibrarySource;

public final class b extends e {

  public final NativeLibrarySource owner;
  public final NativeLibrarySource source;

  public b(NativeLibrarySource owner, NativeLibrarySource source) {
    this.owner = owner;
    this.source = source;
  }
}
