/*
 * Shows a bitmap in a crop view with a horizontal list of aspect ratios, restores a saved crop
 * state and reports the cropped result to a listener. newInstance copies the bitmap and takes the
 * starting ratio from the editor item. onViewCreated fills the ratio list before building views,
 * because the adapter and the initial crop mode both read it. After a 400 ms delay the item's
 * angle, flip and frame rect are reapplied. Apply crops through the task runner and passes the
 * bitmap, ratio position, frame rect, angle and flip flag to the listener, while cancel only
 * notifies it.
 */
package app.editor.control;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CropSizeAdapter;
import app.base.BaseFragment;
import app.media.query.TaskRunner;

import com.dallavan.musicvideomaker.bean.EditorItem;
import com.dallavan.musicvideomaker.bean.RatioItem;
import com.isseiaoki.simplecropview.CropImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CropFragment extends BaseFragment implements View.OnClickListener {

    // ================= Executor =================
    public TaskRunner executor;

    // ================= Data =================
    public Bitmap bitmap;
    /**
     * Source of the saved crop position, angle, flip and frame rect; it must be non-null when
     * passed to newInstance, which reads getPosCrop from it.
     */
    public EditorItem item;
    public List<RatioItem> ratios = new ArrayList<>();
    /**
     * Index into ratios, where 0 is the free-form entry and any other index fixes the crop box to
     * that entry's width and height.
     */
    public int selectedRatio = 0;

    /**
     * Optional, and every callback checks it for null before use.
     */
    public CropListener listener = null;

    // ================= UI =================
    public View loadingView;
    public CropImageView cropView;
    public RecyclerView recyclerView;
    public CropSizeAdapter adapter;

    // ================= Public API =================
    public static CropFragment newInstance(Bitmap bitmap, EditorItem mItem) {
        CropFragment fragment = new CropFragment();
        if (bitmap != null) {
            // Copying to a mutable ARGB_8888 bitmap gives the fragment its own instance, which
            // onDestroyView recycles without touching the caller's bitmap.
            fragment.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        fragment.item = mItem;
        // Starts on the ratio chosen last time, so the value must be a valid index into the seven
        // entries added by initRatios.
        fragment.selectedRatio = mItem.getPosCrop();
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CropFragment setListener(CropListener listener) {
        this.listener = listener;
        return this;
    }

    // ================= Lifecycle =================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so applyCrop can submit work only after onCreate has run.
        executor = new TaskRunner();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_crop_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ratios must exist before initViews, which hands the list to the adapter and reads the
        // entry at selectedRatio.
        initRatios();
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        // The isRecycled check stops a second view destruction from recycling the same copy twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroyView();
    }

    // ================= Init =================
    public final void initRatios() {
        // Clearing first keeps the list at seven entries when the view is created again.
        ratios.clear();
        // Entry 0 is the free-form option, and its 1 by 1 is never applied, because position 0
        // always selects free mode.
        ratios.add(new RatioItem(getString(R.string.custom), 1, 1));
        ratios.add(new RatioItem("1:1", 1, 1));
        ratios.add(new RatioItem("4:5", 4, 5));
        ratios.add(new RatioItem("4:3", 4, 3));
        ratios.add(new RatioItem("9:16", 9, 16));
        ratios.add(new RatioItem("16:9", 16, 9));
        ratios.add(new RatioItem("3:4", 3, 4));
    }

    public final void initViews(View view) {
        loadingView = view.findViewById(R.id.loading_view);

        recyclerView = view.findViewById(R.id.rv_crop_size);
        cropView = view.findViewById(R.id.crop_image_view);

        // The adapter starts with selectedRatio highlighted and reports taps through
        // RatioSelectedListener.
        adapter = new CropSizeAdapter(mContext, ratios, selectedRatio);
        adapter.listener = new RatioSelectedListener();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        );


        cropView.setImageBitmap(bitmap);
        // Position 0 uses free mode. Any other position passes that entry's width and height, cast
        // to int, to setCustomRatio.
        if (selectedRatio == 0) {
            cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            cropView.setCustomRatio(
                            (int) ratios.get(selectedRatio).getRatioW(),
                            (int) ratios.get(selectedRatio).getRatioH()
                    );
        }
        cropView.setAnimationEnabled(false);

        if (item != null) {
            // The fake overlay is drawn only when the item has a saved frame rect, and
            // restoreCropState turns it off again.
            cropView.setDrawFakeOverlay(item.getFrameRectCrop() != null);
        }

        // The loading view stays up until restoreCropState hides it.
        showView(loadingView);
        // Restore the saved crop state once the view has laid out the image
        cropView.postDelayed(this::restoreCropState, 400);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_apply).setOnClickListener(this);
        view.findViewById(R.id.btn_flip).setOnClickListener(this);
        view.findViewById(R.id.btn_rotate).setOnClickListener(this);
    }

    private void restoreCropState() {
        // The delayed call can arrive after the fragment is detached, and returning here avoids
        // working on a fragment that is no longer added.
        if (!isAdded()) {
            return;
        }

        hideView(loadingView);
        cropView.setDrawFakeOverlay(false);

        // item must be non-null here. The angle is truncated to int and brought into 0..359 to
        // build the constant name, e.g. -90 gives "ROTATE_270D". Zero needs no rotation.
        int angle = (((int) item.getAngle()) % 360 + 360) % 360;
        if (angle != 0) {
            // valueOf throws IllegalArgumentException if no RotateDegrees constant has the built
            // name.
            cropView.rotateImage(CropImageView.RotateDegrees.valueOf(String.format(Locale.US, "ROTATE_%dD", angle)));
        }

        cropView.setFlipHorizontal(item.isFlipHorizontal());
        cropView.setFrameRect(item.getFrameRectCrop());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;

            case R.id.btn_apply:
                applyCrop();
                break;

            case R.id.btn_rotate:
                if (cropView != null) {
                    // Each tap adds another -90 degree turn, and the angle reported on apply is
                    // read back from the crop view.
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                }
                break;

            case R.id.btn_flip:
                if (cropView != null) {
                    cropView.flipHorizontal();
                }
                break;

            default:
                break;
        }
    }

    // ================= Crop Logic =================
    public final void applyCrop() {
        // onSuccess and onFailure hide the loading view.
        showView(loadingView);

        // The frame rect, angle and flip passed to the listener are read from cropView inside the
        // callback, so they reflect the view when the crop finishes.
        executor.submit(
                this::cropBitmap,
                new TaskRunner.Callback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap result) {
                        hideView(loadingView);
                        if (listener != null) {
                            listener.onCropped(
                                    result,
                                    selectedRatio,
                                    cropView.getFrameRect(),
                                    cropView.getAngle(),
                                    cropView.isFlipHorizontal()
                            );
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed crop only hides the loading view, and the listener is not told.
                        hideView(loadingView);
                    }
                }
        );
    }

    private Bitmap cropBitmap() throws Exception {
        return cropView.getCroppedBitmap();
    }

    // ================= Inner Classes =================
    public interface CropListener {
        /**
         * ratioPos is the index into the ratio list, with 0 meaning free-form.
         */
        void onCropped(
                Bitmap bitmap,
                int ratioPos,
                RectF rect,
                float angle,
                boolean isFlipHorizontal
        );

        void onCancel();
    }

    public class RatioSelectedListener implements CropSizeAdapter.CropSizeListener {
        @Override
        public void onRatioSelected(int position) {
            // Stored so a later apply reports the last picked position; the mode switch below
            // mirrors the one in initViews.
            selectedRatio = position;
            if (position == 0) {
                cropView.setCropMode(CropImageView.CropMode.FREE);
            } else {
                cropView.setCustomRatio(
                                (int) ratios.get(position).getRatioW(),
                                (int) ratios.get(position).getRatioH()
                        );
            }
        }
    }
}
