package gl.adjust;

import gl.filter.FilterSet;

/**
 * An adjust filter driven by one value (brightness, contrast, ...); this base changes nothing.
 * Written from the callers
 * {@code setValue(float)}.
 */
public class ValueFilter extends FilterSet {
    protected float value;

    public ValueFilter(float value) {
        this.value = value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
