// Stand-in for the result payload ParcelableResult carries (field 2): a message.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the message as a bare string, which CREATOR reads back.
 */
public final class ResultPayload extends ParcelableBase {

  public static final Parcelable.Creator<ResultPayload> CREATOR = new Parcelable.Creator<ResultPayload>() {
    @Override
    public ResultPayload createFromParcel(Parcel in) {
      return new ResultPayload(in.readString());
    }

    @Override
    public ResultPayload[] newArray(int size) {
      return new ResultPayload[size];
    }
  };

  public final String message;

  public ResultPayload(String message) {
    this.message = message;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(message);
  }
}
