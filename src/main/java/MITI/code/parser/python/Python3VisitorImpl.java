/*
 * Turns an ANTLR Python 3 parse tree into the project's Node tree. Class, function and lambda
 * definitions become a NodeStatement wrapping a NodeCompound whose child is the body and whose
 * parameters come from the argument rules. If, while, for, with and try statements become COMPOUND
 * statements with one NodeCompound per clause, labelled by its keyword. Expressions become
 * NodeOperator trees with operands as children, and names, numbers and strings become
 * NodeLiteralPart values inside NodeLiteral. Lists are sibling chains headed by their first node,
 * built by visitChildNodes and visitArguments; the overridden visit returns null for absent
 * optional subrules.
 */
package MITI.code.parser.python;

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
import org.antlr.v4.runtime.tree.TerminalNodeImpl;

public class Python3VisitorImpl extends Python3BaseVisitor<Node> {

	@Override
	public Node visitFile_input(Python3Parser.File_inputContext ctx) {
		
		return visitChildNodes(ctx);
	}

	/**
	 * The body suite becomes the compound's child and the parenthesized base list its parameter;
	 * with no base list, ctx.arglist() is null, so null is passed to addParameter.
	 */
	@Override
	public Node visitClassdef(Python3Parser.ClassdefContext ctx) {

		Node stm = new NodeStatement(NodeStatementTypes.CLASS_DEF, ctx);
		NodeCompound cmp = new NodeCompound(ctx.NAME().getText(), ctx);
		cmp.addChild(visit(ctx.suite()));
		cmp.addParameter(visit(ctx.arglist()));
		stm.addChild(cmp);

		return stm;
	}

	@Override
	public Node visitSuite(Python3Parser.SuiteContext ctx) {

		return visitChildNodes(ctx);
	}

	/**
	 * The lambda body expression is wrapped in a RETURN statement, giving an unnamed compound the
	 * same shape as a def whose body returns that expression.
	 */
	@Override
	public Node visitLambdef(Python3Parser.LambdefContext ctx) {

		Node stm = new NodeStatement(NodeStatementTypes.LAMBDA, ctx);
		NodeCompound cmp = new NodeCompound("", ctx);
		Node ret = new NodeStatement(NodeStatementTypes.RETURN, ctx);
		ret.addChild(visit(ctx.test()));
		cmp.addChild(ret);
		cmp.addParameter(visit(ctx.varargslist()));
		stm.addChild(cmp);

		return stm;
	}

	@Override
	public Node visitVarargslist(Python3Parser.VarargslistContext ctx) {

		return visitArguments(ctx.children);
	}

	@Override
	public Node visitFuncdef(Python3Parser.FuncdefContext ctx) {

		Node stm = new NodeStatement(NodeStatementTypes.FUNCTION_DEF, ctx);
		NodeCompound cmp = new NodeCompound(ctx.NAME().getText(), ctx);

		cmp.addChild(visit(ctx.suite()));
		cmp.addParameter(visit(ctx.parameters()));
		stm.addChild(cmp);

		return stm;
	}

	/**
	 * For "def f():" typedargslist is absent, so the overridden visit yields null parameters.
	 */
	@Override
	public Node visitParameters(Python3Parser.ParametersContext ctx) {

		return visit(ctx.typedargslist());
	}

	@Override
	public Node visitTypedargslist(Python3Parser.TypedargslistContext ctx) {

		return visitArguments(ctx.children);

	}

	/**
	 * Only the parameter name becomes the literal; ctx.test(), the annotation, adds nothing to the
	 * node.
	 */
	@Override
	public Node visitTfpdef(Python3Parser.TfpdefContext ctx) {

		Node node = null;
		NodeLiteral literal = new NodeLiteral(ctx);
		literal.addChild(new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME().getText(), null));
		node = literal;
		
		if(ctx.test() != null) {
			//TODO: support complex expressions
		}

		return node;
	}

	@Override
	public Node visitVfpdef(Python3Parser.VfpdefContext ctx) {

		NodeLiteral literal = new NodeLiteral(ctx);
		literal.addChild(new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME().getText(), null));

		return literal;
	}

	/**
	 * The decorator chain is attached as an option to the NodeCompound inside the statement; the
	 * cast relies on child 0 being that compound, which is how visitClassdef and visitFuncdef
	 * build it.
	 */
	@Override
	public Node visitDecorated(Python3Parser.DecoratedContext ctx) {
		
		Node compound = null;
		Node decorators = visit(ctx.decorators());
		if(ctx.classdef() != null) {
			compound = visit(ctx.classdef());
		} else if(ctx.funcdef() != null) {
			compound = visit(ctx.funcdef());
		} else if(ctx.async_funcdef() != null) {
			compound = visit(ctx.async_funcdef());
		}
		if(compound instanceof NodeStatement && compound.getChildCount() > 0) {
			((NodeCompound)compound.getChild(0)).addOption(decorators);
		}
		
		return compound;
	}

	@Override
	public Node visitDecorators(Python3Parser.DecoratorsContext ctx) {

		return visitChildNodes(ctx);
	}

	@Override
	public Node visitDecorator(Python3Parser.DecoratorContext ctx) {

		//TODO Implement complex decorators that takes parameters: @dec1.dec2(num=4)
		
		return visit(ctx.dotted_name());
	}

	/**
	 * The import_name or import_from child is visited, and its node goes under one IMPORT
	 * statement.
	 */
	@Override
	public Node visitImport_stmt(Python3Parser.Import_stmtContext ctx) {

		Node node = visitChildNodes(ctx);
		NodeStatement stm = new NodeStatement(NodeStatementTypes.IMPORT, ctx);
		stm.addChild(node);

		return stm;
	}

	/**
	 * The package literal is the compound's child and the imported names are its parameters; for
	 * "from . import x" there is no dotted name, so an empty NodeLiteral stands in to receive the
	 * dots.
	 */
	@Override
	public Node visitImport_from(Python3Parser.Import_fromContext ctx) {

		NodeCompound cmp = new NodeCompound("", ctx);
		
		Node packageNode = visit(ctx.dotted_name());
		if(packageNode == null) {
			packageNode = new NodeLiteral(null);
		}
		cmp.addChild(packageNode);
		cmp.addParameter(visit(ctx.import_as_names()));
		// Dot tokens come before the dotted name, yet the name parts were added first, so dots are
		// inserted at ch from 0 to keep source order: "from ..pkg import x" gives parts ".", ".",
		// "pkg".
		int ch = 0;
		for(ParseTree pt : ctx.children) {
			if(pt instanceof TerminalNodeImpl) {
				String text = pt.getText();
				if(text.startsWith(".")) {
					NodeLiteralPart part = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, text, ctx);
					packageNode.addChild(ch++, part);
				} else if("*".equals(text)) {
					NodeLiteralPart part = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, text, ctx);
					NodeLiteral literal = new NodeLiteral(ctx);
					literal.addChild(part);
					cmp.addParameter(literal);
				}
			} else if(pt == ctx.dotted_name()) {
				ch = packageNode.getChildCount();
			}
		}
		
		return cmp;
	}

	@Override
	public Node visitImport_as_names(Python3Parser.Import_as_namesContext ctx) {

		return visitChildNodes(ctx);
	}

	/**
	 * "a as b" becomes an AS operator over two one-part literals; a plain name is a single
	 * literal.
	 */
	@Override
	public Node visitImport_as_name(Python3Parser.Import_as_nameContext ctx) {
		
		Node node = null;
		if(ctx.NAME().size() > 1) {
			NodeOperator operator = new NodeOperator("AS", ctx);
			NodeLiteralPart fromPart = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME(0).getText(), ctx);
			NodeLiteral literal = new NodeLiteral(ctx);
			literal.addChild(fromPart);
			NodeLiteralPart toPart = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME(1).getText(), ctx);
			NodeLiteral literal2 = new NodeLiteral(ctx);
			literal2.addChild(toPart);
			operator.addChild(literal);
			operator.addChild(literal2);
			return operator;
		}		
		
		NodeLiteral literal = new NodeLiteral(ctx);
		NodeLiteralPart part = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME(0).getText(), ctx);		
		literal.addChild(part);
		node = literal;
		
		return node;
	}

	/**
	 * The compound's child is the sibling chain of imported modules from visitDotted_as_names.
	 */
	@Override
	public Node visitImport_name(Python3Parser.Import_nameContext ctx) {

		Node node = new NodeCompound("", ctx);
		node.addChild(visit(ctx.dotted_as_names()));

		return node;
	}

	@Override
	public Node visitDotted_as_names(Python3Parser.Dotted_as_namesContext ctx) {

		return visitChildNodes(ctx);
	}

	/**
	 * "import os.path as p" gives AS(literal[os, path], literal[p]).
	 */
	@Override
	public Node visitDotted_as_name(Python3Parser.Dotted_as_nameContext ctx) {

		Node node = visit(ctx.dotted_name());
		if (ctx.NAME() != null) {
			NodeLiteralPart part = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME().getText(), ctx);
			NodeLiteral literal = new NodeLiteral(ctx);
			literal.addChild(part);
			NodeOperator alias = new NodeOperator("AS", ctx);
			alias.addChild(node);
			alias.addChild(literal);
			node = alias;
		}

		return node;
	}

	@Override
	public Node visitDotted_name(Python3Parser.Dotted_nameContext ctx) {

		NodeLiteral pckage = new NodeLiteral(ctx);

		for (TerminalNode node : ctx.NAME()) {
			NodeLiteralPart part = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, node.getText(), ctx);
			pckage.addChild(part);
		}

		return pckage;
	}

	/**
	 * Keyword tokens set the label for the next suite and ":" is skipped; except clauses are
	 * matched by identity against the next expected one, relabel to "except" and are not visited,
	 * so "try: A except E: B finally: C" yields compounds try(A), except(B), finally(C) with no
	 * trace of E.
	 */
	@Override
	public Node visitTry_stmt(Python3Parser.Try_stmtContext ctx) {

		Node stmt = new NodeStatement(NodeStatementTypes.COMPOUND, ctx);
		
		String decleration = "";
		int exp = 0;
		for (ParseTree ctxc : ctx.children) {
			if (ctxc instanceof TerminalNodeImpl) {
				String text = ctxc.getText();
				if(!":".equals(text)) {
					decleration = text;
				}				
				continue;
			} else if(exp < ctx.except_clause().size() && ctxc == ctx.except_clause(exp)) {
				decleration = "except";
				exp++;
				continue;
			} else {
				NodeCompound compound = new NodeCompound(decleration, null);
				compound.addChild(visit(ctxc));
				stmt.addChild(compound);
			}
		}

		return stmt;
	}

	/**
	 * Conditions are skipped by matching the next expected test, so "if a: X elif b: Y else: Z"
	 * yields if(X), elif(Y), else(Z) and holds no conditions.
	 */
	@Override
	public Node visitIf_stmt(Python3Parser.If_stmtContext ctx) {

		Node stmt = new NodeStatement(NodeStatementTypes.COMPOUND, ctx);		

		String decleration = "";
		int tst = 0;
		for (ParseTree ctxc : ctx.children) {
			 
			if (ctxc instanceof TerminalNodeImpl) {
				String text = ctxc.getText();
				if(!":".equals(text)) {
					decleration = text;
				}
				continue;
			} else if(tst < ctx.test().size() && ctxc == ctx.test(tst)) {
				tst++;
				continue;
			} else {
				NodeCompound compound = new NodeCompound(decleration, null);
				compound.addChild(visit(ctxc));
				stmt.addChild(compound);
			}
		}

		return stmt;
	}

	/**
	 * The loop condition is dropped; only the suites remain, under the "while" and "else" labels.
	 */
	@Override
	public Node visitWhile_stmt(Python3Parser.While_stmtContext ctx) {
		
		Node stmt = new NodeStatement(NodeStatementTypes.COMPOUND, ctx);		

		String decleration = "";
		for (ParseTree ctxc : ctx.children) {
			if (ctxc instanceof TerminalNodeImpl) {
				String text = ctxc.getText();
				if(!":".equals(text)) {
					decleration = text;
				}
				continue;
			} else if(ctxc != ctx.test()) {
				NodeCompound compound = new NodeCompound(decleration, null);
				compound.addChild(visit(ctxc));
				stmt.addChild(compound);
			}
		}

		return stmt;
	}

	/**
	 * The loop target and iterable are not kept; suite 0 goes under "for" and an optional second
	 * suite under "else".
	 */
	@Override
	public Node visitFor_stmt(Python3Parser.For_stmtContext ctx) {
		
		Node stmt = new NodeStatement(NodeStatementTypes.COMPOUND, ctx);		
		
		NodeCompound compound = new NodeCompound("for", null);
		compound.addChild(visit(ctx.suite(0)));
		stmt.addChild(compound);
		
		if(ctx.suite().size() == 2) {
			compound = new NodeCompound("else", null);
			compound.addChild(visit(ctx.suite(1)));
			stmt.addChild(compound);
		}		
		
		return stmt;
	}

	/**
	 * The with items are not kept; only the body appears, under "with".
	 */
	@Override
	public Node visitWith_stmt(Python3Parser.With_stmtContext ctx) {
		
		Node stmt = new NodeStatement(NodeStatementTypes.COMPOUND, ctx);
	
		NodeCompound compound = new NodeCompound("with", null);
		compound.addChild(visit(ctx.suite()));
		stmt.addChild(compound);
		
		return stmt;
	}

	@Override
	public Node visitAsync_stmt(Python3Parser.Async_stmtContext ctx) {

		return visitChildNodes(ctx);
	}

	/**
	 * A left-to-right fold: each token becomes an operator whose first child is everything built
	 * so far, and the next operand is appended to it; "a = b = 1" yields =(=(a, b), 1). Without
	 * tokens the lone expression is wrapped as is.
	 */
	@Override
	public Node visitExpr_stmt(Python3Parser.Expr_stmtContext ctx) {		

		Node fnode = null;
		for (ParseTree child : ctx.children) {
			if (child instanceof TerminalNodeImpl) {
				NodeOperator current = new NodeOperator(child.getText(), ctx);
				if (fnode != null) {
					current.addChild(fnode);
				}
				fnode = current;
			} else {
				Node node = visit(child);
				if (fnode instanceof NodeOperator) {
					((NodeOperator) fnode).addChild(node);
				} else {
					fnode = node;
				}
			}
		}
		NodeStatement stmt = new NodeStatement(NodeStatementTypes.EXPRESSION, ctx);
		stmt.addChild(fnode);

		return stmt;
	}

	/**
	 * Small statements become a sibling chain; ";" and NEWLINE tokens visit to null and are left
	 * out by visitChildNodes.
	 */
	@Override
	public Node visitSimple_stmt(Python3Parser.Simple_stmtContext ctx) {

		return visitChildNodes(ctx);
	}

	/**
	 * A bare "return" has no testlist, so the statement gets a null child.
	 */
	@Override
	public Node visitReturn_stmt(Python3Parser.Return_stmtContext ctx) {

		NodeStatement stmt = new NodeStatement(NodeStatementTypes.RETURN, ctx);
		stmt.addChild(visit(ctx.testlist()));

		return stmt;

	}

	/**
	 * Checked in order: name, number, first string token only (later adjacent strings are
	 * ignored), then bracket displays, whose contents become the chain under a "()", "[]" or "{}"
	 * operator.
	 */
	@Override
	public Node visitAtom(Python3Parser.AtomContext ctx) {
		Node node = null;
		ParseTree first = ctx.getChild(0);
		if (ctx.NAME() != null) {
			node = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME().getText(), ctx);
		} else if (ctx.NUMBER() != null) {
			node = new NodeLiteralPart(NodeLiteralType.NUMBER, ctx.NUMBER().getText(), ctx);
		} else if (ctx.STRING() != null && !ctx.STRING().isEmpty()) {
			node = new NodeLiteralPart(NodeLiteralType.STRING, unquote(ctx.STRING().get(0).getText()), ctx);
		} else if (first instanceof TerminalNodeImpl) {
			String text = first.getText();
			if ("(".equals(text)) {
				Node children = visitChildNodes(ctx);				
				NodeOperator operator = new NodeOperator("()", ctx);
				operator.addChild(children);
				node = operator;
			} else if ("[".equals(text)) {
				Node children = visitChildNodes(ctx);				
				NodeOperator operator = new NodeOperator("[]", ctx);
				operator.addChild(children);
				node = operator;
			} else if ("{".equals(text)) {
				Node children = visitChildNodes(ctx);								
				NodeOperator operator = new NodeOperator("{}", ctx);
				operator.addChild(children);
				node = operator;
			} else if ("...".equals(text)) {
				// an ellipsis yields no node
			} else if ("None".equals(text)) {
				// None is represented as an UNKNOWN literal
				node = new NodeLiteralPart(NodeLiteralType.UNKNOWN, text, ctx);
			} else if ("True".equals(text) || "False".equals(text)) {
				node = new NodeLiteralPart(NodeLiteralType.BOOLEAN, text, ctx);
			}
		}
		return node;
	}
	
	/**
	 * Only plain dict displays are handled; a comprehension or star expression returns null. Each
	 * ":" opens a pair holding the preceding key, and the value is added at the next "," or the
	 * end: "{a: 1, b: 2}" gives :(a, 1) with sibling :(b, 2). Items with no ":" produce no node.
	 */
	@Override
	public Node visitDictorsetmaker(Python3Parser.DictorsetmakerContext ctx) {
		
		Node fnode = null;		
		if(ctx.comp_for() == null && ctx.star_expr().isEmpty()) {
			Node node = null;
			Node cnode = null;
			for(ParseTree child : ctx.children) {
				if(child instanceof TerminalNodeImpl) {
					if(",".equals(child.getText())) {
						if(cnode != null) {
							if(node != null) {
								cnode.addChild(node);
							}
							if(fnode == null) {
								fnode = cnode;
							} else {
								fnode.addSibling(cnode);
							}
							cnode = null;
						}
					} else if(":".equals(child.getText())) {
						cnode = new NodeOperator(child.getText(), null);
						if(node != null) {
							cnode.addChild(node);
							node = null;
						}
					}					
				} else {
					node = visit(child);				
				}				
			}			
			if(cnode != null) {
				if(node != null) {
					cnode.addChild(node);
					node = null;
				}
				if(fnode == null) {
					fnode = cnode;
				} else {
					fnode.addSibling(cnode);
				}
				cnode = null;
			}			
		}		
		
		return fnode;
	}

	/**
	 * A bracketed atom is returned at once and its trailers are not applied.
	 */
	@Override
	public Node visitAtom_expr(Python3Parser.Atom_exprContext ctx) {
		
		Node atom = visit(ctx.atom());
		if(atom instanceof NodeOperator) {
			return atom;
		} else {
			NodeLiteral literal = new NodeLiteral(ctx);
			literal.addChild(atom);
			if(ctx.trailer() != null) {
				// For "obj.m(x)" the literal holds obj, m and a NodeOperation that also takes m as
				// child, since a call trailer takes the preceding part as its child; a "[]"
				// trailer instead gets the preceding node inserted as its first child.
				Node current = atom;
				for(Python3Parser.TrailerContext tr : ctx.trailer()) {
					Node ts = visit(tr);
					if(ts instanceof NodeOperation && current instanceof NodeLiteralPart) {
						ts.addChild(current);
					} else if(ts instanceof NodeOperator) {
						ts.addChild(0, current);
					}
					literal.addChild(ts);
					current = ts;
				}			
			} 
			return literal;
		}
	}

	/**
	 * "." gives the attribute name as an identifier part, "(" a NodeOperation with the argument
	 * chain, if any, and "[" a "[]" operator over the subscripts.
	 */
	@Override
	public Node visitTrailer(Python3Parser.TrailerContext ctx) {
		
		Node node = null;
		String name = ctx.getChild(0).getText();
		if(".".equals(name)) {
			node = new NodeLiteralPart(NodeLiteralType.IDENTIFIER, ctx.NAME().getText(), ctx);
		} else if("(".equals(name)) {
			NodeOperation operation = new NodeOperation(ctx); 
			if(ctx.arglist() != null) {
				operation.addArgument(visit(ctx.arglist()));
			}
			node = operation;
		} else if("[".equals(name)) {
			NodeOperator operator = new NodeOperator("[]", ctx);
			operator.addChild(visit(ctx.subscriptlist()));
			node = operator;
		}
		
		return node;
	}

	@Override
	public Node visitArglist(Python3Parser.ArglistContext ctx) {
				
		return visitChildNodes(ctx);
	}

	/**
	 * "key=value" becomes AS(key, value); other forms return the last visited child, so "*args"
	 * yields args alone.
	 */
	@Override
	public Node visitArgument(Python3Parser.ArgumentContext ctx) {

		Node node = null;
		Node fnode = null;
		for(ParseTree child : ctx.children) {
			if(child instanceof TerminalNodeImpl) {
				if("=".equals(child.getText())) {
					fnode = node;
					node = null;
				}
			} else {
				node = visit(child);
			}
		}		
		
		if(fnode != null && node != null) {
			NodeOperator operator = new NodeOperator("AS", ctx);
			operator.addChild(fnode);
			operator.addChild(node);
			node = operator;
		}
		
		return node;
	}

	@Override
	public Node visitTestlist_comp(Python3Parser.Testlist_compContext ctx) {
		return visitChildNodes(ctx);
	}

	@Override
	public Node visitTestlist_star_expr(Python3Parser.Testlist_star_exprContext ctx) {

		return visitChildNodes(ctx);
	}

	@Override
	public Node visitArith_expr(Python3Parser.Arith_exprContext ctx) {

		return visitExpr(ctx.children);
	}

	@Override
	public Node visitPower(Python3Parser.PowerContext ctx) {
		
		return visitExpr(ctx.children);
	}

	@Override
	public Node visitTerm(Python3Parser.TermContext ctx) {

		return visitExpr(ctx.children);
	}

	@Override
	public Node visitSubscriptlist(Python3Parser.SubscriptlistContext ctx) {
		
		return visitChildNodes(ctx);
	}

	/**
	 * A colon becomes an operator over the operand before it, and later operands are appended:
	 * "1:2" gives :(1, 2), ":2" gives :(2), and a step adds the nested operator from visitSliceop
	 * as a third child.
	 */
	@Override
	public Node visitSubscript(Python3Parser.SubscriptContext ctx) {

		Node node = null;
		for(ParseTree item : ctx.children) {
			if(item instanceof TerminalNodeImpl) {
				NodeOperator op = new NodeOperator(item.getText(), ctx);
				if(node != null) {
					op.addChild(node);
				}
				node = op;
			} else {
				if(node instanceof NodeOperator) {
					NodeOperator op = (NodeOperator)node;
					op.addChild(visit(item));
				} else {
					node = visit(item);
				}
			}
		}	
		
		return node;
	}

	/**
	 * With "::" and no step expression, the step child is null.
	 */
	@Override
	public Node visitSliceop(Python3Parser.SliceopContext ctx) {
		
		NodeOperator operator = new NodeOperator(":", ctx);
		operator.addChild(visit(ctx.test()));
		return operator;
	}

	/**
	 * Operators nest to the right: the first is the root, each later one is a child of the
	 * previous, and each operand is attached once the next operand or the end arrives. "a + b - c"
	 * traces to +(a, -(b, c)); with no operator the single operand is returned.
	 */
	private Node visitExpr(List<ParseTree> children) {

			Node fnode = null;		
			Node node = null;		
			NodeOperator current = null;
			for (ParseTree child : children) {
				if (child instanceof TerminalNodeImpl) {
					NodeOperator op = new NodeOperator(child.getText(), null);
					if(current != null) {
						current.addChild(op);
					} else {
						fnode = op;
					}
					current = op;
				} else {
					if (node != null && current != null) {
						current.addChild(node);
					}
					node = visit(child);				
				}
			}
			if (current != null && node != null) {
				current.addChild(node);
			}
			node = fnode != null ? fnode : node;	
		
		return node;
	}
	
	/**
	 * Each "," closes the current parameter and joins it as a sibling of the first; "*" or "**"
	 * start an operator that takes the next name; "=" wraps the name so the default becomes its
	 * second child. "a, b=1, *c" gives a, =(b, 1), *(c).
	 */
	private Node visitArguments(List<ParseTree> children) {

		Node fnode = null;
		Node node = null;
		for (ParseTree child : children) {
			if (child instanceof TerminalNodeImpl) {
				if (",".equals(child.getText())) {
					if(fnode == null) {
						fnode = node;
					} else {
						fnode.addSibling(node);
					}
					node = null;
				} else if("*".equals(child.getText()) || "**".equals(child.getText())) {					
					node = new NodeOperator(child.getText(), null);					
				} else if("=".equals(child.getText())) {
					NodeOperator operator = new NodeOperator(child.getText(), null);
					operator.addChild(node);
					node = operator;
				}
			} else {
				Node current = visit(child);
				if(node == null) {
					node = current;
				} else {
					node.addChild(current);
				}				
			}
		}
		
		if(fnode == null) {
			fnode = node;
		} else {
			fnode.addSibling(node);
		}
		
		return fnode;
	}
	

	/**
	 * A null result, such as a terminal token, is skipped; the first non-null node heads the chain
	 * and becomes the result, which is null if every child visits to null.
	 */
	private Node visitChildNodes(ParserRuleContext ctx) {

		Node node = null;
		Node current = null;
		for (ParseTree child : ctx.children) {
			Node nodec = visit(child);
			if (node == null) {
				current = nodec;
				node = current;
			} else {
				if (nodec != null) {
					current.addSibling(nodec);
					current = nodec;
				}
			}
		}

		return node;
	}
	
	/**
	 * A leading letter prefix such as r, b or f is removed, then triple or single quotes at each
	 * end; "r'''x'''" becomes "x". A backslash before a newline is removed, and other escapes stay
	 * as written.
	 */
	private String unquote(String value) {
		
		value = value.replaceFirst("^[A-Za-z]+", "");
		if(value.startsWith("\"\"\"") || value.startsWith("'''")) {
			value = value.substring(3);
		} else if(value.startsWith("\"") || value.startsWith("'")) {
			value = value.substring(1);
		}
		if(value.endsWith("\"\"\"") || value.endsWith("'''")) {
			value = value.substring(0, value.length() - 3);
		} else if(value.endsWith("\"") || value.endsWith("'")) {
			value = value.substring(0, value.length() - 1);
		}

		value = value.replace("\\\n", "\n");
		
		return value;
	}
	
	/**
	 * Many methods pass optional subrules such as ctx.arglist() or ctx.testlist() directly, and an
	 * absent subrule visits to null.
	 */
	@Override
	public Node visit(ParseTree tree) {
		
		if(tree == null) {
			return null;
		}
		
		return super.visit(tree);
	}
}
