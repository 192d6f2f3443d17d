// Stand-in for kotlin-reflect's JvmPropertySignature, the base of PropertySignatureBuilder.
package unnamed;

public abstract class PropertySignatureBase {
    public final int kind;

    public PropertySignatureBase(int kind) {
        this.kind = kind;
    }

    public abstract String getSignature();
}
