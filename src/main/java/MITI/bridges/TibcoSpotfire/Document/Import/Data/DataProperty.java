/*
 * Reads one data property definition: its name, its description, the full type name of its value,
 * a value string for the types it can render as text, a raw attributes value and an optional data
 * type node. The value type is read first because it decides how the Value field is read.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemColor;
import MITI.bridges.dom.MIRDOMElement;
import MITI.messages.MIRModelBridge.BLIB;

public class DataProperty extends DocumentNode
{
	private String name;
	private String description;
	/**
	 * Defaults to empty so the equals chain below works when no ValueType child exists. The empty
	 * name then falls into the final branch and is logged as unsupported.
	 */
	private String valueType = "";
	private String value;
	private String attributes;
	private DataType datatype;
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		this.name = util.getFieldStringValue(element, "Name");
		this.description = util.getFieldStringValue(element, "Description");
		MIRDOMElement valueTypeElement = util.getChildFieldObject(element, "ValueType");
		if (valueTypeElement != null)
		{
			valueType = valueTypeElement.getAttribute("FullTypeName");
		}
		
		// Only String, Int32 and Double produce a value. A string is read straight from Value,
		// while Int32 and Double are read from the m_value field nested under Value. Every other
		// recognised type leaves value unchanged, which is null on a fresh property.
		if (this.valueType.equals("System.String"))
			this.value = util.getFieldStringValue(element, "Value");
		else if (this.valueType.equals("System.Int32"))
			this.value = util.getFieldStringValue(util.getChildFieldObject(element, "Value"), "m_value");
		else if (this.valueType.equals("System.Double"))
			this.value = util.getFieldStringValue(util.getChildFieldObject(element, "Value"), "m_value");
		else if (this.valueType.equals("System.Boolean"))
			util.getChildFieldObject(element, "Value");
		else if (this.valueType.equals("Spotfire.Dxp.Data.BinaryLargeObject"))
		{
			MIRDOMElement valueElement = util.getChildFieldObject(element, "Value");
			if (valueElement != null)
			{
				MIRDOMElement blobElement = util.getChildFieldObject(valueElement, "EmbeddedBlob");
				if (blobElement != null)
					util.getFieldStringValue(blobElement, "Id");
			}
		}
		else if (this.valueType.equals("Spotfire.Dxp.Data.DataColumnType"))
		{
		}
		else if (this.valueType.equals("Spotfire.Dxp.Data.DataType"))
		{
			DataType datatype = (DataType)util.parseObject(util.getChildFieldObject(element, "Value"));
		}
		else if (this.valueType.equals("System.Drawing.Color"))
		{
			SystemColor color = (SystemColor)util.parseObject(util.getChildFieldObject(element, "Value"));
		}
		else if (this.valueType.equals("System.Collections.IComparer"))
		{
		}
		else if (this.valueType.equals("Spotfire.Dxp.Data.Formatters.IDataFormatter"))
		{
		}
		else if (this.valueType.equals("System.Collections.IEnumerable"))
		{
		}
		else if (this.valueType.equals("System.Object"))
		{
		}
		else if (this.valueType.equals("System.Object[]"))
		{
		}
		else
		{
			// Unrecognised type names, including the empty default, are only logged at debug
			// level, and parsing goes on with the attributes and data type.
			BLIB.DBG_DEBUG.log("Unsupported DataProperty valueType: " + this.valueType);
		}
		
		MIRDOMElement attributesElement = util.getChildFieldObject(element, "Attributes");
		if (attributesElement != null)
			this.attributes = attributesElement.getAttribute("Value");
		
		MIRDOMElement dataTypeElement = util.getChildFieldObject(element, "DataType");
		// This DataType comes from the DataType field, which is separate from the Value field read
		// above for the Spotfire.Dxp.Data.DataType value type.
		if (dataTypeElement != null)
			this.datatype = (DataType)util.parseObject(dataTypeElement);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * There is no setter, so valueType changes only through parse.
	 */
	public String getValueType()
	{
		return valueType;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getAttributes()
	{
		return attributes;
	}

	public void setAttributes(String attributes)
	{
		this.attributes = attributes;
	}

	public DataType getDatatype()
	{
		return datatype;
	}

	public void setDatatype(DataType datatype)
	{
		this.datatype = datatype;
	}
	
	public String toString()
	{
		// Returns only the name, so it is null for a property that was never parsed.
		return this.name;
	}
}
