/*
 * Parcelable sign-in result pairing a ConnectionResult status with an optional
 * ResolveAccountResponse, plus a version. writeToParcel emits the version as field 1, the status
 * as field 2 and the account info as field 3. These are the ids SignInResultDataCreator reads.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountResponse;

import app.connection.ConnectionResult;
import app.parcel.AbstractSafeParcelable;
import app.util.ParcelWriter;

public final class SignInResultData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResultData> CREATOR = new SignInResultDataCreator();
    public final ResolveAccountResponse accountInfo;
    public final ConnectionResult status;
    public final int version;

    /**
     * The default instance has version 1, a ConnectionResult built with code 8 and a null second
     * argument, and no account info.
     */
    public SignInResultData() {
        ConnectionResult connectionResult = new ConnectionResult(8, null);
        this.version = 1;
        this.status = connectionResult;
        this.accountInfo = null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header start is kept so the total length can be written once all three fields are
        // in.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        int version = this.version;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeParcelable(parcel, 2, this.status, flags, false);
        ParcelWriter.writeParcelable(parcel, 3, this.accountInfo, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public SignInResultData(int version, ConnectionResult connectionResult, ResolveAccountResponse accountInfo) {
        this.version = version;
        this.status = connectionResult;
        this.accountInfo = accountInfo;
    }
}
