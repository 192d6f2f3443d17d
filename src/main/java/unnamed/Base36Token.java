package unnamed;

public final class Base36Token {
    public final String value;

    public Base36Token(String value) {
        this.value = value;
    }

    static {
        // Reads the shared value before ZERO is set
        String shared = SharedStrings.value;
    }

    public static final String ZERO;

    static {
        // Zero in base 36 is "0", the same as in decimal.
        ZERO = Integer.toString(0, 36);
    }
}
