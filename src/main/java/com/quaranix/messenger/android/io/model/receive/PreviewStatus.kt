/*
 * Preview states: still processing, succeeded, failed, or cannot be processed.
 */
package com.quaranix.messenger.android.io.model.receive

enum class PreviewStatus { PROCESSING, SUCCESS, FAILED, CANNOT_PROCESS }
