/*
 * Reads a SignInRequest back from a safe-parcel. Field 1 is the version and field 2 the
 * AccountRequest; every other id is skipped by its declared size.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.accounts.AccountRequest;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        AccountRequest accountRequest = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 0xffff & readInt;
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                accountRequest = SafeParcelReader.createParcelable(parcel, readInt, AccountRequest.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Missing fields leave version 0 and a null account, so a request with no fields still
        // builds.
        return new SignInRequest(version, accountRequest);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcel uses this for typed arrays; the entries start null.
        return new SignInRequest[size];
    }
}
