/*
 * Turns the biBusHeader SOAP header of the content manager's last response into text for error
 * messages.
 */
package MITI.bridges.cognos.repository._11.Import;

import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;

import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPHeaderElement;

/**
 * The details of an error that the server gives in the biBusHeader of its last response.
 */
public class BiBusHeaderException
{
	/**
	 * The text of the header of the service's last response, or "" when it returned none.
	 */
	public static String convertToString(ContentManagerService_PortType service)
	{
		// The cast relies on the port being an Axis Stub; the header's namespace and name are the
		// constants of Cognos11Driver.
		SOAPHeaderElement header = ((Stub) service).getResponseHeader(Cognos11Driver.BIBUS_NS, Cognos11Driver.BIBUS_HDR);
		return header == null ? "" : header.toString();
	}
}
