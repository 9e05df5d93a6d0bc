/*
 * Collects per-type counts by running a StatisticsCollector over the whole tree, then writes one
 * line for each entity type with any nonzero count.
 */
package MITI.comparison.complete.printers;

import MITI.comparison.complete.ComparedObjects;
import MITI.server.services.common.external.EntityType;
import MITI.util.log.MIRLogger;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Prints, as plain text, the number of objects of each type only in the source, only in the
 * target and changed, one line a type that has any.
 */
public class StatisticsTextPrinter extends Printer {

	@Override
	public void print(ComparedObjects cob, OutputStream out, MIRLogger logger) throws Exception {
		StatisticsCollector stats = new StatisticsCollector();
		// The traversal fills the collector before anything is written.
		cob.depthTraversal(stats);
		// The writer encodes UTF-8 and is flushed but not closed, so the caller's stream stays
		// open.
		Writer writer = new OutputStreamWriter(out, "UTF-8");
		for (Map.Entry<EntityType, StatisticsCollector.Statistics> entry : stats.getResults().entrySet()) {
			StatisticsCollector.Statistics s = entry.getValue();
			// A type whose three counts are all zero is skipped. Otherwise the line reads, for
			// example, "Table: source only 2, target only 0, changed 1".
			if (s.changed != 0 || s.destinationOnly != 0 || s.sourceOnly != 0) {
				writer.append(entry.getKey().getDisplayName()).append(": source only ").append(String.valueOf(s.sourceOnly))
						.append(", target only ").append(String.valueOf(s.destinationOnly)).append(", changed ")
						.append(String.valueOf(s.changed)).append("\n");
			}
		}
		writer.flush();
	}
}
