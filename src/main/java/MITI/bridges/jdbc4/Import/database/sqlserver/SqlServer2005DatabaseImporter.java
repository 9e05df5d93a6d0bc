/*
 * Importer for SQL Server 2005 (major version 9). It inherits everything from the 2008 importer
 * and replaces only the full metadata table list through the setSQLServerMetadataTables hook.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.options.ImportOptions;

public class SqlServer2005DatabaseImporter extends SqlServer2008DatabaseImporter {
	private static final long serialVersionUID = 1L;

	/**
	 * @throws MIRException 
	 * @see SqlServer2008DatabaseImporter#SqlServer2008DatabaseImporter(ImportOptions)
	 */
	public SqlServer2005DatabaseImporter(ImportOptions options) throws MIRException {
		super(options);
	}
	
	/**
	 * @throws MIRException 
	 * @see SqlServer2008DatabaseImporter#SqlServer2008DatabaseImporter(ImportOptions, DatabaseEnvironmentImporter)
	 */
	public SqlServer2005DatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter importer) throws MIRException {
		// The environment importer has already read the server version; it is handed on to the
		// parent chain.
		super(options, importer);
	}

	/**
	 * All the metadata tables from SqlServer 2005
	 */
	transient static String[] metadataTables = { "sys.databases",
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
														"sys.all_objects"
														};

	/**
	 * The static field above hides the parent's field of the same name, so the simple name here
	 * resolves to this class's list. That list matches the 2008 list except that it lacks
	 * sys.sql_expression_dependencies.
	 */
	@Override
	protected void setSQLServerMetadataTables() {
		setMetadataTables(metadataTables);
	}
}
