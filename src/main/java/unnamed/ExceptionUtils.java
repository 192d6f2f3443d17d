package unnamed;

/** Kind 10 is the splash screen's keep-on-screen condition; the statics are precondition failures. */
public final class ExceptionUtils implements SplashScreenCompat.KeepOnScreenCondition {
    public final int kind;

    public ExceptionUtils(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        return !SplashState.contentReady;
    }

    public static void throwState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwUnexpected() {
        throw new IllegalStateException("Unexpected state");
    }
}
