/*
 * Fills the lists of a DatabaseImporter from the schema metadata the DataStax driver holds for a
 * connected cluster. loadSchemas must run first: every other loader walks only the keyspaces named
 * in the schema list it builds, through getKeyspaces. Tables and materialized views both become
 * classifiers with columns. Primary keys and secondary indexes come only from tables, and queries
 * only from views. Each loader emits flat records keyed by keyspace, object and column names,
 * which ModelProcessor turns into model objects.
 */
package MITI.bridges.cassandra.Import;

import MITI.MIRException;
import MITI.bridges.cassandra.Import.objects.Classifier;
import MITI.bridges.cassandra.Import.objects.Feature;
import MITI.bridges.cassandra.Import.objects.IndexMember;
import MITI.bridges.cassandra.Import.objects.KeyColumn;
import MITI.bridges.cassandra.Import.objects.Schema;
import MITI.bridges.cassandra.Import.objects.SqlText;

import com.datastax.driver.core.AbstractTableMetadata;
import com.datastax.driver.core.ColumnMetadata;
import com.datastax.driver.core.Host;
import com.datastax.driver.core.IndexMetadata;
import com.datastax.driver.core.KeyspaceMetadata;
import com.datastax.driver.core.MaterializedViewMetadata;
import com.datastax.driver.core.Metadata;
import com.datastax.driver.core.TableMetadata;
import com.datastax.driver.core.VersionNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class CassandraDatabaseImporter loads the keyspaces, tables, materialized views, their columns,
 * primary keys and secondary indexes from the schema metadata of the DataStax driver
 */
public class CassandraDatabaseImporter extends DatabaseImporter
{
	/** The keyspaces Apache Cassandra keeps for itself */
	private static final Set<String> SYSTEM_KEYSPACES = new HashSet<>(Arrays.asList("system", "system_schema", "system_auth",
		"system_distributed", "system_traces", "system_views", "system_virtual_schema"));

	/** The query of a materialized view in its CQL definition */
	private static final Pattern VIEW_QUERY = Pattern.compile("\\sAS\\s+(SELECT\\s.*?)\\s+PRIMARY KEY\\s*\\(", Pattern.DOTALL);

	/** The column of an index target such as "keys(prices)" or "\"Name\"" */
	private static final Pattern INDEX_TARGET = Pattern.compile("^(?:\\w+\\()?(\"?)(.*?)\\1\\)?$");

	public CassandraDatabaseImporter(CassandraImportOptions options) throws MIRException
	{
		super(options);
	}

	/** Quoted names keep their case, and the driver gives every name as it is stored */
	@Override
	protected boolean isCaseSensitive()
	{
		return true;
	}

	@Override
	protected void loadProperties() throws MIRException
	{
		Metadata metadata = cluster.getMetadata();
		hostName = options.getUrl();
		// A cluster without a name gives "", which ModelProcessor replaces by its default model
		// name.
		dbName = metadata.getClusterName() == null ? "" : metadata.getClusterName();
		vendorName = "Apache";
		productName = "Apache Cassandra";
		// The version comes from the first host that reports one; with none, the version fields
		// keep their defaults.
		for (Host host : metadata.getAllHosts())
		{
			VersionNumber version = host.getCassandraVersion();
			if (version != null)
			{
				majorVersion = version.getMajor();
				minorVersion = version.getMinor();
				strVersion = version.toString();
				dbDescription = productName + " " + strVersion;
				break;
			}
		}
	}

	/** The schema tables of Apache Cassandra keep no dates: the defaults stay */
	@Override
	protected void loadTimeProperties() throws MIRException
	{}

	/**
	 * Browsing lists every keyspace; an import replaces that list by the keyspaces of the option.
	 */
	@Override
	protected void loadSchemas(Metadata metadata, KeyspacesLoadingType keyspacesLoadingType) throws MIRException
	{
		Set<String> imported = null;
		if (keyspacesLoadingType == KeyspacesLoadingType.KEYSPACE_IMPORT)
		{
			// Names are split on ';' and matched exactly, case and spaces included, so "ks1;ks2"
			// imports two keyspaces; a name the cluster lacks simply adds nothing.
			imported = new HashSet<>(Arrays.asList(options.getSchemas().split(";")));
			// Clearing drops the keyspaces listed by an earlier browse, so only the chosen ones
			// remain.
			getSchemas().clear();
		}
		for (KeyspaceMetadata keyspace : metadata.getKeyspaces())
		{
			if (imported == null || imported.contains(keyspace.getName()))
			{
				Schema schema = new Schema(keyspace.getName());
				schema.setSystem(SYSTEM_KEYSPACES.contains(keyspace.getName()));
				addSchema(schema);
			}
		}
	}

	/** The keyspaces of the loaded schemas */
	private List<KeyspaceMetadata> getKeyspaces(Metadata metadata)
	{
		List<KeyspaceMetadata> keyspaces = new ArrayList<>();
		// Keyspaces come in the order of the schema list; a schema with no keyspace of that name
		// adds nothing.
		for (Schema schema : getSchemas())
			for (KeyspaceMetadata keyspace : metadata.getKeyspaces())
				if (keyspace.getName().equals(schema.getName()))
					keyspaces.add(keyspace);
		return keyspaces;
	}

	/** The tables and materialized views of the loaded schemas */
	private List<AbstractTableMetadata> getTables(Metadata metadata)
	{
		List<AbstractTableMetadata> tables = new ArrayList<>();
		for (KeyspaceMetadata keyspace : getKeyspaces(metadata))
		{
			tables.addAll(keyspace.getTables());
			tables.addAll(keyspace.getMaterializedViews());
		}
		return tables;
	}

	@Override
	protected void loadClassifiers(Metadata metadata) throws MIRException
	{
		for (AbstractTableMetadata table : getTables(metadata))
		{
			Classifier classifier = new Classifier(table.getKeyspace().getName(), table.getName(),
				table instanceof MaterializedViewMetadata ? Classifier.ClassifierType.MATERIALIZED_VIEW : Classifier.ClassifierType.TABLE);
			// A table without options gets an empty comment.
			classifier.setComment(table.getOptions() == null ? "" : table.getOptions().getComment());
			addClassifier(classifier);
		}
	}

	/**
	 * The columns in the driver's order: the partition key, the clustering columns, then the
	 * others
	 */
	@Override
	protected void loadFeatures(Metadata metadata) throws MIRException
	{
		for (AbstractTableMetadata table : getTables(metadata))
		{
			// Positions restart at 1 for each table and follow the driver's column order.
			short position = 1;
			for (ColumnMetadata column : table.getColumns())
			{
				// The partition key is tested first, then the clustering columns; only a column in
				// neither is tested for static.
				String kind = table.getPartitionKey().contains(column) ? KeyColumn.PARTITION_KEY
					: table.getClusteringColumns().contains(column) ? KeyColumn.CLUSTERING
					: column.isStatic() ? KeyColumn.STATIC : KeyColumn.REGULAR;
				addFeature(new Feature(table.getKeyspace().getName(), table.getName(), column.getName(), column.getType().toString(), kind,
					position++));
			}
		}
	}

	/** The primary key of a table: its partition key, then its clustering columns */
	@Override
	protected void loadKeyColumns(Metadata metadata) throws MIRException
	{
		for (KeyspaceMetadata keyspace : getKeyspaces(metadata))
		{
			for (TableMetadata table : keyspace.getTables())
			{
				// Only tables get a key, named from the table, such as "users_PK". Partition key
				// columns come first, and ModelProcessor adds them to the key in this order.
				for (ColumnMetadata column : table.getPrimaryKey())
					addPrimaryKeyColumn(new KeyColumn(keyspace.getName(), table.getName(), table.getName() + "_PK", column.getName()));
			}
		}
	}

	/** The secondary indexes of the tables, each on the column its target names */
	@Override
	protected void loadIndexMembers(Metadata metadata) throws MIRException
	{
		for (KeyspaceMetadata keyspace : getKeyspaces(metadata))
		{
			for (TableMetadata table : keyspace.getTables())
			{
				for (IndexMetadata index : table.getIndexes())
				{
					// A null target is matched as "". "keys(prices)" gives the column "prices",
					// "\"Name\"" gives Name with its quotes dropped through the backreference, and
					// "price" gives "price". A target the pattern rejects adds no member.
					Matcher target = INDEX_TARGET.matcher(index.getTarget() == null ? "" : index.getTarget());
					if (target.matches())
						addIndexMember(new IndexMember(keyspace.getName(), table.getName(), index.getName(), target.group(2), index.getKind().name()));
				}
			}
		}
	}

	/** The query of each materialized view, taken from its CQL definition */
	@Override
	protected void loadSqlTexts(Metadata metadata) throws MIRException
	{
		for (KeyspaceMetadata keyspace : getKeyspaces(metadata))
		{
			for (MaterializedViewMetadata view : keyspace.getMaterializedViews())
			{
				// find searches anywhere in the text. For "... AS SELECT a, b FROM ks.t WHERE a IS
				// NOT NULL PRIMARY KEY (a, b)", the lazy group stops at the first "PRIMARY KEY ("
				// and keeps "SELECT a, b FROM ks.t WHERE a IS NOT NULL".
				Matcher query = VIEW_QUERY.matcher(view.asCQLQuery());
				if (query.find())
					addSqlText(new SqlText(keyspace.getName(), view.getName(), query.group(1).replaceAll("\\s+", " ")));
			}
		}
	}
}
