/*
 * Drives an HBase metadata import. run initialises options and logging, asks the subclass for a
 * metadata loader, and lets that loader read tables and column families. It then hands the loader
 * to ModelProcessor, which builds the store model, and tags that model with the model profile id.
 * test goes through the same initialisation and only calls the loader's test. Subclasses supply
 * createOptions and getMetadataImporter, and init must run first so that the logger and options
 * fields are set.
 */
package MITI.bridges.hbase.imp;

import MITI.MIRException;
import MITI.bridges.hbase.imp.options.ImportOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRHBase.MBI_HBASECOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public abstract class AbstractImportBridge extends JavaBridge implements ModelImport, ModelTest {
	/**
	 * Reported by getSystemType, which ModelProcessor uses as both the current and the old system
	 * type of every built model.
	 */
	static final String systemType = "HBASE";

	protected MIRLogger logger = null;
	protected ImportOptions options = null;

	/**
	 * Cached by getMetadataOrigin, so every caller after the first gets the same origin object.
	 */
	MIRMetadataOrigin metadataOrigin = null;

	/**
	 * Gets the directory profile id.
	 *
	 * @return the directory profile id.
	 */
	protected int getDirectoryProfileId() {
		return ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING;
	}

	/**
	 * Gets the model profile id.
	 *
	 * @return the model profile id.
	 */
	protected int getModelProfileId() {
		return ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE;
	}

	protected AbstractImportBridge() {
		super();
	}

	/**
	 * Run the import bridge.
	 * 
	 * @param options
	 * @return MIRStoreModel
	 */
	@Override
	public MIRStoreModel run(BridgeOptions options) throws MIRException {

		init(options);
		// The setter is static, so the case-sensitivity setting is global rather than per bridge,
		// and it is switched on before any model objects are built.
		MIRObjectCollections.__setSdkCaseSensitive(true);
		BLIB.DBG_DEBUG.log("SDK case sensitive = " + MIRObjectCollections.__getSdkCaseSensitive());
		AbstractMetadataLoader importer = getMetadataImporter();
		importer.loadMetadata();

		return createModel(importer);
	}

	protected abstract ImportOptions createOptions(BridgeOptions options) throws MIRException;
	protected abstract AbstractMetadataLoader getMetadataImporter() throws MIRException;

	private MIRStoreModel createModel(AbstractMetadataLoader dbfile) throws MIRException {

		ModelProcessor processor = new ModelProcessor();
		MIRStoreModel model = processor.buildMIR(this, dbfile);
		model.getMetadataOrigin().setProfileId(getModelProfileId());

		return model;
	}


	/**
	 * Test the import.
	 * 
	 * @param options
	 * @throws MIRException
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		MBI_HBASECOM.MSG_TEST_EXECUTED.log();
		init(options);
		final boolean success = getMetadataImporter().test();
		// A false result is turned into an exception, so this method either returns true or
		// throws.
		if (!success) {
			throw new MIRException("Test failed");
		}

		return true;
	}

	/**
	 * Initialize bridge.
	 * 
	 * @param options
	 * @throws MIRException
	 */
	protected void init(BridgeOptions options) throws MIRException {
		logger = MIRLogger.getLogger();
		// Options are rebuilt on every init, so run and test each work with the options passed to
		// them.
		this.options = createOptions(options);

		//disable all logging
		Logger.getRootLogger().setLevel(Level.OFF);
	}


	/**
	 * Return the S-Type for this bridge interface implementation.
	 * 
	 * @return systemType
	 */
	public String getSystemType() {
		return systemType;
	}

	/**
	 * Get MIRMetadataOrigin.
	 * 
	 * @return MIRMetadataOrigin
	 */
	public MIRMetadataOrigin getMetadataOrigin() {
		if (metadataOrigin == null) {
			metadataOrigin = generateMetadataOrigin();
		}
		return metadataOrigin;
	}

}
