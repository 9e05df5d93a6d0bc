/*
 * Holds the string values that the bridge matches against the node types, data keys, edge labels
 * and job entry types of the parsed lineage graph. ModelBuilder uses TYPE__JOB and
 * TYPE__TRANSFORMATION to select nodes, EDGE__EXECUTES to follow an executor step, and the
 * JOB_ENTRY_TYPE values to choose the kind of activity step. The comparisons use String.equals, so
 * each value must match the graph text exactly, including case.
 */
package MITI.bridges.pentaho.di;

/**
 * Constants a part of the specifications of Pentaho Data Integration
 * 
 *
 */
public class PDIConstants
{
	/** The PDI specific types **/
	public static final String TYPE__DATABASE_COLUMN = "Database Column";
	public static final String TYPE__DATABASE_CONNECTION = "Database Connection";
	public static final String TYPE__ENTITY = "Entity";
	public static final String TYPE__LOCATOR = "Locator";
	public static final String TYPE__ROOT_ENTITY = "Root_Entity";
	public static final String TYPE__SQL_QUERY = "SQL Query";
	/**
	 * Loose transformation nodes are read with this type only when the graph has no job nodes at
	 * all.
	 */
	public static final String TYPE__TRANSFORMATION = "Transformation";
	public static final String TYPE__TRANSFORMATION_STEP = "Transformation Step";
	public static final String TYPE__TRANSFORMATION_STREAM_FIELD = "Transformation Stream field";
	public static final String TYPE__FILE_FIELD = "File Field";
	/**
	 * If any node has this type, only head jobs are processed. Transformations are then reached
	 * through job entries. The value equals JOB_ENTRY_TYPE__JOB, but the two are compared against
	 * different fields.
	 */
	public static final String TYPE__JOB = "Job";
	public static final String TYPE__JOB_ENTRY = "Job Entry";
	public static final String TYPE__DATABASE_TABLE = "Database Table";	
	public static final String TYPE__FILE = "File";

	
	/** The PDI specific fields names **/
	public static final String DATA__ID = "id";
	public static final String DATA__NAME = "name";
	public static final String DATA__TYPE = "type";
	public static final String DATA__KETTLETYPE = "kettleType";
	public static final String DATA__STEPTYPE = "stepType";
	public static final String DATA__JOB_ENTRY_TYPE = "jobEntryType";
	public static final String DATA__JOINTYPE = "joinType";
	public static final String DATA__LEFTFIELDS = "leftFields";
	public static final String DATA__RIGHTFIELDS = "rightFields";
	public static final String DATA__QUERY = "query";
	public static final String DATA__DESCRIPTION = "description";
	public static final String DATA__TEXT = "text";
	public static final String DATA__PATH = "path";
	public static final String DATA__DATABASE_TYPE = "databaseType";
	public static final String DATA__DATABASE_NAME = "databaseName";
	public static final String DATA__HOST_NAME = "hostName";
	public static final String DATA__PORT = "port";
	public static final String DATA__TABLE = "table";
	public static final String DATA__SCHEMA = "schema";
	public static final String DATA__VIRTUAL = "virtual";
	public static final String DATA__OPERATIONS = "operations";
	
	/** The PDI specific edge names **/
	public static final String EDGE__CONTAINS = "contains";
	public static final String EDGE__HOPS_TO = "hops_to";
	public static final String EDGE__INPUTS = "inputs";
	public static final String EDGE__OUTPUTS = "outputs";
	public static final String EDGE__DERIVES = "derives";
	/**
	 * A Transformation Executor step is linked to an executed transformation only when exactly one
	 * edge with this name leaves it.
	 */
	public static final String EDGE__EXECUTES = "executes";
	public static final String EDGE__POPULATES = "populates";
	public static final String EDGE__DEPENDENCY_OF = "dependencyof";
	public static final String EDGE__IS_READ_BY = "isreadby";
	public static final String EDGE__WRITES_TO = "writesto";
	
	/**
	 *  The job entry types from PDI.
	 */
	public static final String JOB_ENTRY_TYPE__SPECIAL_ENTRIES = "Special entries";
	public static final String JOB_ENTRY_TYPE__SUCCESS = "Success";
	/**
	 * An entry of this type becomes an embedded call step, and its transformation is converted
	 * into its own runtime model.
	 */
	public static final String JOB_ENTRY_TYPE__TRANSFORMATION = "Transformation";
	/**
	 * An entry of this type triggers a recursive processJob call for the job it executes.
	 */
	public static final String JOB_ENTRY_TYPE__JOB = "Job";
}
