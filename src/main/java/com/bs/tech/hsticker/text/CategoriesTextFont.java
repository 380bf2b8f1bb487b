package com.bs.tech.hsticker.text;

import java.util.List;

/**
 * One font category of assets/json/text_info.json. Written from TextResourceLoader's reads, in the
 * form of its sibling CategoriesTextArt.
 */
public class CategoriesTextFont {
    public String category_name;
    public String category_folder;
    public int category_priority;
    public List<ListTextFont> list_text_font;
}
