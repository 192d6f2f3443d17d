// Stand-in for Firebase's library version record, made by the factories of NotificationHelper2.createComponent/createRegistration.
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }
}
