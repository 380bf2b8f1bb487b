package app.sticker2;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bs.tech.hsticker.StickerView;

/**
 * An icon at a corner of the selected sticker (delete, scale, flip) and what touching it does.
 * Written from TransitionFragment's calls: the drawable, the corner, the event.
 */
public class StickerIcon implements StickerView.Icon {
    private final Drawable drawable;
    private int position;
    private int type;
    @Nullable
    private StickerView.IconEvent iconEvent;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    @Nullable
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Which action the icon stands for (delete text, delete, flip, scale). */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public StickerView.IconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(@Nullable StickerView.IconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
