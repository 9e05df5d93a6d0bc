// Stand-in for the common part of the BI EE web service client proxies (the vendor's SOAP client
// library, not served by Maven Central): sends a SOAP request through Axis2 to the service's
// endpoint and hands back the response element; a SOAP fault comes back as an AxisFault.
package oracle.bi11.soa.proxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.description.TransportOutDescription;
import org.apache.axis2.transport.http.impl.httpclient4.HTTPClient4TransportSender;

abstract class BIServiceStub {

	static final String NAMESPACE = "urn://oracle.bi.webservices/v6";

	private static ConfigurationContext context;

	private final ServiceClient client;

	BIServiceStub(String endpoint) throws AxisFault {
		client = new ServiceClient(getContext(), null);
		client.getOptions().setTo(new EndpointReference(endpoint));
	}

	/** A configuration with the HTTP transport alone. */
	private static synchronized ConfigurationContext getContext() throws AxisFault {
		if (context == null) {
			ConfigurationContext created = ConfigurationContextFactory.createEmptyConfigurationContext();
			TransportOutDescription http = new TransportOutDescription("http");
			HTTPClient4TransportSender sender = new HTTPClient4TransportSender();
			http.setSender(sender);
			created.getAxisConfiguration().addTransportOut(http);
			sender.init(created, http);
			context = created;
		}
		return context;
	}

	/** Sends the operation with its parameters, each a name and a value (a String or an element). */
	OMElement call(String operation, Object... parameters) throws AxisFault {
		OMFactory factory = OMAbstractFactory.getOMFactory();
		OMNamespace namespace = factory.createOMNamespace(NAMESPACE, "v6");
		OMElement request = factory.createOMElement(operation, namespace);
		for (int i = 0; i + 1 < parameters.length; i += 2) {
			OMElement parameter = factory.createOMElement((String) parameters[i], namespace, request);
			if (parameters[i + 1] instanceof String[])
				for (String item : (String[]) parameters[i + 1])
					factory.createOMElement("item", namespace, parameter).setText(item);
			else
				parameter.setText(String.valueOf(parameters[i + 1]));
		}
		client.getOptions().setAction(NAMESPACE + "#" + operation);
		try {
			OMElement response = client.sendReceive(request);
			response.build();
			return response;
		} finally {
			client.cleanupTransport();
		}
	}

	static String text(OMElement parent, String name) {
		OMElement child = parent.getFirstChildWithName(new QName(NAMESPACE, name));
		return child == null ? null : child.getText();
	}

	static List<OMElement> children(OMElement parent, String name) {
		List<OMElement> children = new ArrayList<OMElement>();
		for (Iterator<OMElement> it = parent.getChildrenWithName(new QName(NAMESPACE, name)); it.hasNext();)
			children.add(it.next());
		return children;
	}
}
