/*
 * Builds display options that cache images in memory and on disk. createDefault and defaultOptions
 * just call create, so each call returns a new instance.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 广告图片的显示选项：内存和磁盘缓存
 */
public class DisplayOptionsFactory {
    public static DisplayOptions create() {
        return new DisplayOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
    }

    public static DisplayOptions createDefault() {
        return create();
    }

    public static DisplayOptions defaultOptions() {
        return create();
    }
}
