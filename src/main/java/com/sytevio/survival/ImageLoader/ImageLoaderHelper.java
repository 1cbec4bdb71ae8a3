/*
 * Builds Universal Image Loader display options and loads images into ImageViews through the
 * singleton ImageLoader. initImageLoader must run once before any display call, and MyApplication
 * does this in onCreate. The display methods treat a path not starting with "http" as a local file
 * and wrap it in the file scheme. The static optionDefault is shared: getOptionDefault() builds it
 * lazily, while three other getters replace it on every call, so getOptionDefault() returns
 * whichever object was stored last.
 */
package com.sytevio.survival.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sytevio.survival.Constants.PhotoConstants;
import com.sytevio.survival.R;

public class ImageLoaderHelper {
    /**
     * Shared by the no-argument option getters; see getOptionDefault().
     */
    private static DisplayImageOptions optionDefault;

    /**
     * Same placeholders and caching as getOptionDefault(int, int) but leaves the bitmap config at
     * the library default.
     */
    public static DisplayImageOptions newOption(int loadingResource, int failResource) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResource) // resource or drawable
                .showImageForEmptyUri(failResource) // resource or drawable
                .showImageOnFail(failResource) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
    }

    public static void initImageLoader(Context context) {
        // Thread priority is Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3. Only one decoded size
        // per URI is kept in memory, the disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes
        // under MD5-hashed file names, and LIFO serves the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static void diaplayImage(String path, ImageView iv, int loadingResource, int failResource) {
        DisplayImageOptions option = getOptionDefault(loadingResource, failResource);
        if (path != null) {
            if (!path.startsWith(PhotoConstants.START_HTTP)) {
                path = ImageDownloader.Scheme.FILE.wrap(path);
                option = getOptionNoCacheDefault(loadingResource, failResource);
            }
        }
        ImageLoader.getInstance().displayImage(path, iv, option);
    }

    /**
     * Turns off memory and disk caching and EXIF rotation, and decodes as RGB_565, two bytes per
     * pixel with no alpha channel.
     */
    public static DisplayImageOptions getOptionNoCacheDefault(int loadingResource, int failResource) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResource) // resource or drawable
                .showImageForEmptyUri(failResource) // resource or drawable
                .showImageOnFail(failResource) // resource or drawable
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Builds a fresh options object on each call, caching in memory and on disk and honouring EXIF
     * orientation.
     */
    public static DisplayImageOptions getOptionDefault(int loadingResource,
                                                       int failResource) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResource) // resource or drawable
                .showImageForEmptyUri(failResource) // resource or drawable
                .showImageOnFail(failResource) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Same file-scheme wrapping as the overload above but uses the caller's options unchanged,
     * even for local files.
     */
    public static void diaplayImage(String path, ImageView iv,
                                    DisplayImageOptions optionsCheck) {
        if (path != null) {
            if (!path.startsWith(PhotoConstants.START_HTTP)) {
                path = ImageDownloader.Scheme.FILE.wrap(path);
            }
        }
        ImageLoader.getInstance().displayImage(path, iv, optionsCheck);
    }

    public static void diaplayImage(String path, ImageView iv,
                                    DisplayImageOptions optionsCheck, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(path, iv, optionsCheck, listener);
    }

    public static void loadImageUniversal(String url, final ImageView imageView, DisplayImageOptions options) {
        // add FILE_SCHEME when provide url from local
        if(url != null){
            if(!url.startsWith(PhotoConstants.START_HTTP)){
                url = ImageDownloader.Scheme.FILE.wrap(url);
            }
        }
        // The listener sets img_default on failure or cancellation and the decoded bitmap on
        // success, and does nothing when loading starts.
        ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageView.setImageResource(R.drawable.img_default); // Set image if fail to download
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                imageView.setImageResource(R.drawable.img_default);
            }

        });
    }

    /**
     * Built once and reused while no other getter has replaced the field.
     */
    public static DisplayImageOptions getOptionDefault() {
        if (optionDefault == null) {
            optionDefault = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_default) // resource or drawable
                    .showImageForEmptyUri(R.drawable.img_default) // resource or drawable
                    .showImageOnFail(R.drawable.img_default) // resource or drawable
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

        }
        return optionDefault;
    }
    public static DisplayImageOptions getOptionDefaultList() {
        // Passing 0 for the empty-URI and failure images sets no image for those cases; only the
        // loading placeholder is given.
        optionDefault = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) // resource or drawable
                .showImageForEmptyUri(0) // resource or drawable
                .showImageOnFail(0) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        return optionDefault;
    }
    public static DisplayImageOptions getOptionStudentDefault() {
        // Builds the same options as getOptionDefaultList and stores them in the shared field too.
        optionDefault = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) // resource or drawable
                .showImageForEmptyUri(0) // resource or drawable
                .showImageOnFail(0) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        return optionDefault;
    }
    public static DisplayImageOptions getOptionTakePhoto() {
        // Also identical to getOptionDefaultList, and also overwrites the shared field.
        optionDefault = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) // resource or drawable
                .showImageForEmptyUri(0) // resource or drawable
                .showImageOnFail(0) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();
        return optionDefault;
    }
}
