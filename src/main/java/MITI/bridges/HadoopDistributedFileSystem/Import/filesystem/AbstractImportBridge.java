/*
 * Drives an HDFS import in a fixed order. init sets the logger and options, a subclass supplies
 * the metadata loader, the loader fills its folder map, and createModel turns that map into a
 * store model. test shares init but only asks the loader whether the file system answers. Because
 * options live in a field that init assigns, createModel and anything else that reads them depend
 * on init having run first.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem;

import MITI.MIRException;
import MITI.bridges.HadoopDistributedFileSystem.Import.options.ImportOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIRApacheHDFS.MBI_HDFSCOM;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.util.List;
import java.util.Map;

/**
 * Imports the folders of a Hadoop file system into a model: a package a folder, a class a file
 * and an attribute a field of the file.
 */
public abstract class AbstractImportBridge extends JavaBridge implements ModelImport, ModelTest {

	protected MIRLogger logger = null;
	protected ImportOptions options = null;

	protected abstract ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException;

	protected abstract AbstractMetadataLoader getHdfsImporter() throws MIRException;

	@Override
	public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {
		// init must come first, because createModel reads the options field that it assigns.
		init(bridgeOptions);
		AbstractMetadataLoader loader = getHdfsImporter();
		// Loading fills the loader's folder map, which createModel reads next; without this call
		// the model would have no packages.
		loader.loadMetadata();
		return createModel(loader);
	}

	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		MBI_HDFSCOM.MSG_TEST_EXECUTED.log();
		init(bridgeOptions);
		return getHdfsImporter().test();
	}

	protected void init(BridgeOptions bridgeOptions) throws MIRException {
		logger = MIRLogger.getLogger();
		options = createOptions(bridgeOptions);
	}

	private MIRStoreModel createModel(AbstractMetadataLoader loader) {
		MIRStoreModel model = new MIRStoreModel();
		// The model takes its name from the config dir value of the options.
		model.setName(options.getConfigDir());
		model.addMetadataOrigin(generateMetadataOrigin());
		// The loader keeps its maps as TreeMaps, so packages, and the classes within each package,
		// are added in sorted name order.
		for (Map.Entry<String, Map<String, List<String>>> folder : loader.getFolders().entrySet()) {
			MIRDesignPackage designPackage = new MIRDesignPackage();
			designPackage.setName(folder.getKey());
			model.addDesignPackage(designPackage);
			for (Map.Entry<String, List<String>> file : folder.getValue().entrySet()) {
				MIRClass mirClass = new MIRClass();
				mirClass.setName(file.getKey());
				designPackage.addNamespaceElement(mirClass);
				for (String field : file.getValue()) {
					MIRAttribute attribute = new MIRAttribute();
					attribute.setName(field);
					// Attributes are added in the order the loader listed the fields.
					mirClass.addFeatureUniqueName(attribute);
				}
			}
		}
		return model;
	}
}
