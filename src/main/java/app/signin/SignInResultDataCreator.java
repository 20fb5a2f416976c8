/*
 * Reads SignInResultData from a safe-parcel: field 1 is the version, field 2 the ConnectionResult
 * and field 3 the ResolveAccountResponse. Each nested object is built by its own CREATOR, and
 * unknown ids are skipped by their declared size.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.connection.ConnectionResult;

public final class SignInResultDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ConnectionResult connectionResult = null;
        int version = 0;
        ResolveAccountResponse accountInfo = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 0xffff & readInt;
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, readInt);
            } else if (fieldId == 2) {
                connectionResult = SafeParcelReader.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                accountInfo = SafeParcelReader.createParcelable(parcel, readInt, ResolveAccountResponse.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel stay as version 0 and null objects, so callers may receive
        // a null status as well as null account info.
        return new SignInResultData(version, connectionResult, accountInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory that Parcel uses for typed arrays of this type.
        return new SignInResultData[size];
    }
}
