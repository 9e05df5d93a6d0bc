/*
 * Writes the per-entity-type counts from StatisticsCollector as an indented UTF-8 XML element
 * named Statistics. The tree is traversed first. Then a DOM element is built with one Entity child
 * per type that has a non-zero counter, and that element alone is serialized to the stream.
 */
package MITI.comparison.complete.printers;

import MITI.comparison.complete.ComparedObjects;
import MITI.messages.MIRComparisonUtil.CMPU;
import MITI.server.services.common.external.EntityType;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.OutputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StatisticsXmlPrinter extends Printer {

	@Override
	public void print(ComparedObjects cob, OutputStream out, MIRLogger logger) throws Exception {
		
		StatisticsCollector stats = new StatisticsCollector();
		cob.depthTraversal(stats);
		Map<EntityType, StatisticsCollector.Statistics> result = stats.getResults();
		
		Document document = null;
		DocumentBuilder builder = null;
		// If no document builder can be obtained, the failure is logged and the method returns
		// without writing anything.
		try {
			builder = XmlUtil.getDocumentBuilder();
		} catch( ParserConfigurationException e ) {
			CMPU.ERR_GENERAL_FAILURE.log(logger, e, e.getMessage());
			return;
		}
		
		document = builder.newDocument();
		// The element is created by the document but never attached to it; serialization below
		// starts from this element directly.
		Element stest = document.createElement("Statistics");
		
		for( EntityType etype : result.keySet() ) {
			StatisticsCollector.Statistics s = result.get(etype);
			if( s.changed != 0 || s.destinationOnly != 0 || s.sourceOnly != 0 ) {

				Element e = document.createElement("Entity");
				e.setAttribute("id", String.valueOf(etype.getId()));
				e.setAttribute("displayName", etype.getDisplayName());
				e.setAttribute("sourceOnly", String.valueOf(s.sourceOnly));
				// The destinationOnly counter is published under the attribute name targetOnly.
				e.setAttribute("targetOnly", String.valueOf(s.destinationOnly));
				e.setAttribute("changed", String.valueOf(s.changed));
	
				stest.appendChild(e);
			}
		}

		
		Transformer xmlTransformer = null;
		try {
			TransformerFactory trf = TransformerFactory.newInstance();
			xmlTransformer = trf.newTransformer();
		} catch( TransformerFactoryConfigurationError e ) {
			CMPU.ERR_GENERAL_FAILURE.log(logger, e, e.getMessage());
			return;
		}
		
		xmlTransformer.setOutputProperty( OutputKeys.ENCODING,"UTF-8");
		xmlTransformer.setOutputProperty( OutputKeys.INDENT, "yes");
		// This output key sets an indent width of 4 for transformers that recognize it.
		xmlTransformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

		// Transforming the DOMSource of the element writes just the Statistics subtree to the
		// stream, which is left open.
		xmlTransformer.transform(new DOMSource(stest), new StreamResult(out));
		
	}

}
