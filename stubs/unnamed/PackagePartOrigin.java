// Stand-in for kotlin-reflect's JvmPackagePartSource: the file class of a top-level declaration and its facade, if any.
package unnamed;

public final class PackagePartOrigin implements DeclarationOrigin {
    public final ClassName jvmClassName;
    public final ClassName facadeClassName;

    public PackagePartOrigin(ClassName jvmClassName, ClassName facadeClassName) {
        this.jvmClassName = jvmClassName;
        this.facadeClassName = facadeClassName;
    }

    public static final class ClassName {
        private final String internalName;

        public ClassName(String internalName) {
            this.internalName = internalName;
        }

        public String getInternalName() {
            return internalName;
        }
    }
}
