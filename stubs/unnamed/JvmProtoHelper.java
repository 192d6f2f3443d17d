// Stand-in for Kotlin metadata's JvmProtoBufUtil.getJvmFieldSignature, called by PropertySignatureBuilder.
package unnamed;

public final class JvmProtoHelper {
    /** Null when the property has no field and one is required; the property's own name and type fill in otherwise. */
    public static FieldSignature getFieldSignature(PropertyProto property, NameTable names, ProtoTypeTable types, boolean requireField) {
        PropertySignatureProto.Member field = property.signature == null ? null : property.signature.field;
        if (field != null) {
            return new FieldSignature(names.getString(field.name), names.getString(field.desc));
        }
        return requireField ? null : new FieldSignature(names.getString(property.name), types.descriptor(property.returnType));
    }
}
