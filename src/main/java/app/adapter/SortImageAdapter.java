/*
 * Shows images as numbered thumbnails that the user reorders by dragging. A long press on a row
 * marks it, gives haptic feedback and asks the ItemMoveListener to start a drag. The drag then
 * calls onItemMove, which moves the image in the backing list, reports the move to RecyclerView
 * and renumbers the affected rows with a payload. The holder's onItemSelected and onItemClear
 * toggle the selected state of its marker views during the drag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.Image;
import com.bumptech.glide.RequestBuilder;
import com.google.common.base.Strings;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;

import app.touch.ItemMoveListener;
import app.touch.ItemTouchMoveListener;
import app.touch.ItemTouchViewHolder;

public class SortImageAdapter extends RecyclerView.Adapter<SortImageAdapter.SortViewHolder> implements ItemTouchMoveListener {
    public List<Image> images = new ArrayList<>();
    /**
     * Payload telling the partial bind to refresh only the row number.
     */
    public final String payloadChangeOrder = "PAYLOAD_CHANGE_NUMBER_ORDER";
    public Context context;
    public ItemMoveListener itemMoveListener;

    public static class SortViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public ImageFilterView thumbView;
        public TextView numberView;
        public View selectedView;
        public View selectedBorderView;

        public SortViewHolder(@NonNull final View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.img_thumb);
            numberView = itemView.findViewById(R.id.tv_number);
            selectedView = itemView.findViewById(R.id.view_selected);
            selectedBorderView = itemView.findViewById(R.id.view_selected_border);
        }

        @Override
        public void onItemSelected() {
            selectedView.setSelected(true);
            selectedBorderView.setSelected(true);
        }

        @Override
        public void onItemClear() {
            selectedView.setSelected(false);
            selectedBorderView.setSelected(false);
        }
    }

    public SortImageAdapter(final Context context, final List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_sort_image, parent, false));
    }

    @Override
    public boolean onItemMove(final int srcPosition, final int targetPosition) {
        // Removes the image and inserts it at the target index. Moving 1 to 3 in [A, B, C, D]
        // gives [A, C, D, B]. Rows 1 to 3 shift, so start is 1 and count is 3, and after the
        // payload rebind those rows show 02, 03 and 04.
        final Image temp = images.get(srcPosition);
        images.remove(srcPosition);
        images.add(targetPosition, temp);
        notifyItemMoved(srcPosition, targetPosition);
        final int start = Math.min(srcPosition, targetPosition);
        final int count = Math.abs(srcPosition - targetPosition) + 1;
        notifyItemRangeChanged(start, count, payloadChangeOrder);
        // The listener is told only after the list and the adapter are updated, and the method
        // always returns true, accepting the move.
        if (itemMoveListener != null) {
            itemMoveListener.onItemMove(srcPosition, targetPosition);
            Log.d("zzSIA", "onItemMove: fromPosition = " + srcPosition + " --- toPosition = " + targetPosition);
        }
        return true;
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onItemDismiss(final int position) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final SortViewHolder holder, final int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Resets any selected mark left on a recycled holder by an earlier long press.
        holder.selectedView.setSelected(false);
        // Numbers are one-based and padded to at least two digits: position 0 shows 01 and
        // position 9 shows 10. Three-digit values are not cut.
        holder.numberView.setText(Strings.padStart(String.valueOf(position + 1), 2, '0'));

        try {
            ((RequestBuilder) com.bumptech.glide.Glide.with(context)
                    .load(images.get(position).getPath())
                    .override(150, 150))
                    .into(holder.thumbView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new detector is built at each bind, and it acts only on long presses, which start the
        // drag.
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                holder.selectedView.setSelected(true);
                holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                if (itemMoveListener != null) {
                    itemMoveListener.startDrag(holder);
                }
            }
        });
        // Every touch event goes to the detector and is consumed by returning true, so the row's
        // own click handling never runs.
        holder.itemView.setOnTouchListener((v, event) -> {
            Log.d("zzSIA", "onBindViewHolder: pre - ACTION_UP = " + holder.getBindingAdapterPosition());
            Log.d("zzSIA", "onBindViewHolder: getAction = " + event.getAction());
            detector.onTouchEvent(event);
            return true;
        });

    }

    @Override
    public void onBindViewHolder(@NonNull final SortViewHolder holder, final int position, @NonNull final List<Object> payloads) {
        // With no payload, RecyclerView.Adapter's default passes to the full bind above. The order
        // payload only rewrites the number from the current position.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (final Object payload : payloads) {
                if (payload.equals(payloadChangeOrder)) {
                    holder.numberView.setText(Strings.padStart(String.valueOf(position + 1), 2, '0'));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public SortImageAdapter setItemMoveListener(final ItemMoveListener listener) {
        this.itemMoveListener = listener;
        return this;
    }
}
