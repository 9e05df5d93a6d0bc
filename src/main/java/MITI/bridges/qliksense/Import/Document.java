/*
 * Plain holder for one imported document: its store content, cached model file, and either its
 * source file or its app id, name and date.
 */
package MITI.bridges.qliksense.Import;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.sdk.MIRStoreContent;

import java.io.File;

public class Document
	{
	public MIRStoreContent content;
	public MIMBCacheResourceFile resource;
	public File file = null;
	public String name = null;
	public String id;
	public String modifiedDate;
	}
