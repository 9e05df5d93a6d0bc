/*
 * Python 3 grammar read by MITI.code.parser.python.Python3VisitorImpl.
 * The rules follow the Python 3 language reference. Operators of assignments, parameter lists
 * and binary expressions stay terminals of the rule that holds them, as the visitor walks them.
 * The lexer turns leading white space into INDENT and DEDENT tokens.
 */
grammar Python3;

tokens { INDENT, DEDENT }

@lexer::members {
	/** Tokens ready to be handed out, as one rule can produce several. */
	private final java.util.ArrayDeque<Token> pending = new java.util.ArrayDeque<>();
	/** The indentation widths of the open blocks. */
	private final java.util.ArrayDeque<Integer> indents = new java.util.ArrayDeque<>();
	/** Count of open brackets: line ends inside brackets are not statement ends. */
	private int opened = 0;
	private int lastType = -1;
	private boolean ended = false;

	@Override
	public void emit(Token token) {
		super.setToken(token);
		pending.add(token);
	}

	@Override
	public Token nextToken() {
		if (pending.isEmpty()) {
			super.nextToken();
		}
		Token token = pending.poll();
		if (token.getType() == EOF && !ended) {
			// The input ends: close the last statement and every open block first.
			ended = true;
			if (lastType != -1 && lastType != NEWLINE) {
				pending.add(synthetic(NEWLINE, "\n"));
			}
			while (!indents.isEmpty()) {
				indents.pop();
				pending.add(synthetic(Python3Parser.DEDENT, ""));
			}
			pending.add(token);
			token = pending.poll();
		}
		if (token.getChannel() == Token.DEFAULT_CHANNEL) {
			lastType = token.getType();
		}
		return token;
	}

	@Override
	public void reset() {
		super.reset();
		pending.clear();
		indents.clear();
		opened = 0;
		lastType = -1;
		ended = false;
	}

	private Token synthetic(int type, String text) {
		CommonToken token = new CommonToken(_tokenFactorySourcePair, type, DEFAULT_TOKEN_CHANNEL, _tokenStartCharIndex, _tokenStartCharIndex - 1);
		token.setText(text);
		token.setLine(getLine());
		token.setCharPositionInLine(getCharPositionInLine());
		return token;
	}

	/** A line end: a statement end unless inside brackets or before a blank or comment line. */
	private void onNewLine() {
		int next = _input.LA(1);
		if (opened > 0 || next == '\r' || next == '\n' || next == '\f' || next == '#') {
			skip();
			return;
		}
		if (_tokenStartCharIndex == 0 && getText().trim().isEmpty() && getText().indexOf('\n') < 0 && getText().indexOf('\r') < 0) {
			// White space that opens the input is no statement end.
			skip();
			return;
		}
		emit(synthetic(NEWLINE, "\n"));
		if (next == EOF) {
			return;
		}
		int width = 0;
		for (char c : getText().toCharArray()) {
			if (c == ' ') {
				width++;
			} else if (c == '\t') {
				width += 8 - (width % 8);
			}
		}
		int current = indents.isEmpty() ? 0 : indents.peek();
		if (width > current) {
			indents.push(width);
			emit(synthetic(Python3Parser.INDENT, ""));
		} else {
			while (!indents.isEmpty() && indents.peek() > width) {
				indents.pop();
				emit(synthetic(Python3Parser.DEDENT, ""));
			}
		}
	}
}

file_input : ( NEWLINE | stmt )* EOF ;
eval_input : testlist NEWLINE* EOF ;

decorator : '@' dotted_name ( '(' arglist? ')' )? NEWLINE ;
decorators : decorator+ ;
decorated : decorators ( classdef | funcdef | async_funcdef ) ;

async_funcdef : ASYNC funcdef ;
funcdef : 'def' NAME parameters ( '->' test )? ':' suite ;
parameters : '(' typedargslist? ')' ;
typedargslist
	: ( tfpdef ( '=' test )? | '*' tfpdef? | '**' tfpdef | '/' )
	  ( ',' ( tfpdef ( '=' test )? | '*' tfpdef? | '**' tfpdef | '/' ) )* ','?
	;
tfpdef : NAME ( ':' test )? ;
varargslist
	: ( vfpdef ( '=' test )? | '*' vfpdef? | '**' vfpdef | '/' )
	  ( ',' ( vfpdef ( '=' test )? | '*' vfpdef? | '**' vfpdef | '/' ) )* ','?
	;
vfpdef : NAME ;

stmt : simple_stmt | compound_stmt ;
simple_stmt : small_stmt ( ';' small_stmt )* ';'? NEWLINE ;
small_stmt : expr_stmt | del_stmt | pass_stmt | flow_stmt | import_stmt | global_stmt | nonlocal_stmt | assert_stmt ;
expr_stmt
	: testlist_star_expr
	  ( ':' test ( '=' ( yield_expr | testlist_star_expr ) )?
	  | ( '+=' | '-=' | '*=' | '@=' | '/=' | '%=' | '&=' | '|=' | '^=' | '<<=' | '>>=' | '**=' | '//=' ) ( yield_expr | testlist )
	  | ( '=' ( yield_expr | testlist_star_expr ) )*
	  )
	;
testlist_star_expr : ( test | star_expr ) ( ',' ( test | star_expr ) )* ','? ;
del_stmt : 'del' exprlist ;
pass_stmt : 'pass' ;
flow_stmt : break_stmt | continue_stmt | return_stmt | raise_stmt | yield_stmt ;
break_stmt : 'break' ;
continue_stmt : 'continue' ;
return_stmt : 'return' testlist? ;
yield_stmt : yield_expr ;
raise_stmt : 'raise' ( test ( 'from' test )? )? ;
import_stmt : import_name | import_from ;
import_name : 'import' dotted_as_names ;
import_from
	: 'from' ( ( '.' | '...' )* dotted_name | ( '.' | '...' )+ )
	  'import' ( '*' | '(' import_as_names ')' | import_as_names )
	;
import_as_name : NAME ( 'as' NAME )? ;
dotted_as_name : dotted_name ( 'as' NAME )? ;
import_as_names : import_as_name ( ',' import_as_name )* ','? ;
dotted_as_names : dotted_as_name ( ',' dotted_as_name )* ;
dotted_name : NAME ( '.' NAME )* ;
global_stmt : 'global' NAME ( ',' NAME )* ;
nonlocal_stmt : 'nonlocal' NAME ( ',' NAME )* ;
assert_stmt : 'assert' test ( ',' test )? ;

compound_stmt : if_stmt | while_stmt | for_stmt | try_stmt | with_stmt | funcdef | classdef | decorated | async_stmt ;
async_stmt : ASYNC ( funcdef | with_stmt | for_stmt ) ;
if_stmt : 'if' test ':' suite ( 'elif' test ':' suite )* ( 'else' ':' suite )? ;
while_stmt : 'while' test ':' suite ( 'else' ':' suite )? ;
for_stmt : 'for' exprlist 'in' testlist ':' suite ( 'else' ':' suite )? ;
try_stmt
	: 'try' ':' suite
	  ( ( except_clause ':' suite )+ ( 'else' ':' suite )? ( 'finally' ':' suite )?
	  | 'finally' ':' suite
	  )
	;
with_stmt : 'with' with_item ( ',' with_item )* ':' suite ;
with_item : test ( 'as' expr )? ;
except_clause : 'except' ( test ( 'as' NAME )? )? ;
suite : simple_stmt | NEWLINE INDENT stmt+ DEDENT ;

test : or_test ( 'if' or_test 'else' test )? | lambdef ;
test_nocond : or_test | lambdef_nocond ;
lambdef : 'lambda' varargslist? ':' test ;
lambdef_nocond : 'lambda' varargslist? ':' test_nocond ;
or_test : and_test ( 'or' and_test )* ;
and_test : not_test ( 'and' not_test )* ;
not_test : 'not' not_test | comparison ;
comparison : expr ( comp_op expr )* ;
comp_op : '<' | '>' | '==' | '>=' | '<=' | '<>' | '!=' | 'in' | 'not' 'in' | 'is' | 'is' 'not' ;
star_expr : '*' expr ;
expr : xor_expr ( '|' xor_expr )* ;
xor_expr : and_expr ( '^' and_expr )* ;
and_expr : shift_expr ( '&' shift_expr )* ;
shift_expr : arith_expr ( ( '<<' | '>>' ) arith_expr )* ;
arith_expr : term ( ( '+' | '-' ) term )* ;
term : factor ( ( '*' | '@' | '/' | '%' | '//' ) factor )* ;
factor : ( '+' | '-' | '~' ) factor | power ;
power : atom_expr ( '**' factor )? ;
atom_expr : AWAIT? atom trailer* ;
atom
	: '(' ( yield_expr | testlist_comp )? ')'
	| '[' testlist_comp? ']'
	| '{' dictorsetmaker? '}'
	| NAME | NUMBER | STRING+ | '...' | 'None' | 'True' | 'False'
	;
testlist_comp : ( test | star_expr ) ( comp_for | ( ',' ( test | star_expr ) )* ','? ) ;
trailer : '(' arglist? ')' | '[' subscriptlist ']' | '.' NAME ;
subscriptlist : subscript ( ',' subscript )* ','? ;
subscript : test | test? ':' test? sliceop? ;
sliceop : ':' test? ;
exprlist : ( expr | star_expr ) ( ',' ( expr | star_expr ) )* ','? ;
testlist : test ( ',' test )* ','? ;
dictorsetmaker
	: ( test ':' test | '**' expr ) ( comp_for | ( ',' ( test ':' test | '**' expr ) )* ','? )
	| ( test | star_expr ) ( comp_for | ( ',' ( test | star_expr ) )* ','? )
	;
classdef : 'class' NAME ( '(' arglist? ')' )? ':' suite ;
arglist : argument ( ',' argument )* ','? ;
argument : test comp_for? | test '=' test | '**' test | '*' test ;
comp_iter : comp_for | comp_if ;
comp_for : ASYNC? 'for' exprlist 'in' or_test comp_iter? ;
comp_if : 'if' test_nocond comp_iter? ;
yield_expr : 'yield' yield_arg? ;
yield_arg : 'from' test | testlist ;

ASYNC : 'async' ;
AWAIT : 'await' ;

NEWLINE
	: ( { getCharIndex() == 0 }? SPACES
	  | ( '\r'? '\n' | '\r' | '\f' ) SPACES?
	  )
	  { onNewLine(); }
	;

NAME : [\p{L}_] [\p{L}\p{N}_]* ;

NUMBER : INTEGER | FLOAT_NUMBER | IMAG_NUMBER ;

STRING : STRING_PREFIX? ( LONG_STRING | SHORT_STRING ) ;

OPEN_PAREN : '(' { opened++; } ;
CLOSE_PAREN : ')' { opened--; } ;
OPEN_BRACK : '[' { opened++; } ;
CLOSE_BRACK : ']' { opened--; } ;
OPEN_BRACE : '{' { opened++; } ;
CLOSE_BRACE : '}' { opened--; } ;

SKIP_ : ( SPACES | COMMENT | LINE_JOINING ) -> skip ;

UNKNOWN_CHAR : . ;

fragment SPACES : [ \t]+ ;
fragment COMMENT : '#' ~[\r\n\f]* ;
fragment LINE_JOINING : '\\' SPACES? ( '\r'? '\n' | '\r' | '\f' ) ;

fragment STRING_PREFIX : [rRbBuUfF] | [rR] [bBfF] | [bBfF] [rR] ;
fragment SHORT_STRING
	: '\'' ( STRING_ESCAPE | ~[\\\r\n\f'] )* '\''
	| '"' ( STRING_ESCAPE | ~[\\\r\n\f"] )* '"'
	;
fragment LONG_STRING
	: '\'\'\'' ( STRING_ESCAPE | ~'\\' )*? '\'\'\''
	| '"""' ( STRING_ESCAPE | ~'\\' )*? '"""'
	;
fragment STRING_ESCAPE : '\\' ( '\r\n' | . ) ;

fragment INTEGER
	: [1-9] ( '_'? [0-9] )*
	| '0'+ ( '_'? '0' )*
	| '0' [oO] ( '_'? [0-7] )+
	| '0' [xX] ( '_'? [0-9a-fA-F] )+
	| '0' [bB] ( '_'? [01] )+
	;
fragment DIGITS : [0-9] ( '_'? [0-9] )* ;
fragment POINT_FLOAT : DIGITS? '.' DIGITS | DIGITS '.' ;
fragment FLOAT_NUMBER : POINT_FLOAT | ( DIGITS | POINT_FLOAT ) [eE] [+-]? DIGITS ;
fragment IMAG_NUMBER : ( FLOAT_NUMBER | DIGITS ) [jJ] ;
