/*
 * Turns one SSIS connection manager element into a store model content. It takes a display name, a
 * database or stereotype name, a store type and a model type from the connection's CreationName
 * and connection string. The element constructor runs createConnection once, which reads the
 * properties, applies parameterized defaults, sorts the connection by kind and builds the content
 * only when a name was found. The second constructor takes values that are already resolved.
 * getDescriptor builds a flat file descriptor from the same element on its first call and keeps it
 * for later calls.
 */
package MITI.bridges.MicrosoftSqlServerIs.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRMicrosoftSqlServerIs.MBC_SSISDX;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.w3c.dom.Element;

public class Connection
{
	private String				id					= "";
	private String				objectName			= "";
	private String				dtsId				= "";
	private String				name				= "";
	private String				connectionString	= "";
	private String				dbName				= "";
	private String				description			= "";	
	private String				creationName		= "";
	private Element				element;
	/**
	 * Set to true only for a cache connection whose UseFile value is neither empty nor "0";
	 * getDbName(schema) then names the cache file.
	 */
	private boolean				cacheFile		= false;
	
	private MIRStoreContent		content;

	/**
	 * Holds the ConnectionString expression and its literal value; when parameterized with a
	 * non-empty default, that default replaces connectionString.
	 */
	protected MicrosoftSqlServerIsImport.ParameterizedProperty				connectionStringProperty;
	private MicrosoftSqlServerIsImport.ParameterizedProperty				dbNameProperty;

	/**
	 * Null until the first getDescriptor call, which fills and reuses it.
	 */
	MIRFlatFileDescriptor descriptor;
	public Element getElement()
	{
		return element;
	}
	
	public MicrosoftSqlServerIsImport.ParameterizedProperty getDbNameProperty()
	{
		return dbNameProperty;
	}
	
	public MicrosoftSqlServerIsImport.ParameterizedProperty getConnectionStringProperty()
	{
		return connectionStringProperty;
	}
	
	public String getId()
	{
		return id;
	}
	
	public String getObjectName()
	{
		// Falls back to name when no ObjectName was read, as with the second constructor, which
		// sets only name.
		if (objectName.isEmpty())
			return name;
		else
			return objectName;
	}
	
	public String getDtsId()
	{
		return dtsId;
	}
	
	public String getConnectionString()
	{
		return connectionString;
	}
	
	
	public String getDbName()
	{
		return dbName;
	}

	/**
	 * Only a cache connection (name equal to gsvCache) gets a built name; every other connection
	 * returns dbName as is. With schema "dbo" and a cache file "c:\a.caw" the result is
	 * "[dbo].[c:\a.caw]"; an empty schema drops the "[dbo]." prefix.
	 */
	public String getDbName(String schema)
	{
		if (!name.equals(TransformationProcessor.gsvCache))
			return dbName;
		
		String prefix = "";
		if (!schema.isEmpty())
			prefix = "[" + schema + "].";
		
		String fullName;
		if (cacheFile)					//  For a cache connect to the cache  
			fullName = prefix + "[" + connectionString + "]";		
		else
			fullName = prefix + name;
				
		return fullName;
	}
	
	
	public String getDescription()
	{
		return description;
	}
	
	public String getName()
	{
		return name;
	}
	
	public MIRStoreModel getModel()
	{
		return (MIRStoreModel)content.getModel();
	}
	
	public MIRStoreContent getContent()
	{
		return content;
	}
	
	public MIRFlatFileDescriptor getDescriptor()
	{
		if (descriptor == null)
		{
			// A descriptor is read from the element only for a file store; a missing
			// ConnectionManager child gives a plain delimited descriptor.
			if (content != null && ((MIRStoreModel)content.getModel()).getStoreType() == MIRStoreType.FILE)
			{
				Element connManagerElement = Util.getChildElementsFirst(element, "DTS:ObjectData", "DTS:ConnectionManager");
				if (connManagerElement != null)
					descriptor = createFlatFileDescriptor(connManagerElement);
				else
					descriptor = new MIRDelimitedFileDescriptor();
			}
			
			// Reached for null content or a non-file store; the warning is logged and a delimited
			// descriptor is still returned, so callers never get null.
			if (descriptor == null)
			{
				MBC_SSISDX.WRN_FILEDESCRIPTOR_MISSING.log(getObjectName(), getId());
				descriptor = new MIRDelimitedFileDescriptor();
			}
		}
		return descriptor;
	}
	
	public String getCreationName()
	{
		return creationName;
	}
	
	public Connection(Element element, MIRFolderContent currentPackage)
	{
		this.element = element;
		createConnection(currentPackage);
	}
	
	/**
	 * storeTypemodelType is passed on as the store type, and stereotype becomes dbName; unlike
	 * createConnection, no author is set on the content.
	 */
	public Connection(String id, String dtsId, String name, String connectionString, String stereotype, String description, String modelType, byte storeTypemodelType, String fileType, Element element)
	{
		this.element = element;
		this.id = id;
		this.dtsId = dtsId;		
		this.connectionString = connectionString;
		this.dbName = stereotype;
		this.description = description;
		this.name = name;	
		this.content = Util.getConnectionModel(name, modelType, storeTypemodelType, fileType);
		
		this.content.setDescription(description);
		((MIRStoreModel)content.getModel()).setComment(connectionString);
		((MIRStoreModel)content.getModel()).setStereotype(stereotype);
		((MIRStoreModel)content.getModel()).setDescription(description);
	}
	
	
	/**
	 * With objectName "Src", creationName "OLEDB" and "Initial Catalog=Sales", the result is
	 * "Src#SALES". A cache name also gets the catalog suffix if it is a database kind. A non-cache
	 * store type 2 then replaces everything with the whole connection string.
	 */
	public static String formatName(String objectName, String creationName, byte storeType, String connectionString)
	{
		String name = objectName;
		
		boolean isCache = creationName.toUpperCase().indexOf("CACHE") != -1;
		if (isCache)
			name = TransformationProcessor.gsvCache;
		
		//  For database connections include the catalog in the name
		if (creationName.indexOf("OLEDB") != -1 || creationName.indexOf("ADO.NET") != -1 || creationName.indexOf("ADO.NET") != -1 || creationName.indexOf("MSOLAP") != -1 || creationName.indexOf("ODBC") != -1)
		{
			String catalog = Util.parseConnectionString(connectionString, "Initial Catalog");
			name = name + "#" + catalog.toUpperCase();
		}
		
		if (storeType == 2 && !isCache)
			name = connectionString;
		
		return name;
	}
	
	private void createConnection(MIRFolderContent currentPackage)
	{
		objectName = Util.getSSISPropertyValue(element, "ObjectName");
		this.name = objectName;

		description = Util.getSSISPropertyValue(element, "Description");
		
		id = element.getAttribute("DTS:refId");
		dtsId = Util.getSSISPropertyValue(element, "DTSID");
		// DOM getAttribute returns an empty string for an absent attribute, so DTSID serves as the
		// id then.
		if (id.isEmpty())
			id = dtsId;

		creationName = Util.getSSISPropertyValue(element, "CreationName");

		byte storeType = 0;
		String modelType = "MICROSOFT SQL SERVER";
		
		boolean isExcel = creationName.toUpperCase().indexOf("EXCEL") != -1;
		boolean isCache = creationName.toUpperCase().indexOf("CACHE") != -1;
		
		String fileType = "";
		String dbServer = "";

		// This check is case-sensitive, and later branches can still override the store type.
		if (creationName.indexOf("FILE") != -1)
			storeType = 2;

		Element connManagerElement = Util.getChildElementsFirst(element, "DTS:ObjectData", "DTS:ConnectionManager");
		if (connManagerElement != null)
		{
			connectionString = Util.getSSISPropertyValue(connManagerElement, "ConnectionString", "DTS:ConnectionString");
			String expression = Util.findElementValue(element, "DTS:PropertyExpression", "DTS:Name", "ConnectionString");
			connectionStringProperty = MicrosoftSqlServerIsImport.bridgeInstance.new ParameterizedProperty(currentPackage, expression, connectionString);
			if (connectionStringProperty.isParameterized())
				if (!connectionStringProperty.getDefaultValue().isEmpty())
					connectionString = connectionStringProperty.getDefaultValue();
			
			// A cache always takes the shared cache name; only a file-backed cache is marked as a
			// file store here.
			if (isCache)
			{
				name = TransformationProcessor.gsvCache;				//  For a cache connect to the cache
				String useFile = Util.getSSISPropertyValue(connManagerElement, "UseFile", "DTS:UseFile");
				if (!useFile.isEmpty() && !useFile.equals("0"))
				{
					storeType = 2;
					cacheFile = true;
				}
			}
		}
		
		if (isExcel)
		{
			// For Excel, the connection string is cut down to its Data Source path.
			connectionString = Util.parseConnectionString(connectionString, "Data Source");
			fileType = "Excel";
			storeType = 2;
			modelType = "FILE";
		}
		else if (creationName.indexOf("OLEDB") != -1 || creationName.indexOf("ADO.NET") != -1 || creationName.indexOf("ADO.NET") != -1 || creationName.indexOf("MSOLAP") != -1 || creationName.indexOf("ODBC") != -1)
		{
			dbServer = Util.parseConnectionString(connectionString, "Data Source");
			dbName = Util.parseConnectionString(connectionString, "Initial Catalog");
			String expression = Util.findElementValue(element, "DTS:PropertyExpression", "DTS:Name", "InitialCatalog");
			dbNameProperty = MicrosoftSqlServerIsImport.bridgeInstance.new ParameterizedProperty(currentPackage, expression, dbName);
			if (dbNameProperty.isParameterized())
				if (!dbNameProperty.getDefaultValue().isEmpty())
					dbName = dbNameProperty.getDefaultValue();
							
			// An ODBC creation name wins over whatever Provider the string names.
			if (creationName.toUpperCase().indexOf("ODBC.ODBCCONNECTION") != -1)						//  ODBC is in creationName
				modelType = "ODBC";
			else
			{
				// SQL is tested first, then ODBC, ORA and DB2, so "MSDAORA" maps to ORACLE; an
				// unknown or missing provider defaults to SQL Server.
				String provider = Util.parseConnectionString(connectionString, "Provider");
				provider = provider.toUpperCase();
				
				if (provider.indexOf("SQL") != -1)
					modelType = "MICROSOFT SQL SERVER";
				else if (provider.indexOf("ODBC") != -1)
					modelType = "ODBC";
				else if (provider.indexOf("ORA") != -1)
					modelType = "ORACLE";
				else if (provider.indexOf("DB2") != -1)
					modelType = "DB2/CS";
				else
					modelType = "MICROSOFT SQL SERVER";
			}
		}
		else if (creationName.contains("FLATFILE"))
		{
			dbServer = "LocalHost";			
			dbName = connectionString;
			modelType = "FILE";
		}
		else if (creationName.contains("FILE") || storeType == 2)
		{
			// For "/data/in/a.txt", dbName becomes "/data/in"; a path with no parent gives an
			// empty dbName, later set to "Unknown". A path that fails to parse is logged, and the
			// model type is still set to FILE.
			if (!connectionString.isEmpty())
			{
				try
				{
					Path path = Paths.get(connectionString);
					dbServer = "LocalHost";
					dbName = (path.getParent() == null) ? "" : path.getParent().toString();
				}
				catch(Exception e)
				{
					MBC_SSISDX.ERROR_MSG.log(e.getMessage());
				}	
				modelType = "FILE";
			}
		}
		else
		{
			dbServer = "Unknown";
			dbName = "Unknown";			
		}
		
		// A cache is named inside its package, as "[Pkg]." followed by the file in brackets or by
		// objectName. A file cache is reset to store type 0 with the SQL Server model type, since
		// its data is treated as relational.
		if (isCache)
		{
			if (currentPackage != null)
				dbName = "[" + currentPackage.getName() + "].";
			if (storeType == 2)
			{
				dbName += "[" + connectionString + "]";
				storeType = 0;					//  Its in a relational database
				modelType = "MICROSOFT SQL SERVER";
			}
			else
				dbName += objectName;
		}
		
		// Empty values from parsing fall back to "Unknown", so the model always has a server and
		// stereotype text.
		if (dbServer.isEmpty())
			dbServer = "Unknown";
		
		if (dbName.isEmpty())
			dbName = "Unknown";

		// With an empty name, content stays null; getDescriptor then falls back to its default.
		if (!name.isEmpty())
		{
			//  A file already known as a store connection is named after the connection
			if (storeType == 2 && !isCache && MIRBridgeLib.getStoreConnection(MIRBridgeLib.getConnectionNamespace(new MIRDiModel(), connectionString, null)) != null)
				dbName = name;
			
			name = formatName(objectName, creationName, storeType, connectionString);			
			content = Util.getConnectionModel(name, modelType, storeType, fileType);

			content.setDescription(description);
			content.setAuthor(dbName);

			((MIRStoreModel)content.getModel()).setComment(connectionString);
			((MIRStoreModel)content.getModel()).setStereotype(dbName);
			((MIRStoreModel)content.getModel()).setDescription(description);
		}
	}
	
	/**
	 * A missing Format, or "Delimited" in any case, gives a delimited descriptor; any other format
	 * gives fixed width. DataRowsToSkip is converted through Util.getInt.
	 */
	private MIRFlatFileDescriptor createFlatFileDescriptor(Element connMgr)
	{
		MIRFlatFileDescriptor mirFlatFileDescriptor = null;
		String format = Util.getSSISPropertyValueOrDefault(connMgr, "Format", null);
		if (format == null || format.equalsIgnoreCase("Delimited"))
		{
			mirFlatFileDescriptor = new MIRDelimitedFileDescriptor();
		}
		else
		{
			mirFlatFileDescriptor = new MIRFixedWidthFileDescriptor();	
		}
		
		mirFlatFileDescriptor.setCodePage(Util.getSSISPropertyValue(connMgr, "CodePage"));
		mirFlatFileDescriptor.setFirstRowsToSkip(Util.getInt(Util.getSSISPropertyValue(connMgr, "DataRowsToSkip")));
		
		//  325 is the delimited file descriptor type
		if (mirFlatFileDescriptor.isInstanceOf(MIRElementType.DELIMITED_FILE_DESCRIPTOR)) {
			// The delimiter is read only from the first FlatFileColumn. Escaped CR, LF and TAB
			// codes become tokens before the hex conversion runs on the rest.
			Element flatFileColumns = Util.getSSISElementsFirst(connMgr, "DTS:FlatFileColumns", "DTS:FlatFileColumn");
			MIRDelimitedFileDescriptor delimitedFileDescriptor = (MIRDelimitedFileDescriptor) mirFlatFileDescriptor;
			if (flatFileColumns != null) {
				String delimiter = Util.getSSISPropertyValue(flatFileColumns, "ColumnDelimiter");
				delimiter = delimiter.replaceAll("_x000D_", "{CR}").replaceAll("_x000A_", "{LF}").replaceAll("_x0009_", "{TAB}");
				delimiter = Util.convertHexToString(delimiter);
				delimitedFileDescriptor.setDelimiter(delimiter);
			}
		}
		return mirFlatFileDescriptor;
	}
	
}
