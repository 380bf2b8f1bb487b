package header;

/**
 * Callback an image item is handed (ImageItem.setCallback).
 */
public interface Header {
}
