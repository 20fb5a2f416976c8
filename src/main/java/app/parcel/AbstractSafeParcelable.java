package app.parcel;

import android.os.Parcelable;

/** Base of the parcelables written in the safe-parcel format (see app.util.ParcelWriter). */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
