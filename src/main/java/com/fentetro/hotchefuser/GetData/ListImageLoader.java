package com.fentetro.hotchefuser.GetData;

import android.content.Context;

import com.fentetro.hotchefuser.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 列表图片加载的配置
 */
public class ListImageLoader {

    private DisplayImageOptions options;

    public ListImageLoader(Context context) {
        // Nothing else initialises the loader, and displayImage throws until it is
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Every instance shares the one global loader, so only the first instance configures it.
        if (!imageLoader.isInited()) {
            // The application context is used because the global loader outlives the Activity that
            // built this.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // The placeholder shows while loading, for an empty URI and on failure; images are cached
        // in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.img_placeholder)
                .showImageForEmptyUri(R.drawable.img_placeholder)
                .showImageOnFail(R.drawable.img_placeholder)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
