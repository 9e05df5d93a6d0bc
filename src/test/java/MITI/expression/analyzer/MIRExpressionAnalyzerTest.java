/*
 * Tests the expression analyzer through TableAnalyzer, a subclass that resolves every name against
 * one table, ORDERS, whose columns are given to its constructor. It records each column lookup,
 * the classifiers in scope at that lookup, and each parsing error. The tree and print helpers
 * parse a text and render its single statement in prefix form, so grammar tests compare strings.
 * Other tests parse feature maps and classifier maps and check the source features, the lineage of
 * the output columns, the targets of a script's statements, and where a syntax error is reported.
 */
package MITI.expression.analyzer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * The expression analyzer on expressions of several tools: the tree the grammar builds through the
 * lexers and the rewrite rules, the features the names reference, and syntax errors.
 */
class MIRExpressionAnalyzerTest
{
	/** Resolves the names of the expressions against the columns of one table. */
	static class TableAnalyzer extends MIRExpressionAnalyzer
	{
		/**
		 * The one table every name resolves against: a classifier name matches it ignoring case,
		 * and its features are the columns given to the constructor.
		 */
		final MIRClass table = new MIRClass();
		/**
		 * Filled in step with scopes, one entry per column lookup in the order the analyzer asks
		 * for them; classifier lookups are not recorded, so index 0 is the first column name met.
		 */
		final List<LookupOptions> lookups = new ArrayList<>();
		/**
		 * Each entry copies the classifiers in scope at that lookup, so later changes to the
		 * analyzer's own collection do not alter what was recorded.
		 */
		final List<List<MIRClassifier>> scopes = new ArrayList<>();
		/**
		 * Only the error message of each reported error, in order of reporting.
		 */
		final List<String> errors = new ArrayList<>();

		/**
		 * Passes null as the first argument to the superclass, then adds one attribute per column
		 * name; with no columns every column lookup finds nothing, which the tree-only tests rely
		 * on.
		 */
		TableAnalyzer(int toolType, int langType, String... columns)
		{
			super(null, toolType, langType);
			table.setName("ORDERS");
			for (String column : columns)
			{
				MIRAttribute attribute = new MIRAttribute();
				attribute.setName(column);
				table.addFeature(attribute);
			}
		}

		/**
		 * Classifier names return right after matching, so lookups and scopes count only column
		 * references. A quoted column name must match exactly and an unquoted one ignores case;
		 * with columns PRICE, QTY and Discount, price finds PRICE, a quoted "Discount" finds
		 * Discount, and a quoted "discount" finds nothing.
		 */
		@Override
		public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements)
		{
			LookupOptions options = new LookupOptions(node, false);
			if (node.getDestinationElementType() == MIRElementType.CLASSIFIER)
			{
				if (table.getName().equalsIgnoreCase(options.getName()))
					elements.add(table);
				return;
			}
			lookups.add(options);
			scopes.add(new ArrayList<>(classifiers));
			for (MIRFeature feature : table.getFeatures())
			{
				if (options.isQuoted() ? feature.getName().equals(options.getName()) : feature.getName().equalsIgnoreCase(options.getName()))
					elements.add(feature);
			}
		}

		/** The feature of the destination with the name of the output, added when missing. */
		@Override
		public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions options)
		{
			// Looking up the name first means a name asked for twice yields the same feature
			// instead of a second one.
			MIRFeature feature = classifier.getFeature(options.getName());
			if (feature == null)
			{
				feature = new MIRAttribute();
				feature.setName(options.getName());
				classifier.addFeature(feature);
			}
			return feature;
		}

		@Override
		public MIRFeature getDstCondition(MIRClassifier classifier)
		{
			return null;
		}

		/**
		 * Every feature qualifies, so a star over ORDERS yields one output per column, PRICE and
		 * QTY in the lineage test.
		 */
		@Override
		public boolean isStarCandidate(MIRFeature feature, boolean isJoin)
		{
			return true;
		}

		/**
		 * Defined only by identity with the table, so the anonymous destination classifiers the
		 * tests create do not count.
		 */
		@Override
		public boolean isClassifierDefined(MIRClassifier classifier)
		{
			return classifier == table;
		}

		/**
		 * The expression text and the resolve message are dropped; the error test checks only the
		 * message.
		 */
		@Override
		public void setParsingError(String expressionText, String errorMessage, String resolveMessage)
		{
			errors.add(errorMessage);
		}
	}

	/** The tree of the single statement of an expression, written in prefix form. */
	static String tree(int toolType, int langType, String text)
	{
		// A fresh analyzer with no columns, so names resolve to no feature and only the shape of
		// the tree is tested; the text doubles as the failure message.
		MIRExpression expression = new TableAnalyzer(toolType, langType).parse(text);
		assertEquals(1, expression.getStatementNodeCount(), text);
		return print(expression.getStatementNodeByPosition().get(0));
	}

	/**
	 * Operators print as name(left, right) with an optional " ON cond", elements as their name,
	 * constants as name:datatype such as 10:INTEGER, nodes with children as name[child, ...], and
	 * a query as its statement in parentheses. A statement has no name, so a whole statement
	 * prints as [...].
	 */
	static String print(MIRExpressionNode node)
	{
		StringBuilder text = new StringBuilder();
		if (node instanceof MIROperatorNode)
		{
			MIROperatorNode operator = (MIROperatorNode) node;
			text.append(operator.getName()).append('(');
			if (operator.getLeftExpressionNode() != null)
				text.append(print(operator.getLeftExpressionNode())).append(", ");
			text.append(print(operator.getRightExpressionNode())).append(')');
			if (operator.getConditionExpressionNode() != null)
				text.append(" ON ").append(print(operator.getConditionExpressionNode()));
			return text.toString();
		}
		if (node instanceof MIRElementNode)
			return node.getName();
		if (node instanceof MIRConstantNode)
			return node.getName() + ":" + node.getDataType();
		List<MIRExpressionNode> children;
		if (node instanceof MIROperationNode)
			children = ((MIROperationNode) node).getExpressionNodeByPosition();
		else if (node instanceof MIRBranchingNode)
		{
			children = ((MIRBranchingNode) node).getExpressionNodeByPosition();
			// The condition is written before the name is inserted at position 0, so it lands
			// between the name and '[', as in WHEN<>(O.QTY, 10:INTEGER)>[...].
			if (((MIRBranchingNode) node).getConditionExpressionNode() != null)
				text.append('<').append(print(((MIRBranchingNode) node).getConditionExpressionNode())).append('>');
		}
		else if (node instanceof MIRDelimiterNode)
			children = ((MIRDelimiterNode) node).getExpressionNodeByPosition();
		else if (node instanceof MIRQueryNode)
			return "(" + print(((MIRQueryNode) node).getQueryStatementNode()) + ")";
		else
			children = ((MIRStatementNode) node).getExpressionNodeByPosition();
		// Inserted at the front because the branching case may already have written its condition.
		text.insert(0, node instanceof MIRStatementNode ? "" : node.getName());
		text.append('[');
		for (int i = 0; i < children.size(); i++)
			text.append(i > 0 ? ", " : "").append(print(children.get(i)));
		return text.append(']').toString();
	}

	@Test
	void parsesTheExpressionsOfSeveralTools()
	{
		// generic SQL
		assertEquals("[CASE[WHEN<>(O.QTY, 10:INTEGER)>[*(O.PRICE, 0.9:DECIMAL)], ELSE[ROUND[O.PRICE, 2:INTEGER]]]]",
			tree(0, 0, "CASE WHEN o.qty > 10 THEN o.price * 0.9 ELSE ROUND(o.price, 2) END").toUpperCase());
		// LEFT OUTER JOIN prints as JOIN with its ON condition, aliases become AS operators, and
		// "> =" written with a space still binds as one >= operator.
		assertEquals("[SELECT[AS(c.name, customer), SUM[o.amount]], FROM[JOIN(AS(sales.orders, o), AS(customers, c)) ON =(o.cid, c.id)], WHERE[>=(o.amount, 100:INTEGER)], GROUP BY[c.name]]",
			tree(0, 0, "SELECT c.name AS customer, SUM(o.amount) FROM sales.orders o LEFT OUTER JOIN customers c ON o.cid = c.id WHERE o.amount > = 100 GROUP BY c.name"));
		// INSERT prints its INTO target and then the query as a nested statement, with the WITH
		// clause after the query's own clauses.
		assertEquals("[INTO[dw.sales], [SELECT[b.id], FROM[AS(big, b)], WITH[AS(([SELECT[id], FROM[orders]]), big)]]]",
			tree(0, 0, "INSERT INTO dw.sales WITH big AS (SELECT id FROM orders) SELECT b.id FROM big b"));
		// Hive: the null-safe equality and a function named IF
		assertEquals("[=(IF[>(a, 0:INTEGER), concat[upper[t.name], -:STRING], NULL:], b)]",
			tree(0, 11, "if(a > 0, concat(upper(t.name), '-'), NULL) <=> b"));
		// Tableau: IF with ELSEIF, bracketed names and a level-of-detail expression
		assertEquals("[IF[IF<>(Sales, 100:INTEGER)>[High:STRING], ELSEIF<>(Sales, 10:INTEGER)>[Mid:STRING], ELSE[Low:STRING]]]",
			tree(16, 9, "IF [Sales] > 100 THEN 'High' ELSEIF [Sales] > 10 THEN 'Mid' ELSE 'Low' END"));
		// The braced expression becomes a FIXED node whose children are the dimension and the
		// aggregate.
		assertEquals("[FIXED[Region, SUM[Sales]]]", tree(16, 9, "{FIXED [Region] : SUM([Sales])}"));
		// Talend: Java expressions over row columns
		assertEquals("[+(*(row1.price, 2:INTEGER), StringHandling.LEN[row1.name])]",
			tree(12, 0, "row1.price * 2 + StringHandling.LEN(row1.name)"));
		assertEquals("[?[?<==(row1.name, null:)>[:STRING], :[toUpperCase[row1.name]]]]",
			tree(12, 7, "row1.name == null ? \"\" : row1.name.toUpperCase()"));
		// Business Objects Web Intelligence: ';' separates the arguments
		assertEquals("[If[>(Revenue, 1000:INTEGER), Big:STRING, Small:STRING]]",
			tree(4, 9, "=If([Revenue] > 1000; \"Big\"; \"Small\")"));
		// lexers generated from the specifications of the project: Cognos and DAX
		assertEquals("[+(*(Sales.Revenue, 2:INTEGER), total[Sales.Qty, FOR[Region]])]",
			tree(1, 0, "[Sales].[Revenue] * 2 + total([Sales].[Qty] for [Region])"));
		// A quoted table name followed by a bracketed column becomes one dotted element name,
		// Sales.Amount.
		assertEquals("[/(SUM[Sales.Amount], CALCULATE[SUM[Sales.Amount], ALL[Date]])]",
			tree(22, 9, "SUM('Sales'[Amount]) / CALCULATE(SUM('Sales'[Amount]), ALL('Date'))"));
	}

	@Test
	void bindsOperatorsByPrecedence()
	{
		// Binding from loosest to tightest: OR, AND, NOT, =, +, *, then unary minus, so NOT
		// applies to the whole comparison.
		assertEquals("[OR(a, AND(b, NOT(=(c, +(1:INTEGER, *(2:INTEGER, -(3:INTEGER)))))))]",
			tree(0, 0, "a OR b AND NOT c = 1 + 2 * -3"));
		assertEquals("[*(+(a, b), c)]", tree(0, 0, "(a + b) * c"));
		// The AND inside BETWEEN becomes the bounds operand of BETWEEN instead of a logical AND,
		// and NOT LIKE prints as NOT applied to LIKE.
		assertEquals("[AND(BETWEEN(x, AND(1:INTEGER, 5:INTEGER)), NOT(LIKE(y, a%:STRING)))]",
			tree(0, 0, "x BETWEEN 1 AND 5 AND y NOT LIKE 'a%'"));
		// IS NOT prints as one operator, unlike NOT LIKE above.
		assertEquals("[IS NOT(z, NULL:)]", tree(0, 0, "z IS NOT NULL"));
	}

	@Test
	void appliesTheRewriteRules()
	{
		// two tokens "<" ">" become one comparison; "MINUS" is respelled EXCEPT
		assertEquals("[<>(a, b)]", tree(0, 0, "a < > b"));
		// The set operator takes both whole queries as its operands.
		assertEquals("[EXCEPT([SELECT[a], FROM[t]], [SELECT[a], FROM[u]])]", tree(0, 0, "SELECT a FROM t MINUS SELECT a FROM u"));
		// PostgreSQL spells IS NULL as one word
		assertEquals("[IS(a, NULL:)]", tree(0, 5, "a ISNULL"));
		// Teradata writes comparisons as words
		assertEquals("[AND(>=(a, 1:INTEGER), <>(b, 2:INTEGER))]", tree(0, 4, "a GE 1 AND b NE 2"));
	}

	@Test
	void looksUpTheReferencedColumns() throws MIRException
	{
		// Column names of mixed case, so quoted and unquoted lookups behave differently.
		TableAnalyzer analyzer = new TableAnalyzer(0, 0, "PRICE", "QTY", "Discount");
		MIRFeatureMap map = new MIRFeatureMap();
		map.setOperation("orders.price * qty - \"Discount\" + \"discount\"");
		new MIRClassifierMap().addFeatureMap(map);

		assertTrue(analyzer.parse(map));
		List<String> sources = new ArrayList<>();
		for (MIRFeature feature : map.getSourceFeatures())
			sources.add(feature.getName());
		// Sorted because only the contents are asserted; "discount" adds nothing and Discount
		// appears once.
		assertEquals(List.of("Discount", "PRICE", "QTY"), sources.stream().sorted().toList());
		// The column part of orders.price keeps the case it was written in; lookup 2 is the quoted
		// "Discount", after price and qty.
		assertEquals("price", analyzer.lookups.get(0).getName());
		assertTrue(analyzer.lookups.get(2).isQuoted());

		MIRElementNode price = analyzer.lookups.get(0).getNode();
		List<MIRElementNamePart> parts = price.getElementNamePartByPosition();
		// The qualifier orders and the column price are separate name parts, each with its own
		// source element type.
		assertEquals(2, parts.size());
		assertEquals(75, parts.get(0).getSourceElementType());
		assertEquals(77, parts.get(1).getSourceElementType());
		// The column part resolves to the feature its lookup matched.
		assertEquals("PRICE", parts.get(1).getReferencedElements().first().getName());
		assertTrue(map.getExpression() != null);

		// in a query, the columns are looked up in the tables of its FROM clause
		TableAnalyzer query = new TableAnalyzer(0, 0, "PRICE", "QTY");
		MIRClassifierMap view = new MIRClassifierMap();
		view.addDestinationClassifier(new MIRClass());
		view.setOperation("SELECT o.price FROM sales.orders o WHERE o.qty > 1");
		assertTrue(query.parse(view));
		// The FROM clause's sales.orders resolves to the table through a classifier lookup, and
		// that table is the only scope of the first column lookup.
		assertEquals(List.of(query.table), List.copyOf(view.getSourceClassifiers()));
		assertEquals(List.of(query.table), query.scopes.get(0));
	}

	/** The source columns of each column of a view of the query, as "column<-SOURCE,SOURCE". */
	static List<String> lineage(String query) throws MIRException
	{
		// Columns PRICE and QTY; lines are sorted so the order of the feature maps does not
		// matter.
		TableAnalyzer analyzer = new TableAnalyzer(0, 0, "PRICE", "QTY");
		MIRClassifierMap view = new MIRClassifierMap();
		view.addDestinationClassifier(new MIRClass());
		view.setOperation(query);
		assertTrue(analyzer.parse(view), query);
		List<String> lineage = new ArrayList<>();
		for (MIRFeatureMap map : view.getFeatureMaps())
		{
			List<String> sources = new ArrayList<>();
			for (MIRFeature feature : map.getSourceFeatures())
				sources.add(feature.getName());
			// For t.total AS amount over o.price * o.qty this gives "amount<-PRICE,QTY".
			lineage.add(map.getDestinationFeature().getName() + "<-" + String.join(",", sources.stream().sorted().toList()));
		}
		return lineage.stream().sorted().toList();
	}

	@Test
	void resolvesTheNamesOfQueriesThroughTheirScopes() throws MIRException
	{
		// an alias names a table of the FROM clause; the outputs of a derived table are passed up
		// to the names of the enclosing query
		assertEquals(List.of("amount<-PRICE,QTY", "qty<-QTY"),
			lineage("SELECT t.total AS amount, qty FROM (SELECT o.price * o.qty AS total, o.qty FROM orders o) t"));
		// a table that a WITH clause defines, and the operands of a UNION feeding the same column
		assertEquals(List.of("price<-PRICE,QTY"),
			lineage("WITH cheap AS (SELECT price FROM orders WHERE qty < 5) SELECT c.price FROM cheap c UNION SELECT qty FROM orders"));
		// a star stands for every column of the tables in scope, or of the subquery it selects from
		assertEquals(List.of("PRICE<-PRICE", "QTY<-QTY"), lineage("SELECT * FROM orders"));
		// s.* expands to the outputs of the subquery s, only x here, not the columns of ORDERS.
		assertEquals(List.of("x<-PRICE"), lineage("SELECT s.* FROM (SELECT price AS x FROM orders) s"));
		// ORDER BY may name an output
		assertEquals(List.of("total<-PRICE"), lineage("SELECT price AS total FROM orders ORDER BY total"));
		// a query passes its outputs up to the INSERT that holds it, named by its column list, and
		// an UPDATE writes what it assigns
		assertEquals(List.of("a<-PRICE", "b<-QTY"), lineage("INSERT INTO v (a, b) SELECT price, qty FROM orders"));
		// The assigned column is the destination and the assigned expression its source.
		assertEquals(List.of("price<-QTY"), lineage("UPDATE orders SET price = qty WHERE qty > 1"));
	}

	@Test
	void writesEachStatementOfAScriptToItsTarget() throws MIRException
	{
		Map<String, MIRClassifierMap> targets = new HashMap<>();
		// Creates one classifier map per target name on first request and reuses it after, so each
		// test lookup by name finds the map the analyzer filled.
		TableAnalyzer analyzer = new TableAnalyzer(0, 0, "PRICE", "QTY")
		{
			@Override
			public MIRClassifierMap getOutput(MIRElementNode node, TreeSet<MIRClassifier> qualifiers, byte kind)
			{
				return targets.computeIfAbsent(node.getName(), name -> {
					MIRClass table = new MIRClass();
					table.setName(name);
					MIRClassifierMap map = new MIRClassifierMap();
					map.addDestinationClassifier(table);
					return map;
				});
			}
		};
		MIRClassifierMap script = new MIRClassifierMap();
		script.addDestinationClassifier(new MIRClass());
		// Two statements separated by ';', the second over two lines with indentation.
		script.setOperation("INSERT INTO a SELECT price FROM orders;\nINSERT INTO b (x)\n  SELECT qty FROM orders");
		assertTrue(analyzer.parse(script));
		// each target gets the text of its statement and the lineage of its columns
		assertEquals("INSERT INTO b (x)\n  SELECT qty FROM orders", targets.get("b").getOperation());
		MIRFeatureMap map = targets.get("b").getFeatureMaps().first();
		assertEquals("x", map.getDestinationFeature().getName());
		assertEquals("QTY", map.getSourceFeatures().first().getName());
		assertEquals("PRICE", targets.get("a").getFeatureMaps().first().getSourceFeatures().first().getName());
	}

	@Test
	void reportsASyntaxErrorWithItsPosition()
	{
		// No columns are needed; parse returns null when the text fails to parse.
		TableAnalyzer analyzer = new TableAnalyzer(0, 0);
		assertNull(analyzer.parse("price *\n  * qty"));
		assertTrue(analyzer.hasFailed());
		assertEquals(1, analyzer.errors.size());
		assertTrue(analyzer.errors.get(0).startsWith("(2,3,2,3) "), analyzer.errors.get(0));
	}
}
