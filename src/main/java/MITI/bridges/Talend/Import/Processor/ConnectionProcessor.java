/*
 * Turns a Talend repository item's connections into store models inside a folder tree that mirrors
 * the item's project folders. processCWModel resolves the target folder and skips items that lack
 * a name or whose registered version DirectoryProcessor reports as newest. It then dispatches each
 * connection by type. Database and generic schema connections go through parseRelational, which
 * walks catalogs, schemas and generic packages down to tables and views. File connections with
 * exactly one table become a single flat-file classifier carrying the matching file descriptor.
 * Every path ends in parseMetadataColumns, which creates one feature per column.
 */
package MITI.bridges.Talend.Import.Processor;

import MITI.bridges.Talend.Common.Wrappers.ConnectionWrapper;
import MITI.bridges.Talend.Common.Wrappers.MetadataColumnWrapper;
import MITI.bridges.Talend.Common.Wrappers.MetadataTableWrapper;
import MITI.bridges.Talend.Common.Wrappers.PackageWrapper;
import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreModel;

import java.io.File;
import java.util.List;
import java.util.Stack;

public class ConnectionProcessor extends TalendAbstractProcessor
{
	/**
	 * Parses each schema of the catalog into its own package. Only a catalog with no schemas but
	 * some tables gets a package named after the catalog itself, so a catalog with neither adds
	 * nothing.
	 */
	private void parseCatalog(MIRStoreModel talendModel, PackageWrapper packWrap)
	{
		List<PackageWrapper> schemas = packWrap.getSchemas();
		for (PackageWrapper pckg : schemas)
		{
			parseSchema(talendModel, pckg);	
		}
		
		if(schemas.size() == 0)
		{
		    List<MetadataTableWrapper> tables = packWrap.getTables();
		    if(tables.size() > 0)
		    {
			    MIRDataPackage packg = DirectoryProcessor.createSchemaDataPackage(talendModel, packWrap.getName());
			    for (MetadataTableWrapper table : tables)
			    {
			    	if (table.getType() == MetadataTableWrapper.TableType.Table)
			    		parseTables(talendModel, packg, table);
			    	else
			    		parseViews(talendModel, packg, table);
			    }
		    }
		}
	}

	/**
	 * Every schema gets a data package even when it has no tables, and each table or view becomes
	 * a classifier in it.
	 */
	private void parseSchema(MIRStoreModel talendModel, PackageWrapper packWrap)
	{
		MIRDataPackage packg = DirectoryProcessor.createSchemaDataPackage(talendModel, packWrap.getName());
		for (MetadataTableWrapper table : packWrap.getTables())
		{
			if (table.getType() == MetadataTableWrapper.TableType.Table)
				parseTables(talendModel, packg, table);
			else
				parseViews(talendModel, packg, table);
		}
	}

	/**
	 * Tables and views differ only in the last createClassifier argument, which is true here and
	 * false in parseViews.
	 */
	private void parseTables(MIRStoreModel talendModel, MIRDataPackage packg, MetadataTableWrapper table)
	{			
		MIRClassifier mirCl = DirectoryProcessor.createClassifier(talendModel, packg, table.getName(), table.getLabel(), table.getComment(), true);		

		parseMetadataColumns(mirCl, table.getColumns());
	}

	private void parseViews(MIRStoreModel talendModel, MIRDataPackage packg, MetadataTableWrapper table)
	{
		MIRClassifier mirCl = DirectoryProcessor.createClassifier(talendModel, packg, table.getName(), table.getLabel(), table.getComment(), false);

		parseMetadataColumns(mirCl, table.getColumns());
	}

	private void parseMetadataColumns(MIRClassifier mirCl, List<MetadataColumnWrapper> columns)
	{
		// Feature positions come from each column's stored index plus one, not from list order, so
		// a column with index 0 gets position 1 wherever it sits in the list. The post-increment
		// on idx has no effect because idx is reset for every column.
		int idx = 1;

		for (MetadataColumnWrapper column : columns)
		{
			String name = column.getName();
			String defVal = column.getInitialValue();
			idx = column.getColumnIndex() + 1;

			// The feature comment joins each description line followed by a semicolon, then the
			// column comment; description lines a and b with comment c give a;b;c.
			String comm = "";
			for (String c : column.getDescription())
				comm += c + ";";

			comm += column.getComment();
			
			DirectoryProcessor.createFeature(mirCl, idx++, column.getLabel(), name, comm, defVal,
							  column.getTalendType(), column.isNullable(), column.isKey(), column.getLength(), column.getPrecision(), column.getPrecision(), column.getPattern());
		}
	}

	/**
	 * Empty implementation.
	 */
	@Override
	public void loadCWModel(MIRFolder globalRootFolder, File projectFolder, MIRFolder mirFolder) throws Exception
	{
	}

	//Get target MIR Folder where the current folder should be exported
	private MIRFolder getTargetMIRFolder(ProjectStructure.ProjectItem pi)
	{
		MIRFolder folder = null;
		
		// Collects the item's folder and its ancestors up to, but not including, the top folder,
		// which has no parent. For root/metadata/db/sub the stack holds sub, db and metadata, and
		// root is left out.
		ProjectStructure.ProjectFolder projFolder = pi.getFolder();
		Stack<ProjectStructure.ProjectFolder> foldersStack = new Stack<ProjectStructure.ProjectFolder>();
		foldersStack.push(projFolder);
		
		while(projFolder.getParentFolder().getParentFolder() != null)
		{
			projFolder = projFolder.getParentFolder();
			if(projFolder != null)
				foldersStack.push(projFolder);
			else
				break;
		}

		// Popping builds the tree outermost first, with each level found or created under the
		// previous one, so the folder returned is the counterpart of the item's own folder.
		while (foldersStack.size() > 0)
		{
			ProjectStructure.ProjectFolder pf = foldersStack.pop();
			MIRFolder newFolder = new MIRFolder();
			newFolder.setName(pf.getDisplayName());
			newFolder.setNativeType(pf.getNativeFolderName());
			folder = getMirFolder(folder, newFolder);
		}
		return folder;
	}
	/**
	 * Returns the child folder with newFolder's name under parentFolder, or under the directory
	 * structure root when parentFolder is null. An existing entry of that name is reused only if
	 * it is a folder; otherwise newFolder itself is added and returned.
	 */
	private MIRFolder getMirFolder(MIRFolder parentFolder, MIRFolder newFolder)
	{
		MIRFolderContent fc;
		if(parentFolder == null)
			fc = DirectoryProcessor.getDirectoryStructure().getFolderContent(newFolder.getName());
		else
			fc = parentFolder.getFolderContent(newFolder.getName());

		MIRFolder mirFolder = null;
		if(fc != null && fc.getElementType() == MIRElementType.FOLDER)
			mirFolder = (MIRFolder)fc;

		if(mirFolder == null)
		{
			MBI_TALEND.DBG.log("Creating folder '" + newFolder.getName() + "'");
			mirFolder = newFolder;
			if(parentFolder == null)
				DirectoryProcessor.getDirectoryStructure().addFolderContentUniqueName(newFolder);
			else	
				parentFolder.addFolderContentUniqueName(newFolder);
		}
		
		return mirFolder;
	}

	@Override
	public void processCWModel(ProjectStructure.ProjectItem projItem)
	{
		MIRFolder projectFolder = getTargetMIRFolder(projItem);
		String name = projItem.getName();
		// The item's float version is passed as text, for example 0.1 gives "0.1", to the version
		// check and to each store model created below.
		String version = Float.toString(projItem.getVersion());
		String modelFilePath = projItem.getItemFilePath();
		String comment = projItem.getDescription();
		String repositoryType = projItem.getFolder().getFolderType().toString();
		MIRDate creationDate = projItem.getCreationDate(); 
		MIRDate modificationDate = projItem.getModificationDate();
		String linkedFile = "";

		if(name == null || version == null)
		{
			MBI_TALEND.DBG.log("Ignored datastore from '" + modelFilePath + "' due to imcomplete data.");
			return;
		}
		
		// When DirectoryProcessor reports the registered version as newest, the whole item is
		// skipped and none of its connections are parsed.
		if(DirectoryProcessor.isRegisteredVersionNewest(projectFolder, name, version))
		{
			MBI_TALEND.DBG.log("Ignored older version of datastore '" + name + "' from " + projectFolder.getName()); 
			return; 
		}
		
		for (ConnectionWrapper conn : projItem.getConnections())
		{
			if(conn.getType() == ConnectionWrapper.ConnectionType.DatabaseConnection || conn.getType() == ConnectionWrapper.ConnectionType.GenericSchemaConnection)
				parseRelational(conn, projItem);
			else if(conn.getType() == ConnectionWrapper.ConnectionType.DelimitedFileConnection)
			{
				String separator = conn.getSeparator();
            	// File connections are read from the first data package only, and only a package
            	// with exactly one table produces a model; both the model and its single
            	// classifier are named after the item.
            	PackageWrapper packWrap = (PackageWrapper)conn.getDataPackage().get(0);
    		    List<MetadataTableWrapper> tables = packWrap.getTables();
    		    if(tables.size() == 1)
    		    {
        		    MetadataTableWrapper table= tables.iterator().next();
        			MIRStoreModel talendModel = DirectoryProcessor.createStoreModel(projectFolder, name, comment, conn.getComment(), version, linkedFile, creationDate, modificationDate, repositoryType, (byte)2, "");		    			
    					
        			MIRDataPackage packg = DirectoryProcessor.createSchemaDataPackage(talendModel, packWrap.getName());
        			MIRClassifier mirCl = DirectoryProcessor.createClassifier(talendModel, packg, name, conn.getLabel(), conn.getComment(), true);
        			
        			// The cast through Object succeeds only if createClassifier returned a
        			// MIRFlatTextFile for this store model; otherwise it throws
        			// ClassCastException.
        			MIRFlatTextFile mirFlatFile = (MIRFlatTextFile)(Object)mirCl;
        			MIRDelimitedFileDescriptor mirDfd = new MIRDelimitedFileDescriptor();
        			mirFlatFile.addFlatFileDescriptor(mirDfd);
        			mirDfd.setDelimiter(separator);

        			parseMetadataColumns(mirCl, table.getColumns());
    		    }
        			
			}
			else if(conn.getType() == ConnectionWrapper.ConnectionType.FileExcelConnection)
			{
            	PackageWrapper packWrap = (PackageWrapper)conn.getDataPackage().get(0);
    		    List<MetadataTableWrapper> tables = packWrap.getTables();
    		    if(tables.size() == 1)
    		    {
        		    MetadataTableWrapper table= tables.iterator().next();
        			MIRStoreModel talendModel = DirectoryProcessor.createStoreModel(projectFolder, name, comment, conn.getComment(), version, linkedFile, creationDate, modificationDate, repositoryType, (byte)2, "");		    			
    					
        			MIRDataPackage packg = DirectoryProcessor.createSchemaDataPackage(talendModel, packWrap.getName());
        			MIRClassifier mirCl = DirectoryProcessor.createClassifier(talendModel, packg, name, conn.getLabel(), conn.getComment(), true);
        			
        			MIRFlatTextFile mirFlatFile = (MIRFlatTextFile)(Object)mirCl;
        			MIRDelimitedFileDescriptor mirDfd = new MIRDelimitedFileDescriptor();
        			mirFlatFile.addFlatFileDescriptor(mirDfd);
        			// Excel connections reuse the delimited descriptor but set only the thousands
        			// separator, not a field delimiter.
        			mirDfd.setThousandsSeparator(conn.getThousandSeparator());

        			parseMetadataColumns(mirCl, table.getColumns());
    		    }
			}
			else if(conn.getType() == ConnectionWrapper.ConnectionType.PositionalFileConnection)
			{
            	PackageWrapper packWrap = (PackageWrapper)conn.getDataPackage().get(0);
    		    List<MetadataTableWrapper> tables = packWrap.getTables();
    		    if(tables.size() == 1)
    		    {
        		    MetadataTableWrapper table= tables.iterator().next();
        			MIRStoreModel talendModel = DirectoryProcessor.createStoreModel(projectFolder, name, comment, conn.getComment(), version, linkedFile, creationDate, modificationDate, repositoryType, (byte)2, "");		    			
    					
        			MIRDataPackage packg = DirectoryProcessor.createSchemaDataPackage(talendModel, packWrap.getName());
        			MIRClassifier mirCl = DirectoryProcessor.createClassifier(talendModel, packg, name, conn.getLabel(), conn.getComment(), true);
        			
        			MIRFlatTextFile mirFlatFile = (MIRFlatTextFile)(Object)mirCl;
        			// Positional files get a fixed-width descriptor with no further settings.
        			mirFlatFile.addFlatFileDescriptor(new MIRFixedWidthFileDescriptor());

        			parseMetadataColumns(mirCl, table.getColumns());
    		    }			
			}
			else if(conn.getType() == ConnectionWrapper.ConnectionType.LdifFileConnection || conn.getType() == ConnectionWrapper.ConnectionType.XmlFileConnection)
			{
            	PackageWrapper packWrap = (PackageWrapper)conn.getDataPackage().get(0);
    		    List<MetadataTableWrapper> tables = packWrap.getTables();
    		    if(tables.size() == 1)
    		    {
        		    MetadataTableWrapper table= tables.iterator().next();
        			MIRStoreModel talendModel = DirectoryProcessor.createStoreModel(projectFolder, name, comment, conn.getComment(), version, linkedFile, creationDate, modificationDate, repositoryType, (byte)2, "");		    			
    					
        			MIRDataPackage packg = DirectoryProcessor.createSchemaDataPackage(talendModel, packWrap.getName());
        			MIRClassifier mirCl = DirectoryProcessor.createClassifier(talendModel, packg, name, conn.getLabel(), conn.getComment(), true);
        			// LDIF and XML connections get a plain classifier with no file descriptor.
        			parseMetadataColumns(mirCl, table.getColumns());
    		    }
    		    else if(conn.getType() == ConnectionWrapper.ConnectionType.GenericSchemaConnection)
    		    {
    		    	MBI_TALEND.DBG.log("loadCWModel:To many Generic Schemas for connection '" + conn + "' in '" + projectFolder + " ( " + modelFilePath + " )'");
    		    }
    		    else
    		    {
    		    	// Reached when the single package holds zero tables or several; the connection
    		    	// is logged and produces no model.
    		    	MBI_TALEND.DBG.log("loadCWModel:To many tables for connection '" + conn + "' in '" + projectFolder + " ( " + modelFilePath + " )'");
    		    }
			}
			else
			{
				// Connections of any other type are logged and produce no model.
				MBI_TALEND.DBG.log("loadCWModel:Undefined connection type '" + conn + "' in '" + projectFolder + " ( " + modelFilePath + " )'");
			}
		}
	}

	private void parseRelational(ConnectionWrapper conn, ProjectStructure.ProjectItem projItem)
	{
		// Generic schema connections carry no DBMS id and default to MSODBC, while database
		// connections use their own id.
		String dbms = "MSODBC";
		if(conn.getType() == ConnectionWrapper.ConnectionType.DatabaseConnection)
			dbms = conn.getDbmsId();
		
		// Relational models are named after the connection rather than the item, and
		// createStoreModel is called once for each relational connection.
		MIRFolder projectFolder = getTargetMIRFolder(projItem);
	    MIRStoreModel talendModel;
		String version = Float.toString(projItem.getVersion());
		String comment = projItem.getDescription();
		String repositoryType = projItem.getFolder().getFolderType().toString();
		MIRDate creationDate = projItem.getCreationDate(); 
		MIRDate modificationDate = projItem.getModificationDate();

		talendModel = DirectoryProcessor.createStoreModel(projectFolder, conn.getName(), comment, conn.getComment(), version, "", creationDate, modificationDate, repositoryType, (byte)0, dbms);		    			

        List<PackageWrapper> packWrapList = conn.getDataPackage();
    	// Each package is dispatched by its type, and a package of any other type is ignored.
    	for (int i = 0 ; i < packWrapList.size(); i++)
        {
        	PackageWrapper packWrap = packWrapList.get(i);
        	if (packWrap.getType() == PackageWrapper.PackageType.Catalog)
        		parseCatalog(talendModel, packWrap);
        	if (packWrap.getType() == PackageWrapper.PackageType.Schema)
        		parseSchema(talendModel, packWrap);
        	if (packWrap.getType() == PackageWrapper.PackageType.GenericPackage)
        	{
        		List<MetadataTableWrapper> tables = packWrap.getTables();
                // All tables of a generic package go into one data package created with a null
                // name, and each is parsed as a table, never as a view.
                MIRDataPackage packg = DirectoryProcessor.createSchemaDataPackage(talendModel, null);
    		    for (MetadataTableWrapper table : tables)
    				parseTables(talendModel, packg, table);	       		
        	}
        }
	}

}
