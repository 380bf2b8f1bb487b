package com.bs.tech.hsticker.text;

import java.util.List;

/**
 * One text art of assets/json/text_info.json as Gson reads it: font, fill, border, shadow, label
 * frame and blur of a styled text. Written from the fields its readers use (TextSticker,
 * TextResourceLoader, TextArtFragment, the text art adapters), in the form of its siblings.
 */
public class ListTextArt {
    public String name;
    public String thumb_path;
    public String font_path;

    public int text_alpha = 255;
    public List<String> text_gradient;
    public int text_gradient_type;
    public String text_pattern;

    public boolean is_label;
    public String label_frame;
    public int label_left;
    public int label_top;
    public int label_text_width;
    public int label_text_height;
    public int label_alpha = 255;

    public boolean is_border;
    public int border_width;
    public List<String> border_gradient;
    public int border_gradient_type;
    public String border_pattern;

    public boolean is_shadow;
    public int shadow_x;
    public int shadow_y;
    public int shadow_radius;
    public List<String> shadow_gradient;
    public int shadow_gradient_type;
    public String shadow_pattern;

    public boolean is_blur_mask_filter;
    public String blur_mask_filter_color;
    public int blur_mask_filter_radius;
}
