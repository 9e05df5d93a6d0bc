/*
 * Resolves the columns and source tables of QlikSense load statements into model elements,
 * extending the generic expression analyzer. For each statement, startStatement reads the extra
 * options to set loadPrefix and the names that go with the prefix: the crosstable data field and
 * qualifier count, the hierarchy node name, or the hierarchybelongsto ancestor mappings.
 * getDstFeature then uses that state, including a per-statement counter, to map each destination
 * name to a feature, so the prefix must be parsed before columns are looked up. getSrcElements
 * turns name parts into source classifiers (RESIDENT tables, FROM files or connection tables) or
 * source features. Missing attributes, logical columns, connections and file tables are created
 * along the way.
 */
package MITI.bridges.qliksense.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.qliksense.Import.MIRQlikSenseImport.LOAD_PREFIX_TYPE;
import MITI.bridges.qliksense.Import.ScriptParser.ScriptParser;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStoreConnection;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

/**
 * StatementParser class extends the generic class MIRExpressionAnalyzer with the handling
 * of QlikSense load statements.
 */
public class StatementParser extends MIRExpressionAnalyzer
{
	/**
	 * Prefixed onto relative file paths in getFROMSourceClassifier when not empty.
	 */
	public  String                 contextDirectoryPath;
	/**
	 * Fallback dataset for source column references that arrive with no element context.
	 */
	public  MIRDimension           contextDataSet;
	/**
	 * When set, every FROM source reuses this connection, and its system type selects the Oracle
	 * lookups in getDstFeature.
	 */
	public  MIRStoreConnection     contextConnection;
	private MIRLogger              log;
	public  MIRQlikSenseImport     bridge;
	/**
	 * Starts as NONE and is overwritten by each matching option in startStatement, so the last
	 * recognised prefix wins.
	 */
	public  MIRQlikSenseImport.LOAD_PREFIX_TYPE loadPrefix;
	/**
	 * Crosstable state: elementNumber counts getDstFeature calls, and lookups at or past
	 * qualifierFieldsNumber are redirected to dataFieldName.
	 */
	private String                 dataFieldName;
 	private int                    elementNumber;
 	private int                    qualifierFieldsNumber;
	/**
	 * Third argument of a HIERARCHY prefix, possibly replaced later by a renamed self-referencing
	 * column.
	 */
	public  String                 hierarchyNodeName;
	/**
	 * HIERARCHYBELONGSTO remapping: a destination name equal to a Source value is looked up under
	 * the matching ColumnName value.
	 */
	public  String                 ancestorIDColumnName;
	public  String                 ancestorIDSource;
	public  String                 ancestorNameColumnName;
	public  String                 ancestorNameSource;
	/**
	 * Lower-case aggregate names whose Oracle columns may appear as "SUM(...)" and similar.
	 */
	private Set<String>            oracleAggregationFunctions = new HashSet<String>( );

	
	public StatementParser(MIRQlikSenseImport bridge, int stmtNumber, int dstClassifierElementType)
	{
		super( bridge.log, stmtNumber, dstClassifierElementType);
		this.bridge = bridge;
		log = bridge.log;
		contextDirectoryPath = "";
		contextConnection = null;
		contextDataSet = null;
		loadPrefix = LOAD_PREFIX_TYPE.NONE;
		oracleAggregationFunctions.add("avg");
		oracleAggregationFunctions.add("count");
		oracleAggregationFunctions.add("max");
		oracleAggregationFunctions.add("min");
		oracleAggregationFunctions.add("sum");
		oracleAggregationFunctions.add("rank");
		oracleAggregationFunctions.add("first");
	}
	
	/**
	 * startStatement method is executed before the processing of an in-scope statement starts.
	 * 
	 * @param statementNode in-scope statement to be processed.
	 */
	public void startStatement(MIRStatementNode statementNode)
	{
		List extraOptions = super.getExtraOptions( );
		for (int i = 0; i < extraOptions.size( ); i++) 
		{
			// Options are trimmed so the keyword starts at offset 0, which the "bundle info" test
			// relies on.
			String extraOps = ((String)extraOptions.get( i )).trim( );
			String word = ScriptParser.getFirstKeywordCandidate( extraOps, 0 );
			if ( word.toLowerCase().equals( "crosstable" ) )
			{
				loadPrefix = LOAD_PREFIX_TYPE.CROSSTABLE;
 				// Reset per statement; the qualifier count defaults to 1 when the prefix gives no
 				// third argument.
 				elementNumber = 0;
				qualifierFieldsNumber = 1;
//				Prefix: CROSSTABLE (attribute_field_name, data_field_name [ , n ])
//				The qualifier field is an integer n (1 if not specified); this field and all those to the left thereof are loaded as a unique qualifier for the attribute fields, and all remaining (to the right) fields are loaded as attribute fields.
				int posBgn = extraOps.indexOf( "(", 0 );
				int posEnd = extraOps.indexOf( ")", posBgn );
				int posComma1 = extraOps.indexOf( ",", posBgn );
				String attribute_field_name = extraOps.substring( posBgn + 1, posComma1 ).trim( );
				int posComma2 = extraOps.indexOf( ",", posComma1 + 1 );
				String data_field_name = "";
				String n = "";
				if (posComma2 != -1)
				{
					data_field_name = extraOps.substring( posComma1 + 1, posComma2 ).trim( );
					n = extraOps.substring( posComma2 + 1, posEnd ).trim( );
				}
				else
					data_field_name = extraOps.substring( posComma1 + 1, posEnd ).trim( );
				attribute_field_name = ScriptParser.removeSquareBrackets(attribute_field_name);
				data_field_name = ScriptParser.removeSquareBrackets(data_field_name);
				if (!n.isEmpty( ))
					qualifierFieldsNumber = Integer.parseInt( n );
				dataFieldName = data_field_name;
				// The crosstable output columns are not in the source, so they are created on the
				// destination, which is cast to a dimension.
				MIRClassifier dstCla = cm.getDestinationClassifier( );
				if ( dstCla != null)
				{
					// Assure that attribute name will be available as logical column.
					if ( dstCla.getFeature( attribute_field_name ) == null )
					{
						bridge.getLogicalColumn( ( MIRDimension )dstCla, attribute_field_name, false );
					}
					// Assure that data name will be available as logical column.
					if ( dstCla.getFeature( data_field_name ) == null )
					{
						bridge.getLogicalColumn( ( MIRDimension )dstCla, data_field_name, false );
					}
				}
			}
			else if ( word.toLowerCase().equals( "hierarchy" ) )
			{
				loadPrefix = LOAD_PREFIX_TYPE.HIERARCHY;
//				Prefix: HIERARCHY (node_ID_ field_name, parent_ID_ field_name, parent_ field_name, child_ field_name )
				int posBgn = extraOps.indexOf( "(", 0 );
				int posComma1 = extraOps.indexOf( ",", posBgn );
				int posComma2 = extraOps.indexOf( ",", posComma1 + 1 );
				// The end is the third comma, or the closing parenthesis when only three arguments
				// are given.
				int posEnd = extraOps.indexOf( ",", posComma2 + 1 );
				if (posEnd == -1)
					posEnd = extraOps.indexOf( ")", posComma2 + 1 );
				// Takes the third argument. Example: "HIERARCHY(NodeID, ParentID, NodeName,
				// ParentName)" yields "NodeName".
				hierarchyNodeName = extraOps.substring( posComma2 + 1, posEnd ).trim( );
				hierarchyNodeName = ScriptParser.removeSquareBrackets(hierarchyNodeName);

			}
			else if ( word.toLowerCase().equals( "hierarchybelongsto" ) )
			{
				loadPrefix = LOAD_PREFIX_TYPE.HIERARCHYBELONGSTO;
//				Prefix: HIERARCHYBELONGSTO( node_ID_ field_name, ancestor_ID_ field_name, parent_ID_ field_name, ancestor_field_name, parent_field_name )
				int posBgn = extraOps.indexOf( "(", 0 );
				int posComma1 = extraOps.indexOf( ",", posBgn );
				int posComma2 = extraOps.indexOf( ",", posComma1 + 1 );
				int posComma3 = extraOps.indexOf( ",", posComma2 + 1 );
				int posComma4 = extraOps.indexOf( ",", posComma3 + 1 );
				// The fifth argument ends at a further comma or at the closing parenthesis; the
				// first argument is never read.
				int posEnd = extraOps.indexOf( ",", posComma4 + 1 );
				if (posEnd == -1)
					posEnd = extraOps.indexOf( ")", posComma4 + 1 );
				String ancestor_ID_ = extraOps.substring( posComma1 + 1, posComma2 ).trim( );
				String parent_ID = extraOps.substring( posComma2 + 1, posComma3 ).trim( );
				String ancestor_ = extraOps.substring( posComma3 + 1, posComma4 ).trim( );
				String parent_ = extraOps.substring( posComma4 + 1, posEnd ).trim( );
				ancestor_ID_ = ScriptParser.removeSquareBrackets(ancestor_ID_);
				parent_ID = ScriptParser.removeSquareBrackets(parent_ID);
				ancestor_ = ScriptParser.removeSquareBrackets(ancestor_);
				parent_ = ScriptParser.removeSquareBrackets(parent_);
				// [ancestor_ID_ field_name]
				this.ancestorIDColumnName = ancestor_;
				this.ancestorIDSource = ancestor_ID_;
				// [parent_ID_ field_name]
				this.ancestorNameColumnName = parent_;
				this.ancestorNameSource = parent_ID;
			}
			else if (word.toLowerCase().equals( "bundle" ) && ScriptParser.getFirstKeywordCandidate( extraOps, 6 ).toLowerCase().equals( "info" ) || word.toLowerCase().equals( "info" ))
			{
				loadPrefix = LOAD_PREFIX_TYPE.INFO;
			}
		}
	}
	
	/**
	 * Maps the lookup name through the active prefix, then tries in turn: the exact name, the
	 * classifier-qualified name, the Oracle variants and, unless the prefix is HIERARCHY,
	 * HIERARCHYBELONGSTO or INFO, a newly obtained logical column. With those three prefixes it
	 * can return null.
	 */
	public MIRFeature getDstFeature(MIRClassifier dstCla, LookupOptions lookupOptions)
	{
		String name = lookupOptions.getName( );
		if (loadPrefix == MIRQlikSenseImport.LOAD_PREFIX_TYPE.CROSSTABLE)
		{
			// Get data field
			//Prefix: CROSSTABLE (attribute_ field_name, data_field_name [ , n ] )
			if (elementNumber >= qualifierFieldsNumber)
				name = dataFieldName;
			elementNumber++;
		}
		else if (loadPrefix == MIRQlikSenseImport.LOAD_PREFIX_TYPE.HIERARCHYBELONGSTO)
		{
//			Prefix: HIERARCHYBELONGSTO( node_ID_ field_name, ancestor_ID_ field_name, parent_ID_ field_name, ancestor_field_name, parent_field_name )
			if (name.equals( ancestorIDSource ))
				name = ancestorIDColumnName;
			// This test sees the name as already remapped by the previous check, not the original.
			if (name.equals( ancestorNameSource ))
				name = ancestorNameColumnName;
		}
		MIRFeature feature = null; 
		feature = dstCla.getFeature( name );
		if (feature == null)
			feature = dstCla.getFeature( dstCla.getName( ) + "." + name );
		if (feature == null)
		{
			// Stays 0 without a context connection, so the Oracle branch only runs when a
			// connection is known.
			int stype = 0;
			if (contextConnection != null)
				stype = MIRExpressionAnalyzer.getExpressionDatabaseType( contextConnection.getSystemType( ) );
			// Oracle
			if (stype == 1)
			{
				// Tries the upper-cased name first.
				feature = dstCla.getFeature( name.toUpperCase( ) );
				if (feature == null && oracleAggregationFunctions.contains( name.toLowerCase( ) ))
				{
					SortedSet<MIRFeature> features = (SortedSet<MIRFeature>)(SortedSet) dstCla.getFeatures( );
					// For an aggregate such as "sum", picks a feature named "SUM(...)"; if several
					// match, the last one in the set's sorted order wins.
					for ( MIRFeature feat : features )
					{
						if (feat.getName( ).startsWith( name.toUpperCase( ) + "(" ))
							feature = feat;
					}
				}
			}
		}			
		if ((feature == null) && 
			(loadPrefix != MIRQlikSenseImport.LOAD_PREFIX_TYPE.HIERARCHY) && 
			(loadPrefix != MIRQlikSenseImport.LOAD_PREFIX_TYPE.HIERARCHYBELONGSTO) && 
			(loadPrefix != MIRQlikSenseImport.LOAD_PREFIX_TYPE.INFO)
		   )
		{
			feature = (MIRFeature)bridge.getLogicalColumn( (MIRDimension)dstCla, name, false );
		}
		// Do not create Logical column for hierarchy classifier
		if ((feature == null) && (loadPrefix == MIRQlikSenseImport.LOAD_PREFIX_TYPE.HIERARCHY))
		{
			// A column named like the hierarchy node (case-insensitive) is looked up as name +
			// "1", e.g. "Node" becomes "Node1"; the stored node name follows so later comparisons
			// match.
			if (name.toLowerCase( ).equals( hierarchyNodeName.toLowerCase( ) ) )
			{
				// Rename to the (name)1 in the case of self reference
				feature = dstCla.getFeature( name + "1" );
				if (feature != null)
					hierarchyNodeName = feature.getName( );
			}
		}
		return feature;
	}
	
	/**
	 * Uses the last name part as the table or column and the part before it, if any, as a
	 * connection name. Results are added to extensions rather than returned.
	 */
	public void getSrcElements(MIRElementNode element, Collection<MIRClassifier> elementContexts, Collection<MIRElement> extensions) 
	{
		List den = element.getElementNamePartByPosition( );
		int s1 = den.size( );
		String originalText = element.getOriginalText( );
		int destinationElementType = element.getDestinationElementType( );
		String src1 = "";
		String src2 = "";
		if (s1 > 1)
		{
			src1 = ( ( MIRElementNamePart )den.get( s1 - 2 ) ).getName( );
			src2 = ( ( MIRElementNamePart )den.get( s1 - 1 ) ).getName( ); 
		}
		else
			src2 = ( ( MIRElementNamePart )den.get( s1 - 1 ) ).getName( ); 
		MIRFeature returnFeature = null;
		// Source classifier reference
		if (destinationElementType == 75)
		{
			String source2prefix = "";
			String source2sub = "";
			int posColon = src2.indexOf( ":" );
			if (posColon != -1)
			{
				source2prefix = src2.substring( 0, posColon );
				source2sub = src2.substring( posColon + 1 );
			}
			else
				source2sub = src2;
			MIRClassifier unknownClassifier;
			if (source2prefix.equals( "RESIDENT" ))
				// From actual source table
				unknownClassifier = getResidentSourceClassifier( source2sub );
			else if (source2prefix.equals( "FROM" ))
				// From source file
				unknownClassifier = getFROMSourceClassifier( originalText, source2sub, "", source2prefix );
			else
				// From file database table
				unknownClassifier = getFROMSourceClassifier( originalText, source2sub, src1, source2prefix );
			if (unknownClassifier != null)
				extensions.add( unknownClassifier );
		}
		// Source feature reference
		else if (destinationElementType == 77)
		{	
			int contextCount = elementContexts.size( );
			if (contextCount == 0)
			{
				// Without contexts, the column comes from the last in-scope destination dataset;
				// if that is null, nothing is added.
				if (contextDataSet != null)
				{
					// Get source feature from last In-Scope destination dataset/column lookup
					returnFeature = (MIRFeature) bridge.getLogicalColumn( contextDataSet, src2, false );
					extensions.add( returnFeature );
				}
			}
			// A column resolved against more than one context is given lineage option 1.
			boolean createLineage = (contextCount > 1);
			MIRBaseType undefinedType = bridge.getBaseType( "undefined" );
			for ( MIRClassifier elementContext : elementContexts )
			{
				int slt =  elementContext.getElementType( );
				// For these element types, a missing column is created as an attribute of
				// undefined type and appended, e.g. at position 4 when the context has 3 features.
				if ( (slt == 13) || (slt == 209) )
				{
 					MIRFeature foundFeature = elementContext.getFeature( src2 );
					if (foundFeature == null)
					{
						MIRAttribute attribute = new MIRAttribute();
						attribute.setName( src2 );
						attribute.addType( undefinedType );
						int fn = elementContext.getFeatureCount( );
						attribute.setPosition( (short)( fn + 1 ) );
						elementContext.addFeature( attribute );
						foundFeature = attribute;
					}
					returnFeature = (MIRFeature)foundFeature;					
				}
				// Dimension
				else if ( slt == 87 )
				{
					MIRFeature foundFeature = (MIRFeature)bridge.getLogicalColumn( ( MIRDimension )elementContext, src2, false );
					returnFeature = (MIRFeature)foundFeature;					
				}
				if (createLineage && returnFeature != null)
					returnFeature.setLineageOption( 1 );
				extensions.add( returnFeature );
			}
		}
	}
	
	/**
	 * Only element type 84 (conditions) is excluded from star expansion; the addFeature argument
	 * does not affect the result.
	 */
	public boolean isStarCandidate(MIRFeature feature, boolean addFeature)
	{
		int type = feature.getElementType( );
		// Conditions are not star candidates
		return ( type != 84 );
	}
	
	@Override
	public MIRFeature getDstCondition(MIRClassifier dstClassifier)
	{
		// A feature named "condition" is reused only if it really is a condition. Otherwise a new
		// one is added under a unique name built with '_', and its position, taken after the add,
		// is the last.
		MIRFeature condition = dstClassifier.getFeature( "condition" );
		if ((condition == null) || (condition.isInstanceOf( MIRElementType.CONDITION ) == false))
		{
			MIRCondition newCond = new MIRCondition( );
			newCond.setName( "condition" );
			dstClassifier.addFeatureUniqueName( newCond, '_' );
			newCond.setPosition( ( short )dstClassifier.getFeatureCount( ) );
			condition = newCond;
		}
		return condition;
	}
	
	/**
	 * Reports every destination classifier as not yet defined.
	 */
	public boolean isClassifierDefined(MIRClassifier dstCla) 
	{
		return false;
	}

	MIRClassifier getResidentSourceClassifier(String tableName)
	{
		// Looks the table up in the "Tables" design package and returns it only if it is a
		// dimension, otherwise null.
		MIRNamespaceElement element = bridge.theModel.getDesignPackage( "Tables" ).getNamespaceElement( tableName );
		MIRClassifier cls = null;
		if (element != null)
		{
			// Dimension
			if (element.getElementType( ) == MIRElementType.DIMENSION)
				cls = (MIRClassifier)element;
		}
		return cls;
	}
	
	/**
	 * Returns the classifier for a FROM or connection source, creating it under a connection
	 * package if absent. The result is a MIRFlatTextFile for flat files and a MIRClass otherwise;
	 * the name comes from a "table is" option or from the source text.
	 */
	MIRClassifier getFROMSourceClassifier(String originalText, String source, String connectionNameOld, String source2prefix)
	{
		// 0 = unknown, 1 = QVD file, 2 = flat file
		byte storeType = 0;
		int fpos = originalText.indexOf( "(" );
		String sourceName = source;
		// Searches after the first parenthesis for "table" followed by the keyword "is" inside the
		// statement parameters, as in "(txt, table is Sheet1)", and reads the name after "is".
		int tableStatementPos = originalText.toLowerCase( ).indexOf( "table", fpos + 1);
		if (tableStatementPos != -1
			&& ScriptParser.getFirstKeywordCandidate( originalText, tableStatementPos + 5 ).equals( "is" )
			&& (ScriptParser.isStatementParameter( originalText, 0, tableStatementPos) == true))
		{
			// Parsed source start
			int strBgn = originalText.toLowerCase( ).indexOf( "is", tableStatementPos+5 );
			// Source Name start
			strBgn += 2;				
			sourceName = ScriptParser.getFROMSourceName( originalText, strBgn );
		}
		else
		{
			// Only a trailing quote is cut here. Example: "'data.qvd'" becomes "'data.qvd", which
			// ends with ".qvd", so storeType becomes 1.
			if (sourceName.endsWith( "'" ) )
				sourceName = sourceName.substring( 0, sourceName.length( ) - 1 );
			if (sourceName.toLowerCase( ).endsWith( ".qvd" ))
				storeType = 1;
		}
		MIRStoreConnection connection = null;
		MIRConnectionDataPackage connectionPackage = null;
		if (this.contextConnection != null)
			connection = this.contextConnection;
		else
		{
			// The file path is built from the raw source text, not from sourceName.
			String filePath = source;
			if (filePath.toLowerCase( ).startsWith( "lib" ))
				filePath = bridge.resolveFileConnection( filePath );
			// Relative sources get the directory prefix and HTTP ones do not. Example: "C:\data\"
			// plus "\x.csv" gives "C:\data\x.csv", because the leading backslash is dropped.
			if ( !contextDirectoryPath.isEmpty( ) && !filePath.toLowerCase( ).startsWith( "http://" ))
			{
				if (source.startsWith( "\\" ))
					filePath = source.substring( 1 );
				filePath = contextDirectoryPath + filePath;
				BLIB.DBG_DEBUG.log( log, "Use directory statement to get absolute file path(" + filePath + ")" );
			}
			if (source2prefix.equals( "FROM" ))
			{
				// Remove surrounding quotes
				if (filePath.startsWith( "'" ) && filePath.endsWith( "'" ))
					filePath = filePath.substring( 1, filePath.length( ) - 1 );
				filePath = ScriptParser.replaceFilepathes( bridge.filePathMap, filePath );
			}
			// Anything not recognised as QVD, including "table is" sources, is treated as a flat
			// file.
			if (storeType != 1)
				storeType = 2;
			if (storeType == 2)
			{
				StringBuilder warnings = new StringBuilder( );
				
// Create connection based on "\" or "/" delimiters:
String cPA = "";
// Excel workbooks get a trailing separator before the namespace lookup: "/" if the path has a
// slash after its first character, otherwise a backslash.
if (filePath.endsWith( ".xlsx" ) || filePath.endsWith( ".xls" ))
{
	cPA = "\\";
	if (filePath.lastIndexOf( "/" ) > 0 )
		cPA = "/";
}
				connectionPackage = MIRBridgeLib.getConnectionNamespace( bridge.theModel, filePath + cPA, warnings );
				connection = MIRBridgeLib.getStoreConnection( connectionPackage );
			}
			else
			{
				connection = bridge.createStoreConnection( filePath );
			}
			// Only newly obtained connections are set to this store type and "ODBC"; a context
			// connection is left as it is.
			connection.setStoreType( storeType );
			connection.setSystemType( "ODBC" );
		}
		// QVD and context-connection sources have no package yet, so one is created from the
		// connection and the old connection name.
		if (connectionPackage == null)
			connectionPackage = bridge.createConnectionPackage( connection, connectionNameOld );
		bridge.setConnectionUsage( connection, (byte) 0 );

		MIRFlatTextFile fileTable = null;
		MIRClassifier namespaceElement = null;
		// With a context connection, storeType stays 0 or 1, so the element is looked up and
		// created as a class even for text files.
		String fileName = bridge.getFileName( sourceName );
		if (storeType != 2)
			namespaceElement = (MIRClassifier) connectionPackage.getNamespaceElement( fileName );
		else
			fileTable = (MIRFlatTextFile) connectionPackage.getNamespaceElement( fileName );
		if (namespaceElement == null && fileTable == null)
		{
			if (storeType != 2)
				namespaceElement = new MIRClass( );
			else
				fileTable = new MIRFlatTextFile( );
			if (storeType != 2)
				namespaceElement.setName( fileName );
			else
				fileTable.setName( fileName );
			// New flat files get a delimited file descriptor before being added to the package.
			if (storeType == 2)
				fileTable.addFlatFileDescriptor( new MIRDelimitedFileDescriptor( ) );
			if (storeType != 2)
				connectionPackage.addNamespaceElement( namespaceElement );
			else
				connectionPackage.addNamespaceElement( fileTable );
		}
		if (storeType != 2)
			return namespaceElement;
		else
			return fileTable;
	}
}
