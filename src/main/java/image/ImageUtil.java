/*
 * Loads an image URL into an ImageView with Glide, rounding its corners by radius and showing
 * errorImage if loading fails.
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageUtil {
    public static void loadRound(String url, int errorImage, int radius, ImageView imageView) {
        Glide.with(imageView).load(url).error(errorImage).transform(new RoundedCorners(radius)).into(imageView);
    }
}
