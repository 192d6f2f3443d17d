// Stand-in for Kotlin metadata's JvmProtoBuf.JvmPropertySignature: the getter and field, each a name and a descriptor index.
package unnamed;

public final class PropertySignatureProto {
    public final Member getter;
    public final Member field;

    public PropertySignatureProto(Member getter, Member field) {
        this.getter = getter;
        this.field = field;
    }

    public boolean hasGetter() {
        return getter != null;
    }

    public static final class Member {
        public final int name;
        public final int desc;

        public Member(int name, int desc) {
            this.name = name;
            this.desc = desc;
        }
    }
}
