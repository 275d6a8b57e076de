package app.manager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片的一些处理
 *
 */
public class ImageTransform extends CenterCrop {
}
