package com.soltara.core.bmedia.ui.custom;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the registered themes (style resource and colour map per theme index) and the current one.
 * Theme 0 is dark and theme 1 is light (registered by MyApplication).
 */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private final Map<Integer, Integer> styles = new HashMap<>();
    private final Map<Integer, HashMap<Integer, Integer>> colors = new HashMap<>();
    private int themeMode = 0;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public void putThemeColors(int theme, HashMap<Integer, Integer> themeColors) {
        colors.put(theme, themeColors);
    }

    public void putThemeStyle(int theme, int styleRes) {
        styles.put(theme, styleRes);
    }

    /** Sets the current theme; an index with no registered style is ignored. */
    public void setTheme(int theme) {
        if (styles.containsKey(theme)) themeMode = theme;
    }

    public int getThemeMode() {
        return themeMode;
    }

    /** Style resource of the current theme, 0 when none is registered. */
    public int getThemeStyle() {
        Integer style = styles.get(themeMode);
        return style == null ? 0 : style;
    }
}
