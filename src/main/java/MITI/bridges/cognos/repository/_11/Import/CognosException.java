/*
 * Builds readable text for an Axis fault from the local name of its fault code and the text of
 * each detail element.
 */
package MITI.bridges.cognos.repository._11.Import;

import org.apache.axis.AxisFault;

/**
 * The text of a fault of the server that has no fault string: its code and its details.
 */
public class CognosException
{
	public static String convertToString(AxisFault fault)
	{
		// The code comes first, then each detail on its own line; with neither present the text is
		// empty.
		StringBuilder text = new StringBuilder();
		if (fault.getFaultCode() != null)
			text.append(fault.getFaultCode().getLocalPart());
		if (fault.getFaultDetails() != null)
		{
			for (org.w3c.dom.Element detail : fault.getFaultDetails())
				text.append('\n').append(detail.getTextContent());
		}
		return text.toString();
	}
}
