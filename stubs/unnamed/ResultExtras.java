// Stand-in for the extras ParcelableResult carries (field 3): a Bundle.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes only the bare Bundle, no safe-parcel headers; CREATOR reads it back.
 */
public final class ResultExtras extends ParcelableBase {

  public static final Parcelable.Creator<ResultExtras> CREATOR = new Parcelable.Creator<ResultExtras>() {
    @Override
    public ResultExtras createFromParcel(Parcel in) {
      return new ResultExtras(in.readBundle(ResultExtras.class.getClassLoader()));
    }

    @Override
    public ResultExtras[] newArray(int size) {
      return new ResultExtras[size];
    }
  };

  public final Bundle bundle;

  public ResultExtras(Bundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeBundle(bundle);
  }
}
