/*
 * Holds a URL prefix, a tag list and a list of online music entries, and can reorder those entries
 * in place by their prior value.
 */
package com.dallavan.musicvideomaker.task;

import com.dallavan.musicvideomaker.bean.MusicOnlineModel;
import com.soltara.core.bmedia.MediaList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import models.MusicTaskModel;

public class MusicOnlineModelRoot implements MusicTaskModel {
    public String url_prefix = "";
    public List<String> tags = new MediaList<>();
    public List<MusicOnlineModel> list = new MediaList<>();

    public void sortByPriority() {
        // from largest to smallest
        Collections.sort(list, new Comparator<MusicOnlineModel>() {
            public int compare(MusicOnlineModel mst1, MusicOnlineModel mst2) {
                // Subtracting mst1 from mst2 yields descending order: for prior values 5 and 2,
                // compare(2-entry, 5-entry) returns 3, so the 5-entry sorts first.
                return (mst2.prior - mst1.prior);
            }
        });
    }
}
