// Stand-in for Google Play services' safe-parcel creator of ParcelableResult (kind 10): reads back what
// ParcelableResult.writeToParcel wrote through ParcelWriter, skipping fields it does not know.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the object header's size but not its id, unlike Play services' SafeParcelReader, which
 * throws unless the id is 20293; the kind number is stored and never read.
 */
public final class ParcelCreator implements Parcelable.Creator<ParcelableResult> {

  public final int kind;

  public ParcelCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public ParcelableResult createFromParcel(Parcel in) {
    int end = readSize(in, in.readInt());
    end += in.dataPosition();
    int code = 0;
    ResultPayload payload = null;
    ResultExtras extras = null;
    while (in.dataPosition() < end) {
      int header = in.readInt();
      int fieldEnd = readSize(in, header);
      fieldEnd += in.dataPosition();
      switch (header & 0xFFFF) {
        case 1:
          code = in.readInt();
          break;
        case 2:
          payload = ResultPayload.CREATOR.createFromParcel(in);
          break;
        case 3:
          extras = ResultExtras.CREATOR.createFromParcel(in);
          break;
        default:
          break;
      }
      in.setDataPosition(fieldEnd);
    }
    return new ParcelableResult(code, payload, extras);
  }

  @Override
  public ParcelableResult[] newArray(int size) {
    return new ParcelableResult[size];
  }

  private static int readSize(Parcel in, int header) {
    return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
  }
}
