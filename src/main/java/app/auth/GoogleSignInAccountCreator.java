/*
 * Rebuilds a GoogleSignInAccount from a safe-parcel encoding. The object header gives the end
 * offset; then each field header is read in turn, and its low 16 bits select which constructor
 * argument the following value fills. Fields may arrive in any order, absent fields keep null or
 * 0, and unknown ids are skipped, so extra fields do not break reading. ensureAtEnd then checks
 * that the loop stopped exactly at the end offset.
 */
package app.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        ArrayList list = null;
        String str7 = null;
        String str8 = null;
        int intValue = 0;
        long longValue = 0L;
        while (parcel.dataPosition() < end) {
            // The whole header int is passed on to each reader, which uses it to find the value's
            // length; only the field id is masked out for the switch.
            int readInt = parcel.readInt();
            switch (0xffff & readInt) {
                case 1:
                    intValue = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    str3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    uri = SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    str5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    longValue = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 9:
                    str6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 10: {
                    Parcelable.Creator<Scope> creator = Scope.CREATOR;
                    // A declared size of 0 means the list was written as null.
                    int size = SafeParcelReader.readSize(parcel, readInt);
                    int dataPosition = parcel.dataPosition();
                    if (size == 0) {
                        list = null;
                        break;
                    }
                    list = parcel.createTypedArrayList(creator);
                    // Jumping to the start plus the declared size puts the position right after
                    // the field, however many bytes createTypedArrayList consumed.
                    parcel.setDataPosition(dataPosition + size);
                    break;
                }
                case 11:
                    str7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 12:
                    str8 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Skipping by the declared size keeps the position aligned on the next field
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(intValue, str, str2, str3, str4, uri, str5, longValue, str6, list, str7, str8);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcel uses this for typed arrays of this type; the slots start null.
        return new GoogleSignInAccount[size];
    }
}
