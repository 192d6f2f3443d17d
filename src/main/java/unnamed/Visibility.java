/*
 * Lists four visibility levels; their declaration order sets their ordinals.
 */
package unnamed;

public enum Visibility {
  PUBLIC, PRIVATE, PROTECTED, INTERNAL;

  Visibility() {}
}
