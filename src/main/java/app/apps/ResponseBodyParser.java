package app.apps;

import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException;

import retrofit2.Response;

/** Reads the body out of a response: an unsuccessful one or one without a body fails. */
public final class ResponseBodyParser {
    private ResponseBodyParser() {
    }

    public static <T> T parse(Response<T> response) throws UnsuccessfulRequestException {
        if (!response.isSuccessful()) {
            throw UnsuccessfulRequestException.INSTANCE;
        }
        T body = response.body();
        if (body == null) {
            throw UnsuccessfulRequestException.INSTANCE;
        }
        return body;
    }
}
