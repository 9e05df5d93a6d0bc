/*
 * Imports JSON files from a configured path into a stored model. run first calls init, which sets
 * the shared static bridge name, the logger and the parsed options. Every file and subfolder under
 * the path is then loaded into one JsonMetadata. Nested objects are merged, objects are linked,
 * and JsonModelProcessor turns the result into a MIRStoreModel stamped with the database profile
 * id and the creation time. The remaining methods report fixed profile ids and a type name, or add
 * named contents to a directory structure.
 */
package MITI.bridges.json.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.json.Import.metadata.JsonMetadata;
import MITI.bridges.json.Import.objects.DbClassifier;
import MITI.bridges.json.Import.objects.DbFeature;
import MITI.bridges.json.Import.objects.DbSchema;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRJson.MBI_JSON;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImportBridge extends JavaBridge implements ModelImport, Browse, ModelTest {

	/* bridge name, taken from the metadata origin */
	public static String bridgeName = "";
	
	public MIRLogger logger = null;
	public JsonImportOptions options = null;

	/**
	 * run calls this first, so logger and options stay null until a run starts, and each run
	 * rebuilds them from its own bridge options.
	 */
	private void init( BridgeOptions bridgeOptions ) throws MIRException{
		bridgeName = generateMetadataOrigin().getBridgeName();
		logger = MIRLogger.getLogger();
		options = createOptions(bridgeOptions);
	}
	
	/**
	 * Returns the profile id of the browse bridge.
	 */
	public int getDirectoryProfileId(){
		return ProfileIds.MONGODB__BROWSING;
	}
	
	/**
	 * Returns the profile id of import bridge.
	 */
	public int getModelProfileId(){
		return ProfileIds.MONGODB__DATABASE;
	}
	
	/**
	 * Returns the type name of the browse bridge.
	 */
	public String getSystemType(){
		return "MONGODB";
	}	
	
	/**
	 * Imports the JSON files of the configured directory (or a single file). Parses the source structure
	 * to a temporary structure, then converts the temporary structure to a MIRStoreModel object.
	 */
	public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {		
		
		init(bridgeOptions);
		
		String directory = options.getDirectory();
		
		JsonMetadata metadata = new JsonMetadata(directory, options);
		
		File file = new File(directory);
		// A path that is missing or unreadable yields null instead of a model, without throwing.
		if (!(file.exists() && file.canRead()))
			return null;
		
		if ( file.isDirectory() ){
			MBI_JSON.MSG_START_LOADING.log(file.getPath());
			
			// Only the top level is listed here: regular files go to loadFromFile, subfolders go
			// to loadFromFolder, and entries that are neither are ignored.
			for ( File fsEntry : file.listFiles() ){
				if ( fsEntry.isFile() ){
					metadata.loadFromFile(fsEntry);
				}else if ( fsEntry.isDirectory() ){
					metadata.loadFromFolder(fsEntry);
				}
			}
		}else{
			BLIB.DBG_DEBUG.log("Loading JSON file " + file.getPath());
			metadata.loadFromFile(file);
		}
		
		// Both steps run once, after every file has been loaded, and merging always precedes
		// linking, so linking sees the full merged set.
		metadata.mergeNestedObjects();
		metadata.linkObjects();
		
		MIRStoreModel model = createModel(metadata);
		
		return model;
	}
	
	/**
	 * Logs the metadata as a tree whose tab depth marks schema, classifier and feature. Each
	 * feature line adds its external reference and its nested classifier qualified by schema name,
	 * when present. Identifiers, references and concurrent types follow on deeper lines.
	 */
	private void debug(JsonMetadata metadata) {
		BLIB.DBG_DEBUG.log("--- * ---");
		for (DbSchema schema : metadata.getSchemas()){
			BLIB.DBG_DEBUG.log("\ts:" + schema.getName());
			
			for(DbClassifier classifier: schema.getClassifiers()){
				BLIB.DBG_DEBUG.log("\t\tc:" + classifier.getName());
				
				for(DbFeature feature: classifier.getFeatures()){
					
					
					String referencedTo = "";
					DbFeature.Qualifier de = feature.getExternalFeature();
					if (de != null){
						referencedTo = " referenced to:" + de.getName();
					}
					
					String inRelation = "";
					DbClassifier nested = feature.getReferencedClassifier();
					if (nested != null){
						inRelation = " nested:" + nested.getSchema().getName() + "." + nested.getName();
					}
					BLIB.DBG_DEBUG.log("\t\t\tf:" + feature.getName() + referencedTo + inRelation);
					
					feature.getIdentifiers();
					feature.getReferences();
					
					for( String id : feature.getIdentifiers() ){
						BLIB.DBG_DEBUG.log("\t\t\t\tid: " + id);
					}
					
					for( String id : feature.getReferences() ){
						BLIB.DBG_DEBUG.log("\t\t\t\tref: " + id);
					}

					HashMap concurrentTypes = feature.getConcurentTypes();
					if ( concurrentTypes != null ){
						for( Map.Entry id : (Set<Map.Entry>) concurrentTypes.entrySet() ){
							BLIB.DBG_DEBUG.log("\t\t\t\tct: " + id.getKey() + " - " + id.getValue());
						}
					}
				}	
			}
		}
	}

	private MIRStoreModel createModel(JsonMetadata metadata) throws MIRException{
		// The processor receives this bridge and the options. The profile id and creation time are
		// set on the returned model afterwards.
		MIRStoreModel model = new JsonModelProcessor(options).importMetadata(this, metadata);
		model.getMetadataOrigin().setProfileId(getModelProfileId());
		model.setCreationTime(MIRDate.getCurrentDate());
		return model;
	}
	
	public MIRDirectoryStructureModel browse(String connectionString, BridgeOptions bridgeOptions) throws MIRException{
		return null;
	}
	
	/**
	 * Creates a new content and adds it to the folder contents of the structure model.
	 */
	public void createContent(String name, String nativeType, MIRDirectoryStructureModel structureModel) {
		MIRStoreContent element = new MIRStoreContent();
		element.setName(name);
		// The name doubles as the native id, so two contents added with the same name get the same
		// id.
		element.setNativeId(name);
		element.setNativeType(nativeType);
		structureModel.addFolderContent(element);
	}

	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		return true;
	}
	
	public JsonImportOptions createOptions( BridgeOptions bridgeOptions ) throws MIRException{
		String directory        = bridgeOptions.getValue(MBI_JSON.BP_JSON_DIRECTORY, true); 
		String createShared     = bridgeOptions.getValue(MBI_JSON.BP_CREATE_SHARED, true);
		
		JsonImportOptions options = new JsonImportOptions();
		options.setDirectory( directory );
		// Only "true", in any letter case, enables shared creation. Any other value, such as
		// "yes", leaves it false.
		options.setIsCreateShared(createShared.equalsIgnoreCase( "True" ));
		
		return options;
	}

}
