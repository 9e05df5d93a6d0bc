/*
 * Grammar of the Scala scripts read by MITI.code.ScalaParser through ScalaVisitorImpl: packages,
 * imports, objects, classes and traits, definitions, and expressions with their method calls.
 * Line ends are white space: a name continues an expression as an operator ("1 to 3") only on the
 * line of the token before it, so an expression ends where a name starts the next line.
 */
grammar Scala;

@parser::members {
	/** True when the next token is on the line of the token before it. */
	private boolean sameLine() {
		return _input.LT(1).getLine() == _input.LT(-1).getLine();
	}
}

compilationUnit : ( packageClause | importClause | topStat | ';' )* EOF ;

packageClause : 'package' qualId ;
importClause : 'import' importExpr ( ',' importExpr )* ;
importExpr : qualId ( '.' ( '_' | '{' importSelector ( ',' importSelector )* '}' ) )? ;
importSelector : NAME ( '=>' ( NAME | '_' ) )? | '_' ;
qualId : NAME ( '.' NAME )* ;

topStat : modifier* ( objectDef | classDef | traitDef ) | stat ;
modifier : 'private' | 'protected' | 'override' | 'final' | 'sealed' | 'abstract' | 'implicit' | 'lazy' | 'case' | annotation ;
annotation : '@' qualId argumentExprs? ;
objectDef : 'object' NAME extendsClause? templateBody? ;
classDef : 'class' NAME typeParams? classParams* extendsClause? templateBody? ;
traitDef : 'trait' NAME typeParams? extendsClause? templateBody? ;
classParams : '(' ( param ( ',' param )* )? ')' ;
extendsClause : 'extends' type_ argumentExprs? ( 'with' type_ )* ;
templateBody : '{' ( templateStat | ';' )* '}' ;
templateStat : modifier* ( objectDef | classDef | traitDef | defDef | valDef ) | stat ;

defDef : 'def' NAME typeParams? paramClause* ( ':' type_ )? ( '=' expr | block )? ;
typeParams : '[' type_ ( ',' type_ )* ']' ;
paramClause : '(' 'implicit'? ( param ( ',' param )* )? ')' ;
param : modifier* ( 'val' | 'var' )? NAME ':' type_ ( '=' expr )? ;
valDef : ( 'val' | 'var' ) pattern ( ':' type_ )? '=' expr ;
pattern : NAME | '_' | '(' pattern ( ',' pattern )* ')' ;
type_ : simpleType ( '=>' type_ )? | '(' ( type_ ( ',' type_ )* )? ')' ( '=>' type_ )? ;
simpleType : qualId ( '[' type_ ( ',' type_ )* ']' )? ( '*' )? ;

stat : modifier* ( valDef | defDef ) | importClause | expr ;

expr
	: lambdaParams '=>' expr                                  # lambdaExpr
	| 'if' '(' expr ')' expr ( ';'? 'else' expr )?            # ifExpr
	| 'while' '(' expr ')' expr                               # whileExpr
	| 'for' ( '(' generator ( ';' generator )* ')' | '{' generator ( ';'? generator )* '}' ) 'yield'? expr   # forExpr
	| 'try' expr ( 'catch' block )? ( 'finally' expr )?       # tryExpr
	| 'return' expr?                                          # returnExpr
	| 'throw' expr                                            # throwExpr
	| infixExpr ( '=' expr )?                                 # assignExpr
	;

lambdaParams : NAME | '_' | '(' ( lambdaParam ( ',' lambdaParam )* )? ')' ;
lambdaParam : ( NAME | '_' ) ( ':' type_ )? ;
generator : pattern ( '<-' | '=' ) expr ( 'if' expr )* ;

infixExpr : prefixExpr ( operator prefixExpr )* ;
operator : OP | '*' | '-' | '+' | '!' | '~' | '@' | '#' | { sameLine() }? NAME ;
prefixExpr : ( '-' | '+' | '!' | '~' )? simpleExpr ;
simpleExpr : primary selector* ( 'match' block )? ;
primary
	: 'new' type_ argumentExprs?
	| block
	| literal
	| INTERPOLATED
	| NAME
	| '_'
	| 'this'
	| 'super'
	| '(' ( expr ( ',' expr )* )? ')'
	;
selector : '.' NAME | argumentExprs | '[' type_ ( ',' type_ )* ']' ;
argumentExprs : '(' ( arg ( ',' arg )* )? ')' | block ;
arg : NAME '=' expr | expr ( ':' '_' '*' )? ;
block : '{' ( caseClause+ | ( stat | ';' )* ) '}' ;
caseClause : 'case' ~'=>'+ '=>' ( stat | ';' )* ;
literal : NUMBER | STRING | CHAR | 'true' | 'false' | 'null' ;

INTERPOLATED : [a-zA-Z_$] [a-zA-Z0-9_$]* ( '"""' .*? '"""' | '"' ( '\\' . | ~["\\\r\n] )* '"' ) ;
NAME : [\p{L}_$] [\p{L}\p{N}_$]* | '`' ~[`\r\n]+ '`' ;
NUMBER : ( [0-9]+ ( '.' [0-9]+ )? | '.' [0-9]+ ) ( [eE] [+-]? [0-9]+ )? [lLfFdD]? | '0' [xX] [0-9a-fA-F]+ [lL]? ;
STRING : '"""' .*? '"""' | '"' ( '\\' . | ~["\\\r\n] )* '"' ;
CHAR : '\'' ( '\\' . | ~['\\\r\n] ) '\'' ;
OP : [!%&*+\-/:<=>?^|~\\]+ ;
COMMENT : ( '//' ~[\r\n]* | '/*' .*? '*/' ) -> skip ;
WS : [ \t\r\n\f]+ -> skip ;
