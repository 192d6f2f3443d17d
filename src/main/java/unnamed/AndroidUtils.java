package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public abstract class AndroidUtils {

    /** The URI of the raw resource of that name, or null when there is none. */
    public static Uri resolveRawUri(Context context, String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        int id = context.getResources().getIdentifier(key, "raw", context.getPackageName());
        return id == 0 ? null : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + id);
    }
}
