package MITI.bridges.sqlscript.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.parsers.DiParser;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlscript.util.DirectoryTraversalBase;
import MITI.bridges.sqlscript.util.LiteralMatcher;
import MITI.bridges.sqlscript.util.ScriptDirectoryTraversal;
import MITI.expression.MIRExpressionLangType;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzerHelper;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRDirectoryStructureType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryFilter;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.DirectoryChecksum;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/**
 * Base class for Sql script import bridges.
 *
 */

public abstract class MIRSqlScriptImportBase extends JavaBridge implements MultiModelImport, ModelTest,
		ModelChecksum {

	/**
	 * Used both as the system type of every script model and as the name of the property that
	 * stores the raw script text on that model.
	 */
	public static final String UDP_SCRIPT = "Script";

	/**
	 * Parser that builds the lineage model of a SQL script.
	 *
	 */
	public static class ScriptParser extends DiParser {

		/** The default name of an output file */
		private static final String DEFAULT_FILE_NAME = "$OUTFILE";

		/**
		 * Flat file set by a statement of type 23 in getSrcElements. For parser types 18, 19 and
		 * 20 it is the fallback source of features when a name is found in no classifier, and
		 * colon names such as ":F1" are always looked up here.
		 */
		MIRClassifier importContext;
		/**
		 * Flat file set by a statement of type 24. getDstClassifier uses its name and namespace
		 * for an unquoted "$OUTFILE" target, and getSrcElements searches it instead of
		 * importContext for parser type 20, or for type 18 with statement type 1 or 2.
		 */
		MIRClassifier exportContext;

		/**
		 * List of tables used in script, to keep track of attempts to call select *
		 * on a table that is not yet fully defined.
		 */
		private List<MIRQueryTable> fullyDefinedTables = new LinkedList<>();

		/**
		 * Prefix for an output column that has no name; the position is appended, giving for
		 * example "Output_0".
		 */
		private static final String OUTPUT = "Output_";

		/**
		 * The schema type is also stored as the database type, so every later canonical-name
		 * lookup and getDataStore call uses it.
		 */
		public ScriptParser(MIRLogger log, int toolType, int schemaType) {
			super(log, null, null, toolType, schemaType);
			setDatabaseType(schemaType);
		}


	/**
	 * Delegates to the LookupOptions overload, wrapping the node in options that carry no explicit
	 * name flags.
	 */
	@Override
	public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> collection,
			Collection<MIRElement> elems) {
		getSrcElements(new LookupOptions(node, false), collection,
			elems);
	}

	/**
	 * Returns element that is stored in the output list if the element can
	 * be transformed to a valid element.
	 * @param options
	 * @param collection search right classifier
	 * @param collection1 return list
	 */
	@Override
	public void getSrcElements(LookupOptions options, Collection<MIRClassifier> collection,
			Collection<MIRElement> collection1) {
		MIRElementNode node = options.getNode();
		// Unquoted names are put in canonical form for the database type, while quoted names are
		// kept exactly as written. The quoted flag travels with every later lookup, so both sides
		// are compared the same way.
		String name = options.isQuoted() ? options.getName() : MIRExpressionAnalyzerHelper.getCanonicalName(options.getName(), getDatabaseType());
		if (node.getDestinationElementType() == MIRElementType.CLASSIFIER) {
			// A classifier name missing from the connection package becomes a new
			// MIRConnectionDataSet in that package, so a source table the script never defined
			// still shows up in lineage. When there is no package and no match, nothing is added
			// to the output.
			MIRConnectionPackage connectionPackage = getConnectionPackage(node, true);
			MIRObject o = getClassifier(name, options.isQuoted(), connectionPackage);
			if (connectionPackage != null && o == null) {
				MIRConnectionDataSet set = new MIRConnectionDataSet();
				set.setName(name);
				setCollationLineageOption(set, options.isQuoted());
				// Lineage options are copied from a same-named classifier found among the
				// package's namespace elements, its imported elements or its classifiers, searched
				// in that order by getItem.
				MIRNamespaceElement namespaceElement = getItem(connectionPackage, name, options.isQuoted());
				if (namespaceElement instanceof MIRClassifier) {
					set.setLineageOptions(((MIRClassifier) namespaceElement).getLineageOptions());
				}
				connectionPackage.addNamespaceElement(set);
				o = set;
			}
			if (o != null) {
				((Collection) collection1).add(o);
			}
		} else {
			// Computed once here, because both the fallback to the file context and the flat-file
			// branch below depend on it.
			int statementType = getStatementType(node);
			if (node.getDestinationElementType() == MIRElementType.FEATURE) {
				List<MIRFeature> list = new LinkedList<>();
				// For a star, each classifier contributes at most one feature: the first one
				// carrying option 256, which is the "*" placeholder that isClassifierDefined or
				// getDstFeature creates.
				if (options.hasStar()) {
					for (MIRClassifier classifier : collection) {
						for (MIRFeature feature : classifier.getFeatures()) {
							if (feature.hasLineageOption(256)) {
								list.add(feature);
								break;
							}
						}
					}
				} else if (options.isPositionBased()) {
					for (MIRClassifier classifier : collection) {
						MIRFeature feature = getFeatureByPosition(classifier, options.getPosition());
						if (feature != null) {
							list.add(feature);
						}
					}
				} else {
					list.addAll(getFeatures(name, options.isQuoted(), collection));
				}
				// Falls back to the file context only for parser types 18, 19 and 20, and only
				// when nothing has matched so far.
				if (list.isEmpty() && (getParserType() == 19 || getParserType() == 20 || getParserType() == 18)) {
					// fall back to the current import or export file context
					MIRClassifier importContext = this.importContext;
					// For parser type 20 the local context becomes exportContext even when that is
					// null, and then the fallback is skipped. For type 18 it switches only when an
					// export file exists and the statement type is 1 or 2.
					if (getParserType() == 20 ||
							getParserType() == 18 &&
							exportContext != null &&
							(statementType == 2 || statementType == 1)) {
						importContext = exportContext;
					}
					if (importContext != null) {
						// The colon is stripped and the name is searched only in the importContext
						// field. Clearing collection also means the creation step below adds
						// nothing when the field is not found.
						if (name.startsWith(":")) {
							name = name.substring(1);
							// a colon name is a field of the imported file; with none read yet it is not found
							List<MIRClassifier> tmp = new ArrayList<>(1);
							if (this.importContext != null) {
								tmp.add(this.importContext);
							}
							list = getFeatures(name, options.isQuoted(), tmp);
							collection.clear();
						} else if (collection.isEmpty() && name.equals("*") &&
								(getParserType() == 19 || getParserType() == 20)) {
							// A bare "*" with no source classifiers expands to every feature of
							// the chosen file, taken in position order.
							list = importContext.getFeatureByPosition();
						} else if (collection.isEmpty() && getParserType() == 18 && this.importContext != null) {
							MIRFeature feature = getFeatureByPosition(this.importContext, options.getPosition());
							if (feature != null) {
								list.add(feature);
							}
							collection.add(this.importContext);
						}
					}
				}
				// Still nothing found: one new feature is created in every classifier of
				// collection. When collection is empty, the result stays empty.
				if (list.isEmpty()) {
					// add new features
					boolean addSrcFeature = collection.size() > 1;
					for (MIRClassifier classifier : collection) {
						MIRFeature feature;
						// Query tables get a plain named column with no position.
						if (classifier instanceof MIRQueryTable) {
							feature = new MIRQueryColumn();
							feature.setName(name);
							((MIRQueryTable)classifier).addFeature(feature);
						} else if (classifier instanceof MIRFlatTextFile) {
							feature = new MIRAttribute();
							feature.setLineageOption(512);
							feature.addType(getType(options));
							feature.setPosition(getPosition(classifier, options));
							feature.setName(name);
							classifier.addFeatureUniqueName(feature);
						} else {
							feature = new MIRConnectionDataAttribute();
							feature.addType(MIRTypeLib.getUndefinedBaseType(this.model));
							if (options.isPositionBased()) {
								feature.setPosition((short) options.getPosition());
								feature.setLineageOption(512);
								feature.setName(":" + options.getPosition());
							} else {
								feature.setName(name);
							}
							classifier.addFeature(feature);
						}
						setCollationLineageOption(feature, options.isQuoted());
						if (addSrcFeature) {
							// we do not have complete classifier/feature information
							// called for queries like 'SELECT c1 FROM table1, table2'
							feature.setLineageOption(1);
						}
						list.add(feature);
					}
				}
				// Receives either the matched features or the ones just created.
				collection1.addAll(list);
			} else if (node.getDestinationElementType() == MIRElementType.FLAT_TEXT_FILE) {
				// Uses the raw name, not the canonical one, because MIRBridgeLib splits it into a
				// connection namespace and a file name written into schema. getFileConnection is
				// called only to make sure the file store connection exists.
				name = options.getName();
				StringBuilder schema = new StringBuilder();
				MIRConnectionNamespace namespace = MIRBridgeLib.getConnectionNamespace(this.model, options.getName(), schema);
				getFileConnection(MIRBridgeLib.getStoreConnection(namespace).getName());
				// find list of elements and rename from default DEFAULT_FILE_NAME
				for (MIRNamespaceElement nsElem : new LinkedList<>(namespace.getImportedNamespaceElements())) {
					if (nsElem.isInstanceOf(MIRElementType.CLASSIFIER) && DEFAULT_FILE_NAME.equals(nsElem.getName())) {
						nsElem.setName(schema.toString());
					}
				}
				MIRNamespaceElement nsElem = namespace.getNamespaceElement(schema.toString());
				// A newly created file becomes the export context for statement type 24 or the
				// import context for type 23. Any other statement type leaves both contexts
				// unchanged.
				if (nsElem == null) {
					MIRFlatTextFile file = new MIRFlatTextFile();
					file.setName(schema.toString());
					setFlatFileDescriptor(file);
					namespace.addNamespaceElement(file);
					// new file
					if (statementType == 24) {
						exportContext = file;
					} else if (statementType == 23) {
						importContext = file;
					}
					nsElem = file;
				} else {
					// An existing file changes role only when it already holds the other role. For
					// example, a file first written by a type 24 statement and then read by a type
					// 23 statement becomes importContext too.
					if (statementType == 23 && exportContext == nsElem) {
						importContext = (MIRClassifier) nsElem;
					}
					if (statementType == 24 && importContext == nsElem) {
						exportContext = (MIRClassifier) nsElem;
					}
				}
				((Collection) collection1).add(nsElem);
			}
		}
	}

	/**
	 * This hook and the two after it can be overridden. By default they give the undefined base
	 * type, a delimited descriptor, and the position taken from the options.
	 */
	MIRType getType(LookupOptions options) {
		return MIRTypeLib.getUndefinedBaseType(this.model);
	}

	void setFlatFileDescriptor(MIRFlatTextFile file) {
		file.addFlatFileDescriptor(new MIRDelimitedFileDescriptor());
	}

	short getPosition(MIRClassifier classifier, LookupOptions options) {
		return (short) options.getPosition();
	}

	/**
	 * Reuses the store connection with this name or creates one. Each call sets the type to FILE
	 * with system type "Flat file", and registers the connection as a source only while it has no
	 * source mapping model yet. createConnections later reads that link to compute usage.
	 */
	private MIRStoreConnection getFileConnection(String name) {
		MIRStoreConnection connection = this.model.getStoreConnection(name);
		if (connection == null) {
			connection = new MIRStoreConnection();
			connection.setName(name);
			this.model.addStoreConnection(connection);
		}
		connection.setStoreType(MIRStoreType.FILE);
		connection.setSystemType("Flat file");
		if (connection.getSourceOfMappingModel() == null) {
			this.model.addSourceStoreConnection(connection);
		}
		return connection;
	}

	/**
	 * Method to find feature with specified position.
	 *
	 * @param classifier
	 * @param position
	 * @return
	 */
	private MIRFeature getFeatureByPosition(MIRClassifier classifier, int position) {
		// Returns the first feature that matches, so duplicates at the same position are never
		// seen.
		for (MIRFeature feature : classifier.getFeatures()) {
			if (feature.hasLineageOption(512) && feature.getPosition() == position) {
				return feature;
			}
		}
		return null;
	}

	/**
	 * Finds or creates the target feature of an assignment. Every path returns a feature that
	 * belongs to dstClassifier, and that feature also gets option 1024 when the classifier carries
	 * it.
	 */
	public MIRFeature getDstFeature(MIRClassifier dstClassifier, LookupOptions options) {
		MIRFeature returnFeature = null;
		String name;
		short position = 0;
		if (options.hasStar()) {
			// Star targets always use position 0, and a feature at position 0 with option 256 is
			// reused. Because of that, this path never reaches the creation block below.
			name = options.getName() == null || options.getName().isEmpty() ? "*" : options.getName();
			// return asterisk feature
			for (MIRFeature feature : dstClassifier.getFeatures()) {
				if (feature.getPosition() == position && feature.hasLineageOption(256)) {
					returnFeature = feature;
					break;
				}
			}
			if (returnFeature == null) {
				returnFeature = new MIRQueryColumn();
				returnFeature.setName(name);
				returnFeature.setLineageOption(256);
				dstClassifier.addFeatureUniqueName(returnFeature);
			}
		} else if (options.isPositionBased()) {
			position = (short) options.getPosition();
			// Position-based targets are found by position only. A feature that must be created
			// takes the name of the output, such as a column of a star, or else ":" and the
			// position, for example ":2".
			name = options.getName() == null || options.getName().isEmpty() ? ":" + position
					: options.isQuoted() ? options.getName() : MIRExpressionAnalyzerHelper.getCanonicalName(options.getName(), getDatabaseType());
			returnFeature = getFeatureByPosition(dstClassifier, position);
		} else {
			// Name-based targets are matched by name only, with the same quoted and canonical
			// rules as source lookups.
			name = options.isQuoted() ? options.getName() : MIRExpressionAnalyzerHelper.getCanonicalName(options.getName(), getDatabaseType());
			returnFeature = (MIRFeature)getItem(name, options.isQuoted(), dstClassifier.getFeatures());
		}
		if (returnFeature == null) {
			returnFeature = new MIRQueryColumn();
			if (options.isPositionBased()) {
				returnFeature.setPosition(position);
				returnFeature.setLineageOption(512);
			}
			// A name-based lookup leaves position at 0, so an empty name here yields the column
			// "Output_0".
			if (name.isEmpty()) {
				// no name for output column
				returnFeature.setName(OUTPUT + position);
			} else {
				returnFeature.setName(name);
				setCollationLineageOption(returnFeature, options.isQuoted());
				// The raw option position is used here, so columns of created tables keep their
				// select-list position even when addressed by name.
				if (fullyDefinedTables.contains(dstClassifier)) {
					// only tables, that were fully defined, are accessible via position
					returnFeature.setPosition((short) options.getPosition());
				}
			}
			dstClassifier.addFeatureUniqueName(returnFeature);
		}
		// A target marked temporary with option 1024 passes that mark on to every feature returned
		// for it.
		if (dstClassifier.hasLineageOption(1024)) {
			returnFeature.setLineageOption(1024);
		}
		return returnFeature;
	}

	/**
	 * Each classifier holds a single "SQL CONDITION" query filter. If a feature of that name
	 * exists but is not a filter, a new filter is added under a unique name built with '_'.
	 */
	public MIRFeature getDstCondition(MIRClassifier dstClassifier) {
		MIRFeature condition = dstClassifier.getFeature("SQL CONDITION");
		if (condition == null || !condition.isInstanceOf(MIRElementType.QUERY_FILTER)) {
			condition = new MIRQueryFilter();
			condition.setName("SQL CONDITION");
			dstClassifier.addFeatureUniqueName(condition, '_');
			// The filter sits at position 32767, the largest short value, and carries option 128.
			// isClassifierDefined skips option-128 columns, so the condition is never copied as a
			// column.
			condition.setPosition((short)32767);
			condition.setLineageOption(128);
		}
		return condition;
	}

	/**
	 * Always builds a new MIRQueryTable for the target node. The node must have at least one name
	 * part, because the last part decides the case.
	 */
	protected MIRClassifier getDstClassifier(MIRElementNode node) {
		MIRQueryTable dstClassifier = new MIRQueryTable();
		List<MIRElementNamePart> nameList = node.getElementNamePartByPosition();
		MIRElementNamePart lastName = nameList.get(nameList.size() - 1);
		// An unquoted "$OUTFILE" target goes into the export file's namespace under that file's
		// name. When no export file is known yet, the placeholder name is resolved like any file
		// name.
		if (lastName.getName().equals(DEFAULT_FILE_NAME) && !lastName.getQuoted()) {
			if (exportContext != null) {
				dstClassifier.setName(exportContext.getName());
				((MIRConnectionNamespace)exportContext.getParent()).addClassifier(dstClassifier);
			} else {
				StringBuilder schema = new StringBuilder();
				MIRConnectionNamespace connectionNamespace = MIRBridgeLib.getConnectionNamespace(this.model, lastName.getName(), schema);
				getFileConnection(MIRBridgeLib.getStoreConnection(connectionNamespace).getName());

				dstClassifier.setName(schema.toString());
				connectionNamespace.addClassifier(dstClassifier);
			}
		} else if (node.getDestinationElementType() == MIRElementType.FLAT_TEXT_FILE) {
			// A flat-file target adds both a new MIRFlatTextFile and the query table, with the
			// same name, to the resolved namespace on every call.
			StringBuilder schema = new StringBuilder();
			MIRConnectionNamespace connectionNamespace = MIRBridgeLib.getConnectionNamespace(this.model, node.getName(), schema);
			getFileConnection(MIRBridgeLib.getStoreConnection(connectionNamespace).getName());
			dstClassifier.setName(schema.toString());
			MIRFlatTextFile file = new MIRFlatTextFile();
			file.setName(schema.toString());
			setFlatFileDescriptor(file);
			connectionNamespace.addNamespaceElement(file);
			connectionNamespace.addClassifier(dstClassifier);
		} else {
			MIRConnectionPackage connectionPackage = getConnectionPackage(node, false);
			String tableName = lastName.getQuoted() ? lastName.getName() : MIRExpressionAnalyzerHelper.getCanonicalName(lastName.getName(), getDatabaseType());
			dstClassifier.setName(tableName);
			setCollationLineageOption(dstClassifier, lastName.getQuoted());

			// If the script already created a table of this name in this package, its lineage
			// options and columns are copied, so later position-based lookups see those columns.
			MIRQueryTable item = getDefinedTable(dstClassifier.getName(), lastName.getQuoted(), connectionPackage);
			if (item != null) {
				// copy synonym
				dstClassifier.setLineageOptions(item.getLineageOptions());
				copyFeatures(item, dstClassifier);
			}
			// CREATE TABLE records the target in fullyDefinedTables, which getDefinedTable and
			// isClassifierDefined search later. A temporary table gets option 1024.
			if (MIRExpressionAnalyzerHelper.isCreateTable(node)) {
				fullyDefinedTables.add(dstClassifier);
				if (MIRExpressionAnalyzerHelper.isCreateTmpTable(node, getDatabaseType())) {
					setTemporary(dstClassifier);
				}
			} else if (MIRExpressionAnalyzerHelper.isDropTable(node)) {
				// dropped element should be set to temporary
				for (MIRClassifier classifier: (List<MIRClassifier>) (List<?>) MIRExpressionAnalyzerHelper.getItems(dstClassifier.getName(), lastName.getQuoted(), connectionPackage.getClassifiers(), getCollationMode())) {
					setTemporary(classifier);
				}
				return dstClassifier;
			}
			connectionPackage.addClassifier(dstClassifier);
		}
		return dstClassifier;
	}

	/** The first table of that name that the script created in the package, or null. */
	private MIRQueryTable getDefinedTable(String name, boolean quoted, MIRNamespace connectionPackage) {
		// Candidates are checked in creation order using the parser's collation mode, and only a
		// table in the same package counts.
		for (MIRQueryTable table : MIRExpressionAnalyzerHelper.getItems(name, quoted, fullyDefinedTables, getCollationMode())) {
			if (table.getConnectionDataPackage() == connectionPackage) {
				return table;
			}
		}
		return null;
	}

	/**
	 * Marks element and its features represented by specified classifier as temporary.
	 *
	 * @param classifier
	 */
	private void setTemporary(MIRClassifier classifier) {
		// Marks the classifier and each of its current features with option 1024. Features added
		// later receive it through getDstFeature.
		classifier.setLineageOption(1024);
		for (MIRFeature feature: classifier.getFeatures()) {
			feature.setLineageOption(1024);
		}
	}

	/**
	 * Looks first in the namespace elements, then in the imported elements, then in the
	 * classifiers of the package, and returns the first match or null.
	 */
	private MIRNamespaceElement getItem(MIRConnectionPackage connectionPackage, String name, boolean quoted) {
		MIRNamespaceElement namespaceElement = (MIRNamespaceElement) getItem(name, quoted,
				connectionPackage.getNamespaceElements());
		if (namespaceElement == null) {
			namespaceElement = (MIRNamespaceElement) getItem(name, quoted,
					connectionPackage.getImportedNamespaceElements());
		}
		if (namespaceElement == null) {
			namespaceElement = (MIRNamespaceElement) getItem(name, quoted, connectionPackage.getClassifiers());
		}
		return namespaceElement;
	}

	/**
	 * Copies the features from one classifier to another classifier.
	 *
	 * @param sourceClassifier
	 * @param targetClassifier
	 */
	private void copyFeatures(MIRClassifier sourceClassifier, MIRClassifier targetClassifier) {
		for (MIRFeature feature : sourceClassifier.getFeatures()) {
			// Every source feature must be a MIRQueryColumn, or the cast fails. Each copy gets
			// options 512 and 1024 and is added under a unique name.
			MIRQueryColumn queryColumn = new MIRQueryColumn((MIRQueryColumn) feature);
			queryColumn.setLineageOption(512);
			queryColumn.setLineageOption(1024);
			targetClassifier.addFeatureUniqueName(queryColumn);
		}
	}

	public boolean isClassifierDefined(MIRClassifier classifier) {
		// Any non-null classifier yields true. If it has no feature with option 512 or 256, the data
		// set of a table the script created takes that table's columns, any other classifier a "*"
		// feature with option 256, so later calls find them and add no second one.
		if (classifier == null) {
			return false;
		}
		// Any feature with option 512 or 256 means the classifier is already defined, so nothing
		// is added.
		for (MIRFeature feature : classifier.getFeatures()) {
			if (feature.hasLineageOption(512) || feature.hasLineageOption(256)) {
				return true;
			}
		}
		// A table the script created gives its columns, each once, by position
		MIRQueryTable table = classifier instanceof MIRConnectionDataSet ? getDefinedTable(classifier.getName(), classifier.hasLineageOption(4096), classifier.getNamespace()) : null;
		if (table != null && table.getFeatureCount() > 0) {
			for (MIRFeature column : table.getFeatureByPosition()) {
				// Skips the "SQL CONDITION" filter (option 128) and "*" columns (option 256), so
				// only real columns are mirrored.
				if (column.hasLineageOption(128) || column.hasLineageOption(256)) {
					continue;
				}
				MIRFeature feature = getItem(column.getName(), column.hasLineageOption(4096), classifier.getFeatures());
				if (feature == null) {
					feature = new MIRConnectionDataAttribute();
					feature.addType(MIRTypeLib.getUndefinedBaseType(this.model));
					feature.setName(column.getName());
					classifier.addFeature(feature);
				}
				// Existing features of the same name are kept but receive the table column's
				// position and option 512. For example, created columns a and b at positions 1 and
				// 2 give the data set a at 1 and b at 2.
				feature.setPosition(column.getPosition());
				feature.setLineageOption(512);
			}
			return true;
		}
		// append fake * feature
		MIRFeature feature;
		if (classifier instanceof MIRQueryTable) {
			feature = new MIRQueryColumn();
		} else if (classifier instanceof MIRFlatTextFile) {
			feature = new MIRAttribute();
			feature.addType(MIRTypeLib.getUndefinedBaseType(this.model));
		} else {
			feature = new MIRConnectionDataAttribute();
		}
		feature.setName("*");
		feature.setLineageOption(256);
		classifier.addFeature(feature);
		return true;
	}

	@Override
	public boolean isStarCandidate(MIRFeature feature, boolean quoted) {
		// True only for quoted references to features carrying option 512 or 256.
		return quoted && (feature.hasLineageOption(512) || feature.hasLineageOption(256));
	}

	@Override
	public boolean captureConstantExpressions() {
		return true;
	}

	@Override
	public boolean skipFailedStatements() {
		return true;
	}
}

/**
 * Class representing the options for the Sql Script origin and check his
 * specific values
 *
 */
protected static class Options {

		/** Miscellaneous value. */
		final String misc;

		/**
		 * Filter to select file names to include in the import. If <code>null</code>
		 * every file should be included.
		 */
		protected String includeFilter = null;

		/**
		 * Filter to select file names to exclude from import. If <code>null</code> no
		 * file should excluded based in their name.

		 */
		protected String excludeFilter = null;

		/** Metadata incremental mode (import cached models). */
		private boolean metadataIncremental;

		/**
		 * Constructor: gets the values of the Bridge parameters and saves them in
		 * member variables
		 *
		 * @throws MIRException
		 */
		Options(BridgeOptions opts) throws MIRException {
			// Get facility parameters
			misc = opts.getValue(MBI_SQLSCRPT.BP_MISCELLANEOUS);
			// Get source directory parameters
			includeFilter = opts.getValue(MBI_SQLSCRPT.BP_INCLUDE_FILTER);
			// Both filters are passed unchanged to ScriptDirectoryTraversal by
			// getDirectoryTraversal.
			excludeFilter = opts.getValue(MBI_SQLSCRPT.BP_EXCLUDE_FILTER);
			// Get import options
			metadataIncremental = opts.getValue(BLIB.BP_INCREMENTAL_IMPORT, false).equalsIgnoreCase("True");
		}

	}

	/**
	 * Processes bridge options
	 *
	 * @param options
	 * @throws MIRException
	 */
	protected void processOptions(BridgeOptions options) throws MIRException {
		// run calls this right after building Options. The directory path is the traversal root,
		// the system name and the cache location, so it must be set before traversDirectory runs.
		directoryPath = options.getValue(MBI_SQLSCRPT.BP_SCRIPT_DIRECTORY_PATH);
	}

	/**
	 * Bridge test; not supported, always returns false.
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// No connection test is done: every call returns false.
		return false;
	}

	// Bridge options
	protected Options options;

	/** Shell parameter values read from the parameter file. */
	protected Map<String, String> misc_shellParameters = new HashMap<>();
	/** Model's source charset. */
	protected String misc_charset = StandardCharsets.UTF_8.name();

	/** Schema where current script will be placed to (if schema was not specified). */
	protected String misc_defaultSchema;

	/**
	 * Set in run before any script is processed. processScripts and createConnections use it to
	 * load, save and locate model files.
	 */
	protected MIRMixManager mixManager;

	protected String directoryPath;

	/**
	 * Set by traversDirectory and read by processScripts to load script bytes, so processScripts
	 * must run after the traversal.
	 */
	DirectoryTraversalBase traversal;

	/**
	 * Factory that can be overridden. It reads the include and exclude filters, so options must
	 * already be built.
	 */
	protected DirectoryTraversalBase getDirectoryTraversal(String path, MIRDirectoryStructureModel system) {
		return new ScriptDirectoryTraversal(path, options.includeFilter, options.excludeFilter, system);
	}

	/**
	 * Traverse source directory recursively and create folder structure from it.
	 *
	 * @param system
	 * @param rootPath
	 * @return
	 */
	private int traversDirectory(MIRDirectoryStructureModel system, String rootPath) {
		// The traversal's counter is returned and logged by run as the number of operations to
		// parse.
		traversal = getDirectoryTraversal(rootPath,
							system);
		traversal.traverse();
		return traversal.getCounter();
	}

	/**
	 *
	 * @param options    Object that lists the options of the Etl bridge
	 * @param mixManager Object that helps save or restore a model
	 * @return Created model
	 */
	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
		// The order matters: options, then the directory path, then the mix manager and
		// miscellaneous switches (shell parameters, charset, default schema), then traversal,
		// parsing, cleanup and finally design-tree processing.
		this.options = new Options(options);

		processOptions(options);

		this.mixManager = mixManager;
		processMiscellaneous();

		MIRDirectoryStructureModel system = new MIRDirectoryStructureModel();
		system.setName(directoryPath);
		system.setType(MIRDirectoryStructureType.DATA_INTEGRATION);
		system.addMetadataOrigin(generateMetadataOrigin());
		system.getMetadataOrigin().setProfileId(ProfileIds.SQLSCRIPT__DIRECTORY);
		// Collect all files from the directory
		MBI_SQLSCRPT.STS_PROCESSING_DIRECTORY.log(directoryPath);
		int operationCount = traversDirectory(system, directoryPath);
		MBI_SQLSCRPT.STS_PARSING_OPERATIONS.log(String.valueOf(operationCount));
		// Parse each individual script.
		processScripts(system);
		// Cleanup of the file structure
		cleanup(system);

		// The anonymous processor takes each model's profile id straight from its metadata origin.
		new DesignTreeProcessor(MIRLogger.getLogger(), mixManager, null, 0, system, this.options.misc) {

			@Override
			protected int getModelProfileId(MIRModel model) {
				return model.getMetadataOrigin().getProfileId();
			}

		}.execute();

		return system;
	}

	/**
	 * Handles individual script files.
	 *
	 * @param system
	 * @throws MIRException
	 */
	protected void processScripts(MIRDirectoryStructureModel system) throws MIRException {
		// The cache is keyed by the bridge name and the directory path, with each entry below
		// looked up by the content's native id and last modification time.
		MIMBCache cache = new MIMBCache("SqlScriptImport", directoryPath,
                7, 0);
		// Parse script content for all files.
		Stack<MIRFolderContent> dirsStack = new Stack<>();
		dirsStack.addAll(system.getFolderContents());
		while (!dirsStack.isEmpty()) {
			MIRFolderContent dirContent = dirsStack.pop();
			if (dirContent.getElementType() == MIRElementType.DI_DESIGN_CONTENT) {
				MIRContent storeContent = (MIRContent) dirContent;
				String contentName = storeContent.getDescription();
				// save to cache
				MIMBCacheResourceFile cacheResourceFile = cache
						.getXmiFile(dirContent.getNativeId(), dirContent.getLastModificationTime());
				File cacheFile = cacheResourceFile.getFile();
				try {
					// Restores from the cache only when the entry was written and incremental mode
					// is on. Otherwise the script is parsed again and the cache entry is
					// rewritten.
					if (cacheResourceFile.isWritten() && options.metadataIncremental) {
						// imported model was found in the cache
						// Get file to restore model from cache
						File diFile = mixManager.getFile(storeContent);
						// The cached file is copied to where the mix manager keeps this content,
						// then loaded, so connections can be rebuilt from the restored model.
						boolean result = MIRBridgeLib.copyFile(cacheFile, diFile);
						if (result) {
							MBI_SQLSCRPT.STS_RESTORE_MODEL_FROM_CASH.log(contentName);
							MIRDiModel oldModel = (MIRDiModel) mixManager.loadModel(storeContent);
							createConnections(storeContent, (MIRDirectoryStructureModel) storeContent.getRootModel(), oldModel);
							// Optimization: remove not needed data
							cleanup(oldModel);
							oldModel.delete();
						} else {
							throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(diFile.getAbsolutePath(),
									cacheFile.getAbsolutePath()));
						}
					} else {
						MIRDiModel model = new MIRDiModel();
						MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
						metadataOrigin.setProfileId(ProfileIds.SQLSCRIPT__SQLSCRIPT);
						metadataOrigin.setSource(dirContent.getDescription());
						model.setName(dirContent.getName());
						model.setSystemType(UDP_SCRIPT);
						model.addMetadataOrigin(metadataOrigin);
						storeContent.addModel(model);
						// The description holds the script's location until here. It is cleared
						// after reading, so the text is not kept on the content.
						byte[] data = traversal.readScriptText(dirContent.getDescription());
						dirContent.setDescription(""); // Remove the link to the script text.
						// With no data, an empty model is still created, saved and cached.
						if (data != null) {
							MBI_SQLSCRPT.STS_PARSING_FILE.log(contentName);
							processScript(model, data);
							// For a transformation with exactly one classifier map, the map's
							// operation text moves into a "QueryScript" property on the
							// transformation, and the map's operation is emptied.
							for (MIRTransformation transformation: model.getTransformations()) {
								if (transformation.getClassifierMapCount() == 1) {
									MIRClassifierMap classifierMap = transformation.getClassifierMapIterator().next();
									if (!classifierMap.getOperation().isEmpty()) {
										MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(model, transformation.getElementType(), "QueryScript", (byte) 0, "", "", "SQL_VARCHAR", true), classifierMap.getOperation(), transformation);
										classifierMap.setOperation("");
									}
								}
							}
						}
						createConnections(storeContent, (MIRDirectoryStructureModel) storeContent.getRootModel(), model);
						MIRTypeLib.factorizeTypes(model);
						// Optimization: remove not needed data
						cleanup(model);
						mixManager.saveModel(storeContent);
						model.delete();
						// Import to cache
						File diFile = mixManager.getFile(storeContent);
						boolean result = MIRBridgeLib.copyFile(diFile, cacheFile);
						if (result) {
							cacheResourceFile.setWritten();
						} else {
							throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(diFile.getAbsolutePath(),
									cacheFile.getAbsolutePath()));
						}
					}
				} catch (IOException e) {
					MBI_SQLSCRPT.ERR_FAILED_LOAD_FILE.log(contentName);
				} catch (Exception e) {
					MBI_SQLSCRPT.ERR_FILE_CORRUPTED.log(contentName);
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					MBI_SQLSCRPT.DBG_FILE_CORRUPTED.log(e.getMessage(), sw.toString());
				}
			} else if (dirContent.getElementType() == MIRElementType.FOLDER) {
				dirsStack.addAll(((MIRFolder) dirContent).getFolderContents());
			}
		}
	}

	/**
	 * Schema type 5 maps to "POSTGRESQL"; any other type uses the language type's name.
	 */
	protected String getDataStore(int schemaType) {
		if (schemaType == 5)  return "POSTGRESQL";
		return MIRExpressionLangType.getName(schemaType);
	}

	/**
	 * Parse script and fill the specified model with its source and target elements.
	 *
	 * @param model
	 * @param data script text
	 * @throws UnsupportedEncodingException
	 * @throws MIRException
	 */
	protected void processScript(MIRDiModel model, byte[] data)
			throws UnsupportedEncodingException, MIRException {
		// A fresh parser per script, so fullyDefinedTables and the import and export contexts
		// never carry over between files.
		ScriptParser parser = new ScriptParser(MIRLogger.getLogger(), getToolType(), getLangType());
		MIRStoreConnection storeConnection = new MIRStoreConnection();
		storeConnection.setName("Database");
		storeConnection.setStoreType(MIRStoreType.DATABASE);
		// The database system type is recorded only when the parser has a non-zero database type.
		if (parser.getDatabaseType() != 0) {
			storeConnection.setSystemType(getDataStore(parser.getDatabaseType()));
		}
		model.addStoreConnection(storeConnection);
		MIRConnectionPackage connectionPackage = new MIRConnectionPackage();
		// The default schema from -d names the package. Without it the package stays unnamed.
		if (misc_defaultSchema != null) {
			connectionPackage.setName(misc_defaultSchema);
		}
		storeConnection.addConnectionPackage(connectionPackage);
		MIRClassifierMap classifierMap = new MIRClassifierMap();
		// Decoded with the charset from -e, or UTF-8 by default.
		String text = new String(data, misc_charset);
		// The parser sees the text after shell-parameter substitution, while the Script property
		// below keeps the original text.
		classifierMap.setOperation(processShellParameters(text, new LiteralMatcher(text)));
		model.addClassifierMap(classifierMap);
		MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(model, model.getElementType(), UDP_SCRIPT, (byte) 0, "", "", "SQL_VARCHAR", true), text, model);
		// init must come before parse, because it binds the model and the package that new
		// elements are added to.
		parser.init(model, connectionPackage);
		parser.parse(classifierMap);
	}

	/**
	 * Create Store Connection objects for the SQL Script element
	 *
	 * @param file
	 * @param system
	 * @param model
	 * @throws MIRException
	 */
	private void createConnections(MIRContent file, MIRDirectoryStructureModel system, MIRModel model)
			throws MIRException {
		// Adds one connection for each store-connection name not yet linked to the content. Usage
		// is 2 when the store is both a source and a destination, 1 when it is only a destination,
		// and 0 otherwise. For example, a file connection registered by getFileConnection and also
		// written to gets 2.
		for (MIRStoreConnection storeConnection : model.getStoreConnections()) {
			String name = storeConnection.getName();

			if (file.getClientOfConnection(name) == null) {
				MIRConnection connection = new MIRConnection();
				connection.setName(name);
				int usage = 0;
				if (storeConnection.getSourceOfMappingModel() != null
						&& storeConnection.getDestinationOfMappingModel() != null) {
					usage = 2;
				} else if (storeConnection.getDestinationOfMappingModel() != null) {
					usage = 1;
				}
				connection.setMatchingRule((short) 14);
				connection.setUsage((byte) usage);
				file.addClientOfConnection(connection);
				// Store contents are shared across the whole system by name. Only the first script
				// that uses a name creates the content and saves its partial connection model with
				// UTF-8 encoding; later scripts just add their connection as a client.
				MIRStoreContent storeContent = system.getConnectionStoreContent(name);
				if (storeContent == null) {
					storeContent = new MIRStoreContent();
					storeContent.setLastModificationTime(MIRDate.getCurrentDate());
					storeContent.setName(name);
					storeContent.setNativeType("Connection");
					system.addConnectionStoreContent(storeContent);
					// Set UTF-8 encoding to model.
					MIRStoreModel connectionModel = new MIRStoreModel();
					MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
					metadataOrigin.setEncoding("UTF-8");
					connectionModel.addMetadataOrigin(metadataOrigin);
					metadataOrigin.setProfileId(ProfileIds.META_INTEGRATION_ETL_SUMMARY__DATA_STORE);
					connectionModel.setName(name);
					connectionModel.setSystemType(storeConnection.getSystemType());
					connectionModel.setStoreType(storeConnection.getStoreType());
					storeContent.addModel(connectionModel);
					mixManager.savePartialModel(storeContent);
				}
				storeContent.addSupplierOfConnection(connection);
			}
		}
	}

	/**
	 * Nothing happens when no miscellaneous string was given. Otherwise each parsed switch is
	 * handled in turn, and unknown ones only produce a warning.
	 */
	private void processMiscellaneous() throws MIRException {
		// no miscellaneous options
		if (options.misc == null || options.misc.isEmpty()) {
			return;
		}
		Map<String, String> opts = Exec.getArguments(options.misc);
		for (Map.Entry<String, String> option : opts.entrySet()) {
			String key = option.getKey();
			String value = option.getValue();
			if ("-s".equals(key)) {
				// Surrounding double quotes are stripped from the file path before it is opened.
				if (option.getValue().startsWith("\"") && option.getValue().endsWith("\"")) {
					option.setValue(option.getValue().substring(1, option.getValue().length() - 1));
				}
				try (BufferedReader in = new BufferedReader(new FileReader(option.getValue()))) {
					String val;
					while ((val = in.readLine()) != null) {
						// Separate key value pairs into array
						String kvPair[] = val.split("(?<!\\\\):");
						// A line with no separator, including an empty line, gives a name as long
						// as the whole line, so newValue is null and the line is skipped.
						String parameter = kvPair != null && kvPair.length > 0 ? kvPair[0] : null;
						// lines without a separator are skipped
						String newValue = parameter != null && parameter.length() < val.length()
								? val.substring(parameter.length() + 1, val.length()).trim() : null;

						if (parameter != null && newValue != null) {
							parameter = parameter.replaceAll("\\\\:", ":");
							misc_shellParameters.put(getShellParameter(parameter.trim()), newValue);
						}
					}
				} catch (IOException e) {
					throw new MIRException(e.getMessage(), e);
				}
			} else if ("-e".equals(key)) {
				// An unsupported charset only logs a warning and keeps the previous value.
				if (Charset.isSupported(value)) {
					misc_charset = value;
				} else {
					MBI_SQLSCRPT.WRN_UNSUPPORTED_ENCODING.log(value);
				}
			} else if ("-d".equals(key)) {
				misc_defaultSchema = value;
			} else if ("-ppus".equals(key)) {
				// accepted without a warning
			} else {
				BLIB.WRN_UNSUPPORTED_MISC_PARAM.log(key + (value != null ? " " + value : ""));
			}
		}
	}

	/**
	 * Strips "${" and "}", or a leading "$", so "${DB}" and "$DB" are both stored as "DB". Other
	 * names are kept unchanged.
	 */
	private String getShellParameter(String parameter) {
		if (parameter.startsWith("${") && parameter.endsWith("}")) {
			return parameter.substring(2, parameter.length() - 1);
		} else if (parameter.startsWith("$")) {
			return parameter.substring(1, parameter.length());
		}
		return parameter;
	}

	/**
	 * Do not keep empty folders.
	 * @param system
	 */
	private void cleanup(MIRDirectoryStructureModel system) {
		// Only direct folders of the system are checked, and a folder is removed only if it is
		// empty right now. Deletion happens after the loop, so the collection is not changed while
		// it is being iterated.
		List<MIRFolderContent> removeList = new ArrayList<>();
		for (MIRFolderContent next : system.getFolderContents()) {
			if (next.getElementType() == MIRElementType.FOLDER) {
				MIRFolder folder = (MIRFolder) next;
				if (folder.getFolderContentCount() == 0) {
					removeList.add(next);
				}
			}
		}
		for (MIRFolderContent folder : removeList) {
			folder.delete();
		}
	}

	/**
	 * Conditional classifiers are pruned first, then maps without a destination and
	 * transformations without maps are deleted. The list is emptied as it is consumed, so it can
	 * be reused for store connections.
	 */
	private void cleanup(MIRDiModel model) {
		// remove unnecessary classifiers
		cleanupConditionalClassifiers(model);
		// Remove maps without a target and transformations without maps.
		List<MIRObject> removeList = new ArrayList<>();
		for (MIRClassifierMap classifierMap : model.getClassifierMaps()) {
			if (classifierMap.getDestinationClassifier() == null) {
				removeList.add(classifierMap);
			}
		}
		for (MIRTransformation tran : model.getTransformations()) {
			if (((tran).getClassifierMapCount()) == 0) {
				removeList.add(tran);
			}
		}
		for (Iterator<MIRObject> i = removeList.iterator(); i.hasNext();) {
			i.next().delete();
			i.remove();
		}
		// Packages are cleaned before the check, so a connection whose packages were all empty and
		// that has no namespaces is removed as well.
		for (MIRStoreConnection storeConnection : model.getStoreConnections()) {
			cleanup(storeConnection);
			if (storeConnection.getConnectionPackageCount() == 0 && storeConnection.getConnectionNamespaceCount() == 0) {
				removeList.add(storeConnection);
			}
		}
		for (Iterator<MIRObject> i = removeList.iterator(); i.hasNext();) {
			i.next().delete();
			i.remove();
		}
	}

	/**
	 * Remove unnecessary conditional look up classifiers.
	 *
	 * @param model
	 */
	private void cleanupConditionalClassifiers(MIRDiModel model) {
		// A control classifier stays only if some feature map of the same classifier map uses one
		// of its features as a control or source. For example, with controls A and B and feature
		// maps using only A's columns, B is dropped. Maps left with neither source nor control
		// classifiers are deleted.
		List<MIRObject> removeList = new ArrayList<>();
		for (MIRTransformation transformation : model.getTransformations()) {
			for (MIRClassifierMap classifierMap : transformation.getClassifierMaps()) {
				Set<MIRClassifier> controls = new HashSet<>(classifierMap.getControlClassifiers());
				for (MIRFeatureMap featureMap : classifierMap.getFeatureMaps()) {
					for (MIRFeature feature : featureMap.getControlFeatures()) {
						controls.remove(feature.getClassifier());
					}
					for (MIRFeature feature : featureMap.getSourceFeatures()) {
						controls.remove(feature.getClassifier());
					}
				}
				for (MIRClassifier classifier : controls) {
					classifierMap.removeControlClassifier(classifier);
				}
				if (classifierMap.getSourceClassifierCount() == 0 && classifierMap.getControlClassifierCount() == 0) {
					removeList.add(classifierMap);
				}
			}
			if (transformation.getClassifierMapCount() == 0) {
				removeList.add(transformation);
			}
		}
		for (MIRObject i : removeList) {
			i.delete();
		}
	}

	private void cleanup(MIRStoreConnection storeConnection) {
		List<MIRObject> removeList = new ArrayList<>();
		for (MIRConnectionPackage pckg : storeConnection.getConnectionPackages()) {
			// Removes packages that hold neither namespace elements nor classifiers.
			if (pckg.getNamespaceElementCount() == 0 && pckg.getClassifierCount() == 0) {
				removeList.add(pckg);
			}
		}
		for (MIRObject i : removeList) {
			i.delete();
		}
	}

	/**
	 * Returns the stored key that equals the name, or that equals the part before ":-", so
	 * "DB:-test" matches key "DB". Returns null when neither matches.
	 */
	private String getParameter(String name) {
		for (Map.Entry<String, String> entry : misc_shellParameters.entrySet()) {
			String key = entry.getKey();
			if (key.equals(name)) {
				return key;
			}
			int colon = name.indexOf(":-");
			if (colon > -1 && key.equals(name.substring(0, colon))) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Returns the text after ":-", for example "test" for "DB:-test", or null when there is no
	 * default.
	 */
	private String getDefaultValue(String name) {
		int colon = name.indexOf(":-");
		if (colon > -1) {
			return name.substring(colon + 2);
		}
		return null;
	}

	protected String processShellParameters(String sequence, LiteralMatcher matcher) throws MIRException {
		// Maps each reference as written to its replacement, used only for the debug log below.
		Map<String, String> substitutions = new HashMap<>();
		matcher.addPatternPair("%", "%");
		matcher.addPatternPair("${", "}"); // names with : or braces
		matcher.addPatternPair("$", null);
		matcher.addEscapePair('\'', '\'', '\'');
		matcher.addEscapePair('"', '"', '\\');

		StringBuilder result = new StringBuilder();
		int last = 0;
		for (String match = matcher.getNext(); match != null; match = matcher.getNext()) {
			// The current match spans position[0] to position[1] in the text. The text between
			// matches is copied unchanged.
			int[] position = matcher.getCurrentMatchingPosition();
			result.append(sequence.substring(last, position[0]));
			last = position[1];

			String name = misc_shellParameters.get(match);
			String key = getParameter(match);
			// For an unknown parameter, the default after ":-" is used if present, else the
			// reference itself with every character other than letters, digits and "_" turned into
			// "_", so "a-b" becomes "a_b".
			if (key == null) {
				name = getDefaultValue(match);
				// no default value: use the sanitized reference itself
				if (name == null) {
					name = match.replaceAll("[^a-zA-Z0-9_]", "_");
				}
			} else if (!match.equals(key)) {
				// A reference with a default whose parameter is known takes the stored value, for
				// example DB=prod for "DB:-dev".
				name = misc_shellParameters.get(key);
			}
			// Dots in the value become underscores in the script text, so DB=prod.x is inserted as
			// "prod_x". The log keeps the value without this change.
			result.append(name.replace('.', '_'));
			substitutions.put(sequence.substring(position[0], position[1]), name);
		}
		if (last < sequence.length()) {
			result.append(sequence.substring(last, sequence.length()));
		}
		MBI_SQLSCRPT.DBG_SUBSTITUTIONS.log(print(substitutions, "=", ";"));

		return result.toString();
	}

	/**
	 * Writes each entry as key, assignment and value, followed by the separator even after the
	 * last entry, in the map's iteration order.
	 */
	protected String print(Map<String, String> substitutions, String assignment, String separator) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> it = substitutions.entrySet()
				.iterator(); it
						.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			sb.append(entry.getKey() + assignment + entry.getValue() + separator);
		}
		return sb.toString();
	}

	/**
	 *  @return Language type.
	 */
	protected abstract int getLangType();

	@Override
	public int getToolType() {
		// Tool type 0 is passed to every ScriptParser that processScript builds.
		return 0;
	}

	@Override
	public MixChecksum compute(MIRModel model) throws MIRException {
		// Only directory-structure models get a checksum; any other model yields null.
		if (model instanceof MIRDirectoryStructureModel) {
			return DirectoryChecksum.compute((MIRDirectoryStructureModel) model);
		}
		return null;
	}

}
