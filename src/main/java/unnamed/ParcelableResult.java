/*
 * Parcelable result with an int code and two nested parcelable parts, serialized in a
 * header-delimited layout where each field carries a numeric id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends ParcelableBase {

  public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelCreator(10);

  public final int code;
  public final ResultPayload payload;
  public final ResultExtras extras;

  public ParcelableResult(int code, ResultPayload payload, ResultExtras extras) {
    this.code = code;
    this.payload = payload;
    this.extras = extras;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {

    // The value returned here must be passed to finishObjectHeader to close the object, so every
    // field is written between the two calls.
    int header = ParcelWriter.beginObjectHeader(dest, 20293);

    // Field 1's header declares 4 bytes, the size of the int written next.
    ParcelWriter.writeHeader(dest, 1, 4);
    dest.writeInt(this.code);

    // Fields 2 and 3 are written with their own ids, so a reader locates them by number.
    ParcelWriter.writeParcelable(dest, 2, this.payload, flags);
    ParcelWriter.writeParcelable(dest, 3, this.extras, flags);
    ParcelWriter.finishObjectHeader(dest, header);
  }
}
