/*
 * Subclasses Glide's RequestManager so that each request builder it hands out is the app's
 * AppGlideRequest and each options object it stores is AppGlideRequestOptions. as() is the one
 * place a builder is made; the typed asX() and load() overrides go through the superclass, which
 * builds via as(), and then cast the result. setRequestOptions wraps plain options before passing
 * them on.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.quaranix.messenger.android.di.application.AppGlideRequest;
import com.quaranix.messenger.android.di.application.AppGlideRequestOptions;

import java.io.File;


public class AppGlideRequests extends RequestManager {
    public AppGlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override // RequestManager
    public RequestBuilder as(Class resourceClass) {
        // The builder is bound to this manager's Glide instance and context, so its requests are
        // tracked by this manager.
        return new AppGlideRequest(this.glide, this, resourceClass, this.context);
    }

    @Override // RequestManager
    public RequestBuilder asBitmap() {
        // The superclass builds through the overridden as(), which is why this cast, and the casts
        // below, hold.
        return (AppGlideRequest) super.asBitmap();
    }

    @Override // RequestManager
    public RequestBuilder asDrawable() {
        return (AppGlideRequest) super.asDrawable();
    }

    @Override // RequestManager
    public RequestBuilder asGif() {
        return (AppGlideRequest) super.asGif();
    }

    @Override // RequestManager
    public RequestBuilder downloadOnly() {
        return (AppGlideRequest) super.downloadOnly();
    }

    @Override // RequestManager
    public RequestBuilder load(Drawable drawable) {
        // Drawable, resource id and string loads all start from asDrawable(), so they share its defaults.
        return (AppGlideRequest) asDrawable().load(drawable);
    }

    @Override // RequestManager
    public RequestBuilder load(Integer num) {
        // The Integer is loaded through the drawable path, as a resource id.
        return (AppGlideRequest) asDrawable().load(num);
    }

    @Override // RequestManager
    public RequestBuilder load(String str) {
        return (AppGlideRequest) asDrawable().load(str);
    }

    // Options that are not yet the app's own options type are wrapped in it first.
    @Override // RequestManager
    public void setRequestOptions(RequestOptions options) {
        if (options instanceof AppGlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Applying the plain options onto a fresh app options instance copies their settings
            // into the app type.
            super.setRequestOptions(new AppGlideRequestOptions().apply(options));
        }
    }
}
