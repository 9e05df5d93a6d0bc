/*
 * Declares how one file of a file system becomes a store model, given a Hadoop configuration and
 * the file's resource id.
 */
package MITI.bridges.filesystem.processor;

import MITI.MIRException;
import MITI.sdk.MIRStoreModel;

import org.apache.hadoop.conf.Configuration;

/**
 * Imports the store model of one file of a file system with the bridge of the file's format.
 */
public interface IMIRStoreModelImporter
{
	MIRStoreModel importFileModel(Configuration conf, String resourceId) throws MIRException;

	/**
	 * The native type set on the models this importer makes, such as "Csv".
	 */
	String getModelNativeType();
}
