/*
 * Holds the process-wide editing choices for a video: audio, frames, volume, aspect ratio and
 * resolution, scale, stickers, image paths and a flattened sequence of paths. buildSequence fills
 * that sequence from the ClipPathStore pages, repeating edge paths according to the SelectionState
 * count. getOutputWidth and getOutputHeight turn the aspect ratio and resolution into even pixel
 * sizes. reset swaps in a fresh instance; code still holding the old reference keeps reading the
 * old values.
 */
package app.editor;

import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.bean.HMedia;
import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.bean.XSticker;
import com.dallavan.musicvideomaker.common.util.DisplayUtils;

import app.paint.FrameRateConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditorSettings {

    /**
     * Created lazily with double-checked locking; volatile so other threads see a fully
     * constructed object.
     */
    public static volatile EditorSettings instance;

    public String audioPath;
    public String audioName;
    public float volume;
    public long duration;

    public EFrameItem frame;
    public EFrameItem overlayFrame;
    public String aspectRatio;
    public int resolution;

    /**
     * Scale factors for x and y, each starting at 1.
     */
    public float[] scaleXY;

    /**
     * Paths in playback order, built by buildSequence or by the add and insert methods.
     */
    public List<String> sequence;

    public Image image;

    public boolean hasAudio;
    public boolean hasVideo;
    public boolean hasImages;
    public boolean hasStickers;

    public HMedia media;
    public List<String> imagePaths;
    public List<XSticker> stickers;

    public EditorSettings() {
        hasAudio = false;
        hasVideo = false;
        hasImages = false;
        hasStickers = false;

        scaleXY = new float[]{1.0f, 1.0f};
        stickers = new ArrayList<>();
        imagePaths = new ArrayList<>();
        sequence = new ArrayList<>();

        media = null;
        volume = 0.0f;
        duration = 0L;

        // Resolution follows the ExportResolution quality that is set when this object is built,
        // so changing the quality later does not affect an existing instance.
        resolution = ExportResolution.defaultResolution();
        aspectRatio = ExportResolution.RATIO_1_1;
    }

    public static EditorSettings getInstance() {
        if (instance == null) {
            synchronized (EditorSettings.class) {
                if (instance == null) {
                    instance = new EditorSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the given list itself and clears the selected flag on each wrapped sticker.
     */
    public EditorSettings setStickers(List<XSticker> list) {
        stickers = list;

        Iterator<XSticker> it = list.iterator();
        while (it.hasNext()) {
            it.next().sticker.setSelected(false);
        }

        return this;
    }

    /**
     * Each page must hold exactly frameCount paths. Any other size clears the whole sequence,
     * including entries already added for earlier pages, and returns false. Entries are appended
     * to whatever the sequence already holds, and an empty page list leaves it unchanged and
     * returns true.
     */
    public boolean buildSequence() {
        List<List<String>> pages = ClipPathStore.getInstance().getPages();
        int opacitySteps = SelectionState.getInstance().getCount();
        int stepsPerPage = FrameRateConfig.frameCount;

        for (int i = 0; i < pages.size(); ++i) {
            List<String> page = pages.get(i);

            if (page.size() <= 0 || page.size() != stepsPerPage) {
                clearSequence();
                return false;
            }

            // Example with frameCount 10 and selection count 2: each page adds 20 copies of its
            // first path and then its 10 paths, and the last page also adds 20 copies of its last
            // path, so two pages give 30 + 50 = 80 entries.
            int repeats = stepsPerPage * opacitySteps;
            String firstPath = page.get(0);

            int r = repeats;
            while (r-- > 0) {
                addSequence(firstPath);
            }

            addAllSequence(page);

            if (i == pages.size() - 1) {
                String lastPath = page.get(page.size() - 1);

                r = repeats;
                while (r-- > 0) {
                    addSequence(lastPath);
                }
            }
        }

        return true;
    }

    /**
     * DisplayUtils splits the ratio string into two numbers. With 3 and 4 and resolution 720, the
     * first is not larger, so the width is 720 * 4 / 3 = 960 and the height is 720.
     */
    public int getOutputWidth() {
        int[] dims = DisplayUtils.parseDimensions(getAspectRatio());
        int w = dims[0];
        int h = dims[1];

        if (w <= h) {
            // Integer division truncates before roundUpEven adds one to an odd result.
            return roundUpEven(getResolution() * h / w);
        } else {
            return roundUpEven(getResolution());
        }
    }

    public int getOutputHeight() {
        int[] dims = DisplayUtils.parseDimensions(getAspectRatio());
        int w = dims[0];
        int h = dims[1];

        if (w <= h) {
            return roundUpEven(getResolution());
        } else {
            return roundUpEven(getResolution() * w / h);
        }
    }

    /**
     * Replaces the singleton only if one exists; the object it is called on is left untouched.
     */
    public void reset() {
        if (instance != null) {
            instance = new EditorSettings();
        }
    }

    public void setAudio(String path, String name, long len) {
        duration = len;
        audioPath = path;
        audioName = name;
    }

    public void setFrame(EFrameItem frame) {
        this.frame = frame;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setOverlayFrame(EFrameItem frame) {
        this.overlayFrame = frame;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setAspectRatio(String ratio) {
        this.aspectRatio = ratio;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public EditorSettings setImagePaths(List<String> list) {
        this.imagePaths = list;
        return this;
    }

    public EditorSettings setScale(float[] scaleXY) {
        this.scaleXY = scaleXY;
        return this;
    }

    public void insertSequence(int index, String path) {
        sequence.add(index, path);
    }

    public void addSequence(String path) {
        sequence.add(path);
    }

    public void addAllSequence(List<String> list) {
        sequence.addAll(list);
    }

    public void clearSequence() {
        sequence.clear();
    }

    public List<String> getSequence() {
        return sequence;
    }
    public void setMedia(HMedia media) {
        this.media = media;
    }

    public HMedia getMedia() {
        return media;
    }

    public EFrameItem getFrame() {
        return frame;
    }

    public float getVolume() {
        return volume;
    }

    public EFrameItem getOverlayFrame() {
        return overlayFrame;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioName() {
        return audioName;
    }

    public Image getImage() {
        return image;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public int getResolution() {
        return resolution;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public List<XSticker> getStickers() {
        return stickers;
    }

    public float[] getScale() {
        return scaleXY;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Adds the remainder mod 2, so 721 becomes 722 and even values stay as they are.
     */
    public final int roundUpEven(int value) {
        return value + (value % 2);
    }

}
