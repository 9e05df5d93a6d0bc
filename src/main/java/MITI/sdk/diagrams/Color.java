/*
 * Holds the default colors as strings and formats an integer color in the same form.
 */
package MITI.sdk.diagrams;

/**
 * Colors of a diagram, written "#RRGGBB".
 */
public final class Color {

	public static final String BLACK = "#000000";
	public static final String WHITE = "#FFFFFF";
	/** Default fill of shapes (notes). */
	public static final String SHAPE_FILL = "#FFFFE1";
	/** Default border of shapes (notes). */
	public static final String SHAPE_BORDER = "#808080";

	private Color() {
	}

	/**
	 * @param rgb a color as 0xRRGGBB
	 * @return the color as "#RRGGBB"
	 */
	public static String getColor(int rgb) {
		// Masks to the low 24 bits and pads to six uppercase hex digits, so 255 gives "#0000FF".
		return String.format("#%06X", rgb & 0xFFFFFF);
	}
}
