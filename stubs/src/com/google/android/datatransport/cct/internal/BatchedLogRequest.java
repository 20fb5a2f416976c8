// Stand-in for com.google.android.datatransport.cct.internal.BatchedLogRequest (datatransport, not served on Maven
// Central): the body of one upload of logged events.
package com.google.android.datatransport.cct.internal;

public abstract class BatchedLogRequest {
}
