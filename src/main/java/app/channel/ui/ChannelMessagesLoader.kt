package app.channel.ui

import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.sync2.MessageDaoWrapper
import app.web.CallbackDispatcher

class ChannelMessagesLoader(
    val channelId: String,
    val messageDaoWrapper: MessageDaoWrapper,
    val sharedPreferences: AppPreferences,
    val scroller: ChannelScrollController,
    errorHandler: ErrorStateHandler
) {
    val pendingEvents: pe.c_2<String> = pe.c_2(pe.c_2.c_3<String>(16))
    /**
     * The subscription starts in the initializer, so strings pushed into pendingEvents are handled
     * from construction on. Failures go to errorHandler through ErrorConsumer.
     */
    val subscription: rd.c_2 = pendingEvents
        .m(ResultMapper(this), false, Int.MAX_VALUE)
        .l(CallbackDispatcher(this), wd.a_2.d, wd.a_2.c, wd.a_2.c)
        .u(wd.a_2.d, ErrorConsumer(errorHandler, 1), wd.a_2.c, wd.a_2.d)
}
