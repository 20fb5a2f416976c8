// Stand-in for com.google.android.gms.common.internal.ResolveAccountResponse (Play services basement, not served on
// Maven Central): the account a sign-in resolved to, parcelled as its version and account name.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResolveAccountResponse implements Parcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new Parcelable.Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel in) {
            return new ResolveAccountResponse(in.readInt(), in.readString());
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };

    public final int versionCode;
    public final String accountName;

    public ResolveAccountResponse(int versionCode, String accountName) {
        this.versionCode = versionCode;
        this.accountName = accountName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(accountName);
    }
}
