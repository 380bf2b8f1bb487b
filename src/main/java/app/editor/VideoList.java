/*
 * Keeps one shared list of videos for the whole process, with edits by position and a helper that
 * turns a list of videos into file paths.
 */
package app.editor;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VideoList {
    public static volatile VideoList instance;
    public List<Video> videos = new ArrayList<>();

    public VideoList() {
        videos = new ArrayList<>();
    }

    public static synchronized VideoList getInstance() {
        if (instance == null) {
            synchronized (VideoList.class) {
                if (instance == null) {
                    instance = new VideoList();
                }
            }
        }

        return instance;
    }

    public void clear() {
        videos.clear();
    }

    public void addVideos(List<Video> videos) {
        this.videos.addAll(videos);
    }

    /**
     * An out-of-range position is ignored, and the method returns null in every case.
     */
    public Video removeVideo(int pos) {
        if (pos >= 0 && pos < videos.size()) {
            videos.remove(pos);
        }

        return null;
    }

    public void setVideo(int pos, Video video) {
        videos.set(pos, video);
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public List<Video> getVideos() {
        return videos;
    }

    public int getVideoCount() {
        return videos.size();
    }

    /**
     * Produces one path per video in the same order, via BaseGalleryMedia.getPath.
     */
    public static List<String> toPaths(List<Video> videos) {
        return videos.stream().map(BaseGalleryMedia::getPath).collect(Collectors.toList());
    }
}
