package app.callbacks;

import app.apps.ResponseBodyParser;
import app.uploads.UploadItem;

import com.quaranix.messenger.android.io.model.receive.PreviewStatus;
import com.quaranix.messenger.android.io.network.WebSocketService;

import gi.k0_2;

import hf.k_2;

import java.io.IOException;

import retrofit2.p_2;

import te.r_2;

/**
 * One mapping per mode, chosen through the shared constants. Mode 3 and any other value both parse
 * the response body; only mode 3 first rejects a null response.
 */
public final class ResponseMapper implements ud.f_2 {
    public static final ResponseMapper responseToResult = new ResponseMapper(0);
    public static final ResponseMapper payload = new ResponseMapper(1);
    public static final ResponseMapper failedStatus = new ResponseMapper(2);
    public static final ResponseMapper responseBody = new ResponseMapper(3);
    public static final ResponseMapper bodyOf = new ResponseMapper(4);
    public final int mode;

    public ResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override // ud.f_2
    public final Object d(Object value) throws IOException {
        ee.f_2 result;
        switch (this.mode) {
            case 0:
                p_2 response = (p_2) value;
                k_2.checkNotNullParameter(response, "it");
                // When b() holds, the result wraps Unit. Otherwise the result is a failure whose
                // RuntimeException message is read from the error body, or is null when there is
                // no error body.
                if (response.b()) {
                    r_2 unit = r_2.a;
                    result = new ee.f_2(unit);
                } else {
                    k0_2 errorBody = response.c;
                    result = new ee.f_2(new wd.a_2.h_2(new RuntimeException(errorBody != null ? errorBody.e0() : null)), 0);
                }
                return result;
            case 1:
                UploadItem uploadItem = (UploadItem) value;
                k_2.checkNotNullParameter(uploadItem, "it");
                return uploadItem.data;
            case 2:
                Throwable error = (Throwable) value;
                int i = WebSocketService.DEFAULT_STATE;
                k_2.checkNotNullParameter(error, "it");
                // Every error maps to the FAILED preview status; the error itself is discarded.
                return PreviewStatus.FAILED;
            case 3:
                p_2 bodyResponse = (p_2) value;
                k_2.checkNotNullParameter(bodyResponse, "it");
                return ResponseBodyParser.parse(bodyResponse);
            default:
                return ResponseBodyParser.parse((p_2) value);
        }
    }
}
