// Stand-in for the shared string Base36Token reads when it loads.
package unnamed;

public final class SharedStrings {
  public static String value;
}
