package com.dallavan.musicvideomaker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A bundled sticker pack: a name and {@code count} pictures in an assets folder, named
 * 1.png ... count.png ({@link #create()} lists them as asset paths).
 */
public class StickerPack {
    private final String name;
    private final String folder;
    private final int count;
    private final List<String> stickerList = new ArrayList<>();

    public StickerPack(String name, String folder, int count) {
        this.name = name;
        this.folder = folder;
        this.count = count;
    }

    public StickerPack create() {
        stickerList.clear();
        for (int i = 1; i <= count; i++) stickerList.add(folder + i + ".png");
        return this;
    }

    public String getName() {
        return name;
    }

    public List<String> getStickerList() {
        return stickerList;
    }
}
