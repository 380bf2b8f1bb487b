/*
 * Keeps path strings grouped into numbered pages, keeps a running count of every path added, and
 * maps a flat playback position back to one of those paths. addPath grows the page list on demand
 * and clear empties it; both of them, and getPath, hold the shared LOCK. Position lookups and
 * computeIndex both size a page as FrameRateConfig.frameCount times one more than the
 * SelectionState count, so those two values must match the ones used when the positions were
 * produced.
 */
package app.editor;

import com.dallavan.musicvideomaker.common.util.LogUtils;

import app.paint.FrameRateConfig;

import java.util.ArrayList;
import java.util.List;

public class ClipPathStore {
    /**
     * Created lazily by getInstance with double-checked locking on the class object; volatile so
     * other threads see the fully built store.
     */
    public static volatile ClipPathStore instance;
    /**
     * Guards pages and count in addPath, clear and getPath; getInstance locks the class object
     * instead.
     */
    public static final Object LOCK = new Object();

    /**
     * Counts paths added since the last clear, not the paths currently held per page; computeIndex
     * derives its position from it.
     */
    public int count;
    public List<List<String>> pages;
    public int index;

    public ClipPathStore() {
        this.count = 0;
        this.pages = new ArrayList<>();
        this.index = 0;
    }

    public static ClipPathStore getInstance() {
        if (instance == null) {
            synchronized (ClipPathStore.class) {
                if (instance == null) {
                    instance = new ClipPathStore();
                }
            }
        }
        return instance;
    }

    /**
     * The page must be non-negative; a page past the end first gets empty pages appended, so
     * addPath(2, p) on an empty store creates pages 0, 1 and 2 and puts p in page 2.
     */
    public void addPath(int page, String path) {
        synchronized (LOCK) {
            while (page >= pages.size()) {
                pages.add(new ArrayList<>());
            }
            pages.get(page).add(path);
            LogUtils.warnFormat("PMF 738 add size=%d path=%s", count + 1, path, 1);
            ++count;
        }
    }

    public void clear() {
        synchronized (LOCK) {
            // The index field is left as it is; only pages and count are reset.
            pages.clear();
            count = 0;
        }
    }

    public String getPath(int position) {
        synchronized (LOCK) {
            return getPathLocked(position);
        }
    }

    /**
     * The caller must hold LOCK. With frameCount 10 and a selection count of 2 the stride is 30:
     * position 45 gives page 1 and sub-index 15, which is below 20, so page 1's first path is
     * returned; position 55 gives sub-index 25 and so element 5.
     */
    private String getPathLocked(int position) {
        int pageCount = getPageCount();
        String emptyPath = "";

        // With no pages there is nothing to show, so the empty string is returned.
        if (pageCount == 0) {
            return emptyPath;
        }

        // Each page spans (stickerCount + 1) * frameCount positions; the leading
        // stickerCount * frameCount of them show the page's first path.
        int stickerCount = SelectionState.getInstance().getCount();
        int pageStride = FrameRateConfig.frameCount * (stickerCount + 1);
        int pageIndex = position / pageStride;
        int subIndex = position % pageStride;

        LogUtils.debugFormat("PMF 738 i=%d., j=%d", pageIndex, subIndex);

        // A position past the last page returns the last path of the last page, or the empty
        // string if that page is empty.
        if (pageIndex >= getPageCount()) {
            int lastPage = getPageCount() - 1;
            if (pages.get(lastPage).isEmpty()) {
                LogUtils.debugFormat("PMF 738 i=%d., j=%d 11111", lastPage, subIndex);
                return emptyPath;
            } else {
                LogUtils.debugFormat("PMF 738 i=%d., j=%d 2222", lastPage, subIndex);
                return pages.get(lastPage).get(getPathCount(lastPage) - 1);
            }
        } else {
            LogUtils.debugFormat("PMF 738 i=%d., j=%d ------- size=%d", pageIndex, subIndex, pages.get(pageIndex).size());
            if (pages.get(pageIndex).isEmpty()) {
                LogUtils.debugFormat("PMF 738 i=%d., j=%d 33333", pageIndex, subIndex);
                return emptyPath;
            } else {
                LogUtils.debugFormat("PMF 738 i=%d., j=%d 44444", pageIndex, subIndex);
                return subIndex < FrameRateConfig.frameCount * stickerCount
                        ? pages.get(pageIndex).get(0)
                        : pages.get(pageIndex).get(subIndex - stickerCount * FrameRateConfig.frameCount);
            }
        }
    }

    public List<List<String>> getPages() {
        return pages;
    }

    public int computeIndex() {
        // No paths yet maps to position 0.
        if (this.count == 0) {
            return 0;
        }

        // An extra page is counted when frames are left over, or when count equals one frame block
        // per image minus one.
        boolean hasExtraPartialPage = (this.count % FrameRateConfig.frameCount >= 1)
                || (this.count == (ImageList.getInstance().getImageCount() - 1) * FrameRateConfig.frameCount);

        int totalPages = (this.count / FrameRateConfig.frameCount) + (hasExtraPartialPage ? 1 : 0);
        int opacitySteps = SelectionState.getInstance().getCount();
        int stepsPerPage = opacitySteps + 1;

        int baseIndex = totalPages * stepsPerPage * FrameRateConfig.frameCount;
        // Example with frameCount 10, selection count 2 and count 25: remainder 5 adds a page,
        // giving 3 pages, a base of 3 * 3 * 10 = 90 and a result of 95; a zero remainder adds a
        // full frameCount instead.
        int finalIndex = baseIndex + (this.count % FrameRateConfig.frameCount != 0
                ? (this.count % FrameRateConfig.frameCount)
                : FrameRateConfig.frameCount);

        return finalIndex;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getPathCount(int page) {
        // Pages out of range report zero rather than throwing.
        return page >= getPageCount() ? 0 : pages.get(page).size();
    }

    public int getTotalPaths() {
        int total = 0;
        for (int i = 0; i < getPageCount(); ++i) {
            total += getPathCount(i);
        }
        return total;
    }
}
