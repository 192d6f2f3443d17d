// Stand-in for Crashlytics' resource lookup (CommonUtils.getResourcesIdentifier), called by a.java.
package unnamed;

import android.content.Context;

public final class ResourceUtils {
    /** The id of the app's resource of that name and type, or 0 when it has none. */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
