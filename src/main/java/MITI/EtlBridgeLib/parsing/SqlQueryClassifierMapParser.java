/*
 * Builds the tables and columns of a SQL query transformation while the analyzer parses its query.
 * getSrcElements turns each table name read into an input query table and finds or creates its
 * columns. setDstClassifier makes the table written into an output and the destination of cm, the
 * classifier map being parsed. Calling init first puts new tables into a connection package;
 * without one they are only attached to the transformation.
 */
package MITI.EtlBridgeLib.parsing;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.sqlscript.Import.MIRSqlScriptImportBase;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;

/**
 * Parses the SQL query of a classifier map of a SQL query transformation: each table the query
 * reads becomes an input query table of the transformation, in the connection package given to
 * init, with the columns the query names; the table it writes becomes its output.
 */
public class SqlQueryClassifierMapParser extends MIRExpressionAnalyzer
{
	private MIRDiModel imvModel;
	/**
	 * Null until init is called with a package, and new tables are then left out of any package.
	 */
	private MIRConnectionPackage imvPackage;

	public SqlQueryClassifierMapParser(MIRDiModel model, int parserType, int databaseType)
	{
		super(MIRLogger.getLogger(), parserType, databaseType);
		imvModel = model;
	}

	/**
	 * Sets the model and the connection package the tables of the next queries belong to.
	 */
	public void init(MIRDiModel model, MIRConnectionPackage connectionPackage)
	{
		imvModel = model;
		imvPackage = connectionPackage;
	}

	@Override
	public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements)
	{
		List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
		String name = parts.get(parts.size() - 1).getName();
		if (node.getDestinationElementType() == MIRElementType.CLASSIFIER)
		{
			// Only a classifier map of a SQL query transformation gets tables; any other name node
			// leaves elements unchanged.
			MIRTransformation transformation = (cm != null) ? cm.getTransformation() : null;
			if ((transformation == null) || !transformation.isInstanceOf(MIRElementType.SQL_QUERY))
				return;
			MIRSqlQuery query = (MIRSqlQuery) transformation;
			// An existing input of this name is reused, so a table named twice, even across
			// queries of the same transformation, stays one input.
			MIRTransformationDataSet table = query.getInputTransformationDataSet(name);
			if (table == null)
			{
				table = new MIRQueryTable();
				table.setName(name);
				if (imvPackage != null)
					imvPackage.addClassifier(table);
				query.addInputTransformationDataSet(table);
			}
			elements.add(table);
			return;
		}
		if (node.getDestinationElementType() != MIRElementType.FEATURE)
			return;
		// The given classifiers are the tables in scope for this name, and only their features are
		// searched.
		for (MIRClassifier classifier : classifiers)
		{
			for (MIRFeature feature : classifier.getFeatures())
			{
				if (MIRBridgeLib.getPhysicalName(feature).equals(name))
				{
					elements.add(feature);
					return;
				}
			}
		}
		// A column of a single table read is added to it; with several, it cannot be told whose.
		if (classifiers.size() == 1)
		{
			// Example: in SELECT ID FROM ORDERS, an ID not yet on ORDERS is created there; in a
			// join of two tables an unknown column is not created, and elements stays unchanged.
			MIRQueryColumn column = new MIRQueryColumn();
			column.setName(name);
			classifiers.iterator().next().addFeature(column);
			elements.add(column);
		}
	}

	/**
	 * The table the query writes, such as that of an INSERT, is an output of its transformation and
	 * the destination of its classifier map, unless the map has one already.
	 */
	@Override
	public void setDstClassifier(MIRElementNode node)
	{
		MIRTransformation transformation = (cm != null) ? cm.getTransformation() : null;
		// Only the first written table becomes the destination, because the check on the existing
		// destination makes later calls return early.
		if ((transformation == null) || !transformation.isInstanceOf(MIRElementType.SQL_QUERY) || (cm.getDestinationClassifier() != null))
			return;
		List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
		String name = parts.get(parts.size() - 1).getName();
		MIRSqlQuery query = (MIRSqlQuery) transformation;
		// Reused by name in the same way as the inputs, so a repeated target stays one output.
		MIRTransformationDataSet table = query.getOutputTransformationDataSet(name);
		if (table == null)
		{
			table = new MIRQueryTable();
			table.setName(name);
			if (imvPackage != null)
				imvPackage.addClassifier(table);
			query.addOutputTransformationDataSet(table);
		}
		cm.addDestinationClassifier(table);
	}

	/**
	 * A star stands for the columns of the table the query writes; a query that writes none, such
	 * as a plain SELECT, has only those of the tables it reads.
	 */
	@Override
	public boolean isClassifierDefined(MIRClassifier classifier)
	{
		// The answer depends only on cm and not on the classifier passed: it is true while cm has
		// no destination.
		return (cm != null) && (cm.getDestinationClassifier() == null);
	}

	/**
	 * An output looked up by position, such as one of an INSERT without a column list, is the
	 * column of the table at that position where the table has one; any other, that of its name.
	 */
	@Override
	public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options)
	{
		List<MIRFeature> columns = classifier.getFeatureByPosition();
		// Positions count from 1: position 2 of a three-column table gives its second column,
		// while position 4 falls back to the lookup by name.
		MIRFeature feature = (options.isPositionBased() && (options.getPosition() <= columns.size()))
			? columns.get(options.getPosition() - 1) : classifier.getFeature(options.getName());
		// A missing output column is created on the table, so this lookup always returns a
		// feature.
		if (feature == null)
		{
			feature = new MIRQueryColumn();
			feature.setName(options.getName());
			classifier.addFeature(feature);
		}
		return feature;
	}

	/**
	 * The conditions of the query, such as its WHERE, map to the SQL CONDITION of the table it
	 * writes, as in a SQL script.
	 */
	@Override
	public MIRFeature getDstCondition(MIRClassifier classifier)
	{
		// A script parser built with this analyzer's logger, parser type and database type is
		// created on each call only to use its condition lookup.
		return new MIRSqlScriptImportBase.ScriptParser(logger, getParserType(), getDatabaseType()).getDstCondition(classifier);
	}
}
