/*
 * Builds the token-rewrite rule set for one parse. The rule tables are held as instance arrays,
 * and loadRules adds a subset of them to the inherited engine, chosen by the language and tool
 * codes in MIRParserOptions. Each MIRBisonRule pairs a space-separated token pattern with a
 * replacement text and an integer code, sometimes with a MIRParserFlags value; each MIRFlexRule
 * pairs a pattern with replacement text, sometimes with a code. genericBisonRules go in first,
 * then a language base set, then at most one dialect array, then the arrays for the tool type, so
 * one load can add the same pattern several times with different codes. getBisonCode is a separate
 * hook that translates codes at and above 256 into a second numbering and passes smaller ones
 * through.
 */
package MITI.expression.analyzer.rules;

import MITI.expression.analyzer.engine.MIRParserFlags;
import MITI.expression.analyzer.engine.MIRParserOptions;

/**
 * Supplies the two hooks that MIRRuleEngine expects: loadRules and getBisonCode. Every rule table
 * below is a plain instance field with an array initializer, so each new instance builds all of
 * them at construction, even though one loadRules call uses only a few.
 */
public class MIRGenericRules extends MIRRuleEngine {

	/**
	 * The only array that loadRules adds unconditionally, and it adds it before any other. Each
	 * two-character operator is written as two space-separated tokens and paired with the joined
	 * text as its replacement, so "! =" goes with "!=". All eight operator entries share code 267.
	 * TRUE and FALSE carry an empty replacement and share code 280.
	 */
	MIRBisonRule[] genericBisonRules = 
	{
		new MIRBisonRule("= =", "==", 267),
		new MIRBisonRule("! =", "!=", 267),
		new MIRBisonRule("> =", ">=", 267),
		new MIRBisonRule("= >", "=>", 267),
		new MIRBisonRule("< =", "<=", 267),
		new MIRBisonRule("< >", "<>", 267),
		new MIRBisonRule("| |", "||", 267),
		new MIRBisonRule("& &", "&&", 267),
		new MIRBisonRule("TRUE", "", 280),
		new MIRBisonRule("FALSE", "", 280),
	};
	
	/**
	 * Loaded only when the language type is 8, together with basicFlexRules, and in that case no
	 * SQL base set is added. Most entries are an "@" token followed by one keyword, and the
	 * replacements are all empty. The last entry matches "$$SUBSTRING", which is exactly the word
	 * that basicFlexRules writes in place of an opening bracket, so the two arrays are meant to be
	 * loaded as a pair.
	 */
	MIRBisonRule[] basicBisonRules = 
	{
		new MIRBisonRule("@ <STRING>", "", 349),
		new MIRBisonRule("@ NULL", "", 283),
		new MIRBisonRule("@ NULL . STR", "", 285),
		new MIRBisonRule("@ DATE", "", 281),
		new MIRBisonRule("@ DAY", "", 283),
		new MIRBisonRule("@ FALSE", "", 280),
		new MIRBisonRule("@ FM", "", 285),
		new MIRBisonRule("@ IM", "", 285),
		new MIRBisonRule("@ INROWNUM", "", 283),
		new MIRBisonRule("@ OUTROWNUM", "", 283),
		new MIRBisonRule("@ LOGNAME", "", 285),
		new MIRBisonRule("@ MONTH", "", 283),
		new MIRBisonRule("@ PATH", "", 285),
		new MIRBisonRule("@ SCHEMA", "", 285),
		new MIRBisonRule("@ SM", "", 285),
		new MIRBisonRule("@ TIME", "", 281),
		new MIRBisonRule("@ TM", "", 285),
		new MIRBisonRule("@ TRUE", "", 280),
		new MIRBisonRule("@ USERNO", "", 283),
		new MIRBisonRule("@ VM", "", 285),
		new MIRBisonRule("@ WHO", "", 285),
		new MIRBisonRule("@ YEAR", "", 283),
		new MIRBisonRule("@ SYSTEM . RETURN . CODE", "", 283),
		new MIRBisonRule(":", "", 356),
		new MIRBisonRule("AND", "", 261),
		new MIRBisonRule("NOT", "", 351),
		new MIRBisonRule("OR", "", 358),
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("THEN", "", 399),
		new MIRBisonRule("ELSE", "", 300),
		new MIRBisonRule("$$SUBSTRING", "", 347),
	};
	
	/**
	 * Rewrites a bracket pair. "[" becomes "$$SUBSTRING (" and "]" becomes ")". An expression such
	 * as X[1,3] therefore reads as X $$SUBSTRING ( 1,3 ), with the closing bracket supplying the
	 * parenthesis that balances the one written for the opening bracket.
	 */
	MIRFlexRule[] basicFlexRules = 
	{
		new MIRFlexRule("[", "$$SUBSTRING ("),
		new MIRFlexRule("]", ")"),
	};
	
	/**
	 * Added only for language type 7. That branch skips both SQL base sets, and the dialect switch
	 * has no case 7, so a language-7 load consists of genericBisonRules, this array and whatever
	 * the tool type adds. A brace group with bars, as in {INT|INTEGER}, lists alternative words
	 * for one token position, letting one entry cover each spelling. Every type-name entry shares
	 * code 292.
	 */
	MIRBisonRule[] javaBisonRules = 
	{
		new MIRBisonRule("+ +", "", 406),
		new MIRBisonRule("- -", "", 406),
		new MIRBisonRule("!", "", 351),
		new MIRBisonRule("NULL", "", 381),
		new MIRBisonRule("NEW", "", 327),
		new MIRBisonRule(". <STRING> (", "", 347),
		new MIRBisonRule(";", "", 303),
		new MIRBisonRule("{", "", 265),
		new MIRBisonRule("}", "", 302),
		new MIRBisonRule("BOOLEAN", "", 292),
		new MIRBisonRule("BYTE", "", 292),
		new MIRBisonRule("{CHAR|CHARACTER}", "", 292),
		new MIRBisonRule("DOUBLE", "", 292),
		new MIRBisonRule("FLOAT", "", 292),
		new MIRBisonRule("{INT|INTEGER}", "", 292),
		new MIRBisonRule("LONG", "", 292),
		new MIRBisonRule("SHORT", "", 292),
		new MIRBisonRule("STRING", "", 292),
		new MIRBisonRule("NUMBER", "", 292),
	};
	
	/**
	 * Added for every language type except 7, 8 and 9. Language 9 can still receive it through
	 * tool types 1, 16 and 17. Angle-bracket words such as <INT> and <CONST_STRING> stand for a
	 * token class rather than a literal word. Some entries keep their keyword as the replacement
	 * and others blank it. The INTERVAL forms run from the shortest to the longest pattern, and
	 * every one of them shares code 292. The OVER/PARTITION BY/ROWS group after the blank line
	 * keeps most keywords but empties the EXCLUDE variants.
	 */
	MIRBisonRule[] sqlBasicBisonRules = 
	{
		new MIRBisonRule("ON", "ON", 354),
		new MIRBisonRule("CASE", "CASE", 270),
		new MIRBisonRule("WHEN", "WHEN", 415),
		new MIRBisonRule("THEN", "THEN", 399),
		new MIRBisonRule("ELSE", "ELSE", 300),
		new MIRBisonRule("END", "END", 302),
		new MIRBisonRule("BETWEEN", "BETWEEN", 266),
		new MIRBisonRule("LIKE", "LIKE", 340),
		new MIRBisonRule("NULL", "NULL", 352),
		new MIRBisonRule("AND", "AND", 261),
		new MIRBisonRule("EXISTS", "EXISTS", 307),
		new MIRBisonRule("IS", "IS", 337),
		new MIRBisonRule("IS NOT", "IS NOT", 337),
		new MIRBisonRule("NOT", "NOT", 351),
		new MIRBisonRule("OR", "OR", 358),
		new MIRBisonRule("OVERLAPS", "", 267),
		new MIRBisonRule("ALL", "ALL", 369),
		new MIRBisonRule("DISTINCT", "DISTINCT", 369),
		new MIRBisonRule("ANY", "ANY", 369),
		new MIRBisonRule("BOTH", "BOTH", 369),
		new MIRBisonRule("LEADING", "LEADING", 369),
		new MIRBisonRule("TRAILING", "TRAILING", 369),
		new MIRBisonRule("PREFILTER", "PREFILTER", 366),
		new MIRBisonRule("ASC", "ASC", 366),
		new MIRBisonRule("DESC", "DESC", 366),
		new MIRBisonRule("AS", "AS", 263),
		new MIRBisonRule("FOR", "FOR", 315),
		new MIRBisonRule("FROM", "FROM", 317),
		new MIRBisonRule("IN", "IN", 330),
		new MIRBisonRule("OUT", "", 361),
		new MIRBisonRule("IN OUT", "", 335),
		new MIRBisonRule("USING", "", 412),
		new MIRBisonRule("BY", "", 268),
		new MIRBisonRule("CAST", "CAST", 272),
		new MIRBisonRule("CONVERT", "CONVERT", 287),
		new MIRBisonRule("CHAR", "", 292),
		new MIRBisonRule("CHARACTER", "", 292),
		new MIRBisonRule("CHARACTER VARYING", "", 292),
		new MIRBisonRule("DATE", "", 292),
		new MIRBisonRule("NUMBER", "", 292),
		new MIRBisonRule("NUMERIC", "", 292),
		new MIRBisonRule("DEC", "", 292),
		new MIRBisonRule("DECIMAL", "", 292),
		new MIRBisonRule("DOUBLE", "", 292),
		new MIRBisonRule("DOUBLE PRECISION", "", 292),
		new MIRBisonRule("FLOAT", "", 292),
		new MIRBisonRule("INT", "", 292),
		new MIRBisonRule("INTEGER", "", 292),
		new MIRBisonRule("LONGVARCHAR", "", 292),
		new MIRBisonRule("SMALLINT", "", 292),
		new MIRBisonRule("TIME", "", 292),
		new MIRBisonRule("TIMESTAMP", "", 292),
		new MIRBisonRule("VARCHAR", "", 292),
		new MIRBisonRule("INTERVAL {YEAR|MONTH|DAY|HOUR|MINUTE|SECOND}", "", 292),
		new MIRBisonRule("INTERVAL {YEAR|MONTH|DAY|HOUR|MINUTE|SECOND} ( <INT> )", "", 292),
		new MIRBisonRule("INTERVAL {YEAR|MONTH|DAY|HOUR|MINUTE} TO {MONTH|DAY|HOUR|MINUTE|SECOND}", "", 292),
		new MIRBisonRule("INTERVAL {YEAR|MONTH|DAY|HOUR|MINUTE} ( <INT> ) TO {MONTH|DAY|HOUR|MINUTE|SECOND}", "", 292),
		new MIRBisonRule("INTERVAL {YEAR|MONTH|DAY|HOUR|MINUTE} ( <INT> ) TO {MONTH|DAY|HOUR|MINUTE|SECOND} ( <INT> )", "", 292),
		new MIRBisonRule("{YEAR|MONTH|DAY|HOUR|MINUTE|SECOND} ( <INT> )", "", 327),
		new MIRBisonRule("{YEAR|MONTH|DAY|HOUR|MINUTE} TO {MONTH|DAY|HOUR|MINUTE|SECOND}", "", 327),
		new MIRBisonRule("{YEAR|MONTH|DAY|HOUR|MINUTE} TO {MONTH|DAY|HOUR|MINUTE|SECOND} ( <INT> )", "", 327),
		new MIRBisonRule("{YEAR|MONTH|DAY|HOUR|MINUTE} ( <INT> ) TO {MONTH|DAY|HOUR|MINUTE|SECOND}", "", 327),
		new MIRBisonRule("{YEAR|MONTH|DAY|HOUR|MINUTE} ( <INT> ) TO {MONTH|DAY|HOUR|MINUTE|SECOND} ( <INT> )", "", 327),
		new MIRBisonRule("<INT> {YEAR|MONTH|DAY|HOUR|MINUTE|SECOND}", "", 281),
		new MIRBisonRule("INTERVAL <CONST_STRING>", "", 281),
		new MIRBisonRule("INTERVAL <CONST_STRING> {YEAR|MONTH|DAY|HOUR|MINUTE|SECOND}", "", 281),
		new MIRBisonRule("INTERVAL <CONST_STRING> {YEAR|MONTH|DAY|HOUR|MINUTE} TO {MONTH|DAY|HOUR|MINUTE|SECOND}", "", 281),
		
		new MIRBisonRule("OVER (", "OVER", 362),
		new MIRBisonRule("PARTITION BY", "PARTITION BY", 364),
		new MIRBisonRule("RANGE", "RANGE", 374),
		new MIRBisonRule("ROWS", "ROWS", 385),
		new MIRBisonRule("UNBOUNDED", "UNBOUNDED", 381),
		new MIRBisonRule("CURRENT ROW", "CURRENT ROW", 381),
		new MIRBisonRule("FOLLOWING", "FOLLOWING", 366),
		new MIRBisonRule("PRECEDING", "PRECEDING", 366),
		new MIRBisonRule("EXCLUDE CURRENT ROW", "", 327),
		new MIRBisonRule("EXCLUDE GROUP", "", 327),
		new MIRBisonRule("EXCLUDE TIES", "", 327),
		new MIRBisonRule("EXCLUDE NO OTHERS", "", 327),
	};
	
	/**
	 * Loaded together with sqlBasicBisonRules unless the tool type is 7, and also by tool type 17
	 * for language 9. Several spellings collapse to one replacement and code. For example, "UNION
	 * ALL" and "UNION DISTINCT" both yield "UNION" with 408, "MINUS" yields "EXCEPT" with 305, and
	 * every join form yields "JOIN" with 338. "TRUNCATE" and "TRUNCATE (" differ only by the
	 * following parenthesis but carry different codes, 403 and 349.
	 */
	MIRBisonRule[] sqlFullBisonRules = 
	{
		new MIRBisonRule("IF", "IF", 326),
		new MIRBisonRule("BEGIN", "BEGIN", 265),
		new MIRBisonRule(";", "", 303),
		new MIRBisonRule("DROP", "DROP", 299),
		new MIRBisonRule("CREATE", "CREATE", 288),
		new MIRBisonRule("ALTER", "", 260),
		new MIRBisonRule("GRANT", "GRANT", 321),
		new MIRBisonRule("REVOKE", "", 384),
		new MIRBisonRule("TO", "", 402),
		new MIRBisonRule("ADD", "", 258),
		new MIRBisonRule("DATABASE", "", 290),
		new MIRBisonRule("TABLE", "TABLE", 395),
		new MIRBisonRule("VIEW", "VIEW", 414),
		new MIRBisonRule("FUNCTION", "FUNCTION", 320),
		new MIRBisonRule("PROCEDURE", "PROCEDURE", 371),
		new MIRBisonRule("INDEX", "", 331),
		new MIRBisonRule("UNIQUE INDEX", "", 331),
		new MIRBisonRule("RETURN", "RETURN", 383),
		new MIRBisonRule("CURSOR", "", 289),
		new MIRBisonRule("DEFAULT", "DEFAULT", 295),
		new MIRBisonRule("PRIMARY KEY", "", 278),
		new MIRBisonRule("PRIMARY KEY {CLUSTERED|NONCLUSTERED}", "", 278),
		new MIRBisonRule("FOREIGN KEY", "", 278),
		new MIRBisonRule("UNIQUE", "", 409),
		new MIRBisonRule("REFERENCES", "", 378),
		new MIRBisonRule("CONSTRAINT", "", 279),
		new MIRBisonRule("UNION", "UNION", 408),
		new MIRBisonRule("UNION ALL", "UNION", 408),
		new MIRBisonRule("UNION DISTINCT", "UNION", 408),
		new MIRBisonRule("EXCEPT", "EXCEPT", 305),
		new MIRBisonRule("EXCEPT ALL", "EXCEPT", 305),
		new MIRBisonRule("EXCEPT DISTINCT", "EXCEPT", 305),
		new MIRBisonRule("MINUS", "EXCEPT", 305),
		new MIRBisonRule("INTERSECT", "INTERSECT", 334),
		new MIRBisonRule("INTERSECT ALL", "INTERSECT", 334),
		new MIRBisonRule("INTERSECT DISTINCT", "INTERSECT", 334),
		new MIRBisonRule("WITH", "WITH", 421),
		new MIRBisonRule("WITH RECURSIVE", "WITH", 421),
		new MIRBisonRule("SELECT", "SELECT", 387),
		new MIRBisonRule("SELECT ALL", "SELECT", 387),
		new MIRBisonRule("SELECT DISTINCT", "SELECT", 387),
		new MIRBisonRule("WHERE", "WHERE", 417),
		new MIRBisonRule("GROUP BY", "GROUP BY", 322),
		new MIRBisonRule("HAVING", "HAVING", 323),
		new MIRBisonRule("ORDER BY", "ORDER BY", 359),
		new MIRBisonRule("INSERT", "INSERT", 332),
		new MIRBisonRule("INTO", "INTO", 336),
		new MIRBisonRule("VALUES", "VALUES", 413),
		new MIRBisonRule("UPDATE", "UPDATE", 411),
		new MIRBisonRule("SET", "SET", 391),
		new MIRBisonRule("DELETE", "DELETE", 296),
		new MIRBisonRule("PIVOT", "", 365),
		new MIRBisonRule("UNPIVOT", "", 410),
		new MIRBisonRule("MERGE", "", 346),
		new MIRBisonRule("MATCHED", "", 344),
		new MIRBisonRule("JOIN", "JOIN", 338),
		new MIRBisonRule("{CROSS|INNER|UNION|LEFT|RIGHT|FULL} JOIN", "JOIN", 338),
		new MIRBisonRule("NATURAL {INNER|UNION|LEFT|RIGHT|FULL} JOIN", "JOIN", 338),
		new MIRBisonRule("{LEFT|RIGHT|FULL} OUTER JOIN", "JOIN", 338),
		new MIRBisonRule("NATURAL {LEFT|RIGHT|FULL} OUTER JOIN", "JOIN", 338),
		new MIRBisonRule("TRUNCATE", "TRUNCATE", 403),
		new MIRBisonRule("TRUNCATE (", "TRUNCATE", 349),
		new MIRBisonRule("CALL", "CALL", 269),
	};
	
	
	/**
	 * Dialect array for language type 3, added after both SQL base sets. The CURRENT forms, in
	 * spaced or underscore spelling, all share code 381. The "<INT> YEARS" style unit entries use
	 * code 281, the same code that sqlBasicBisonRules gives "<INT> {YEAR|MONTH|...}". "CREATE OR
	 * REPLACE" folds to "CREATE" with 288, which is the code of the plain CREATE entry in
	 * sqlFullBisonRules.
	 */
	MIRBisonRule[] db2BisonRules = 
	{
		new MIRBisonRule("CREATE OR REPLACE", "CREATE", 288),
		new MIRBisonRule("SUMMARY TABLE", "TABLE", 395),
		new MIRBisonRule("CONCAT", "CONCAT", 356),
		new MIRBisonRule("CURRENT DATE", "", 381),
		new MIRBisonRule("CURRENT SERVER", "", 381),
		new MIRBisonRule("CURRENT TIMESTAMP", "", 381),
		new MIRBisonRule("CURRENT {TIME|USER}", "", 381),
		new MIRBisonRule("{CURRENT_DATE|CURRENT_TIME|CURRENT_TIMESTAMP}", "", 381),
		new MIRBisonRule("{USER|CURRENT_USER|SESSION_USER|SYSTEM_USER}", "", 381),
		new MIRBisonRule("FETCH FIRST <INT> ROWS ONLY", "", 327),
		new MIRBisonRule("<INT> YEARS", "", 281),
		new MIRBisonRule("<INT> MONTHS", "", 281),
		new MIRBisonRule("<INT> DAYS", "", 281),
		new MIRBisonRule("<INT> HOURS", "", 281),
		new MIRBisonRule("<INT> MINUTES", "", 281),
		new MIRBisonRule("<INT> SECONDS", "", 281),
		new MIRBisonRule("<INT> MICROSECOND", "", 281),
		new MIRBisonRule("<INT> MICROSECONDS", "", 281),
		
		new MIRBisonRule("FOR READ ONLY", "", 327),
		new MIRBisonRule("FOR FETCH ONLY", "", 327),
		new MIRBisonRule("FOR UPDATE", "", 327),
		new MIRBisonRule("OPTIMIZE FOR <INT> ROW", "", 327),
		new MIRBisonRule("OPTIMIZE FOR <INT> ROWS", "", 327),
		
		new MIRBisonRule("WITH RR", "", 327),
		new MIRBisonRule("WITH RS", "", 327),
		new MIRBisonRule("WITH CS", "", 327),
		new MIRBisonRule("WITH UR", "", 327),
		
		new MIRBisonRule("WITH CHECK OPTION", "", 327),
		new MIRBisonRule("WITH CASCADED CHECK OPTION", "", 327),
		new MIRBisonRule("WITH LOCAL CHECK OPTION", "", 327),
		
		new MIRBisonRule("WITH NO ROW MOVEMENT", "", 327),
		new MIRBisonRule("WITH ROW MOVEMENT", "", 327),
		
		new MIRBisonRule("USE AND KEEP SHARE LOCKS", "", 327),
		new MIRBisonRule("USE AND KEEP UPDATE LOCKS", "", 327),
		new MIRBisonRule("USE AND KEEP EXCLUSIVE LOCKS", "", 327),
		
		new MIRBisonRule("{DAYS|MONTHS|YEARS|DAY|MONTH|YEAR}", "", 366),
		new MIRBisonRule("TABLE (", "", 349),
	};
	
	
	/**
	 * Dialect array for language type 11. "DEFAULT" and "CALL" appear here with code 349, while
	 * sqlFullBisonRules, which is also loaded for this language, has them with 295 and 269. This
	 * class does not decide which entry applies; both are passed to ADD_ALL_BISON_RULES. "< = >"
	 * uses the character literal '=' as its code, which Java widens to the int 61, below the 256
	 * boundary used in getBisonCode. Entries with MIRParserFlags.NEW_STATEMENT carry code 328,
	 * with one exception: the "FROM" entry uses 318.
	 */
	MIRBisonRule[] hiveBisonRules = 
	{
		new MIRBisonRule("DEFAULT", "", 349),
		new MIRBisonRule("CALL", "", 349),
		new MIRBisonRule("RENAME", "", 380),
		new MIRBisonRule("CHANGE", "", 274),
		new MIRBisonRule("EXTERNAL TABLE", "TABLE", 395),
		new MIRBisonRule("CREATE DATABASE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("CASCADE", "", 327),
		new MIRBisonRule("RESTRICT", "", 327),
		new MIRBisonRule("TEMPORARY FUNCTION", "", 320),
		new MIRBisonRule("MACRO", "", 320),
		new MIRBisonRule("TEMPORARY MACRO", "", 320),
		new MIRBisonRule("INTO TABLE", "", 336),
		new MIRBisonRule("OVERWRITE TABLE", "", 336),
		new MIRBisonRule("OVERWRITE DIRECTORY", "", 298),
		new MIRBisonRule("CLUSTER BY", "", 359),
		new MIRBisonRule("DISTRIBUTE BY", "", 359),
		new MIRBisonRule("SORT BY", "", 359),
		new MIRBisonRule("< = >", "=", '='),
		new MIRBisonRule("RLIKE", "", 267),
		new MIRBisonRule("REGEXP", "", 267),
		new MIRBisonRule("DIV", "", 356),

		new MIRBisonRule("ROW FORMAT DELIMITED", "", 327),
		new MIRBisonRule("FIELDS TERMINATED BY <STRING>", "", 327),
		new MIRBisonRule("FIELDS TERMINATED BY <STRING> ESCAPED BY <STRING>", "", 327),
		new MIRBisonRule("COLLECTION ITEMS TERMINATED BY <STRING>", "", 327),
		new MIRBisonRule("MAP KEYS TERMINATED BY <STRING>", "", 327),
		new MIRBisonRule("LINES TERMINATED BY <STRING>", "", 327),
		new MIRBisonRule("ROW FORMAT SERDE <STRING>", "", 327),
		new MIRBisonRule("STORED AS <STRING>", "", 327),
		new MIRBisonRule("PARTITIONED BY (", "", 364),
		new MIRBisonRule("IF EXISTS", "", 327),
		new MIRBisonRule("IF NOT EXISTS", "", 327),
		new MIRBisonRule("FORMAT <CONST_STRING>", "", 327),
		
		new MIRBisonRule("CURRENT_TIMESTAMP", "", 281),
		new MIRBisonRule("CURRENT_TIMESTAMP ( )", "", 281),
		new MIRBisonRule("CURRENT_DATE", "", 281),
		new MIRBisonRule("CURRENT_DATE ( )", "", 281),
		
		new MIRBisonRule("ARRAY<>", "", 292),
		new MIRBisonRule("MAP<>", "", 292),
		new MIRBisonRule("STRUCT<>", "", 292),
		new MIRBisonRule("UNIONTYPE<>", "", 292),
		
		new MIRBisonRule("TABLESAMPLE ( <INT> ROWS )", "", 327),
		new MIRBisonRule("TABLESAMPLE ( <FLOAT> PERCENT )", "", 327),
		new MIRBisonRule("TABLESAMPLE ( <STRING> )", "", 327),
		new MIRBisonRule("TABLESAMPLE ( BUCKET <INT> OUT OF <INT> )", "", 327),
		new MIRBisonRule("TABLESAMPLE ( BUCKET <INT> OUT OF <INT> ON <STRING> )", "", 327),
		new MIRBisonRule("TABLESAMPLE ( BUCKET <INT> OUT OF <INT> ON RAND ( ) )", "", 327),
		
		new MIRBisonRule("COMMENT <CONST_STRING>", "", 327),
		new MIRBisonRule("SET", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("SET LOCATION <CONST_STRING>", "", 391),
		
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("PARTITION", "", 363),
		
		new MIRBisonRule("FROM", "FROM", 318, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("STORED AS INPUTFORMAT <CONST_STRING> OUTPUTFORMAT <CONST_STRING>", "", 327),
		
		new MIRBisonRule("TBLPROPERTIES", "", 396),
		new MIRBisonRule("LOCATION", "", 342),
		new MIRBisonRule("{ADD|DELETE|LIST} {FILE|FILES|JAR|JARS|ARCHIVE|ARCHIVES}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("DFS", "", 328, MIRParserFlags.NEW_STATEMENT),
	};
	
	/**
	 * Dialect array for language type 10. "IF" is listed twice, once with code 325 and once with
	 * 324 plus NEW_STATEMENT. Together with the "IF" of sqlFullBisonRules (326), a language-10
	 * load therefore adds three IF entries. The ": =" entry rewrites to "=" and uses the character
	 * literal '=' as its code, which differs from the code 262 that postgresBisonRules uses for
	 * the same pattern.
	 */
	MIRBisonRule[] mySqlBisonRules = 
	{
		new MIRBisonRule("NUMBER", "", 349),
		new MIRBisonRule("LIMIT <INT>", "", 327),
		new MIRBisonRule("LIMIT <INT> , <INT>", "", 327),
		new MIRBisonRule("@ <STRING>", "", 349),
		new MIRBisonRule(": =", "=", '='),
		new MIRBisonRule("USING", "", 412),
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("IF", "", 324, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("END IF", "", 302),
		new MIRBisonRule("ELSEIF", "", 301),
		new MIRBisonRule("DECLARE", "DECLARE", 294),
		new MIRBisonRule("{USE|IGNORE|FORCE} {INDEX|KEY} ( <STRING> , <STRING> , <STRING> )", "", 327),
		new MIRBisonRule("{USE|IGNORE|FORCE} {INDEX|KEY} ( <STRING> , <STRING> )", "", 327),
		new MIRBisonRule("{USE|IGNORE|FORCE} {INDEX|KEY} ( <STRING> )", "", 327),
		new MIRBisonRule("INTERVAL <INT> {YEAR|MONTH|DAY|HOUR|MINUTE}", "", 281),
	};
	
	/**
	 * Dialect array for language type 5, loaded with postgresFlexRules. "NEXT VALUE FOR <STRING>"
	 * has replacement "${4}". In every replacement of this class, ${n} points at the nth
	 * space-separated token of its own pattern, counting from 1, and here the fourth token is
	 * <STRING>. "* *" is paired with "**" and the code 94, which is below 256. The four
	 * NEW_STATEMENT entries at the end share code 328.
	 */
	MIRBisonRule[] postgresBisonRules = 
	{
		new MIRBisonRule("DEC", "", 349),
		new MIRBisonRule("/ = /", "/=/", 337),
		new MIRBisonRule(": :", "::", 273),
		new MIRBisonRule("~", "", 267),
		new MIRBisonRule("! ~", "", 267),
		new MIRBisonRule("~ *", "", 267),
		new MIRBisonRule("! ~ *", "", 267),
		new MIRBisonRule("~ ~", "~~", 267),
		new MIRBisonRule("! ~ ~", "!~~", 267),
		new MIRBisonRule("~ ~ *", "", 267),
		new MIRBisonRule("! ~ ~ *", "", 267),
		new MIRBisonRule("~ =", "", 267),
		new MIRBisonRule("| /", "", 406),
		new MIRBisonRule("| | /", "", 406),
		new MIRBisonRule("! !", "", 406),
		new MIRBisonRule("@", "", 406),
		new MIRBisonRule("* *", "**", 94),
		new MIRBisonRule(": =", "", 262),
		new MIRBisonRule("LIMIT <INT>", "", 327),
		new MIRBisonRule("OFFSET <INT>", "", 327),
		new MIRBisonRule("IS NULL (", "ISNULL", 349),
		new MIRBisonRule("NULLS {FIRST|LAST}", "", 327),
		new MIRBisonRule("SELECT DISTINCT ON (", "SELECT", 388),
		new MIRBisonRule("AT TIME ZONE", "", 400),
		new MIRBisonRule("{WITH|WITHOUT} TIME ZONE", "", 291),
		new MIRBisonRule("ARRAY", "", 381),
		new MIRBisonRule("DECLARE", "DECLARE", 294),
		new MIRBisonRule("LOOP", "", 341),
		new MIRBisonRule("END LOOP", "", 302),
		new MIRBisonRule("WHILE", "", 418),
		new MIRBisonRule("{TEMP|TEMPORARY} TABLE", "", 395),
		new MIRBisonRule("{E|B|X} <CONST_STRING>", "", 285),
		new MIRBisonRule("IN REVERSE", "", 330),
		new MIRBisonRule("CREATE OR REPLACE", "", 288),
		new MIRBisonRule("OPEN", "", 355),
		new MIRBisonRule("PERFORM", "", 306),
		new MIRBisonRule("FETCH", "", 312),
		new MIRBisonRule("CURRENT_DATE", "", 281),
		new MIRBisonRule("{CURRENT_TIME|CURRENT_TIMESTAMP|LOCALTIME|LOCALTIMESTAMP}", "", 381),
		new MIRBisonRule("{USER|CURRENT_USER|SESSION_USER|CURRENT_ROLE}", "", 381),
		new MIRBisonRule("IS DISTINCT FROM", "", 406),
		new MIRBisonRule("IS NOT DISTINCT FROM", "", 406),
		new MIRBisonRule("ONLY", "", 327),
		new MIRBisonRule("COMMIT ;", "", 303, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("SIMILAR TO", "", 340),
		new MIRBisonRule("WINDOW", "", 419),
		new MIRBisonRule("ILIKE", "", 340),
		new MIRBisonRule("ESCAPE <CONST_STRING>", "", 327),
		new MIRBisonRule("FILTER", "", 314),
		new MIRBisonRule("CALL", "", 349),
		new MIRBisonRule("ALIAS", "", 259),
		new MIRBisonRule("LOCK TABLE ONLY <STRING> IN {SHARE|EXCLUSIVE} MODE NOWAIT", "", 327),
		new MIRBisonRule("LOCK TABLE ONLY <STRING> IN {ACCESS|ROW} SHARE MODE NOWAIT", "", 327),
		new MIRBisonRule("LOCK TABLE ONLY <STRING> IN {ROW|ACCESS} EXCLUSIVE MODE NOWAIT", "", 327),
		new MIRBisonRule("LOCK TABLE ONLY <STRING> IN SHARE {UPDATE|ROW} EXCLUSIVE MODE NOWAIT", "", 327),
		new MIRBisonRule("LOCK TABLE <STRING> . <STRING> IN {SHARE|EXCLUSIVE} MODE", "", 327),
		new MIRBisonRule("{OIDS|APPENDONLY} = {TRUE|FALSE}", "", 357),
		new MIRBisonRule("{COMPRESSLEVEL|FILLFACTOR} = <INT>", "", 357),
		new MIRBisonRule("ORIENTATION = {COLUMN|ROW}", "", 357),
		new MIRBisonRule("COMPRESSTYPE = {ZLIB|QUICKLZ}", "", 357),
		new MIRBisonRule("NEXT VALUE FOR <STRING>", "${4}", 283),
		new MIRBisonRule("FORMAT <CONST_STRING>", "", 291),
		
		new MIRBisonRule("RETURNS", "", 382),
		new MIRBisonRule("RETURNS SETOF", "", 382),
		
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("IF", "", 324, MIRParserFlags.NEW_STATEMENT),

		new MIRBisonRule("END IF", "", 302),
		new MIRBisonRule("ELSIF", "", 301),
		
		new MIRBisonRule("EXECUTE", "", 306),
		new MIRBisonRule("EXCEPTION", "", 304),
		new MIRBisonRule("RAISE", "", 376),
		new MIRBisonRule("RAISE {DEBUG|LOG|INFO|NOTICE|WARNING|EXCEPTION}", "", 376),
		
		new MIRBisonRule("% ROWTYPE", "", 276),
		new MIRBisonRule("% TYPE", "", 291),
		
		new MIRBisonRule("TRUNCATE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("EXIT WHEN", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("SET", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("ALTER SEQUENCE", "", 328, MIRParserFlags.NEW_STATEMENT),
	};
	
	/**
	 * Splits two one-word forms into spaced keywords. "ISNULL" becomes "IS NULL" and "NOTNULL"
	 * becomes "IS NOT NULL". These are spelled with the same tokens as the IS, IS NOT and NULL
	 * patterns of sqlBasicBisonRules, which is loaded alongside for language 5. Separately,
	 * postgresBisonRules maps "IS NULL (" back to "ISNULL" with code 349 when a parenthesis
	 * follows.
	 */
	MIRFlexRule[] postgresFlexRules = 
	{
	    new MIRFlexRule("ISNULL", "IS NULL"),
	    new MIRFlexRule("NOTNULL", "IS NOT NULL"),
	};
	
	/**
	 * Dialect array for language type 1, added after both SQL base sets. "IF" here has code 324
	 * without a flag, while sqlFullBisonRules supplies 326. "VARCHAR2" is rewritten to "VARCHAR"
	 * with code 292, the same code that sqlBasicBisonRules gives VARCHAR. In "INDICES OF
	 * <STRING>", "${3}" selects the third token, the <STRING>. The "LOG ERRORS" block enumerates
	 * each combination of INTO, the parenthesised argument and REJECT LIMIT as its own pattern,
	 * because a pattern has no optional parts.
	 */
	MIRBisonRule[] oracleBisonRules = 
	{
		new MIRBisonRule("MATERIALIZED VIEW", "VIEW", 414),
		new MIRBisonRule("{EDITIONABLE|NONEDITIONABLE|EDITIONING} VIEW", "VIEW", 414),
		new MIRBisonRule("EDITIONABLE EDITIONING VIEW", "VIEW", 414),
		new MIRBisonRule("IF", "IF", 324),
		new MIRBisonRule("TABLE (", "TABLE", 349),
		
		new MIRBisonRule("SELECT UNIQUE", "SELECT", 387),
		
		new MIRBisonRule("CREATE FORCE", "CREATE", 288),
		new MIRBisonRule("CREATE OR REPLACE", "CREATE", 288),
		new MIRBisonRule("CREATE OR REPLACE FORCE", "CREATE", 288),
		new MIRBisonRule("WITH READ", "", 327),
		new MIRBisonRule("WITH READ ONLY", "", 327),
		new MIRBisonRule("WITH READ WRITE", "", 327),
		
		new MIRBisonRule("( + )", "", 327),
		
		new MIRBisonRule("START WITH", "", 394),
		new MIRBisonRule("CONNECT BY", "", 394),
		new MIRBisonRule("CONNECT BY NOCYCLE", "", 394),
		new MIRBisonRule("CONNECT_BY_ROOT", "", 369),
		new MIRBisonRule("PRIOR", "", 369),
		new MIRBisonRule("@", "@", 367),

		new MIRBisonRule("VARCHAR2", "VARCHAR", 292),
		new MIRBisonRule(": =", "", 262),
		new MIRBisonRule("* *", "", 356),
		new MIRBisonRule("END IF", "", 302),
		new MIRBisonRule("ELSIF", "", 301),
		new MIRBisonRule("END CASE", "", 302),
		new MIRBisonRule("END <NAME> ;", "", 302),

		new MIRBisonRule("LOOP", "LOOP", 341),
		new MIRBisonRule("END LOOP", "", 302),
		new MIRBisonRule("WHILE", "", 418),
		
		new MIRBisonRule("EXCEPTION", "", 304),

		new MIRBisonRule("EXECUTE IMMEDIATE", "EXECUTE", 306),
		new MIRBisonRule("EXECUTE IMMEDIATE (", "EXECUTE", 306),
		new MIRBisonRule("EXIT WHEN <NAME> % NOTFOUND ;", "", 327),

		new MIRBisonRule("CASE", "CASE", 271, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("GROUP BY {CUBE|ROLLUP}", "GROUP BY", 322),
		new MIRBisonRule("GROUP BY GROUPING SETS", "GROUP BY", 322),
		
		new MIRBisonRule("COMMIT ;", "", 303),
		
		new MIRBisonRule("TYPE", "", 404),
		new MIRBisonRule("REF", "", 379),
		new MIRBisonRule("OF", "", 353),
		
		new MIRBisonRule("PRAGMA", "", 327),
		new MIRBisonRule("PRAGMA AUTONOMOUS_TRANSACTION", "", 368),
		new MIRBisonRule("BULK COLLECT INTO", "INTO", 336),

		new MIRBisonRule("FORALL", "FOR", 315),
		new MIRBisonRule("FOR UPDATE OF", "", 389),
		new MIRBisonRule("INT", "", 349),
		new MIRBisonRule("INDEX BY BINARY_INTEGER", "", 327),
		new MIRBisonRule("RETURNING", "", 383),

		new MIRBisonRule("MERGE INTO", "", 346),

		new MIRBisonRule("CONSTANT", "", 286),
		new MIRBisonRule("DECLARE", "", 293),
		new MIRBisonRule("ESCAPE <CONST_STRING>", "", 327),
		new MIRBisonRule("ESCAPE <NAME>", "", 327),
		new MIRBisonRule("WITH CHECK OPTION", "", 327),
		new MIRBisonRule("WRAPPED", "", 422),
		new MIRBisonRule("PIVOT {EXCLUDE|INCLUDE} NULLS", "", 365),
		new MIRBisonRule("UNPIVOT {EXCLUDE|INCLUDE} NULLS", "", 410),

		new MIRBisonRule("USER", "", 381),
		new MIRBisonRule("CURRENT_DATE", "", 381),
		new MIRBisonRule("CURRENT_TIMESTAMP", "", 381),
		new MIRBisonRule("DBTIMEZONE", "", 381),
		new MIRBisonRule("LOCALTIMESTAMP", "", 381),
		new MIRBisonRule("SESSIONTIMEZONE", "", 381),
		new MIRBisonRule("SYSDATE", "", 381),
		new MIRBisonRule("SYSTIMESTAMP", "", 381),
		new MIRBisonRule("UID", "", 381),
		new MIRBisonRule("LEVEL", "", 381),
		new MIRBisonRule("SYSDATE", "", 381),
		new MIRBisonRule("DUAL", "", 381),
		new MIRBisonRule("ROWNUM", "", 381),

		new MIRBisonRule("RAISE", "", 376),
		new MIRBisonRule("FETCH", "", 312),
		new MIRBisonRule("FOR UPDATE", "", 327),
		new MIRBisonRule("FOR UPDATE ON", "", 394),
		new MIRBisonRule("WHERE CURRENT OF <STRING>", "", 327),
		new MIRBisonRule("SAVE EXCEPTIONS", "", 327),

		new MIRBisonRule("DATE <CONST_STRING>", "", 281),
		new MIRBisonRule("TIME <CONST_STRING>", "", 281),
		new MIRBisonRule("TIMESTAMP <CONST_STRING>", "", 281),
		new MIRBisonRule("AT TIME ZONE", "", 400),
		new MIRBisonRule("TIMESTAMP WITH LOCAL TIME ZONE", "", 292),
		
		new MIRBisonRule("<INT> D", "", 284),
		new MIRBisonRule("<FLOAT> D", "", 284),
		new MIRBisonRule("<REAL> D", "", 284),

		new MIRBisonRule("KEEP (", "KEEP", 375),
		new MIRBisonRule("WITHIN GROUP", "", 375),
		
		new MIRBisonRule("DENSE_RANK FIRST", "", 327),
		new MIRBisonRule("DENSE_RANK LAST", "", 327),
		new MIRBisonRule("ORDER SIBLINGS BY", "ORDER BY", 359),
		new MIRBisonRule("IGNORE NULLS", "", 327),
		new MIRBisonRule("NULLS FIRST", "", 327),
		new MIRBisonRule("NULLS LAST", "", 327),
		new MIRBisonRule("PARTITION ( <STRING> )", "", 327),
		
		new MIRBisonRule("BITMAP INDEX", "", 331),		

		new MIRBisonRule("% ROWTYPE", "", 276),
		new MIRBisonRule("% TYPE", "", 291),
		
		new MIRBisonRule("% FOUND", "", 327),
		new MIRBisonRule("% ISOPEN", "", 327),

		new MIRBisonRule("RECORD", "", 377),
		
		new MIRBisonRule("AUTHID {DEFINER|CURRENT_USER}", "", 327),
		
		new MIRBisonRule("FETCH {FIRST|NEXT} <INT> {ROW|ROWS} ONLY", "", 327),
		new MIRBisonRule("FETCH {FIRST|NEXT} <INT> {ROW|ROWS} WITH TIES", "", 327),
		new MIRBisonRule("OFFSET <INT> {ROW|ROWS}", "", 327),
		
		new MIRBisonRule("EXIT WHEN", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("<STRING> . DELETE", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("NOCOPY", "", 372),
		new MIRBisonRule("OPEN", "", 355),
		new MIRBisonRule("CLOSE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("IN REVERSE", "", 330),
		
		new MIRBisonRule("< < <STRING> > >", "", 327),
		
		new MIRBisonRule("CREATE SYNONYM", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("CREATE PUBLIC SYNONYM", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("CREATE OR REPLACE TRIGGER", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("{DETERMINISTIC|PIPELINED|PARALLEL_ENABLE|RESULT_CACHE}", "", 357),
		
		new MIRBisonRule("MOVE {COMPRESS|NOCOMPRESS}", "", 348),
		
		new MIRBisonRule("/", "", 303, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("SET {TIMING|TERMOUT|TERM|FEEDBACK|FEED|TRIMSPOOL} {ON|OFF}", "", 328, MIRParserFlags.NEW_STATEMENT),

		new MIRBisonRule("ALTER SESSION", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("SET {PAGESIZE|LINESIZE} <INT>", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("SPOOL {ON|OFF}", "", 328, MIRParserFlags.NEW_STATEMENT),

		new MIRBisonRule("INDICES OF <STRING>", "${3}", 349),
		
		new MIRBisonRule("LOG ERRORS REJECT LIMIT <INT>", "", 327),
		new MIRBisonRule("LOG ERRORS REJECT LIMIT UNLIMITED", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING>", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING> REJECT LIMIT <INT>", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING> REJECT LIMIT UNLIMITED", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING> ( <STRING> )", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING> ( <CONST_STRING> )", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING> ( <STRING> ) REJECT LIMIT <INT>", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING> ( <STRING> ) REJECT LIMIT UNLIMITED", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING> ( <CONST_STRING> ) REJECT LIMIT UNLIMITED", "", 327),
		new MIRBisonRule("LOG ERRORS INTO <STRING> ( <CONST_STRING> ) REJECT LIMIT <INT>", "", 327),
	};
	
	/**
	 * Dialect array for language type 2, loaded with sqlServerFlexRules. "{EXEC|EXECUTE}" and
	 * "{EXEC|EXECUTE} (" both yield "EXECUTE" but carry 269 and 306, so the following parenthesis
	 * chooses the code. "DELETED . <NAME>" and "INSERTED . <NAME>" use "${3}" to keep only the
	 * name after the dot. The ". QUERY (" family rewrites the dotted call into a single XML$ word
	 * with code 347. The cursor, option and SET groups list each spelling separately and mostly
	 * use 327 or 357.
	 */
	MIRBisonRule[] sqlServerBisonRules = 
	{
		new MIRBisonRule("PROC", "PROCEDURE", 371),
		new MIRBisonRule("OUTPUT", "", 360),
		new MIRBisonRule("READONLY", "", 327),
		
		new MIRBisonRule("{EXEC|EXECUTE}", "EXECUTE", 269),
		new MIRBisonRule("{EXEC|EXECUTE} (", "EXECUTE", 306),
		new MIRBisonRule("RAISERROR (", "", 319),
		
		new MIRBisonRule("GO", "", 303),
		
		new MIRBisonRule("TOP <INT>", "", 327),
		new MIRBisonRule("TOP @ <NAME>", "", 327),
		new MIRBisonRule("TOP <INT> WITH TIES", "", 327),
		new MIRBisonRule("TOP @ <NAME> WITH TIES", "", 327),
		new MIRBisonRule("TOP ( <INT> )", "", 327),
		new MIRBisonRule("TOP ( @ <NAME> )", "", 327),
		new MIRBisonRule("TOP <INT> PERCENT", "", 327),
		new MIRBisonRule("TOP ( <INT> ) PERCENT", "", 327),
		new MIRBisonRule("TOP @ <NAME> PERCENT", "", 327),
		
		new MIRBisonRule("COLLATE <STRING>", "", 327),
		
		new MIRBisonRule("CROSS APPLY", "JOIN", 338),
		new MIRBisonRule("OUTER APPLY", "JOIN", 338),
		
		new MIRBisonRule("DECLARE", "DECLARE", 294),
		new MIRBisonRule("RETURN", "", 382),
		new MIRBisonRule("RETURNS", "", 382),

		new MIRBisonRule("ESCAPE <CONST_STRING>", "", 327),
		
		new MIRBisonRule("@ <STRING>", "", 349),
		new MIRBisonRule("@ @ <STRING>", "", 349),
		new MIRBisonRule(": : <STRING> (", "", 349),
		
		new MIRBisonRule("OPTION ( {MAXDOP|MAXRECURSION} <INT> )", "", 327),
		new MIRBisonRule("OPTION ( <STRING> )", "", 327),
		new MIRBisonRule("OPTION ( <STRING> <STRING> )", "", 327),
		new MIRBisonRule("OPTION ( <STRING> , <STRING> )", "", 327),
		new MIRBisonRule("OPTION ( <STRING> <STRING> , <STRING> )", "", 327),
		new MIRBisonRule("OPTION ( <STRING> , <STRING> <STRING> )", "", 327),
		
		new MIRBisonRule("WHILE", "WHILE", 418),
		new MIRBisonRule("~", "~", 406),
		new MIRBisonRule("+ =", "", 262),
		
		new MIRBisonRule("BEGIN TRY", "", 265),
		new MIRBisonRule("BEGIN CATCH", "", 265),
		
		new MIRBisonRule("END TRY", "", 302),
		new MIRBisonRule("END CATCH", "", 302),
		
		
		new MIRBisonRule("GOTO <STRING>", "", 303),
		
		new MIRBisonRule("WITH GRANT OPTION", "", 327),
		new MIRBisonRule("WITH GRANT OPTION AS PRINCIPAL", "", 327),
		
		new MIRBisonRule("UPDATE STATISTICS <STRING>", "", 327),
		
		new MIRBisonRule("DELETED . <NAME>", "${3}", 349),
		new MIRBisonRule("INSERTED . <NAME>", "${3}", 349),
		new MIRBisonRule("$ACTION", "", 285), 
		
		new MIRBisonRule("* /", "", 327),
		
		new MIRBisonRule("MERGE INTO", "", 346),
		new MIRBisonRule("MATCHED BY TARGET", "", 344),		
		new MIRBisonRule("WITH (", "", 420),
		new MIRBisonRule("WITH RESULT SETS", "", 420),
		
		new MIRBisonRule("OPENXML (", "", 423),

		new MIRBisonRule("FOR READ ONLY", "", 327),
		new MIRBisonRule("( NOLOCK )", "", 327),
		new MIRBisonRule("WITH VIEW_METADATA", "", 327),
		new MIRBisonRule("WITH SCHEMABINDING", "", 327),
		new MIRBisonRule("WITH ( <STRING> )", "", 327),
		new MIRBisonRule("WITH ( <STRING> <STRING> )", "", 327),
		new MIRBisonRule("WITH ( <STRING> <STRING> ( <INT> ) )", "", 327),
		new MIRBisonRule("WITH ( <STRING> <STRING> ( <INT> ) <STRING> )", "", 327),
		new MIRBisonRule("WITH ( <STRING> , <STRING> )", "", 327),
		new MIRBisonRule("WITH ( <STRING> , <STRING> ( <STRING> ) )", "", 327),
		new MIRBisonRule("WITH ( INDEX ( <STRING> ) )", "", 327),
		new MIRBisonRule("WITH ( INDEX = <STRING> )", "", 327),
		
		new MIRBisonRule("NCHAR", "", 292),
		new MIRBisonRule("NVARCHAR", "", 292),
		new MIRBisonRule("NVARCHAR ( MAX )", "", 292),
		new MIRBisonRule("VARBINARY ( MAX )", "", 292),
		new MIRBisonRule("VARCHAR ( MAX )", "", 292),
		
		new MIRBisonRule("DATETIME", "", 292),
		new MIRBisonRule("SMALLDATETIME", "", 292),
		
		new MIRBisonRule("TINYINT", "", 292),
		
		new MIRBisonRule("<INT> .", "", 282),
		new MIRBisonRule("USER", "", 381),
		new MIRBisonRule("CURRENT_TIMESTAMP", "", 381),

		new MIRBisonRule("WITH XMLNAMESPACES ( <STRING> AS <STRING> )", "", 327),
		
		new MIRBisonRule(". QUERY (", "XML$QUERY", 347),
		new MIRBisonRule(". VALUE (", "XML$VALUE", 347),
		new MIRBisonRule(". EXIST (", "XML$EXIST", 347),
		new MIRBisonRule(". NODES (", "XML$NODES", 347),
		
		new MIRBisonRule("FOR XML {AUTO|RAW|EXPLICIT|PATH}", "", 327),
		new MIRBisonRule("FOR XML {AUTO|RAW|PATH} , ELEMENTS", "", 327),
		new MIRBisonRule("FOR XML {PATH|RAW} ( <CONST_STRING> )", "", 327),
		
		new MIRBisonRule("SET {ANSI_DEFAULTS|ANSI_NULL_DFLT_OFF|ANSI_NULL_DFLT_ON|ANSI_NULLS|ANSI_PADDING|ANSI_WARNINGS} {ON|OFF}", "",327),
		new MIRBisonRule("SET DATEFORMAT <CONST_STRING>", "", 327),
		new MIRBisonRule("SET DATEFORMAT @ <STRING>", "", 327),
		new MIRBisonRule("SET DEADLOCK_PRIORITY {LOW|NORMAL|HIGH}", "", 327),
		new MIRBisonRule("SET {QUOTED_IDENTIFIER|CONCAT_NULL_YIELDS_NULL|CURSOR_CLOSE_ON_COMMIT|OFFSETS} {ON|OFF}", "",327),
		new MIRBisonRule("SET DB_CHAINING {ON|OFF}", "",327),
		new MIRBisonRule("SET {NOCOUNT|ARITHABORT|ARITHIGNORE|FMTONLY|NOEXEC|NUMERIC_ROUNDABORT|PARSEONLY} {ON|OFF}", "",327),
		new MIRBisonRule("SET {FORCEPLAN|SHOWPLAN_ALL|SHOWPLAN_TEXT|SHOWPLAN_XML} {ON|OFF}", "",327),
		new MIRBisonRule("SET STATISTICS {IO|XML|PROFILE|TIME} {ON|OFF}", "",327),
		new MIRBisonRule("SET {IMPLICIT_TRANSACTIONS|REMOTE_PROC_TRANSACTIONS|XACT_ABORT} {ON|OFF}", "",327),
		new MIRBisonRule("SET TRANSACTION ISOLATION LEVEL <STRING>", "",327),
		new MIRBisonRule("SET TRANSACTION ISOLATION LEVEL <STRING> <STRING>", "",327),
		
		new MIRBisonRule("IDENTITY", "",327),
		new MIRBisonRule("IDENTITY ( <INT> , <INT> )", "",327),
		
		
		new MIRBisonRule("BEGIN {TRAN|TRANSACTION}", "", 327),
		new MIRBisonRule("BEGIN {TRAN|TRANSACTION} <NAME>", "", 327),
		new MIRBisonRule("BEGIN {TRAN|TRANSACTION} <NAME> :", "", 327),
		
		new MIRBisonRule("COMMIT", "", 303),
		new MIRBisonRule("COMMIT {TRAN|TRANSACTION}", "", 303),
		new MIRBisonRule("COMMIT {TRAN|TRANSACTION} <NAME>", "", 303),
		new MIRBisonRule("COMMIT {TRAN|TRANSACTION} <NAME> :", "", 303),
		
		new MIRBisonRule("ROLLBACK", "", 303),
		new MIRBisonRule("ROLLBACK {TRAN|TRANSACTION}", "", 303),
		new MIRBisonRule("ROLLBACK {TRAN|TRANSACTION} <NAME>", "", 303),
		new MIRBisonRule("ROLLBACK {TRAN|TRANSACTION} <NAME> :", "", 303),
		
		new MIRBisonRule("{CLUSTERED|NONCLUSTERED} INDEX", "", 331),
		new MIRBisonRule("UNIQUE {CLUSTERED|NONCLUSTERED} INDEX", "", 331),
		
		new MIRBisonRule("WITH DATA_COMPRESSION = {NONE|ROW|PAGE}", "", 327),
		
		new MIRBisonRule("WITH {FILLFACTOR|MAXDOP} = <INT>", "", 327),
		new MIRBisonRule("WITH {PAD_INDEX|SORT_IN_TEMPDB|IGNORE_DUP_KEY|STATISTICS_NORECOMPUTE|STATISTICS_INCREMENTAL|DROP_EXISTING|ONLINE|ALLOW_ROW_LOCKS|ALLOW_PAGE_LOCKS} = {ON|OFF}", "", 327),
		new MIRBisonRule("{ENCRYPTION|RECOMPILE|SCHEMABINDING}", "", 357),
		new MIRBisonRule("NATIVE_COMPILATION", "", 357),
		new MIRBisonRule("RETURNS NULL ON NULL INPU", "", 357),
		new MIRBisonRule("CALLED ON NULL INPUT", "",357 ),
		
		new MIRBisonRule("{EXEC|EXECUTE} AS {CALLER|SELF|OWNER}", "",357 ),
		new MIRBisonRule("{EXEC|EXECUTE} AS <NAME>", "",357 ),
		new MIRBisonRule("{EXEC|EXECUTE} AS <STRING>", "",357 ),
		new MIRBisonRule("{LOCAL|GLOBAL}", "",357 ),
		new MIRBisonRule("{FORWARD_ONLY|SCROLL}", "",357 ),
		new MIRBisonRule("{STATIC|KEYSET|DYNAMIC|FAST_FORWARD}", "",357 ),
		new MIRBisonRule("{READ_ONLY|SCROLL_LOCKS|OPTIMISTIC}", "",357 ),
		new MIRBisonRule("TYPE_WARNING", "",357 ),
		
		new MIRBisonRule("{OPEN|CLOSE} <NAME>", "",327 ),
		
		new MIRBisonRule("FETCH FROM", "", 312),
		new MIRBisonRule("FETCH", "", 312),
		new MIRBisonRule("FETCH {NEXT|PRIOR|FIRST|LAST} FROM", "", 312),
		new MIRBisonRule("FETCH {ABSOLUTE|RELATIVE} <INT> FROM", "", 312),
		new MIRBisonRule("FETCH {ABSOLUTE|RELATIVE} @ <NAME> FROM", "", 312),
		
		
		new MIRBisonRule("{ FN", "", 327),
		new MIRBisonRule("}", "", 327),
		new MIRBisonRule("WITH {LOG|NOWAIT|SETERROR}", "", 327),
		new MIRBisonRule("WITH {LOG|NOWAIT|SETERROR} , {LOG|NOWAIT|SETERROR}", "", 327),
		new MIRBisonRule("WITH {LOG|NOWAIT|SETERROR} , {LOG|NOWAIT|SETERROR} , {LOG|NOWAIT|SETERROR}", "", 327),
		
		new MIRBisonRule("INNER REMOTE JOIN", "JOIN", 338),
		new MIRBisonRule("{INNER|LEFT|RIGHT|FULL} {LOOP|HASH|MERGE} JOIN", "JOIN", 338),
		new MIRBisonRule("{LEFT|RIGHT|FULL} OUTER {LOOP|HASH|MERGE} JOIN", "JOIN", 338),
		
		new MIRBisonRule("WITH {CUBE|ROLLUP}", "", 327),
		
		
		
		new MIRBisonRule("<NAME> :", "", 303),
		
		new MIRBisonRule("NEXT VALUE FOR <NAME>", "${4}", 349),
		
		new MIRBisonRule("ATOMIC WITH ( TRANSACTION ISOLATION LEVEL = {SNAPSHOT|REPEATABLEREAD|SERIALIZABLE} , LANGUAGE = <CONST_STRING> )", "", 327),
		new MIRBisonRule("THROW <INT> , <CONST_STRING> , <INT>", "", 327),
		
		new MIRBisonRule("TRY_CONVERT", "", 287),
	};
	
	/**
	 * The third argument, 257, lies in the 256 to 270 band that getBisonCode translates; if looked
	 * up there, it comes out as 349. NVARCHAR, VARBINARY and VARCHAR map to their own spelling, so
	 * only that code changes. "PRINT" becomes "EXEC PRINT", whose first word matches the
	 * "{EXEC|EXECUTE}" entry of sqlServerBisonRules.
	 */
	MIRFlexRule[] sqlServerFlexRules =
	{
	    new MIRFlexRule("NVARCHAR", "NVARCHAR", 257),
        new MIRFlexRule("VARBINARY", "VARBINARY", 257),
        new MIRFlexRule("VARCHAR", "VARCHAR", 257),
        new MIRFlexRule("PRINT", "EXEC PRINT"),
	};
	
	
	/**
	 * Dialect array for language type 4, loaded with teradataFlexRules. The short forms SEL, INS,
	 * DEL and UPD are rewritten to the full keywords. "INSERT" itself carries 398 here against 332
	 * in sqlFullBisonRules. The word comparisons NE, EQ, LT, LE, GT and GE become their symbols
	 * with code 267, the code genericBisonRules gives the symbol operators. "NAMED" and "TITLE"
	 * become "AS" with 350 rather than the 263 of the sqlBasicBisonRules AS entry. The long LOCK
	 * and VALIDTIME blocks list every word order separately.
	 */
	MIRBisonRule[] teradataBisonRules = 
	{
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("IF", "", 324, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("END IF", "", 302),
		new MIRBisonRule("ELSEIF", "", 301),
		new MIRBisonRule("END", "", 397),
		new MIRBisonRule("WHILE", "", 418, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("<NAME> : BEGIN", "", 265),
		new MIRBisonRule("END WHILE", "", 302),
		new MIRBisonRule("DO", "", 265),
		new MIRBisonRule("LEAVE <NAME>", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("{SET|MULTISET|VOLATILE} TABLE", "", 395),
		new MIRBisonRule("{SET|MULTISET} VOLATILE TABLE", "", 395),
		new MIRBisonRule("VOLATILE {SET|MULTISET} TABLE", "", 395),
		new MIRBisonRule("GLOBAL TEMPORARY TABLE", "", 395),
		
		new MIRBisonRule("REPLACE", "CREATE", 288),
		new MIRBisonRule("REPLACE RECURSIVE", "CREATE", 288),
		new MIRBisonRule("CREATE RECURSIVE", "CREATE", 288),
		new MIRBisonRule("SEL", "SELECT", 387),
		new MIRBisonRule("INSERT", "INSERT", 398),
		new MIRBisonRule("INS", "INSERT", 398),
		new MIRBisonRule("DEL", "DELETE", 296),
		new MIRBisonRule("UPD", "UPDATE", 411),
		
		new MIRBisonRule("QUALIFY", "QUALIFY", 394),
		new MIRBisonRule("ADD_MONTHS (", "", 319),
		
		new MIRBisonRule("MERGE INTO", "", 346),
		
		new MIRBisonRule("UNIQUE", "UNIQUE", 369),		
		new MIRBisonRule("AT", "", 356),
		new MIRBisonRule("AT TIME ZONE", "", 400),
		new MIRBisonRule("GROUP BY GROUPING SETS", "GROUP BY", 322),
		
		new MIRBisonRule("STRTOK_SPLIT_TO_TABLE", "", 401),
		new MIRBisonRule("RETURNS", "", 382),
		
		new MIRBisonRule("TD_UNPIVOT (", "", 410),
		new MIRBisonRule("LOCAL ORDER BY", "", 359),
		new MIRBisonRule("HASH BY", "", 359),
		
		new MIRBisonRule("NEW", "", 327),
		new MIRBisonRule("WITHIN GROUP", "", 375),
		
		
		new MIRBisonRule("{LOCK|LOCKING} ROW {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} ROW {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL} NOWAIT", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} ROW {FOR|IN} {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} ROW {FOR|IN} {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL} MODE", "", 327),
		
		new MIRBisonRule("{LOCK|LOCKING} {DATABASE|TABLE|VIEW} <STRING> {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} {DATABASE|TABLE|VIEW} <STRING> {FOR|IN} {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} {DATABASE|TABLE|VIEW} <STRING> {FOR|IN} {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL} MODE", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} {DATABASE|TABLE|VIEW} <STRING> {FOR|IN} {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL} MODE NOWAIT", "", 327),
		
		new MIRBisonRule("{LOCK|LOCKING} {DATABASE|TABLE|VIEW} <STRING> . <STRING> {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} {DATABASE|TABLE|VIEW} <STRING> . <STRING> {FOR|IN} {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		
		new MIRBisonRule("{LOCK|LOCKING} <STRING> . <STRING> {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} <STRING> . <STRING> {FOR|IN} {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} <STRING> . <STRING> {FOR|IN} {ACCESS|READ|WRITE|EXCLUSIVE|EXCL} MODE", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} <STRING> . <STRING> {FOR|IN} {ACCESS|READ|WRITE|EXCLUSIVE|EXCL} MODE NOWAIT", "", 327),
		
		new MIRBisonRule("{LOCK|LOCKING} <STRING> {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} <STRING> {FOR|IN} {ACCESS|SHARE|READ|WRITE|EXCLUSIVE|EXCL}", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} <STRING> {FOR|IN} {ACCESS|READ|WRITE|EXCLUSIVE|EXCL} MODE", "", 327),
		new MIRBisonRule("{LOCK|LOCKING} <STRING> {FOR|IN} {ACCESS|READ|WRITE|EXCLUSIVE|EXCL} MODE NOWAIT", "", 327),
		
		
		new MIRBisonRule("BEGIN (", "BEGIN", 349),
		
		new MIRBisonRule("* *", "**", 94),
		new MIRBisonRule("^ =", "<>", 267),
		new MIRBisonRule("NE", "<>", 267),
		new MIRBisonRule("NOT =", "<>", 267),
		new MIRBisonRule("EQ", "=", 267),
		new MIRBisonRule("LT", "<", 267),
		new MIRBisonRule("LE", "<=", 267),
		new MIRBisonRule("GT", ">", 267),
		new MIRBisonRule("GE", ">=", 267),
		
		new MIRBisonRule("^", "", 406),
		
		new MIRBisonRule("NAMED", "AS", 350),
		new MIRBisonRule("TITLE", "AS", 350),
		
		new MIRBisonRule("CONTAINS", "", 267),
		
		new MIRBisonRule("MOD", "", 356),
		
		new MIRBisonRule("P_INTERSECT", "", 356),
		new MIRBisonRule("RESET WHEN", "", 356), 
		
		new MIRBisonRule("IN ANY", "", 330),
		new MIRBisonRule("LDIFF", "", 356),
		new MIRBisonRule("RDIFF", "", 356),
		
		new MIRBisonRule("DATE <CONST_STRING>", "", 281),
		new MIRBisonRule("TIMESTAMP <CONST_STRING>", "", 281),
		new MIRBisonRule("_LATIN <CONST_STRING>", "", 285),
		new MIRBisonRule("_LATIN <CONST_STRING> {XC|XCF|XCV}", "", 285),
		
		new MIRBisonRule("<INT> .", "", 282),
		new MIRBisonRule("NO CASE", "", 280),
		
		new MIRBisonRule("<FLOAT> E <INT>", "", 284),
		
		new MIRBisonRule("UNTIL_CHANGED", "", 281),
		
		new MIRBisonRule("{CHARACTER|CHAR} SET <STRING>", "", 291),
		new MIRBisonRule("{CASESPECIFIC|CS}", "", 291),
		new MIRBisonRule("NOT {CASESPECIFIC|CS}", "", 291),
		new MIRBisonRule("{UPPERCASE|UC}", "", 291),
		new MIRBisonRule("FORMAT <CONST_STRING>", "", 291),

		new MIRBisonRule("X <CONST_STRING>", "", 285),
		new MIRBisonRule("<CONST_STRING> {XB|XBF|XBV|XC|XCF|XCV}", "", 285),
		new MIRBisonRule("_UNICODE <CONST_STRING> {XC|XCF|XCV}", "", 285),
		new MIRBisonRule("<CONST_STRING> {X|XI|XI1|XI2|XI4|XI8}", "", 283),
		
		new MIRBisonRule("U & <CONST_STRING>", "", 285),
		new MIRBisonRule("{_UNICODE|_LATIN|_KANJISJIS|_GRAPHIC} U & <CONST_STRING>", "", 285),
		

		new MIRBisonRule("UESCAPE <CONST_STRING>", "", 327),
		
		new MIRBisonRule("USER", "", 381),
		new MIRBisonRule("CURRENT_DATE", "", 281),
		new MIRBisonRule("CURRENT_TIME", "", 281),
		new MIRBisonRule("CURRENT_TIME ( <INT> )", "", 281),
		new MIRBisonRule("CURRENT_TIMESTAMP", "", 281),
		new MIRBisonRule("CURRENT_TIMESTAMP ( <INT> )", "", 281),
		new MIRBisonRule("INTERVAL - <CONST_STRING> {YEAR|MONTH|DAY|HOUR|MINUTE|SECOND}", "", 281),
		
		new MIRBisonRule("SESSION", "", 381),
		new MIRBisonRule("DATABASE", "", 381),
		new MIRBisonRule("ACCOUNT", "", 381),
		
		new MIRBisonRule("BIGINT", "", 292),
		new MIRBisonRule("BYTEINT", "", 292),
		new MIRBisonRule("REAL", "", 292),
		
		new MIRBisonRule("TIMESTAMP WITH TIME ZONE", "", 292),
		new MIRBisonRule("TIMESTAMP ( <INT> ) WITH TIME ZONE","", 292),
		
		new MIRBisonRule("PERIOD ( DATE )", "", 292),
		new MIRBisonRule("PERIOD ( TIME )", "", 292),
		new MIRBisonRule("PERIOD ( TIME WITH TIME ZONE )", "", 292),
		new MIRBisonRule("PERIOD ( TIMESTAMP )", "", 292),
		new MIRBisonRule("PERIOD ( TIMESTAMP WITH TIME ZONE )", "", 292),
		
		new MIRBisonRule("{DAY|MONTH|YEAR}", "", 366),
		new MIRBisonRule("{ D <CONST_STRING> }", "", 281),
		
		new MIRBisonRule("WITH CHECK OPTION", "", 327),
		new MIRBisonRule("WITH NO CHECK OPTION", "", 327),
		
		new MIRBisonRule("USING {UNICODE_TO_LOCALE|LOCALE_TO_UNICODE|LATIN_TO_UNICODE|UNICODE_TO_LATIN}", "", 327),
		new MIRBisonRule("USING {UNICODE_TO_LOCALE|LOCALE_TO_UNICODE|LATIN_TO_UNICODE|UNICODE_TO_LATIN} WITH ERROR", "", 327),
		
		new MIRBisonRule("BEGIN TRANSACTION ;", "", 327),
		new MIRBisonRule("BT", "", 327),
		new MIRBisonRule("END TRANSACTION ;", "", 327),
		new MIRBisonRule("ET", "", 327),
		
		new MIRBisonRule(": <STRING>", "${2}", 349),
		new MIRBisonRule("EXECUTE", "", 306),
		new MIRBisonRule("COMMIT", "", 303),
		
		new MIRBisonRule("IS IN", "", 330),
		new MIRBisonRule("IS NOT IN", "", 330),
		new MIRBisonRule("= {ANY|SOME}", "", 330),
		new MIRBisonRule("IN SOME ", "", 330),
		new MIRBisonRule("< > ALL", "", 330),
		
		new MIRBisonRule("TOP <INT>", "", 327),
		new MIRBisonRule("TOP <INT> PERCENT", "", 327),
		new MIRBisonRule("TOP <INT> PERCENT WITH TIES", "", 327),
		new MIRBisonRule("TOP <INT> WITH TIES", "", 327),
		
		
		new MIRBisonRule("SAMPLE", "", 386),
		new MIRBisonRule("SAMPLE WITH REPLACEMENT", "", 386),
		new MIRBisonRule("SAMPLE WITH REPLACEMENT RANDOMIZED ALLOCATION", "", 386),
		new MIRBisonRule("SAMPLE RANDOMIZED ALLOCATION", "", 386),
		
		new MIRBisonRule("{COLLECT|DROP} {STAT|STATS|STATISTICS}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("COLLECT SUMMARY {STAT|STATS|STATISTICS}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("DIAGNOSTIC", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("ECHO", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("DROP INDEX", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("DROP {JOIN|UNIQUE} INDEX", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("RENAME TABLE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("CREATE INDEX", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("CREATE {UNIQUE|JOIN} INDEX", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("SET TIME ZONE <CONST_STRING>", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("GRANT", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("REVOKE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("COMMENT ON TABLE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("COMMENT ON VIEW", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("{BEGIN|END} QUERY LOGGING", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("MODIFY PROFILE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("HELP TABLE", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("ESCAPE <CONST_STRING>", "", 327),
		new MIRBisonRule("NULLS {FIRST|LAST}", "", 327),
		new MIRBisonRule("IGNORE NULLS", "", 327),
		new MIRBisonRule(", NO FALLBACK", "", 327),
		new MIRBisonRule(", NO FALLBACK PROTECTION", "", 327),
		new MIRBisonRule(", FALLBACK", "", 327),
		new MIRBisonRule(", FALLBACK PROTECTION", "", 327),
		new MIRBisonRule(", NO JOURNAL", "", 327),
		new MIRBisonRule(", NO {AFTER|BEFORE} JOURNAL", "", 327),
		new MIRBisonRule(", NO LOG", "", 327),
		new MIRBisonRule(", CHECKSUM = DEFAULT", "", 327),			
		new MIRBisonRule(", DEFAULT MERGEBLOCKRATIO", "", 327),
		new MIRBisonRule(", LOG", "", 327),
		new MIRBisonRule(", DATABLOCKSIZE = <INT> {BYTES|KBYTES|KILOBYTES}", "", 327),
		
		new MIRBisonRule("{SEQUENCED|NONSEQUENCED|CURRENT} VALIDTIME", "", 327),
		new MIRBisonRule("{SEQUENCED|NONSEQUENCED|CURRENT} TRANSACTIONTIME", "", 327),
		new MIRBisonRule("TRANSACTIONTIME", "", 327),
		new MIRBisonRule("{SEQUENCED|NONSEQUENCED|CURRENT} VALIDTIME AND {SEQUENCED|NONSEQUENCED|CURRENT} TRANSACTIONTIME", "", 327),
		new MIRBisonRule("VALIDTIME AND {SEQUENCED|NONSEQUENCED|CURRENT} TRANSACTIONTIME", "", 327),
		new MIRBisonRule("{SEQUENCED|NONSEQUENCED|CURRENT} TRANSACTIONTIME AND {SEQUENCED|NONSEQUENCED|CURRENT} VALIDTIME", "", 327),
		new MIRBisonRule("{SEQUENCED|NONSEQUENCED|CURRENT} TRANSACTIONTIME AND VALIDTIME", "", 327),
		new MIRBisonRule("{SEQUENCED|NONSEQUENCED|CURRENT} VALIDTIME PERIOD <CONST_STRING>", "", 327),
		new MIRBisonRule("VALIDTIME PERIOD <CONST_STRING>", "", 327),
		new MIRBisonRule("VALIDTIME AS OF <STRING>", "", 327),
				
		new MIRBisonRule("VALIDTIME", "", 357),
	
		new MIRBisonRule("MACRO", "", 343),
		
		new MIRBisonRule("COMPRESS", "", 277),
		new MIRBisonRule("ALL", "", 327),
		new MIRBisonRule("LOGGING ERRORS WITH NO LIMIT", "", 327),
		new MIRBisonRule("EXPAND ON", "EXPAND ON", 309),
		
		new MIRBisonRule("BY ANCHOR PERIOD <NAME>", "", 327),
		new MIRBisonRule("BY ANCHOR <NAME>", "", 327),
		new MIRBisonRule("BY INTERVAL <CONST_STRING> <NAME>", "", 327),
		
		new MIRBisonRule("@", "@", 367),
		new MIRBisonRule("{EXIT|CONTINUE} HANDLER FOR SQLEXCEPTION", "", 304),
		new MIRBisonRule("DECLARE", "DECLARE", 294),
		new MIRBisonRule("FOREIGN TABLE", "", 316),
	};		
	
	/**
	 * Expands two abbreviations into two-word text. "CV" becomes "CREATE VIEW" and "CT" becomes
	 * "CREATE TABLE", matching the separate CREATE, VIEW and TABLE entries of sqlFullBisonRules,
	 * which are present for language 4 unless the tool type is 7.
	 */
	MIRFlexRule[] teradataFlexRules = 
	{
		new MIRFlexRule("CV", "CREATE VIEW"),
		new MIRFlexRule("CT", "CREATE TABLE"),
	};
	
	
	/**
	 * Added for tool type 18 regardless of language, on top of any dialect array. "IF" here
	 * carries 326 with NEW_STATEMENT. "EXIT" appears in three forms with code 308 and the flag,
	 * while "EXPORT RESET" falls back to the common flagged code 328 instead of the 310 used by
	 * "EXPORT".
	 */
	MIRBisonRule[] bteqBisonRules = 
	{
		new MIRBisonRule("IMPORT", "", 329, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("{FILE|DDNAME}", "", 313),
		
		new MIRBisonRule("USING", "", 412),
		
		new MIRBisonRule("EXIT", "", 308, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("EXIT <INT>", "", 308, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("EXIT {ERRORCODE|ACTIVITYCOUNT|ERRORLEVEL|WARNINGCODE|SYSTEMRETURNCODE}", "", 308, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("IF", "", 326, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("THEN", "", 399),
		new MIRBisonRule(": <STRING>", "", 349),
		new MIRBisonRule("EXPORT", "", 310, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("EXPORT RESET", "", 328, MIRParserFlags.NEW_STATEMENT),		
	};
	
	/**
	 * Added for tool type 19. Most commands are listed twice, once bare and once after a "."
	 * token, so both spellings match. The SET RECORD pair shows why the index in the replacement
	 * differs. "SET RECORD {...}" uses "${3}", while ". SET RECORD {...}" uses "${4}", because the
	 * leading dot shifts the format alternative one position to the right.
	 */
	MIRBisonRule[] fastLoadBisonRules = 
	{
		new MIRBisonRule("{DEF|DEFINE}", "", 329, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". {DEF|DEFINE}", "", 329, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("{FILE|DDNAME}", "", 313),
		new MIRBisonRule(": <STRING>", "", 349),
		new MIRBisonRule(", NULLIF <INT>", "", 327),
		new MIRBisonRule(", NULLIF <CONST_STRING>", "", 327),
		new MIRBisonRule(", NULLIF = <INT>", "", 327),
		new MIRBisonRule(", NULLIF = <CONST_STRING>", "", 327),
		
		new MIRBisonRule("{AXSMOD|CLEAR|DATEFORM|ERRLIMIT|HELP|NOTIFY}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". {AXSMOD|CLEAR|DATEFORM|ERRLIMIT|HELP|NOTIFY}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("{OS|RECORD|QUIT|SESSIONS|SHOW|SLEEP|TENACITY}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". {OS|RECORD|QUIT|SESSIONS|SHOW|SLEEP|TENACITY}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("{BEGIN|END} LOADING", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". {BEGIN|END} LOADING", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule(". LOGDATA", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". LOGMECH", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("{LOGOFF|LOGON}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". {LOGOFF|LOGON}", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". RUN", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule("SET RECORD {FORMATTED|UNFORMATTED|BINARY|TEXT|VARTEXT}", "${3}", 390, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". SET RECORD {FORMATTED|UNFORMATTED|BINARY|TEXT|VARTEXT}", "${4}", 390, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule("SET SESSION CHARSET", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". SET SESSION CHARSET", "", 328, MIRParserFlags.NEW_STATEMENT),
	};
	
	/**
	 * Added for tool type 20. Unlike fastLoadBisonRules, every command entry here begins with "."
	 * and has no bare twin. All but ". EXPORT OUTFILE" carry NEW_STATEMENT and code 328; that
	 * entry uses 310 with no flag.
	 */
	MIRBisonRule[] fastExportBisonRules = 
	{	
		new MIRBisonRule(": <STRING>", "", 349),
		new MIRBisonRule(". EXPORT OUTFILE", "", 310),
		new MIRBisonRule(". ACCEPT", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". BEGIN EXPORT", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". DATEFORM", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". DISPLAY", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule(". END EXPORT", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule(". EXPORT", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". FIELD", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". FILLER", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". IF", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". ELSE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". ENDIF", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule(". IMPORT", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". LAYOUT", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". LOGDATA", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". LOGMECH", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". LOGOFF", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". LOGON", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". LOGTABLE", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule(". ROUTE MESSAGES", "", 328, MIRParserFlags.NEW_STATEMENT),
		
		new MIRBisonRule(". RUN FILE", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". SET", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". SYSTEM", "", 328, MIRParserFlags.NEW_STATEMENT),
		new MIRBisonRule(". QUIT", "", 328, MIRParserFlags.NEW_STATEMENT),
	};
	
	/**
	 * Dialect array for language type 13. "WITHIN GROUP" uses 362 here, while teradataBisonRules
	 * gives the same pattern 375; the two arrays are never loaded in the same call because each is
	 * tied to a different case of the language switch.
	 */
	MIRBisonRule[] vectorWiseBisonRules = 
	{
		new MIRBisonRule("CALL VECTORWISE", "", 275),
		new MIRBisonRule("X <CONST_STRING>", "", 285),
		
		new MIRBisonRule("WITHIN GROUP", "", 362),
		
		new MIRBisonRule("WITH TIME ZONE", "", 291)	
	};
	
	/**
	 * Dialect array for language type 15. Its single entry is identical to the "MATERIALIZED VIEW"
	 * entry of oracleBisonRules: it becomes "VIEW" with 414, the code of VIEW in
	 * sqlFullBisonRules.
	 */
	MIRBisonRule[] cassandraBisonRules = 
	{
		new MIRBisonRule("MATERIALIZED VIEW", "VIEW", 414),
	};
	
	/**
	 * Dialect array for language type 16. ": :" carries 273 with an empty replacement, while
	 * postgresBisonRules keeps "::" as text. The "~ ~" forms are given 340, the LIKE code of
	 * sqlBasicBisonRules, rather than the 267 used in postgresBisonRules.
	 */
	MIRBisonRule[] verticaBisonRules = 
	{
		new MIRBisonRule(": :", "", 273),
		new MIRBisonRule("! ~ ~", "", 340),
		new MIRBisonRule("~ ~", "", 340),
		new MIRBisonRule("= ANY", "", 330),
		new MIRBisonRule("WHEN NULLSEQUAL", "", 415),
		new MIRBisonRule("USING PARAMETERS", "", 412),
	};
	
	
	/**
	 * Dialect array for language type 17. Each relative date word followed by ": <INT>" is a
	 * separate entry with code 281. "CASE" gets 349 here against 270 in sqlBasicBisonRules, and
	 * "WITH" gets 394 against 421 in sqlFullBisonRules, so a language-17 load holds both codes for
	 * those words.
	 */
	MIRBisonRule[] salesForceBisonRules = 
	{
		new MIRBisonRule("LAST_N_DAYS : <INT>", "", 281),
		new MIRBisonRule("NEXT_N_DAYS : <INT>", "", 281),
		new MIRBisonRule("NEXT_N_WEEKS : <INT>", "", 281),
		new MIRBisonRule("LAST_N_WEEKS : <INT>", "", 281),
		new MIRBisonRule("NEXT_N_MONTHS : <INT>", "", 281),
		new MIRBisonRule("LAST_N_MONTHS : <INT>", "", 281),
		new MIRBisonRule("NEXT_N_QUARTERS : <INT>", "", 281),
		new MIRBisonRule("LAST_N_QUARTERS : <INT>", "", 281),
		new MIRBisonRule("NEXT_N_YEARS : <INT>", "", 281),
		new MIRBisonRule("LAST_N_YEARS : <INT>", "", 281),
		new MIRBisonRule("NEXT_N_FISCAL_YEARS : <INT>", "", 281),
		new MIRBisonRule("LAST_N_FISCAL_YEARS : <INT>", "", 281),
		new MIRBisonRule("NEXT_N_FISCAL_QUARTERS : <INT>", "", 281),
		new MIRBisonRule("LAST_N_FISCAL_QUARTERS : <INT>", "", 281),
		
		new MIRBisonRule("CASE", "", 349),
		
		new MIRBisonRule("WITH DATA CATEGORY", "", 394),
		new MIRBisonRule("WITH", "", 394),
		
		new MIRBisonRule("AT", "", 267),
		new MIRBisonRule("ABOVE_OR_BELOW", "", 267),
		
		new MIRBisonRule("UPDATE {TRACKING|VIEWSTAT}", "", 327),	
		new MIRBisonRule("FOR {VIEW|REFERENCE}", "", 327),
		
		new MIRBisonRule("LIMIT <INT>", "", 327),
		new MIRBisonRule("OFFSET <INT>", "", 327),
		
		new MIRBisonRule("TYPEOF", "", 270),
	};
	
	
	/**
	 * Dialect array for language type 18. ": =" uses 262, the same as postgresBisonRules and
	 * oracleBisonRules. "* *" is paired with "**" and code 94, matching postgresBisonRules and
	 * teradataBisonRules. "CASE (" is kept apart from the plain CASE of sqlBasicBisonRules by the
	 * following parenthesis and its own code, 319.
	 */
	MIRBisonRule[] sapHanaBisonRules = 
	{
		new MIRBisonRule("LANGUAGE SQLSCRIPT", "", 327),
		new MIRBisonRule(": =", "", 262),
		new MIRBisonRule("IF", "", 325),	
		new MIRBisonRule("* *", "**", 94),
		new MIRBisonRule("CASE (", "", 319),	
		new MIRBisonRule("RETURNS", "", 382),
		new MIRBisonRule("SQL SECURITY {DEFINER|INVOKER}", "", 327),
	};
	
	
	/**
	 * Dialect array for language type 19. Both entries override words already present from
	 * sqlFullBisonRules: DEFAULT at 295 and IF at 326.
	 */
	MIRBisonRule[] prestoBisonRules = 
	{
		new MIRBisonRule("DEFAULT", "", 349),
		new MIRBisonRule("IF", "", 325),		
	};
	
	
	/**
	 * Dialect array for language type 20. It holds the same DEFAULT entry with code 349 as
	 * hiveBisonRules and prestoBisonRules.
	 */
	MIRBisonRule[] snowflakeBisonRules = 
	{
		new MIRBisonRule("DEFAULT", "", 349),	
	};
		
	
	/**
	 * Added for tool type 3. Both outer-join marker forms, "* =" and "= *", are rewritten to a
	 * plain "=" with code 356.
	 */
	MIRBisonRule[] boDesignerBisonRules = 
	{
		new MIRBisonRule("* =", "=", 356),
		new MIRBisonRule("= *", "=", 356),
	};
	
	/**
	 * Added for tool type 2. ";" is rewritten to "," and given the code 44, which is below 256.
	 * BETWEEN, INLIST, FORALL and FOREACH all share code 330; BETWEEN here differs from the 266 in
	 * sqlBasicBisonRules.
	 */
	MIRBisonRule[] boReporterBisonRules = 
	{
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule(";", ",", 44),
		new MIRBisonRule("BETWEEN", "", 330),
		new MIRBisonRule("INLIST", "", 330),
		new MIRBisonRule("FORALL", "", 330),
		new MIRBisonRule("FOREACH", "", 330),
	};
	
	
	/**
	 * Added for tool type 4, together with boWebiFlexRules. "INLIST" becomes "IN" with code 267,
	 * while FORALL and FOREACH also become "IN" but with code 330. A maintainer changing one
	 * should check the others. "WHERE" keeps its text but uses 356 instead of the 417 from
	 * sqlFullBisonRules.
	 */
	MIRBisonRule[] boWebiBisonRules = 
	{
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("WHERE", "WHERE", 356),
		new MIRBisonRule("INLIST", "IN", 267),
		new MIRBisonRule("FORALL", "IN", 330),
		new MIRBisonRule("FOREACH", "IN", 330),
	};
	
	/**
	 * Splits "ELSEIF" into "ELSE IF", so the pieces can be matched by the ELSE entry of
	 * sqlBasicBisonRules and the IF entry of boWebiBisonRules. The ELSE entry is only present for
	 * languages other than 7, 8 and 9.
	 */
	MIRFlexRule[] boWebiFlexRules = 
	{
		new MIRFlexRule("ELSEIF", "ELSE IF"),
	};
	
	/**
	 * Added for tool type 1. For language 9 the tool branch first adds sqlBasicBisonRules. "IN
	 * RANGE" and "IN" both become "IN" with 330, so the RANGE word is dropped. The WITHIN forms
	 * and the string tests CONTAINS, STARTS WITH and ENDS WITH share 267.
	 */
	MIRBisonRule[] cognosBisonRules = 
	{
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("AUTO", "", 366),
		new MIRBisonRule("CONTAINS", "", 267),
		new MIRBisonRule("STARTS WITH", "", 267),
		new MIRBisonRule("ENDS WITH", "", 267),
		new MIRBisonRule("WITHIN SET", "", 267),
		new MIRBisonRule("WITHIN SET SET", "", 267),
		new MIRBisonRule("WITHIN DETAIL", "", 267),
		new MIRBisonRule("WITHIN AGGREGATE", "", 267),
		new MIRBisonRule("IN RANGE", "IN", 330),
		new MIRBisonRule("IN", "IN", 330),
		new MIRBisonRule("MISSING", "", 381),
		new MIRBisonRule("TIMESTAMP", "", 381),
	};
	
	/**
	 * Added for tool type 11 unless the language type is 8. The %-prefixed forms split by suffix:
	 * the IN names get 281 and the OUT names get 285. "RANGE (" keeps "RANGE" but uses 349, while
	 * sqlBasicBisonRules has plain "RANGE" at 374.
	 */
	MIRBisonRule[] datastageSqlBisonRules = 
	{
		new MIRBisonRule("?", "", 349),
		new MIRBisonRule(": <INT>", "", 349),
		new MIRBisonRule("RANGE (", "RANGE", 349),
		new MIRBisonRule(";", "", 303),
		new MIRBisonRule("% <STRING> (", "", 349),
		new MIRBisonRule("% CONCAT", "", 356),
		
		new MIRBisonRule("% {CURRENTDATEIN|CURRENTDATETIMEIN|CURRENTTIMEIN}", "", 281),
		new MIRBisonRule("% {CURRENTDATEOUT|CURRENTDATETIMEOUT|CURRENTTIMEOUT}", "", 285),
	};
	
	/**
	 * Added for tool type 10 regardless of language. AND, NOT and OR repeat the codes 261, 351 and
	 * 358 that sqlBasicBisonRules and basicBisonRules use. This gives a language-9 or language-7
	 * load these words, since the SQL base sets are not added for those languages.
	 */
	MIRBisonRule[] informaticaBisonRules = 
	{
		new MIRBisonRule("DEFAULT", "DEFAULT", 349),
		new MIRBisonRule(": <STRING>", "", 349),
		new MIRBisonRule(";", "", 303),
		new MIRBisonRule("AND", "", 261),
		new MIRBisonRule("NOT", "", 351),
		new MIRBisonRule("OR", "", 358),
	};
	
	/**
	 * Added only when the tool type is 10 and the language type is not 9. "{" is replaced by the
	 * text "EXISTS ( SELECT <INT> FROM", and "}" by ")". A braced section is thus written out as
	 * an EXISTS subquery whose closing parenthesis comes from the closing brace.
	 */
	MIRFlexRule[] informaticaFlexRules = 
	{
		new MIRFlexRule("{", "EXISTS ( SELECT <INT> FROM"),
		new MIRFlexRule("}", ")"),
	};
	
	
	/**
	 * Added for tool type 14. ":" and "@" share code 46, which is below 256. "& <STRING>" and "&
	 * <STRING> &" are separate entries so the trailing ampersand is covered; both carry 381.
	 */
	MIRBisonRule[] microStrategyBisonRules =
	{
		new MIRBisonRule(":", "", 46),
		new MIRBisonRule("@", "", 46),
		new MIRBisonRule("& <STRING>", "", 381),
		new MIRBisonRule("& <STRING> &", "", 381),	
	};
	
	/**
	 * Added in two places: the language switch for type 14 and the tool switch for type 7. When a
	 * call has language 14 and tool 7, it is added twice, and sqlFullBisonRules is skipped because
	 * the tool type is 7. "AT" takes code 44, a value below 256.
	 */
	MIRBisonRule[] oracleBiBisonRules = 
	{
		new MIRBisonRule("FOR", "FOR", 315),
		new MIRBisonRule("SPARSE", "SPARSE", 369),
		new MIRBisonRule("DENSE", "DENSE", 369),
		new MIRBisonRule("PROMPTED", "", 381),
		new MIRBisonRule("AT", "", 44),
		new MIRBisonRule("WHERE", "", 416),
		new MIRBisonRule("XSA ( <STRING> . <STRING> )", "", 349),
	};
	
	/**
	 * Added for tool type 15. Each QUALIFY variant uses "${3}", the third token, which is the
	 * <STRING> between the parentheses, so the wrapper call is dropped and only its argument is
	 * kept.
	 */
	MIRBisonRule[] oracleDiBisonRules = 
	{
		new MIRBisonRule("QUALIFY ( <STRING> )", "${3}", 349),
		new MIRBisonRule("QUALIFY_DS ( <STRING> )", "${3}", 349),
		new MIRBisonRule("QUALIFY_SDS ( <STRING> )", "${3}", 349),
		new MIRBisonRule("QUALIFY_REMOTE ( <STRING> )", "${3}", 349),
		
		new MIRBisonRule("DEFAULT", "", 349),
	};
	
	/**
	 * Added for tool type 5. "{" and "}" are single-token patterns whose codes are the character
	 * literals '[' and ']'. Those literals are ints below 256. The lone "&" gets 327, while ";"
	 * ends a statement with 303 as in other arrays.
	 */
	MIRBisonRule[] sqlServerAsBisonRules = 
	{
		new MIRBisonRule("VBA ! <STRING>", "", 349),
		new MIRBisonRule("MEMBER", "", 345),
		new MIRBisonRule("CALCULATE", "", 327),
		new MIRBisonRule(";", "", 303),
		new MIRBisonRule("{", "", '['),
		new MIRBisonRule("}", "", ']'),
		new MIRBisonRule("&", "", 327),
	};
	
	
	/**
	 * Added for tool type 13 when the language type is not 9. Its single "?" entry uses 349, the
	 * same as datastageSqlBisonRules.
	 */
	MIRBisonRule[] sqlServerIsSqlBisonRules = 
	{
		new MIRBisonRule("?", "", 349),
	};
	
	/**
	 * The language-9 counterpart for tool type 13. Because language 9 receives neither SQL base
	 * set from the first branch of loadRules, NULL and "!" are defined here. Each DT_ type name is
	 * a separate entry with code 292. Where a type takes arguments, a second entry with ", <INT>"
	 * or ", <INT> , <INT>" follows it.
	 */
	MIRBisonRule[] sqlServerIsToolBisonRules = 
	{
		new MIRBisonRule("NULL", "", 352),
		new MIRBisonRule("!", "", 351),
		
		new MIRBisonRule("DT_BOOL", "", 292),
		new MIRBisonRule("DT_BYTES", "", 292),
		new MIRBisonRule("DT_BYTES , <INT>", "", 292),
		new MIRBisonRule("DT_CY", "", 292),
		new MIRBisonRule("DT_DATE", "", 292),
		new MIRBisonRule("DT_DBDATE", "", 292),
		new MIRBisonRule("DT_DBTIME", "", 292),
		new MIRBisonRule("DT_DBTIME2", "", 292),
		new MIRBisonRule("DT_DBTIMESTAMP", "", 292),
		new MIRBisonRule("DT_DBTIMESTAMP2", "", 292),
		new MIRBisonRule("DT_DBTIMESTAMPOFFSET", "", 292),
		new MIRBisonRule("DT_DECIMAL", "", 292),
		new MIRBisonRule("DT_DECIMAL , <INT>", "", 292),
		new MIRBisonRule("DT_FILETIME", "", 292),
		new MIRBisonRule("DT_GUID", "", 292),
		new MIRBisonRule("DT_I1", "", 292),
		new MIRBisonRule("DT_I2", "", 292),
		new MIRBisonRule("DT_I4", "", 292),
		new MIRBisonRule("DT_I8", "", 292),
		new MIRBisonRule("DT_NUMERIC", "", 292),
		new MIRBisonRule("DT_NUMERIC , <INT> , <INT>", "", 292),
		new MIRBisonRule("DT_R4", "", 292),
		new MIRBisonRule("DT_R8", "", 292),
		new MIRBisonRule("DT_STR", "", 292),
		new MIRBisonRule("DT_STR , <INT> , <INT>", "", 292),
		new MIRBisonRule("DT_UI1", "", 292),
		new MIRBisonRule("DT_UI2", "", 292),
		new MIRBisonRule("DT_UI4", "", 292),
		new MIRBisonRule("DT_UI8", "", 292),
		new MIRBisonRule("DT_WSTR", "", 292),
		new MIRBisonRule("DT_WSTR , <INT>", "", 292),
		new MIRBisonRule("DT_IMAGE", "", 292),
		new MIRBisonRule("DT_NTEXT", "", 292),
		new MIRBisonRule("DT_TEXT", "", 292),
		new MIRBisonRule("DT_TEXT , <INT>", "", 292),
	};
	
	
	/**
	 * Added for tool type 16. In "< <STRING> . <STRING> >", the replacement "?${4}?" takes the
	 * fourth token, which is the second <STRING>, and wraps it in question marks; the first name
	 * and the angle brackets are dropped. "<INT> ." gets 282 as in sqlServerBisonRules and
	 * teradataBisonRules.
	 */
	MIRBisonRule[] tableauBisonRules = 
	{
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("ELSEIF", "", 301),
		new MIRBisonRule("< <STRING> . <STRING> >", "?${4}?", 349),
		new MIRBisonRule("<INT> .", "", 282),
	};
	
	/**
	 * Turns brace expressions into function-style text. "{FIXED", "{INCLUDE" and "{EXCLUDE" become
	 * the keyword plus "(" and carry 258, which getBisonCode maps to 349. A bare "{" with no
	 * keyword is also written as "FIXED (". "}" supplies the matching ")".
	 */
	MIRFlexRule[] tableauFlexRules =
	{
		new MIRFlexRule("{FIXED", "FIXED (", 258),
		new MIRFlexRule("{INCLUDE", "INCLUDE (", 258),
		new MIRFlexRule("{EXCLUDE", "EXCLUDE (", 258),
		new MIRFlexRule("{", "FIXED ("),
		new MIRFlexRule("}", ")"),
	};
	
	
	/**
	 * Added for tool type 17 only when the language type is 9, after both SQL base sets. "LOAD"
	 * and "LOAD DISTINCT" become "SELECT" with 387, and "RESIDENT" and "FROM_FIELD" become "FROM"
	 * with 317, reusing the codes of sqlFullBisonRules. The compound assignments "+ =" to "/ ="
	 * collapse to "=" with 356. "( =" keeps only "(" and uses the literal '(' as its code.
	 */
	MIRBisonRule[] qlikViewToolBisonRules = 
	{
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule(";", "", 303),
		new MIRBisonRule("DISTINCTROW", "DISTINCTROW", 369),
		new MIRBisonRule("TOTAL", "", 369),
		new MIRBisonRule("LOAD", "SELECT", 387),
		new MIRBisonRule("LOAD DISTINCT", "SELECT", 387),
		new MIRBisonRule("WHILE", "", 417),
		new MIRBisonRule("FROM_FIELD", "FROM", 317),
		new MIRBisonRule("RESIDENT", "FROM", 317),
		new MIRBisonRule("NULL", "", 381),
		new MIRBisonRule("DATE", "", 349),
		new MIRBisonRule("END", "", 349),
		new MIRBisonRule("TIMESTAMP", "", 381),
		
		new MIRBisonRule("+ =", "=", 356),
		new MIRBisonRule("- =", "=", 356),
		new MIRBisonRule("* =", "=", 356),
		new MIRBisonRule("/ =", "=", 356),
		new MIRBisonRule("( =", "(", '('),
		
		new MIRBisonRule("TRUE (", "", 349),
		new MIRBisonRule("FALSE (", "", 349),
		new MIRBisonRule("TIME (", "", 349),
		new MIRBisonRule("$ (", "", 319),
		new MIRBisonRule("YEAR ( <INT> )", "", 283),
	};		
	
	/**
	 * The tool-17 array for every language except 9. Its single entry covers a "$ ( <STRING> )"
	 * expansion with code 339.
	 */
	MIRBisonRule[] qlikViewBisonRules =
	{
		new MIRBisonRule("$ ( <STRING> )", "", 339),
	};
	
	/**
	 * Added for tool type 21. Its single token uses code 280, the same code genericBisonRules
	 * gives TRUE and FALSE.
	 */
	MIRBisonRule[] sqoopBisonRules =
	{
		new MIRBisonRule("$CONDITIONS", "", 280),
	};
	
	/**
	 * Added for tool type 22. "EVALUATE" carries NEW_STATEMENT with code 269 rather than the
	 * common flagged code 328. "VAR" shares 292 with the type-name entries of other arrays.
	 */
	MIRBisonRule[] daxBisonRules =
	{
		new MIRBisonRule("IF", "", 325),
		new MIRBisonRule("RETURN", "", 383),
		new MIRBisonRule("VAR", "", 292),
		new MIRBisonRule("EVALUATE", "", 269, MIRParserFlags.NEW_STATEMENT),
	};
	
	/**
	 * Added for tool type 23. "CONNECTION TO <STRING>" keeps only its third token, the <STRING>,
	 * and uses code 311. "FORMAT = <CONST_STRING>" is matched as a whole with 327.
	 */
	MIRBisonRule[] sasBisonRules =
	{
		new MIRBisonRule("FORMAT = <CONST_STRING>", "", 327),
		new MIRBisonRule("CONNECTION TO <STRING>", "${3}", 311),
	};
	
	// Language and tool types are the numeric codes carried by the parser options.
	@Override
	protected void loadRules(MIRParserOptions options) 
	{
		// Unconditional, so every load, whatever the language and tool types, begins with these
		// operator and boolean entries.
		ADD_ALL_BISON_RULES(genericBisonRules);
		
		// The three branches are exclusive. Language 8 gets the basic pair, language 7 gets the
		// java set, and every language other than 9 gets the SQL sets. Language 9 therefore leaves
		// this block with only genericBisonRules, and any SQL rules it needs must come from the
		// tool switch.
		if (options.getLangType() == 8)
		{
			// The bison and flex arrays for language 8 go in together. The "$$SUBSTRING" entry of
			// basicBisonRules only lines up with text that basicFlexRules writes.
			ADD_ALL_BISON_RULES(basicBisonRules);
			// The only flex rules a language-8 load receives from this block; the dialect switch
			// below has no case 8.
			ADD_ALL_FLEX_RULES(basicFlexRules);
		}
		else if (options.getLangType() == 7)
			ADD_ALL_BISON_RULES(javaBisonRules);
		else if (options.getLangType() != 9)
		{
			// Reached for every language except 7, 8 and 9, including values with no dialect case
			// such as 6 or 12. Those loads end up with generic and SQL rules only, plus any tool
			// arrays.
			ADD_ALL_BISON_RULES(sqlBasicBisonRules);
			// Tool type 7 drops the statement-level SQL set. For example, language 1 with tool 7
			// yields genericBisonRules, sqlBasicBisonRules, oracleBisonRules and
			// oracleBiBisonRules, but not sqlFullBisonRules.
			if (options.getToolType() != 7)
				ADD_ALL_BISON_RULES(sqlFullBisonRules);
		}
		
		// Adds at most one dialect group on top of the base set. Language types 6 to 9, 12 and any
		// value above 20 have no case here and add nothing.
		switch(options.getLangType())
		{
		// Language 1 adds only bison rules; no flex array is tied to it.
		case 1:
			ADD_ALL_BISON_RULES(oracleBisonRules);
			break;
		
		// Languages 2, 4 and 5 are the only dialect cases that also add a flex array.
		case 2:
			ADD_ALL_BISON_RULES(sqlServerBisonRules);
			// Added after sqlServerBisonRules. The "PRINT" rewrite produces an EXEC word that the
			// "{EXEC|EXECUTE}" entry of sqlServerBisonRules covers.
			ADD_ALL_FLEX_RULES(sqlServerFlexRules);
			break;
			
		// Language 3 has no flex rules.
		case 3:
			ADD_ALL_BISON_RULES(db2BisonRules);
			break;
			
		// The CV and CT expansions come in with the language-4 bison rules.
		case 4:
			ADD_ALL_BISON_RULES(teradataBisonRules);
			// Added after teradataBisonRules.
			ADD_ALL_FLEX_RULES(teradataFlexRules);
			break;
			
		// Language 5 pairs postgresBisonRules with the ISNULL/NOTNULL splitting rules.
		case 5:
			ADD_ALL_BISON_RULES(postgresBisonRules);
			// Added after postgresBisonRules.
			ADD_ALL_FLEX_RULES(postgresFlexRules);
			break;
			
		// Languages 10 through 20, except 12, each add a single bison array.
		case 10:
			ADD_ALL_BISON_RULES(mySqlBisonRules);
			break;
			
		// Language 11 adds hiveBisonRules.
		case 11:
			ADD_ALL_BISON_RULES(hiveBisonRules);
			break;
		
		// Language 13 adds vectorWiseBisonRules.
		case 13:
			ADD_ALL_BISON_RULES(vectorWiseBisonRules);
			break;
		
		// oracleBiBisonRules is reachable from both switches. With language 14 and tool 7 it is
		// added twice in one call.
		case 14:
			ADD_ALL_BISON_RULES(oracleBiBisonRules);
			break;		
		
		// Language 15 adds cassandraBisonRules.
		case 15:
			ADD_ALL_BISON_RULES(cassandraBisonRules);
			break;
			
		// Language 16 adds verticaBisonRules.
		case 16:
			ADD_ALL_BISON_RULES(verticaBisonRules);
			break;
			
		// Language 17 adds salesForceBisonRules.
		case 17:
			ADD_ALL_BISON_RULES(salesForceBisonRules);
			break;
			
		// Language 18 adds sapHanaBisonRules.
		case 18:
			ADD_ALL_BISON_RULES(sapHanaBisonRules);
			break;
		
		// Languages 19 and 20 add arrays whose DEFAULT entry coexists with the DEFAULT of
		// sqlFullBisonRules.
		case 19:
			ADD_ALL_BISON_RULES(prestoBisonRules);
			break;
			
		// Language 20 adds snowflakeBisonRules.
		case 20:
			ADD_ALL_BISON_RULES(snowflakeBisonRules);
			break;
		}
		
		// Applied after the language rules and independent of them, except where a case tests the
		// language type itself. Tool values 6, 8, 9 and 12, and any value with no case, add
		// nothing here.
		switch (options.getToolType())
		{
		// Language 9 received no SQL base set earlier, so tools 1 and 16 add sqlBasicBisonRules
		// for it before their own array. Tool 17 adds both SQL sets for it.
		case 1:			
			if (options.getLangType() == 9)
				ADD_ALL_BISON_RULES(sqlBasicBisonRules);
			
			// Added for every language under tool 1, after the optional SQL base set.
			ADD_ALL_BISON_RULES(cognosBisonRules);
			break;
			
		// Tool 2 adds boReporterBisonRules alone.
		case 2:
			ADD_ALL_BISON_RULES(boReporterBisonRules);
			break;
			
		// Tool 3 adds boDesignerBisonRules alone.
		case 3:
			ADD_ALL_BISON_RULES(boDesignerBisonRules);
			break;
			
		// Tool 4 needs both arrays. The ELSEIF split relies on the IF entry of boWebiBisonRules.
		case 4:
			ADD_ALL_BISON_RULES(boWebiBisonRules);
			// Added after boWebiBisonRules.
			ADD_ALL_FLEX_RULES(boWebiFlexRules);
			break;
			
		// Tool 5 adds sqlServerAsBisonRules alone.
		case 5:
			ADD_ALL_BISON_RULES(sqlServerAsBisonRules);
			break;
			
		case 7:
			ADD_ALL_BISON_RULES(oracleBiBisonRules);
			break;
			
		// The bison entries are added for every language under tool 10.
		case 10:
			ADD_ALL_BISON_RULES(informaticaBisonRules);
			
			// The brace-to-EXISTS flex rewrite is withheld for language 9 only; languages 7 and 8
			// still receive it.
			if (options.getLangType() != 9)
				ADD_ALL_FLEX_RULES(informaticaFlexRules);
			// Ends the tool-10 case.
			break;
			
		// Tool 11 excludes only language 8, so language 9 and language 7 both receive
		// datastageSqlBisonRules.
		case 11:
			
			// Skipped only when the language type is 8.
			if (options.getLangType() != 8)
				ADD_ALL_BISON_RULES(datastageSqlBisonRules);
			// Ends the tool-11 case.
			break;
			
		// Tool 13 picks exactly one of its two arrays. Language 9 gets the typed DT_ set, and
		// every other language gets the single "?" rule.
		case 13:
			// True for every language except 9.
			if (options.getLangType() != 9)
				ADD_ALL_BISON_RULES(sqlServerIsSqlBisonRules);
			else 
				ADD_ALL_BISON_RULES(sqlServerIsToolBisonRules);
			// Ends the tool-13 case.
			break;
		
		// Tool 14 adds microStrategyBisonRules.
		case 14:
			ADD_ALL_BISON_RULES(microStrategyBisonRules);
			break;
			
		// Tool 15 adds oracleDiBisonRules.
		case 15:			
			ADD_ALL_BISON_RULES(oracleDiBisonRules);
			break;
			
		// Same pattern as tool 1: language 9 first gets sqlBasicBisonRules, then the tool's own
		// arrays follow.
		case 16:
			// Skipped for other languages, which already have sqlBasicBisonRules unless the
			// language is 7 or 8.
			if (options.getLangType() == 9)
				ADD_ALL_BISON_RULES(sqlBasicBisonRules);
			
			// Added for every language under tool 16.
			ADD_ALL_BISON_RULES(tableauBisonRules);
			// The FIXED/INCLUDE/EXCLUDE brace rewrites are added for every language under tool 16.
			ADD_ALL_FLEX_RULES(tableauFlexRules);
			// Ends the tool-16 case.
			break;
			
		// Tool 17 is the only case that builds a full SQL stack for language 9. It adds
		// sqlBasicBisonRules, then sqlFullBisonRules, then qlikViewToolBisonRules. The tool array
		// comes last so that its LOAD and RESIDENT entries sit after the SELECT and FROM entries
		// they reuse codes from.
		case 17:
			// Only language 9 takes the three-array path.
			if (options.getLangType() == 9)
			{
				ADD_ALL_BISON_RULES(sqlBasicBisonRules);
				// Gives language 9 the statement-level SQL keywords, including the SELECT and FROM
				// entries whose codes qlikViewToolBisonRules reuses.
				ADD_ALL_BISON_RULES(sqlFullBisonRules);
				// Added last, after the SQL sets it builds on.
				ADD_ALL_BISON_RULES(qlikViewToolBisonRules);
			}
			else
				ADD_ALL_BISON_RULES(qlikViewBisonRules);
		
			// Ends the tool-17 case. Every non-9 language gets only the one "$ ( <STRING> )" rule.
			break;
			
		// Tools 18, 19 and 20 each add one script-command array on top of whatever the language
		// selected.
		case 18:
			// Tool 18 adds bteqBisonRules.
			ADD_ALL_BISON_RULES(bteqBisonRules);
			break;
					
		case 19:
			// Tool 19 adds fastLoadBisonRules.
			ADD_ALL_BISON_RULES(fastLoadBisonRules);
			break;
					
		case 20:
			// Tool 20 adds fastExportBisonRules.
			ADD_ALL_BISON_RULES(fastExportBisonRules);
			break;
		
		// Tools 21 to 23 each add one small array.
		case 21:
			// Tool 21 adds sqoopBisonRules.
			ADD_ALL_BISON_RULES(sqoopBisonRules);
			break;
		
		case 22:
			// Tool 22 adds daxBisonRules.
			ADD_ALL_BISON_RULES(daxBisonRules);
			break;
		
		case 23:
			// Tool 23 adds sasBisonRules.
			ADD_ALL_BISON_RULES(sasBisonRules);
			break;
		}
	}
	
	// Maps a flex token code to the matching bison token code; plain characters pass through.
	@Override
	protected int getBisonCode(int flexCode)
	{
		// Any value below 256 is returned as is. For example, 61 stays 61, so the
		// character-literal codes used in the rule arrays are untouched. Negative values also take
		// this branch and are returned unchanged.
		if (flexCode < 256)
			return flexCode;
    	
    	// Only 256 to 270 have explicit mappings, and 267 and 268 are missing among them.
    	// Everything else from 256 up falls to the default.
    	switch(flexCode)
    	{
    	// 256 maps to 393.
    	case 256:
    		// Returns 393 for 256.
    		return 393;
    	
    	// 257 and 258 both map to 349. These are the codes passed to sqlServerFlexRules and
    	// tableauFlexRules, so both arrays end up with the same result code.
    	case 257:
    	// Shares the 349 result with 257.
    	case 258:
    		return 349;	 
    		
    	// 259 maps to 356, which does not follow the run below.
    	case 259:
    		return 356;
    		
    	// 260 to 265 map to the consecutive run 280 to 285, each result being the input plus 20.
    	// For example, 263 gives 283.
    	case 260:
    		return 280;
    		
    	// 261 maps to 281.
    	case 261:
    		return 281;
    		
    	// 262 maps to 282.
    	case 262:
    		return 282;
    		
    	// 263 maps to 283.
    	case 263:
    		return 283;
    		
    	// 264 maps to 284.
    	case 264:
    		return 284;
    		
    	// 265 maps to 285, the end of the plus-20 run.
    	case 265:
    		return 285;
    		
    	// 266 maps to 303.
    	case 266:
    		return 303;
    		
    	// 269 maps to 292. Neither 267 nor 268 appears before this, so those two reach the
    	// default.
    	case 269:
    		return 292;
    		
    	// 270 maps to 373, the highest input with its own case.
    	case 270:
    		return 373;
    	
    	// Used for 267, 268 and every value above 270. Unlike values below 256, these are not
    	// passed through: 300 comes back as 327, not 300.
    	default:
    		return 327;
    	}
	}

	
}
