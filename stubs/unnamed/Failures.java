// Stand-in for kotlin-reflect's internal-error throw (KotlinReflectionInternalError), called by PropertySignatureBuilder.
package unnamed;

public final class Failures {
    public static void fail(Object descriptor, String message) {
        throw new IllegalStateException(message + descriptor);
    }
}
