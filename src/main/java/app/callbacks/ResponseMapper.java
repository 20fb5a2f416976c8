/*
 * Maps RxJava values in one of several ways, picked by the mode fixed at construction, and offers
 * one shared static instance per mode. Mode 0 turns a Retrofit Response into a Single of Unit or a
 * failed Single. Mode 1 pulls data from an UploadItem. Mode 2 maps any Throwable to
 * PreviewStatus.FAILED. Modes 3, 4 and any other value hand the Response to
 * ResponseBodyParser.parse.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;
import app.apps.ResponseBodyParser;
import app.uploads.UploadItem;

import com.quaranix.messenger.android.io.model.receive.PreviewStatus;
import com.quaranix.messenger.android.io.network.WebSocketService;

import okhttp3.ResponseBody;


import java.io.IOException;

import retrofit2.Response;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.Unit;

public final class ResponseMapper implements Function<Object, Object> {
    public static final ResponseMapper responseToResult = new ResponseMapper(0);
    public static final ResponseMapper payload = new ResponseMapper(1);
    public static final ResponseMapper failedStatus = new ResponseMapper(2);
    public static final ResponseMapper responseBody = new ResponseMapper(3);
    public static final ResponseMapper bodyOf = new ResponseMapper(4);
    /**
     * Selects the branch in apply; every value outside 0 to 3 takes the default branch.
     */
    public final int mode;

    public ResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object value) throws IOException {
        Single result;
        switch (this.mode) {
            case 0:
                Response response = (Response) value;
                Intrinsics.checkNotNullParameter(response, "it");
                // When isSuccessful() holds, the result wraps Unit. Otherwise the result is a failure whose
                // RuntimeException message is read from the error body, or is null when there is
                // no error body.
                if (response.isSuccessful()) {
                    Unit unit = Unit.INSTANCE;
                    result = Single.just(unit);
                } else {
                    ResponseBody errorBody = response.errorBody();
                    // string() reads the whole error body and may throw IOException, which apply
                    // declares and passes on to the caller.
                    result = Single.error(new RuntimeException(errorBody != null ? errorBody.string() : null));
                }
                return result;
            case 1:
                UploadItem uploadItem = (UploadItem) value;
                Intrinsics.checkNotNullParameter(uploadItem, "it");
                return uploadItem.data;
            case 2:
                Throwable error = (Throwable) value;
                int i = WebSocketService.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(error, "it");
                // The error's type and message do not affect the result.
                return PreviewStatus.FAILED;
            case 3:
                Response bodyResponse = (Response) value;
                Intrinsics.checkNotNullParameter(bodyResponse, "it");
                return ResponseBodyParser.parse(bodyResponse);
            default:
                // Same as mode 3, except the response is not checked for null before it is parsed.
                return ResponseBodyParser.parse((Response) value);
        }
    }
}
