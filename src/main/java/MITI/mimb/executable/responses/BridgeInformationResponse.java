/*
 * Describes one import or export bridge: its id, display name, direction, description, a
 * BridgeSpecification and its Parameters. The XML constructor reads all of these from a response
 * element, turning each BridgeParameter child, with its possible values, file extensions and
 * default, saved and historical values, into a Parameter. Setters give a second way to fill the
 * object. printTo(Node, ...) writes the same structure back as XML and skips hidden parameters,
 * while printTo(StringBuffer) writes a bracketed text listing. Both printers call
 * getBridgeDescription, which builds the description from the specification on first use if none
 * was read, so specification and parameters must be set before either printer runs.
 */
package MITI.mimb.executable.responses;

import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.Mimb.MIMB;
import MITI.server.services.common.LogEvent;
import MITI.util.XmlUtil;
import MITI.util.xml.SoapUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Return the information of an import or an export bridge.
 */
public class BridgeInformationResponse extends Response
{
	// attributes
	private String bridgeId;
	private String bridgeDisplayName;
	/**
	 * An empty value means the description has not been built yet; getBridgeDescription then fills
	 * it in place.
	 */
	private String bridgeDescription;
	private boolean isExport;
	/**
	 * Stays null when the XML has no Specification child or nothing has been set;
	 * getBridgeDescription and both printers read from it.
	 */
	private BridgeSpecification specification;
	private Parameters parameters;


	/**
	 * Constructor.
	 */
	public BridgeInformationResponse()
	{
		// The description starts empty so that getBridgeDescription will generate it. The other
		// reference fields stay null until the setters are called.
		this.bridgeDescription="";
	}

	/**
	 * Parse the response element.
	 */
	public BridgeInformationResponse(String language, Element eGetBridgeSpecResponse)
	{
		// The base class receives the language and the element before the bridge attributes are
		// read here.
		super(language, eGetBridgeSpecResponse);

		this.bridgeId = eGetBridgeSpecResponse.getAttribute("bridgeIdentifier");
		this.bridgeDisplayName  = eGetBridgeSpecResponse.getAttribute("bridgeDisplayName");
		// Only the exact text EXPORT marks an export bridge; any other direction, or no attribute,
		// means import.
		this.isExport = eGetBridgeSpecResponse.getAttribute("direction").equals("EXPORT");
		// A missing description attribute gives an empty string, which later makes
		// getBridgeDescription build one from the specification.
		this.bridgeDescription = eGetBridgeSpecResponse.getAttribute("description");

		// specification
		Element eSpecification = XmlUtil.getFirstElement(eGetBridgeSpecResponse, "Specification");
		if (eSpecification != null)
		{
			// The bridge id read above also becomes the specification's own id. isMultiModel is
			// true only for the exact text "true".
			this.specification = new BridgeSpecification(
				eSpecification.getAttribute("productWeb"),
				eSpecification.getAttribute("productCompany"),
				eSpecification.getAttribute("productName"),
				eSpecification.getAttribute("productVersion"),
				eSpecification.getAttribute("methodology"),
				bridgeId,
				eSpecification.getAttribute("version"),
				eSpecification.getAttribute("bridgeTooltip"),
				eSpecification.getAttribute("isMultiModel").equals("true")
			);
		}
		
		// parameters
		this.parameters = new Parameters();
		List parameterList = XmlUtil.getChildElements(eGetBridgeSpecResponse, "BridgeParameter");
		if (parameterList != null)
		{
			Iterator iterator = parameterList.iterator();
			while (iterator.hasNext())
			{
				Element eBridgeParameter = (Element)iterator.next();
				String name = eBridgeParameter.getAttribute("bridgeParameterIdentifier");
				String displayName = eBridgeParameter.getAttribute("displayName");
				// valueOf needs the type attribute to match an enum constant name exactly; an
				// unknown or missing type throws IllegalArgumentException out of the constructor.
				Parameter.Type type = Parameter.Type.valueOf(eBridgeParameter.getAttribute("type"));
				boolean mandatory = eBridgeParameter.getAttribute("mandatory").equals("true");
				String description = eBridgeParameter.getAttribute("description");
				boolean transferable = eBridgeParameter.getAttribute("transferable").equals("true");
				// openMode is read only for FILE and DIRECTORY parameters. Other types keep
				// DEFAULT and ignore any openMode attribute.
				Parameter.OpenMode openMode = Parameter.OpenMode.DEFAULT;
				if (type == Parameter.Type.FILE || type == Parameter.Type.DIRECTORY)
					openMode = Parameter.OpenMode.valueOf(eBridgeParameter.getAttribute("openMode"));

				// A LinkedHashMap keeps the possible values in document order, and printTo writes
				// them back in that order. If an identifier repeats, the later value replaces the
				// earlier one but the entry keeps its first position.
				Map possibleValues = new LinkedHashMap();
				List possibleValueList = XmlUtil.getChildElements(eBridgeParameter, "PossibleValue");
				if (possibleValueList != null)
				{
					Iterator possibleValueIterator = possibleValueList.iterator();
					while (possibleValueIterator.hasNext())
					{
						Element ePossibleValue = (Element)possibleValueIterator.next();
						String id = ePossibleValue.getAttribute("identifier");
						String value = XmlUtil.getElementValue(ePossibleValue);
						possibleValues.put(id, value);
					}
				}

				ArrayList fileExtensionsList = new ArrayList();
				List valueList = XmlUtil.getChildElements(eBridgeParameter, "FileExtension");
				if (valueList != null)
				{
					Iterator ite = valueList.iterator();
					while (ite.hasNext())
					{
						Element e = (Element)ite.next();
						String value = XmlUtil.getElementValue(e);
						fileExtensionsList.add(value);
					}
				}
				// The extension list is converted to an array for the Parameter constructor; a
				// parameter with no FileExtension children gets an empty array.
				String[] fileExtensions =  (String[])fileExtensionsList.toArray(new String[fileExtensionsList.size()]);

				// The default value is never null: a missing DefaultValue element, or one with
				// null content, leaves the empty string.
				String defaultValue = "";
				Element eValue = XmlUtil.getFirstElement(eBridgeParameter, "DefaultValue");
				if (eValue != null)
				{
					String value = XmlUtil.getElementValue(eValue);
					if (value != null)
						defaultValue = value;
				}

				// Unlike the default value, the saved value stays null when it is absent, and both
				// printers emit it only when it is non-null.
				String savedValue = null;
				eValue = XmlUtil.getFirstElement(eBridgeParameter, "SavedValue");
				if (eValue != null)
				{
					String value = XmlUtil.getElementValue(eValue);
					if (value != null)
						savedValue = value;
				}

				// Null historical entries are dropped, so the list holds only non-null strings in
				// document order.
				ArrayList historicalValues = new ArrayList();
				valueList = XmlUtil.getChildElements(eBridgeParameter, "HistoricalValue");
				if (valueList != null)
				{
					Iterator ite = valueList.iterator();
					while (ite.hasNext())
					{
						Element e = (Element)ite.next();
						String value = XmlUtil.getElementValue(e);
						if (value != null)
							historicalValues.add(value);
					}
				}

				Parameter parameter = new Parameter(name, displayName, description, defaultValue, type, mandatory, fileExtensions, openMode, transferable, possibleValues, savedValue,historicalValues);
				parameters.addParameter(parameter);
			}
		}
	}
	
	/**
	 * Set the bridge ID.
	 */
	public void setBridgeId(String id)
	{
		this.bridgeId=id;
	}

	/**
	 * Set the bridge display name.
	 */
	public void setBridgeDisplayName(String name)
	{
		this.bridgeDisplayName=name;
	}

	/**
	 * Set whether the bridge is an export bridge.
	 */
	public void setIsExport(boolean isExport)
	{
		this.isExport=isExport;
	}

	/**
	 * Set the bridge specification.
	 */
	public void setSpecification(BridgeSpecification specification)
	{
		this.specification=specification;
	}

	/**
	 * Set the list of parameters.
	 */
	public void setParameters(Parameters parameters)
	{
		this.parameters=parameters;
	}

	/**
	 * Get the bridge ID.
	 */
	public String getBridgeId()
	{
		return bridgeId;
	}
	
	/**
	 * Get the bridge display name.
	 */
	public String getBridgeDisplayName()
	{
		return bridgeDisplayName;
	}
	
	/**
	 * Get whether the bridge is an export bridge.
	 */
	public boolean isExport()
	{
		return isExport;
	}
	
	/**
	 * Get the bridge specification.
	 */
	public BridgeSpecification getSpecification()
	{
		return specification;
	}
	
	/**
	 * Get the list of parameters.
	 */
	public Parameters getParameters()
	{
		return parameters;
	}

	/**
	 * Get the bridge description.
	 */
	public String getBridgeDescription()
	{
		// The description is built only while the field is empty and is then kept in the field, so
		// later calls return the same text. For an export bridge the text is the
		// export-specification line and a newline, the model-export text with an empty third
		// argument, the export-bridge line and a newline, and finally a blank line followed by the
		// tooltip.
		if (bridgeDescription.isEmpty())
		{
			// description about the bridge
			if (isExport)
			{
				bridgeDescription+=MIMB.TOOL_EXPORT_SPECIFICATION.toString(
							specification.getProductCompany(),
							specification.getProductName(),
							specification.getProductVersion(),
							specification.getProductWeb()
						)+"\n";
				bridgeDescription+=MIMB.TOOL_MODEL_EXPORT.toString(
							specification.getProductMethodology(),
							bridgeDisplayName,
							""
						);
				bridgeDescription+=MIMB.TOOL_EXPORT_BRIDGE.toString(
							bridgeId,
							specification.getBridgeVersion()
							)+"\n";
			}
			else
			{
				bridgeDescription+=MIMB.TOOL_IMPORT_SPECIFICATION.toString(
								specification.getProductCompany(),
								specification.getProductName(),
								specification.getProductVersion(),
								specification.getProductWeb()
							)+"\n";
				bridgeDescription+=MIMB.TOOL_MODEL_IMPORT.toString(
							specification.getProductMethodology(),
							bridgeDisplayName,
							""
						);
				bridgeDescription+=MIMB.TOOL_IMPORT_BRIDGE.toString(
							bridgeId,
							specification.getBridgeVersion()
							)+"\n";
			}
			// Both directions end with a newline and then the specification's tooltip.
			bridgeDescription+="\n"+specification.getBridgeToolTip();
		}
		return bridgeDescription;
	}
	
	/**
	 * Print in XML into the specified parent node.
	 */
	public Element printTo(Node parent,Collection<LogEvent> events)
	{
		// When parent is null, the element goes under the inherited document field.
		Element eGetBridgeResponse=XmlUtil.appendNewElement(parent==null?document:parent,null,"GetBridgeInformationResponse");
		eGetBridgeResponse.setAttribute("xmlns",SoapUtil.NS_MIMB_EXE.getUri());
		eGetBridgeResponse.setAttribute("bridgeIdentifier",getBridgeId());
		eGetBridgeResponse.setAttribute("bridgeDisplayName",getBridgeDisplayName());
		eGetBridgeResponse.setAttribute("direction",isExport?"EXPORT":"IMPORT");
		// Reading the description here may build it and store it, so the attribute holds the
		// generated text when none was parsed.
		eGetBridgeResponse.setAttribute("description",getBridgeDescription());
		
		// specifications
		Element eSpecification = XmlUtil.appendNewElement(eGetBridgeResponse, null, "Specification");
		eSpecification.setAttribute("version", specification.getBridgeVersion());
		eSpecification.setAttribute("methodology", specification.getProductMethodology());
		eSpecification.setAttribute("productName", specification.getProductName());
		eSpecification.setAttribute("productVersion", specification.getProductVersion());
		eSpecification.setAttribute("productCompany", specification.getProductCompany());
		eSpecification.setAttribute("productWeb", specification.getProductWeb());
		eSpecification.setAttribute("isMultiModel", specification.getMultiModel()?"true":"false");
		
		// parameters
		Iterator iterator = parameters.iterator();
		while (iterator.hasNext())
		{
			Parameter parameter = (Parameter)iterator.next();
			// Hidden parameters are left out of the XML, but the text printer lists every
			// parameter.
			if (parameter.isHidden())
				continue;
			
			Element eParameter = XmlUtil.appendNewElement(eGetBridgeResponse, null, "BridgeParameter");
			eParameter.setAttribute("bridgeParameterIdentifier", parameter.getName());
			eParameter.setAttribute("displayName", parameter.getDisplayName());
			eParameter.setAttribute("type", parameter.getType().toString());
			eParameter.setAttribute("mandatory", parameter.isMandatory()?"true":"false");
			eParameter.setAttribute("description", parameter.getDescription());
			// openMode is written only for FILE and DIRECTORY parameters, matching the
			// constructor, which reads it only for those types.
			if (parameter.getType() == Parameter.Type.FILE || parameter.getType() == Parameter.Type.DIRECTORY)
			{
				eParameter.setAttribute("transferable", parameter.isTransferable()?"true":"false");
				eParameter.setAttribute("openMode", parameter.getOpenMode().toString());
			}

			// possible values for enumerated parameters
			if (parameter.getType() == Parameter.Type.ENUMERATED)
			{
				Map possibleValues = parameter.getPossibleValues();
				if (possibleValues != null)
				{
					Iterator possibleValuesIterator = possibleValues.keySet().iterator();
					while (possibleValuesIterator.hasNext())
					{
						String id = (String)possibleValuesIterator.next();
						String value = (String)possibleValues.get(id);
						Element ePossibleValue = XmlUtil.appendNewElement(eParameter, null, "PossibleValue") ;
						ePossibleValue.setAttribute("identifier", id) ;
						XmlUtil.setElementValue(ePossibleValue, value);
					}
				}
			}
			// file extensions for file parameters
			else if (parameter.getType() == Parameter.Type.FILE || parameter.getType() == Parameter.Type.DIRECTORY)
			{
				List fileExtensions = parameter.getFileExtensions();
				if (fileExtensions != null)
				{
					Iterator ite = fileExtensions.iterator();
					while (ite.hasNext())
					{
						String value = (String)ite.next();
						Element eFileExtension = XmlUtil.appendNewElement(eParameter,null, "FileExtension");
						XmlUtil.setElementValue(eFileExtension,value);
					}
				}
			}
	
			// default value
			Element eDefaultValue = XmlUtil.appendNewElement(eParameter, null, "DefaultValue");
			XmlUtil.setElementValue(eDefaultValue,parameter.getDefaultValue());
	
			// saved value
			if (parameter.getSavedValue() != null)
			{
				Element eSavedValue = XmlUtil.appendNewElement(eParameter, null, "SavedValue") ;
				XmlUtil.setElementValue(eSavedValue,parameter.getSavedValue());
			}
	
			// historical value
			List historicalValues = parameter.getHistoricalValues();
			// Unlike the text printer, this loop does not check the historical list for null or
			// emptiness; an empty list simply adds no elements.
			Iterator ite = historicalValues.iterator();
			while (ite.hasNext())
			{
				String value = (String)ite.next();
				Element eHistoricalValue = XmlUtil.appendNewElement(eParameter,null, "HistoricalValue");
				XmlUtil.setElementValue(eHistoricalValue,value);
			}
		}
		return eGetBridgeResponse;
	}
	
	/**
	 * Writes a plain-text listing: the bridge id in brackets, the description, a [Bridge
	 * Specification] block, and a [Bridge Parameters] block with one indented section for each
	 * parameter, hidden ones included.
	 */
	public void printTo(StringBuffer buffer)
	{
		BridgeSpecification specification = getSpecification();
		Parameters parameters = getParameters();
		// This call may build and store the description if it is still empty.
		String bridgeToolTip = getBridgeDescription();
		
        //specification
        buffer.append("["+this.getBridgeId() + "]").append("\n");
        buffer.append(bridgeToolTip).append("\n");
		buffer.append("[Bridge Specification]").append("\n");
		buffer.append("  version:" + specification.getBridgeVersion()).append("\n");
		buffer.append("  methodology:" + specification.getProductMethodology()).append("\n");
		buffer.append("  productName:" + specification.getProductName()).append("\n");
		buffer.append("  productVersion:" + specification.getProductVersion()).append("\n");
		buffer.append("  productCompany:" + specification.getProductCompany()).append("\n");
		buffer.append("  productWeb:" + specification.getProductWeb());
		// In the text form the multi-model flag prints as 1 or 0, not true or false.
		buffer.append("  isMultiModel:" + (specification.getMultiModel()?"1":"0")).append("\n");

		// iterate over the list of parameters
		buffer.append("[Bridge Parameters]");
		Iterator iterator = parameters.iterator();
		while (iterator.hasNext())
		{
			Parameter parameter = (Parameter)iterator.next();
			buffer.append("  [" + parameter.getName() + "]").append("\n");
			buffer.append("    displayName:" + parameter.getDisplayName()).append("\n");
			buffer.append("    type:" + parameter.getType().toString()).append("\n");
			buffer.append("    mandatory:" + (parameter.isMandatory()?"true":"false")).append("\n");
			buffer.append("    description:" + parameter.getDescription()).append("\n");
			if (parameter.getType() == Parameter.Type.FILE || parameter.getType() == Parameter.Type.DIRECTORY)
			{
				buffer.append("    transferable:" + (parameter.isTransferable()?"true":"false")).append("\n");
				buffer.append("    openMode:" + parameter.getOpenMode().toString()).append("\n");
			}
	
			// possible values for enumerated parameters
			// file extensions for file parameters
			// only one of them may be defined.
			if (parameter.getType() == Parameter.Type.ENUMERATED)
			{
				// The [Possible Values] header is printed even when the map is null. It is
				// followed by the identifiers only, one per line, without their values.
				buffer.append("    [Possible Values]").append("\n");
				Map possibleValues = parameter.getPossibleValues();
				if (possibleValues != null)
				{
					Iterator possibleValuesIterator = possibleValues.keySet().iterator();
					while (possibleValuesIterator.hasNext())
					{
						String id = (String)possibleValuesIterator.next();
						buffer.append("      " + id).append("\n");
					}
				}
			}
			else if (parameter.getType() == Parameter.Type.FILE || parameter.getType() == Parameter.Type.DIRECTORY)
			{
				// Extensions are joined on one line, each followed by a space; for example, xml
				// and xsd give "xml xsd " before the newline.
				buffer.append("    file extensions:");
				List fileExtensions = parameter.getFileExtensions();
				if (fileExtensions != null)
				{
					Iterator ite = fileExtensions.iterator();
					while (ite.hasNext())
					{
						String value = (String)ite.next();
						buffer.append(value + " ");
					}
				}
				buffer.append("\n");
			}
	
			// default value
			buffer.append("    default value:" + parameter.getDefaultValue()).append("\n");
	
			// saved value
			if (parameter.getSavedValue() != null)
				buffer.append("    saved value:" + parameter.getSavedValue()).append("\n");
	
			// historical values
			List historicalValues = parameter.getHistoricalValues();
			// The historical block, with its header and a trailing blank line, appears only when
			// the list is non-null and non-empty.
			if (historicalValues != null && !historicalValues.isEmpty())
			{
				buffer.append("    [Historical Values]").append("\n");
				Iterator ite = historicalValues.iterator();
				while (ite.hasNext())
				{
					String value = (String)ite.next();
					buffer.append("      " + value).append("\n");
				}
				buffer.append("\n");
			}
		}
	}
}
