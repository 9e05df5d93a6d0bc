/*
 * Grammar of the expressions and queries of the tools and databases, read by MIRGenericParser.
 * Its tokens come from the rule engine (MIRGenericRules), which turns the lexer tokens into the
 * grammar codes of MIRGenericTokens. The actions build the MIRExpression tree with MIRParserHelper.
 * Statements are queries (with their WITH tables, a column list naming a table's outputs, and set
 * operators), INSERT (Teradata: without INTO; after a WITH clause, which its query reads; Hive: with a PARTITION clause,
 * whose columns without a value the last outputs of its query fill), UPDATE (Teradata: its FROM list before SET), DELETE, MERGE,
 * CREATE VIEW or TABLE with its columns and constraints, its options and AS a query, or
 * expressions. A MERGE is read as an UPDATE of its target from the source it USES: the columns
 * its branches set (an INSERT's columns from their values; without columns, its values fill the
 * target's by position) are assignments, one for a column set in both, and its ON, AND and WHERE
 * conditions are conditions; WHEN NOT MATCHED BY TARGET or BY SOURCE is a branch as any other.
 * A window function's value reads the columns of its PARTITION BY and ORDER BY. A statement that
 * changes no data (DATABASE name, or one the rules mark to be ignored) is read and left out.
 * INSERT ... VALUES of one row is read as the query of its values. The load utilities' statements
 * (Teradata FastLoad, FastExport, BTEQ) read (23) or write (24) a file; their record format (SET
 * RECORD) is an extra option, BTEQ's USING (fields) stands before the statement using them, and the
 * queries of an export write its file.
 * A method call on a value (Java's ".name(" token) takes the value as its first argument; a function
 * whose name the rules read with its parenthesis (Teradata's "ADD_MONTHS (") is a function call.
 * Teradata's INS (a MERGE's too) and QUALIFY condition, CREATE UNLOGGED TABLE, IF NOT EXISTS and an INSERT's
 * ON CONFLICT, which is read and left out (PostgreSQL), SQL Server's CONVERT(type, value[, style]), and Hive's
 * partition columns (PARTITIONED BY), which are columns of the table, are read as well.
 * A name is a list of parts joined by dots, or quoted parts written side by side ('Table'[Column]);
 * a part after a dot may be a type word (e.date). A reserved word standing alone (SYSDATE, USER,
 * Java's null) is a constant, no name.
 * An IF ... THEN ... ELSE expression may end with END, and a summary function may end with a FOR list.
 * Precedence, from the loosest: the conditional c ? a : b, OR, AND, NOT, comparisons (= < > <> LIKE IN BETWEEN IS), additive
 * (+ - and other operators such as ||), multiplicative (* / %), unary signs and casts (type)value ((DT_WSTR,10)value,
 * whose type the rules read as one DATATYPE token), ^, the cast value::type binding tighter.
 */
parser grammar MIRGenericGrammar;

options { tokenVocab = MIRGenericTokens; }

@header {
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;

import static MITI.expression.analyzer.parser.MIRParserHelper.*;
}

@members {
	/** The parser that owns the expression being built. */
	MIRGenericParser owner;
}

input
	: SEMICOLON* ( statement ( SEMICOLON+ statement )* SEMICOLON* )? EOF
	;

statement
	: k=( DATABASE | IGNORE_STATEMENT ) ~SEMICOLON* { owner.ignored($k); }
	| r=SET_RECORD ~SEMICOLON* { owner.addExtraOption($r.text); }
	| f=file_statement { owner.addStatement($f.node, $start, _input.LT(-1)); }
	| q=query_expression { owner.addStatement(owner.output($q.node), $start, _input.LT(-1)); }
	| d=dml_statement { owner.addStatement($d.node, $start, _input.LT(-1)); }
	| e=expression { owner.addStatement(owner.statement(0, $e.node), $start, _input.LT(-1)); }
	;

dml_statement returns [MIRStatementNode node]
	: ( w=WITH wl=with_list[owner.delimiter($w, ",")] )?
	  ( INSERT | INSERT_TERADATA ) i=INTO? t=table_name { $node = owner.statement(2, owner.clause($i, "INTO", $t.node)); }
	  ( p=PARTITION '(' pl=expression_list[owner.delimiter($p, ",")] ')' { ADD_TO_PARENT($node, owner.partition($pl.node), -1); } )?
	  ( '(' c=expression_list[owner.delimiter(null, ",")] ')' { ADD_TO_PARENT($node, owner.columns($c.node), -1); } )?
	  ( q=query_expression { ADD_TO_PARENT($node, owner.with($q.node, $wl.ctx == null ? null : $wl.node), -1); }
	  | v=VALUES r=expression_list[owner.delimiter($v, ",")] { ADD_TO_PARENT($node, owner.values($r.node), -1); }
	  )
	  ( ON { "CONFLICT".equalsIgnoreCase(_input.LT(1).getText()) }? NAME ~SEMICOLON* )?
	| u=UPDATE tr=table_reference { $node = owner.statement(3, owner.clause($u, $tr.node)); }
	  ( f=FROM fl=from_list[owner.delimiter($f, ",")] { ADD_TO_PARENT($node, $fl.node, -1); } )?
	  s=SET sl=expression_list[owner.delimiter($s, ",")] { ADD_TO_PARENT($node, owner.assignments($sl.node), -1); }
	  ( f=FROM fl=from_list[owner.delimiter($f, ",")] { ADD_TO_PARENT($node, $fl.node, -1); } )?
	  ( w=WHERE e=expression { ADD_TO_PARENT($node, owner.clause($w, $e.node), -1); } )?
	| m=MERGE INTO? tr=table_reference { $node = owner.statement(3, owner.clause($m, "UPDATE", $tr.node)); }
	  u=USING ur=table_reference { ADD_TO_PARENT($node, owner.clause($u, $ur.node), -1); }
	  o=ON e=expression { ADD_TO_PARENT($node, owner.clause($o, $e.node), -1); }
	  ( WHEN NOT? MATCHED ( BY NAME )? ( a=AND e=expression { ADD_TO_PARENT($node, owner.clause($a, $e.node), -1); } )? THEN
	    ( UPDATE s=SET sl=expression_list[owner.delimiter($s, ",")] { owner.assign($node, $s, owner.assignments($sl.node)); }
	      merge_where[$node]? ( DELETE merge_where[$node] )?
	    | ( INSERT | INSERT_TERADATA ) ( '(' c=expression_list[owner.delimiter(null, ",")] ')' )?
	      VALUES '(' r=expression_list[owner.delimiter(null, ",")] ')' { owner.assign($node, null, owner.pairs($c.ctx == null ? null : $c.node, $r.node)); }
	      merge_where[$node]?
	    | DELETE merge_where[$node]?
	    )
	  )+
	| u=USING '(' uf=fields[owner.delimiter($u, ",")] ')' ud=dml_statement { $node = $ud.node; ADD_TO_PARENT($node, $uf.node, -1); }
	| d=DELETE f=FROM tr=table_reference
	  { $node = owner.statement(8, owner.clause($d, owner.clause($f, $tr.node))); }
	  ( w=WHERE e=expression { ADD_TO_PARENT($node, owner.clause($w, $e.node), -1); } )?
	| CREATE ( { "UNLOGGED".equalsIgnoreCase(_input.LT(1).getText()) }? NAME )? k=( VIEW | TABLE ) ( IF_SQL NOT EXISTS )? t=table_name
	  { $node = owner.statement(5, owner.clause($k, $k.type == TABLE ? "TABLE" : "VIEW", $t.node)); }
	  ( ',' ~( '(' | ',' | AS | SEMICOLON )* )*
	  ( '(' te=table_elements[null] ')' { ADD_TO_PARENT($node, owner.columns($te.node), -1); } )?
	  ( { _input.LT(1).getText().endsWith("(") }? PARTITION_BY pe=table_elements[$te.ctx == null ? null : $te.node] ')' { owner.columns($pe.node); } )?
	  words
	  ( a=AS q=query_expression { ADD_TO_PARENT($node, owner.clause($a, $q.node), -1); } ( WITH words )? )?
	;

/**
 * A file statement of the load utilities: FastLoad's DEFINE and BTEQ's .IMPORT read the file their
 * FILE names (23), FastExport's .EXPORT OUTFILE and BTEQ's .EXPORT write it (24); the fields a DEFINE
 * lists are columns of the file, looked up after it.
 */
file_statement returns [MIRStatementNode node]
	@init { MIRDelimiterNode fields = null; }
	@after { if (fields != null) ADD_TO_PARENT($node, fields, -1); }
	: k=( IMPORT | EXPORT ) { $node = owner.statement($k.type == IMPORT ? 23 : 24, null); }
	  ( l=fields[owner.delimiter(null, ",")] { fields = $l.node; } ','? )?
	  ( ~( FILE | SEMICOLON )* f=FILE '=' )? p=file_path { owner.file($node, $f, _input, $p.start, $p.stop); }
	  ~SEMICOLON*
	;

/** A file's path or name: the words written with nothing between them. */
file_path
	: ~( SEMICOLON | ',' ) ( { owner.adjacent(_input.LT(-1), _input.LT(1)) }? ~( SEMICOLON | ',' ) )*
	;

fields[MIRDelimiterNode list] returns [MIRDelimiterNode node]
	@init { $node = $list; }
	: f=field { ADD_TO_PARENT($node, $f.node, -1); } ( ',' f=field { ADD_TO_PARENT($node, $f.node, -1); } )*
	;

/** A field of a record with its type, as USING (name type, ...) and DEFINE name (type), ... declare it. */
field returns [MIRElementNode node]
	: n=name ( '(' t=type_name ~')'* ')' | t=type_name ) ~( ',' | ')' | FILE | SEMICOLON )*
	  { $node = $n.node; SET_ELEMENT_NODE_TYPE($node, (short) 77); $node.setDataType($t.text); }
	;

/** The condition of a branch of a MERGE (Oracle: UPDATE SET ... WHERE, DELETE WHERE, INSERT ... WHERE): a condition of the statement. */
merge_where[MIRStatementNode merge]
	: w=WHERE e=expression { ADD_TO_PARENT($merge, owner.clause($w, $e.node), -1); }
	;

/**
 * The columns of a table or view, with their types and constraints; a constraint of the table is no column.
 * Hive's partition columns (PARTITIONED BY, whose parenthesis the rules take) are added to the table's
 * (a CREATE TABLE ... AS names them in its query).
 */
table_elements[MIRDelimiterNode list] returns [MIRDelimiterNode node]
	@init { $node = $list != null ? $list : owner.delimiter(null, ","); }
	: e=table_element { if ($e.node != null) ADD_TO_PARENT($node, $e.node, -1); }
	  ( ',' e=table_element { if ($e.node != null) ADD_TO_PARENT($node, $e.node, -1); } )*
	;

table_element returns [MIRElementNode node]
	: ( CONSTRAINT name )? ( KEY | UNIQUE | INDEX | { "CHECK".equalsIgnoreCase(_input.LT(1).getText()) }? NAME ) words
	| n=name { $node = $n.node; SET_ELEMENT_NODE_TYPE($node, (short) 77); } words
	;

/**
 * Words of a statement that change no lineage, with what they hold in parentheses. The rules end a
 * statement at COMMIT (Teradata), which in ON COMMIT PRESERVE ROWS is a word of the table.
 */
words
	: ( '(' nested? ')' | ON ( { "COMMIT".equalsIgnoreCase(_input.LT(1).getText()) }? SEMICOLON )? | ~( '(' | ')' | ',' | AS | SEMICOLON | ON ) )*
	;

nested
	: ( '(' nested? ')' | ~( '(' | ')' ) )+
	;

table_name returns [MIRElementNode node]
	: n=name { $node = $n.node; SET_ELEMENT_NODE_TYPE($node, (short) 75); }
	;

query_expression returns [MIRStatementNode node]
	@init { MIRDelimiterNode with = null; }
	@after { if (with != null) ADD_TO_PARENT($node, with, -1); }
	: ( w=WITH wl=with_list[owner.delimiter($w, ",")] { with = $wl.node; } )?
	  q=query_term { $node = $q.node; }
	  ( op=( UNION | EXCEPT | INTERSECT ) q2=query_term
	    {
	      MIROperatorNode set = owner.operator($op);
	      set.addLeftExpressionNode($node);
	      set.addRightExpressionNode($q2.node);
	      $node = owner.statement(6, set);
	    }
	  )*
	  ( o=order_by { ADD_TO_PARENT($node, $o.node, -1); } )?
	;

query_term returns [MIRStatementNode node]
	: s=select_statement { $node = $s.node; }
	| '(' q=query_expression ')' { $node = $q.node; $node.setBlock(true); }
	;

select_statement returns [MIRStatementNode node]
	@init { $node = owner.statement(1, null); }
	: s=SELECT QUANTIFIER? sl=select_list[owner.delimiter($s, ",")] { ADD_TO_PARENT($node, $sl.node, -1); }
	  ( f=FROM fl=from_list[owner.delimiter($f, ",")] { ADD_TO_PARENT($node, $fl.node, -1); } )?
	  ( w=WHERE e=expression { ADD_TO_PARENT($node, owner.clause($w, $e.node), -1); } )?
	  ( g=GROUP_BY gl=expression_list[owner.delimiter($g, ",")] { ADD_TO_PARENT($node, $gl.node, -1); } )?
	  ( h=HAVING e=expression { ADD_TO_PARENT($node, owner.clause($h, $e.node), -1); } )?
	  ( ql=QUALIFY e=expression { ADD_TO_PARENT($node, owner.clause($ql, $e.node), -1); } )?
	;

with_list[MIRDelimiterNode list] returns [MIRDelimiterNode node]
	@init { $node = $list; }
	: c=common_table { ADD_TO_PARENT($node, $c.node, -1); } ( ',' c=common_table { ADD_TO_PARENT($node, $c.node, -1); } )*
	;

/** A table a WITH clause defines; its column list names the outputs of its query by position. */
common_table returns [MIRExpressionNode node]
	@init { MIRDelimiterNode columns = owner.delimiter(null, ","); }
	: n=name ( '(' c=name { ADD_TO_PARENT(columns, $c.node, -1); } ( ',' c=name { ADD_TO_PARENT(columns, $c.node, -1); } )* ')' )?
	  a=AS '(' q=query_expression ')'
	  { $node = owner.alias($a, owner.subquery($q.node, columns), $n.node, (short) 75); }
	;

select_list[MIRDelimiterNode list] returns [MIRDelimiterNode node]
	@init { $node = $list; }
	: i=select_item { ADD_TO_PARENT($node, $i.node, -1); } ( ',' i=select_item { ADD_TO_PARENT($node, $i.node, -1); } )*
	;

select_item returns [MIRExpressionNode node]
	: s='*' { $node = owner.star($s, owner.allTables($s)); }
	| n=name '.' s='*' { $node = owner.star($s, $n.node); }
	| e=expression { $node = $e.node; } ( a=AS? n=name { $node = owner.alias($a, $node, $n.node, (short) 77); } )?
	;

from_list[MIRDelimiterNode list] returns [MIRDelimiterNode node]
	@init { $node = $list; }
	: t=joined_table { ADD_TO_PARENT($node, $t.node, -1); } ( ',' t=joined_table { ADD_TO_PARENT($node, $t.node, -1); } )*
	;

joined_table returns [MIRExpressionNode node]
	: t=table_reference { $node = $t.node; }
	  ( j=JOIN t2=table_reference
	    {
	      MIROperatorNode join = owner.operator($j);
	      join.addLeftExpressionNode($node);
	      join.addRightExpressionNode($t2.node);
	      $node = join;
	    }
	    ( ON c=expression { ((MIROperatorNode) $node).addConditionExpressionNode($c.node); }
	    | USING '(' expression_list[owner.delimiter(null, ",")] ')'
	    )?
	  )*
	;

table_reference returns [MIRExpressionNode node]
	: n=name { $node = $n.node; SET_ELEMENT_NODE_TYPE($node, (short) 75); }
	  ( a=AS? al=name { $node = owner.alias($a, $node, $al.node, (short) 75); } )?
	| '(' q=query_expression ')' a=AS? al=name { $node = owner.derivedTable($q.node, $al.node); }
	| '(' j=joined_table ')' { $node = $j.node; $node.setBlock(true); }
	;

order_by returns [MIRDelimiterNode node]
	: o=ORDER_BY { $node = owner.delimiter($o, ","); }
	  e=expression POSTFIX? { ADD_TO_PARENT($node, $e.node, -1); }
	  ( ',' e=expression POSTFIX? { ADD_TO_PARENT($node, $e.node, -1); } )*
	;

expression_list[MIRDelimiterNode list] returns [MIRDelimiterNode node]
	@init { $node = $list; }
	: e=expression { ADD_TO_PARENT($node, $e.node, -1); } ( ',' e=expression { ADD_TO_PARENT($node, $e.node, -1); } )*
	;

expression returns [MIRExpressionNode node]
	: e=or_expression { $node = $e.node; }
	  ( q='?' t=expression c=':' f=expression
	    {
	      MIRBranchingNode choice = owner.branch($q, null, null);
	      ADD_TO_PARENT(choice, owner.branch($q, $node, $t.node), -1);
	      ADD_TO_PARENT(choice, owner.branch($c, null, $f.node), -1);
	      $node = choice;
	    }
	  )?
	;

or_expression returns [MIRExpressionNode node]
	: l=and_expression { $node = $l.node; } ( op=OR r=and_expression { $node = owner.binary($op, $node, $r.node); } )*
	;

and_expression returns [MIRExpressionNode node]
	: l=not_expression { $node = $l.node; } ( op=AND r=not_expression { $node = owner.binary($op, $node, $r.node); } )*
	;

not_expression returns [MIRExpressionNode node]
	: op=NOT e=not_expression { $node = owner.unary($op, $e.node); }
	| c=comparison { $node = $c.node; }
	;

comparison returns [MIRExpressionNode node]
	: l=additive { $node = $l.node; }
	  ( op=( '=' | '<' | '>' | COMPARE ) r=additive { $node = owner.binary($op, $node, $r.node); }
	  | op=IS n=NULL { $node = owner.binary($op, $node, owner.constant($n)); }
	  | not=NOT? op=LIKE r=additive { $node = owner.negate($not, owner.binary($op, $node, $r.node)); }
	  | not=NOT? op=IN '(' ( q=query_expression { $node = owner.negate($not, owner.binary($op, $node, owner.subquery($q.node))); }
	                       | il=expression_list[owner.delimiter(null, ",")] { $il.node.setName("("); $node = owner.negate($not, owner.binary($op, $node, $il.node)); }
	                       ) ')'
	  | not=NOT? op=BETWEEN a=additive AND b=additive { $node = owner.negate($not, owner.between($op, $node, $a.node, $b.node)); }
	  )*
	;

additive returns [MIRExpressionNode node]
	: l=multiplicative { $node = $l.node; }
	  ( op=( '+' | '-' | OPERATOR | '|' | '&' ) r=multiplicative { $node = owner.binary($op, $node, $r.node); } )*
	;

multiplicative returns [MIRExpressionNode node]
	: l=unary { $node = $l.node; }
	  ( op=( '*' | '/' | '%' ) r=unary { $node = owner.binary($op, $node, $r.node); } )*
	;

unary returns [MIRExpressionNode node]
	: op=( '-' | '+' | '~' ) e=unary { $node = owner.unary($op, $e.node); }
	| c='(' t=DATATYPE ')' e=unary { $node = owner.call($c, "CAST", $e.node, owner.typeName($t, $t.text)); $node.setOriginalText("CAST"); }
	| p=power { $node = $p.node; }
	;

power returns [MIRExpressionNode node]
	: l=primary { $node = $l.node; }
	  ( m=METHOD { $node = owner.method($m, $node); }
	    ( { !$m.text.trim().endsWith("(") }? '(' )?
	    ( a=expression { ADD_TO_PARENT($node, $a.node, -1); } ( ',' a=expression { ADD_TO_PARENT($node, $a.node, -1); } )* )?
	    ')'
	  )*
	  ( ( op=CAST_OPERATOR | op=':' ':' ) t=type_name { $node = owner.call($op, "CAST", $node, $t.node); $node.setOriginalText("CAST"); } )*
	  ( op='^' r=unary { $node = owner.binary($op, $node, $r.node); } )?
	;

primary returns [MIRExpressionNode node]
	: c=constant { $node = $c.node; }
	| k=case_expression { $node = $k.node; }
	| i=if_expression { $node = $i.node; }
	| f=function_call { $node = $f.node; }
	| r=RESERVED { $node = owner.constant($r); }
	| n=name { $node = $n.node; SET_ELEMENT_NODE_TYPE($node, (short) 77); }
	| { owner.options.getLangType() == 2 }? op=CONVERT '(' t=type_name ',' e=expression ( ',' expression )* ')'
	  { $node = owner.call($op, $op.text.toUpperCase(), $e.node, $t.node); }
	| op=( CAST | CONVERT ) '(' e=expression ( AS | ',' ) t=type_name ( ',' expression )* ')'
	  { $node = owner.call($op, $op.text.toUpperCase(), $e.node, $t.node); }
	| op=EXISTS '(' q=query_expression ')' { $node = owner.unary($op, owner.subquery($q.node)); }
	| '(' q=query_expression ')' { $node = owner.subquery($q.node); }
	| p='(' l=expression_list[owner.delimiter($p, ",")] ')' { $node = owner.block($l.node); }
	;

/** A function call; a window function's value, call OVER (...), reads the columns of its PARTITION BY and ORDER BY. */
function_call returns [MIRExpressionNode node]
	: ( f=function_name '(' { $node = CREATE_OPERATION_NODE($f.token); $node.setOriginalText($f.text); }
	  | d=DOLLAR_CALL { $node = owner.call($d); }
	  )
	  ( QUANTIFIER? ( s='*' { ADD_TO_PARENT($node, owner.star($s, null), -1); }
	                | a=expression { ADD_TO_PARENT($node, $a.node, -1); } )
	    ( ( ',' | ':' | ';' ) a=expression { ADD_TO_PARENT($node, $a.node, -1); } )*
	  )?
	  ( fo=FOR fl=expression_list[owner.delimiter($fo, ",")] { ADD_TO_PARENT($node, $fl.node, -1); } )?
	  ')'
	  ( o=OVER ( p=PARTITION_BY pl=expression_list[owner.delimiter($p, ",")] )? ob=order_by? ( ( ROWS | RANGE ) ~')'* )? ')'
	    { $node = owner.over($o, $node, $pl.ctx == null ? null : $pl.node, $ob.ctx == null ? null : $ob.node); }
	  )?
	;

function_name returns [MITI.expression.analyzer.engine.MIRToken token]
	: n=name { $token = owner.nameToken($n.node); }
	| t=( DATATYPE | IF | IF_SQL | RESERVED | TRUNCATE | METHOD | LIKE ) { $token = owner.token($t); }
	;

case_expression returns [MIRBranchingNode node]
	: c=CASE { $node = owner.branch($c, null, null); }
	  ( o=expression { $node.addConditionExpressionNode($o.node); } )?
	  ( w=WHEN cond=expression THEN r=expression { ADD_TO_PARENT($node, owner.branch($w, $cond.node, $r.node), -1); } )+
	  ( e=ELSE r=expression { ADD_TO_PARENT($node, owner.branch($e, null, $r.node), -1); } )?
	  END
	;

if_expression returns [MIRBranchingNode node]
	: i=( IF | IF_SQL ) cond=expression THEN r=expression
	  { $node = owner.branch($i, null, null); ADD_TO_PARENT($node, owner.branch($i, $cond.node, $r.node), -1); }
	  ( ( e=ELSEIF | e=ELSE IF ) cond=expression THEN r=expression { ADD_TO_PARENT($node, owner.branch($e, $cond.node, $r.node), -1); } )*
	  ( e=ELSE r=expression { ADD_TO_PARENT($node, owner.branch($e, null, $r.node), -1); } )?
	  END?
	;

type_name returns [MIRExpressionNode node]
	: t=( DATATYPE | NAME ) ( '(' CONST_INT ( ',' CONST_INT )* ')' )? { $node = owner.typeName($t, $text); }
	;

name returns [MIRElementNode node]
	: p=name_part { $node = CREATE_ELEMENT_NODE(owner.token($p.start)); }
	  ( '.' m=member_part { owner.appendPart($node, owner.token($m.start)); }
	  | { owner.adjacent(_input.LT(-1), _input.LT(1)) }? q=QUOTED_NAME { owner.appendPart($node, owner.token($q)); }
	  )*
	;

name_part
	: NAME | QUOTED_NAME | RESERVED | POSTFIX | QUANTIFIER
	;

/** A part after a dot, which may be a type word (e.date). */
member_part
	: name_part | DATATYPE
	;

/**
 * A constant; DATE, TIME or TIMESTAMP followed by a string (PostgreSQL: TIMESTAMP WITH TIME ZONE '...') is a date literal,
 * as INTERVAL '1' DAY, which the rules read as one token; Teradata's DATE alone is the current date.
 */
constant returns [MIRExpressionNode node]
	: t=( CONST_INT | CONST_FLOAT | CONST_REAL | CONST_STRING | CONST_BOOL | CONST_DATE | NULL ) { $node = owner.constant($t); }
	| '?' { $node = owner.constant($start); }
	| { _input.LT(1).getText().matches("(?i)DATE|TIME|TIMESTAMP") }? t=DATATYPE z=DATATYPE_ATTRIBUTE? s=CONST_STRING { $node = owner.literal($t, $z, $s); }
	| { owner.options.getLangType() == 4 && _input.LT(1).getText().equalsIgnoreCase("DATE") }? t=DATATYPE { $node = owner.literal($t, null, null); }
	;
