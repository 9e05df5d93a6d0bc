package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * Positions and sizes parse as int. A missing attribute reads as 0, but non-numeric text throws
 * NumberFormatException.
 */
public class JobNoteWrapper {
	private Element _element;
	
	public JobNoteWrapper(Element element) {
		this._element = element;
	}
	
	public String getText() {
		return _element.getAttribute("text");
	}
	
	public int getPosX() {
		String x = _element.getAttribute("posX");
		if (x.isEmpty())		// x="0" and empty x are equivalent
			x = "0";		
		return Integer.parseInt(x);
	}
	
	public int getPosY() {
		String y = _element.getAttribute("posY");
		if (y.isEmpty())		// y="0" and empty y are equivalent
			y = "0";
		return Integer.parseInt(y);
	}
	
	public int getHeight() {
		String h = _element.getAttribute("sizeHeight");
		if (h.isEmpty())		// height="0" and empty height are equivalent
			h = "0";
		return Integer.parseInt(h);
	}
	
	public int getWidth() {
		String w = _element.getAttribute("sizeWidth");
		if (w.isEmpty())		// width="0" and empty width are equivalent
			w = "0";		
		return Integer.parseInt(w);		
	}
}
