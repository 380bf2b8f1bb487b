/*
 * Builds the lists of frame and effect items the editor offers, and holds the editor's current
 * frame, effect, overlay and opacity choice in one shared instance. Bundled entries come from the
 * two insertion-ordered resource maps through buildItems. getFrames then merges the bundled frames
 * with remotely configured frame packs in fillFrames. It sorts the packs by rank and expands each
 * pack with addConfigFrames into numbered online items whose URLs and thumbnails may be redirected
 * by applyFixFrame. getDownloadedPath and buildFile map an item to its local file under ratio and
 * type folders.
 */
package app.editor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.bean.FrameJsonConfig;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.ContentHost;
import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class FrameCatalog {
    public static final String FRAMES_FOLDER = "frames";
    public static final String EFFECTS_FOLDER = "effects";
    public static final String FRAME_URL_FORMAT = "https://assets.example/image_assets/%s/%s/%s";
    public static final String KEY_FORMAT = "h0_3key12_%s";
    public static final int COUNT_FULL = 75;
    public static final int COUNT_LARGE = 30;
    public static final int COUNT_MEDIUM = 25;
    public static final int COUNT_SMALL = 5;
    /**
     * Created lazily by getInstance; because the selection fields live on this object, every
     * caller that goes through getInstance reads and writes the same selection.
     */
    public static volatile FrameCatalog instance;
    /**
     * Insertion order is the order buildItems emits effect items, so the position of each put
     * decides where the effect appears in the list.
     */
    public final LinkedHashMap<String, FrameEntry> effects = new LinkedHashMap<>() {
        {
            // Empty key with drawable 0 yields an item named ".png" at the head of the list;
            // hasEffect treats a drawable of 0 as no effect, so picking this entry means no
            // effect.
            put("", new FrameEntry(0, false));

            put("ef_001", new FrameEntry(R.drawable.ef_001, false));
            put("ef_002", new FrameEntry(R.drawable.ef_002, false));
            put("ef_003", new FrameEntry(R.drawable.ef_003, false));
            put("ef_004", new FrameEntry(R.drawable.ef_004, false));
            put("ef_005", new FrameEntry(R.drawable.ef_005, false));
            put("ef_006", new FrameEntry(R.drawable.ef_006, false));
            put("ef_007", new FrameEntry(R.drawable.ef_007, false));
            put("ef_008", new FrameEntry(R.drawable.ef_008, false));

            put("ef_009", new FrameEntry(R.drawable.ef_009, false));
            put("ef_010", new FrameEntry(R.drawable.ef_010, false));
            put("ef_011", new FrameEntry(R.drawable.ef_011, false));
            put("ef_012", new FrameEntry(R.drawable.ef_012, false));

            put("ef_020", new FrameEntry(R.drawable.ef_020, false));
            put("ef_021", new FrameEntry(R.drawable.ef_021, false));
            put("ef_022", new FrameEntry(R.drawable.ef_022, false));
            put("ef_023", new FrameEntry(R.drawable.ef_023, false));
            put("ef_024", new FrameEntry(R.drawable.ef_024, false));
            put("ef_025", new FrameEntry(R.drawable.ef_025, false));
            put("ef_026", new FrameEntry(R.drawable.ef_026, false));
            put("ef_027", new FrameEntry(R.drawable.ef_027, false));
            put("ef_028", new FrameEntry(R.drawable.ef_028, false));
            put("ef_029", new FrameEntry(R.drawable.ef_029, false));
            put("ef_030", new FrameEntry(R.drawable.ef_030, false));

            // These entries follow ef_030 on purpose of order only: the LinkedHashMap keeps them
            // after the ef_020 to ef_030 block in the produced list.
            put("ef_013", new FrameEntry(R.drawable.ef_013, false));
            put("ef_014", new FrameEntry(R.drawable.ef_014, false));
            put("ef_015", new FrameEntry(R.drawable.ef_015, false));
            put("ef_016", new FrameEntry(R.drawable.ef_016, false));
            put("ef_017", new FrameEntry(R.drawable.ef_017, false));
            put("ef_018", new FrameEntry(R.drawable.ef_018, false));
            put("ef_019", new FrameEntry(R.drawable.ef_019, false));
        }
    };
    public final String fileSuffix = ".png";
    public EFrameItem selectedEffect = null;
    /**
     * Default overlay opacity; reset restores the same 0.3 value.
     */
    public float opacity = 0.3f;
    public EFrameItem selectedOverlay = null;
    public EFrameItem selectedFrame = null;
    public final LinkedHashMap<String, FrameEntry> customFrames = new LinkedHashMap<>();
    /**
     * Maps a display ratio to its storage folder; getRatioFolder sends every other ratio, such as
     * "1:1", to "ratio_default".
     */
    final public static LinkedHashMap<String, String> RATIO_FOLDERS = new LinkedHashMap<>() {
        {
            put("4:3", "ratio_4_3");
            put("9:16", "ratio_9_16");
        }
    };
    /**
     * Keyed by folder names, not display ratios, so getFolderName must receive the result of
     * getRatioFolder; for example "ratio_9_16" gives "916".
     */
    final public static LinkedHashMap<String, String> RATIO_CODES = new LinkedHashMap<>() {
        {
            put("ratio_default", "11");
            put("ratio_4_3", "43");
            put("ratio_9_16", "916");
        }
    };
    /**
     * Bundled frames in display order; getFrames only shows them where a visible remote config
     * named "default" sits in the ranking.
     */
    public final LinkedHashMap<String, FrameEntry> frames = new LinkedHashMap<>() {
        {
            put("frame_001", new FrameEntry(R.drawable.frame_001, false));
            put("frame_002", new FrameEntry(R.drawable.frame_002, false));
            put("frame_003", new FrameEntry(R.drawable.frame_003, false));
            put("frame_004", new FrameEntry(R.drawable.frame_004, false));
            put("frame_005", new FrameEntry(R.drawable.frame_005, false));
            put("frame_006", new FrameEntry(R.drawable.frame_006, false));
            put("frame_007", new FrameEntry(R.drawable.frame_007, false));
            put("frame_008", new FrameEntry(R.drawable.frame_008, false));
            put("frame_009", new FrameEntry(R.drawable.frame_009, false));
            put("frame_010", new FrameEntry(R.drawable.frame_010, false));
            put("frame_011", new FrameEntry(R.drawable.frame_011, false));
            put("frame_012", new FrameEntry(R.drawable.frame_012, false));
            put("frame_013", new FrameEntry(R.drawable.frame_013, false));
            put("frame_014", new FrameEntry(R.drawable.frame_014, false));
            put("frame_015", new FrameEntry(R.drawable.frame_015, false));
            put("frame_016", new FrameEntry(R.drawable.frame_016, false));
            put("frame_017", new FrameEntry(R.drawable.frame_017, false));
            put("frame_018", new FrameEntry(R.drawable.frame_018, false));
            put("frame_019", new FrameEntry(R.drawable.frame_019, false));
            put("frame_020", new FrameEntry(R.drawable.frame_020, false));
            put("frame_021", new FrameEntry(R.drawable.frame_021, false));
            put("frame_022", new FrameEntry(R.drawable.frame_022, false));
            put("frame_023", new FrameEntry(R.drawable.frame_023, false));
            put("frame_024", new FrameEntry(R.drawable.frame_024, false));
            put("frame_025", new FrameEntry(R.drawable.frame_025, false));
        }
    };

    /**
     * Pairs a drawable resource id with the vip flag copied onto the built item.
     */
    public static class FrameEntry {
        public int drawableId;
        public boolean vip;

        public FrameEntry(int drawableId, boolean vip) {
            this.drawableId = drawableId;
            this.vip = vip;
        }
    }

    /**
     * Appends frameJsonConfig.size online items to args, numbered from 1 to size inclusive; a size
     * of 0 or less appends nothing.
     */
    public final void addConfigFrames(List<EFrameItem> args, String ratio,
                                      FrameJsonConfig frameJsonConfig
    ) {
        for (int i = 1; i <= frameJsonConfig.size; i++) {
            // For a config named "spring" and i = 7 this yields "spring_007.png", zero-padded to
            // three digits.
            String name = String.format(Locale.US, "%s_%03d%s",
                    frameJsonConfig.name,
                    i, fileSuffix);
            // With ratio "ratio_4_3" and ext "webp" this gives url_prefix + "43/f7.webp"; unlike
            // the item name, the file number is not padded.
            String url = String.format(Locale.US, "%s%s/f%d.%s",
                    frameJsonConfig.url_prefix,
                    getFolderName(ratio),
                    i,
                    frameJsonConfig.ext);
            url = ContentHost.rebase(url);

            // Thumbnails share one "thumb" folder for all ratios, so the ratio plays no part here.
            String thumbnailPath = String.format(Locale.US, "%s%s/f%d.%s",
                    frameJsonConfig.url_prefix,
                    "thumb",
                    i,
                    frameJsonConfig.ext);
            thumbnailPath = ContentHost.rebase(thumbnailPath);
            // Drawable 0 and the online flag set to true mark the item as remote-only; hasFrame
            // still counts it because it is online.
            EFrameItem eFrameItem = new EFrameItem(name, 0, url, true);
            eFrameItem.setRatio(ratio);
            eFrameItem.setType(FRAMES_FOLDER);
            eFrameItem.setVip(frameJsonConfig.vip);
            eFrameItem.setThumbnailPath(thumbnailPath);
            // Runs after the thumbnail is set because a match rewrites both the download path and
            // the thumbnail; its return value is ignored here.
            applyFixFrame(eFrameItem, url, thumbnailPath);

            args.add(eFrameItem);
        }
    }

    // Points a few seasonal frames at their fixed 2024 asset folder.
    public final boolean applyFixFrame(EFrameItem eFrameItem, String downloadUrl, String thumbnailPath) {
        try {
            // The folder segment is matched case-sensitively, while the file names below are
            // compared against the lowercased path.
            if (eFrameItem.getDownloadPath().contains("XMas/")) {
                if (eFrameItem.getDownloadPath().toLowerCase().contains("f4.webp")
                        || eFrameItem.getDownloadPath().toLowerCase().contains("f5.webp")
                        || eFrameItem.getDownloadPath().toLowerCase().contains("f16.webp")) {
                    eFrameItem.setFixFrame(true);
                    downloadUrl = downloadUrl.replace("XMas/", "fix_frame/2024/XMas/");
                    thumbnailPath = thumbnailPath.replace("XMas/", "fix_frame/2024/XMas/");
                    eFrameItem.setDownloadPath(downloadUrl);
                    eFrameItem.setThumbnailPath(thumbnailPath);
                    return true;
                }
            } else if (eFrameItem.getDownloadPath().contains("LunarNewYear/")) {
                if (eFrameItem.getDownloadPath().toLowerCase().contains("f5.webp")
                        || eFrameItem.getDownloadPath().toLowerCase().contains("f9.webp")) {
                    eFrameItem.setFixFrame(true);
                    downloadUrl = downloadUrl.replace("LunarNewYear/", "fix_frame/2024/LunarNewYear/");
                    thumbnailPath = thumbnailPath.replace("LunarNewYear/", "fix_frame/2024/LunarNewYear/");
                    eFrameItem.setDownloadPath(downloadUrl);
                    eFrameItem.setThumbnailPath(thumbnailPath);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void fillFrames(
            List<EFrameItem> frameItems,
            List<EFrameItem> defaultFrames,
            String ratio) {
        // The list is rebuilt from scratch on each call, so passing a list that already holds
        // items does not duplicate them.
        frameItems.clear();
        // Empty-named placeholder with drawable 0 always takes index 0, ahead of every configured
        // pack.
        frameItems.add(new EFrameItem("", 0));
        List<FrameJsonConfig> frameJsonConfigs = RemoteConfigUtils.getFrameJsonConfigs();
        // Sorts the list returned by RemoteConfigUtils in place, ascending by rank, so the pack
        // order below follows rank.
        Collections.sort(frameJsonConfigs, Comparator.comparingInt(FrameCatalog::rankOf));
        for (FrameJsonConfig frameJsonConfig : frameJsonConfigs) {
            if (frameJsonConfig.visible) {
                // A config named "default" splices in the bundled frames at its ranked position
                // instead of building URLs; without a visible one, no bundled frame appears.
                if (Objects.equals(frameJsonConfig.name, "default")) {
                    frameItems.addAll(defaultFrames);
                } else {
                    addConfigFrames(frameItems, ratio, frameJsonConfig);
                }
            }
        }
    }


    public FrameCatalog() {
    }

    public static synchronized FrameCatalog getInstance() {
        if (instance == null) {
            synchronized (FrameCatalog.class) {
                if (instance == null) {
                    instance = new FrameCatalog();
                }
            }
        }
        return instance;
    }


    public List<EFrameItem> getEffects(String ratio, boolean... online) {
        return buildItems(effects, ratio, EFFECTS_FOLDER, online);
    }

    /**
     * Fixed frames get a different file-name prefix, so their file does not overwrite the regular
     * file of the same name.
     */
    public static String getDownloadedPath(Context context, String ratio, String type, EFrameItem item) {
        String name = item.getName();
        File file = buildFile(context, ratio, type, item.isFixFrame() ? "f2024_" + item.getName() : name);
        Log.d("download", "zzzzzz path" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public static String getRatioFolder(String ratio) {
        return RATIO_FOLDERS.containsKey(ratio)
                ? RATIO_FOLDERS.get(ratio)
                : "ratio_default";
    }

    public static File buildFile(
            Context context,
            String ratio, String type, String fileName) {
        // Joins ratio, type and file name under the storage base, for example
        // "ratio_9_16/frames/frame_003.png".
        String baseDirectory = FileStorage.getOnlineEffectFramePath(context);
        String relativePath = TextUtils.join(
                File.separator,
                new String[]{ratio, type, fileName});
        return new File(baseDirectory, relativePath);
    }

    /**
     * Builds the bundled frame items first so fillFrames can insert them at the "default" config's
     * rank.
     */
    public List<EFrameItem> getFrames(String ratio, boolean... online) {
        List<EFrameItem> defaultFrames = buildItems(frames, ratio, FRAMES_FOLDER, online);
        List<EFrameItem> frameItems = new ArrayList<>();
        fillFrames(frameItems, defaultFrames, ratio);
        return frameItems;
    }

    public final List<EFrameItem> buildItems(
            Map<String, FrameEntry> frames,
            String ratio,
            String type,
            boolean... online) {
        boolean isOnline = false;
        // Only the first vararg is read; with none given, items are built as offline.
        if (online.length > 0) {
            isOnline = online[0];
        }

        List<EFrameItem> args = new ArrayList<>();
        for (Map.Entry<String, FrameEntry> entry : frames.entrySet()) {
            // Key "frame_003" becomes "frame_003.png"; the empty effect key becomes ".png".
            String name = String.format(
                    Locale.US,
                    "%s%s",
                    entry.getKey(),
                    fileSuffix);
            int drawableId = entry.getValue().drawableId;
            boolean vip = entry.getValue().vip;
            // The same online flag is passed to the item, so online and offline items differ both
            // in URL and in the flag.
            String url = buildUrl(ratio, type, name, isOnline);
            EFrameItem eFrameItem = new EFrameItem(name, drawableId, url, isOnline);
            eFrameItem.setRatio(ratio);
            eFrameItem.setType(type);
            eFrameItem.setVip(vip);
            args.add(eFrameItem);
        }
        return args;
    }

    /**
     * Fills the single placeholder of KEY_FORMAT with the asset name.
     */
    public static String buildKey(String assetName) {
        return String.format(Locale.US, KEY_FORMAT, assetName);
    }

    /**
     * Clears effect and frame and restores the default opacity; the overlay selection is left as
     * it was.
     */
    public void reset() {
        setEffect(null);
        setOpacity(0.3f);
        setFrame(null);
    }

    public EFrameItem getEffect() {
        return selectedEffect;
    }

    public EFrameItem getOverlay() {
        return selectedOverlay;
    }

    public EFrameItem getFrame() {
        return selectedFrame;
    }

    public float getOpacity() {
        return opacity;
    }

    public String getEffectName() {
        if (selectedEffect != null) {
            return selectedEffect.getName();
        }
        return "";
    }

    public String getFrameName() {
        if (selectedFrame != null) {
            return selectedFrame.getName();
        }
        return "";
    }

    /**
     * Returns -1 when nothing is selected, which differs from the 0 carried by placeholder
     * entries.
     */
    public int getFrameDrawableId() {
        if (selectedFrame != null) {
            return selectedFrame.getDrawableId();
        }
        return -1;
    }

    public int getEffectDrawableId() {
        if (selectedEffect != null) {
            return selectedEffect.getDrawableId();
        }
        return -1;
    }

    /**
     * Online effects with drawable 0 do not count here, unlike hasFrame, which also accepts online
     * items.
     */
    public boolean hasEffect() {
        return selectedEffect != null
                && selectedEffect.getDrawableId() != 0;
    }

    /**
     * True for a bundled frame with a real drawable or for any online config frame, whose drawable
     * is 0.
     */
    public boolean hasFrame() {
        return selectedFrame != null
                && (selectedFrame.getDrawableId() != 0
                || selectedFrame.isOnline());
    }

    public void setEffect(EFrameItem effect) {
        this.selectedEffect = effect;
    }

    public void setOverlay(EFrameItem overlay) {
        this.selectedOverlay = overlay;
    }

    public void setFrame(EFrameItem frame) {
        this.selectedFrame = frame;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * Maps 0 to the effects folder and 1 to the frames folder; any other value returns
     * "ratio_default".
     */
    public static String getTypeName(int ct) {
        String folderName = "ratio_default";
        switch (ct) {
            case 0: {
                folderName = EFFECTS_FOLDER;
                break;
            }
            case 1: {
                folderName = FRAMES_FOLDER;
                break;
            }
        }
        return folderName;
    }

    /**
     * Sort key used by fillFrames to order configs ascending by rank.
     */
    public static int rankOf(FrameJsonConfig frameJsonConfig) {
        return frameJsonConfig.rank;
    }

    /**
     * Fills FRAME_URL_FORMAT's three slots in order ratio, type, name, for example "ratio_4_3",
     * "frames", "frame_003.png"; offline calls skip the formatting.
     */
    public final String buildUrl(String ratio, String type, String name,
                                 boolean isOnline) {
        String url = "";
        if (isOnline) {
            url = String.format(
                    Locale.US,
                    FRAME_URL_FORMAT,
                    ratio,
                    type,
                    name);
        }
        // Both online and offline results go through rebase, the same step addConfigFrames applies
        // to its URLs.
        url = ContentHost.rebase(url);
        return url;
    }

    /**
     * Turns a folder name into the short code used in config URLs; a key not in RATIO_CODES yields
     * the literal fallback string.
     */
    public final String getFolderName(String ratio) {
        return RATIO_CODES.containsKey(ratio)
                ? RATIO_CODES.get(ratio)
                : "folder_name";
    }
}
