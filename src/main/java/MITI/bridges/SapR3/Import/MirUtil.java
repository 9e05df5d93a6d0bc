/*
 * The containers call back into the bridge through this interface while building the model.
 * Through it they get types, record lineage in feature and classifier maps, read and write
 * user-defined properties, and look up attributes or diagram elements by id. The containers keep
 * no model services of their own, so each call passes the model or element it works on.
 */
package MITI.bridges.SapR3.Import;

import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelElement;

/**
 * What the repository object containers ask of the bridge while they build the model: types,
 * lineage maps, user-defined properties and lookups by physical name.
 */
public interface MirUtil {
    MIRDataTypeConverter getMirTypeConverter();

    MIRBaseType getBaseType(MIRModel namespace, String baseName);

    /**
     * Segment attributes call this with a scale of 0 and no design package.
     */
    MIRDerivedType importDatatype(MIRModel namespace, String baseName, int length, int scale, MIRDesignPackage designPackage);

    MIRFeatureMap getFeatureMap(MIRFeature feature);

    MIRClassifierMap getClassifierMap(MIRClassifier classifier);

    String getStrUdp(MIRModel parent, MIRElement object, String tid);

    void setUdp(MIRModel parent, MIRElement object, String tid, Boolean value);

    void setUdp(MIRModel parent, MIRElement object, String tid, String value);

    void addSourceFeature(MIRFeatureMap map, MIRFeature feature);

    void addSourceClassifier(MIRClassifierMap map, MIRClassifier source);

    MIRAttribute getFeature(MIRClass class1, String id);

    MIRModelElement getModelElement(MIRDiagram diagram, String id);
}
