/*
 * Holds the drawing style of a box, starting with a white fill, a black one-unit border, full
 * opacity and a default font in black. copyGraphicalInfo copies another style field by field, and
 * the copy constructor uses it.
 */
package MITI.sdk.diagrams;

/**
 * How a box is drawn: fill, border, opacity, font and font color.
 */
public class BoxStyle {

	private String fillColor = Color.WHITE;
	private String borderColor = Color.BLACK;
	private int borderSize = 1;
	private double opacity = 1.0;
	private String fontColor = Color.BLACK;
	private DiagramFont font = new DiagramFont();

	public BoxStyle() {
	}

	/**
	 * Opacity, font color and font keep their defaults.
	 */
	public BoxStyle(String fillColor, String borderColor, int borderSize) {
		this.fillColor = fillColor;
		this.borderColor = borderColor;
		this.borderSize = borderSize;
	}

	public BoxStyle(BoxStyle style) {
		copyGraphicalInfo(style);
	}

	public void copyGraphicalInfo(BoxStyle style) {
		fillColor = style.fillColor;
		borderColor = style.borderColor;
		borderSize = style.borderSize;
		opacity = style.opacity;
		fontColor = style.fontColor;
		// A fresh font is filled from the source, so the two styles do not share a DiagramFont
		// instance; setFont, by contrast, stores the given object itself.
		font = new DiagramFont();
		font.copyGraphicalInfo(style.font);
	}

	public String getFillColor() {
		return fillColor;
	}

	public void setFillColor(String fillColor) {
		this.fillColor = fillColor;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public int getBorderSize() {
		return borderSize;
	}

	public void setBorderSize(int borderSize) {
		this.borderSize = borderSize;
	}

	public double getOpacity() {
		return opacity;
	}

	public void setOpacity(double opacity) {
		// Stored without a range check.
		this.opacity = opacity;
	}

	public String getFontColor() {
		return fontColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public DiagramFont getFont() {
		return font;
	}

	public void setFont(DiagramFont font) {
		this.font = font;
	}
}
