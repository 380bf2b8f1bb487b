/*
 * Reads the bundled json/text_info.json asset with Gson into a TextRoot and returns its font and
 * text-art categories, with their path fields rewritten through TextFormat helpers. It also has
 * helpers that build a Typeface and that load asset bitmaps or text. loadFontCategories and
 * loadArtCategories both read the file through readAssetText, and loadFontList flattens the font
 * categories into one list headed by a "Default" entry. Every call re-reads and re-parses the file
 * and caches nothing. A null context, a missing asset or an empty section gives an empty list
 * rather than null.
 */
package app.sticker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.bs.tech.hsticker.text.CategoriesTextArt;
import com.bs.tech.hsticker.text.CategoriesTextFont;
import com.bs.tech.hsticker.text.ListTextArt;
import com.bs.tech.hsticker.text.ListTextFont;
import com.bs.tech.hsticker.text.TextFormat;
import com.bs.tech.hsticker.text.TextRoot;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TextResourceLoader {

    // Create a Typeface from either assets or a file path
    public static Typeface createTypeface(Context context, boolean isAssets, String fontPath, int textStyle) {
        // With no context or no path, the caller still gets the default typeface in the requested
        // style.
        if (context == null || TextUtils.isEmpty(fontPath)) {
            return Typeface.create(Typeface.DEFAULT, textStyle);
        }
        try {
            if (isAssets) {
                Typeface base = Typeface.createFromAsset(context.getAssets(), fontPath);
                return Typeface.create(base, textStyle);
            } else {
                Typeface base = Typeface.createFromFile(fontPath);
                return Typeface.create(base, textStyle);
            }
        } catch (Exception e) {
            // A font that cannot be loaded gives plain Typeface.DEFAULT, without the requested
            // textStyle applied.
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    // Load flat list of all fonts (with "Default" at index 0)
    public static List<ListTextFont> loadFontList(Context context) {
        List<ListTextFont> list = new ArrayList<>();
        if (context == null) return list;
        List<CategoriesTextFont> results = loadFontCategories(context);
        // When there are no categories, the result is empty and has no "Default" entry either.
        if (results.size() == 0) return list;
        for (int i = 0; i < results.size(); i++) {
            // addAll gets no null here, because loadFontCategories replaces null sublists with
            // empty lists.
            list.addAll(results.get(i).list_text_font);
        }
        // The entry is inserted after flattening so that it ends up at index 0, ahead of every
        // category font.
        list.add(0, new ListTextFont("Default", "", "", false, false));
        return list;
    }

    // Load font categories from text_info.json assets
    public static List<CategoriesTextFont> loadFontCategories(Context context) {
        if (context == null) return new ArrayList<>();
        String jsonText = readAssetText(context, "json/text_info.json");
        if (jsonText == null) return new ArrayList<>();

        Gson gson = new Gson();
        // Malformed JSON makes Gson throw, and this method does not catch it.
        TextRoot textRoot = gson.fromJson(jsonText, TextRoot.class);
        if (textRoot == null) return new ArrayList<>();
        if (textRoot.text_info == null) return new ArrayList<>();
        List<CategoriesTextFont> categories = textRoot.text_info.categories_text_font;
        if (categories == null) return new ArrayList<>();
        if (categories.size() == 0) return new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {
            List<ListTextFont> sublist = categories.get(i).list_text_font;
            if (sublist == null) {
                // A null sublist is replaced with an empty list, so callers can iterate every
                // category without null checks.
                categories.get(i).list_text_font = new ArrayList<>();
            } else if (sublist.size() > 0) {
                for (int j = 0; j < sublist.size(); j++) {
                    ListTextFont font_item = sublist.get(j);
                    String font_path = font_item.font_path;
                    font_path = TextFormat.fontPath(context, font_path);
                    font_item.font_path = font_path;
                    // Each font's path is rewritten through TextFormat.fontPath, and the font is
                    // marked as coming from assets.
                    font_item.isAssets = true;
                }
            }
        }
        return categories;
    }

    // Load art categories from text_info.json assets
    public static List<CategoriesTextArt> loadArtCategories(Context context) {
        if (context == null) return new ArrayList<>();
        String jsonText = readAssetText(context, "json/text_info.json");
        if (jsonText == null) return new ArrayList<>();

        Gson gson = new Gson();
        TextRoot textRoot = gson.fromJson(jsonText, TextRoot.class);
        if (textRoot == null) return new ArrayList<>();
        if (textRoot.text_info == null) return new ArrayList<>();
        List<CategoriesTextArt> categories = textRoot.text_info.categories_text_art;
        if (categories == null) return new ArrayList<>();
        if (categories.size() == 0) return new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {
            List<ListTextArt> sublist = categories.get(i).list_text_art;
            if (sublist == null) {
                categories.get(i).list_text_art = new ArrayList<>();
            } else {
                for (int j = 0; j < sublist.size(); j++) {
                    ListTextArt art_item = sublist.get(j);
                    String font_path = art_item.font_path;
                    String label_frame = art_item.label_frame;
                    String text_pattern = art_item.text_pattern;
                    String border_pattern = art_item.border_pattern;
                    String shadow_pattern = art_item.shadow_pattern;
                    String thumb_path = art_item.thumb_path;

                    // Each path field goes through its own TextFormat helper, together with the
                    // category's folder. Unlike the fonts, art items are not flagged isAssets
                    // here.
                    font_path = TextFormat.fontPath(context, font_path);
                    label_frame = TextFormat.artDownloadPath(context,
                            categories.get(i).category_folder, label_frame);
                    text_pattern = TextFormat.artCachePath(context,
                            categories.get(i).category_folder, text_pattern);
                    border_pattern = TextFormat.artPath(context,
                            categories.get(i).category_folder, border_pattern);
                    shadow_pattern = TextFormat.artPreviewPath(context,
                            categories.get(i).category_folder, shadow_pattern);
                    thumb_path = TextFormat.artThumbPath(context,
                            categories.get(i).category_folder, thumb_path);

                    art_item.font_path = font_path;
                    art_item.label_frame = label_frame;
                    art_item.text_pattern = text_pattern;
                    art_item.border_pattern = border_pattern;
                    art_item.shadow_pattern = shadow_pattern;
                    art_item.thumb_path = thumb_path;
                }
            }
        }
        return categories;
    }

    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        // A null path, a missing asset, a null context or any other exception gives null.
        // decodeStream also returns null for data it cannot decode.
        if (assetPath == null) return null;
        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static String readAssetText(Context context, String assetPath) {
        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            // The buffer is sized from available(), and the bytes are decoded as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
