/*
 * Shows a list of category strings as text rows and keeps one row marked as selected, drawn with
 * the pressed background and white text while the others get the normal background and translucent
 * white text. A tap on a row calls selectItem, which stores the row's position and redraws every
 * row, then reports the view and its binding position to the ItemClickListener given in the
 * constructor. The selection starts at row 0 and lives only in selectedPosition, so callers can
 * also move it with selectItem without a tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import androidx.core.content.ContextCompat;

import com.music.slideshow.videoeditor.videomaker.R;

import java.util.List;

public class CategoryAdapter
        extends BaseRecyclerAdapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Held by reference, not copied; getItemCount reads its size each time, so changes to this
     * list show after a notify call.
     */
    public List<String> items;
    /**
     * Nothing bounds this index, so a value outside the list simply leaves no row highlighted.
     */
    public int selectedPosition = 0;
    public ItemClickListener itemClickListener;

    public CategoryAdapter(Context context, List<String> list, ItemClickListener listener) {
        this.mContext = context;
        this.items = list;
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.art_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        if (position < 0 || position >= getItemCount()) return;
        String item = items.get(position);
        holder.getLabel().setText(item);
        holder.getLabel().setBackgroundResource(selectedPosition == position ? R.drawable.bg_tv_press : R.drawable.bg_tv_normal);
        holder.getLabel().setTextColor(ContextCompat.getColor(mContext, selectedPosition == position ? com.music.slideshow.videoeditor.videomaker.R.color.white : R.color.colorWhiteTrans));
        // The lambda captures the bind-time position, which drives the highlight, while the
        // listener gets the holder's current binding position; the two can differ if rows move
        // without a rebind.
        holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Moves the pressed look to row n. */
    public void selectItem(int n) {
        selectedPosition = n;
        // A whole-list refresh is used because only the new index is known here, and the
        // previously highlighted row must be redrawn too.
        notifyDataSetChanged();
    }

    private void onItemClick(int n, CategoryViewHolder categoryViewHolder, View view) {
        // Read before selectItem because after notifyDataSetChanged the holder reports no position
        // until the next layout pass, and the listener would get -1.
        int bindingPosition = categoryViewHolder.getBindingAdapterPosition();
        selectItem(n);
        // The listener may be null if the constructor was given null; the highlight still moves.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, bindingPosition);
        }
    }

    public static class CategoryViewHolder
            extends RecyclerView.ViewHolder {

        public final TextView label;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_name);
        }

        private TextView getLabel() {
            return label;
        }
    }
}
