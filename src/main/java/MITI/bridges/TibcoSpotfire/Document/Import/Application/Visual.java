/*
 * Parses one visual: its title, whether the title is shown, and its content. The title is either
 * parsed from a TitleExpression child or built from the Title string. The content is read from
 * InternalContent as a VisualContent and stays null when that child is missing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.VisualContent;
import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PreprocessorNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class Visual extends DocumentNode {
	private PreprocessorNode titleExpression;
	private VisualContent internalContent;
	private boolean showTitle;

	@Override
	public void parse(MIRDOMElement item, DOMUtil domUtil) {
		super.parse(item, domUtil);

        // Page passes its fallback Title string to setExpression, but this fallback passes it to
        // setPreProcessedExpression; code that reads titles must allow for that difference between
        // the two node types.
        MIRDOMElement titleExpressionElement= domUtil.getChildFieldObject(item, "TitleExpression");
		if(titleExpressionElement != null) {
			this.titleExpression= (PreprocessorNode) domUtil.parseObject(titleExpressionElement );
		} else {
        	String titleExpressionString= domUtil.getFieldStringValue(item, "Title");
			this.titleExpression= new PreprocessorNode();
			this.titleExpression.setPreProcessedExpression(titleExpressionString);
		}
        
        // ShowTitle is read as a boolean in every case, whichever way the title was obtained.
        this.showTitle= domUtil.getFieldBooleanValue(item, "ShowTitle");
        
		MIRDOMElement internalContentElement= domUtil.getChildFieldObject(item, "InternalContent");
		if(internalContentElement != null) {
			this.internalContent= (VisualContent) domUtil.parseObject(internalContentElement);
		}
	}

	public PreprocessorNode getTitleExpression() {
		return titleExpression;
	}


	public void setTitleExpression(PreprocessorNode titleExpression) {
		this.titleExpression = titleExpression;
	}


	public VisualContent getInternalContent() {
		return internalContent;
	}


	public void setInternalContent(VisualContent internalContent) {
		this.internalContent = internalContent;
	}


	public boolean isShowTitle() {
		return showTitle;
	}


	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}
	

}
