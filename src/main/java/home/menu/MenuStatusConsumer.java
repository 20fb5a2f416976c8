package home.menu;

import ud.d_2;

/**
 * Whatever the index, loading receives Boolean.TRUE, and the incoming value is ignored.
 */
public final class MenuStatusConsumer implements d_2 {
    /** 0: success callback, otherwise: error callback. */
    public final int which;
    public final MenuViewModel viewModel;

    @Override
    public final void d(Object o) {
        switch (this.which) {
            case 0:
                {
                    MenuViewModel viewModel = this.viewModel;
                    viewModel.loading.m(Boolean.TRUE);
                    return;
                }
            default:
                {
                    MenuViewModel viewModel = this.viewModel;
                    viewModel.loading.m(Boolean.TRUE);
                    return;
                }
        }
    }

    public MenuStatusConsumer(MenuViewModel viewModel, int which) {
        this.which = which;
        this.viewModel = viewModel;
    }
}
