package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** Holds the first draw of the content until it is ready, then lets drawing go on. */
public final class ContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;

    public ContentPreDrawListener(View view) {
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        if (!SplashState.contentReady) {
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
