/*
 * Lists the transition themes the editor offers, each built from a title and an ordered run of
 * transition shapes. A theme's strip colour and default music are picked by its place in the list,
 * wrapping round the shorter resource tables. Its thumbnail is an asset gif named after the
 * constant. getCount turns the shapes into new FrameRateItem objects on every call, so each caller
 * gets its own items to render with.
 */
package app.editor;

import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.music.slideshow.videoeditor.videomaker.R;

import app.paint.FrameRateConfig.FrameRateItem;
import app.paint.FrameRateConfig.Shape;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Transition themes in list order (the remote config's premium marks, vip_transition_idx, reach
 * place 41). Each theme cycles its transitions through the photo pairs and names the bundled
 * music (a raw resource id) the editor starts with.
 */
public enum CatalogType {
    BASIC("Basic", Shape.FADE),
    CIRCLE("Circle", Shape.CIRCLE, Shape.SQUARE),
    WIPE("Wipe", Shape.WIPE_LEFT, Shape.WIPE_UP, Shape.WIPE_RIGHT, Shape.WIPE_DOWN),
    DIAMOND("Diamond", Shape.DIAMOND),
    BLINDS("Blinds", Shape.BLINDS),
    SLIDE("Slide", Shape.SLIDE_LEFT, Shape.SLIDE_UP),
    MIX("Mix", Shape.FADE, Shape.CIRCLE, Shape.SLIDE_LEFT, Shape.DIAMOND, Shape.WIPE_LEFT, Shape.BLINDS),
    SQUARE("Square", Shape.SQUARE),
    WIPE_LEFT("Wipe Left", Shape.WIPE_LEFT),
    WIPE_RIGHT("Wipe Right", Shape.WIPE_RIGHT),
    WIPE_UP("Wipe Up", Shape.WIPE_UP),
    WIPE_DOWN("Wipe Down", Shape.WIPE_DOWN),
    SLIDE_LEFT("Slide Left", Shape.SLIDE_LEFT),
    SLIDE_UP("Slide Up", Shape.SLIDE_UP),
    CIRCLE_FADE("Circle Fade", Shape.CIRCLE, Shape.FADE),
    SQUARE_FADE("Square Fade", Shape.SQUARE, Shape.FADE),
    DIAMOND_FADE("Diamond Fade", Shape.DIAMOND, Shape.FADE),
    BLINDS_FADE("Blinds Fade", Shape.BLINDS, Shape.FADE),
    WIPE_FADE("Wipe Fade", Shape.WIPE_LEFT, Shape.FADE, Shape.WIPE_RIGHT, Shape.FADE),
    SLIDE_FADE("Slide Fade", Shape.SLIDE_LEFT, Shape.FADE, Shape.SLIDE_UP, Shape.FADE),
    CIRCLE_DIAMOND("Circle Diamond", Shape.CIRCLE, Shape.DIAMOND),
    SQUARE_DIAMOND("Square Diamond", Shape.SQUARE, Shape.DIAMOND),
    CIRCLE_BLINDS("Circle Blinds", Shape.CIRCLE, Shape.BLINDS),
    SQUARE_BLINDS("Square Blinds", Shape.SQUARE, Shape.BLINDS),
    DIAMOND_BLINDS("Diamond Blinds", Shape.DIAMOND, Shape.BLINDS),
    SHAPES("Shapes", Shape.CIRCLE, Shape.SQUARE, Shape.DIAMOND),
    WIPE_CIRCLE("Wipe Circle", Shape.WIPE_LEFT, Shape.CIRCLE, Shape.WIPE_RIGHT, Shape.CIRCLE),
    WIPE_SQUARE("Wipe Square", Shape.WIPE_UP, Shape.SQUARE, Shape.WIPE_DOWN, Shape.SQUARE),
    WIPE_DIAMOND("Wipe Diamond", Shape.WIPE_LEFT, Shape.DIAMOND, Shape.WIPE_RIGHT, Shape.DIAMOND),
    WIPE_BLINDS("Wipe Blinds", Shape.WIPE_DOWN, Shape.BLINDS),
    SLIDE_CIRCLE("Slide Circle", Shape.SLIDE_LEFT, Shape.CIRCLE),
    SLIDE_SQUARE("Slide Square", Shape.SLIDE_UP, Shape.SQUARE),
    SLIDE_DIAMOND("Slide Diamond", Shape.SLIDE_LEFT, Shape.DIAMOND),
    SLIDE_BLINDS("Slide Blinds", Shape.SLIDE_UP, Shape.BLINDS),
    SLIDE_WIPE("Slide Wipe", Shape.SLIDE_LEFT, Shape.WIPE_LEFT, Shape.SLIDE_UP, Shape.WIPE_UP),
    LEFT_RIGHT("Left Right", Shape.WIPE_LEFT, Shape.WIPE_RIGHT),
    UP_DOWN("Up Down", Shape.WIPE_UP, Shape.WIPE_DOWN),
    CORNERS("Corners", Shape.WIPE_LEFT, Shape.WIPE_UP),
    OPEN("Open", Shape.SQUARE, Shape.CIRCLE),
    FOCUS("Focus", Shape.DIAMOND, Shape.CIRCLE, Shape.FADE),
    STRIPES("Stripes", Shape.BLINDS, Shape.WIPE_RIGHT, Shape.BLINDS, Shape.WIPE_LEFT),
    /**
     * ALL takes every Shape in declaration order, so its list holds all eleven shapes; it is the
     * last constant, at ordinal 41.
     */
    ALL("All", Shape.values());

    /** Name strip colours and default music, taken in turn down the list. */
    private static final int[] COLORS = {R.color.transition_basic, R.color.transition_circle, R.color.transition_wipe,
            R.color.transition_diamond, R.color.transition_blinds, R.color.transition_slide, R.color.transition_mix};

    private final String title;
    /**
     * The order here is the order the transitions play in: WIPE goes left, up, right, down and
     * then starts over.
     */
    private final Shape[] shapes;

    CatalogType(String title, Shape... shapes) {
        this.title = title;
        this.shapes = shapes;
    }

    public String getName() {
        return title;
    }

    public int getColorRes() {
        // Wraps over the seven colours: SQUARE (ordinal 7) and CIRCLE_FADE (14) both get
        // transition_basic again, and ALL (41 % 7 = 6) gets transition_mix.
        return COLORS[ordinal() % COLORS.length];
    }

    /** Raw resource id of the theme's default music. */
    public int getPosition() {
        // Wraps the same way over the bundled track list, so themes past its end reuse tracks from
        // its start.
        return FileStorage.DEFAULT_MUSIC_RAW_IDS[ordinal() % FileStorage.DEFAULT_MUSIC_RAW_IDS.length];
    }

    public String getThumbPath() {
        return "file:///android_asset/transition/" + name().toLowerCase(Locale.ROOT) + ".gif";
    }

    /** The theme's transitions; pair i uses item i % size. */
    public ArrayList<FrameRateItem> getCount() {
        ArrayList<FrameRateItem> items = new ArrayList<>();
        // A new FrameRateItem per shape on every call matters because each item caches the shaders
        // of the first photo pair it renders.
        for (Shape shape : shapes) {
            items.add(new FrameRateItem(shape));
        }
        return items;
    }
}
