/*
 * Describes one image entry: where its bitmap comes from (a resource id, an asset name or a
 * prepared fallback bitmap), plus list state such as index, priority and the shown, locked, ready
 * and cancelled flags. Callers fill the public fields or setters first, including the Context,
 * because loadBitmap resolves Resources through getResources only when it is called.
 */
package app.thumbs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import header.Header;
import story.filter.BitmapLoader;

public abstract class ImageItem {
    /**
     * loadBitmap reads RES and ASSERT through BitmapLoader and answers FILTERED, ONLINE and CACHE
     * from fallbackBitmap.
     */
    public enum SourceType { RES, ASSERT, FILTERED, ONLINE, CACHE }

    public String assetName;
    public int  resId;
    public SourceType sourceType;
    public Bitmap fallbackBitmap;
    public String cacheKey;

    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String label;

    public boolean ready = false;
    public boolean cancelled = false;
    /**
     * A boxed Boolean starting at false, unlike the primitive flags, so getEnabled returns null
     * only if a caller assigns null to this public field.
     */
    public Boolean enabled = false;
    public Context context;


    public int index = 0;
    public int priority = 0;
    public void setPriority(int priority) {
        this.priority = priority;
    }


    public boolean shown = false;
    public void setIndex(int index, boolean shown) {
        this.index = index;
        this.shown = shown;
    }
    /**
     * Sets the index and always marks the item shown.
     */
    public void setIndexDefault(int index) {
        this.setIndex(index, true);
    }


    public boolean locked = false;


    public Bitmap loadBitmap() {
        // A null assetName yields null for every type but RES, which loads by resId.
        if (assetName == null && sourceType != SourceType.RES) return null;
        // RES ignores assetName entirely, so a RES item whose resId was never set still reaches
        // BitmapLoader.loadResource with 0.
        if (sourceType == SourceType.RES) {
            return BitmapLoader.loadResource(getResources(), resId);
        }
        if (sourceType == SourceType.ASSERT) {
            return BitmapLoader.loadAsset(getResources(), assetName);
        }
        // Every other type, and a null sourceType with a non-null assetName, returns
        // fallbackBitmap unchanged, which may itself be null.
        return fallbackBitmap;
    }

    public Resources getResources() {
        // Without a context this returns null, and loadBitmap passes that null on to BitmapLoader.
        if (context != null) return context.getResources();
        return null;
    }

    public void setCallback(Header callback) {
    }


    public Boolean getEnabled() {
        return enabled;
    }

    public String getAssetName() { return assetName; }

    public int getResId() { return resId; }

    public SourceType getSourceType() { return sourceType; }

    public boolean isReady() { return ready; }

    public Boolean isCancelled() { return cancelled; }

    public String getCacheKey() { return cacheKey; }

    public String getLabel() { return label; }

    public String getTag() { return tag; }

    public int getIndex() { return index; }

    public int getPriority() { return priority; }


    public String getTypeName() {
        return "TRes";
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isShown() {
        return shown;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    public void setContext(Context context) { this.context = context; }

    public void setAssetName(String assetName) { this.assetName = assetName; }

    public void setResId(int resId) { this.resId = resId; }

    public void setSourceType(SourceType sourceType) { this.sourceType = sourceType; }

    public void setReady(boolean ready) { this.ready = ready; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    public void setCacheKey(String cacheKey) { this.cacheKey = cacheKey; }

    public void setLabel(String label) { this.label = label; }

}
