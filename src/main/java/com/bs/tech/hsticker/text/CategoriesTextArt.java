/*
 * Plain public-field holder for one text-art category and its list of art entries.
 */
package com.bs.tech.hsticker.text;

import java.util.List;

public class CategoriesTextArt {
    public String category_name;
    public String category_folder;
    public int category_priority;
    public List<ListTextArt> list_text_art;
}
