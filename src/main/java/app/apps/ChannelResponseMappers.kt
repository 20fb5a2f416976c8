package app.apps

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import retrofit2.Response

/** The channel calls that answer with the channel itself hand it on unchanged. */
object ChannelResponseMappers {
    @JvmField
    val CREATE_MAPPER = Function<ChannelResponse, ChannelResponse> { it }

    @JvmField
    val MUTE_MAPPER = Function<ChannelResponse, ChannelResponse> { it }
}

/** Reads the channel out of a response; an unsuccessful one or one without a body fails. */
object ResponseMapper {
    @JvmField
    val RESPONSE_PARSER_ALT = Function<Response<ChannelResponse>, ChannelResponse> {
        if (!it.isSuccessful) throw UnsuccessfulRequestException
        it.body() ?: throw UnsuccessfulRequestException
    }
}

/** A call without body: completes on success, fails otherwise. */
class ResultConsumer private constructor() : Function<Response<Void>, Completable> {
    override fun apply(response: Response<Void>): Completable =
        if (response.isSuccessful) Completable.complete() else Completable.error(UnsuccessfulRequestException)

    companion object {
        @JvmField
        val INSTANCE = ResultConsumer()
    }
}

/** Stores the channel a channel call answered with (create 0, update 1, role 4, mute 5). */
class ChannelSaver(private val repository: ChannelsRepository, private val kind: Int) : Consumer<ChannelResponse> {
    override fun accept(channel: ChannelResponse) {
        repository.channelDaoWrapper.storeChannelResponses(listOf(channel))
    }
}

/** After leaving a channel: its local row goes. */
class SingleBackgroundTaskDefinition(private val repository: ChannelsRepository, private val channelId: String) : Action {
    override fun run() {
        repository.messageDaoWrapper.channelDao.deleteChannel(channelId).take(1L).subscribe({ }, repository.errorHandler::handle)
    }
}
