/*
 * Runs library pieces that need Android classes under Robolectric with a plain Application, so
 * none of the app's own startup runs. The tests cover a component factory, a binder proxy checked
 * value by value against a fake remote, a parcelable round trip, a shared-library source, and
 * StorageModule's task actions on folders under a temporary directory that JUnit clears after each
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.facebook.soloader.b;
import com.google.firebase.crashlytics.ndk.FirebaseCrashlyticsNdk;
import com.google.firebase.crashlytics.ndk.a;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The library parts that need Android. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryPartsTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void crashlyticsFactoryBuildsAndKeepsNdkComponent() {
    // The factory's lookup lambda answers only Context, with the app.
    Object built = new a().create(type -> type == Context.class ? context : null);
    assertSame(FirebaseCrashlyticsNdk.e, built);
    assertSame(context, FirebaseCrashlyticsNdk.e.component.context);
    // The app has no unity_version string.
    assertTrue(FirebaseCrashlyticsNdk.e.installHandlerDuringPrepareSession);
  }

  @Test
  public void brokerProxySendsRequestWithCode46AndRethrowsRemoteError() {
    ServiceCallbacks callbacks = new ServiceCallbacks();
    int[] seen = new int[4];
    // Fake remote that reads the request in the order the proxy wrote it, records four values and
    // replies with a SecurityException.
    Binder remote = new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
        seen[0] = code;
        // 1 when the binder sent is the callbacks object.
        seen[1] = data.readStrongBinder() == callbacks ? 1 : 0;
        seen[2] = data.readInt();
        data.readInt(); // object header
        data.readInt(); // its size
        data.readInt(); // field 1 header
        // Value of field 1, the 7 passed to ServiceRequest.
        seen[3] = data.readInt();
        reply.writeException(new SecurityException("denied"));
        return true;
      }
    };
    try {
      new GmsServiceBrokerProxy(remote).getService(callbacks, new ServiceRequest(7, "com.example"));
      // getService must rethrow the remote exception, so reaching this line fails the test.
      fail();
    } catch (SecurityException expected) {
      assertEquals("denied", expected.getMessage());
    }
    // Transaction code 46, the callbacks binder, the int 1 and the request's 7.
    assertEquals("[46, 1, 1, 7]", java.util.Arrays.toString(seen));
  }

  @Test
  public void parcelableResultReadsBackWhatItWrote() {
    Bundle bundle = new Bundle();
    bundle.putString("k", "v");
    Parcel parcel = Parcel.obtain();
    new ParcelableResult(3, new ResultPayload("ok"), new ResultExtras(bundle)).writeToParcel(parcel, 0);
    // Rewinds to the start so the creator reads what was written.
    parcel.setDataPosition(0);
    ParcelableResult back = ParcelableResult.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    assertEquals(3, back.code);
    assertEquals("ok", back.payload.message);
    assertEquals("v", back.extras.bundle.getString("k"));
  }

  @Test
  public void exoSoSourceNamesItselfAndCreatesItsUnpacker() throws IOException {
    ExoSoSource source = new ExoSoSource(context, "lib-main", true);
    // The test checks that the unpacker's owner and source are both this source.
    b unpacker = (b) source.createUnpacker();
    assertEquals("ExoSoSource", source.getSourceName());
    assertSame(source, unpacker.owner);
    assertSame(source, unpacker.source);
  }

  private StorageModule storage(CoroutineScope scope) {
    // Both folders live under the temporary root and do not exist until a task creates them; scope
    // may be null where no task uses it.
    return new StorageModule(new StorageModule.Paths(dir("doc"), dir("cache")), scope);
  }

  private File dir(String name) {
    return new File(tmp.getRoot(), name);
  }

  @Test
  public void storageGivesDirectoryUrisAndPreparesBoth() {
    StorageModule module = storage(null);
    // Action 0 gives the document folder and 1 the cache folder, as file URIs ending in a slash;
    // action 2 creates both folders.
    assertEquals("file://" + dir("doc") + "/", new StorageTaskAction(module, 0).invoke());
    assertEquals("file://" + dir("cache") + "/", new StorageTaskAction(module, 1).invoke());
    new StorageTaskAction(module, 2).invoke();
    assertTrue(dir("doc").isDirectory());
    assertTrue(dir("cache").isDirectory());
  }

  @Test
  public void storageSkipsSecondaryWhenPrimaryFails() throws IOException {
    // A plain file named doc makes the document folder impossible to create, and action 2 then
    // leaves the cache folder uncreated too.
    tmp.newFile("doc");
    new StorageTaskAction(storage(null), 2).invoke();
    assertFalse(dir("cache").exists());
  }

  @Test
  public void storageCancelsItsScope() {
    Job job = JobKt.Job(null);
    // Action 3 cancels the Job found in the scope's context.
    new StorageTaskAction(storage(() -> job), 3).invoke();
    assertTrue(job.isCancelled());
  }

  @Test
  public void storageLogsScopeWithoutJob() {
    // A scope whose context holds no Job gets a log entry under StorageLog.TAG instead.
    new StorageTaskAction(storage(() -> EmptyCoroutineContext.INSTANCE), 3).invoke();
    assertEquals("The scope does not have a job in it", ShadowLog.getLogsForTag(StorageLog.TAG).get(0).msg);
  }
}
