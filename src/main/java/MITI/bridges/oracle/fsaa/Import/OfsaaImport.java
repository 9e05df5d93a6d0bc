/*
 * Turns the parsed OFSAA objects of an OfsaaObjectStore into MIR models inside a directory
 * structure model. importStore runs three passes in order: connectors, data mappings and
 * classification rules. Each object becomes an executable design content that wraps a MIRDiModel
 * from createModel; it is placed in a folder, filled by its own import class, and has its types
 * factorized. Data mappings are also grouped into debug folders by their annotated attribute
 * values through createAdvancedMapping. The static importType helpers turn a native data type into
 * a base type plus a derived type.
 */
package MITI.bridges.oracle.fsaa.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.BaseOfsaaObject;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaAttributeAnnotation;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaClassificationRule;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaConnector;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaDataMapping;
import MITI.bridges.oracle.fsaa.Import.ofsaaObjects.OfsaaObjectStore;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIROracleFSAA.MBI_OFSAA;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OfsaaImport {

	OfsaaObjectStore objectStore = null;
	MIRDirectoryStructureModel directoryStructureModel = null;

	/**
	 * Shared by every instance and by the static importType overload; set by the static
	 * initializer and replaced on each importStore call.
	 */
	public static MIRDataTypeConverter dataTypeConverter = null;

	static {
		// A failure here is only printed, which leaves the converter null until importStore calls
		// initTypeConverter again.
		try {
			initTypeConverter();
		} catch (final MIRException e) {
			e.printStackTrace();
		}
	}

	public void importStore(final OfsaaObjectStore objectStore, final MIRDirectoryStructureModel directoryStructureModel)
			throws MIRException {

		// A null store imports nothing and leaves both fields unchanged.
		if (objectStore == null) {
			return;
		}
		this.objectStore = objectStore;
		this.directoryStructureModel = directoryStructureModel;

		// Rebuilds the converter for this run; unlike in the static block, a failure here aborts
		// the import with MIRException.
		initTypeConverter();

		// --- Import Connectors ---
		MBI_OFSAA.STATUS_IMPORTING_CONNECTORS.log();
		for (final OfsaaConnector connector : objectStore.getObjects(OfsaaConnector.class)) {

			final MIRDiModel model = createModel(connector.getName());
			model.getMetadataOrigin().setProfileId(ProfileIds.OFSAA_DI__DIH);
			model.getContent().setNativeType("DIH");

			// Connector contents go straight to the root of the directory model under a unique
			// name, not into a folder that mirrors the source tree.
			directoryStructureModel.addFolderContentUniqueName(model.getContent());

			final ConnectorImport cImport = new ConnectorImport();
			cImport.importConnector(connector, model, objectStore);

			// add types
			MIRTypeLib.factorizeTypes(model, true, true);
		}

		// --- Import Mappings ---
		MBI_OFSAA.STATUS_IMPORTING_T2T.log();

		// A single store content and model named "Entities", with system type ORACLE, is
		// registered as a connection store before any mapping is imported.
		final MIRStoreContent content = new MIRStoreContent();
		content.setName("Entities");
		directoryStructureModel.addConnectionStoreContent(content);

		final MIRStoreModel model = new MIRStoreModel();
		model.setName("Entities");
		model.setSystemType("ORACLE");
		content.addModel(model);
		MIROracleFSAAImport.createMetadataOrigin(model);

		final Map<BaseOfsaaObject, MIRDiDesignContent> contentByMapping = new HashMap<>();

		for (final OfsaaDataMapping mapping : objectStore.getObjects(OfsaaDataMapping.class)) {

			final MIRDiModel mappingModel = createModel(mapping.getName());
			mappingModel.setNativeId(mapping.getId());
			mappingModel.getMetadataOrigin().setProfileId(ProfileIds.OFSAA_DI__DATA_MAPPING);
			mappingModel.getContent().setNativeType("T2T");
			mappingModel.getContent().setNativeId(mapping.getId());

			// Recorded so that createAdvancedMapping can afterwards group every mapping's content
			// by its attribute values.
			contentByMapping.put(mapping, (MIRDiDesignContent) mappingModel.getContent());

			// Placement follows the directory the mapping's source file was read from.
			addContent((MIRDiDesignContent) mappingModel.getContent(),
					mapping.getSourceOfsaaFile().getParentOfsaaFolder());

			// import mapping
			final DataMappingImport dmImport = new DataMappingImport();
			dmImport.importMapping(mapping, mappingModel, objectStore);

			// add types
			MIRTypeLib.factorizeTypes(mappingModel, true, true);
		}

		createAdvancedMapping(contentByMapping, MIROracleFSAAImport.getDebugMappingsFolder());

		// --- Import Classification Rules ---
		MBI_OFSAA.STATUS_IMPORTING.log("Classification Rules");
		final Map<BaseOfsaaObject, MIRDiDesignContent> contentByRule = new HashMap<>();
		for (final OfsaaClassificationRule rule : objectStore.getObjects(OfsaaClassificationRule.class)) {

			final MIRDiModel ruleModel = createModel(rule.getName());
			ruleModel.setNativeId(rule.getId());
			ruleModel.getMetadataOrigin().setProfileId(ProfileIds.OFSAA_DI__CLASSIFICATION_RULE);
			ruleModel.getContent().setNativeType("ClassificationRule");
			ruleModel.getContent().setNativeId(rule.getId());

			// Rules with no mappings are referenced from a separate debug folder from those with
			// at least one, and each rule's content is also added to the root under a unique name.
			if (rule.getMappings().size() == 0) {
				MIROracleFSAAImport.getDebugEmptyClassificationRulesFolder()
				.addReferencedFolderContent(ruleModel.getContent());
			} else {
				MIROracleFSAAImport.getDebugNonEmptyClassificationRulesFolder()
				.addReferencedFolderContent(ruleModel.getContent());
			}

			directoryStructureModel.addFolderContentUniqueName(ruleModel.getContent());

			// import classification rule
			final ClassificationRuleImport crImport = new ClassificationRuleImport();
			crImport.importClassificationRule(rule, ruleModel, objectStore);

			// add types
			MIRTypeLib.factorizeTypes(ruleModel, true, true);
		}

		createAdvancedMapping(contentByRule, MIROracleFSAAImport.getDebugClassificationRulesFolder());
	}

	/**
	 * Makes one "By <attribute>" folder for each annotated field of OfsaaDataMapping, each holding
	 * one subfolder per distinct field value that references the contents with that value. For
	 * example, three mappings whose name reads "A", "A" and "B" give only a subfolder "A" with two
	 * references.
	 */
	private void createAdvancedMapping(final Map<BaseOfsaaObject, MIRDiDesignContent> contents, final MIRFolder folder) {

		// iterate all fields of data mapping object that have an annotation
		for (final Field field : OfsaaDataMapping.class.getDeclaredFields()) {
			// Annotated fields may be private, so access is opened before field.get reads them.
			field.setAccessible(true);

			if (field.getAnnotations().length > 0) {
				final OfsaaAttributeAnnotation annotation = field.getAnnotation(OfsaaAttributeAnnotation.class);

				if (annotation != null) {
					// attribute the folder name is built from
					final String attributeName = annotation.attributeName();

					// ignore description. All content would end up in one folder
					if (attributeName.equals("description")) {
						continue;
					}

					String folderName = "By " + BaseOfsaaObject.getUDPName(attributeName);

					final Map<String, Set<MIRDiDesignContent>> groups = new HashMap<>();

					// group contents by identified Field
					for (final Map.Entry<BaseOfsaaObject, MIRDiDesignContent> entry : contents.entrySet()) {
						try {
							// The value is cast to String. A key that is not an OfsaaDataMapping
							// makes field.get throw IllegalArgumentException, which is printed,
							// and that entry is left out of every group.
							final String value = (String) field.get(entry.getKey());
							Set<MIRDiDesignContent> values = groups.get(value);
							if (values == null) {
								values = new HashSet<>();
								groups.put(value, values);
							}
							values.add(entry.getValue());

						} catch (final IllegalArgumentException e) {
							e.printStackTrace();
						} catch (final IllegalAccessException e) {
							e.printStackTrace();
						}
					}

					// For duplicates rule get only groups with more that 1 entry (duplicates)
					if (attributeName.equals("name")) {
						folderName += " (Duplicates only)";
					}

					for (final Map.Entry<String, Set<MIRDiDesignContent>> entry : groups.entrySet()) {

						if (attributeName.equals("name") && entry.getValue().size() < 2) {
							continue;
						}

						final MIRFolder valueFolder = new MIRFolder();
						String key = entry.getKey();

						// Null and empty values both display as "[Empty]", but they are distinct
						// map keys, so each one gets its own subfolder.
						if (key == null || key.isEmpty()) {
							key = "[Empty]";
						}

						valueFolder.setName(key);
						// The value folder goes under whatever MIROracleFSAAImport.getFolder
						// returns for this "By ..." name inside the given debug folder.
						MIROracleFSAAImport.getFolder(folderName, folder).addFolderContent(valueFolder);

						for (final MIRDiDesignContent content : entry.getValue()) {
							valueFolder.addReferencedFolderContent(content);
						}
					}
				}
			}
		}
	}

	private void addContent(final MIRDiDesignContent content, final OfsaaFolderStructure.OfsaaFolder folder) {
		// getMIRFolder gives no folder for a group folder, such as "Data Mapping" itself: the
		// mapping then goes to the root.
		if (folder == null || folder.getGroupType() != OfsaaFolderStructure.OfsaaFolderType.Folder) {
			directoryStructureModel.addFolderContentUniqueName(content);
			return;
		}
		// A plain folder is mapped to a MIR folder through getMIRFolder with the "Data Mapping"
		// group name, and the content gets a name unique within that folder.
		MIRFolder subFolder = MIROracleFSAAImport.getMIRFolder(folder, "Data Mapping");

		subFolder.addFolderContentUniqueName(content);
	}

	private static void initTypeConverter() throws MIRException {
		// Builds a converter from ORACLE native type names into the "MIRGENERIC" type set.
		final MIRDataStoreVersion storeVersion = new MIRDataStoreVersion("ORACLE", 5, 0, 0);
		dataTypeConverter = new MIRDataTypeConverter(storeVersion, "MIRGENERIC");
	}

	public static MIRStoreModel createStoreModel(final String name) {
		final MIRStoreModel model = new MIRStoreModel();
		model.setName(name);
		MIROracleFSAAImport.createMetadataOrigin(model);

		return model;
	}

	/**
	 * The content and the model share one name and the content is flagged executable; placing the
	 * content in a folder is left to the caller.
	 */
	public static MIRDiModel createModel(final String name) {
		final MIRDiDesignContent content = new MIRDiDesignContent();
		content.setName(name);
		content.setExecutable(true);

		final MIRDiModel model = new MIRDiModel();
		model.setName(name);
		content.addModel(model);

		MIROracleFSAAImport.createMetadataOrigin(model);

		return model;
	}

	/**
	 * Adds to the model a base type named by the converter's logical name for dataType, then a
	 * derived type for the trimmed dataType, with width and scale narrowed to int. If the derived
	 * type is named "undefined", the base type is returned instead. The result is null when an
	 * exception comes before the derived type is found, for example when dataType or the converter
	 * is null.
	 */
	public static MIRType importType(final MIRModel model, final String dataType, final long width, final long scale,
			final String pattern, final MIRDataTypeConverter dataTypeConverter) {

		String conversionType = "";
		MIRDerivedType rtype = null;
		try {
			final String type = dataTypeConverter.getImportTypeName(dataType);
			// An unknown type only logs a warning, and conversion goes on with whatever logical
			// name that type yields.
			if (null == type || type.equals("undefined")) {
				MBI_OFSAA.WARN_UNDEFINED_TYPE.log(dataType);
			}
			String baseTypeName = MIRBaseTypeList.getLogicalName(type);
			final String javaDataTypeName = MIRBaseTypeList.getDataTypeName(baseTypeName);

			final MIRBaseType mirBaseType = new MIRBaseType();
			mirBaseType.setName(baseTypeName);
			mirBaseType.setDataType(javaDataTypeName);
			model.addType(mirBaseType);

			rtype = dataTypeConverter.getImportType(dataType.trim(), (int) width, (int) scale, dataType.trim());
			if (rtype.getName().equalsIgnoreCase("undefined")) {
				return mirBaseType;
			}
			if (rtype.getName().equalsIgnoreCase("undefined") && dataType.contains("(")) {
				final String[] array = MIRBridgeLib.parseDataType(dataType);
				if (array != null && array.length != 0) {
					conversionType = array[0];

					rtype = dataTypeConverter.getImportType(conversionType.trim(), (int) width, (int) scale,
							conversionType.trim());
				}
			}

			// The derived type records the pattern and is linked to the base type before it is
			// added to the model.
			rtype.setPattern(pattern);
			rtype.addDerivedFromConcreteType(mirBaseType);
			model.addType(rtype);

		} catch (final Exception e) {
			// conversion failures are ignored; the type found so far is returned
		}
		return rtype;
	}

	/**
	 * Uses the shared static converter. If its initialization failed and no importStore has run
	 * yet, the caught NullPointerException makes this return null.
	 */
	public static MIRType importType(final MIRModel model, final String dataType, final long width, final long scale,
			final String pattern) {

		return importType(model, dataType, width, scale, pattern, dataTypeConverter);
	}
}
