/*
 * Creates storage objects for a held scope. The constructor stores the scope and a kind, and each
 * call to a returns a new instance of the type the kind selects, each built from what cd.a_2.b
 * returns for that scope.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import storage.AccountStorage;
import storage.SessionStorage;
import storage.SettingsStorage;

public final class ServiceFactory implements gd.s_2 {
    public final mk.b_2 scope;
    public final int kind;

    /**
     * Every branch stores the scope the same way, so kind matters only in a.
     */
    public ServiceFactory(mk.b_2 scope, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.scope = scope;
                break;
            case 2:
                this.scope = scope;
                break;
            default:
                this.scope = scope;
                break;
        }
    }

    /**
     * The scope, receiver and parameters are all null-checked before anything is built, although
     * only the scope is used.
     */
    @Override
    public final Object a(gd.g_2 receiver, androidx.lifecycle.f0_2 parameters) {
        switch (this.kind) {
            case 0: {
                mk.b_2 scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                Intrinsics.checkNotNullParameter(receiver, "$noName_0");
                Intrinsics.checkNotNullParameter(parameters, "$noName_1");
                return new SessionStorage(cd.a_2.b(scope));
            }
            case 1: {
                mk.b_2 scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                Intrinsics.checkNotNullParameter(receiver, "$noName_0");
                Intrinsics.checkNotNullParameter(parameters, "$noName_1");
                return new AccountStorage(cd.a_2.b(scope));
            }
            case 2: {
                mk.b_2 scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                Intrinsics.checkNotNullParameter(receiver, "$noName_0");
                Intrinsics.checkNotNullParameter(parameters, "$noName_1");
                return new SettingsStorage(cd.a_2.b(scope));
            }
            // Any kind other than 0, 1 or 2, for example 5, also yields SettingsStorage, the same
            // as kind 2.
            default: {
                mk.b_2 scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                Intrinsics.checkNotNullParameter(receiver, "$noName_0");
                Intrinsics.checkNotNullParameter(parameters, "$noName_1");
                return new SettingsStorage(cd.a_2.b(scope));
            }
        }
    }
}
