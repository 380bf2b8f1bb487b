/*
 * Holds a fixed integer resource id for the pager.
 */
package app.ids;

public final class ResourceIds {
	public static final class PagerIds {
		public static final int pagerId = 2131363439;
	}
}
