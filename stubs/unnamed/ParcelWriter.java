// Stand-in for Google Play services' SafeParcelWriter, called by ParcelableResult: each field is an int header
// (id in the low 16 bits, size in the high 16 bits, or 0xFFFF and the size in the next int) before its data.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {

  /** Writes a header whose size is filled in by finishObjectHeader; returns where the data starts. */
  public static int beginObjectHeader(Parcel parcel, int id) {
    parcel.writeInt(id | 0xFFFF0000);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  public static void writeHeader(Parcel parcel, int id, int size) {
    if (size < 0xFFFF) {
      parcel.writeInt(size << 16 | id);
    } else {
      parcel.writeInt(id | 0xFFFF0000);
      parcel.writeInt(size);
    }
  }

  /** A null value writes nothing, so the field reads back as absent. */
  public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
    if (value == null) return;
    int start = beginObjectHeader(parcel, id);
    value.writeToParcel(parcel, flags);
    finishObjectHeader(parcel, start);
  }

  public static void finishObjectHeader(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }
}
