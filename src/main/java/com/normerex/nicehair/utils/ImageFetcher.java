package com.normerex.nicehair.utils;

/**
 * 图片加载器：适配器里只留了这个类型的字段（从未使用），图片实际由 BitmapHelp 加载。
 */
public class ImageFetcher {
}
