/*
 * Long-click handler that guards an adapter action with the adapter's click guard. It acquires the
 * guard, invokes the block for a LiveData, and observes that LiveData under the adapter's
 * lifecycle owner through a DispatchingObserver built with the releaseOn list.
 */
package app.async;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.util.BasePagedListAdapter;

import app.content.DispatchingObserver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.sync.RetrofitLiveDataKt;

import java.util.List;

public final class ReleaseOnLongClickListener implements View.OnLongClickListener {
    public final BasePagedListAdapter adapter;
    public final Function0 block;
    public final List releaseOn;

    public ReleaseOnLongClickListener(BasePagedListAdapter basePagedListAdapter, Function0 function0, List list) {
        this.adapter = basePagedListAdapter;
        this.block = function0;
        this.releaseOn = list;
    }

    @Override
    public final boolean onLongClick(View view) {
        BasePagedListAdapter basePagedListAdapter = this.adapter;
        Function0 function0 = this.block;
        List list = this.releaseOn;
        Intrinsics.checkNotNullParameter(basePagedListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(function0, "$block");
        Intrinsics.checkNotNullParameter(list, "$releaseOn");
        // If the guard is already held, returning false leaves the long click unconsumed, so a
        // second action cannot start while one is pending.
        if (!basePagedListAdapter.clickGuard.tryAcquire()) {
            return false;
        }
        LiveData liveData = (LiveData) function0.invoke();
        if (liveData == null) {
            liveData = null;
        } else {
            RetrofitLiveDataKt.observeWithOwner(liveData, basePagedListAdapter.lifecycleOwner, new DispatchingObserver(basePagedListAdapter, list));
        }
        // With no LiveData there is nothing to observe, so the guard is released here; the click
        // still counts as handled.
        if (liveData == null) {
            Intrinsics.checkNotNullParameter(basePagedListAdapter, "this$0");
            basePagedListAdapter.clickGuard.release();
        }
        return true;
    }
}
