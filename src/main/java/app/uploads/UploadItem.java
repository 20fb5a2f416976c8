package app.uploads;

/** A finished upload as the upload calls hand it on: the payload the server answered with. */
public final class UploadItem {
    public final Object data;

    public UploadItem(Object data) {
        this.data = data;
    }
}
