package image;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options of the round photos in lists.
 */
public final class PhotoOptions {
    public static RequestOptions create() {
        return RequestOptions.circleCropTransform();
    }
}
