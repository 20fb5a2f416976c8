package app.results;

import com.google.android.gms.common.api.Status;

/** The result of a Play services call: its status. */
public interface StatusResult {
    Status getStatus();
}
