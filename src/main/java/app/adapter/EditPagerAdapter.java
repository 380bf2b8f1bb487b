/*
 * Supplies the eight pages of a FragmentStatePagerAdapter and builds a new fragment each time
 * getItem is called for a position. Callback objects are stored through chained setters and passed
 * to the page fragments when they are created. They therefore have to be set before the pager
 * first asks for those pages, and a listener assigned later does not reach fragments already
 * built. getCount always reports TAB_COUNT, so the pager asks only for positions 0 to 7.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.control.EffectFrameFragment;
import app.control.MediaEditFragment;
import app.control.MusicControlFragment;
import app.control.StickerControlFragment;
import app.control.TransitionControlFragment;

import com.bs.tech.hsticker.BaseSticker;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.bean.XSticker;

public class EditPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Passed to the page built for TAB_FRAME through MediaEditFragment.newInstance.
     */
    public interface EditListener {
        void onImageRemoved();
        void onImageChanged();
        void onGalleryOpened();
        void onRemoveCancelled();
        void onRemoveDialogShown();
        void onEditStarted();
        void onEditAction7();
        void onEditAction8();
    }
    public EditListener editListener = null;

    /**
     * Passed to the page built for TAB_TEXT through MusicControlFragment.newInstance.
     */
    public interface MusicListener {
        void onMusicSelected(final Music music);
        void onCancel();
    }
    public MusicListener musicListener = null;

    public interface BackgroundListener {
        void onBackgroundChanged();
    }
    public BackgroundListener backgroundListener = null;

    /**
     * One instance is shared by the TAB_STICKER and TAB_BACKGROUND pages, which differ only in the
     * first argument to StickerControlFragment.newInstance.
     */
    public interface StickerListener {
        void onAddSticker(@XSticker.XStickerType final int type);
        void onEditSticker(@NonNull final XSticker sticker);
        void onSelectSticker(final BaseSticker sticker, final int i);
        void onRemoveSticker(final XSticker sticker);
    }
    public StickerListener stickerListener = null;

    /**
     * Page positions used by getItem; TAB_COUNT is the page total and must stay one past the last
     * position.
     */
    public static final int TAB_MUSIC = 0;
    public static final int TAB_FILTER = 1;
    public static final int TAB_ADJUST = 2;
    public static final int TAB_TEXT = 3;
    public static final int TAB_STICKER = 4;
    public static final int TAB_BACKGROUND = 5;
    public static final int TAB_FRAME = 6;
    public static final int TAB_EXTRA = 7;
    public static final int TAB_COUNT = 8;

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        // Position 0 builds a TransitionControlFragment, positions 1 and 2 build
        // EffectFrameFragment with arguments 0 and 1, and position 7 is an empty Fragment. Any
        // position outside 0 to 7 returns null.
        switch (position) {
            case TAB_MUSIC:
                return new TransitionControlFragment();
            case TAB_FILTER:
                return EffectFrameFragment.newInstance(0);
            case TAB_ADJUST:
                return EffectFrameFragment.newInstance(1);
            case TAB_TEXT:
                return MusicControlFragment.newInstance(musicListener);
            case TAB_STICKER:
                return StickerControlFragment.newInstance(0, stickerListener);
            case TAB_BACKGROUND:
                return StickerControlFragment.newInstance(1, stickerListener);
            case TAB_FRAME:
                return MediaEditFragment.newInstance(editListener);
            case TAB_EXTRA:
                return new Fragment();
            default:
                return null;
        }
    }

    public EditListener getEditListener() {
        return editListener;
    }

    public MusicListener getMusicListener() {
        return musicListener;
    }

    public BackgroundListener getBackgroundListener() {
        return backgroundListener;
    }

    public StickerListener getStickerListener() {
        return stickerListener;
    }

    public EditPagerAdapter(@NonNull final FragmentManager fm) {
        super(fm);
    }

    public EditPagerAdapter setEditListener(final EditListener listener) {
        editListener = listener;
        return this;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    public EditPagerAdapter setMusicListener(final MusicListener listener) {
        this.musicListener = listener;
        return this;
    }
    public EditPagerAdapter setBackgroundListener(final BackgroundListener listener) {
        backgroundListener = listener;
        return this;
    }
    public EditPagerAdapter setStickerListener(final StickerListener listener) {
        stickerListener = listener;
        return this;
    }
}
