/*
 * Turns an ANTLR parse tree of a Scala script into the analyzer's Node tree, each visit method
 * returning the node for its rule. Statements met in sequence are chained with addSibling and only
 * the first is returned. Infix operators and argument lists become NodeOperation calls inside a
 * NodeLiteral, and a body's last expression becomes a RETURN. The overridden visit maps a null
 * tree to null, so optional sub-rules are visited without checks.
 */
package MITI.code.parser.scala;

import MITI.code.astree.Node;
import MITI.code.astree.NodeCompound;
import MITI.code.astree.NodeLiteral;
import MITI.code.astree.NodeLiteralPart;
import MITI.code.astree.NodeLiteralType;
import MITI.code.astree.NodeOperation;
import MITI.code.astree.NodeOperator;
import MITI.code.astree.NodeStatement;
import MITI.code.astree.NodeStatementTypes;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Builds the code tree of a Scala script, in the shapes Python3VisitorImpl gives Python: packages
 * and classes are statements holding a compound, a definition is a function statement whose
 * compound holds the parameters and the body, a value definition is an "=" operator, a dotted
 * expression is a literal of name parts and calls, a typed name is a declaration operator.
 */
public class ScalaVisitorImpl extends ScalaBaseVisitor<Node>
{
	/**
	 * Returns the first top-level node, the rest reachable as its siblings; once a package clause
	 * is met, every later node becomes a child of that package's compound, so "package a; class B"
	 * gives one PACKAGE_DEF holding B.
	 */
	@Override
	public Node visitCompilationUnit(ScalaParser.CompilationUnitContext ctx)
	{
		Node first = null;
		Node last = null;
		NodeCompound pkg = null;
		for (ParseTree child : ctx.children)
		{
			Node node = visit(child);
			if (node == null)
				continue;
			if (pkg != null)
			{
				// the statements after a package clause belong to the package
				pkg.addChild(node);
				continue;
			}
			if (child instanceof ScalaParser.PackageClauseContext)
				pkg = (NodeCompound) node.getChild(0);
			if (first == null)
				first = node;
			else
				last.addSibling(node);
			last = node;
		}
		return first;
	}

	@Override
	public Node visitPackageClause(ScalaParser.PackageClauseContext ctx)
	{
		NodeStatement stm = new NodeStatement(NodeStatementTypes.PACKAGE_DEF, ctx);
		stm.addChild(new NodeCompound(ctx.qualId().getText(), ctx));
		return stm;
	}

	@Override
	public Node visitImportClause(ScalaParser.ImportClauseContext ctx)
	{
		Node first = null;
		for (ScalaParser.ImportExprContext expr : ctx.importExpr())
		{
			Node node = visit(expr);
			if (first == null)
				first = node;
			else
				first.addSibling(node);
		}
		return first;
	}

	/**
	 * "import a.b.C" imports C of a.b, "import a.b._" everything of a.b, and
	 * "import a.b.{C, D => E}" C and D as E.
	 */
	@Override
	public Node visitImportExpr(ScalaParser.ImportExprContext ctx)
	{
		NodeStatement stm = new NodeStatement(NodeStatementTypes.IMPORT, ctx);
		NodeCompound cmp = new NodeCompound("", ctx);
		List<TerminalNode> names = ctx.qualId().NAME();
		NodeLiteral pkg = new NodeLiteral(ctx);
		// For "import a.b.C" the expression is only its qualId, one child, so count is 2: a and b
		// form the package and C is imported by name; with "._" or braces every qualId name is the
		// package.
		int count = ctx.importSelector().isEmpty() && ctx.getChildCount() == 1 ? names.size() - 1 : names.size();
		for (int i = 0; i < count; i++)
			pkg.addChild(new NodeLiteralPart(NodeLiteralType.IDENTIFIER, names.get(i).getText(), ctx));
		cmp.addChild(pkg);
		if (ctx.getChildCount() == 1)
			cmp.addParameter(literal(NodeLiteralType.IDENTIFIER, names.get(names.size() - 1).getText(), ctx));
		else if (ctx.importSelector().isEmpty())
			cmp.addParameter(literal(NodeLiteralType.IDENTIFIER, "*", ctx));
		for (ScalaParser.ImportSelectorContext selector : ctx.importSelector())
		{
			// A selector with no NAME is "*", a lone name is imported as is, and "D => E" becomes
			// an AS operator of the original and new name; a one-name selector with more children
			// adds nothing.
			if (selector.NAME().isEmpty())
				cmp.addParameter(literal(NodeLiteralType.IDENTIFIER, "*", selector));
			else if (selector.NAME().size() == 1 && selector.getChildCount() == 1)
				cmp.addParameter(literal(NodeLiteralType.IDENTIFIER, selector.NAME(0).getText(), selector));
			else if (selector.NAME().size() == 2)
			{
				NodeOperator alias = new NodeOperator("AS", selector);
				alias.addChild(literal(NodeLiteralType.IDENTIFIER, selector.NAME(0).getText(), selector));
				alias.addChild(literal(NodeLiteralType.IDENTIFIER, selector.NAME(1).getText(), selector));
				cmp.addParameter(alias);
			}
		}
		stm.addChild(cmp);
		return stm;
	}

	@Override
	public Node visitTopStat(ScalaParser.TopStatContext ctx)
	{
		// Only the last child is visited; anything before it in the rule adds nothing to the tree.
		return visit(lastChild(ctx));
	}

	@Override
	public Node visitTemplateStat(ScalaParser.TemplateStatContext ctx)
	{
		return visit(lastChild(ctx));
	}

	@Override
	public Node visitStat(ScalaParser.StatContext ctx)
	{
		ParseTree last = lastChild(ctx);
		Node node = visit(last);
		// A bare expression is wrapped in an EXPRESSION statement, the wrapper addBody looks for
		// to find the value to return; a node that already is a statement, such as a RETURN, is
		// kept.
		if (last instanceof ScalaParser.ExprContext && !(node instanceof NodeStatement))
		{
			NodeStatement stm = new NodeStatement(NodeStatementTypes.EXPRESSION, ctx);
			stm.addChild(node);
			return stm;
		}
		return node;
	}

	@Override
	public Node visitObjectDef(ScalaParser.ObjectDefContext ctx)
	{
		return classStatement(ctx.NAME().getText(), ctx.extendsClause(), ctx.templateBody(), ctx);
	}

	@Override
	public Node visitClassDef(ScalaParser.ClassDefContext ctx)
	{
		return classStatement(ctx.NAME().getText(), ctx.extendsClause(), ctx.templateBody(), ctx);
	}

	@Override
	public Node visitTraitDef(ScalaParser.TraitDefContext ctx)
	{
		return classStatement(ctx.NAME().getText(), ctx.extendsClause(), ctx.templateBody(), ctx);
	}

	private Node classStatement(String name, ScalaParser.ExtendsClauseContext parents, ScalaParser.TemplateBodyContext body, ParserRuleContext ctx)
	{
		// Object, class and trait share one shape: a compound named after the type, with one
		// parameter per parent type and one child per body statement.
		NodeStatement stm = new NodeStatement(NodeStatementTypes.CLASS_DEF, ctx);
		NodeCompound cmp = new NodeCompound(name, ctx);
		if (parents != null)
		{
			for (ScalaParser.Type_Context type : parents.type_())
				cmp.addParameter(literal(NodeLiteralType.IDENTIFIER, typeName(type), type));
		}
		if (body != null)
		{
			for (ScalaParser.TemplateStatContext stat : body.templateStat())
				cmp.addChild(visit(stat));
		}
		stm.addChild(cmp);
		return stm;
	}

	/**
	 * A definition: its parameters as declarations, and its body, whose value is the result.
	 */
	@Override
	public Node visitDefDef(ScalaParser.DefDefContext ctx)
	{
		NodeStatement stm = new NodeStatement(NodeStatementTypes.FUNCTION_DEF, ctx);
		NodeCompound cmp = new NodeCompound(ctx.NAME().getText(), ctx);
		// Parameter clauses are flattened, so "def f(a: Int)(b: Int)" gets parameters a then b.
		for (ScalaParser.ParamClauseContext clause : ctx.paramClause())
		{
			for (ScalaParser.ParamContext param : clause.param())
				cmp.addParameter(declare(param.type_(), param.NAME().getText(), param));
		}
		addBody(cmp, ctx.expr() != null ? ctx.expr() : ctx.block(), ctx);
		stm.addChild(cmp);
		return stm;
	}

	/**
	 * The body of a definition or a lambda: the statements of a block, the last one returning
	 * its value, or one returned expression.
	 */
	private void addBody(NodeCompound cmp, ParserRuleContext body, ParserRuleContext ctx)
	{
		if (body == null)
			return;
		// An expression that is a block wrapped in single-child rules counts as that block, so
		// "def f = { a; b }" expands into its statements.
		ScalaParser.BlockContext block = body instanceof ScalaParser.BlockContext ? (ScalaParser.BlockContext) body : blockOf(body);
		// A block of case clauses is not expanded; it takes the single-RETURN path, where
		// visitBlock makes it a LAMBDA.
		if (block != null && block.caseClause().isEmpty())
		{
			List<ScalaParser.StatContext> stats = block.stat();
			for (int i = 0; i < stats.size(); i++)
			{
				Node node = visit(stats.get(i));
				// Only a last statement of type EXPRESSION becomes a RETURN of its inner node: in
				// "{ log(); x + 1 }" log() stays a statement and x + 1 is returned.
				if (i == stats.size() - 1 && node instanceof NodeStatement && ((NodeStatement) node).getType() == NodeStatementTypes.EXPRESSION)
				{
					NodeStatement ret = new NodeStatement(NodeStatementTypes.RETURN, ctx);
					ret.addChild(node.getChild(0));
					node = ret;
				}
				cmp.addChild(node);
			}
			return;
		}
		// Any other body, a plain expression or a case-clause block, becomes one RETURN of its
		// visited node.
		NodeStatement ret = new NodeStatement(NodeStatementTypes.RETURN, ctx);
		ret.addChild(visit(body));
		cmp.addChild(ret);
	}

	/** The block an expression is made of, or null. */
	private static ScalaParser.BlockContext blockOf(ParserRuleContext expr)
	{
		ParserRuleContext current = expr;
		// Walks down through rules whose only child is a rule, returning the first BlockContext;
		// the start node is never tested, and a branch or terminal child ends the walk with null.
		while (current != null && current.getChildCount() == 1 && current.getChild(0) instanceof ParserRuleContext)
		{
			current = (ParserRuleContext) current.getChild(0);
			if (current instanceof ScalaParser.BlockContext)
				return (ScalaParser.BlockContext) current;
		}
		return null;
	}

	@Override
	public Node visitValDef(ScalaParser.ValDefContext ctx)
	{
		NodeStatement stm = new NodeStatement(NodeStatementTypes.EXPRESSION, ctx);
		NodeOperator assign = new NodeOperator("=", ctx);
		// A typed single name becomes a declaration, "val n: Int = 1" giving =(n: Int, 1); a tuple
		// adds one child per part, so "val (a, b) = p" has children a, b, p.
		if (ctx.type_() != null && ctx.pattern().NAME() != null)
			assign.addChild(declare(ctx.type_(), ctx.pattern().NAME().getText(), ctx));
		else if (!ctx.pattern().pattern().isEmpty())
		{
			// "val (a, b) = ..." assigns each name of the tuple
			for (ScalaParser.PatternContext part : ctx.pattern().pattern())
				assign.addChild(visit(part));
		}
		else
			assign.addChild(visit(ctx.pattern()));
		assign.addChild(visit(ctx.expr()));
		stm.addChild(assign);
		return stm;
	}

	@Override
	public Node visitPattern(ScalaParser.PatternContext ctx)
	{
		if (ctx.NAME() != null)
			return literal(NodeLiteralType.IDENTIFIER, ctx.NAME().getText(), ctx);
		// A pattern with neither a name nor subpatterns is named "_"; subpatterns become a "()"
		// operator, nested as deep as the pattern is.
		if (ctx.pattern().isEmpty())
			return literal(NodeLiteralType.IDENTIFIER, "_", ctx);
		NodeOperator tuple = new NodeOperator("()", ctx);
		for (ScalaParser.PatternContext part : ctx.pattern())
			tuple.addChild(visit(part));
		return tuple;
	}

	/** name: Type, as a declaration whose first child is the type and whose type arguments are options. */
	private Node declare(ScalaParser.Type_Context type, String name, ParserRuleContext ctx)
	{
		NodeOperator declare = new NodeOperator(NodeOperator.DECLARE, ctx);
		// For "xs: List[Int]" the declaration's first child is compound "List" with option Int,
		// and its second the identifier xs.
		NodeCompound typeNode = new NodeCompound(typeName(type), type);
		if (type.simpleType() != null)
		{
			for (ScalaParser.Type_Context argument : type.simpleType().type_())
				typeNode.addOption(literal(NodeLiteralType.IDENTIFIER, typeName(argument), argument));
		}
		declare.addChild(typeNode);
		declare.addChild(literal(NodeLiteralType.IDENTIFIER, name, ctx));
		return declare;
	}

	private static String typeName(ScalaParser.Type_Context type)
	{
		// A simple type gives the text of its qualId only, without the type arguments held in its
		// type_ list; any other type form gives its whole text.
		return type.simpleType() != null ? type.simpleType().qualId().getText() : type.getText();
	}

	@Override
	public Node visitLambdaExpr(ScalaParser.LambdaExprContext ctx)
	{
		NodeStatement stm = new NodeStatement(NodeStatementTypes.LAMBDA, ctx);
		NodeCompound cmp = new NodeCompound("", ctx);
		ScalaParser.LambdaParamsContext params = ctx.lambdaParams();
		// Listed parameters become declarations when typed, otherwise identifiers, named by their
		// first child's text; a list with no lambdaParam but one child, as in "x => x + 1", is
		// that single name.
		if (!params.lambdaParam().isEmpty())
		{
			for (ScalaParser.LambdaParamContext param : params.lambdaParam())
				cmp.addParameter(param.type_() != null ? declare(param.type_(), param.getChild(0).getText(), param) : literal(NodeLiteralType.IDENTIFIER, param.getChild(0).getText(), param));
		}
		else if (params.getChildCount() == 1)
			cmp.addParameter(literal(NodeLiteralType.IDENTIFIER, params.getText(), params));
		addBody(cmp, ctx.expr(), ctx);
		stm.addChild(cmp);
		return stm;
	}

	@Override
	public Node visitIfExpr(ScalaParser.IfExprContext ctx)
	{
		// The "if" compound holds expr 1 and, when a third expression exists, an "else" compound
		// holds expr 2; expr 0 gets no node.
		NodeStatement stm = new NodeStatement(NodeStatementTypes.COMPOUND, ctx);
		NodeCompound then = new NodeCompound("if", null);
		then.addChild(visit(ctx.expr(1)));
		stm.addChild(then);
		if (ctx.expr().size() > 2)
		{
			NodeCompound otherwise = new NodeCompound("else", null);
			otherwise.addChild(visit(ctx.expr(2)));
			stm.addChild(otherwise);
		}
		return stm;
	}

	@Override
	public Node visitWhileExpr(ScalaParser.WhileExprContext ctx)
	{
		return compound("while", ctx.expr(1), ctx);
	}

	@Override
	public Node visitForExpr(ScalaParser.ForExprContext ctx)
	{
		return compound("for", ctx.expr(), ctx);
	}

	@Override
	public Node visitTryExpr(ScalaParser.TryExprContext ctx)
	{
		return compound("try", ctx.expr(0), ctx);
	}

	private Node compound(String name, ParserRuleContext body, ParserRuleContext ctx)
	{
		NodeStatement stm = new NodeStatement(NodeStatementTypes.COMPOUND, ctx);
		NodeCompound cmp = new NodeCompound(name, null);
		cmp.addChild(visit(body));
		stm.addChild(cmp);
		return stm;
	}

	@Override
	public Node visitReturnExpr(ScalaParser.ReturnExprContext ctx)
	{
		NodeStatement stm = new NodeStatement(NodeStatementTypes.RETURN, ctx);
		stm.addChild(visit(ctx.expr()));
		return stm;
	}

	@Override
	public Node visitAssignExpr(ScalaParser.AssignExprContext ctx)
	{
		Node node = visit(ctx.infixExpr());
		// Without "= expr" the infix expression's node is returned unwrapped; otherwise "=" holds
		// the target then the value.
		if (ctx.expr() == null)
			return node;
		NodeOperator assign = new NodeOperator("=", ctx);
		assign.addChild(node);
		assign.addChild(visit(ctx.expr()));
		return assign;
	}

	/**
	 * An infix operator is a call of that method on its left operand, as Scala defines it, applied
	 * from the left: a + b - c gives a.+(b).-(c).
	 */
	@Override
	public Node visitInfixExpr(ScalaParser.InfixExprContext ctx)
	{
		// For "a + b - c", a comes back as NodeLiteral[a] and each step appends an operation named
		// by the operator with the right operand as argument, giving [a, +(b), -(c)]; operators
		// chain strictly left to right here.
		Node node = visit(ctx.prefixExpr(0));
		for (int i = 1; i < ctx.prefixExpr().size(); i++)
		{
			// A left operand that is not a NodeLiteral, such as a prefix operator or a tuple, is
			// first wrapped in a new literal.
			NodeLiteral literal = node instanceof NodeLiteral ? (NodeLiteral) node : new NodeLiteral(ctx);
			if (literal != node)
				literal.addChild(node);
			NodeOperation operation = new NodeOperation(ctx);
			operation.addChild(new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.operator(i - 1).getText(), ctx));
			operation.addArgument(visit(ctx.prefixExpr(i)));
			literal.addChild(operation);
			node = literal;
		}
		return node;
	}

	@Override
	public Node visitPrefixExpr(ScalaParser.PrefixExprContext ctx)
	{
		Node node = visit(ctx.simpleExpr());
		if (ctx.getChildCount() == 1)
			return node;
		// The operator is named by the first token, e.g. "-" for -x, with the operand as its only
		// child.
		NodeOperator operator = new NodeOperator(ctx.getChild(0).getText(), ctx);
		operator.addChild(node);
		return operator;
	}

	/**
	 * A primary and its selectors as one literal: each ".name" is a name part, each argument list
	 * a call of the name part before it.
	 */
	@Override
	public Node visitSimpleExpr(ScalaParser.SimpleExprContext ctx)
	{
		Node atom = visit(ctx.primary());
		// A primary with no selectors is returned as is unless it is a bare name part, which is
		// wrapped so a lone name reaches callers as a NodeLiteral.
		if (ctx.selector().isEmpty() && !(atom instanceof NodeLiteralPart))
			return atom;
		NodeLiteral literal = atom instanceof NodeLiteral ? (NodeLiteral) atom : new NodeLiteral(ctx);
		if (literal != atom)
			literal.addChild(atom);
		Node current = literal.getChildCount() > 0 ? literal.getChild(literal.getChildCount() - 1) : atom;
		for (ScalaParser.SelectorContext selector : ctx.selector())
		{
			Node node;
			if (selector.NAME() != null)
				node = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, selector.NAME().getText(), selector);
			else if (selector.argumentExprs() != null)
			{
				// An argument list takes the name part just before it as its child, making "f(x)"
				// a call of f; in "f(x)(y)" the second operation gets no name.
				node = call(selector.argumentExprs());
				if (current instanceof NodeLiteralPart)
					node.addChild(current);
			}
			else
				continue;
			literal.addChild(node);
			current = node;
		}
		return literal;
	}

	@Override
	public Node visitPrimary(ScalaParser.PrimaryContext ctx)
	{
		if (ctx.NAME() != null)
			return new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME().getText(), ctx);
		if (ctx.literal() != null)
			return visit(ctx.literal());
		if (ctx.block() != null)
			return visit(ctx.block());
		if (ctx.INTERPOLATED() != null)
		{
			// s"..." and $"..." call the interpolator with the string
			String text = ctx.INTERPOLATED().getText();
			// The text before the first quote names the interpolator, s for s"hi $x"; the rest,
			// unquoted, is one STRING argument, so embedded expressions are not parsed here.
			int quote = text.indexOf('"');
			NodeLiteral literal = new NodeLiteral(ctx);
			NodeOperation operation = new NodeOperation(ctx);
			operation.addChild(new NodeLiteralPart(NodeLiteralType.IDENTIFIER, text.substring(0, quote), ctx));
			operation.addArgument(literal(NodeLiteralType.STRING, unquote(text.substring(quote)), ctx));
			literal.addChild(operation);
			return literal;
		}
		String first = ctx.getChild(0).getText();
		if ("new".equals(first))
		{
			NodeLiteral literal = new NodeLiteral(ctx);
			// "new T(args)" becomes one operation whose child is the type name and whose arguments
			// are the constructor's; with no argument list it has none.
			NodeLiteralPart type = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, typeName(ctx.type_()), ctx);
			NodeOperation operation = ctx.argumentExprs() != null ? call(ctx.argumentExprs()) : new NodeOperation(ctx);
			operation.addChild(type);
			literal.addChild(operation);
			return literal;
		}
		if ("(".equals(first))
		{
			if (ctx.expr().size() == 1)
				return visit(ctx.expr(0));
			NodeOperator tuple = new NodeOperator("()", ctx);
			for (ScalaParser.ExprContext expr : ctx.expr())
				tuple.addChild(visit(expr));
			return tuple;
		}
		return new NodeLiteralPart(NodeLiteralType.IDENTIFIER, first, ctx);
	}

	private NodeOperation call(ScalaParser.ArgumentExprsContext ctx)
	{
		NodeOperation operation = new NodeOperation(ctx);
		// A block argument, as in "f { ... }", is the call's only argument.
		if (ctx.block() != null)
		{
			operation.addArgument(visit(ctx.block()));
			return operation;
		}
		for (ScalaParser.ArgContext arg : ctx.arg())
		{
			// A named argument "n = v" becomes an AS operator of name and value, the shape import
			// aliases use.
			if (arg.NAME() != null)
			{
				NodeOperator named = new NodeOperator("AS", arg);
				named.addChild(literal(NodeLiteralType.IDENTIFIER, arg.NAME().getText(), arg));
				named.addChild(visit(arg.expr()));
				operation.addArgument(named);
			}
			else
				operation.addArgument(visit(arg.expr()));
		}
		return operation;
	}

	/** A block: a lambda of case clauses, or its statements as a compound. */
	@Override
	public Node visitBlock(ScalaParser.BlockContext ctx)
	{
		NodeCompound cmp = new NodeCompound("", ctx);
		// Every case clause's statements are flattened into one compound under a LAMBDA; the case
		// patterns get no node.
		if (!ctx.caseClause().isEmpty())
		{
			NodeStatement stm = new NodeStatement(NodeStatementTypes.LAMBDA, ctx);
			for (ScalaParser.CaseClauseContext clause : ctx.caseClause())
			{
				for (ScalaParser.StatContext stat : clause.stat())
					cmp.addChild(visit(stat));
			}
			stm.addChild(cmp);
			return stm;
		}
		for (ScalaParser.StatContext stat : ctx.stat())
			cmp.addChild(visit(stat));
		return cmp;
	}

	@Override
	public Node visitLiteral(ScalaParser.LiteralContext ctx)
	{
		String text = ctx.getText();
		if (ctx.NUMBER() != null)
			return new NodeLiteralPart(NodeLiteralType.NUMBER, text.matches("0[xX].*") ? text.replaceAll("[lL]$", "") : text.replaceAll("[lLfFdD]$", ""), ctx);
		if (ctx.STRING() != null || ctx.CHAR() != null)
			return new NodeLiteralPart(NodeLiteralType.STRING, unquote(text), ctx);
		// null is UNKNOWN; any remaining literal is taken as a boolean.
		if ("null".equals(text))
			return new NodeLiteralPart(NodeLiteralType.UNKNOWN, text, ctx);
		return new NodeLiteralPart(NodeLiteralType.BOOLEAN, text, ctx);
	}

	private static NodeLiteral literal(NodeLiteralType type, String text, ParserRuleContext ctx)
	{
		NodeLiteral literal = new NodeLiteral(ctx);
		literal.addChild(new NodeLiteralPart(type, text, ctx));
		return literal;
	}

	private static String unquote(String value)
	{
		// Triple quotes are stripped when at both ends with at least six characters, so """ab"""
		// gives ab; otherwise one character goes from each end, and under two characters the text
		// is returned as is.
		if (value.startsWith("\"\"\"") && value.endsWith("\"\"\"") && value.length() >= 6)
			return value.substring(3, value.length() - 3);
		if (value.length() >= 2)
			return value.substring(1, value.length() - 1);
		return value;
	}

	private static ParseTree lastChild(ParserRuleContext ctx)
	{
		return ctx.getChild(ctx.getChildCount() - 1);
	}

	@Override
	public Node visit(ParseTree tree)
	{
		// ANTLR's own visit calls accept on the tree, which fails on null; this lets absent
		// optional contexts be passed straight in.
		return tree == null ? null : super.visit(tree);
	}
}
