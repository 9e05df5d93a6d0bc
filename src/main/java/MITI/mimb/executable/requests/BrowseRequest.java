/*
 * Extends TestRequest with the browse file, the parameter to browse and a validation level. parse
 * reads them from the element's attributes after the parent's own, and serializeTo writes them
 * back, so a request survives a round trip through XML.
 */
package MITI.mimb.executable.requests;

import MITI.sdk.validation.MIRValidationLevel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client asks a bridge to browse one of its parameters (the models of a repository, the
 * schemas of a database ...), the answer being written to the browse file.
 */
public class BrowseRequest extends TestRequest
{
	private String browseFile = "";
	private String browseParameterIdentifier = "";
	private MIRValidationLevel.Enum validationLevel = MIRValidationLevel.getDefaultLevel();

	@Override
	public void parse(Element element)
	{
		super.parse(element);
		// getAttribute gives "" for a missing attribute, the same as the default, so an absent
		// browse file or parameter identifier reads as empty.
		browseFile = element.getAttribute("browseFile");
		browseParameterIdentifier = element.getAttribute("browseParameterIdentifier");
		// The level is replaced only when the attribute is given; otherwise the default level
		// stays.
		if(element.hasAttribute("validationLevel"))
			validationLevel = MIRValidationLevel.getByName(element.getAttribute("validationLevel"));
	}

	@Override
	protected void serializeTo(Document document, Element element)
	{
		super.serializeTo(document, element);
		element.setAttribute("browseFile", browseFile);
		element.setAttribute("browseParameterIdentifier", browseParameterIdentifier);
		// The level is always written, so a parsed request carries an explicit level even when its
		// source had none.
		element.setAttribute("validationLevel", validationLevel.getName());
	}

	@Override
	public String toString()
	{
		return toString("BrowseRequest");
	}

	public String getBrowseFile()
	{
		return browseFile;
	}

	public void setBrowseFile(String browseFile)
	{
		this.browseFile = browseFile;
	}

	public String getBrowseParameterIdentifier()
	{
		return browseParameterIdentifier;
	}

	/**
	 * Sets the identifier that parse reads from browseParameterIdentifier.
	 */
	public void setBowseParameterIdentifier(String browseParameterIdentifier)
	{
		this.browseParameterIdentifier = browseParameterIdentifier;
	}

	public MIRValidationLevel.Enum getValidationLevel()
	{
		return validationLevel;
	}

	public void setValidationLevel(MIRValidationLevel.Enum validationLevel)
	{
		this.validationLevel = validationLevel;
	}
}
