/*
 * Builds the scope and the outputs of one statement of an expression tree. Decors are built
 * top-down, so each one finds its enclosing statement's decor when it is constructed, and name
 * resolution walks from the nearest scope outwards through that chain. Once a statement's clauses
 * are decorated, computeOutputFeatures lists its outputs, and propagate hands them to the
 * enclosing statement, where addOutputs names them after a column list, the columns of a table, a
 * PARTITION clause or their positions. propagateFeatures links outputs to the feature lists of
 * query nodes and stars, and buildFeatureNode records every node it creates in generatedFeatures
 * so that MIRDecor.isGenerated can recognise it.
 */
package MITI.expression.analyzer.decoration;

import MITI.expression.analyzer.parser.MIRParserHelper;
import MITI.sdk.MIRArgumentType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The decoration of one statement: the names in its scope (the tables of its FROM clauses and their
 * aliases, the tables its WITH clauses define, the names its select list declares), the outputs it
 * produces and the statement that encloses it. A name not found in the scope of a statement is
 * looked up in the scope of the enclosing one.
 */
public class MIRStatementDecor
{
	// - Members ---------------------------------------------------------------
	/** The clauses whose tables make the scope of the column names of a statement (FILE: the file of a load utility). */
	private static final List<String> SCOPE_CLAUSES = Arrays.asList("FROM", "UPDATE", "DELETE", "USING", "FILE");
	/** The most references followed from a name to what it stands for. */
	private static final int MAX_REFERENCES = 32;

	/**
	 * Used to find the decors of other nodes and to decorate the column list addOutputs builds.
	 */
	private final MIRDecors decors;
	private final MIRStatementNode statement;
	/**
	 * Null for a statement with no decorated node above it; every scope walk stops there.
	 */
	private final MIRStatementDecor parent;
	/** true once a node of the statement is decorated as a condition */
	boolean hasCondition = false;
	/** The feature nodes built by the decoration (star expansion, propagated outputs), in order. */
	final ArrayList<MIRElementNode> generatedFeatures = new ArrayList<MIRElementNode>();
	/**
	 * Filled once, either by computeOutputFeatures or by outputs passed up from inner statements;
	 * a non-empty list keeps computeOutputFeatures from running again.
	 */
	private final ArrayList<MIRStatementOutput> outputs = new ArrayList<MIRStatementOutput>();
	/**
	 * The names declared in this statement, searched by ORDER BY style lookups and by
	 * findDefinedTable.
	 */
	private final ArrayList<MIRElementNode> elementNodes = new ArrayList<MIRElementNode>();
	private final ArrayList<MIRElementNode> outputElementNodes = new ArrayList<MIRElementNode>();
	/**
	 * A set, so an operand passing its outputs twice is recorded once, in first-seen order.
	 */
	private final Set<MIRStatementDecor> outputStatementDecors = new LinkedHashSet<MIRStatementDecor>();

	// - Constructor -----------------------------------------------------------
	public MIRStatementDecor(MIRDecors pDecors, MIRStatementNode pStatement)
	{
		decors = pDecors;
		statement = pStatement;
		// The enclosing statement is the one of the nearest decorated node above; the nodes are
		// decorated top-down, so it is known already.
		MIRStatementDecor enclosing = null;
		// The walk ends at the first node that is not an expression node, such as the tree root,
		// which leaves a top-level statement without a parent.
		for (MIRObject up = pStatement.getParent(); enclosing == null && up instanceof MIRExpressionNode; up = up.getParent())
		{
			MIRDecor decor = pDecors.getDecor((MIRExpressionNode) up);
			if (decor != null)
				enclosing = decor.getStatementDecor();
		}
		parent = enclosing;
	}

	// - Query -----------------------------------------------------------------
	public MIRStatementDecor getParent()
	{
		return parent;
	}

	public int getStatementType()
	{
		return statement.getStatementType();
	}

	/**
	 * @return the statement whose outputs this one stands for: the statement a type-4 statement
	 * references, otherwise this statement
	 */
	public MIRStatementNode getOutputStatement()
	{
		// Only a type-4 statement stands for another one; if it references no statement node, it
		// stands for itself.
		if (statement.getStatementType() == 4)
		{
			for (MIRExpressionNode node : statement.getReferencedExpressionNodes())
				if (node instanceof MIRStatementNode)
					return (MIRStatementNode) node;
		}
		return statement;
	}

	/**
	 * @return the decorations of the statements that passed their outputs up to this one, such as
	 * the operands of a set operator; empty when the outputs are the statement's own
	 */
	public Set<MIRStatementDecor> getOutputStatementDecors()
	{
		// Returns a copy, so callers cannot change the recorded set.
		return new LinkedHashSet<MIRStatementDecor>(outputStatementDecors);
	}

	public int getOutputCount()
	{
		return outputs.size();
	}

	public MIRStatementOutput getOutput(int pIndex)
	{
		// An index outside 0 to getOutputCount()-1 throws IndexOutOfBoundsException.
		return outputs.get(pIndex);
	}

	// - Manipulation ----------------------------------------------------------
	public MIRStatementOutput removeOutput(int pIndex)
	{
		return outputs.remove(pIndex);
	}

	public void addStatementOutput(MIRStatementOutput pOutput)
	{
		outputs.add(pOutput);
	}

	/**
	 * Declares a name in the scope of the statement: an alias, a table a WITH clause defines, a
	 * name of the select list.
	 */
	public void addElementNode(MIRElementNode pNode)
	{
		// Null names and names already declared are ignored, so repeated decoration does not
		// duplicate scope entries.
		if (pNode != null && !elementNodes.contains(pNode))
			elementNodes.add(pNode);
	}

	/**
	 * Adds a name that is an output of the statement, such as a parameter of a procedure.
	 */
	public void addOutputElementNode(MIRElementNode pNode)
	{
		// Duplicates are ignored, so each declared output appears once.
		if (!outputElementNodes.contains(pNode))
			outputElementNodes.add(pNode);
	}

	// - Outputs ---------------------------------------------------------------
	/**
	 * Computes the outputs of the statement once its clauses are decorated: the declared outputs,
	 * then one output for each item of the select list, a star counting for the feature nodes it
	 * was expanded into, for each assignment of an UPDATE or for each column of a CREATE TABLE. A
	 * statement whose outputs were passed up from the statements it holds keeps them. The values of
	 * a MERGE's INSERT without a column list fill the columns of its table by position where they
	 * are known, and keep their own names otherwise.
	 */
	public void computeOutputFeatures()
	{
		// Outputs that are already present, whether passed up from inner statements or computed
		// earlier, are kept as they are, so calling this twice adds nothing.
		if (!outputs.isEmpty())
			return;
		// Declared outputs such as procedure parameters come first, ahead of any select-list
		// items.
		for (MIRElementNode node : outputElementNodes)
			outputs.add(new MIRStatementOutput(node));
		// the select list of a query, the assignments of an UPDATE, the columns of a CREATE TABLE
		MIRExpressionNode select = statement.getStatementType() == 1 ? statement.getExpressionNode("SELECT")
			: statement.getStatementType() == 3 ? statement.getExpressionNode("SET")
			: statement.getStatementType() == 5 ? statement.getExpressionNode("(") : null;
		// Statements without a list of that kind keep only their declared outputs.
		if (!(select instanceof MIRDelimiterNode))
			return;
		// Only the statement type that uses a SET list has a written table whose columns can name
		// the values.
		MIRElement table = statement.getStatementType() == 3 ? getUpdatedTable() : null;
		int position = 0;
		for (MIRExpressionNode item : ((MIRDelimiterNode) select).getExpressionNodeByPosition())
		{
			// An expanded star is a delimiter holding the feature nodes it stands for, and each of
			// those becomes an output.
			if (item instanceof MIRDelimiterNode && "*".equals(item.getName()))
			{
				for (MIRExpressionNode feature : ((MIRDelimiterNode) item).getExpressionNodeByPosition())
					outputs.add(new MIRStatementOutput(feature));
			}
			else if (table instanceof MIRClassifier && !(item instanceof MIROperatorNode && "=".equals(item.getName())))
			{
				// A value that is not an "=" assignment is matched to the table column at the next
				// position; assignments fall through and keep their own output.
				MIRStatementOutput output = new MIRStatementOutput(item);
				// position counts only these values, from 1: two values a and b against columns id
				// at 1 and name at 2 give outputs named id over a and name over b.
				MIRFeature column = getColumn((MIRClassifier) table, ++position);
				if (column != null)
				{
					// The column's name becomes the output's name and the value becomes its
					// source; without a positioned column, the value keeps its own name.
					MIRStatementOutput named = new MIRStatementOutput(column.getName(), true, false);
					named.add(output);
					output = named;
				}
				outputs.add(output);
			}
			else
				outputs.add(new MIRStatementOutput(item));
		}
	}

	/** The table an UPDATE or a MERGE writes: what the name of its UPDATE clause, or its alias, stands for. */
	private MIRElement getUpdatedTable()
	{
		// Returns null when the statement has no UPDATE clause or the clause is empty.
		MIRExpressionNode clause = statement.getExpressionNode("UPDATE");
		if (!(clause instanceof MIRDelimiterNode) || ((MIRDelimiterNode) clause).getExpressionNodeCount() == 0)
			return null;
		MIRExpressionNode table = ((MIRDelimiterNode) clause).getExpressionNodeByPosition().get(0);
		// For "t AS x" the name on the right, the alias, is what getTarget follows.
		if (table instanceof MIROperatorNode && "AS".equals(table.getName()))
			table = ((MIROperatorNode) table).getRightExpressionNode();
		return getTarget(table);
	}

	/** The column of a table at a position (from 1), where the table's columns have known positions. */
	private static MIRFeature getColumn(MIRClassifier pTable, int pPosition)
	{
		// Only features carrying lineage option 512 are matched by their position.
		for (MIRFeature feature : pTable.getFeatures())
			if (feature.hasLineageOption(512) && feature.getPosition() == pPosition)
				return feature;
		return null;
	}

	/**
	 * Passes the outputs of the statement up to the enclosing statement when it stands there
	 * directly or as an operand of a set operator (the query of an INSERT or a CREATE VIEW, the
	 * operands of a UNION). A statement inside a query node, such as a subquery or a derived table,
	 * passes its outputs through the features of that node instead.
	 */
	public void propagate()
	{
		if (parent == null)
			return;
		// The walk runs from this statement up to the enclosing one; reaching a null parent also
		// stops it, because null is not an expression node.
		for (MIRObject up = statement.getParent(); up != parent.statement; up = up.getParent())
		{
			// A query node on the path means a subquery or a derived table, whose outputs go
			// through its feature list instead of up to the enclosing statement.
			if (!(up instanceof MIRExpressionNode) || up instanceof MIRQueryNode)
				return;
		}
		parent.addOutputs(this);
	}

	private void addOutputs(MIRStatementDecor pChild)
	{
		// A child that collected the outputs of its own operands is replaced by those operands, so
		// nested set operators flatten into one set of source statements.
		if (pChild.outputStatementDecors.isEmpty())
			outputStatementDecors.add(pChild);
		else
			outputStatementDecors.addAll(pChild.outputStatementDecors);
		// The column list of an INSERT or a CREATE VIEW names the outputs by position
		MIRExpressionNode columns = statement.getExpressionNode("(");
		// Stays null unless this is an INSERT without a column list whose table already has
		// features.
		MIRDelimiterNode generated = null;
		MIRExpressionNode into = statement.getExpressionNode("INTO");
		// The first node of the INTO clause is taken as the written table.
		MIRExpressionNode target = into instanceof MIRDelimiterNode ? ((MIRDelimiterNode) into).getExpressionNodeByPosition().get(0) : null;
		MIRElement table = target instanceof MIRElementNode ? MIRDecorUtil.getLastReference((MIRElementNode) target) : null;
		if (columns == null && statement.getStatementType() == 2 && table instanceof MIRClassifier && ((MIRClassifier) table).getFeatureCount() > 0)
		{
			// an INSERT without one fills the columns of its table by position where they are known:
			// each output stands for a feature node built for it, which the lookup of the destination
			// takes by position; the columns of any other table keep the names of the outputs, or
			// their positions below
			generated = new MIRDelimiterNode();
			generated.setName("(");
			generated.setDelimiter(",");
			// The built list joins the statement's own nodes and is decorated as data, so the
			// features added to it later are reached like those of a written column list.
			MIRParserHelper.ADD_TO_PARENT(statement, generated, -1);
			decors.buildDecor(generated, true, false);
		}
		List<MIRExpressionNode> names = columns instanceof MIRDelimiterNode ? ((MIRDelimiterNode) columns).getExpressionNodeByPosition()
			: new ArrayList<MIRExpressionNode>();
		// the partition columns a PARTITION clause names without a value take the last outputs (of
		// a star not expanded, what it stands for is not known)
		MIRExpressionNode partition = statement.getExpressionNode("PARTITION");
		// Skipped when the child still has an unexpanded star, meaning a "*" output whose first
		// feature is a plain element node, because its column count is unknown.
		if (partition instanceof MIRDelimiterNode && pChild.outputs.stream().noneMatch(output -> "*".equals(output.getName()) && output.features.get(0).getElementType() == MIRElementType.ELEMENT_NODE))
		{
			List<MIRExpressionNode> dynamic = ((MIRDelimiterNode) partition).getExpressionNodeByPosition();
			// The names are copied before padding so that the column list's node list is not
			// padded itself.
			names = new ArrayList<MIRExpressionNode>(names);
			// Nulls pad the list so the partition names line up with the last outputs. For
			// example, 5 outputs, 2 listed columns and 2 partition names give [c1, c2, null, p1,
			// p2], and output 3 falls through to the later branches.
			while (names.size() < pChild.outputs.size() - dynamic.size())
				names.add(null);
			names.addAll(dynamic);
		}
		for (int i = 0; i < pChild.outputs.size(); i++)
		{
			MIRStatementOutput output = pChild.outputs.get(i);
			// When a first operand has already filled the outputs, a second operand of a UNION
			// with the same number of outputs adds each of its own at the same index.
			if (i < outputs.size())
				// a further operand of a set operator feeds the same output
				outputs.get(i).add(output);
			else if (i < names.size() && names.get(i) instanceof MIRElementNode)
			{
				MIRElementNode column = (MIRElementNode) names.get(i);
				// The child output now references the named column, and the statement's output
				// becomes that column.
				output.qualifyFeature(MIRDecorUtil.getLastPart(column));
				outputs.add(new MIRStatementOutput(column));
			}
			else if (generated != null)
			{
				// A feature node named after the output is added to the built list, which the
				// destination lookup then reads by position.
				MIRElementNode column = buildFeatureNode(generated, output.getName(), output.isQuoted(), null);
				// a name the list declares, as a written column list's: no condition reads the output through it
				column.setKind(MIRArgumentType.OUT);
				output.qualifyFeature(MIRDecorUtil.getLastPart(column));
				// The new output's only feature is the built column, and the child output reaches
				// it through the qualification above.
				MIRStatementOutput byPosition = new MIRStatementOutput(output.getName(), output.isQuoted(), output.hasStar());
				byPosition.features.add(column);
				outputs.add(byPosition);
			}
			else if (columns == null && statement.getStatementType() == 2 && output.features.get(0).getElementType() != MIRElementType.ELEMENT_NODE
				&& output.features.get(0).getElementType() != MIRElementType.OPERATION_NODE && !"OVER".equals(output.features.get(0).getName()))
			{
				// an unaliased expression that is neither a column nor a function call (a window
				// function too) is named by its position, such as ":2"
				MIRStatementOutput byPosition = new MIRStatementOutput(":" + (i + 1), false, output.hasStar());
				// The i + 1 makes the name count from 1, so the third unnamed expression becomes
				// ":3".
				byPosition.add(output);
				outputs.add(byPosition);
			}
			else
				outputs.add(new MIRStatementOutput(output));
		}
	}

	/**
	 * Passes the outputs of a statement, a query node, a list of features or what a name stands
	 * for to the feature list of a query node or a star: each output is referenced by the feature
	 * of the list at the same position (by position) or with the same name, a feature node being
	 * built where the list has none.
	 *
	 * @param pSource the statement, query node, feature list or name whose outputs are passed
	 * @param pTarget the feature list receiving them
	 * @param pQualifier the name qualifying the feature nodes built, or null
	 * @param pByPosition true to match the features of the list by position, false by name
	 * @return true when the source has outputs
	 */
	public boolean propagateFeatures(MIRExpressionNode pSource, MIRDelimiterNode pTarget, MIRElementNode pQualifier, boolean pByPosition)
	{
		// Sources without outputs, such as an undecorated statement or a name resolving to
		// nothing, or a missing target, return false and change nothing.
		List<MIRStatementOutput> sourceOutputs = getOutputs(pSource);
		if (sourceOutputs == null || sourceOutputs.isEmpty() || pTarget == null)
			return false;
		// the features of the list not matched yet, so that two outputs of one name get one each
		List<MIRExpressionNode> features = pTarget.getExpressionNodeByPosition();
		// Matched features are removed from this copy, so outputs id and id against a list holding
		// one id give that id to the first output and a new node to the second.
		List<MIRExpressionNode> unmatched = new ArrayList<MIRExpressionNode>(features);
		for (int i = 0; i < sourceOutputs.size(); i++)
		{
			MIRStatementOutput output = sourceOutputs.get(i);
			MIRElementNode feature = null;
			// By position, the feature at the same index is used only when it is a name; otherwise
			// a new node is built.
			if (pByPosition && i < features.size() && features.get(i) instanceof MIRElementNode)
				feature = (MIRElementNode) features.get(i);
			else if (!pByPosition)
				feature = findFeature(unmatched, output.getName(), output.isQuoted());
			if (feature == null)
				feature = buildFeatureNode(pTarget, output.getName(), output.isQuoted(), pQualifier);
			// A built node is not in the copy, so removing it changes nothing.
			unmatched.remove(feature);
			// The output is linked to the feature's last name part, which is how the feature comes
			// to reference the value.
			output.qualifyFeature(MIRDecorUtil.getLastPart(feature));
		}
		return true;
	}

	/**
	 * The outputs of a node: those of a decorated statement, or one for each feature of a query
	 * node, of a feature list, or of the query node or statement a name stands for.
	 */
	private List<MIRStatementOutput> getOutputs(MIRExpressionNode pSource)
	{
		// A name is first followed through its references to the query node or statement it stands
		// for.
		MIRElement source = pSource instanceof MIRElementNode ? getTarget(pSource) : pSource;
		if (source instanceof MIRStatementNode)
		{
			MIRDecor decor = decors.getDecor((MIRStatementNode) source);
			// A statement's outputs are returned as the live list, not a copy.
			return decor == null ? null : decor.getStatementDecor().outputs;
		}
		// Anything other than a statement, query node or delimiter, including a model classifier,
		// has no outputs here and gives null.
		MIRDelimiterNode features = source instanceof MIRQueryNode ? ((MIRQueryNode) source).getFeatureDelimiterNode()
			: source instanceof MIRDelimiterNode ? (MIRDelimiterNode) source : null;
		if (features == null)
			return null;
		List<MIRStatementOutput> list = new ArrayList<MIRStatementOutput>();
		// Each feature is wrapped in a new output, so these outputs are not kept between calls.
		for (MIRExpressionNode feature : features.getExpressionNodeByPosition())
			list.add(new MIRStatementOutput(feature));
		return list;
	}

	/**
	 * Builds a feature node in a feature list or a star.
	 *
	 * @param pTarget the feature list or star
	 * @param pName the name of the feature
	 * @param pQuoted true when the name is to be matched exactly
	 * @param pQualifier the name of the table the feature belongs to, or null
	 * @return the feature node, at the end of the list
	 */
	public MIRElementNode buildFeatureNode(MIRDelimiterNode pTarget, String pName, boolean pQuoted, MIRElementNode pQualifier)
	{
		// The new node is taken to have one name part, which receives the name and the quoting.
		MIRElementNode node = MIRParserHelper.CREATE_ELEMENT_NODE(null);
		MIRElementNamePart part = MIRDecorUtil.getLastPart(node);
		node.setName(pName);
		part.setName(pName);
		part.setQuoted(pQuoted);
		MIRElementNamePart qualifier = pQualifier != null ? MIRDecorUtil.getLastPart(pQualifier) : null;
		// An empty qualifier or a star qualifier is skipped, leaving the feature unqualified.
		if (qualifier != null && !qualifier.getName().isEmpty() && !"*".equals(qualifier.getName()))
		{
			// the feature is named through its table: "o.*" gives "o.price"
			MIRElementNode table = MIRParserHelper.CREATE_ELEMENT_NODE(null);
			table.setName(qualifier.getName());
			MIRDecorUtil.getLastPart(table).setName(qualifier.getName());
			MIRDecorUtil.getLastPart(table).setQuoted(qualifier.getQuoted());
			// The feature node's name gets a leading dot before it is merged into the table node,
			// and the merged table node is what gets returned.
			node.setName("." + pName);
			MIRParserHelper.MERGE(table, node);
			node = table;
		}
		// The position is the list size before the add, so positions count from 0 in list order.
		node.setPosition((short) pTarget.getExpressionNodeCount());
		MIRParserHelper.SET_ELEMENT_NODE_TYPE(node, MIRElementType.FEATURE);
		pTarget.addExpressionNode(node);
		// Recording the node here is what makes MIRDecor.isGenerated true for it.
		generatedFeatures.add(node);
		return node;
	}

	// - Names -----------------------------------------------------------------
	/**
	 * Binds the table part of a name to the table or alias of the scope it names: the qualifier of
	 * a column ("o" of "o.price"), a table that a WITH clause defines, or the table of a star.
	 *
	 * @param pNode the name
	 * @param pVariables the variables in scope
	 * @param pIsStar true for the table of a star: "*" alone stands for the only table of the scope
	 * @return the table or alias of the scope the name is bound to, or null
	 */
	public MIRElementNode qualifyClassifier(MIRElementNode pNode, MIRVariables pVariables, boolean pIsStar)
	{
		List<MIRElementNamePart> parts = pNode.getElementNamePartByPosition();
		if (parts.isEmpty())
			return null;
		MIRElementNamePart last = parts.get(parts.size() - 1);
		// For a column, only a name of at least two parts has a qualifier, namely the
		// second-to-last part.
		if (pNode.getDestinationElementType() == MIRElementType.FEATURE)
		{
			if (parts.size() < 2)
				return null;
			MIRElementNamePart qualifier = parts.get(parts.size() - 2);
			MIRElementNode table = findScopeItem(qualifier, pNode);
			// The containment check keeps a repeated decoration from adding the same reference
			// twice.
			if (table != null && !qualifier.containsReferencedElement(table))
				qualifier.addReferencedElement(table);
			return table;
		}
		// A bare "*" takes the only table of the nearest scope; a named star's table is matched by
		// its last part, and no reference is added.
		if (pIsStar)
			return "*".equals(last.getName()) ? getSingleScopeItem() : findScopeItem(last, pNode);
		// A one-part table name binds only to a table a WITH clause defines, so a model table name
		// stays unbound for the analyzer.
		if (parts.size() == 1)
		{
			MIRElementNode table = findDefinedTable(last, pNode);
			if (table != null)
				last.addReferencedElement(table);
			return table;
		}
		return null;
	}

	/**
	 * Binds a column name to a feature of a subquery, a derived table or a table a WITH clause
	 * defines, or, in a clause that may name the outputs (ORDER BY, HAVING), to a name of the select
	 * list. A name of a table of the model is left to the lookup of the analyzer.
	 *
	 * @param pNode the column name
	 * @param pModify true in a clause that may name the outputs of the statement
	 * @param pVariables the variables in scope
	 */
	public void qualifyFeature(MIRElementNode pNode, boolean pModify, MIRVariables pVariables)
	{
		List<MIRElementNamePart> parts = pNode.getElementNamePartByPosition();
		if (parts.isEmpty())
			return;
		MIRElementNamePart last = parts.get(parts.size() - 1);
		// A name that already references something is left alone, which makes a repeated call
		// harmless.
		if (last.getReferencedElementCount() > 0)
			return;
		MIRElementNode feature = null;
		if (parts.size() > 1)
		{
			MIRElementNode table = findScopeItem(parts.get(parts.size() - 2), pNode);
			// Only a qualifier resolving to a query node yields a feature; a model table gives
			// null, and the lookup is left to the analyzer.
			if (table != null)
				feature = findFeature(getTarget(table), last);
		}
		else
		{
			// Select-list names come first, so "ORDER BY total" binds to the select item aliased
			// total before any table column; the name itself is skipped.
			if (pModify)
			{
				for (MIRElementNode name : elementNodes)
					if (name != pNode && name.getDestinationElementType() == MIRElementType.FEATURE && matches(MIRDecorUtil.getLastPart(name), last))
					{
						feature = name;
						break;
					}
			}
			// The first statement with any FROM tables ends the search even if nothing matched, so
			// outer scopes are consulted only when the inner statements have no tables.
			for (MIRStatementDecor decor = this; feature == null && decor != null; decor = decor.parent)
			{
				List<MIRElementNode> items = decor.getScopeItems();
				for (MIRElementNode table : items)
				{
					feature = findFeature(getTarget(table), last);
					if (feature != null)
						break;
				}
				if (!items.isEmpty())
					break;
			}
		}
		if (feature != null)
			last.addReferencedElement(feature);
	}

	/**
	 * Lists the classifiers in which a name is looked up: those of the table its qualifier names,
	 * or, for a name without qualifier, those of every table in scope.
	 *
	 * @param pNode the name: a column, or the table of a star
	 * @param pQualifiers receives the classifiers
	 */
	public void buildQualifierList(MIRElementNode pNode, Collection<MIRClassifier> pQualifiers)
	{
		List<MIRElementNamePart> parts = pNode.getElementNamePartByPosition();
		MIRElementNamePart qualifier = null;
		// A column's qualifier is its second-to-last part, while a star's table is its last part
		// unless that part is "*".
		if (pNode.getDestinationElementType() == MIRElementType.FEATURE && parts.size() > 1)
			qualifier = parts.get(parts.size() - 2);
		else if (pNode.getDestinationElementType() != MIRElementType.FEATURE && !parts.isEmpty() && !"*".equals(parts.get(parts.size() - 1).getName()))
			qualifier = parts.get(parts.size() - 1);
		if (qualifier != null)
		{
			MIRElementNode table = findScopeItem(qualifier, pNode);
			if (table != null)
				addClassifiers(table, pQualifiers);
			// A qualifier that names no table in scope adds nothing, and the code does not fall
			// back to all tables.
			return;
		}
		// Without a qualifier, every table of the nearest non-empty scope is added, one statement
		// level only.
		for (MIRStatementDecor decor = this; decor != null; decor = decor.parent)
		{
			List<MIRElementNode> items = decor.getScopeItems();
			for (MIRElementNode table : items)
				addClassifiers(table, pQualifiers);
			if (!items.isEmpty())
				return;
		}
	}

	// - Scope -----------------------------------------------------------------
	/**
	 * The tables of the FROM clauses of the statement: an alias for an aliased table, the name of
	 * a derived table, the name of a table.
	 */
	private List<MIRElementNode> getScopeItems()
	{
		List<MIRElementNode> items = new ArrayList<MIRElementNode>();
		// The scope is recomputed from the clauses on every call, so names added to the clauses
		// later are seen.
		for (MIRExpressionNode clause : statement.getExpressionNodeByPosition())
			if (clause instanceof MIRDelimiterNode && SCOPE_CLAUSES.contains(clause.getName()))
				collectScopeItems(clause, items);
		return items;
	}

	private static void collectScopeItems(MIRExpressionNode pNode, List<MIRElementNode> pItems)
	{
		if (pNode instanceof MIRElementNode)
			pItems.add((MIRElementNode) pNode);
		else if (pNode instanceof MIRQueryNode)
		{
			// A query node counts through its classifier name, its alias; one without a name adds
			// nothing.
			if (((MIRQueryNode) pNode).getClassifierElementNode() != null)
				pItems.add(((MIRQueryNode) pNode).getClassifierElementNode());
		}
		else if (pNode instanceof MIROperatorNode)
		{
			MIROperatorNode operator = (MIROperatorNode) pNode;
			// An aliased table is represented by its alias alone, so the alias hides the table
			// name it renames.
			if ("AS".equals(operator.getName()))
				collectScopeItems(operator.getRightExpressionNode(), pItems);
			else
			{
				// a join holds its two tables
				collectScopeItems(operator.getLeftExpressionNode(), pItems);
				collectScopeItems(operator.getRightExpressionNode(), pItems);
			}
		}
		else if (pNode instanceof MIRDelimiterNode)
		{
			for (MIRExpressionNode child : ((MIRDelimiterNode) pNode).getExpressionNodeByPosition())
				collectScopeItems(child, pItems);
		}
	}

	/** The table of the scope a qualifier names, in this statement or the enclosing ones. */
	private MIRElementNode findScopeItem(MIRElementNamePart pName, MIRElementNode pExcluded)
	{
		// The nearest scope is searched first, so an inner alias shadows an outer one of the same
		// name; the excluded node keeps a name from matching itself.
		for (MIRStatementDecor decor = this; decor != null; decor = decor.parent)
		{
			for (MIRElementNode table : decor.getScopeItems())
				if (table != pExcluded && matches(MIRDecorUtil.getLastPart(table), pName))
					return table;
		}
		return null;
	}

	/** The only table of the nearest scope, or null when it holds several. */
	private MIRElementNode getSingleScopeItem()
	{
		for (MIRStatementDecor decor = this; decor != null; decor = decor.parent)
		{
			List<MIRElementNode> items = decor.getScopeItems();
			// Several tables make a bare star ambiguous: FROM a, b gives null.
			if (!items.isEmpty())
				return items.size() == 1 ? items.get(0) : null;
		}
		return null;
	}

	/** The table a WITH clause of this statement or an enclosing one defines with that name. */
	private MIRElementNode findDefinedTable(MIRElementNamePart pName, MIRElementNode pExcluded)
	{
		for (MIRStatementDecor decor = this; decor != null; decor = decor.parent)
		{
			for (MIRElementNode name : decor.elementNodes)
			{
				MIRObject definition = name.getParent();
				// Only classifier names whose parent operator sits directly in a WITH delimiter
				// count as defined tables.
				if (name != pExcluded && name.getDestinationElementType() == MIRElementType.CLASSIFIER && definition instanceof MIROperatorNode
					&& definition.getParent() instanceof MIRDelimiterNode && "WITH".equals(((MIRDelimiterNode) definition.getParent()).getName())
					&& matches(MIRDecorUtil.getLastPart(name), pName))
					return name;
			}
		}
		return null;
	}

	/**
	 * What a name stands for, following the names it references: a classifier, a query node, a
	 * statement, or the last name when it references nothing.
	 */
	private static MIRElement getTarget(MIRElement pElement)
	{
		MIRElement element = pElement;
		// The walk follows each name to the element its last part references, for example alias to
		// table name to classifier, and stops at a non-name or a name without references.
		// MAX_REFERENCES ends it even if the references form a cycle.
		for (int i = 0; i < MAX_REFERENCES && element instanceof MIRElementNode; i++)
		{
			MIRElement next = MIRDecorUtil.getLastReference((MIRElementNode) element);
			if (next == null)
				break;
			element = next;
		}
		return element;
	}

	/** Adds the classifiers a table name stands for. */
	private static void addClassifiers(MIRElementNode pTable, Collection<MIRClassifier> pClassifiers)
	{
		MIRElementNode node = pTable;
		for (int i = 0; i < MAX_REFERENCES; i++)
		{
			MIRElementNamePart part = MIRDecorUtil.getLastPart(node);
			if (part == null)
				return;
			MIRElement next = null;
			for (MIRElement element : part.getReferencedElements())
			{
				// Every classifier referenced by the part is added, without duplicates, but only
				// the first referenced name is followed further.
				if (element instanceof MIRClassifier && !pClassifiers.contains(element))
					pClassifiers.add((MIRClassifier) element);
				else if (element instanceof MIRElementNode && next == null)
					next = element;
			}
			// The walk ends when no further name is referenced, or after MAX_REFERENCES steps.
			if (next == null)
				return;
			node = (MIRElementNode) next;
		}
	}

	/** The feature of a query node with the name of a name part. */
	private static MIRElementNode findFeature(MIRElement pTarget, MIRElementNamePart pName)
	{
		// Only query nodes with a feature list have features to bind; anything else gives null.
		if (!(pTarget instanceof MIRQueryNode) || ((MIRQueryNode) pTarget).getFeatureDelimiterNode() == null)
			return null;
		return findFeature(((MIRQueryNode) pTarget).getFeatureDelimiterNode().getExpressionNodeByPosition(), pName.getName(), pName.getQuoted());
	}

	private static MIRElementNode findFeature(List<MIRExpressionNode> pFeatures, String pName, boolean pQuoted)
	{
		for (MIRExpressionNode feature : pFeatures)
		{
			MIRElementNamePart part = feature instanceof MIRElementNode ? MIRDecorUtil.getLastPart((MIRElementNode) feature) : null;
			if (part != null && matches(part.getName(), part.getQuoted(), pName, pQuoted))
				return (MIRElementNode) feature;
		}
		return null;
	}

	private static boolean matches(MIRElementNamePart pPart, MIRElementNamePart pName)
	{
		return pPart != null && matches(pPart.getName(), pPart.getQuoted(), pName.getName(), pName.getQuoted());
	}

	/** Names match exactly when one of them is quoted, otherwise whatever their case. */
	private static boolean matches(String pName1, boolean pQuoted1, String pName2, boolean pQuoted2)
	{
		// "Price" and an unquoted "PRICE" match, but if either one is quoted they do not.
		return pQuoted1 || pQuoted2 ? pName1.equals(pName2) : pName1.equalsIgnoreCase(pName2);
	}
}
