package app.manager;

import c.a.a.l.l.c.i;

/**
 * 图片的一些处理
 *
 */
public class ImageTransform extends i {
}
