/*
 * Carries a request for the metamodel mapping between an import bridge and an export bridge, with
 * a mapping file, join type and merge flag, as XML attributes. parse and serializeTo each handle
 * Request's common attributes first, then these five; the text fields are passed through as read,
 * so a missing attribute is simply empty.
 */
package MITI.mimb.executable.requests;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client asks for the metamodel mapping between an import and an export bridge, read from a
 * mapping file.
 */
public class GetMetamodelMappingRequest extends Request
{
	/**
	 * All four text fields start empty so that serializeTo writes no null attribute value on an
	 * object whose setters were never called.
	 */
	private String importBridgeId = "";
	private String exportBridgeId = "";
	private String mappingFile = "";
	private String mappingJoinType = "";
	private boolean mergeModels = false;

	@Override
	public void parse(Element element)
	{
		super.parse(element);
		importBridgeId = element.getAttribute("importBridgeIdentifier");
		exportBridgeId = element.getAttribute("exportBridgeIdentifier");
		mappingFile = element.getAttribute("mappingFile");
		mappingJoinType = element.getAttribute("mappingJoinType");
		// Only the exact text true sets mergeModels; absence or any other value leaves it false.
		mergeModels = element.getAttribute("mergeModels").equals("true");
	}

	@Override
	protected void serializeTo(Document document, Element element)
	{
		super.serializeTo(document, element);
		element.setAttribute("importBridgeIdentifier", importBridgeId);
		element.setAttribute("exportBridgeIdentifier", exportBridgeId);
		element.setAttribute("mappingFile", mappingFile);
		element.setAttribute("mappingJoinType", mappingJoinType);
		element.setAttribute("mergeModels", mergeModels ? "true" : "false");
	}

	@Override
	public String toString()
	{
		return toString("GetMetamodelMappingRequest");
	}

	public String getImportBridgeId()
	{
		return importBridgeId;
	}

	public void setImportBridgeId(String importBridgeId)
	{
		this.importBridgeId = importBridgeId;
	}

	public String getExportBridgeId()
	{
		return exportBridgeId;
	}

	public void setExportBridgeId(String exportBridgeId)
	{
		this.exportBridgeId = exportBridgeId;
	}

	public String getMappingFile()
	{
		return mappingFile;
	}

	public void setMappingFile(String mappingFile)
	{
		this.mappingFile = mappingFile;
	}

	public String getMappingJoinType()
	{
		return mappingJoinType;
	}

	public void setMappingJoinType(String mappingJoinType)
	{
		this.mappingJoinType = mappingJoinType;
	}

	public boolean getMergeModels()
	{
		return mergeModels;
	}

	public void setMergeModels(boolean mergeModels)
	{
		this.mergeModels = mergeModels;
	}
}
