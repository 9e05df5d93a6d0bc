/*
 * Parses one page of the document: its title, its panels and its visuals. The title is set either
 * by parsing a TitleExpression child or by wrapping the plain Title string, while the panel and
 * visual collections stay null when their child elements are missing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PreprocessorNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class Page extends DocumentNode {
	private PreprocessorNode titleExpression;
	private PanelCollection panels;
	private VisualCollection visuals;
	
	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);
		
		// When no TitleExpression child exists, the else branch always creates a new
		// PreprocessorNode and passes the Title string to setExpression, even when that string is
		// missing.
		MIRDOMElement titleExpressionElement= domUtil.getChildFieldObject(item, "TitleExpression");
		if(titleExpressionElement != null) {
			this.titleExpression= (PreprocessorNode) domUtil.parseObject(titleExpressionElement);
		} else {
        	String titleExpressionString= domUtil.getFieldStringValue(item, "Title");
			this.titleExpression= new PreprocessorNode();
			this.titleExpression.setExpression(titleExpressionString);
		}

		MIRDOMElement panelsElement= domUtil.getChildFieldObject(item, "Panels");
		if(panelsElement != null) {
			this.panels= (PanelCollection) domUtil.parseObject(panelsElement);
		}

		MIRDOMElement visualsElement= domUtil.getChildFieldObject(item, "Visuals");		
		if(visualsElement != null) {
			this.visuals= (VisualCollection) domUtil.parseObject(visualsElement);
		}
	}


	public PreprocessorNode getTitleExpression() {
		return titleExpression;
	}


	public void setTitleExpression(PreprocessorNode titleExpression) {
		this.titleExpression = titleExpression;
	}


	public PanelCollection getPanels() {
		return panels;
	}

	public void setPanels(PanelCollection panels) {
		this.panels = panels;
	}

	public VisualCollection getVisuals() {
		return visuals;
	}


	public void setVisuals(VisualCollection visuals) {
		this.visuals = visuals;
	}
}
