package app.image;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** How an image attachment's preview is fitted: cropped to fill its view, as the view's scale type shows it. */
public final class ImageTransformation extends CenterCrop {
}
