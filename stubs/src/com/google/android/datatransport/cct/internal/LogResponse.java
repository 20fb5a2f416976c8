// Stand-in for com.google.android.datatransport.cct.internal.LogResponse (datatransport, not served on Maven
// Central): the upload answer, {"nextRequestWaitMillis": n}.
package com.google.android.datatransport.cct.internal;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogResponse {
    /**
     * The library reads this as a top-level JSON field; this pattern matches the key anywhere in
     * the text, digits only, so negative waits throw.
     */
    private static final Pattern WAIT = Pattern.compile("\"nextRequestWaitMillis\"\\s*:\\s*\"?(\\d+)");

    private final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        int read;
        while ((read = reader.read(buffer)) != -1) text.append(buffer, 0, read);
        Matcher matcher = WAIT.matcher(text);
        if (!matcher.find()) throw new IOException("Response is missing nextRequestWaitMillis field.");
        return new LogResponse(Long.parseLong(matcher.group(1)));
    }
}
