// Stand-in for Kotlin's JvmAbi.getterName, called by PropertySignatureBuilder: "foo" gives "getFoo", "isOpen" stays.
package unnamed;

public final class AccessorNames {
    public static String getterName(String name) {
        if (name.startsWith("is") && name.length() > 2 && !(name.charAt(2) >= 'a' && name.charAt(2) <= 'z')) return name;
        char first = name.isEmpty() ? 0 : name.charAt(0);
        return "get" + (first >= 'a' && first <= 'z' ? Character.toUpperCase(first) + name.substring(1) : name);
    }
}
