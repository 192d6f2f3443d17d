// Stand-in for SoLoader's unpacker type (UnpackingSoSource.Unpacker), made by ExoSoSource.createUnpacker.
package com.facebook.soloader;

public abstract class e {
}
