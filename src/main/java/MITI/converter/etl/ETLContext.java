/*
 * Static fields shared by the ETL classes of this package. TableBlock.fromTable adds
 * transformations to model and looks up types in derivedTypeMap, so both must be set before any
 * block is built.
 */
package MITI.converter.etl;

import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The state one QueryToDataFlow.convert hands to the query and table blocks: the model being
 * built and the maps from the original connection packages and derived types to their copies.
 */
class ETLContext {
	static MIRDiModel model;
	static Map<MIRConnectionDataPackage, MIRConnectionDataPackage> connectionPackageMap;
	static HashMap<MIRDerivedType, MIRDerivedType> derivedTypeMap;
}
