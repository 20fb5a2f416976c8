package com.quaranix.messenger.android.di.application;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's options type (what Glide's generated API calls GlideOptions); AppGlideRequests wraps
 * plain RequestOptions in it.
 */
public final class AppGlideRequestOptions extends RequestOptions implements Cloneable {
}
