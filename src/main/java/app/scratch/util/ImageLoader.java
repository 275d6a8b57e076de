/*
 * Loads images into ImageView objects through Glide, behind one lazily created shared instance.
 * load, loadImage and loadWithContext all funnel into loadWithOptions, passing zero for the
 * resource ids they do not take. A string source ending in .gif or .GIF goes through Glide's GIF
 * builder. Every other source goes through an ordinary center-cropped request. Both kinds of
 * request skip the disk cache and fall back to the view's own context when none is given.
 */
package app.scratch.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader {

    public static volatile ImageLoader instance;


    /**
     * The null check runs while the class lock is held, so concurrent first callers all receive
     * the same object.
     */
    public static ImageLoader getInstance() {
        synchronized (ImageLoader.class) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
            return instance;
        }
    }

    public void load(ImageView imageView, Object object) {
        // Passes a null context, so the view's context is used, and zero for the error drawable.
        loadWithContext(null, imageView, object, 0);
    }

    public void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    public void loadWithContext(Context context, ImageView imageView, Object object, int errorResourceId) {
        loadWithOptions(context, imageView, object, 0, errorResourceId);
    }

    /**
     * @param context             上下文对象
     * @param imageView           显示图片的View对象
     * @param object              图片的地址
     * @param placeholderResource 占位图
     * @param errorResourceId     错误显示图
     */
    public void loadWithOptions(Context context, ImageView imageView, Object object,
                                int placeholderResource, int errorResourceId) {

        // A missing view or source is ignored, and no request is started.
        if (imageView == null || object == null) {
            return;
        }

        try {
            if (object instanceof String) {
                String urlPath = (String) object;
                if (urlPath.endsWith(".gif") || urlPath.endsWith(".GIF")) {
                    // A mixed-case suffix such as .Gif, a Uri or a resource id skips this branch
                    // and is loaded as a static image below.
                    RequestBuilder requestBuilder = Glide.with(context == null ? imageView.getContext() : context).asGif();
                    requestBuilder.load(urlPath);
                    ((RequestBuilder) requestBuilder.error(errorResourceId)
                            .placeholder(placeholderResource)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
                    // Returning here keeps the generic request below from also loading into the
                    // same view.
                    return;
                }
            }

            Glide.with(context == null ? imageView.getContext() : context).load(object)
                    .placeholder(placeholderResource)
                    .error(errorResourceId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(imageView);
        } catch (RuntimeException e) {
            // Exceptions thrown while building or starting the request are printed and never reach
            // the caller.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
