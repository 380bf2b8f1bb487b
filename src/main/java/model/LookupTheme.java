package model;

/**
 * A slideshow theme: the lookup (colour table) names its slides draw from.
 */
public class LookupTheme {
    public String[] lookupNames;
}
