/*
 * Groups media items under one album bucket name. The list is held by reference and typed with a
 * wildcard, so it can hold any BaseGalleryMedia subtype, but nothing except null can be added
 * through this type.
 */
package com.dallavan.musicvideomaker.bean;

import java.util.List;

public class GalleryAlbumItem {
    private String bucketName;
    private List<? extends BaseGalleryMedia> listItem;

    public GalleryAlbumItem(String bucketName, List<? extends BaseGalleryMedia> listItem) {
        this.bucketName = bucketName;
        this.listItem = listItem;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public List<? extends BaseGalleryMedia> getListItem() {
        return this.listItem;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setListItem(List<? extends BaseGalleryMedia> listItem) {
        this.listItem = listItem;
    }
}
