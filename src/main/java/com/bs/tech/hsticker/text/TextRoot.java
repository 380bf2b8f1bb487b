package com.bs.tech.hsticker.text;

import java.util.List;

/**
 * Root of assets/json/text_info.json as Gson reads it: {"text_info": {"categories_text_font": [...],
 * "categories_text_art": [...]}}. Written from TextResourceLoader's reads.
 */
public class TextRoot {
    public TextInfo text_info;

    public static class TextInfo {
        public List<CategoriesTextFont> categories_text_font;
        public List<CategoriesTextArt> categories_text_art;
    }
}
