/*
 * Converts StatisticsCollector results into a Jackson array with one node per entity type that has
 * a non-zero counter. The mapper-based print runs the collector over the tree. It serves both this
 * class's stream output, wrapped under "statistics", and JacksonPrinter's statistics field.
 */
package MITI.comparison.complete.printers;

import MITI.comparison.complete.ComparedObjects;
import MITI.server.services.common.external.EntityType;
import MITI.util.log.MIRLogger;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

public class StatisticsJacksonPrinter extends Printer {

	@Override
	public void print(ComparedObjects cob, OutputStream out, MIRLogger logger) throws Exception {
		Writer writer = new OutputStreamWriter(out, "UTF-8");
		ObjectMapper mapper = new ObjectMapper();

		ObjectNode rootNode = mapper.createObjectNode();
		rootNode.set("statistics", print(mapper, cob));

		// The whole pretty-printed document is built as one string before it is written, and
		// closing the writer also closes the caller's stream.
		writer.append(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(rootNode));
		writer.close();
	}

	public ArrayNode print(ObjectMapper mapper, ComparedObjects cobs) {
		StatisticsCollector stats = new StatisticsCollector();
		cobs.depthTraversal(stats);
		Map<EntityType, StatisticsCollector.Statistics> result = stats.getResults();
		ArrayNode entitiesNode = mapper.createArrayNode();
		for( EntityType etype : result.keySet() ) {
			StatisticsCollector.Statistics s = result.get(etype);
			// Types whose counters are all zero, such as those holding only unchanged pairs, are
			// left out.
			if( s.changed != 0 || s.destinationOnly != 0 || s.sourceOnly != 0 ) {

				entitiesNode.add(print(mapper, etype, s));
			}
		}
		return entitiesNode;
	}

	private ObjectNode print(ObjectMapper mapper, EntityType etype, StatisticsCollector.Statistics s) {
		ObjectNode entityNode = mapper.createObjectNode();

		entityNode.put("entityType", etype.getId());

		entityNode.put("displayName", etype.getDisplayName());
		entityNode.put("sourceOnly", s.sourceOnly);
		entityNode.put("destinationOnly", s.destinationOnly);
		entityNode.put("changed", s.changed);

		return entityNode;
	}
}
