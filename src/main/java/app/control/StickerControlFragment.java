/*
 * Manages one kind of overlay (stickers or texts) in a horizontal list with add, edit and delete
 * buttons. It filters the global StickerStore by its own type into a local list that backs the
 * adapter. It tracks one selected item and sends add, edit, remove and select actions to an
 * EditPagerAdapter listener. The editor calls back through onStickerChanged, onStickerRemoved and
 * selectSticker to keep the list and selection in step with the canvas.
 */
package app.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EditPagerAdapter;
import app.adapter.StickerTextAdapter;
import app.base.BaseFragment;
import app.editor.StickerStore;

import com.bs.tech.hsticker.BaseSticker;
import com.dallavan.musicvideomaker.bean.XSticker;
import com.music.slideshow.videoeditor.videomaker.R;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StickerControlFragment extends BaseFragment implements View.OnClickListener {

    public static final int TYPE_STICKER = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_OTHER = 2;

    @XSticker.XStickerType
    private int stickerType;
    private RecyclerView recyclerView;
    private StickerTextAdapter adapter;
    private XSticker selectedSticker = null;
    private TextView emptyView;
    /**
     * Filtered view of StickerStore holding only entries whose type matches stickerType. The
     * adapter shares this list, so it must be followed by a notify after each rebuild.
     */
    private List<XSticker> stickers = new ArrayList<>();
    private EditPagerAdapter.StickerListener listener = null;

    public StickerControlFragment() {
    }

    @SuppressLint("NotifyDataSetChanged")
    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    public int getStickerType() {
        return stickerType;
    }

    public static StickerControlFragment newInstance(@XSticker.XStickerType int type, EditPagerAdapter.StickerListener listener) {

        StickerControlFragment fragment = new StickerControlFragment();
        fragment.stickerType = type;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Selection is resolved against the list as it stands before refreshStickers rebuilds it.
     */
    public void onStickerChanged(BaseSticker sticker) {
        selectSticker(sticker);
        refreshStickers();
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.text_no_sticker);
        recyclerView = view.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);

        adapter = new StickerTextAdapter(mContext, stickers,stickerType, new StickerItemListener());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false));

        // The text and sticker types get their own edit icon and empty-state message, and any
        // other type keeps the layout defaults.
        switch (stickerType) {
            case TYPE_TEXT:
                ((ImageView)view.findViewById(R.id.ic_edit)).setImageResource(R.drawable.ic_edit_image);
                emptyView.setText(
                        String.format(Locale.US, " %s ", getString(R.string.add_more_texts_to_video))
                );
                break;

            case TYPE_STICKER:
                ((ImageView)view.findViewById(R.id.ic_edit)).setImageResource(R.drawable.ic_time);
                emptyView.setText(
                        String.format(Locale.US, " %s ", getString(R.string.add_more_stickers_to_video))
                );
                break;
            default:
                break;
        }
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        view.findViewById(R.id.btn_edit).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    /**
     * Rebuilds the local list in StickerStore order, keeping only items of this fragment's type.
     * The empty message is visible exactly when none match.
     */
    public void refreshStickers() {
        stickers.clear();
        List<XSticker> xStickers = StickerStore.getInstance().getStickers();
        for (XSticker s : xStickers) {
            if (stickerType == s.type) {
                stickers.add(s);
            }
        }
        emptyView.setVisibility(stickers.size() > 0 ? View.GONE : View.VISIBLE);
        notifyAdapterChanged();
    }

    public void onStickerRemoved(BaseSticker sticker) {
        selectSticker(null);
        refreshStickers();
    }

    /**
     * Null clears both the field and the adapter highlight. A sticker that isn't in the list
     * leaves the current selection unchanged.
     */
    public void selectSticker(BaseSticker sticker) {
        if (sticker == null) {
            this.selectedSticker = null;
            adapter.setSelectedPosition(RecyclerView.NO_POSITION);
            return;
        }

        // Matches by reference to the wrapped BaseSticker, not by equality.
        for (int i = 0; i < stickers.size(); ++i) {
            if (stickers.get(i).sticker == sticker) {
                this.selectedSticker = stickers.get(i);
                adapter.setSelectedPosition(i);
                return;
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                if (listener != null) {
                    listener.onAddSticker(stickerType);
                }
                break;

            // Delete and edit need a selection. Without one a warning is shown, and the listener
            // is not called.
            case R.id.btn_delete:
                if(selectedSticker == null){
                    showSelectionWarning();
                }else if (listener != null) {
                    listener.onRemoveSticker(selectedSticker);
                }
                break;

            case R.id.btn_edit:
                if(selectedSticker == null){
                    showSelectionWarning();
                }else if (listener != null) {
                    listener.onEditSticker(selectedSticker);
                }

                break;

            default:
                break;
        }
    }
    /**
     * The pending toast is always cancelled, but a new one is shown only for the sticker and text
     * types.
     */
    private void showSelectionWarning(){
        ToastUtils.cancelToast();
        switch (stickerType){
            case TYPE_STICKER:
                ToastUtils.showToast(mContext, R.string.you_must_select_sticker_to_take_this_action);
                break;
            case TYPE_TEXT:
                ToastUtils.showToast(mContext, R.string.you_must_select_text_to_take_this_action);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_control_sticker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        refreshStickers();
    }

    private class StickerItemListener implements StickerTextAdapter.StickerTextListener {

        @Override
        public void onStickerSelected(int index) {
            // A tap in the list stores the item, highlights it, and reports the wrapped sticker
            // with its index to the listener.
            selectedSticker = stickers.get(index);
            adapter.setSelectedPosition(index);
            if (listener != null) {
                listener.onSelectSticker(selectedSticker.sticker, index);
            }
        }
    }

    public @interface StickerTypeAnnotation {
    }
}
