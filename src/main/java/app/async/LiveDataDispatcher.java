/*
 * One Observer class serves two LiveData helpers, chosen by kind. Kinds 0 and 1 recompute a
 * MediatorLiveData result by passing the current values of two sources to a two-argument block, so
 * the result reflects both latest values whichever source changed. Any other kind forwards each
 * value to a wrapped observer. It then detaches the registered observer from the source once a
 * value equal to the expected one arrives. For that kind, the caller must store the registered
 * observer in the shared holder before values flow.
 */
package app.async;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LiveDataDispatcher implements Observer {
    public final int kind;
    public final Object target;
    public final Object value;
    public final LiveData liveData;
    public final Object other;

    public LiveDataDispatcher(MediatorLiveData result, Function2 block, LiveData source, LiveData other, int kind) {
        this.kind = kind;
        this.target = result;
        this.value = block;
        this.liveData = source;
        this.other = other;
    }

    /**
     * In this constructor, target is the observer to forward to and value is the value that ends
     * observation. Other is the holder whose element must be the observer actually registered on
     * source.
     */
    public LiveDataDispatcher(Observer observer, Object expected, LiveData source, Ref.ObjectRef holder) {
        this.kind = 2;
        this.target = observer;
        this.value = expected;
        this.liveData = source;
        this.other = holder;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                MutableLiveData result = (MediatorLiveData) this.target;
                Function2 block = (Function2) this.value;
                LiveData source = this.liveData;
                LiveData other = (LiveData) this.other;
                Intrinsics.checkNotNullParameter(result, "$result");
                Intrinsics.checkNotNullParameter(block, "$block");
                Intrinsics.checkNotNullParameter(source, "$this_combineWith");
                Intrinsics.checkNotNullParameter(other, "$liveData");
                // Both sources are read at the moment of the change, so a source that has not
                // emitted yet passes null to the block.
                result.setValue(block.invoke(source.getValue(), other.getValue()));
                return;
            case 1:
                MutableLiveData result2 = (MediatorLiveData) this.target;
                Function2 block2 = (Function2) this.value;
                LiveData source2 = this.liveData;
                LiveData other2 = (LiveData) this.other;
                Intrinsics.checkNotNullParameter(result2, "$result");
                Intrinsics.checkNotNullParameter(block2, "$block");
                Intrinsics.checkNotNullParameter(source2, "$this_combineWith");
                Intrinsics.checkNotNullParameter(other2, "$liveData");
                result2.setValue(block2.invoke(source2.getValue(), other2.getValue()));
                return;
            default:
                Observer observer = (Observer) this.target;
                Object expected = this.value;
                LiveData source3 = this.liveData;
                Ref.ObjectRef holder = (Ref.ObjectRef) this.other;
                Intrinsics.checkNotNullParameter(observer, "$observer");
                Intrinsics.checkNotNullParameter(source3, "$this_observeUntilEquals");
                Intrinsics.checkNotNullParameter(holder, "$internalObserver");
                // The removal sits in finally, so observation still ends on the expected value
                // even when the wrapped observer throws; the exception then propagates.
                try {
                    observer.onChanged(obj);
                } finally {
                    // Stop observing once the expected value has been delivered
                    if (Intrinsics.areEqual(obj, expected)) {
                        Object internalObserver = holder.element;
                        // An unset holder means the registered observer was never stored, and this
                        // throws instead of removing anything.
                        if (internalObserver == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("internalObserver");
                            internalObserver = null;
                        }
                        source3.removeObserver((Observer) internalObserver);
                    }
                }
                return;
        }
    }
}
