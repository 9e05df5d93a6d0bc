/*
 * Importer for SQL Server 2008 and 2008 R2 (major version 10), built on the generic SQL Server
 * importer. It splits table-list selection into a browse-mode branch and an overridable hook, so a
 * subclass can swap only the full list. Sequence loading is replaced by a debug log entry, so no
 * sequences are read.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.util.Collection;

public class SqlServer2008DatabaseImporter extends SqlServerDatabaseImporter {
	private static final long serialVersionUID = 1L;

	public SqlServer2008DatabaseImporter(ImportOptions options) throws MIRException {
		super(options);
	}
	
	/**
	 * The environment importer carries the server version that was detected when the class was
	 * chosen.
	 */
	public SqlServer2008DatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter importer) throws MIRException {
		super(options, importer);
	}

	
	/**
	 * All the metadata tables from SqlServer 2008
	 */
	static transient String[] metadataTables = {		"sys.databases",
														"sys.extended_properties",
														"sys.database_principals",
														"sys.objects",
														"sys.types",
														"sys.columns",
														"sys.default_constraints",
														"sys.identity_columns",
														"sys.index_columns",
														"sys.key_constraints",
														"sys.foreign_key_columns",
														"sys.triggers",
														"sys.trigger_events",
														"sys.parameters",
														"sys.synonyms",
														"sys.sql_modules",
														"sys.all_objects",
														"sys.sql_expression_dependencies"
														};
		
	@Override
	protected void setMetadataTables() {
		// Browse mode always wins, so subclasses that override only setSQLServerMetadataTables
		// still get the browse list when browsing.
		if(ImportBridge.IsBrowseMode) {
			setMetadataTables(metadataBrowseTables);
		} else {
			setSQLServerMetadataTables();
		}
	}

	/**
	 * Sets SQL Server metadata tables
	 */
	protected void setSQLServerMetadataTables() {
		setMetadataTables(metadataTables);
	}
	
	/**
	 * Sequences are skipped for this database version
	 */
	@Override
	protected void loadSequences(Connection conn, Collection<Schema> filteredSchemas) throws MIRException {
		// Nothing is queried; getMajorVersion is only used to say in the log which version was
		// skipped.
		BLIB.DBG_DEBUG.log("Ignored sequences import for database version "+getMajorVersion());
	}
}
