/*
 * Parcelable sign-in request carrying a version and an AccountRequest. writeToParcel emits field 1
 * as a 4-byte int and field 2 as the nested account, and SignInRequestCreator reads them back by
 * the same ids.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.accounts.AccountRequest;
import app.parcel.AbstractSafeParcelable;
import app.util.ParcelWriter;

public final class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    public final AccountRequest account;
    public final int version;

    public SignInRequest(int version, AccountRequest accountRequest) {
        this.version = version;
        this.account = accountRequest;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position is kept so finishObjectHeader can fill in the total length
        // once all fields are written.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        int version = this.version;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * This constructor fixes the version at 1.
     */
    public SignInRequest(AccountRequest accountRequest) {
        this.version = 1;
        this.account = accountRequest;
    }
}
