package app.editor;

import com.music.slideshow.videoeditor.videomaker.R;

import app.paint.FrameRateConfig.FrameRateItem;
import app.paint.FrameRateConfig.Shape;

import java.util.ArrayList;

/**
 * Transition themes in list order. Each theme cycles its transitions through the photo pairs and
 * names the bundled music (a raw resource id) the editor starts with.
 */
public enum CatalogType {
    BASIC("Basic", R.color.transition_basic, R.raw.sunrise, Shape.FADE),
    CIRCLE("Circle", R.color.transition_circle, R.raw.happy_bells_and_ukulele_default, Shape.CIRCLE, Shape.SQUARE),
    WIPE("Wipe", R.color.transition_wipe, R.raw.inspiring_rising_orchestral_piano_60_sec,
            Shape.WIPE_LEFT, Shape.WIPE_UP, Shape.WIPE_RIGHT, Shape.WIPE_DOWN),
    DIAMOND("Diamond", R.color.transition_diamond, R.raw.sunrise, Shape.DIAMOND),
    BLINDS("Blinds", R.color.transition_blinds, R.raw.happy_bells_and_ukulele_default, Shape.BLINDS),
    SLIDE("Slide", R.color.transition_slide, R.raw.inspiring_rising_orchestral_piano_60_sec, Shape.SLIDE_LEFT, Shape.SLIDE_UP),
    MIX("Mix", R.color.transition_mix, R.raw.sunrise,
            Shape.FADE, Shape.CIRCLE, Shape.SLIDE_LEFT, Shape.DIAMOND, Shape.WIPE_LEFT, Shape.BLINDS);

    private final String title;
    private final int colorRes;
    private final int musicRes;
    private final Shape[] shapes;

    CatalogType(String title, int colorRes, int musicRes, Shape... shapes) {
        this.title = title;
        this.colorRes = colorRes;
        this.musicRes = musicRes;
        this.shapes = shapes;
    }

    public String getName() {
        return title;
    }

    public int getColorRes() {
        return colorRes;
    }

    /** Raw resource id of the theme's default music. */
    public int getPosition() {
        return musicRes;
    }

    public String getThumbPath() {
        return "file:///android_asset/transition/" + name().toLowerCase() + ".gif";
    }

    /** The theme's transitions; pair i uses item i % size. */
    public ArrayList<FrameRateItem> getCount() {
        ArrayList<FrameRateItem> items = new ArrayList<>();
        for (Shape shape : shapes) {
            items.add(new FrameRateItem(shape));
        }
        return items;
    }
}
