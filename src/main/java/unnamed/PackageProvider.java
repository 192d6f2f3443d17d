/*
 * Supplies a list of packages; PackageRegistry returns its lifecycle-hook package through it.
 */
package unnamed;

import java.util.List;

public interface PackageProvider {
    List getPackages();
}
