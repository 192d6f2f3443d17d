// Stand-in for Firebase's version extractor, handed to NotificationHelper2.createComponent.
package unnamed;

import android.content.Context;

public interface VersionExtractor {
    String extract(Context context);
}
