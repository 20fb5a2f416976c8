package app.channel.ui;

import androidx.paging.PagedList;

/** Run once a new page of messages is shown: moves the list to its newest message (position 0). */
public final class ScrollToTopAction implements Runnable {
    public final PagedList list;
    public final ChannelScrollController controller;

    public ScrollToTopAction(PagedList list, ChannelScrollController controller) {
        this.list = list;
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!list.isEmpty()) {
            controller.scrollToMessage(0);
        }
    }
}
