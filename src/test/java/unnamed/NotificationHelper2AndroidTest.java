/*
 * Tests NotificationHelper2's static helpers under Robolectric: the hardware decoding level read
 * from decoders registered with ShadowMediaCodecList, the thread check on a Handler, and
 * components that provide a LibraryVersion. Decoders are added per test, and one test resets the
 * list midway to see the empty result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static unnamed.NotificationHelper2.*;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

/** NotificationHelper2's utility functions that need the Android framework. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelper2AndroidTest {

    private static void addDecoder(String mime, String performancePoint, boolean secure) {
        // Registers a decoder named after its MIME type whose format advertises one performance
        // point, 60 frames at the given size, and the secure-playback feature when asked.
        MediaFormat format = MediaFormat.createVideoFormat(mime, 1920, 1080);
        format.setString("performance-point-" + performancePoint + "-range", "60-60");
        format.setFeatureEnabled(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback, secure);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(mime)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).setColorFormats(new int[0]).build())
                .build());
    }

    @Test
    public void getHardwareDecodingLevelChecksTheH264DecodersPerformancePoints() {
        addDecoder("video/hevc", "1920x1080", false);
        addDecoder("video/avc", "640x360", false);
        // Only the H.264 decoder counts: its 640x360 point gives level 1 even though an HEVC
        // decoder supports 1920x1080; with no decoders the level is 0.
        assertEquals(1, getHardwareDecodingLevel(false));
        ShadowMediaCodecList.reset();
        assertEquals(0, getHardwareDecodingLevel(false));
    }

    @Test
    public void getHardwareDecodingLevelAsksOnlySecureDecodersWhenSecure() {
        addDecoder("video/avc", "1920x1080", false);
        addDecoder("video/avc", "640x360", true);
        // A non-secure query sees the 1920x1080 decoder and returns 2; a secure one sees only the
        // secure 640x360 decoder and returns 1.
        assertEquals(2, getHardwareDecodingLevel(false));
        assertEquals(1, getHardwareDecodingLevel(true));
    }

    @Test
    public void checkOnThreadRejectsOtherThreads() throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        // Passes on the main thread, where the test runs.
        checkOnThread(main);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The worker stores the exception it caught; join makes it visible before the assert, and
        // a missing throw leaves null, failing the test at getMessage.
        Thread worker = new Thread(() -> failure.set(assertThrows(IllegalStateException.class,
                () -> checkOnThread(main))));
        worker.start();
        worker.join();
        assertEquals("Must be called on " + Looper.getMainLooper().getThread().getName()
                + " thread, but got null current looper.", failure.get().getMessage());
    }

    @Test
    public void createComponentAndRegistrationProvideTheLibraryVersionIntoASet() {
        Context context = RuntimeEnvironment.getApplication();
        // The lambda turns the context into the version string.
        Component component = createComponent("fire-android", c -> c.getPackageName() + "-1");
        assertSame(Context.class, component.dependencies.get(0).cls);
        assertEquals(1, component.type);
        // The factory looks up its Context dependency in the map it is given.
        LibraryVersion version = (LibraryVersion) component.factory.apply(Map.of(Context.class, context));
        assertEquals("fire-android", version.libraryName);
        assertEquals(context.getPackageName() + "-1", version.version);
        Component registration = createRegistration("fire-core", "21.0");
        assertSame(LibraryVersion.class, registration.provided);
        assertEquals(1, registration.type);
        // A fixed version needs no dependencies, so an empty map suffices.
        assertEquals("21.0", ((LibraryVersion) registration.factory.apply(Map.of())).version);
    }
}
