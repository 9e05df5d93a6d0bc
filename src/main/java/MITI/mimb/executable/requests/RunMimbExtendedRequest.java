/*
 * Carries a request to run an import, an export or both, with the command line file, log level,
 * cache reset mode and validation level as attributes and each bridge run as an optional child
 * element. parse reads the attributes after Request's common ones and then hands each child to a
 * new BridgeRunRequest; serializeTo writes them back and appends a child only for a run that is
 * set.
 */
package MITI.mimb.executable.requests;

import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The client asks to run an import, an export, or an import followed by an export; the
 * element holds an ImportRequest and an ExportRequest child in the form of a BridgeRunRequest.
 */
public class RunMimbExtendedRequest extends Request
{
	private String commandLineFile = "";
	private String logLevel = "";
	private String resetCache = "";
	/**
	 * Starts at the default level, which stays in place when the XML has no validationLevel
	 * attribute.
	 */
	private MIRValidationLevel.Enum validationLevel = MIRValidationLevel.getDefaultLevel();
	private BridgeRunRequest importRequest = null;
	private BridgeRunRequest exportRequest = null;

	@Override
	public void parse(Element element)
	{
		super.parse(element);
		commandLineFile = element.getAttribute("commandLineFile");
		logLevel = element.getAttribute("logLevel");
		resetCache = element.getAttribute("resetCache");
		// hasAttribute is checked because getAttribute gives an empty string for a missing
		// attribute instead of leaving the default alone.
		if(element.hasAttribute("validationLevel"))
			validationLevel = MIRValidationLevel.getByName(element.getAttribute("validationLevel"));
		// Either run may be absent: a request with only an ImportRequest child leaves
		// exportRequest null.
		importRequest = parseBridgeRequest(XmlUtil.getFirstElement(element, "ImportRequest"));
		exportRequest = parseBridgeRequest(XmlUtil.getFirstElement(element, "ExportRequest"));
	}

	private BridgeRunRequest parseBridgeRequest(Element element)
	{
		// A missing child gives a null run rather than an empty one, so callers can tell an absent
		// direction apart.
		if(element == null)
			return null;
		BridgeRunRequest request = new BridgeRunRequest();
		request.parse(element);
		return request;
	}

	@Override
	protected void serializeTo(Document document, Element element)
	{
		super.serializeTo(document, element);
		element.setAttribute("commandLineFile", commandLineFile);
		element.setAttribute("logLevel", logLevel);
		element.setAttribute("resetCache", resetCache);
		// Always written, so a request parsed without the attribute comes back out with the
		// default level named explicitly.
		element.setAttribute("validationLevel", validationLevel.getName());
		if(importRequest != null)
			importRequest.serialize(document, XmlUtil.appendNewElement(element, null, "ImportRequest"));
		if(exportRequest != null)
			exportRequest.serialize(document, XmlUtil.appendNewElement(element, null, "ExportRequest"));
	}

	@Override
	public String toString()
	{
		return toString("RunMimbExtendedRequest");
	}

	public String getCommandLineFile()
	{
		return commandLineFile;
	}

	public void setCommandLineFile(String commandLineFile)
	{
		this.commandLineFile = commandLineFile;
	}

	public String getLogLevel()
	{
		return logLevel;
	}

	public void setLogLevel(String logLevel)
	{
		this.logLevel = logLevel;
	}

	/**
	 * @return CLEAN_XMI_ONLY, CLEAN_ALL, or anything else to keep the caches
	 */
	public String getResetCache()
	{
		return resetCache;
	}

	public void setResetCache(String resetCache)
	{
		this.resetCache = resetCache;
	}

	public MIRValidationLevel.Enum getValidationLevel()
	{
		return validationLevel;
	}

	public void setValidationLevel(MIRValidationLevel.Enum validationLevel)
	{
		this.validationLevel = validationLevel;
	}

	public BridgeRunRequest getImportRequest()
	{
		return importRequest;
	}

	public void setImportRequest(BridgeRunRequest importRequest)
	{
		this.importRequest = importRequest;
	}

	public BridgeRunRequest getExportRequest()
	{
		return exportRequest;
	}

	public void setExportRequest(BridgeRunRequest exportRequest)
	{
		this.exportRequest = exportRequest;
	}
}
