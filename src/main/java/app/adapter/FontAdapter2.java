/*
 * Lists fonts as text rows, each label drawn in its own typeface so the row previews the font,
 * with the checked row in the accent color and the rest in the theme's main text color. Row 0
 * always uses the default typeface; other rows load one through TextResourceLoader from an asset
 * or file path. Taps are only reported to the ItemClickListener with the holder's binding
 * position; the highlight moves only when the caller calls setSelected, which redraws the old and
 * new rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;

import app.sticker.util.TextResourceLoader;

import androidx.core.content.ContextCompat;

import com.bs.tech.hsticker.text.ListTextFont;
import com.dallavan.musicvideomaker.common.util.ThemeColorUtils;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.List;

public class FontAdapter2
extends BaseRecyclerAdapter<FontAdapter2.FontViewHolder> {
    public List<ListTextFont> fonts;
    /**
     * Index of the highlighted font; out-of-range values highlight no row.
     */
    public int checkedIndex;
    public ItemClickListener itemClickListener;

    public FontAdapter2(Context context,
                        List<ListTextFont> fonts, int selectedIndex, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.fonts = fonts;
        this.checkedIndex = selectedIndex;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(mContext)
                .inflate(com.music.slideshow.videoeditor.videomaker.R.layout.font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, final int i) {
        ListTextFont font = fonts.get(i);
        holder.getLabel().setText(font.font_name);
        // The theme color is looked up from the current theme mode on every bind, so rows follow a
        // theme change once they are rebound.
        holder.label.setTextColor(checkedIndex == i ?
                ContextCompat.getColor(mContext, R.color.colorAccent):
                ThemeColorUtils.getThemeColor(mContext, ThemeManager.getInstance().getThemeMode(),
                        com.music.slideshow.videoeditor.videomaker.R.attr.mainTextColor));
        Typeface toFace = null;
        // Row 0 is the default entry and never goes through the loader, whatever its path.
        if (i == 0) {
            toFace = Typeface.DEFAULT;
        } else {
            // Created on every bind, so the loader runs again each time a row scrolls back into
            // view.
            toFace = TextResourceLoader.createTypeface(mContext, font.isAssets, font.font_path, 0);
        }
        // If no typeface can be created, the row falls back to the default typeface.
        if (toFace == null) {
            toFace = Typeface.DEFAULT;
        }
        holder.label.setTypeface(toFace);

        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, view);
        });
    }

    private void onItemClick(FontViewHolder holder, View view) {
        // The position is passed through as is, including -1 when the holder has no binding
        // position at tap time.
        if (itemClickListener != null)
            itemClickListener.onItemClick(view, holder.getBindingAdapterPosition());
    }

    /**
     * With selection false only the stored index changes; rows keep their old colors until they
     * are bound again.
     */
    public void setSelected(int index, boolean selection) {
        int oldIndex = checkedIndex;
        checkedIndex = index;
        if (selection) {
            if (oldIndex >= 0 && oldIndex < fonts.size())
                notifyItemChanged(oldIndex);

            if (index >= 0 && index < fonts.size()) {
                notifyItemChanged(checkedIndex);
            }
        }
    }

    public static class FontViewHolder
            extends RecyclerView.ViewHolder {

        public final TextView label;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.tv_name);
        }

        private TextView getLabel() {
            return label;
        }
    }
}
