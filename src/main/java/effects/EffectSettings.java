package effects;

/**
 * How a picture fills its frame: as it is, cropped to fill it, or stretched to it.
 */
public enum EffectSettings {
    DEFAULT,
    CENTER_CROP,
    FIT_XY
}
