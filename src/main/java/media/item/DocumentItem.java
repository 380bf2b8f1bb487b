/*
 * Media entry that reports the document content type; PdfItem extends it and overrides that type.
 */
package media.item;

public class DocumentItem extends MediaItem {
    @Override
    public String getContentType() {
        return DOCUMENT_TYPE;
    }

    @Override
    public String name() {
        return DocumentItem.class.getSimpleName();
    }
}
