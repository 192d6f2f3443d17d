/*
 * Client-side Binder proxy for the IGmsServiceBroker interface. getService writes the interface
 * token, the callbacks binder, a presence marker and the flattened request into a parcel,
 * transacts, and surfaces any exception the remote side reported.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {

  public final IBinder remote;

  public GmsServiceBrokerProxy(IBinder iBinder) {
    this.remote = iBinder;
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }

  public final void getService(ServiceCallbacks callbacks, ServiceRequest request) {
    try {
      Parcel localParcel = Parcel.obtain();
      Parcel remoteParcel = Parcel.obtain();
      try {
        localParcel.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
        localParcel.writeStrongBinder(callbacks);
        // The 1 marks that a non-null request follows, the usual AIDL convention before a
        // flattened Parcelable.
        localParcel.writeInt(1);

        ParcelHelper.writeTo(request, localParcel, 0);

        // Transaction code 46 identifies the remote method; flags 0 make this a two-way blocking
        // call, so the reply is filled when transact returns.
        remote.transact(46, localParcel, remoteParcel, 0);
        // Rethrows an exception the remote side wrote into the reply.
        remoteParcel.readException();
      } finally {
        // Both parcels are recycled even when transact or readException throws.
        remoteParcel.recycle();
        localParcel.recycle();
      }
    } catch (Throwable thrown) {
      // Any failure, including the checked RemoteException, leaves unchecked through rethrow.
      throw rethrow(thrown);
    }
  }

  // Rethrows checked exceptions (such as RemoteException) without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
