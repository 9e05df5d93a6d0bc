/*
 * An empty Serializable base to extend; its serialVersionUID of 1 applies only to this class
 * itself.
 */
package MITI.bridges.jdbc4.Import.database;

import java.io.Serializable;

/**
 * Common base of what the JDBC import keeps of a database (its objects and its importer), so the
 * metadata can be saved to and restored from a file (see MetadataProxy).
 */
public class JdbcCommonSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
}
