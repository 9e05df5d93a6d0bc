/*
 * GUID node: parse reads eleven decimal text fields, "_a" to "_k", into one int and ten shorts,
 * and toString formats them as hexadecimal groups of 8-4-4-4-12 digits. equals(String) matches a
 * text GUID against both the hyphenated form and the compact form, ignoring case. Each field
 * parser turns null, empty or unparseable text into 0, and logs only the parse failures.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Framework;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;
import MITI.messages.MIRModelBridge.BLIB;

public class SystemGuid
	extends Node
{
	//*************************************************************************
	//*** SystemGuid														***
	//*************************************************************************

	private int		data1;
	private short	data2;
	private short	data3;
	private short	data4;
	private short	data5;
	private short	data6;
	private short	data7;
	private short	data8;
	private short	data9;
	private short	data10;
	private short	data11;

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public	void	parse(MIRDOMElement systemGuid, DOMUtil util)
	{
		super.parseNode(systemGuid, util);

		// _a feeds the first eight-digit hex group; _b and _c feed the next two four-digit groups.
		this.data1 = parseInt	(systemGuid, util, "_a");
		this.data2 = parseShort	(systemGuid, util, "_b");
		this.data3 = parseShort	(systemGuid, util, "_c");

		// _d to _k each supply two hex digits. parseByte reads them with Short.parseShort, so any
		// value in short range is accepted.
		this.data4  = parseByte(systemGuid, util, "_d");
		this.data5  = parseByte(systemGuid, util, "_e");
		this.data6  = parseByte(systemGuid, util, "_f");
		this.data7  = parseByte(systemGuid, util, "_g");
		this.data8  = parseByte(systemGuid, util, "_h");
		this.data9  = parseByte(systemGuid, util, "_i");
		this.data10 = parseByte(systemGuid, util, "_j");
		this.data11 = parseByte(systemGuid, util, "_k");
	}

	//=========================================================================
	//===																	===
	//=== Private Method(s)													===
	//===																	===
	//=========================================================================

	private int parseInt(MIRDOMElement systemGuid, DOMUtil util, String fieldName)
	{
		// Missing or empty text yields 0 without a log entry.
		String	fieldValue = util.getFieldStringValue(systemGuid, fieldName);
		if ((fieldValue == null) || fieldValue.isEmpty())
			return 0;

		try
		{
			// Decimal text only: "255" gives 255, while "ff" throws and is logged.
			return Integer.parseInt(fieldValue);
		}
		catch (NumberFormatException ex)
		{
			BLIB.DBG_DEBUG.log(ex, "Error parsing System.Guid "+getId());
		}

		// Reached only after a logged parse failure, so the field becomes 0.
		return 0;
	}

	private short parseShort(MIRDOMElement systemGuid, DOMUtil util, String fieldName)
	{
		String	fieldValue = util.getFieldStringValue(systemGuid, fieldName);
		if ((fieldValue == null) || fieldValue.isEmpty())
			return 0;

		try
		{
			// Values outside -32768..32767, such as "65535", throw, are logged and yield 0.
			return Short.parseShort(fieldValue);
		}
		catch (NumberFormatException ex)
		{
			BLIB.DBG_DEBUG.log(ex, "Error parsing System.Guid "+getId());
		}

		return 0;
	}

	private short parseByte(MIRDOMElement systemGuid, DOMUtil util, String fieldName)
	{
		String	fieldValue = util.getFieldStringValue(systemGuid, fieldName);
		if ((fieldValue == null) || fieldValue.isEmpty())
			return 0;

		try
		{
			return Short.parseShort(fieldValue);
		}
		catch (NumberFormatException ex)
		{
			BLIB.DBG_DEBUG.log(ex, "Error parsing System.Guid "+getId());
		}

		return 0;
	}

	private String	toString(boolean hyphenated)
	{
		String	guid = null;

		if (hyphenated)
		{
			// Example: a=1, b=2, c=3 and d to k = 0..7 give
			// "00000001-0002-0003-0001-020304050607".
			guid = String.format
			(
				"%08x-%04x-%04x-%02x%02x-%02x%02x%02x%02x%02x%02x",
				data1,
				data2,
				data3,
				data4,
				data5,
				data6,
				data7,
				data8,
				data9,
				data10,
				data11
			);
		}
		else
		{
			// Same groups without hyphens; the example above gives
			// "00000001000200030001020304050607".
			guid = String.format
			(
				"%08x%04x%04x%02x%02x%02x%02x%02x%02x%02x%02x",
				data1,
				data2,
				data3,
				data4,
				data5,
				data6,
				data7,
				data8,
				data9,
				data10,
				data11
			);
		}

		return guid;
	}

	//=========================================================================
	//===																	===
	//=== Public Method(s)													===
	//===																	===
	//=========================================================================

	@Override
	public String toString()
	{
		// The hyphenated form is what string concatenation and logging show.
		return toString(true);
	}

	public	boolean	equals(String guid)
	{
		// This overloads equals with a String parameter and does not override Object.equals. A
		// null guid makes both equalsIgnoreCase calls return false, so the result is false.
		if (toString(false).equalsIgnoreCase(guid) || toString(true).equalsIgnoreCase(guid))
			return true;

		return false;
	}
}
