/*
 * Static helpers that hand single Android framework calls and constructors to callers, covering
 * foreground start, typeface fallback building, font and font family builders, status bar contrast
 * and window insets builders. Apart from the two empty methods, each method forwards its arguments
 * to exactly one platform call and keeps no state, so any order of calls is the caller's concern.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.Window;
import android.view.WindowInsets;

import java.nio.ByteBuffer;

public abstract class CompatApi {

    public static void doNothingA() {
    }

    public static void doNothingQ() {
    }

    public static void startForegroundCompat(Service service, Notification notification) {
        // Uses the fixed notification id 1001 and declares the foreground service type as media
        // playback for this service.
        service.startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    public static void addCustomFallback(Typeface.CustomFallbackBuilder customFallbackBuilder, FontFamily fontFamily) {
        customFallbackBuilder.addCustomFallback(fontFamily);
    }

    public static void setSystemFallbackName(Typeface.CustomFallbackBuilder customFallbackBuilder, String systemFallbackName) {
        customFallbackBuilder.setSystemFallback(systemFallbackName);
    }

    public static void disableStatusBarContrast(Window window) {
        // Passing false stops the system from forcing a contrast scrim behind the status bar.
        window.setStatusBarContrastEnforced(false);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets stableInsets) {
        builder.setStableInsets(stableInsets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }

    public static Typeface.CustomFallbackBuilder setSystemFallbackSans(Typeface.CustomFallbackBuilder builder) {
        // Returns the builder that setSystemFallback gives back, so callers can keep chaining
        // calls on it.
        return builder.setSystemFallback("sans-serif");
    }

    public static Typeface.CustomFallbackBuilder createFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    /**
     * Builds the same object as createFallbackBuilder from the same argument.
     */
    public static Typeface.CustomFallbackBuilder createFallbackBuilderFromFamily(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static Font.Builder createFontBuilder(ByteBuffer buffer) {
        return new Font.Builder(buffer);
    }

    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    /**
     * Builds the same object as createFontFamilyBuilder from the same argument.
     */
    public static FontFamily.Builder createFontFamilyBuilderFromFont(Font font) {
        return new FontFamily.Builder(font);
    }

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        // Starts from empty insets, whereas createWindowInsetsBuilderFrom copies values from an
        // existing WindowInsets.
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
