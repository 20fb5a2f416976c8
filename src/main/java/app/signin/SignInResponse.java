/*
 * Parcelable sign-in outcome holding a version, a result code and an optional Intent. It also
 * serves as a StatusResult whose status follows the result code. writeToParcel emits fields 1 to 3
 * with the same ids SignInResponseCreator expects.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.parcel.AbstractSafeParcelable;
import app.results.StatusResult;
import app.util.ParcelWriter;

public final class SignInResponse extends AbstractSafeParcelable implements StatusResult {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    /**
     * Optional payload Intent, null unless set.
     */
    public Intent data;
    public int resultCode;
    public final int version;

    /**
     * The default instance has version 2, result code 0 (success) and no Intent.
     */
    public SignInResponse() {
        this.version = 2;
        this.resultCode = 0;
        this.data = null;
    }

    @Override
    public final Status getStatus() {
        // Only resultCode 0 counts as success; any other code, for example 1 or -1, reports
        // RESULT_CANCELED.
        return this.resultCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header start is kept so the total length can be written after the three fields.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        int version = this.version;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int resultCode = this.resultCode;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public SignInResponse(int version, int resultCode, Intent data) {
        this.version = version;
        this.resultCode = resultCode;
        this.data = data;
    }
}
