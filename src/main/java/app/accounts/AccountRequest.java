/*
 * Carries the account a sign-in should resolve between components. writeToParcel writes the
 * version, the account and the session id in that order, and CREATOR reads them back in the same
 * order, so the two must change together.
 */
package app.accounts;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

/** The account a sign-in asks to resolve, parcelled as version, account and session id. */
public final class AccountRequest implements Parcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new Parcelable.Creator<AccountRequest>() {
        @Override
        public AccountRequest createFromParcel(Parcel in) {
            // Reads in write order; the Account class loader lets the nested Account be
            // unparcelled.
            return new AccountRequest(in.readInt(), in.readParcelable(Account.class.getClassLoader()), in.readInt());
        }

        @Override
        public AccountRequest[] newArray(int size) {
            return new AccountRequest[size];
        }
    };

    public final int version;
    public final Account account;
    public final int sessionId;

    public AccountRequest(int version, Account account, int sessionId) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeParcelable(account, flags);
        dest.writeInt(sessionId);
    }
}
