/*
 * Extends FilesIterator with a constructor that takes Swift import options and a Hadoop
 * configuration and passes both unchanged to the parent. Its iterate method takes a container name
 * and only logs it at debug level.
 */
package MITI.bridges.filesystem.swift;

import MITI.bridges.OpenStackSwift.Import.OpenStackSwiftImportOptions;
import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.filesystem.local.FilesIterator;
import MITI.messages.MIRModelBridge.BLIB;

import org.apache.hadoop.conf.Configuration;

public class OpenStackSwiftObjectIterator extends FilesIterator {

	public OpenStackSwiftObjectIterator(FileSystemProcessorAbstract processor, OpenStackSwiftImportOptions options, Configuration config) {
		super(processor, options, config);
	}

	public void iterate(String container) {
		
		BLIB.DBG_DEBUG.log("Listing containers: " + container);
		
	}

}
