/*
 * Keeps one shared list of images for the whole process, which callers fill, edit by position and
 * read back.
 */
package app.editor;

import com.dallavan.musicvideomaker.bean.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageList {
    public static volatile ImageList instance;
    public List<Image> images = new ArrayList<>();

    public ImageList() {
        images = new ArrayList<>();
    }

    public static synchronized ImageList getInstance() {
        if (instance == null) {
            synchronized (ImageList.class) {
                if (instance == null) {
                    instance = new ImageList();
                }
            }
        }

        return instance;
    }

    public void clear() {
        images.clear();
    }

    public void addImages(List<Image> images) {
        this.images.addAll(images);
    }

    /**
     * An out-of-range position is ignored, and the method returns null in every case.
     */
    public Image removeImage(int pos) {
        if (pos >= 0 && pos < images.size()) {
            images.remove(pos);
        }

        return null;
    }

    /**
     * ArrayList.set throws IndexOutOfBoundsException for a position outside the list.
     */
    public void setImage(int pos, Image image) {
        images.set(pos, image);
    }

    /**
     * Returns the live shared list, so changes made through it affect every user.
     */
    public List<Image> getImages() {
        return images;
    }

    public int getImageCount() {
        return images.size();
    }
}
