/*
 * Declares the MIR helper operations the import relies on, with no implementation here. The
 * declarations cover model setup, copying shared properties from SAS objects onto MIR targets,
 * base and derived type handling, classifier and feature maps, and lookups of MIR content and SAS
 * objects by type and id. They also cover stitching content to store models, feature searches by
 * name or business key, and setting user-defined properties.
 */
package MITI.bridges.sas.bi.Import;

import MITI.MIRException;
import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;
import MITI.bridges.sas.bi.Import.SasObjects.SasObjectId;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A collection of utility methods that deal with the MIR and model.
 * 
 */
public interface MirUtil
{
	/**
	 * Generic in the model type, so callers get back the same concrete model type they pass in
	 * without a cast.
	 */
	public abstract <ModelType extends MIRModel> ModelType initModel(ModelType model);

	/**
	 * Overloaded with a MIRModelObject target, so the same SAS object can feed either kind of MIR
	 * element.
	 */
	public abstract void setCommon(MIRFolderContent mirContent, SasObjectBase sasObject);

	public abstract void setCommon(MIRModelObject mirModelObject, SasObjectBase sasObject);

	public abstract MIROlapSchema getOlapSchema(MIRStoreModel storeModel);

	public abstract String getTypeName(SasObjectBase item);

	public abstract MIRBaseType getBaseType(MIRModel store, String id);

	public abstract MIRDerivedType importDatatype(MIRModel store, String dataType, int dataTypeLength, int dataTypeScale);

	public abstract MIRClassifierMap getClassifierMap(MIRClassifier table);

	public abstract MIRFeatureMap getFeatureMap(MIRFeature column);

	/**
	 * One overload takes a SasObjectId; the other takes a type and a string id separately.
	 */
	public abstract MIRFolderContent getMirContentObject(SasObjectId id);

	public abstract MIRFolderContent getMirContentObject(SasObjectTypes type, String id);

	public abstract SasObjectBase getSasObject(SasObjectTypes type, String id);

	public abstract MIRConnection createStitching(MIRStoreContent storeContent, MIRContent content);

	/**
	 * The only declared method that throws MIRException, so every caller must handle or propagate
	 * it.
	 */
	public abstract MIRConnectionPackage loadStitching(MIRModel model, MIRContent content, MIRStoreContent storeContent, Collection<String> excluded) throws MIRException;

	public abstract MIRConnectionPackage stitchHierarchy(MIRModel model, MIRContent content, MIRStoreContent storeContent, String fullName);

	public abstract List<MIRFeature> getAllSourceFeaturesByTechnicalName(MIRModel model, String sourceTableBusinessKey, String sourceColumnName);

	public abstract List<MIRFeature> getAllSourceFeaturesByName(MIRModel model, String sasTableName, String columnName, String columnLabel);

	public abstract List<MIRFeature> getAllFeaturesByTechnicalName(MIRStoreModel storeModel, String storeColumnBizKey, String storeColumnFullTableName, boolean datavault);

	public abstract MIRFeature copyFeatureInModel(MIRClassifier classImdw, MIRFeature feature, MIRModel imdwModel);

	/**
	 * Generic over the element type, so it works with an iterator of any MIR or SAS element.
	 */
	public abstract <T> T getFirstOrNull(Iterator<T> iterator);

	public abstract void addSourceFeature(MIRFeatureMap contentSourceFeatureMap, MIRFeature feature);

	public abstract void addSourceClassifier(MIRClassifierMap tableMap, MIRClassifier table);

	/**
	 * Overloaded with a Boolean value variant below; both take the target object, the UDP element
	 * and the UDP type name.
	 */
	public abstract void setUdp(MIRObject mirObject, MIRElement elementUdp, String typeUdp, String value);

	public abstract void setUdp(MIRObject elementObject, MIRElement elementUdp, String typeUdp, Boolean value);

	public abstract MIRDirectoryStructureModel getDirectoryStructure();

}
