/*
 * Base for exporters, which share the parent export processor given at construction.
 */
package MITI.bridges.oracle.odi11.Export;

public class AbstractExporter {

	protected final OdiExportProcessor exportProcessor;

	public AbstractExporter(OdiExportProcessor parent) {
		exportProcessor = parent;
	}

}
