package MITI.bridges.jdbc4.Import.database.postgresql;

import MITI.bridges.jdbc4.Import.database.jdbc.JdbcImportBridge;

/**
 * The import bridge of the databases built on PostgreSQL (Redshift, Netezza): the generic JDBC
 * bridge, whose subclasses make their options and their importer.
 */
public abstract class PostgreSqlImportBridge extends JdbcImportBridge {
}
