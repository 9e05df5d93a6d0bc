package MITI.sdk.diagrams;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;
import java.util.HashMap;

/**
 * This object represents a font used in a box within a {@link MITI.sdk.diagrams Diagram}.
 * 
 *
 */
public class DiagramFont {
	/** Transient field holding FontMetrics object for calculations */
	private transient FontMetrics metrics = null;

	/** Name of the font */
	private String name;
	
	/** Point size of the font */
	private int size;
	
	/** Is font bold? */
	private boolean bold = false;

	/** Is font italic? */
	private boolean italic = false;
	
	/** Is font strikeout? */
	private boolean strikeout = false;
	
	/** Is font underlined? */
	private boolean underlined = false;

	/**
	 * Create empty default font with size and name
	 */
	public DiagramFont() {
		this("Arial", 12);
	}
	
	/**
	 * Create empty font with size and name
	 * 
	 * @param name The name of the font.
	 * @param size The point size of the font.
	 */
	public DiagramFont(String name, int size) {
		this.name = name;
		this.size = size;
	}

	/**
	 * Copies font information from another font (isn't included in equals or hashcode methods).
	 * 
	 * @param font DiagramFont to copy information from.
	 */
	public void copyGraphicalInfo(DiagramFont font) {
		name = font.name;
		size = font.size;
		bold = font.bold;
		italic = font.italic;
		strikeout = font.strikeout;
		underlined = font.underlined;
		metrics = null;
	}

	/**
	 * @return the name of the font.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the font name to set
	 */
	public void setName(String name) {
		this.name = name;
		// Every setter clears the cached metrics so the next getFontMetrics call rebuilds them for
		// the new attributes. Any new setter must do the same.
		metrics = null;
	}

	/**
	 * @return the point size of the font.
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size the font size to set
	 */
	public void setSize(int size) {
		this.size = size;
		metrics = null;
	}

	/**
	 * @return true if font is bold.
	 */
	public boolean isBold() {
		return bold;
	}

	/**
	 * @param bold true to make the font bold
	 */
	public void setBold(boolean bold) {
		this.bold = bold;
		metrics = null;
	}

	/**
	 * @return true if font is italic.
	 */
	public boolean isItalic() {
		return italic;
	}

	/**
	 * @param italic the font style: false = none, true = italic
	 */
	public void setItalic(boolean italic) {
		this.italic = italic;
		metrics = null;
	}

	/**
	 * @return true if font is strikeout.
	 */
	public boolean isStrikeout() {
		return strikeout;
	}

	/**
	 * @param strikeout true to implement strikeout
	 */
	public void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
		metrics = null;
	}

	/**
	 * @return true if font is underlined.
	 */
	public boolean isUnderlined() {
		return underlined;
	}

	/**
	 * @param underlined true to implement underline
	 */
	public void setUnderlined(boolean underlined) {
		this.underlined = underlined;
		metrics = null;
	}

	/**
	 * Constructs a Java font object using the several member elements to describe the actual font
	 * 
	 * @return A Java Font object.  Note: NO METRIC for the font is available.
	 */
	private java.awt.Font getJavaFont() {
		/* Create the base font object with name, style and size */
		int style = 0;
		if (isBold())
			style |= Font.BOLD;
		if (isItalic())
			style |= Font.ITALIC;
		// Bold and italic combine as bits; both set gives Font.BOLD | Font.ITALIC.
		java.awt.Font font = new Font(getName(), style, size);
		
		/* Now need to create modified versions if underline and/or strike through */
		HashMap<TextAttribute, Object> attrMap = new HashMap<TextAttribute, Object>();
		if (isUnderlined())
			attrMap.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		if (isStrikeout())
			attrMap.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		// Underline and strikethrough are not style bits, so they are applied as text attributes
		// on a derived font. The base font is used as is when neither is set.
		if (!attrMap.isEmpty())
			font = font.deriveFont(attrMap);
		return font;
	}

	/**
	 * Gets FontMetrics for this font.
	 */
	protected FontMetrics getFontMetrics() {
		// Metrics are built lazily and cached until an attribute changes. The Canvas serves only
		// as a source of FontMetrics.
		if (metrics == null)
			metrics = new Canvas().getFontMetrics(getJavaFont());
	
		return metrics;
	}
	
	/**
	 * Gets the height of the font.
	 */
	public int getHeight() {
		return getFontMetrics().getHeight();
	}

	/**
	 * Gets the text width for this font.
	 * 
	 * @param text The text from which to get width of.
	 * 
	 * @return Width of passed string for the current font.
	 */
	public int getTextWidth(String text) {
		return getFontMetrics().stringWidth(text);
	}

	/**
	 * Gets the text height for this font.
	 * 
	 * @param text The text from which to get length of.
	 * @param wrapWidth The wrapping width of the text.
	 * 
	 * @return Height of passed string for the current font.
	 */
	public double getTextHeight(String text, int wrapWidth) {
		if (text.length() == 0)
			return 0.0;
		AttributedString astr = new AttributedString(text);
		astr.addAttribute(TextAttribute.FONT, getJavaFont());
		// Uses an identity transform with antialiasing and fractional metrics on.
		FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);
		LineBreakMeasurer measurer = new LineBreakMeasurer(astr.getIterator(), frc);
		int endIndex = astr.getIterator().getEndIndex();

		double textLength = 0.0;
		// Counts wrapped lines and multiplies by the font height. For example, text that wraps to
		// 3 lines at height 15 gives 45.0.
		while (measurer.getPosition() < endIndex) {
			measurer.nextLayout(wrapWidth);

			/* Each wrapped line adds one font height */
			textLength += getFontMetrics().getHeight();
		}

		return textLength;
	}

	/**
	 * Gets the offset used for text placement, the font's maximum descent.
	 * 
	 * @return int containing offset.
	 */
	public int getOffset() {
		return getFontMetrics().getMaxDescent();
	}
}
