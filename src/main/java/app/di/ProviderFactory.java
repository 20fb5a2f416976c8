package app.di;

import api.ApiClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import storage.SettingsStorage;
import sync.StatusRepository;
import sync.SyncRepository;

public final class ProviderFactory implements kd.i_2.d_2 {
    public final mk.b_2 scope;
    public final int kind;

    /**
     * Both branches store scope alike, so only kind changes what a returns.
     */
    public ProviderFactory(mk.b_2 scope, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.scope = scope;
                break;
            default:
                this.scope = scope;
                break;
        }
    }

    @Override
    public final Object a() {
        // 0 yields SyncRepository and 1 StatusRepository, each over an ApiClient resolved with no
        // qualifier or parameters. Any other kind yields SettingsStorage.
        switch (this.kind) {
            case 0: {
                mk.b_2 scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                return new SyncRepository((ApiClient) scope.c(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
            }
            case 1: {
                mk.b_2 scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                return new StatusRepository((ApiClient) scope.c(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null));
            }
            default: {
                mk.b_2 scope = this.scope;
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                return new SettingsStorage(cd.a_2.b(scope));
            }
        }
    }
}
