/*
 * RxJava Consumer that sets the loading LiveData of a MenuViewModel to true; role 0 and every
 * other role do the same and ignore the value passed in.
 */
package home.menu;

import io.reactivex.functions.Consumer;

public final class MenuStatusConsumer implements Consumer<Object> {
    /** 0: success callback, otherwise: error callback. */
    public final int which;
    public final MenuViewModel viewModel;

    @Override
    public final void accept(Object o) {
        switch (this.which) {
            case 0:
                {
                    MenuViewModel viewModel = this.viewModel;
                    // LiveData.setValue must run on the main thread, so the stream feeding this
                    // consumer has to deliver its items there.
                    viewModel.getLoading().setValue(Boolean.TRUE);
                    return;
                }
            default:
                {
                    MenuViewModel viewModel = this.viewModel;
                    viewModel.getLoading().setValue(Boolean.TRUE);
                    return;
                }
        }
    }

    public MenuStatusConsumer(MenuViewModel viewModel, int which) {
        this.which = which;
        this.viewModel = viewModel;
    }
}
