/*
 * Computes a property's JVM getter signature once, at construction, and returns it from
 * getSignature. If the signature proto carries a getter, the name and descriptor come from the
 * name table. Otherwise the getter name is derived from the field signature, an optional "$" owner
 * suffix is added, and "()" is followed by the field descriptor.
 */
package unnamed;

public final class PropertySignatureBuilder extends PropertySignatureBase {
    public final PropertyInfo descriptor;
    public final NameTable nameResolver;
    public final ProtoTypeTable typeTable;
    public final PropertySignatureProto signature;
    public final String jvmSignature;
    public final PropertyProto property;

    public PropertySignatureBuilder(PropertyInfo descriptor, PropertyProto property, PropertySignatureProto signature, NameTable nameResolver, ProtoTypeTable typeTable) {
        super(12);
        this.descriptor = descriptor;
        this.property = property;
        this.signature = signature;
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;

        String computedSignature;
        // Example: getter name "getFoo" and descriptor "()I" produce "getFoo()I".
        if (signature.hasGetter()) {
            int nameIdx = signature.getter.name;
            String propertyName = nameResolver.getString(nameIdx);
            int descIdx = signature.getter.desc;
            String desc = nameResolver.getString(descIdx);
            computedSignature = propertyName.concat(desc);
        } else {
            FieldSignature flat = JvmProtoHelper.getFieldSignature(property, nameResolver, typeTable, true);
            if (flat == null) {
                Failures.fail(descriptor, "No field signature for property: ");
                throw null;
            }

            String getterName = AccessorNames.getterName(flat.name);

            Declaration containingDecl = descriptor.getContainingDeclaration();

            // Suffix that depends on the property's visibility and its container
            String ownerSuffix = "";
            Object visibility = descriptor.getVisibility();
            Object privateToThisVis = VisibilityKind.PRIVATE_TO_THIS;
            Object publicVis = VisibilityKind.PUBLIC;

            // A private-to-this property in a class takes its suffix from the class's package-name
            // extension, or "main" when that extension is absent.
            if (kotlin.jvm.internal.Intrinsics.areEqual(visibility, privateToThisVis) && containingDecl instanceof ProtoClassDeclaration) {
                ClassProto metadata = ((ProtoClassDeclaration) containingDecl).classProto;
                ProtoExtension indexResolver = JvmProtoExtensions.packageName;
                Number nameIndexNum = (Integer) ProtoUtils.getExtensionOrNull(metadata, indexResolver);
                String packageName = nameIndexNum != null
                        ? nameResolver.getString(nameIndexNum.intValue())
                        : "main";

                // Characters matched by INVALID_CHARACTERS become "_" so the suffix can go into a
                // method name.
                String sanitized = NameSanitizer.INVALID_CHARACTERS.replace(packageName, "_");
                ownerSuffix = "$" + sanitized;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(visibility, publicVis) && containingDecl instanceof PackageContainer) {
                DeclarationOrigin origin = ((LoadedProperty) descriptor).origin;
                if (origin instanceof PackagePartOrigin) {
                    PackagePartOrigin facadeSource = (PackagePartOrigin) origin;
                    if (facadeSource.facadeClassName != null) {
                        String fqNameStr = facadeSource.jvmClassName.getInternalName();
                        // Takes the part after the last '/', so "a/b/FooKt" gives "FooKt"; a name
                        // without '/' is kept whole.
                        String simpleGuess = kotlin.text.StringsKt.substringAfterLast(fqNameStr, '/', fqNameStr);
                        String baseName = SimpleName.of(simpleGuess).asString();
                        ownerSuffix = "$" + baseName;
                    }
                }
            }

            // Example: getter name "getX", suffix "$main" and field descriptor "I" give
            // "getX$main()I".
            jvmSignature = getterName + ownerSuffix + "()" + flat.desc;
            // The early return means the final field is set exactly once on this path, skipping
            // the assignment below.
            return;
        }

        jvmSignature = computedSignature;
    }

    @Override
    public final String getSignature() {
        return jvmSignature;
    }
}
