/*
 * Reads column-level mappings from a data integration repository database over JDBC and builds a
 * directory structure model with one design content per data flow and one store content per data
 * store. run first loads alias-to-schema and root-directory settings from AL_LANG/AL_LANGTEXT
 * through cSapAliasToSchema. Then, for each AL_COLMAP_TEXT row, it finds or creates in turn the
 * data flow model, the read and write store connections, the packages, the data sets, the
 * attributes, and a feature map joining them. updateStoreModels copies everything the flows
 * referenced into the store models, and makeRuntimeModel adds a runtime content per design
 * content. Each content is then saved and its model released before the directory structure is
 * saved. test checks that the four repository tables can be queried, and browse lists only data
 * flow names.
 */
package MITI.bridges.Sap.Bo.DataServices;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.MIRException;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSapBoDataServices.MBC_SAPBODS;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.summary.EtlSummarizer;
import MITI.util.log.MIRLogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MIRSapBoDataServicesImport extends JavaBridge implements MultiModelImport, ModelTest, Browse
{
	/**
	 * Minimum number of milliseconds between progress messages in updateStoreModels and in the row
	 * loops of run and browse, so 30000 allows at most one message every 30 seconds.
	 */
	private static long							PROGRESS_MESSAGE_INTERVAL = 30000; // ms
	/**
	 * Name of the single base type that updateStoreModels finds or creates in each store model and
	 * assigns to every attribute it adds.
	 */
	final static String							scDefTypeName             = "Undefined";

	/**
	 * Subclass that fixes the fourth constructor argument of DesignTreeProcessor to 11 and passes
	 * every other argument through unchanged.
	 */
	protected static class cSapDesignTreeProcessor extends DesignTreeProcessor
	{
		public cSapDesignTreeProcessor(MIRLogger transientLogger, MIRMixManager mixManager, ArrayList<MIRParameterFinder> parameterFinders, MIRDirectoryStructureModel dsModel, String dsModelName)
		{
			super(transientLogger, mixManager, parameterFinders, 11, dsModel, dsModelName);
		}
	}

	
	/**
	 * Returns the named column as a string, or null when the column value is SQL NULL. wasNull
	 * must be called right after getString, because it reports on the last column read.
	 */
	public static String getValue(ResultSet rs, String cs) throws SQLException
	{
		String s= rs.getString(cs);
		return((!rs.wasNull()) ? (s) : (null));
	}
	
	/**
	 * Built once per import from AL_LANG/AL_LANGTEXT. Keeps, per data store name, the default
	 * configuration's alias-to-user map for relational stores and a root directory for file
	 * stores, and both are used to resolve owner names in mapping rows.
	 */
	private static class cSapAliasToSchema
	{
		/**
		 * Captures the quoted text after "root_dir" =. For example, "root_dir" = 'C:\\data',
		 * captures C:\\data in group g1, because the greedy [^,]* backtracks to leave the closing
		 * quote for the literal that follows.
		 */
		final static Pattern					smcPttrRootDit = Pattern.compile("\"root_dir\"\\s*=\\s*'(?<g1>[^']*[^,]*)',");
		/**
		 * Data store name mapped to a map of alias name to alias user, filled only from
		 * configurations whose default attribute is TRUE.
		 */
		private Map<String, Map<String, String>>imvMapToSchema = new TreeMap<String, Map<String, String>>();
		/**
		 * Data store name mapped to the root directory of its file format. A later match for the
		 * same name overwrites the earlier one.
		 */
		private Map<String, String>				imvMapToDirectory = new TreeMap<String, String>();

		/**
		 * One query returns the text rows of object types 4 and 5, ordered by key and then
		 * sequence number. The TEXT_VALUE chunks of each key are glued back into one string before
		 * that string is parsed.
		 */
		public cSapAliasToSchema(Connection c) throws SQLException, MIRException
		{
			String stmt = "SELECT "
				+ "    AL_LANG.OBJECT_KEY     OBJECT_KEY,"
				+ "     AL_LANG.OBJECT_TYPE    OBJECT_TYPE," // 5 ( for relational DB) or 4 (for Files)
				+ "     AL_LANG.NAME           NAME,"
				+ "     AL_LANGTEXT.SEQNUM     SEQNUM," // 1 2 3 ...
				+ "     AL_LANGTEXT.TEXT_VALUE TEXT_VALUE"
			+ " FROM "
			+ "    AL_LANGTEXT"
			+ "         INNER JOIN AL_LANG ON AL_LANG.OBJECT_KEY = AL_LANGTEXT.PARENT_OBJID"
			+ " WHERE "
			+ "    AL_LANG.OBJECT_TYPE IN ('4','5')"
 			+ " ORDER BY "
 			+ "    OBJECT_KEY,"
 			+ "     SEQNUM ";
			Statement st = c.createStatement();
			
			BLIB.DBG_DEBUG.log("Execute statement': " + stmt + "' ...");
			ResultSet rs = st.executeQuery(stmt);

			// The prev* variables describe the key whose text is being accumulated. Starting them
			// empty makes the first row count as a new key with nothing to flush.
			String prevKey        = "";
			String prevType       = "";
			String prevName       = "";
			String prevSeqNum     = "";
			String concatenatedTv = "";

			// The loop makes one extra pass after the last row. With next false, key stays "",
			// which differs from the last real key, so the final accumulated text is flushed too.
			boolean next= true;
			while( next )
			{
				String key        = "";
				String type       = "";
				String name       = "";
				String seqNum     = "";
				String textValue  = "";

				if( (next= rs.next()) ) {
					/* 1 */ key        = getValue(rs, "OBJECT_KEY");
					/* 2 */ type       = getValue(rs, "OBJECT_TYPE");
					/* 3 */ name       = getValue(rs, "NAME");
					/* 4 */ seqNum     = getValue(rs, "SEQNUM");
					/* 5 */ textValue  = getValue(rs, "TEXT_VALUE");
				}

				// A change of key means the previous key's text is complete. Type "5" goes to
				// configuration parsing and "4" to file format parsing; text of any other type is
				// dropped.
				if( !key.equals(prevKey) ){
					// A new key => process previous concatenated view definition
					if( !concatenatedTv.isEmpty() ){
						if( prevType.equals("5") ){
							processRelConfig(this.imvMapToSchema, prevName, concatenatedTv);
						}
						else if( prevType.equals("4") ){
							processFileFormat(this.imvMapToDirectory, prevName, concatenatedTv);
						}
					}
					concatenatedTv = "";
					// init the process for a new key
					prevKey        = key;
					prevType       = type;
					prevName       = name;
					prevSeqNum     = seqNum;
				}

				// Add textValue to previous parts if any
				concatenatedTv = concatenatedTv + textValue;
			}			
		}
		
		/**
		 * Extracts the block from "<?xml version=" through the closing DSConfigurations tag, but
		 * only when "ds_configurations" appears before it. A parse failure is only logged, so the
		 * remaining entries still load.
		 */
		private void processRelConfig(Map<String, Map<String, String>> imvMapToSchema, final String imvName, String concatenatedTv) throws MIRException
		{
			// find XML configuration into TEXT_VALUE
			BLIB.DBG_DEBUG.log("Found config text value AL_LANGTEXT.TEXT_VALUE. Try to process:\n" + concatenatedTv);
			int idBeg = concatenatedTv.indexOf("<?xml version=");
			int idEnd = concatenatedTv.indexOf("</DSConfigurations>");
			int idAl  = concatenatedTv.indexOf("ds_configurations");
	
				// All three markers must be present and in this order; otherwise the text is
				// ignored and the store keeps no alias map.
				if( idBeg >= 0 && idEnd >= 0 && idAl >= 0 &&
					idAl < idBeg && idBeg < idEnd )
			{
				// idEnd points at the start of the closing tag, so the tag's length is added to
				// keep the whole tag in the substring.
				String xmlCont = concatenatedTv.substring(idBeg, idEnd+"</DSConfigurations>".length());
				BLIB.DBG_DEBUG.log("Found configuration. Try to parse:\n" + xmlCont);
				MIRDOM dom = new MIRDOM(MIRLogger.getLogger());
				MIRDOMElement dsConfigurations = null;
				try {
					dsConfigurations = dom.parseString(xmlCont);
				}
				catch(Exception ex) {
					BLIB.DBG_DEBUG.log("Can not parse: '" + ex.getMessage() + "'");
				}
				if( dsConfigurations != null ){
					List<MIRDOMElement> dsConfs = dsConfigurations.getElements("DSConfiguration");
					for( int q = 0; q < dsConfs.size(); q ++ ){
						MIRDOMElement dsConf = dsConfs.get(q);
						String _default = dsConf.getAttribute("default");
						// Only the default configuration contributes aliases. Its attribute is
						// compared after upper-casing, so "true" and "True" both match.
						if( _default != null && _default.toUpperCase().equals("TRUE") ){
							for( int qq = 0; qq < dsConf.getElementCount(); qq ++ ){
								MIRDOMElement dbAliasName = dsConf.getElement(qq);
								String dbAliasNameUpper = dbAliasName.getTagName().toUpperCase();
								if( dbAliasNameUpper.startsWith("db_alias_name".toUpperCase()) ){
									// DB_ALIAS_NAME_CUS -> "_CUS"
									String suffix     = dbAliasNameUpper.replace("db_alias_name".toUpperCase(), "");
									// The user element is looked up with the lower-case prefix
									// plus the upper-cased suffix, for example
									// "db_alias_user_CUS". An alias without a matching user
									// element is skipped.
									MIRDOMElement dbAliasUser = dsConf.getFirstElement("db_alias_user"+suffix);
									if( dbAliasUser != null ){
										String aliasName = dbAliasName.getValue();
										String aliasUser = dbAliasUser.getValue();
										// ALIAS NAME - the name used in all the rest of the model (to relate Designs to Store Models)
										// ALIAS USER - the schema that corresponds to that alias
										Map<String, String> aliasToSchema = imvMapToSchema.get(imvName);
										// The inner map is created on the first alias of a store.
										// A repeated alias name within the same store replaces the
										// earlier user.
										if( aliasToSchema == null ){
											imvMapToSchema.put(imvName, aliasToSchema = new TreeMap<String, String>());
										}
										aliasToSchema.put(aliasName, aliasUser);
									}
								}
							}
						}
					}
				}
			}
		}

		/**
		 * Scans the whole text for every root_dir match, so when several are present the last one
		 * is kept for this store.
		 */
		private void processFileFormat(Map<String, String> imvMapToDirectory, final String imvName, String concatenatedTv) throws MIRException
		{
			Matcher m = smcPttrRootDit.matcher(concatenatedTv);
			while( m.find() )
			{
				if( m.groupCount() == 1 )
				{
					m.group("g1");
					m.group(0);
					String dirTxt = m.group(1);
					if( dirTxt != null ){
						// remove ' from the begining and the end as well
						// as the double \\ char
						String dir = dirTxt.trim();
						if( dir.startsWith("'") ){
							dir = dir.substring(1);
						}
						if( dir.endsWith("'") ){
							dir = dir.substring(0, dir.length() - 1);
						}
						// For example, C:\\data\\in becomes C:\data\in.
						dir = dir.replace("\\\\", "\\");
						imvMapToDirectory.put(imvName, dir);
					}
				}
			}
		}
		
		/**
		 * Falls back to the alias itself when the store has no default configuration or does not
		 * know the alias. For example, alias "OWN" with the map {OWN -> "SALES"} returns "SALES",
		 * while an unknown alias "X" returns "X".
		 */
		public String getSchema(String imvName, String aliasName)
		{
			String schemaName = aliasName;
			Map<String, String> aliasToSchema = imvMapToSchema.get(imvName);
			if( aliasToSchema != null ){
				String schemaName2 = aliasToSchema.get(aliasName);
				if( schemaName2 != null ){
					schemaName = schemaName2;
				}
			}
			return(schemaName);
		}

		/**
		 * aliasName is used only when no root directory is known for the store, so every owner of
		 * a file store with a root_dir resolves to that same directory.
		 */
		public String getDirectory(String imvName, String aliasName)
		{
			String dir = imvMapToDirectory.get(imvName);
			if( dir == null ){
				dir = aliasName;
			}
			return(dir);
		}
	}

	/**
	 * Find-or-create keyed by data flow name. The first call builds the design content, its model
	 * and a metadata origin; later calls return the model already attached to that content.
	 */
	private MIRDiModel mapToDiModel(MIRDirectoryStructureModel ms, String dfName)
	{
		// Look for already existing df
		MIRDiModel dfModel = null;

		// add DF
		MIRDiDesignContent dfContent = (MIRDiDesignContent)ms.getFolderContent(dfName);
		if( dfContent == null ){
			dfContent = new MIRDiDesignContent();
			dfContent.setName(dfName);
			dfContent.setLastModificationTime(MIRDate.getCurrentDate());
			dfContent.setExecutable(true);
			ms.addFolderContent(dfContent);

			// add a model to DiDesignContent
			MIRDiModel newDfModel = new MIRDiModel();
			newDfModel.setName(dfName);
			// metadata origin for this model
			MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
			metadataOrigin.setProfileId(ProfileIds.SAPBODATASERVICES__DATA_FLOW);
			newDfModel.addMetadataOrigin(metadataOrigin);
			dfContent.addModel(newDfModel);
		}

		dfModel = (MIRDiModel)dfContent.getModel();
		return(dfModel);
	}

	/**
	 * Find-or-create of the store content and of this flow's store connection for dsName,
	 * returning null when dsName is null. A dsType of "Table" in any case selects relational;
	 * anything else, including null, selects file.
	 */
	private MIRStoreConnection mapToStoreConnection(MIRDiModel dfModel, String dsName, String dsType, byte usage)
	{
		MIRStoreConnection discLink = null;
		if( dsName != null ){
			// Find/create data store content and model
			MIRDirectoryStructureModel ms = (MIRDirectoryStructureModel)dfModel.getRootObject();
			MIRDiDesignContent dfContent = (MIRDiDesignContent)dfModel.getContent();
			MIRStoreContent storeContent = ms.getConnectionStoreContent(dsName);
			if( storeContent == null )
			{
				storeContent = new MIRStoreContent();
				storeContent.setName(dsName);
				storeContent.setNativeType((dsType != null && dsType.equalsIgnoreCase("Table")) ? ("RELATIONAL") : ("FILE"));
				storeContent.setLastModificationTime(MIRDate.getCurrentDate());
				ms.addConnectionStoreContent(storeContent);

				// Add a "Abstract System" to the data store content.
				MIRStoreModel newDsModel = new MIRStoreModel();
				newDsModel.setName(dsName);
				newDsModel.setSystemType((dsType != null && dsType.equalsIgnoreCase("Table")) ? ("RELATIONAL") : ("FILE"));
				// store type: 0 = relational, 2 = file
				newDsModel.setStoreType((dsType != null && dsType.equalsIgnoreCase("Table")) ? ((byte) 0) : ((byte) 2));
				// metadata origin for this model
				MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
				metadataOrigin.setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__DATA_STORE);
				newDsModel.addMetadataOrigin(metadataOrigin);
				storeContent.addModel(newDsModel);
			}

			// Create appropriate connections to store
			MIRConnection conn = dfContent.getClientOfConnection(dsName);
			discLink = dfModel.getStoreConnection(dsName);
			if( discLink == null )
			{
				// Add a new connection with an undefined usage
				conn = new MIRConnection();
				conn.setName(dsName);
				// Starts at -1, meaning no usage yet, and EtlSummarizer.addUsage below then merges
				// the first real usage into it.
				conn.setUsage((byte) -1);
				conn.addClientContent(dfContent);
				conn.addSupplierStoreContent(storeContent);

				discLink = new MIRStoreConnection();
				discLink.setName(dsName);
				discLink.setNativeType((dsType != null && dsType.equalsIgnoreCase("Table")) ? ("RELATIONAL") : ("FILE"));
				// add disc link to data flow model
				dfModel.addStoreConnection(discLink);
			}
			// Compute the new usage
			byte newUsage = EtlSummarizer.addUsage(conn.getUsage(), usage);
			conn.setUsage(newUsage);

			// Assign to abstract connection
			switch( usage ){
			case 0: // read
				if( !dfModel.containsSourceStoreConnection(discLink) ){
					dfModel.addSourceStoreConnection(discLink);
				}
				break;
			case 1: // write
				if( !dfModel.containsDestinationStoreConnection(discLink) ){
					dfModel.addDestinationStoreConnection(discLink);
				}
				break;
			case 2: // read and write
				if( !dfModel.containsSourceStoreConnection(discLink) ){
					dfModel.addSourceStoreConnection(discLink);
				}
				if( !dfModel.containsDestinationStoreConnection(discLink) ){
					dfModel.addDestinationStoreConnection(discLink);
				}
				break;
			}
		}
		return(discLink);
	}
	
	/**
	 * Find-or-create of a package named after the resolved schema or directory under the store
	 * connection. It is typed SCHEMA under a RELATIONAL link and FILE LOCATION otherwise, and a
	 * null name returns null.
	 */
	private MIRConnectionPackage mapToConnectionPackage(MIRStoreConnection discLink, String dbName)
	{
		MIRConnectionPackage dp = null;
		if( dbName != null ){
			// Find package for this schema
			dp = discLink.getConnectionPackage(dbName);
			if( dp == null ){
				dp = new MIRConnectionPackage();
				dp.setName(dbName);
				dp.setNativeType(((discLink.getNativeType() != null) && (discLink.getNativeType().equalsIgnoreCase("RELATIONAL"))) ? ("SCHEMA") : ("FILE LOCATION"));
				discLink.addConnectionPackage(dp);
			}
		}
		return(dp);
	}
	
	/**
	 * Find-or-create of a data set per table name, typed TABLE under a SCHEMA package and FILE
	 * otherwise. dp must not be null whenever tabName is non-null.
	 */
	private MIRClassifier mapToClassifier(MIRConnectionPackage dp, String tabName)
	{
		MIRClassifier discClass = null;
		if( tabName != null ){
			discClass = (MIRClassifier)dp.getNamespaceElement(tabName);
			if( discClass == null ){
				discClass = (MIRConnectionDataSet)new MIRConnectionDataSet();
				discClass.setName(tabName);
				discClass.setNativeType(((dp.getNativeType() != null) && (dp.getNativeType().equalsIgnoreCase("SCHEMA"))) ? ("TABLE") : ("FILE"));
				dp.addNamespaceElement(discClass);
			}
		}
		return(discClass);
	}
	
	/**
	 * New attributes get 1-based positions in creation order. A data set that already has 3
	 * features gives the next one position 4, and attributes are typed COLUMN under a TABLE and
	 * FIELD otherwise.
	 */
	private MIRFeature mapToFeature(MIRClassifier discClass, String colName)
	{
		MIRFeature discAttr = null;
		if( colName != null ){
			discAttr = discClass.getFeature(colName);
			if( discAttr == null ){
				discAttr = new MIRConnectionDataAttribute();
				discAttr.setName(colName);
				discAttr.setNativeType(((discClass.getNativeType() != null) && (discClass.getNativeType().equalsIgnoreCase("TABLE"))) ? ("COLUMN") : ("FIELD"));
				discAttr.setPosition((short)(discClass.getFeatureCount() + 1));
				discClass.addFeature(discAttr);
			}
		}
		return(discAttr);
	}

	/**
	 * Links source and target through the target data set's single classifier map and the target
	 * attribute's single feature map, creating each on first use. It returns null when there is no
	 * target or the target is not inside a model.
	 */
	private MIRFeatureMap mapToFeatureMap(MIRFeature srcAttr, MIRFeature trgAttr, final String mappingText)
	{
		MIRFeatureMap featureMap = null;

		if( trgAttr != null ){
			MIRModel rootModel = trgAttr.getRootModel();
			if( rootModel != null ){
				MIRDiModel dfModel = (MIRDiModel)rootModel;
				// A null source still produces a feature map that has only a destination and
				// carries the mapping text.
				MIRClassifier srcClass = (srcAttr != null) ? ((MIRClassifier)srcAttr.getParent()) : (null);
				MIRClassifier trgClass = (MIRClassifier)trgAttr.getParent();
				MIRClassifierMap classifierMap = trgClass.getDestinationOfClassifierMap();
				if( classifierMap == null ){
					classifierMap = new MIRClassifierMap();
					classifierMap.addDestinationClassifier(trgClass);
					dfModel.addClassifierMap(classifierMap);
				}
				if( srcClass != null ){
					if( !classifierMap.containsSourceClassifier(srcClass) ){
						classifierMap.addSourceClassifier(srcClass);
					}
				}

				// TBC Should we support multiple feature maps for one target attribute?
				featureMap = trgAttr.getDestinationOfFeatureMap();
				if( featureMap == null ){
					featureMap = new MIRFeatureMap();
					featureMap.addDestinationFeature(trgAttr);
					classifierMap.addFeatureMap(featureMap);
				}
				if( srcAttr != null ){
					if( !featureMap.containsSourceFeature(srcAttr) ){
						featureMap.addSourceFeature(srcAttr);
					}
				}
				// Mapping texts accumulate joined by ";", and each is added only if it is not
				// already a substring of the operation. For example, "A", then "B", then "A" gives
				// "A;B".
				if( !featureMap.getOperation().contains(mappingText) ){
					featureMap.setOperation(
						featureMap.getOperation()
						+ ((featureMap.getOperation().isEmpty()) ? ("") : (";"))
						+ mappingText);
				}
			}
		}
		return(featureMap);
	}

	/**
	 * For each store content, every package, data set and attribute reached through its
	 * connections is added to the store model if missing. New attributes receive the shared
	 * "Undefined" base type.
	 */
	void updateStoreModels(MIRDirectoryStructureModel ms, String sapBoDataServicesUrl)
	{
		int nbFields = 0;
		// add the tables/views and columns that were defined only in
		// the data flow model (not extracted from the data store repository from the import)
		// Data Store contents are out-of-synch => we should update
		// the Data Store models with additional data read in
		// the data flows
		long t1 = System.currentTimeMillis();
		for( MIRStoreContent dsCont: ms.getConnectionStoreContents() )
		{
			// Get abstract data store model
			MIRStoreModel dsModel = (MIRStoreModel)dsCont.getModel();
			// Creating Type
			MIRType type = dsModel.getType(scDefTypeName);
			if( type == null )
			{
				type = new MIRBaseType();
				type.setName(scDefTypeName);
				dsModel.addType(type);
			}

			// A DATABASE store type yields schemas and tables. Any other store type yields
			// directories and flat text files, each with a delimited descriptor.
			boolean isRelational = (dsModel.getStoreType() == MIRStoreType.DATABASE);

			// Traverse all components thru all discLinks and common DbSchemas
			for( MIRConnection conn: dsCont.getSupplierOfConnections() )
			{
				MIRContent dataFlowContent = conn.getClientContent();
				MIRModel dataFlowModel = dataFlowContent.getModel();
				// mapToStoreConnection names both the content connection and the store connection
				// after the data store, so looking up by connection name finds this flow's link to
				// this store.
				MIRStoreConnection sc = dataFlowModel.getStoreConnection(conn.getName());
				SortedSet<MIRConnectionPackage> cps = sc.getConnectionPackages();
				for( MIRConnectionPackage dp: cps )
				{
					// Find dsPackage for this schema
					MIRDataPackage dsPackage;
					dsPackage = dsModel.getDataPackage(dp.getName());
					if( dsPackage == null ){
						dsPackage = (isRelational) ? ((MIRDatabaseSchema)new MIRDatabaseSchema()) : ((MIRFileDirectory)new MIRFileDirectory());
						dsPackage.setName(dp.getName());
						dsModel.addDataPackage(dsPackage);
					}

					SortedSet<MIRNamespaceElement> dsClasses = dp.getNamespaceElements();

					for( MIRNamespaceElement dsClass: dsClasses )
					{
						// nbFields counts data sets visited, not attributes, and that count is
						// what the progress message reports.
						nbFields ++;

						String dpName = ((MIRClassifier)dsClass).getName();
						// add a table
						MIRClassifier storeTable = (MIRClassifier)dsPackage.getNamespaceElement(dpName);
						if( storeTable == null )
						{
							storeTable = (isRelational) ? ((MIRClass)new MIRClass()) : ((MIRFlatTextFile)new MIRFlatTextFile());
							if( !(isRelational) ){
								((MIRFlatTextFile)storeTable).addFlatFileDescriptor(new MIRDelimitedFileDescriptor());
							}
							storeTable.setName(((MIRClassifier)dsClass).getName());
							dsPackage.addNamespaceElement(storeTable);
						}

						// Traverse attributes of that Class view
						for( MIRFeature dataFlowFeature: ((MIRClassifier)dsClass).getFeatures() )
						{
							MIRFeature storeFeature = (MIRFeature)storeTable.getFeature(dataFlowFeature.getName());
							// Check this attribute exists in the store table
							if( storeFeature == null )
							{
								// add missing attribute to store table
								storeFeature = new MIRAttribute();
								storeFeature.setName(dataFlowFeature.getName());
								storeFeature.setPosition((short)(storeTable.getFeatureCount() + 1));
								// Only one type is created for the moment: generic type
								// called scDefTypeName (="Undefined")
								storeFeature.addType(type);
								storeTable.addFeature(storeFeature);
							}
							
							if( ((System.currentTimeMillis() - t1) > PROGRESS_MESSAGE_INTERVAL) ){
								MBC_SAPBODS.MSG_PROCESSED_TABLE_VIEW.log(Integer.toString(nbFields));
								t1 = System.currentTimeMillis();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the saved design model back through a fresh mix manager as a separate object for the
	 * runtime content. It then adds a summary map per feature map and copies the flow's
	 * connections, so dfContent must already be saved by mixManager.
	 */
	private MIRDiRuntimeContent makeRuntimeModel(MIRMixManager mixManager, final MIRDiDesignContent dfContent) throws MIRException
	{
		MIRMixManager dfMixManager = new MIRMixManager();
		MIRModel designModel = (MIRModel)dfMixManager.readFile(mixManager.getFile(dfContent));
		MIRDiRuntimeContent rtContent = new MIRDiRuntimeContent();

		rtContent.setName(dfContent.getName());
		rtContent.addModel(designModel);
		rtContent.setLastModificationTime(dfContent.getLastModificationTime());
		dfContent.addDiRuntimeContent(rtContent);

		//
		// 2. Create a summary map for each feature map
		//
		ObjectCollector colFlatClassifierMap = new ObjectCollector(new short[] { MIRElementType.FEATURE_MAP }); // feature maps
		colFlatClassifierMap.collect(designModel);
		Set<MIRFeatureMap> flatClassifierMaps = colFlatClassifierMap.getObjects();
		for( MIRFeatureMap flatFeatureMap: flatClassifierMaps )
		{
			MIRFeature targetAttr = flatFeatureMap.getDestinationFeature();
			MIRSummaryMap summaryFeatureMap = new MIRSummaryMap();
			summaryFeatureMap.addDestinationFeature(targetAttr);
			summaryFeatureMap.setOperation(flatFeatureMap.getOperation());
			SortedSet<MIRFeature> allSources = flatFeatureMap.getSourceFeatures();
			for( MIRFeature source: allSources){
				summaryFeatureMap.addSourceFeature(source);
			}
		}
		
		//
		// 3. DO NOT delete Flat Feature Maps. Copy the Store Connections to the runtime content
		//
		for( MIRConnection conn: dfContent.getClientOfConnections() )
		{
			MIRStoreContent dataStoreContent = conn.getSupplierStoreContent();
			MIRConnection connection = new MIRConnection();
			connection.setName(conn.getName());
			connection.setUsage(conn.getUsage());
			connection.addClientContent(rtContent);
			connection.addSupplierStoreContent(dataStoreContent);
		}
		
		return(rtContent);
	}
	
	/**
	 * Opens a JDBC connection through DriverManager; closing it is left to the caller.
	 */
	private Connection makeConnection(String sapBoDataServicesUrl, String user, String password)
		throws SQLException
	{
	    BLIB.DBG_DEBUG.log("Connecting to: " + sapBoDataServicesUrl + " ...");
		Connection c = DriverManager.getConnection(sapBoDataServicesUrl, user, password);
		return(c);
	}

	/**
	 * WHERE 1=0 returns no rows, so the query only proves the table exists and can be read. Any
	 * failure is rethrown as ERR_CHECK_TABLE naming the table.
	 */
	private void checkAccessToTable(Connection c, String tabName) throws MIRException
	{
		MBC_SAPBODS.DBG_CHECK_TABLE.log(tabName);
		try {
			Statement st = c.createStatement();
			String stmt = "SELECT 1 FROM "+tabName+" WHERE 1=0";
			ResultSet rs = st.executeQuery(stmt);
			while( rs.next() ){
				// Do nothing
			}
		}
		catch( Exception ex ){
			throw new MIRException(MBC_SAPBODS.ERR_CHECK_TABLE.getMessage(tabName), ex);
		}
	}

	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException
	{
		String sapBoDataServicesUrl    = options.getValue(MBC_SAPBODS.SAPDS_URL, true);
		String user                    = options.getValue(MBC_SAPBODS.SAPDS_USER, false);
		String password                = options.getValue(MBC_SAPBODS.SAPDS_PASSWORD, false);
		String dataFlowLike            = options.getValue(MBC_SAPBODS.SAPDS_DATA_FLOW, false);
		options.getValue(MBC_SAPBODS.SAPDS_MISCELLANEOUS, false);

		// try-with-resources closes the connection on every path. Any exception, MIRException
		// included, is wrapped in a new MIRException.
		try (Connection c = this.makeConnection(sapBoDataServicesUrl, user, password)) {
			// Loaded before the mapping query so that owner names in mapping rows can be resolved
			// to schemas or directories.
			cSapAliasToSchema aliasToSchemaMap = new cSapAliasToSchema(c);
			// An empty data flow option leaves dataFlowFilter null and the query unfiltered.
			// Otherwise the filter built from the option adds a condition on maptext.DF_NAME with
			// ? placeholders.
			SqlFilterPrinter dataFlowFilter = (!dataFlowLike.isEmpty()) ? new SqlFilterPrinter(new SqlFilterParser(dataFlowLike), SqlFilterPrinter.TargetType.Table) : null;
			// The LEFT OUTER JOIN keeps every target column mapping of AL_COLMAP_TEXT, even one
			// with no row in AL_COLMAP. Such rows come back with null source columns.
			String stmt = "SELECT "
							+ "maptext.DF_NAME, "
							+ "maptext.TRG_TAB_NAME, "
							+ "maptext.TRG_TAB_DESC, "
							+ "maptext.TRG_OWNER, "
							+ "maptext.TRG_DS, "
							+ "maptext.TRG_TYPE, "
							+ "maptext.TRG_USAGE, "
							+ "maptext.TRG_COL_NAME, "
							+ "maptext.TRG_COL_DESC, "
							+ "colmap.SRC_TAB_NAME, "
							+ "colmap.SRC_TAB_DESC, "
							+ "colmap.SRC_OWNER, "
							+ "colmap.SRC_DS, "
							+ "colmap.SRC_TYPE, "
							+ "colmap.SRC_COL_NAME, "
							+ "colmap.SRC_COL_DESC, "
							+ "maptext.MAPPING_TYPE, "
							+ "maptext.MAPPING_TEXT "
					+ "FROM "
							+ "AL_COLMAP_TEXT maptext "
									+ "LEFT OUTER JOIN AL_COLMAP colmap "
									+ "ON "
									+ "maptext.DF_NAME = colmap.DF_NAME "
									+ "AND "
									+ "maptext.TRG_TAB_NAME = colmap.TRG_TAB_NAME "
									+ "AND "
									+ "maptext.TRG_OWNER = colmap.TRG_OWNER "
									+ "AND "
									+ "maptext.TRG_DS = colmap.TRG_DS "
									+ "AND "
									+ "maptext.TRG_COL_NAME = colmap.TRG_COL_NAME "
					+ ((!dataFlowLike.isEmpty()) ? (
							"WHERE "
							+ "1=1 "
							+ dataFlowFilter.getSQLFilter("maptext.DF_NAME")
					) : (""));
			MBC_SAPBODS.MSG_SELECT_RELATIONSHIPS.log();
			// the filter's names are bound to its "?" parameters
			PreparedStatement st = c.prepareStatement(stmt);
			// JDBC parameters are 1-based, so filter parameter p binds to placeholder p + 1.
			for( int p = 0; dataFlowFilter != null && p < dataFlowFilter.getSQLFilterParameters().size(); p ++ ){
				st.setString(p + 1, dataFlowFilter.getSQLFilterParameters().get(p));
			}
			
		    BLIB.DBG_DEBUG.log("Execute statement': " + stmt + "' ...");
			ResultSet rs = st.executeQuery();

			MIRDirectoryStructureModel ms = new MIRDirectoryStructureModel();
			ms.setName(sapBoDataServicesUrl);
			ms.setType(MIRDirectoryStructureType.DATA_INTEGRATION);

			long t1 = System.currentTimeMillis();
			MBC_SAPBODS.MSG_PROCESS_RELATIONSHIPS.log();
			int nbRelationships = 0;
			// When no row is found, only a warning is logged. Store update and saving still run,
			// and the returned structure has no flows.
			boolean next = rs.next();
			if( !next ){
				MBC_SAPBODS.WRN_NO_MAPPINGS_FOUND.log();
			}
			else
			{
				while( next )
				{
					String srcType           = getValue(rs, "SRC_TYPE");
					String trgType           = getValue(rs, "TRG_TYPE");
					String srcDataSourceName = getValue(rs, "SRC_DS");
					String trgDataSourceName = getValue(rs, "TRG_DS");

					// A row missing either type or either data store name is skipped, which
					// includes every row the outer join left without a source.
					if( srcType != null && trgType != null && srcDataSourceName != null && trgDataSourceName != null )
					{
						// A type of TABLE in any case resolves the owner through the default
						// configuration's alias map. Any other type resolves it to the store's
						// root directory, falling back to the owner.
						String srcFolderFormat = (srcType.toUpperCase().equals("TABLE")) ? (aliasToSchemaMap.getSchema(srcDataSourceName, getValue(rs, "SRC_OWNER"))) : (aliasToSchemaMap.getDirectory(srcDataSourceName, getValue(rs, "SRC_OWNER")));
						String trgFolderFormat = (trgType.toUpperCase().equals("TABLE")) ? (aliasToSchemaMap.getSchema(trgDataSourceName, getValue(rs, "TRG_OWNER"))) : (aliasToSchemaMap.getDirectory(trgDataSourceName, getValue(rs, "TRG_OWNER")));
	
						// find or create a data flow model (DiModel)
						MIRDiModel dfModel = mapToDiModel(ms, getValue(rs, "DF_NAME"));
	
						// create a store connection between DF model and data store (0 = read, 1 = write)
						MIRStoreConnection srcConn  = mapToStoreConnection(dfModel, srcDataSourceName, srcType, (byte) 0);
						MIRStoreConnection trgConn  = mapToStoreConnection(dfModel, trgDataSourceName, trgType, (byte) 1);
						
						MIRConnectionPackage srcDP   = mapToConnectionPackage(srcConn, srcFolderFormat);
						MIRConnectionPackage trgDP   = mapToConnectionPackage(trgConn, trgFolderFormat);
						MIRClassifier        srcClass       = mapToClassifier(srcDP, getValue(rs, "SRC_TAB_NAME"));
						MIRClassifier        trgClass       = mapToClassifier(trgDP, getValue(rs, "TRG_TAB_NAME"));
						MIRFeature           discSource            = mapToFeature(srcClass, getValue(rs, "SRC_COL_NAME"));
						MIRFeature           discTarget            = mapToFeature(trgClass, getValue(rs, "TRG_COL_NAME"));
	
						// Update disc relationship with this mapping
						mapToFeatureMap(discSource, discTarget, getValue(rs, "MAPPING_TEXT"));
						// nbRelationships counts every row read, skipped rows included.
						if( ((System.currentTimeMillis() - t1) > PROGRESS_MESSAGE_INTERVAL) ){
							MBC_SAPBODS.MSG_PROCESSED_RELATIONSHIPS.log(Integer.toString(nbRelationships));
							t1 = System.currentTimeMillis();
						}
					}
					next = rs.next();
					++nbRelationships;
				}
			}
			
			// Runs only after all rows are processed, so the store models receive every table and
			// column any flow referenced.
			this.updateStoreModels(ms, sapBoDataServicesUrl);
	
			MBC_SAPBODS.MSG_CREATE_RUNTIME_MODELS.log();
			ObjectCollector colContent = new ObjectCollector(new short[] { MIRElementType.DI_DESIGN_CONTENT }); // data flow design contents
			colContent.collect(ms);
			Set<MIRDiDesignContent> dfContents = colContent.getObjects();
			// Each design content is saved before makeRuntimeModel, because that method reads the
			// design model back from the saved file.
			for( MIRDiDesignContent dfContent: dfContents )
			{
				// 1. Create a (runtime) model based on the design model
				// Save the Design Model and build the corresponding runtime model
				mixManager.saveModel(dfContent);
				makeRuntimeModel(mixManager, dfContent);
			}
			
	
			//
			// Save and release all the content models
			//
			MBC_SAPBODS.MSG_SAVE_ALL_MODELS.log();
			ObjectCollector colModels = new ObjectCollector(new short[] { MIRElementType.CONTENT }); // contents
			colModels.collect(ms);
			Set<MIRContent> contents = colModels.getObjects();
			// Every content is saved again and then its model is deleted. This comes after runtime
			// creation, which still needs the design models in memory.
			for( MIRContent content: contents )
			{
				mixManager.saveModel(content);
				content.getModel().delete();
			}
	
			MIRMetadataOrigin metadataOrigin = this.generateMetadataOrigin();
			metadataOrigin.setProfileId(ProfileIds.SAPBODATASERVICES__REPOSITORY);
			ms.addMetadataOrigin(metadataOrigin);

			// Save Directory structure only
			mixManager.saveDirectoryStructure(ms);
			return(ms);
		}
		catch (Exception ex) {
			throw new MIRException(ex);
		}
	}

	/**
	 * Returns true only when a connection opens and each of the four repository tables passes
	 * checkAccessToTable. Any failure throws instead of returning false.
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException
	{
		String sapBoDataServicesUrl = options.getValue(MBC_SAPBODS.SAPDS_URL, true);
		String user                 = options.getValue(MBC_SAPBODS.SAPDS_USER, false);
		String password             = options.getValue(MBC_SAPBODS.SAPDS_PASSWORD, false);

		try (Connection c = this.makeConnection(sapBoDataServicesUrl, user, password)) {
			this.checkAccessToTable(c, "AL_COLMAP_TEXT");
			this.checkAccessToTable(c, "AL_COLMAP");
			this.checkAccessToTable(c, "AL_LANGTEXT");
			this.checkAccessToTable(c, "AL_LANG");
			return(true);
		}
		catch( Exception ex ){
			throw new MIRException(ex);
		}
	}

	/**
	 * Only the data flow parameter key is browsable, and it returns one design content with one
	 * runtime content per distinct DF_NAME. Any other key returns null.
	 */
	@Override
	public MIRDirectoryStructureModel browse(String mimiKey, BridgeOptions options) throws MIRException
	{
		String sapBoDataServicesUrl = options.getValue(MBC_SAPBODS.SAPDS_URL, true);
		String user                 = options.getValue(MBC_SAPBODS.SAPDS_USER, false);
		String password             = options.getValue(MBC_SAPBODS.SAPDS_PASSWORD, false);

		MIRDirectoryStructureModel ms = null;

		try {
			if( MBC_SAPBODS.SAPDS_DATA_FLOW.getParameterId().equals(mimiKey) )
			{
				String stmt = "SELECT DISTINCT "
							+ "maptext.DF_NAME "
							+ "FROM "
							+ "AL_COLMAP_TEXT maptext ";
				// This path does not use try-with-resources, so the connection is closed in the
				// finally block below.
				Connection c = makeConnection(sapBoDataServicesUrl, user, password);
				try {
				Statement st = c.createStatement();

			    BLIB.DBG_DEBUG.log("Execute statement': " + stmt + "' ...");
				ResultSet rs = st.executeQuery(stmt);
	
				ms = new MIRDirectoryStructureModel();
				ms.setName(sapBoDataServicesUrl);
				ms.setType(MIRDirectoryStructureType.DATA_INTEGRATION);
				MIRMetadataOrigin metadataOrigin = this.generateMetadataOrigin();
				metadataOrigin.setProfileId(ProfileIds.SAPBODATASERVICES__REPOSITORY);
				ms.addMetadataOrigin(metadataOrigin);

				long t1 = System.currentTimeMillis();
				MBC_SAPBODS.MSG_PROCESS_RELATIONSHIPS.log();
				int nbRelationships = 0;
				boolean next = rs.next();
				while( next )
				{
					String dataFlowName = getValue(rs, "DF_NAME");
					MIRDiDesignContent  dfContent = new MIRDiDesignContent();
					MIRDiRuntimeContent rtContent = new MIRDiRuntimeContent();
					dfContent.setName(dataFlowName);
					rtContent.setName(dataFlowName);
					rtContent.setNativeId(dataFlowName);
					dfContent.addDiRuntimeContent(rtContent);
					ms.addFolderContent(dfContent);
					if( ((System.currentTimeMillis() - t1) > PROGRESS_MESSAGE_INTERVAL) ){
						MBC_SAPBODS.MSG_PROCESSED_RELATIONSHIPS.log(Integer.toString(nbRelationships));
						t1 = System.currentTimeMillis();
					}
					next = rs.next();
					++nbRelationships;
				}
				}
				finally {
					c.close();
				}
			}
			return(ms);
		}
		catch( Exception ex ){
			throw new MIRException(ex);
		}
	}
}
