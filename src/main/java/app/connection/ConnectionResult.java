/*
 * Carries a status code and an optional PendingIntent as a Parcelable. writeToParcel writes the
 * int and then the intent, and CREATOR reads them back in that same order. The two sides must stay
 * in step, or a field is read from another field's bytes.
 */
package app.connection;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/** Outcome of connecting to a Play service: a status code (0 success, 8 internal error ...) and an optional fix. */
public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            // The PendingIntent class loader lets it be unparcelled. A null resolution written by
            // writeParcelable reads back as null.
            return new ConnectionResult(in.readInt(), in.readParcelable(PendingIntent.class.getClassLoader()));
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    public final int statusCode;
    public final PendingIntent resolution;

    public ConnectionResult(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeParcelable(resolution, flags);
    }
}
