/*
 * Reads SSIS package XML through the DOM and finds or builds the MIR objects the import needs from
 * it. The DOM helpers look only at direct children and match exact tag names. Property lookups
 * fall back from a DTS:Property child to an attribute, and element lookups fall back from a
 * wrapped layout to an unwrapped one. Factory methods turn column elements into data attributes
 * whose types come from a data type converter keyed by store type. Find-or-create helpers reuse
 * objects by name on a DI model, a folder or the shared directory structure, using state held by
 * MicrosoftSqlServerIsImport: the bridge's connection map and aliases, the default db type and the
 * XMI manager. saveAndDeleteModel is the last step for a model: it adds an origin if needed,
 * clears native ids and comments, saves the content and deletes the model.
 */
package MITI.bridges.MicrosoftSqlServerIs.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRMicrosoftSqlServerIs.MBC_SSISDX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationSortItem;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.server.services.common.LogEvent;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Util {

	static HashMap<String, Element> hash =null;
	static HashMap<String, List<Element>> hashRepository = new HashMap<String, List<Element>>();
	
	/**
	 * Treats "YES" and "TRUE" in any case, and exactly "1", as true; everything else, including
	 * "no", "0" or an empty string, is false. A null argument throws NullPointerException at the
	 * first call.
	 */
	public static boolean getBooleanValue(String val) {
		if (val.equalsIgnoreCase("YES") | val.equals("1") || val.equalsIgnoreCase("TRUE")) {
			return true;
		} else {
			return false;
		}
	}

	public static MIRFlatFileDescriptor createFlatFileMetadata(Element node) {
		// todo flatfile
		return null;
	}

	/**
	 * Sets the name; if it is rejected, falls back to a unique name.
	 */
	public static void setUniqueName(MIRObject dest, String name) {

		// When setName throws any exception, the same name is passed to setUniqueName with '_' as
		// the separator character instead.
		try {
			dest.setName(name);

		} catch (Exception e) {
			dest.setUniqueName(name, '_');
		}

	}

	/**
	 * Tries three sources in turn and stops at the first non-empty one: the ObjectName SSIS
	 * property (a DTS:Property child or the DTS:ObjectName attribute), the plain name attribute,
	 * then cachedName. Returns an empty string when all three are absent.
	 */
	public static String getName(Element node) {
		String name = getSSISPropertyValue(node, "ObjectName");
		if (name.isEmpty()) {
			name = node.getAttribute("name");
		}
		if (name.isEmpty()) {
			name = node.getAttribute("cachedName");
		}
		return name;
	}

	/**
	 * The name comes from getName. The description comes from the Description SSIS property, with
	 * the description attribute as fallback. An empty description is not written, so any
	 * description already on dest is kept.
	 */
	public static void setNamesAndDescriptions(Element node, MIRElement dest) {

		String name = getName(node);

		String desc = getSSISPropertyValue(node, "Description");
		if (desc.isEmpty()) {
			desc = node.getAttribute("description");
		}
		setUniqueName(dest, name);

		if (!desc.isEmpty()) {
			dest.setDescription(desc);
		}

	}

	/**
	 * Returns the model's "undefined" type, creating it if missing.
	 */
	public static MIRType getUndefinedBaseType(MIRModel model) {
		// The lookup is by the name "undefined", so repeated calls on one model return the same
		// base type, which is created only on the first call.
		MIRType ut = model.getType("undefined");
		if (ut != null)
			return ut;

		ut = new MIRBaseType();
		ut.setName("undefined");
		((MIRBaseType) ut).setDataType("undefined");
		model.addType(ut);
		return ut;
	}

	/**
	 * Builds a derived type for an SSIS data type with the given length and scale and registers it
	 * in model. An empty dbType means SQL Server, and the store type is upper-cased and paired
	 * with version 1.0.0 before the converter is built. Returns null only when neither the
	 * requested store type nor the SQL Server fallback yields a converter;
	 * createConnectionDataAtribute passes that result straight on.
	 */
	public static MIRDerivedType getType(MIRModel model, String dbType, String dataType, int length, int scale) {

		if (dbType.isEmpty()) {
			dbType = "MICROSOFT SQL SERVER".toUpperCase();
		}
		MIRDataStoreVersion version = new MIRDataStoreVersion(dbType.toUpperCase(), 1, 0, 0);

		MIRDataTypeConverter converter = null;

		try {
			converter = new MIRDataTypeConverter(version, "MICROSOFT SSIS");
		} catch (MIRException e1) {
			// A converter failure for the requested store type is logged rather than thrown, and
			// the converter is built once more for SQL Server.
			LogEvent event = new LogEvent(e1.getMessage(), 3, "", "");
			MicrosoftSqlServerIsImport.logger.log(event);
			
			// fall back to Microsoft SQL Server
			version = new MIRDataStoreVersion("MICROSOFT SQL SERVER".toUpperCase(), 1,0,0);

			try {
				converter = new MIRDataTypeConverter(version, "MICROSOFT SSIS");
			} catch (MIRException e) {
				return null;
				
			}
		}
		MIRDerivedType dtype = converter.getImportType(dataType, length, scale, dataType);
		assert (dtype != null);
		model.addType(dtype);
		// Each returned type is also derived from the model's base type for the logical name of
		// its data type, looked up through MIRTypeLib.
		dtype.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(dtype.getDataType())));

		return dtype;
	}

	/**
	 * Shorthand for the full overload with no store type (so getType falls back to SQL Server),
	 * sort key 0 (read from the node) and ascending order.
	 */
	public static MIRTransformationDataAttribute createTransformationDataAtribute(MIRModel model, Element node) {

		return createTransformationDataAtribute(model, node, "");
	}

	public static MIRTransformationDataAttribute createTransformationDataAtribute(MIRModel model, Element node, String dbType) {

		return createTransformationDataAtribute(model, node, dbType, 0, true);
	}

	/**
	 * Returns the feature map whose destination is dstFeature, with its operation set. An existing
	 * map is reused and only its operation is overwritten. Otherwise the classifier map of the
	 * feature's classifier is found or created. A new classifier map is attached to the
	 * classifier's parent only when that parent is a transformation or a DI model. A fresh feature
	 * map is then added to the classifier map.
	 */
	public static MIRFeatureMap setAttributeOperation(MIRFeature dstFeature, String operation) {

		MIRClassifier dstConnectionClassifier = (MIRClassifier) dstFeature.getClassifier();

		MIRFeatureMap fmap = (MIRFeatureMap) dstFeature.getDestinationOfFeatureMap();
		if (fmap != null) {
			fmap.setOperation(operation);
			return fmap;
		}

		MIRClassifierMap cmap = (MIRClassifierMap) dstConnectionClassifier.getDestinationOfClassifierMap();

		if (cmap == null) {
			cmap = new MIRClassifierMap();
			cmap.addDestinationClassifier(dstConnectionClassifier);
			MIRObject dstModel = dstConnectionClassifier.getParent();
			if (dstModel.isInstanceOf(MIRElementType.TRANSFORMATION))
				((MIRTransformation) dstModel).addClassifierMap(cmap);
			else if (dstModel.isInstanceOf(MIRElementType.DI_MODEL))
				((MIRDiModel) dstModel).addClassifierMap(cmap);

		}

		fmap = new MIRFeatureMap();
		fmap.setOperation(operation);

		fmap.addDestinationFeature(dstFeature);
		cmap.addFeatureMap(fmap);
		return fmap;
	}

	public static MIRTransformationDataAttribute copyDataAtribute(MIRFeature source) {

		// Builds a new transformation attribute from the source's name, position, description and
		// native id. A type is added only when the source has one, so a typeless feature gives a
		// typeless attribute.
		MIRTransformationDataAttribute dst = new MIRTransformationDataAttribute();
		dst.setName(source.getName());
		dst.setPosition(source.getPosition());
		dst.setDescription(source.getDescription());
		dst.setNativeId(source.getNativeId());
		if (source.getType() != null) {
			dst.addType(source.getType());
		}

		return dst;
	}

	/**
	 * Reads dataType, length and scale from node, preferring the plain attributes over their
	 * cached counterparts. Returns null without touching model when no data type is found;
	 * otherwise it returns the result of getType, which may itself be null. A non-numeric length
	 * or scale throws NumberFormatException from getInt.
	 */
	public static MIRDerivedType createDerivedType(Element node, MIRModel model, String dbType) {

		String datatype = node.getAttribute("dataType");
		if (datatype.isEmpty()) {
			datatype = node.getAttribute("cachedDataType");
		}
		String slength = node.getAttribute("length");
		if (slength.isEmpty()) {
			slength = node.getAttribute("cachedLength");
		}

		int length = getInt(slength);
		int scale = getInt(node.getAttribute("scale"));
		if (!datatype.isEmpty()) {
			return getType(model, dbType, datatype, length, scale);
		}
		return null;
	}

	/**
	 * Creates a data attribute from a column element: name, description and lineageId become its
	 * name, description and native id. The type is built only when a model is given. A sortKey of
	 * 0 means the sort position is read from the node's sortKeyPosition.
	 */
	public static MIRTransformationDataAttribute createTransformationDataAtribute(MIRModel model, Element node, String dbType, int sortKey, boolean ascending) {

		String name = node.getAttribute("name");
		String description = node.getAttribute("description");
		String id = node.getAttribute("lineageId");

		if (sortKey == 0) {
			sortKey = getInt(node.getAttribute("sortKeyPosition"));
			// A negative sortKeyPosition marks a descending key: "-2" gives position 2 with
			// ascending set to false. An explicit non-zero sortKey skips this step and keeps the
			// caller's direction.
			if (sortKey < 0) {
				ascending = false;
				sortKey = Math.abs(sortKey);
			}
		}

		MIRTransformationDataAttribute dst = new MIRTransformationDataAttribute();
		setUniqueName(dst, name);

		dst.setDescription(description);
		dst.setNativeId(id);

		if (model != null) {
			MIRDerivedType type = createDerivedType(node, model, dbType);
			if (type != null)
				dst.addType(type);
		}
		// Position 0 means the column is not sorted, so no sort item is made. The sort item is
		// linked to the attribute here but is not added to any transformation in this method.
		if (sortKey != 0) // sort item
		{
			MIRTransformationSortItem sortItem = new MIRTransformationSortItem();
			sortItem.setPosition(sortKey);
			sortItem.setAscending(ascending);
			sortItem.addTransformationDataAttribute(dst);
		}

		return dst;
	}

	/**
	 * Connection-side counterpart of createTransformationDataAtribute with these differences: the
	 * id comes from refId or id rather than lineageId, and the name may fall back to cachedName.
	 * setName is used directly instead of setUniqueName. The type is requested even when dataType
	 * and cachedDataType are both empty. No sort item is created.
	 */
	public static MIRConnectionDataAttribute createConnectionDataAtribute(MIRModel model, Element node, String dbType) {

		String name = node.getAttribute("name");
		if (name.isEmpty()) {
			name = node.getAttribute("cachedName");
		}
		String description = node.getAttribute("description");
		String id = getId(node);

		String datatype = node.getAttribute("dataType");
		if (datatype.isEmpty()) {
			datatype = node.getAttribute("cachedDataType");

		}
		String slnegth = node.getAttribute("length");
		if (slnegth.isEmpty()) {
			slnegth = node.getAttribute("cachedLength");
		}
		int length = getInt(slnegth);

		int scale = getInt(node.getAttribute("scale"));

		MIRConnectionDataAttribute dst = new MIRConnectionDataAttribute();

		dst.setName(name);
		dst.setDescription(description);
		dst.setNativeId(id);

		dst.addType(getType(model, dbType, datatype, length, scale));

		return dst;
	}

	/**
	 * Traversal operation that clears the comment of each transformation data attribute it visits
	 * and leaves every other object untouched.
	 */
	static class ResetComment implements MIR_Object.MIRTraversalOperation {
		@Override
		public boolean traverse(MIRObject obj) throws MIRException {
			return true;
		}

		@Override
		public void pre_process(MIRObject obj, boolean isRootRestricted) {
			if (obj.isInstanceOf(MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE)) {
				MIRTransformationDataAttribute attr = (MIRTransformationDataAttribute) obj;
				attr.setComment("");
			}

		}

		@Override
		public void post_process(MIRObject obj) {
		}
	}

	/**
	 * Picks the profile from the model's native type by substring tests in this order, so the
	 * first match wins; only ControlFlow needs an exact match. For example, a native type
	 * containing "DataFlowTask" maps to the data flow task profile. Anything unmatched, including
	 * an empty native type, gets the connection profile.
	 */
	static int getModelProfileId(MIRModel model) {
		String type = model.getNativeType();

		if (type.contains("DataFlowTask")) {
			return ProfileIds.MICROSOFT_SQL_SERVER_IS__DATA_FLOW_TASK;
		} else if (type.contains("ExecuteSQLTask")) {
			return ProfileIds.MICROSOFT_SQL_SERVER_IS__EXECUTE_SQL_TASK;
		} else if (type.contains("BulkInsertTask")) {
			return ProfileIds.MICROSOFT_SQL_SERVER_IS__BULK_INSERT_TASK;
		} else if (type.equals("ControlFlow")) {
			return ProfileIds.MICROSOFT_SQL_SERVER_IS__CONTROL_FLOW;
		} else if (type.contains("ScriptTask")) {
			return ProfileIds.MICROSOFT_SQL_SERVER_IS__SCRIPT_TASK;
		} else if (type.contains("ExecuteProcess")) {
			return ProfileIds.MICROSOFT_SQL_SERVER_IS__EXECUTE_PROCESS_TASK;
		} else {
			return ProfileIds.MICROSOFT_SQL_SERVER_IS__CONNECTION;
		}
	}

	/**
	 * Save Model
	 * 
	 * @param model
	 * @throws MIRException
	 */
	static void saveAndDeleteModel(MIRModel model) throws MIRException {
		// The model must already be attached to a parent; the content it belongs to is what gets
		// saved.
		assert (model.getParent() != null);

		MIRContent content = (MIRContent) model.getContent();

		// Origin setup and type factorization happen only when the model has no metadata origin
		// yet, so a model that already has one is saved without them. A new origin gets XML
		// format, UTF-8 encoding and the profile chosen by getModelProfileId.
		if (model.getMetadataOrigin() == null) {
			MIRMetadataOrigin origin = MicrosoftSqlServerIsImport.bridgeInstance.generateMetadataOrigin();
			model.addMetadataOrigin(origin);
			origin.setFormatName("XML");
			origin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
			origin.setProfileId(getModelProfileId(model));
			//
			// factorize the types
			//
			MIRTypeLib.factorizeTypes(model);
		}

		// remove all nativeIds

		MIR_Object.MIRTraversalOperation resetNativeIds = new MIR_Object.MIRTraversalOperation() {
			@Override
			public boolean traverse(MIRObject obj) throws MIRException {
				return true;
			}

			@Override
			public void pre_process(MIRObject obj, boolean isRootRestricted) {
				if (obj.isInstanceOf(MIRElementType.ELEMENT)) {
					MIRElement elem = (MIRElement) obj;
					elem.setNativeId("");
				}
				if (obj.isInstanceOf(MIRElementType.STORE_MODEL)) {
					MIRStoreModel storeModel = (MIRStoreModel) obj;
					storeModel.setNativeId("");
				}
			}

			@Override
			public void post_process(MIRObject obj) {
			}
		};
		// Native ids are blanked on every element and store model, and then comments on data
		// attributes are cleared, all before the content is written.
		model.depthTraversal(resetNativeIds);

		//
		// remove the comment attribute of data attributes

		model.depthTraversal(new ResetComment());
		//
		//
		if (model.isInstanceOf(MIRElementType.DI_MODEL) || (content.getName().equals("Internal SSIS Variables Store")) || content.getParent().isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)) {
			// DI models, the internal variables store and content held directly by a directory
			// structure model are saved as partial models; all other content is saved whole.
			MicrosoftSqlServerIsImport.xmiManager.savePartialModel(content);
		} else {
			MicrosoftSqlServerIsImport.xmiManager.saveModel(content);
		}
		// The model is deleted right after saving, so callers must not use it or its elements
		// after this call.
		model.delete();
	}

	/**
	 * Get the directory folder. If it does not exist, create it
	 * 
	 * @param parent
	 *            either folder or directory structure model
	 */
	static MIRFolder getDirectoryFolder(MIRElement parent, String name, String type) {
		// parent must be a folder or a directory structure model; any other kind throws
		// InvalidParameterException before anything changes.
		MIRFolderContent fc = null;
		if (parent.isInstanceOf(MIRElementType.FOLDER)) {
			MIRFolder rootFolder = (MIRFolder) parent;
			fc = rootFolder.getFolderContent(name);
		} else if (parent.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)) {
			MIRDirectoryStructureModel dsModel = (MIRDirectoryStructureModel) parent;
			fc = dsModel.getFolderContent(name);
		} else {
			throw new InvalidParameterException();
		}

		// An existing entry with the same name is returned only if it is a folder. Otherwise a new
		// folder with that name and native type is created and added under parent.
		if ((fc != null) && fc.isInstanceOf(MIRElementType.FOLDER)) {
			return (MIRFolder) fc;
		}

		MIRFolder nfolder = new MIRFolder();
		nfolder.setName(name);
		nfolder.setNativeType(type);
		if (parent.isInstanceOf(MIRElementType.FOLDER)) {
			MIRFolder rootFolder = (MIRFolder) parent;
			rootFolder.addFolderContent(nfolder);
		}
		if (parent.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)) {
			MIRDirectoryStructureModel dsModel = (MIRDirectoryStructureModel) parent;
			dsModel.addFolderContent(nfolder);
		}

		return nfolder;
	}

	/**
	 * Builds a slash-separated path from the top down by recursing to the parent first. For
	 * example, folder A containing B, with no parent above A, gives "/A/B". A directory structure
	 * model itself yields "/".
	 */
	static String getPath(MIRElement elem) {
		if (elem.getElementType() == MIRElementType.DIRECTORY_STRUCTURE_MODEL) {
			return "/";
		}
		MIRElement parent = (MIRElement) elem.getParent();

		String path = "";
		if (parent != null) {
			path = getPath(parent);
		}
		path += "/" + elem.getName();

		return path;
	}

	/**
	 * Like getPath, but the path starts at the topmost element of elementType in an unbroken run
	 * of that type, and its name has no leading slash. Example: folder F holds model M of
	 * elementType, which holds attribute X. If F is not of elementType, the result is "M/X". With
	 * no such element, the walk stops at the element that has no parent and starts with its bare
	 * name.
	 */
	static String getPathFrom(MIRElement elem, short elementType) {
		if (elem.getElementType() == MIRElementType.DIRECTORY_STRUCTURE_MODEL) {
			return "/";
		}
		MIRElement parent = (MIRElement) elem.getParent();
		if (parent == null || ((elem.getElementType() == elementType) && parent.getElementType() != elementType)) {
			return elem.getName();
		}
		String path = getPathFrom(parent, elementType);
		path += "/" + elem.getName();

		return path;
	}

	/**
	 * Package type strings with any of the three prefixes map to the "DTS:Executable" native type;
	 * every other type maps to an empty string.
	 */
	static String getMirNativeType(String type) {
        if (type.startsWith("Microsoft.Package")||type.startsWith("SSIS.Package")|| type.startsWith("MSDTS.Package")) {
            return "DTS:Executable";
        }
		return "";
	}

	/**
	 * Removes every space, so "Derived Column" becomes "DerivedColumn".
	 */
	public static String getComponentNativeType(String type) {
		return type.replace(" ", "");
	}

	/**
	 * Looks only at direct children: first the DTS:ObjectData child of the executable, then the
	 * first pipeline child under it. Returns null when either level is missing.
	 */
	static Element getPipeLine(Element executableNode) {
		Element node = getElementsFirst(executableNode, "DTS:ObjectData");
		if (node != null) {

			node = getElementsFirst(node, "pipeline");
		}
		return node;
	}

	/**
	 * Finds or creates, by name, the store connection on model and then the connection package
	 * inside it, so repeated calls with the same names return the same package. For "Task
	 * Variables Store", each newly created object gets native type Variables. A newly created
	 * connection also records model as a source of mapping.
	 */
	static MIRConnectionPackage getConnectionPackage(MIRDiModel model, String storeName, String packageName) {
		MIRStoreConnection storeConnection = model.getStoreConnection(storeName);

		if (storeConnection == null) {
			storeConnection = new MIRStoreConnection();
			storeConnection.setName(storeName);
			model.addStoreConnection(storeConnection);
			if (storeName.equals("Task Variables Store")) {
				storeConnection.setNativeType("Variables");
				storeConnection.addSourceOfMappingModel(model);
			}
		}

		MIRConnectionPackage connectionPackage = storeConnection.getConnectionPackage(packageName);

		if (connectionPackage == null) {

			connectionPackage = new MIRConnectionPackage();
			connectionPackage.setName(packageName);
			if (storeName.equals("Task Variables Store")) {
				connectionPackage.setNativeType("Variables");
			}

			storeConnection.addConnectionPackage(connectionPackage);
		}

		return connectionPackage;
	}

	/**
	 * Removes a leading "MICROSOFT SSIS" plus one separator character, then compares the
	 * upper-cased rest. Empty and the listed file-like kinds count as file stores. Example:
	 * "MICROSOFT SSIS Flat File" becomes "FLAT FILE" and returns true, while "MICROSOFT SQL
	 * SERVER" returns false.
	 */
	static boolean isFileStore(String dbType) {
		
		if (dbType.startsWith("MICROSOFT SSIS")) {
			dbType = dbType.substring("MICROSOFT SSIS".length() + 1);
		}
		dbType = dbType.toUpperCase();

		if (dbType.isEmpty() || 
				(dbType.equals("FILE")) || 
				(dbType.equals("FLAT FILE")) ||
				(dbType.equals("VSAM")) ||
				(dbType.equals("XML")) ||
				(dbType.equals("IMS")) ||
				(dbType.equals("SIEBEL"))) {
			return true;
		}
		return false;
	}

	/**
	 * Walks up from content, starting with content itself, through parents that are folder
	 * contents. Returns the first one whose native type equals nativeType. Returns null when the
	 * chain reaches a parent of another kind or ends without a match.
	 */
	static MIRFolderContent getParentContent(String nativeType, MIRFolderContent content) {
		do {
			if (content.getNativeType().equals(nativeType)) {
				return (MIRFolderContent) content;
			}
			if (content.getParent() == null) {
				break;
			}
			if (!content.getParent().isInstanceOf(MIRElementType.FOLDER_CONTENT))
				return null;
			content = (MIRFolderContent) content.getParent();

		} while (content != null);
		return null;

	}

	/**
	 * Returns the store model of the content named storeName in parentFolder and creates both on
	 * first use. An existing content is returned as is: storeType and dbType matter only when the
	 * content is created.
	 */
	static MIRStoreModel getInternalStoreModel(MIRFolder parentFolder, String storeName, byte storeType, String dbType) throws MIRException {
		MIRStoreContent content = (MIRStoreContent) parentFolder.getFolderContent(storeName);

		if (content == null) {
			content = new MIRStoreContent();
			content.setName(storeName);
			parentFolder.addFolderContent(content);

			MIRStoreModel storeModel = new MIRStoreModel();
			storeModel.setName(storeName);
			storeModel.setStoreType(storeType);
			content.addModel(storeModel);
			String defaultType;
			// Store type 2 defaults to "Flat File"; every other store type defaults to the
			// import's default db type.
			if (storeType == 2) {
				defaultType = "Flat File";
			} else {
				defaultType = MicrosoftSqlServerIsImport.defaultDbType;
			}

			// An empty dbType uses the default directly. If the requested type has no close import
			// version, the default is tried once. The version handed to setDataStore may still be
			// null.
			MIRDataStoreVersion version = new MIRDataStoreVersion(dbType.isEmpty() ? defaultType : dbType, 1, 0, 0);
			version = MIRDataTypeConverter.findClosestImportVersion(version, "MICROSOFT SSIS");
			if (version == null && !dbType.isEmpty() && !defaultType.isEmpty()) {
				version = new MIRDataStoreVersion(defaultType, 1, 0, 0);
				version = MIRDataTypeConverter.findClosestImportVersion(version, "MICROSOFT SSIS");
			}

			MIRDataTypeLib.setDataStore(storeModel, version);

		}

		return (MIRStoreModel) content.getModel();
	}

	/**
	 * The data set is cached on the DI model, so only the first call builds anything. That call
	 * gets or creates the internal variables store in the enclosing Package folder and registers a
	 * new Variables data set on the DI model. It puts the data set in the Task Variables package
	 * of the Task Variables Store connection. It then links the store content as supplier and the
	 * DI model's content as client of a new connection.
	 */
	static MIRConnectionDataSet getVariableDataSet(MIRDiModel diModel) throws MIRException {

		if (diModel.getVariableConnectionDataSet() != null) {
			return diModel.getVariableConnectionDataSet();
		}

		// The DI model's content must sit below a folder content with native type Package, and
		// that ancestor is expected to be a folder.
		MIRFolder rootFolder = (MIRFolder) getParentContent("Package", diModel.getContent());
		MIRStoreModel variableStoreModel = getInternalStoreModel((MIRFolder) rootFolder, "Internal SSIS Variables Store", (byte) 0, "");
		MIRStoreContent variableContent = (MIRStoreContent) (Object) variableStoreModel.getContent();

		MIRConnectionDataSet variableDataSet = new MIRConnectionDataSet();
		variableDataSet.setName("Variables DataSet");
		variableDataSet.setNativeType("Variables");

		diModel.addVariableConnectionDataSet(variableDataSet);

		MIRConnectionPackage connectionPackage = getConnectionPackage(diModel, "Task Variables Store", "Task Variables");

		connectionPackage.addClassifier(variableDataSet);

		MIRConnection variableConnection = new MIRConnection();

		variableConnection.setName("Task Variables Store");
		variableConnection.addSupplierStoreContent(variableContent);
		variableConnection.addClientContent(diModel.getContent());
		return variableDataSet;
	}

	/**
	 * Resolves the named store connection on the DI model. An empty name gives null, and an
	 * existing connection is returned unchanged. Otherwise a store model registered in the
	 * directory structure under that name supplies a new connection, which copies its system type,
	 * versions and native type.
	 */
	static MIRStoreConnection getStroreConnection(String connectionName, MIRDiModel diModel, String dbType, boolean sourceRequired, boolean destinationRequired) {

		if (connectionName.isEmpty()) {
			return null;
		}
		if (diModel.getStoreConnection(connectionName) != null) {
			return diModel.getStoreConnection(connectionName);
		}

		MIRStoreContent rigStoreContent = MicrosoftSqlServerIsImport.directoryStructure.getConnectionStoreContent(connectionName);

		MIRStoreConnection rigStoreConnection = null;

		if (rigStoreContent != null) {
			MIRStoreModel rigStoreModel = (MIRStoreModel) rigStoreContent.getModel();

			if (rigStoreModel != null) {
				// add the connection from the directory structure
				rigStoreConnection = new MIRStoreConnection();
				rigStoreConnection.setName(connectionName);
				rigStoreConnection.setSystemType(rigStoreModel.getSystemType());
				rigStoreConnection.setSystemMajorVersion(rigStoreModel.getSystemMajorVersion());
				rigStoreConnection.setSystemMinorVersion(rigStoreModel.getSystemMinorVersion());
				rigStoreConnection.setNativeType(rigStoreModel.getNativeType());
				diModel.addStoreConnection(rigStoreConnection);

			}

		}
		// When the directory structure has no such store but a db type is given, a connection with
		// the Empty stereotype is built. It uses the closest import version, falling back to the
		// import's default db type. It is returned at once, so it skips the mapping-role step
		// below.
		if (!dbType.isEmpty() && rigStoreConnection == null) {
			// add a new empty connection
			rigStoreConnection = new MIRStoreConnection();
			rigStoreConnection.setName(connectionName);
			rigStoreConnection.setStereotype("Empty");
			try {

				MIRDataStoreVersion version = MIRDataTypeConverter.findClosestImportVersion(new MIRDataStoreVersion(dbType.isEmpty() ? MicrosoftSqlServerIsImport.defaultDbType : dbType, 1, 0, 0), "MICROSOFT SSIS");
				if (version == null && !MicrosoftSqlServerIsImport.defaultDbType.isEmpty()) {
					version = MIRDataTypeConverter.findClosestImportVersion(new MIRDataStoreVersion(MicrosoftSqlServerIsImport.defaultDbType, 1, 0, 0), "MICROSOFT SSIS");
				}
				MIRDataTypeLib.setDataStore(rigStoreConnection, version);

				String snewType = rigStoreConnection.getSystemType();
				// A system type starting with "MICROSOFT SSIS" loses that prefix and one separator
				// character, so "MICROSOFT SSIS XML" is stored as "XML".
				if (snewType.startsWith("MICROSOFT SSIS")) {
					snewType = snewType.substring("MICROSOFT SSIS".length() + 1);
					rigStoreConnection.setSystemType(snewType);

				}
				if (isFileStore(dbType)) {
					rigStoreConnection.setStoreType(MIRStoreType.FILE);
				}

				diModel.addStoreConnection(rigStoreConnection);
				return rigStoreConnection;
			} catch (MIRException e) {
			}
		}

		// Only a connection copied from the directory structure reaches this step, where it
		// records the DI model as mapping source, destination or both, as requested. With an empty
		// dbType and no directory entry, the result is null.
		if (rigStoreConnection != null) {
			if (sourceRequired) {
				rigStoreConnection.addSourceOfMappingModel(diModel);
			}
			if (destinationRequired) {
				rigStoreConnection.addDestinationOfMappingModel(diModel);
			}

		}

		return rigStoreConnection;
	}

	/**
	 * Maps a connection type and its manager type to a system type. An empty type or FTP gives
	 * "Flat File". For External Loader, in any case, only the first word of the manager type is
	 * kept: "ABC Loader" gives "ABC". A manager type with no space, or one starting with a space,
	 * is kept whole. All other types return the manager type unchanged.
	 */
	static String getConnectionSystemType(String type, String connectionManagerType) {
		if (type.isEmpty()) {
			return "Flat File";
		}
		String res = connectionManagerType;

		if (type.compareToIgnoreCase("External Loader") == 0) {
			int indx = connectionManagerType.indexOf(' ');
			if (indx > 0) {
				res = connectionManagerType.substring(0, indx);
			}
		} else if (type.equals("FTP")) {
			return "Flat File";

		} else if (connectionManagerType.toUpperCase().equals("APPLICATION")) {
		}
		return res;
	}

	/**
	 * Combines type and superType. Both empty gives "FILE", and one empty gives the other. A
	 * RELATIONAL type, in any case, gives superType alone. Otherwise the two are joined with a
	 * colon: "Cloud" and "Blob" give "Cloud:Blob".
	 */
	static String getConnectionNativeType(String type, String superType) {
		if (type.isEmpty()) {
			if (superType.isEmpty()) {
				return "FILE";
			}
			return superType;
		}
		if (superType.isEmpty()) {
			return type;
		}
		if (type.toUpperCase().equals("RELATIONAL")) {
			return superType;
		}

		return type + ":" + superType;
	}

	/**
	 * Finds the store content registered for connectionName in the shared directory structure. If
	 * there is none, it creates and registers a new content holding one store model with the given
	 * store type and native type. An existing content is returned as found, and the other
	 * arguments are ignored.
	 */
	static MIRStoreContent getConnectionModel(String connectionName, String dbType, byte sgtoreType, String nativeType) {
		MIRStoreContent rigStoreContent = MicrosoftSqlServerIsImport.directoryStructure.getConnectionStoreContent(connectionName);
		if (rigStoreContent == null) {

			rigStoreContent = new MIRStoreContent();
			rigStoreContent.setName(connectionName);
			MicrosoftSqlServerIsImport.directoryStructure.addConnectionStoreContent(rigStoreContent);

			MIRStoreModel model = new MIRStoreModel();
			model.setName(connectionName);
			model.setStoreType(sgtoreType);
			model.setNativeType(nativeType);
			rigStoreContent.addModel(model);
			rigStoreContent.setNativeType(nativeType);
			String defaultType;
			if (sgtoreType == 2) {
				defaultType = "Flat File";
			} else {
				defaultType = MicrosoftSqlServerIsImport.defaultDbType;
			}
			MIRDataStoreVersion version = null;
			// The version is the closest import version for dbType, or for the default when dbType
			// is empty or has no match. A MIRException here is caught, and the model then gets a
			// null version.
			try {
				version = MIRDataTypeConverter.findClosestImportVersion(new MIRDataStoreVersion(dbType.isEmpty() ? defaultType : dbType, 1, 0, 0), "MICROSOFT SSIS");
				if (version == null && !dbType.isEmpty() && !defaultType.isEmpty()) {
					version = MIRDataTypeConverter.findClosestImportVersion(new MIRDataStoreVersion(defaultType, 1, 0, 0), "MICROSOFT SSIS");
				}

			} catch (MIRException e1) {
			}
			MIRDataTypeLib.setDataStore(model, version);

		}

		assert(rigStoreContent != null );
		return rigStoreContent;
	}

	/**
	 * Same as the four-argument form with an empty native type.
	 */
	static MIRStoreContent getConnectionModel(String connectionName, String dbType, byte sgtoreType) {
		return getConnectionModel(connectionName, dbType, sgtoreType, "");
	}

	/**
	 * Parses an integer; null or empty gives 0.
	 */
	static int getInt(String val) {
		// Any other text goes to Integer.parseInt, so "12" gives 12 and "-3" gives -3, while "3.5"
		// or " 4" throws NumberFormatException.
		if (val == null || val.isEmpty())
			return 0;
		return Integer.parseInt(val);

	}

	/**
	 * Looks the name up in the bridge's alias map; a name without an alias is returned unchanged.
	 */
	static String getConnectionNameAlias(String name) {
		String alias = MicrosoftSqlServerIsImport.bridgeInstance.aliasConnectionNames.get(name);
		if (alias != null) {
			return alias;
		}
		return name;
	}

	/**
	 * Same as createUdp, but in the "SSIS.OPTIONAL" domain instead of "SSIS".
	 */
	public static MIRPropertyValue createUdpOptional(MIRElement elem, String name, String value) {

		return createUdp(elem, "SSIS.OPTIONAL", name, value);
	}

	public static MIRPropertyValue createUdp(MIRElement elem, String name, String value) {

		return createUdp(elem, "SSIS", name, value);
	}

	/**
	 * The property type is fetched from the element's root model for this element type, property
	 * name and domain, with SQL_VARCHAR as its data type. The value is then set on elem through
	 * MIRUdpLib.
	 */
	public static MIRPropertyValue createUdp(MIRElement elem, String domainName, String name, String value) {

		MIRModel dstModel = elem.getRootModel();

		MIRPropertyType pt = MIRUdpLib.fetchPropertyType(dstModel, elem.getElementType(), name, (byte) 2, domainName, "", "SQL_VARCHAR", true);

		return MIRUdpLib.setPropertyValue(pt, value, elem);

	}

	/**
	 * Drops everything from the last dot on: "orders.dtsx" gives "orders" and "a.b.csv" gives
	 * "a.b". A dot in first position is not treated as an extension, so ".config" is kept whole.
	 */
	static String getFileName(String s) {
		int dot = s.lastIndexOf(".");

		if (dot > 0) {
			s = s.substring(0, dot);
		}
		return s;
	}

	/**
	 * Scans only the direct children of parentNode and compares the full node name, prefix
	 * included, so "DTS:Property" and "Property" differ. With singleLevel set, the scan stops
	 * after the first match and the list holds at most one element.
	 */
	public static List<Element> getElements(Element parentNode, String tagName, boolean singleLevel) {

		List<Element> bList = new ArrayList<>();
		for (Node fchild = parentNode.getFirstChild(); fchild != null; fchild = fchild.getNextSibling()) {

			if (fchild.getNodeType() == Node.ELEMENT_NODE) {
				if (tagName.equals(((Element) fchild).getNodeName())) {
					bList.add((Element) fchild);
					if (singleLevel) {
						break;
					}
				}
			}
		}
		return bList;
	}

	public static List<Element> getElements(Element parentNode, String tagName) {

		return getElements(parentNode, tagName, false);
	}

	/**
	 * Returns the first direct child named tagName, or null when there is none.
	 */
	public static Element getElementsFirst(Element parentNode, String tagName) {
		List<Element> list = getElements(parentNode, tagName, true);
		return (list.size() > 0) ? list.get(0) : null;
	}

	/**
	 * Counts every direct child named tagName.
	 */
	public static int getElementsSize(Element parentNode, String tagName) {
		List<Element> list = getElements(parentNode, tagName);
		return list.size();
	}

	/**
	 * Two-step lookup: the first direct child named firstTag, then all of its direct children
	 * named secondTag. Returns an empty list, not null, when firstTag is absent.
	 */
	public static List<Element> getChildElements(Element parentNode, String firstTag, String secondTag) {
		Element pnode = getElementsFirst(parentNode, firstTag);
		if (pnode != null) {
			return getElements(pnode, secondTag, false);
		}
		return new ArrayList<>();
	}

	public static Element getChildElementsFirst(Element parentNode, String firstTag, String secondTag) {
		List<Element> elist = getChildElements(parentNode, firstTag, secondTag);
		if (elist != null && elist.size() > 0) {
			return elist.get(0);
		}
		return null;
	}

	/**
	 * Accepts both layouts: first the tag nested under a firstTag wrapper, then, if nothing is
	 * found there, the tag as a direct child of topElem.
	 */
	public static Element getSSISElementsFirst(Element topElem, String firstTag, String tag) {
		Element resElem = getChildElementsFirst(topElem, firstTag, tag);

		if (resElem == null) {
			resElem = getElementsFirst(topElem, tag);

		}
		return resElem;
	}

	/**
	 * Same fallback for lists: the wrapped children are used when there is at least one; otherwise
	 * the direct children named tagTwo are used.
	 */
	public static List<Element> getSSISElements(Element topElem, String tagOne, String tagTwo) {

		List<Element> elist = getChildElements(topElem, tagOne, tagTwo);
		if (elist.size() == 0) {
			elist = getElements(topElem, tagTwo);
		}
		return elist;
	}

	/**
	 * Looks first for a direct DTS:Property child whose DTS:Name equals name and returns its text,
	 * which may be empty. Only when no such child exists is an attribute read. The attribute is
	 * name_ssis, or by default "DTS:" plus name, such as "DTS:ObjectName". If that attribute is
	 * also absent, defaultValue is returned.
	 */
	public static String getSSISPropertyValueOrDefault(Element node, String name, String name_ssis, String defaultValue) {
		String resval = findElementValueOrDefault(node, "DTS:Property", "DTS:Name", name, null);

		if (resval == null) {
			String aName;
			if (name_ssis != null) {
				aName = name_ssis;
			} else {
				aName = "DTS:" + name;

			}

			if (node.hasAttribute(aName)) {
				resval = node.getAttribute(aName);
			} else {
				resval = defaultValue;
			}
		}
		return resval;
	}

	/**
	 * Same lookup, with an empty string as the default.
	 */
	public static String getSSISPropertyValue(Element node, String name, String name_ssis) {
		return getSSISPropertyValueOrDefault(node, name, name_ssis, "");
	}

	public static String getSSISPropertyValue(Element node, String propName) {
		return getSSISPropertyValue(node, propName, null);
	}

	/**
	 * Get SSIS Property Value, or the given default if it is missing
	 */
	public static String getSSISPropertyValueOrDefault(Element node, String name, String default_value) {
		// Falls back to the DTS:-prefixed attribute name.
		return getSSISPropertyValueOrDefault(node, name, null, default_value);
	}

	/**
	 * Returns the text of the first property child with a matching name attribute inside the first
	 * properties child, or an empty string when either is missing.
	 */
	public static String getPropertyValue(Element parentNode, String name) {
		Element pnode = getElementsFirst(parentNode, "properties");

		if (pnode != null) {
			return findElementValue(pnode, "property", "name", name);

		}

		return "";
	}

	/**
	 * Same pattern for SSIS:Properties holding SSIS:Property elements, keyed by the SSIS:Name
	 * attribute.
	 */
	public static String getGloablPropertyValue(Element node, String name) {
		Element pnode = getElementsFirst(node, "SSIS:Properties");

		if (pnode != null) {
			return findElementValue(pnode, "SSIS:Property", "SSIS:Name", name);

		}

		return "";
	}

	/**
	 * Maps each property's name attribute to its text. When names repeat, the later element's text
	 * replaces the earlier one. Returns an empty map when there is no properties child.
	 */
	public static HashMap<String, String> getProperies(Element parentNode) {
		HashMap<String, String> hash = new HashMap<>();
		List<Element> elems = getChildElements(parentNode, "properties", "property");
		if (elems != null) {
			for (Element pnode : elems) {
				hash.put(pnode.getAttribute("name"), pnode.getTextContent());
			}

		}
		return hash;
	}
	/**
	 * Returns the first feature whose name equals name exactly, case included, or null. The
	 * features are iterated in the order of the sorted set returned by getFeatures.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static MIRFeature getFeatureByName(String name, MIRClassifier classifier) {
		for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures()) {
			if (feature.getName().equals(name)) {
				return feature;
			}
		}
		return null;

	}

	/**
	 * Returns the text of the matching child, or an empty string when none matches.
	 */
	public static String findElementValue(Element parentNode, String tagName, String key, String value) {
		return findElementValueOrDefault(parentNode, tagName, key, value, "");
	}

	/**
	 * Returns default_value when no child matches. A matching child with empty text still returns
	 * that empty text, not the default.
	 */
	public static String findElementValueOrDefault(Element parentNode, String tagName, String key, String value, String default_value) {
		Element res = findElement(parentNode, tagName, key, value);
		return (res != null) ? res.getTextContent() : default_value;
	}

	/**
	 * Keys each direct child named tagName by its key attribute. Later children overwrite earlier
	 * ones with the same key, and children lacking the attribute share one entry.
	 */
	public static HashMap<String, Element> getElementsMap(Element parentNode, String tagName, String key) {
		HashMap<String, Element> hash = new HashMap<>();

		for (Node child = parentNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (tagName.equals(child.getNodeName())) {
					hash.put(((Element) child).getAttribute(key), (Element) child);

				}
			}
		}
		return hash;
	}

	/**
	 * Searches direct children only, and an empty tagName matches any element. A null value
	 * selects the first child whose key attribute is non-empty. Otherwise the attribute must equal
	 * value exactly.
	 */
	public static Element findElement(Element parentNode, String tagName, String key, String value) {
		for (Node child = parentNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (tagName.isEmpty() || tagName.equals(child.getNodeName())) {
					if (value == null) {
						if (!((Element) child).getAttribute(key).isEmpty()) {
							return (Element) child;
						}
					} else if (((Element) child).getAttribute(key).equals(value)) {
						return (Element) child;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Tries refId on all direct children before trying id, so a refId match wins even if an
	 * earlier child has a matching id.
	 */
	public static Element findElementById(Element parentNode, String id) {
		Element res = findElement(parentNode, "", "refId", id);
		if (res == null) {
			return findElement(parentNode, "", "id", id);
		}
		return res;
	}

	/**
	 * Walks up from the parent of child, never child itself, and returns the nearest ancestor
	 * element with that node name, or null once the top is passed.
	 */
	public static Element getParentElement(Element child, String tagName) {

		Node parentNode = child.getParentNode();
		while (parentNode != null) {

			if (parentNode.getNodeType() == Node.ELEMENT_NODE) {
				if (parentNode.getNodeName().equals(tagName)) {
					return (Element) parentNode;
				}

			}
			parentNode = parentNode.getParentNode();
		}
		return null;
	}

	/**
	 * Prefers refId over id and returns an empty string when neither attribute is set.
	 */
	public  static String getId(Element elem) {

		String id = elem.getAttribute("refId");
		if (id.isEmpty()) {
			id = elem.getAttribute("id");

		}
		return id;
	}
	/**
	 * Strips a "#{...}" wrapper, so "#{abc}" gives "abc". Any other id, including "{abc}", is
	 * returned unchanged.
	 */
	public static String clipId(String id) {
		if (id.startsWith("#{") && id.endsWith("}")) {
			id = id.substring(2, id.length() - 1);
		}
		return id;
	}
	/**
	 * Returns the key of the first entry, in the map's iteration order, whose value equals value;
	 * null values are compared through Objects.equals. Returns null when nothing matches, which
	 * cannot be told apart from a null key.
	 */
	public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
		for (Map.Entry<T, E> entry : map.entrySet()) {
			if (Objects.equals(value, entry.getValue())) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Takes the first connection element, either under connections or as a direct child.
	 * connectionManagerRefId is tried first without creating placeholders. If it is empty or
	 * unresolved, connectionManagerID is resolved with from_key set, which may register a
	 * placeholder. A found connection is passed, with node, to
	 * MicrosoftSqlServerIsImport.getConnection, and that result is returned.
	 */
	public static Connection getConnectionModelFirst(Element node) throws MIRException {

		Element connElement = getSSISElementsFirst(node, "connections", "connection");

		if (connElement != null) {
			Connection connection = null;

			String refId = connElement.getAttribute("connectionManagerRefId");
			if (!refId.isEmpty()) {
				connection = getConnectionModel(refId, false);

			}
			if (connection == null) {
				connection = getConnectionModel(connElement.getAttribute("connectionManagerID"), true);
			}

			if (connection != null) {
				return MicrosoftSqlServerIsImport.getConnection(connection, node);
			}
			return connection;
		}
		return null;
	}

	/**
	 * Resolves an id against the bridge's connection map after removing ":external". If the lookup
	 * misses and the id had no such suffix, a "Project.ConnectionManagers[...]" wrapper is removed
	 * and the connections are searched by object name. For example,
	 * "Project.ConnectionManagers[Src]" looks for "Src".
	 */
	public static Connection getConnectionModel(String connectionId, boolean from_key) throws MIRException {

		Connection cc = null;
		if (!connectionId.isEmpty()) {
			String id = connectionId.replace(":external", "");
			cc = MicrosoftSqlServerIsImport.bridgeInstance.connections.get(id);

			if (cc == null) {
				if (id.equals(connectionId)) {
					// The prefix is 27 characters long, so the substring keeps what lies between
					// the prefix and the last character. Requiring more than 28 characters leaves
					// at least one character of name.
					if (connectionId.startsWith("Project.ConnectionManagers[") && connectionId.length()>28) {
						connectionId = connectionId.substring(27, connectionId.length() - 1);
					}
					for (Connection connection : MicrosoftSqlServerIsImport.bridgeInstance.connections.values()) {
						if (connection.getObjectName().equals(connectionId)) {
							cc = connection;
							break;
						}
					}

				}
				// When from_key is set or the id starts with "{", an unresolved id gets a
				// placeholder connection with the default db type. The placeholder is stored under
				// the id so later lookups find it, and a missing-connection warning is logged.
				// Example: "{AB}:external" becomes "{AB}", skips the name search and gets a
				// placeholder.
				if (from_key || id.startsWith("{")) {
					if (cc == null) {
						if (!MicrosoftSqlServerIsImport.bridgeInstance.connections.containsKey(id)) {
							cc = new Connection(id, clipId(id), connectionId, "", "", "", MicrosoftSqlServerIsImport.defaultDbType, (byte) 0, "", null);
							MicrosoftSqlServerIsImport.bridgeInstance.connections.put(id, cc);
							MBC_SSISDX.WRN_MISSING_EXTERNAL_CONNECTION.log(id);
						}
					}
				}

			}
		}

		return cc;
	}

	/**
	 * Finds key anywhere in the string, ignoring case, and skips the key plus one separator
	 * character. It then returns the text up to the next semicolon or the end. Example:
	 * "Server=srv;Database=db" with key "Database" gives "db". Returns an empty string when the
	 * key is absent.
	 */
	public static String parseConnectionString(String connectionString, String key) {
		int i = connectionString.toLowerCase().indexOf(key.toLowerCase(), 0);
		if (i != -1) {
			i = i + key.length() + 1;
			int end_indx = connectionString.indexOf(";", i);
			// the last entry may have no trailing separator
			if (end_indx == -1) {
				end_indx = connectionString.length();
			}

			return connectionString.substring(i, end_indx);
		}

		return "";
	}

	/**
	 * s is used as a regular expression: runs of it are removed from the end, then from the start.
	 * "__a__" with "_" gives "a". Characters with regex meaning must be escaped by the caller.
	 */
	public static String trimAny(String str, String s) {
		
			String result = str.replaceFirst(s + "+$", "");
			result = result.replaceFirst("^" + s + "+", "");
			return result;
		}
	/**
	 * Escapes regex metacharacters in prefix and suffix, then removes a repeated suffix at the end
	 * and a repeated prefix at the start, as trimAny does. Example: "[[x]]" with "[" and "]" gives
	 * "x".
	 */
	public static	String trim(String str, String prefix, String suffix) {
		prefix = prefix.replaceAll("([\\\\\\.\\[\\]\\{\\(\\)\\*\\+\\?\\^\\$\\|])", "\\\\$1");
		suffix = suffix.replaceAll("([\\\\\\.\\[\\]\\{\\(\\)\\*\\+\\?\\^\\$\\|])", "\\\\$1");
		String result = str.replaceFirst(suffix + "+$", "");
		result = result.replaceFirst("^" + prefix + "+", "");
		return result;
	}

		/**
		 * Matches an escape made of "_x", four hexadecimal digits and "_".
		 */
		private static Pattern hexPattern = Pattern.compile("_x([A-Fa-f0-9]{4})_");     


	  /**
	   * Replaces each escape with the character whose code is its hex value, so "Order_x0020_Id"
	   * becomes "Order Id". Each match replaces every occurrence of that escape in the string at
	   * once.
	   */
	  public static String convertHexToString(String input){
			Matcher m =hexPattern.matcher(input);   
		    while (m.find()) {
		        String tmp = m.group(1);
		        int hex_code = Integer.parseInt(tmp,16); // get digital code
		        String digitalStr = ((char)hex_code)+"";
		        input = input.replace(m.group(),digitalStr);
		    }
		return  input;
	
	}
	
	
	
	
	/**
	 * Wraps the name in double quotes when it contains a space after its first character and its
	 * trimmed form does not already start with a double quote, so Order Details gets quoted. Names
	 * without such a space are returned unchanged.
	 */
	public static String getDataBaseObjectName(String name) {
		if(name.indexOf(' ')>0) {
			if(!name.trim().startsWith("\"")) {
				return "\""+name+"\"";
			}
		}
		return name;
	}

}
