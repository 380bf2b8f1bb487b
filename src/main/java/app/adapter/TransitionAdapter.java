/*
 * Shows transition choices from a list of CatalogType as animated GIF thumbnails with a name label
 * on a per-item color, a VIP badge where EditorHelper marks the position as VIP, and a marker on
 * the selected row. A tap only tells the TransitionSelectListener the row's position; the marker
 * moves when the caller calls setSelected, which refreshes the old and new rows with a payload.
 * The payload path redraws just the marker, so the GIF thumbnail is not reloaded when the
 * selection changes.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.CatalogType;
import app.editor.EditorHelper;

import com.bumptech.glide.Glide;
import com.music.slideshow.videoeditor.videomaker.R;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class TransitionAdapter extends RecyclerView.Adapter<TransitionAdapter.TransitionViewHolder> {


    public interface TransitionSelectListener {
        void onTransitionSelected(int position);
    }

    public Context context;
    /**
     * Payload sent by setSelected; the three-argument onBindViewHolder recognizes it with equals.
     */
    public final String payloadViewSelected = "PAYLOAD_UPDATE_VIEW_SELECTED";
    public List<CatalogType> items = new ArrayList<>();
    /**
     * Row 0 is marked until setSelected is called.
     */
    public int selectedIndex = 0;
    /**
     * Glide picks the disk cache strategy and keeps the memory cache on, so GIFs scrolled back
     * into view can come from memory.
     */
    public final RequestOptions requestOptions =
            new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false);

    public TransitionSelectListener listener = null;


    public TransitionAdapter(Context context, List<CatalogType> list) {
        this.context=context;
        items=list;

    }

    public void setSelected(int position) {
        int oldIndex = selectedIndex;
        selectedIndex = position;
        if (oldIndex != selectedIndex) {
            // Example: moving from 2 to 5 refreshes rows 2 and 5 with the payload; calling with 5
            // again refreshes only row 5.
            notifyItemChanged(oldIndex, payloadViewSelected);
        }
        notifyItemChanged(selectedIndex, payloadViewSelected);
    }

    @NonNull
    @Override
    public TransitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransitionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_transition,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TransitionViewHolder holder, final int position) {
        if (position < 0 || position >= getItemCount()) return;
        CatalogType t = items.get(position);
        // A failure while starting the load is printed and the rest of the row is still bound.
        try {
            Glide.with(context).asGif().load(t.getThumbPath()).apply(requestOptions).into(holder.thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.nameText.setText(t.getName());
        // getColorRes must give a color resource id; it is resolved through the context's
        // resources on every bind.
        holder.nameView.setBackgroundColor(context.getResources().getColor(t.getColorRes()));
        // Checked by position, not by item, so the badge depends on the row's place in the list.
        if (EditorHelper.isVip(position)) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        holder.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        // Captures the bind-time position; the listener gets that value even if rows have moved
        // since without a rebind.
        holder.itemView.setOnClickListener(v -> {
            if(listener!=null){
                listener.onTransitionSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        Log.d("zzTransition", "getItemCount: "+items.size());
        return items.size();
    }

    // Payload updates only refresh the selection marker.
    @Override
    public void onBindViewHolder(@NonNull TransitionViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object o : payloads) {
                // Any other payload object is ignored and the row keeps its current views.
                if (o.equals(payloadViewSelected)) {
                    holder.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    public TransitionAdapter setListener(TransitionSelectListener l) {
        this.listener=l;
        return this;
    }

    public static class TransitionViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView nameText;
        public View nameView;
        public View selectedView;
        public View vipIcon;

        public TransitionViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_transition);
            nameText = itemView.findViewById(R.id.tv_name);
            nameView = itemView.findViewById(R.id.view_name);
            selectedView = itemView.findViewById(R.id.view_selected);
            vipIcon=itemView.findViewById(R.id.icon_vip);

        }
    }

}
