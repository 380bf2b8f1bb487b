/*
 * Extends the image entry with a second source description (loadType, resId2, resourceName), a
 * display mode and a selected flag, and loads bitmaps from that second description rather than the
 * inherited sourceType, resId and assetName. getBitmap returns the bitmap directly, while load
 * reports it through a BitmapCallback. Both take Resources from the inherited getResources, so
 * setContext must be called first.
 */
package app.thumbs;

import android.content.Context;
import android.graphics.Bitmap;
import story.filter.BitmapLoader;

/**
 * 缩略图项
 * 支持通过回调加载图片、显示模式、选中状态
 */
public class ThumbnailItem extends ImageItem {

    public String resourceName;

    /**
     * Resource id used by load and getBitmap for RES; the inherited resId is read only by
     * loadBitmap.
     */
    public int resId2;

    /**
     * 加载类型
     */
    public SourceType loadType;

    /**
     * 显示模式
     */
    public DisplayMode displayMode;

    // 是否选中
    public Boolean selected = false;


    public enum DisplayMode {
        TITLE,   // 标题
        SCALE    // 比例
    }


    /**
     * 加载Bitmap回调
     */
    public interface BitmapCallback {
        void onLoaded(Bitmap bitmap);
        void onFailed();
    }

    /**
     * 加载文本回调
     */
    public interface TextCallback {
        void onLoaded(String text);
        void onFailed();
    }

    /**
     * 通过回调加载Bitmap
     *
     * @param callback 回调
     */
    public void load(Context context, BitmapCallback callback) {
        // A null loadType triggers onFailed; the later checks then fail too, so onFailed is the
        // single call.
        if (loadType == null) {
            if (callback != null) callback.onFailed();
        }
        // RES loads resId2 as a resource; ASSERT loads resourceName as an asset.
        if (loadType == SourceType.RES) {
            if (callback != null) callback.onLoaded(BitmapLoader.loadResource(getResources(), resId2));
        }
        // FILTERED, ONLINE and CACHE match neither branch, so the callback receives neither
        // onLoaded nor onFailed.
        if (loadType == SourceType.ASSERT) {
            if (callback != null) callback.onLoaded(BitmapLoader.loadAsset(getResources(), resourceName));
        }
    }

    /**
     * 获取Bitmap（同步）
     */
    public Bitmap getBitmap() {
        if (loadType == null) return null;
        if (loadType == SourceType.RES) {
            return BitmapLoader.loadResource(getResources(), resId2);
        }
        if (loadType == SourceType.ASSERT) {
            return BitmapLoader.loadAsset(getResources(), resourceName);
        }
        // Types other than RES and ASSERT yield null here.
        return null;
    }


    // Getters

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public String getResourceName() {
        return resourceName;
    }

    public SourceType getLoadType() {
        return loadType;
    }

    public Boolean getSelected() {
        return selected;
    }

    /**
     * Returns the same field as getDisplayMode.
     */
    public DisplayMode getDisplayMode2() {
        return displayMode;
    }

    // Setters

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * 设置加载类型
     */
    public void setLoadType(SourceType loadType) {
        this.loadType = loadType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }
}
