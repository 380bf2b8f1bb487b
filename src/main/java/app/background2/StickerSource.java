/*
 * Describes where a sticker comes from, as a kind tag, an alpha and a string value whose meaning
 * depends on the kind. The one-argument constructor uses alpha 0 and an empty value.
 */
package app.background2;

public class StickerSource {

    public enum SourceKind {
        NONE,
        ASSETS,
        REMOTE
        ;

        public static SourceKind[] allValues() {
            return new SourceKind[]{NONE, ASSETS, REMOTE};
        }
    }

    public SourceKind kind;
    public int alpha;
    public String value;

    public StickerSource(SourceKind kind, int alpha, String value) {
        this.kind = kind;
        this.alpha = alpha;
        this.value = value;
    }

    public StickerSource(SourceKind kind) {
        this(kind, 0, "");
    }

    public boolean isAssets() {
        return kind == SourceKind.ASSETS;
    }
}
