/*
 * Defines the import scope that callers pass to the DataStage importer to pick which parts of an
 * export are mapped.
 */
package MITI.bridges.ibm.DataStage.Import;

/**
 * Base of the objects of a DataStage export: holds the scope of an import, which selects the
 * records of the export that are imported.
 */
public class cObject {

	/** Table definitions only, sequences and standalone jobs, or all supported objects. */
	public enum eImportScope {
		eisTables, eisSequence, eisAll
	}
}
