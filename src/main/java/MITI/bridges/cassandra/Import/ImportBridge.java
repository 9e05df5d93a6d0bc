package MITI.bridges.cassandra.Import;

import MITI.MIRException;
import MITI.bridges.cassandra.Import.objects.Schema;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRApacheCassandra.MBI_APCHCASS;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class ImportBridge implements the main interface between a Meta Integration Bridge and a metadata source.
 *
 * @see ImportBridge
 */
public abstract class ImportBridge extends JavaBridge implements ModelImport, Browse, ModelTest
{
	/** Bridge name */
	public static String bridgeName = "";

	/** Log util class */
	protected MIRLogger logger = null;
	/** The parameters of import from Apache Cassandra */
	protected CassandraImportOptions options = null;

	/** Native type of a system schema in the browsing result */
	private static final String SYSTEM_SCHEMA = "System schema";

	/** Native type of a regular schema in the browsing result */
	private static final String SCHEMA = "Schema";

	/** Constructor of class <code>ImportBridge</code> */
	protected ImportBridge()
	{}

	/**
	 * Prepares the import bridge run for work, loads the common components, which are necessary
	 * for the import bridge work
	 *
	 * @param bridgeOptions		- options objects of the bridge
	 *
	 * @throws MIRException
	 */
	private void init(BridgeOptions bridgeOptions) throws MIRException
	{
		// get the description of import bridge
		bridgeName = generateMetadataOrigin().getBridgeName();

		// initialize logging
		logger = MIRLogger.getLogger();
		// Options are rebuilt on every run, browse or test call. bridgeName is static, so it is
		// shared by all instances and rewritten by each init.
		options = createOptions(bridgeOptions);

	}

	/**
	 * Gets the profile identifier
	 *
	 * @return the profile identifier
	 */
	protected int getDirectoryProfileId()
	{
		return ProfileIds.CASSANDRA__BROWSING;
	}

	/**
	 * Gets the profile identifier
	 *
	 * @return the profile identifier
	 */
	protected int getModelProfileId()
	{
		return ProfileIds.CASSANDRA__DATABASE;
	}

	/**
	 * Runs the import process.
	 *
	 * @param options		- options objects of the bridge
	 *
	 * @return model which is managed metadata source
	 *
	 * @throws MIRException
	 */
	public MIRStoreModel run(BridgeOptions options) throws MIRException
	{
		init(options);
		DatabaseImporter importer = getDatabaseImporter();
		// Set before loadMetadata, so getDbType is already filled during loading.
		importer.setDbType(getSystemType());
		loadMetadata(importer);
		return createModel(importer);
	}

	/**
	 * Creates MIRStoreModel
	 *
	 * @param importer - Database importer object
	 * @return - model
	 *
	 * @throws MIRException
	 */
	private MIRStoreModel createModel(DatabaseImporter importer) throws MIRException
	{
		ModelProcessor modelProcessor = new ModelProcessor();
		MIRStoreModel model = modelProcessor.importMetadata(this, importer);
		model.getMetadataOrigin().setProfileId(getModelProfileId());
		return model;
	}

	/**
	 * Loads metadata objects
	 *
	 * @param importer	- The DatabaseImporter object
	 *
	 * @throws MIRException
	 */
	private void loadMetadata(DatabaseImporter importer) throws MIRException
	{
		// An empty or unmatched schema option fails the import rather than importing all
		// keyspaces.
		Set<String> identities =  validateSchemaOption(importer);
		if (identities != null)
		{
			importer.loadMetadata(identities);
		}
		else
		{
			throw new MIRException(MBI_APCHCASS.WRN_WRONG_KEYSPACE_NAME.getMessage());
		}
	}

	private Set<String> validateSchemaOption(DatabaseImporter importer) throws MIRException
	{
		String schemas = options.getSchemas();
		if(schemas == null || schemas.isEmpty())
		{
			return null;
		}
		// Names are split on ';' without trimming and compared case-sensitively. Example:
		// "ks1;ks2" gives {ks1, ks2}. "ks1;" gives {ks1} because split drops trailing empty
		// strings, but ";ks1" yields an empty name that never matches.
		String[] schemaIdsString = schemas.split(";");
		// Connects and loads the keyspace list in browsing mode to check the requested names.
		Set<String> schemaNames = importer.getSchemaNames();

		Set<String> identitySchemas = new HashSet<>(Arrays.asList(schemaIdsString));
		// Every requested name must exist. One unknown name rejects the whole list.
		if(schemaNames.containsAll(identitySchemas))
		{
			return identitySchemas;
		}
		else
		{
			return null;
		}
	}


	/**
	 * Retrieves a directory structure that correspond to the <code>path</code>.
	 *
	 * @param path		- the path of the folder that the user wants to browse in the data store
	 * @param options	- options objects of the bridge
	 *
	 * @return directory structure model
	 *
	 * @throws MIRException
	 */
	public MIRDirectoryStructureModel browse(String path, BridgeOptions options) throws MIRException
	{
		init(options);

		// declare the importer object
		DatabaseImporter importer = null;

		// declare additional variables
		Set <String> schemaNames = new HashSet <String> ();

		// create the MIRDirectoryStructureModel object
		MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
		model.setImportDate(MIRDate.getCurrentDate());
		MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setProfileId(getDirectoryProfileId());
		model.addMetadataOrigin(origin);

		// For any other path, the model is returned with only its origin and no content.
		if (isSchemaParameter(path))
		{
			importer = getDatabaseImporter();
			// getSchemaNames fills getSchemas() as a side effect. The loop below reads that list
			// for isSystem(), which the names alone lack.
			schemaNames = importer.getSchemaNames();

			// if we have the list of schema names
			if(schemaNames != null && !schemaNames.isEmpty())
			{
				// make the model name
				model.setName((importer.getHostName().isEmpty() ? "" : importer.getHostName() + "\\") + importer.getDbName());

				// Each schema's name serves as both display name and native id. Only the native
				// type tells system keyspaces apart.
				for(Schema schema : importer.getSchemas())
				{
					String schemaName = schema.getName();

					// check if the schema is system
					if(schema.isSystem())
					{
						createContent(schemaName, SYSTEM_SCHEMA, model);
					}
					else
					{
						createContent(schemaName, SCHEMA, model);
					}
				}
			}
			else
			{
				// warning - schemas list is empty
				MBI_APCHCASS.MSG_SCHEMAS_LIST_LOAD_FAILED.log();
			}
		}

		// set the system type of the importer
		if(importer != null)
		{
			importer.setDbType(getSystemType());
		}


		return model;
	}

	/**
	 * Creates a content container
	 *
	 * @param itemName				- the item name
	 * @param itemType				- the item type
	 * @param model					- the MIRDirectoryStructureModel object
	 */
	protected void createContent(String itemName, String itemType, MIRDirectoryStructureModel model)
	{
		MIRStoreContent child = new MIRStoreContent();
		child.setName(itemName);
		child.setNativeId(itemName);
		child.setNativeType(itemType);
		model.addFolderContent(child);
	}

	/**
	 * Tests the connection and reports the result.
	 *
	 * @param options		- options objects of the bridge
	 *
	 * @return "true" if the connection is established
	 *
	 * @throws MIRException
	 */
	public boolean test(BridgeOptions options) throws MIRException
	{
		MBI_APCHCASS.MSG_TEST_EXECUTED.log();
		init(options);

		try
		{
			// The importer constructor opens the connection, so creating it is the test. A
			// MIRException means failure, while errors from init above still propagate.
			getDatabaseImporter();
			return true;
		}
		catch (MIRException e)
		{
			MBI_APCHCASS.MSG_CONNECTION_TEST_FAILED.log();
			return false;
		}
	}

	/**
	 * Creates the BridgeOptions object from the Options source.
	 *
	 * @param bridgeOptions - Options of the bridge
	 *
	 * @return BridgeOptions object
	 *
	 * @throws MIRException
	 */
	protected abstract CassandraImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException;

	/**
	 * Determines if the path is a model browsing/testing pathname
	 * <p>
	 *
	 * @param path    the path of the folder that the user wants to browse in the data store
	 * @return true if the path denotes the schema list
	 */
	protected abstract boolean isSchemaParameter(String path);

	/**
	 * Creates a new metadata importer object.
	 *
	 * @return DatabaseImporter object
	 *
	 * @throws MIRException
	 */
	protected abstract DatabaseImporter getDatabaseImporter() throws MIRException;

	/**
	 * Gets system type.
	 *
	 * @return system type
	 */
	public abstract String getSystemType();

	/**
	 * Sets miscellaneous from the bridge options
	 * @param options - The bridge options
	 * @param cassandraOprions - The ApCassandra options
	 * @throws MIRException
	 */
	public void setMiscellaneous(BridgeOptions options, CassandraImportOptions cassandraOprions) throws MIRException
	{
		cassandraOprions.setMiscellaneous(options.getValue(MBI_APCHCASS.BP_MISCELLANEOUS, false));
	}
}
