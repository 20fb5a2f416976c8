package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import c3.g_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;
import com.quaranix.messenger.android.di.application.AppGlideRequest;
import com.quaranix.messenger.android.di.application.AppGlideRequestOptions;

import java.io.File;

import z2.n_2;

/**
 * Each override returns the app's own request type, so chained calls keep its extra options.
 */
public class AppGlideRequests extends i_2 {
    public AppGlideRequests(c_2 glide, z2.i_2 lifecycle, n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override // com.bumptech.glide.i_2
    public h_2 c(Class resourceClass) {
        // Every typed request is created here; the casts below hold only while the base class
        // builds its requests through this method.
        return new AppGlideRequest(this.e, this, resourceClass, this.n);
    }

    @Override // com.bumptech.glide.i_2
    public h_2 d() {
        return (AppGlideRequest) super.d();
    }

    @Override // com.bumptech.glide.i_2
    public h_2 e() {
        return (AppGlideRequest) super.e();
    }

    @Override // com.bumptech.glide.i_2
    public h_2 g() {
        return (AppGlideRequest) c(x2.c_2.class).L_2(i_2.x);
    }

    @Override // com.bumptech.glide.i_2
    public h_2 i() {
        return (AppGlideRequest) c(File.class).L_2(i_2.y);
    }

    @Override // com.bumptech.glide.i_2
    public h_2 j(Drawable drawable) {
        // Drawable, resource id and string loads all start from e(), so they share its defaults.
        return (AppGlideRequest) e().S(drawable);
    }

    @Override // com.bumptech.glide.i_2
    public h_2 k(Integer num) {
        return (AppGlideRequest) e().U(num);
    }

    @Override // com.bumptech.glide.i_2
    public h_2 l(String str) {
        return (AppGlideRequest) e().W(str);
    }

    // Options that are not yet the app's own options type are wrapped in it first.
    @Override // com.bumptech.glide.i_2
    public void v(g_2 options) {
        // Already wrapped options pass through unchanged, so they are never wrapped twice.
        if (options instanceof AppGlideRequestOptions) {
            super.v(options);
        } else {
            super.v(new AppGlideRequestOptions().L(options));
        }
    }
}
