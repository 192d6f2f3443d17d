// Stand-in for Google Play services' GetServiceRequest writer, called by GmsServiceBrokerProxy: the request as a safe-parcel object.
package unnamed;

import android.os.Parcel;

public final class ParcelHelper {

  public static void writeTo(ServiceRequest request, Parcel parcel, int flags) {
    int header = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(request.serviceId);
    // A variable-length field takes the same header form as an object.
    int field = ParcelWriter.beginObjectHeader(parcel, 2);
    parcel.writeString(request.callingPackage);
    ParcelWriter.finishObjectHeader(parcel, field);
    ParcelWriter.finishObjectHeader(parcel, header);
  }
}
