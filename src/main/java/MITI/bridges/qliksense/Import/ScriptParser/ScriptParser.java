/*
 * Turns a Qlik load script into statement objects for the bridge: connections, directory, binary,
 * store, rename, load and SQL statements. parse() splits the text into raw lines and into tab
 * sections, strips comments, and then takes one of two paths. If a readable execution log is
 * given, statements are rebuilt from the log's numbered lines. Otherwise $(name) variables are
 * substituted and the tabs are cut at semicolons and control keywords; include references are
 * expanded on both paths. processStatements dispatches each statement by its first word and fills
 * the public lists, while the pending label, the latest connection and the latest directory carry
 * over from one statement to the next, so statements must be handled in script order.
 */
package MITI.bridges.qliksense.Import.ScriptParser;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.qliksense.Import.QlikSenseObject.Connection;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReportDataSet;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/*
 *  Class to parse Qliksense Script
 *
 */

public class ScriptParser {

	/**
	 * Load, SQL and rename statements in the order they are produced; callers read this list after
	 * parse returns.
	 */
	public List<QlikSenseStatement> qvStatements = new ArrayList<QlikSenseStatement>();
	/**
	 * Every connect statement in script order; currentConnect always points at the newest one, and
	 * each SQL statement created later gets it as its connection.
	 */
	public List<QlikSenseConnectStatement> connectStatements = new ArrayList<QlikSenseConnectStatement>();
	/**
	 * Raw text of store statements and of statements that start with the hint comment, kept
	 * without further parsing.
	 */
	public List<String> storeStatements =new ArrayList<String>();
	public QlikSenseConnectStatement currentConnect;
	/**
	 * Latest directory statement; each later load statement is linked to it, so a new one only
	 * affects loads that come after it.
	 */
	public QlikSenseDirectoryStatement directoryStatement;
	/**
	 * Latest binary statement; each new one replaces the previous.
	 */
	public QlikSenseBinaryStatement binaryStatement;


	
	private MIRLogger log;
	/**
	 * Variable lookup source: a feature found by variable name gives its value through the
	 * operation of its destination feature map.
	 */
	private MIRReportDataSet variableFields;
	/**
	 * Path substitutions applied to include file paths: each key is matched case-insensitively and
	 * replaced by its value.
	 */
	private Map<String, String> filePathMap;

	/**
	 * Original script lines, each ending with its newline, taken before comments are removed so
	 * that 1-based script line numbers from the log index them directly.
	 */
	private List<String> scriptLines;
	/**
	 * Script sections; comment removal, variable substitution and include expansion all rewrite
	 * entries of this list in place.
	 */
	private List<String> tabs = new ArrayList<String>();
	private Object script;
	/**
	 * Name given to the next load or SQL statement. It is set by an explicit "Label:" prefix, by a
	 * join or concatenate target, or from the FROM or RESIDENT source when still empty, and it is
	 * cleared only for an unlabelled noconcatenate, so a label can carry over to later statements.
	 */
	private String currentLabel="";
	/**
	 * Lines of each include file that was read, kept so createConnectStatement can look up
	 * connection text by log line numbers; cleared by cleanup at the end of parse.
	 */
	private List<List<String>> includeFiles =new ArrayList<List<String>>();
	 

	
	/**
	 * Appended after each line read from include files and log files, so joined text keeps one
	 * line per source line.
	 */
	private static final String EOL = "\r\n";
	
	/**
	 * Marker that opens a tab; splitByTabs drops the marker together with the rest of its line.
	 */
	private static final String TAB_LABEL = "///$tab";
	private static final String END_LINE = "\n";
	
	private static final String SINGLE_LINE_COMMENT   = "//";
	private static final String START_MULTI_LINES_COMMENT = "/*";
	private static final String END_MULTI_LINES_COMMENT = "*/";
	private static final String LOAD_KEYWORD = "load";
	private static final String SQL_KEYWORD = "sql";
	private static final String SELECT_KEYWORD = "select";
	private static final String FROM_KEYWORD = "from";
	private static final String RESIDENT_KEYWORD = "resident";
	private static final String ODBC_KEYWORD = "odbc";
	private static final String OLEDB_KEYWORD = "oledb";
	private static final String CONNECT64_KEYWORD ="connect64";
	private static final String CONNECT32_KEYWORD ="connect32";
	private static final String CONNECT_KEYWORD ="connect";
	private static final String CONNECT_LIB_KEYWORD ="lib";
	private static final String CONNECT_CUSTOM_KEYWORD ="custom";
	private static final String BINARY_KEYWORD ="binary";
	private static final String DIRECTORY_KEYWORD ="directory";
	private static final String STORE_KEYWORD ="store";
	private static final String RENAME_KEYWORD ="rename";
	/**
	 * Include markers are compared against lower-cased text, so they are written in lower case.
	 */
	private static final String INCLUDE_KEYWORD = "$(include=";
	private static final String MUSTINCLUDE_KEYWORD = "$(must_include=";
	/**
	 * Hint comment: removeComments keeps it, splitByStatement ends it at its newline as a control
	 * line, and processStatements stores it with the store statements.
	 */
	private static final String MIMB_COMMENT_HINT ="//$mimb$";

	
    /**
     * Words that end a statement at the end of their line rather than at a semicolon; the first
     * word of a statement is lower-cased before it is looked up here.
     */
    ArrayList<String> controlKeyword = new ArrayList<String>(Arrays.asList("call",  "do",
			   "exit",   "loop",   "for",   "next",   "if",    "elseif",
			   "else",       "end",    "sub",   "endSub", "switch", "case", "default",MIMB_COMMENT_HINT));
    
    /**
     * Prefixes that may precede load or select; a statement starting with one is scanned forward
     * for the actual load or SQL keyword.
     */
    ArrayList<String> loadPrefix = new ArrayList<String>(Arrays.asList(
			  "add",  "buffer",  "concatenate", "first", "hierarchy",   "hierarchybelongsto",    
			   "bundle", "inner",    "intervalmatch",   "join",    "keep",  
			   "left",       "noconcatenate",    "outer", 
			   "replace",       "right",    "sample",  "semantic", "crosstable","mapping"));
    
	/**
	 * Words that begin a statement in a log line; used to find where log statements start and
	 * where non-load statements stop.
	 */
	ArrayList<String> qlikViewKeyword = new ArrayList<String>(Arrays.asList("let",  "lib", "set",
					   "trace",   "drop",   "rename", "store",  "sql", "select",   
					   "add",  "buffer",  "concatenate", "first", "hierarchy",   "hierarchybelongsto",    
					    "bundle", "inner",    "intervalmatch",   "join",    "keep",  
					    "left", "mapping",      "noconcatenate",    "outer", 
					    "replace",       "right",    "sample",  "semantic", "crosstable",   
					    "call",  "do", 
					    "exit",   "loop",   "for",   "next",   "if",    "elseif",
					    "else",       "end",    "sub",   "endSub", "switch", "case", "default", "load", ODBC_KEYWORD , 
					    OLEDB_KEYWORD,  CONNECT64_KEYWORD, CONNECT32_KEYWORD, CONNECT_KEYWORD,
					    BINARY_KEYWORD, DIRECTORY_KEYWORD ));

	

	
	/**
	 * Names already reported as missing, so each unknown variable is logged at most once per
	 * parser.
	 */
	private HashSet<String> unknownVariables = new HashSet<String>();
	private File scriptFile;
	/**
	 * Library connections keyed by lower-cased connection name, consulted for "lib connect to"
	 * statements.
	 */
	private Map<String, Connection> connections=null; 

	/**
	 * The script file's parent folder is the base for relative include paths.
	 */
	public ScriptParser(File scriptFile, Map<String, Connection> connections){
		this.scriptFile =scriptFile;
		this.connections =connections;
	}

	/**
	 * Escapes regex metacharacters in the pattern by putting a backslash before each one, then
	 * replaces every case-insensitive match; backslashes in the replacement are doubled so
	 * replaceAll emits them literally. Example: pattern "C:\Old" becomes "C\:\\Old", and
	 * replacement "D:\New" is passed as "D:\\New" and written out as "D:\New".
	 */
	private static String replaceCaseIns(String sourceString, String sourcePart, String replacement) {
		if (sourceString.length() == 0) return "";
		String sourcePat = sourcePart.replaceAll("(?=[\\]\\[+&|!(){}^\"~*?:\\\\-])", "\\\\");
        String str = sourceString.replaceAll("(?i)" + sourcePat, replacement.replace("\\", "\\\\"));
        return str;
	}
	
	
	
	
	
	/**
	 * The steps run in a fixed order. Lines and tabs are taken from the untouched text, and
	 * comments go before anything else so commented-out includes or variables are ignored. On the
	 * script path variables are substituted before includes, so an include path built from a
	 * variable can be resolved. On the log path includes are still expanded, because that fills
	 * includeFiles for connection lookup.
	 */
	public void parse(String scriptText,  MIRLogger log, MIRReportDataSet variableFields, File logFile, Map<String, String> filePathMap ) {
		this.log = log;
		this.variableFields =variableFields;
		this.filePathMap =filePathMap;
		
		List<Statement> statements = new ArrayList<Statement>();

		//Settup script lines
		scriptLines =splitScriptByLines(scriptText);
			
		splitByTabs(scriptText);
		
		removeComments();

		// The log path is taken only for an existing, readable, non-directory file; otherwise
		// statements come from the script text itself.
		if (logFile!=null && logFile.exists() && !logFile.isDirectory() && logFile.canRead()) {
			resolveIncludes(false);
			statements =splitByStatementLogFile(logFile);
		}
		else {
			resolveVariables(false);
			resolveIncludes(false);
			statements = splitByStatement();
			
		}
		
	    // Statements are dispatched first; then the tabs are joined into the full script, and
	    // finally the include lines that were needed only for connection lookup are cleared.
	    processStatements(statements);
		getFullScript();
		cleanup();
	}
	/**
	 * Each non-empty statement is trimmed and loses one trailing semicolon, then goes to the first
	 * matching handler: connection, directory, binary, store, rename or hint comment. Anything
	 * else goes to findLoadStatements, which may add nothing if it finds no load or select.
	 */
	private void processStatements(List<Statement> statements) {
			
		for(Statement statement:statements)
		{
			
			String statementText= statement.statement.trim();
			if (statementText== null || statementText.isEmpty() )
				continue;
			// Dropping the semicolon keeps it out of names taken from the statement's last word,
			// such as the binary file name.
			if (statementText.endsWith(";"))
				statementText=statementText.substring(0, statementText.length()-1);
			
			// First whitespace-delimited word, for example "LIB" for "LIB CONNECT TO [Sales];";
			// the comparisons below lower-case it.
			String keyWord=getFirstKeywordCandidate(statementText, 0);
			// A connection becomes the current one right away, so only SQL statements that follow
			// it are linked to it.
			if (isConnectionStatement(keyWord)) {
				QlikSenseConnectStatement cs=createConnectStatement(statement);
				connectStatements.add( cs);
				currentConnect=cs;
				continue;
			}
			
			// The original statement is passed on because createDirectoryStatement trims and
			// strips the semicolon itself.
			if (keyWord.toLowerCase().equals(DIRECTORY_KEYWORD)){
				directoryStatement =createDirectoryStatement(statement);
				continue;
			}
			
			if (keyWord.toLowerCase().equals(BINARY_KEYWORD)) {
				binaryStatement=createBinaryStatement(statementText);
				continue;
			}
			
			if (keyWord.toLowerCase().equals(STORE_KEYWORD)) {
				storeStatements.add(new String(statementText));
				continue;
			}
			
			if (keyWord.toLowerCase().equals(RENAME_KEYWORD)) {
				createRenameStatement(statementText);
				continue;
			}
			
			// The hint marker is eight characters long, so a length above eight means text follows
			// it.
			if (statementText.length()>8 && statementText.toLowerCase().startsWith(MIMB_COMMENT_HINT))
			{
				storeStatements.add(new String(statementText) );

				continue;
			}
			
			
			
			findLoadStatements(statementText,  keyWord);
		}
	}


	/**
	 * Reports whether position `to` falls inside a bracketed name or an open parenthesis. That is
	 * the case when the text before it ends with "[" or holds unequal counts of "(" and ")".
	 * Example: for "LOAD Mid(a from" the text before "from" has one "(" and no ")", so the word
	 * counts as a function argument and is skipped by keyword searches.
	 */
	public static boolean isStatementParameter(String statement, int from, int to) {
		String subString = statement.substring(from, to);
		if (subString.trim().endsWith("["))
			return true;
		
		return insideBrackets(subString,"(" ,")");
	}
	
	
	
	/**
	 * Cuts the text at each tab marker. Text before the first marker, if the marker is not at the
	 * very start, becomes a tab, and each later tab begins at the newline that ends the marker
	 * line. Example: "A\n///$tab Main\nB" yields "A\n" and "\nB". If a marker line has no newline,
	 * splitting stops there.
	 */
	private void splitByTabs(String allText)
	{
		for(int i=0; i< allText.length(); )
		{
			int tabPos = allText.indexOf(TAB_LABEL, i);
			if (tabPos==-1)
			{
			   tabs.add(allText.substring(i));
			   break;
			}
			if (tabPos!=0)
			    tabs.add(allText.substring(i, tabPos));
			
			i=allText.indexOf(END_LINE, tabPos);
			if (i==-1)
				break;
		}
	}
	
	/**
	 * Appends every non-blank tab, after all rewriting, to the script field.
	 */
	private void getFullScript()
	{
		for(String tab :tabs)
			if (tab!=null && !tab.trim().isEmpty())
				script=script+tab;
	}
	
	/**
	 * Each non-blank tab is replaced by its comment-free text; blank tabs stay as they are.
	 */
	private void removeComments()
	{
		for(int t=0; t<tabs.size(); t++)
			if (tabs.get(t)!=null && !tabs.get(t).trim().isEmpty())
				tabs.set(t, removeComments(tabs.get(t)));
			
	}
	
	public static String removeComments(String tab)
	{
		int start=0;
		int end = -1; 
		String commentEnd = "";
		String tempTab = "";  
		
		for(int i=0; i<tab.length();)
		{
			//конец строки однострочного комментария остаётся в тексте
			int keptEndLength=0;
			start = tab.indexOf(START_MULTI_LINES_COMMENT, i);
			end = tab.indexOf(SINGLE_LINE_COMMENT, i);
			
			//если текст является однострочным комментарием, найти конец строки
			if (end!=-1 && (end<start ||start==-1))
			{
				// A "//" inside an open bracket or quote (a lib:// path, a URL) is not a comment;
				// text is copied through the bracket or quote that closes it, else to the end.
				String text = tab.substring(i, end);
				boolean bracket = insideBrackets(text, "[", "]");
				// The bracket and quote checks look only at the text since the last copied
				// position, and quotes are counted as in isTextConstant.
				if (bracket || isTextConstant(tab, i, end))
				{
					// an odd count of single quotes leaves a single quote open, else a double one
					String closing = bracket ? "]" : text.replaceAll("[^']", "").length()%2!=0 ? "'" : "\"";
					// The search for the closing character starts at the "//" itself, so the
					// copied text runs through the first matching closer after it.
					end = tab.indexOf(closing, end);
					if (end==-1)
						end = tab.length()-1;
					tempTab = tempTab+tab.substring(i, end+1);
					i = end+1;
					continue;
				}
				// The hint comment is copied up to its newline, or the end, instead of being removed.
				if (tab.regionMatches(true, end, MIMB_COMMENT_HINT, 0, MIMB_COMMENT_HINT.length()))
				{
					// Position moves to the newline and not past it, so the newline is copied in
					// the next round.
					end = tab.indexOf(END_LINE, end);
					if (end==-1)
						end = tab.length();
					tempTab = tempTab+tab.substring(i, end);
					i = end;
					continue;
				}
				
				// A line comment ends at the newline; this is overwritten below if a block comment
				// starts earlier.
				commentEnd=END_LINE;
			}

			//если на текущем участке есть многострочный комментарий
			//или текущий участок не является многострочным комментарием, но содержит метки многострочного
			
			if (start!=-1 && (end==-1||end>start))
			{
				commentEnd =END_MULTI_LINES_COMMENT;
			}
			else //начался однострочный комментарий
			{
				// For a line comment, removal starts at the "//" position found above.
				start =end;
				// The newline is not consumed, so after the step below the next round starts on
				// the newline and copies it.
				keptEndLength=END_LINE.length();
			}
				
			//метки комментариев не обнаружены
			if (start==-1)
			{
				// No markers remain, so the rest is copied unchanged and the loop ends.
				tempTab=tempTab+tab.substring(i);
				i=tab.length();
				continue;
			}
			
			//комментарий обнаружен
			tempTab=tempTab+tab.substring(i, start);
			
			//ищем конец комментария.
			end = tab.indexOf(commentEnd, start);
			// A missing terminator ends the walk, and the text from the comment start onwards is
			// not kept.
			if (end==-1)
				break; //конец не найден
			
			i=end+commentEnd.length()-keptEndLength;
			
		}
		return tempTab;
	}	
	
	/**
	 * Searches each non-blank tab case-insensitively, first for $(include= and then for
	 * $(must_include=. The tab is re-read after each call because resolveInclude may store a
	 * rewritten tab. The position then moves one step, so an include that could not be read is
	 * left in place and not retried forever; include markers inside inserted text are reached by
	 * the same loop.
	 */
	private void resolveIncludes(boolean quiet) {
		
		for(int t=0; t<tabs.size(); t++)
			if (tabs.get(t)!=null && !tabs.get(t).trim().isEmpty())
			{
				String tab=tabs.get(t);
				int i=-1;
				while ( (i=tab.toLowerCase().indexOf(INCLUDE_KEYWORD, i))!=-1)
				{
					resolveInclude(tab, i, quiet, INCLUDE_KEYWORD.length());
					tab=tabs.get(t);
					i++;
				}
				
				i=-1;
				while ( (i=tab.toLowerCase().indexOf(MUSTINCLUDE_KEYWORD, i))!=-1)
				{
					resolveInclude(tab, i, quiet, MUSTINCLUDE_KEYWORD.length());
					tab=tabs.get(t);
					i++;
				}
			}	
	}
	
	
	/**
	 * Reads the file as UTF-8 and returns its lines joined with CRLF; the raw lines are also
	 * recorded in includeFiles. A missing or unreadable file gives an empty string, which callers
	 * treat as "leave the reference as it is"; the failure is logged unless quiet.
	 */
	private String getIncludeFileContent(File file, boolean  quiet)
	{
		String result="";
		if (file.exists() && !file.isDirectory() && file.canRead()) {
			List<String> includeFileLines = new ArrayList<String>();
			try (BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
				String line;
				while ((line = rdr.readLine()) != null) {
					includeFileLines.add(line);
					result+=line+EOL;
				}
				
			} catch (IOException e) {
				if (!quiet)
				   	MBI_QS.UNABLE_TO_OPEN_INCLUDE_FILE.log(log, file.getPath(), "("+e.getMessage()+")");
			}
			// The list is recorded even when reading stopped with an IOException, holding the
			// lines read before the failure.
			this.includeFiles.add(includeFileLines);
		}
		else {
			if (!quiet)
				MBI_QS.UNABLE_TO_OPEN_INCLUDE_FILE.log(log, file.getPath(), "");
		}
		
		return result;
	}
	
	/**
	 * Returns the first ";" at or after pos that is outside quotes and outside an open square
	 * bracket, both judged on the text from pos, or -1. Example: in "LOAD 'a;b' as x;" the first
	 * semicolon follows one quote and is skipped, so the last one is returned.
	 */
	private int indexOfFirstSemicolon(String s, int pos)
	{
		int semicolonPos=pos;
		
		while (semicolonPos<s.length())
		{
			int i = s.indexOf(";", semicolonPos);
			if (i==-1)
				break;
			
			if (   !isTextConstant(s, pos, i) && !insideBrackets(s.substring(pos, i), "[", "]") )
			  return i;
			
			semicolonPos=i+1;
		}
		return -1;
	}
	
	
	
	/**
	 * Counts single and double quotes in tab[pos, end), ignoring any that follow an unclosed "[".
	 * An odd total means end lies inside a string literal. Both quote kinds add to the same count.
	 * Example: "x = 'a" has one quote, so the answer is true.
	 */
	private static boolean  isTextConstant(String tab, int pos, int end)
	{
		int numQuotes=0;
		String s = tab.substring(pos, end);
		int quotePos=-1;
		while ((quotePos=s.indexOf("'", quotePos+1))!=-1)
		{
			if (insideBrackets(s.substring(0, quotePos), "[", "]"))
			    continue;
			
			numQuotes++;
		}
		quotePos=-1;
		while ((quotePos=s.indexOf("\"",quotePos+1))!=-1)
		{
			if (insideBrackets(s.substring(0, quotePos), "[", "]"))
			    continue;
			
			numQuotes++;
			
		}

		return numQuotes%2!=0;
	}
	
	/**
	 * The log path: log lines become (script line number, text) pairs, start and end indexes of
	 * statements are found among them, and the lines in each range are joined into a Statement
	 * carrying its first and last script line numbers.
	 */
	private List<Statement> splitByStatementLogFile(File logFile){
		List<Statement>  statements =new ArrayList<Statement>();
		
		List<LogLine> allLinesExceptFirstAndLast=new ArrayList<LogLine>();
		splitByLines(logFile, allLinesExceptFirstAndLast);
		
		List<StatementPosition> statementPositions=new ArrayList<StatementPosition>();
		getStartEndStatementPosition(allLinesExceptFirstAndLast, statementPositions);
		concatenateStatement (statementPositions,allLinesExceptFirstAndLast, statements );
		allLinesExceptFirstAndLast.clear();
		statementPositions.clear();
		
		return statements;
	}
	
	
	/**
	 * Cuts each non-blank tab into statements. A statement normally ends at the next unquoted,
	 * unbracketed semicolon; if it starts with a control keyword whose line ends before that
	 * semicolon, it ends at that newline instead; with neither it runs to the end of the tab.
	 * Example: "IF x THEN\nLOAD a;" gives "IF x THEN\n" and "LOAD a;". Line numbers are -1 because
	 * they are not known here.
	 */
	private  List<Statement> splitByStatement() 
	{
		List<Statement>  statements =new ArrayList<Statement>();
		
		for(String tab :tabs)
		{
			if (tab==null || tab.trim().isEmpty())
				continue;
			
			for(int fromPos=0; fromPos<tab.length(); )
			{

				int endPosition=-1;
				
				int semicolonPos=indexOfFirstSemicolon(tab, fromPos);
				
				int controlPosition = indexOfControlStatement(tab, fromPos);
				if (controlPosition !=-1)
				{
					int controlStatementEndPos = tab.indexOf("\n", controlPosition);
					if (controlStatementEndPos<semicolonPos && controlStatementEndPos!=-1)
						endPosition=controlStatementEndPos;
				}
						
				if (semicolonPos !=-1 && endPosition==-1)
					endPosition=semicolonPos;
				
				if (endPosition==-1) 
				    endPosition=tab.length()-1;
				
				// The terminating semicolon or newline is kept in the statement text;
				// processStatements strips a final semicolon later.
				String statement=new String(tab.substring(fromPos, endPosition+1));
				
				if (!statement.trim().isEmpty())
					statements.add(new Statement(-1, -1, statement));
				
				// The next statement starts just after the terminator.
				fromPos=endPosition;
				
				fromPos++;
			}
			
		}
		
		return statements;	
	}	
	
	/**
	 * Extracts a source name starting at fromPos. Leading whitespace is skipped, and the name
	 * starts after an optional "[". It ends at "]" or ","; at ")" unless the name is bracketed;
	 * and at whitespace unless the name is bracketed or the whitespace looks like part of a file
	 * path. The result is trimmed, an unmatched trailing ")" is dropped and outer brackets are
	 * removed. Example: " [My Table] where x" gives "My Table" and " Sales.qvd (qvd)" gives
	 * "Sales.qvd".
	 */
	public static String getFROMSourceName(String statement, int fromPos){
		
		
		String tempStatement = statement;

		int keyWordStart = -1;
		int keyWordEnd = tempStatement.length();

		char[] sourceStatementCharArray = tempStatement.toCharArray();

		for (int i = fromPos; i < tempStatement.length(); i++) {
			if (sourceStatementCharArray[i] <= ' ' &&  sourceStatementCharArray[i]!='[' || keyWordStart!=-1 )
			{	

				/*
				 * имя заканчивается пробелом (кроме имени в скобках и пути к файлу), ']', ')' (кроме имени в скобках) или ','
				 */
				if (keyWordStart != -1 && (
						sourceStatementCharArray[i] <= ' ' && sourceStatementCharArray[keyWordStart-1]!='[' && !insideFilePath(tempStatement, i)
						|| sourceStatementCharArray[i] ==']'
						|| sourceStatementCharArray[keyWordStart-1]!='[' &&  sourceStatementCharArray[i] ==')'
						|| sourceStatementCharArray[i] ==','))
				{
					keyWordEnd = i;
					break;
				}
			} else {
				// set point of the key word (or field) start in the resident
				// field string
				if (keyWordStart == -1) {
					keyWordStart = i;
					// Stepping past "[" keeps the bracket out of the name and lets the end checks
					// see it at keyWordStart-1.
					if (sourceStatementCharArray[keyWordStart]=='[')
						keyWordStart++;
				}
			}
		}

		// When no name character was found, the whole statement from the start is used.
		if (keyWordStart==-1)
			keyWordStart=0;
		
		String instructions=tempStatement.substring(keyWordStart, keyWordEnd).trim();
		// A ")" belonging to an enclosing expression is dropped only when the name holds no "(" of
		// its own.
		if (instructions.endsWith(")") && instructions.lastIndexOf("(")==-1)
			instructions=instructions.substring(0, instructions.length()-1);
		return removeSquareBrackets(instructions);		
	}
	/**
	 * Treats whitespace at fromPos as part of a path when some later dot is followed by two or
	 * three characters before whitespace or "(", counting the dot. Example: in "C:\My Files\a.qvd
	 * (qvd)" the space after "My" is followed by ".qvd" and a space, a span of 4, so the name
	 * continues.
	 */
	private static boolean insideFilePath(String tempStatement, int fromPos ) {
		int dotPos=fromPos;
		while ((dotPos=tempStatement.indexOf(".", dotPos+1))!=-1)
		{
			int i = 0;
			int closePos=0;
			char[] sourceStatementCharArray = tempStatement.toCharArray();
			for (i = dotPos+1; i < tempStatement.length(); i++) {
				if (sourceStatementCharArray[i] <= ' ' || sourceStatementCharArray[i] =='(') 
				{
					closePos=i;
					break;
				}
			}
				
			int len=closePos-dotPos;
		    if (len==3 || len==4)
		    	return true;
		}
		
		return false;
	}

	/**
	 * Returns everything after FROM, trimmed, including any WHERE or further clauses;
	 * setCurrentLabelFromSQLStatement narrows it.
	 */
	private String getFROMSourceNameFromSQLStatement(String statement, int fromPos){ 
		String sourceName="";
		sourceName=statement.substring(fromPos).trim();
		return sourceName;
	}
	
	
	/**
	 * Returns the first word at or after fromPos. Characters up to and including space are
	 * skipped; the word ends before the next whitespace, "(" or "[". Only the first character may
	 * be "(" or "[", so "Sum(x)" gives "Sum" and " [T] x" gives "[T]". If only whitespace follows
	 * fromPos, the text from the start of the statement is returned, and an empty statement gives
	 * "".
	 */
	public static String getFirstKeywordCandidate(String statement, int fromPos ) {
		int keyWordStart = -1;
		int keyWordEnd = statement.length();

		char[] sourceStatementCharArray = statement.toCharArray();

		for (int i = fromPos; i < statement.length(); i++) {
			if ((sourceStatementCharArray[i] <= ' ' && sourceStatementCharArray[i] != ')' && sourceStatementCharArray[i] != ']' ) 
					|| keyWordStart != -1) {
				
				if (    (sourceStatementCharArray[i] <= ' '  ||sourceStatementCharArray[i] == '(' ||sourceStatementCharArray[i] == '['  )
						&& keyWordStart != -1) {
				    keyWordEnd = i;
				     break;
				     }
				
			} else {
				// set point of the key word (or field) start in the resident
				// field string
				if (keyWordStart == -1) {
					keyWordStart = i;
				    }
			}
		}
		if (keyWordStart==-1)
			keyWordStart=0;
		return statement.substring(keyWordStart, keyWordEnd);	
	}

	/**
	 * Returns the position of the first word at pos when it is a control keyword, found by an
	 * exact-case search from pos, otherwise -1.
	 */
	private int indexOfControlStatement(String tab, int pos)
	{
		String keyWord=getFirstKeywordCandidate(tab, pos);
		if (controlKeyword.contains(keyWord.toLowerCase()))
		{
			return tab.indexOf(keyWord, pos);
		}
		return -1;
		
	}
	
	/**
	 * Builds a load statement. hasSource is set when FROM, RESIDENT, INLINE or AUTOGENERATE
	 * appears outside parentheses and quotes; the current directory is attached; a label is
	 * derived from the statement only when none is pending; the flags and the fields-found text
	 * are then copied.
	 */
	public QlikSenseLoadStatement createLoadStatement(String statement, boolean isSemantic, String filedsFound, boolean isMapping) {
		QlikSenseLoadStatement result = new QlikSenseLoadStatement();
		result.statement=statement;

		chekcSourceInLOAD(result);	
		
		if (this.directoryStatement!=null)
			result.directoryStatement=this.directoryStatement;
			
		// A label left from an earlier statement or set by a prefix is kept, so the FROM or
		// RESIDENT name is used only when no other name applies.
		if (this.currentLabel.isEmpty())
			setCurrentLabelFromStatement(statement);
		
		result.datasetName=currentLabel;
		result.mapping=isMapping;
		result.semantic= isSemantic;
		result.filedsFound=filedsFound;
		
		return result;
	}
	/**
	 * Builds an SQL statement labelled with the pending label, or with the FROM table when none is
	 * pending, and linked to the latest connect statement, if any.
	 */
	private QlikSenseSqlStatement createSqlStatement(String statement, boolean isSemantic, String filedsFound, boolean isMapping) {
		QlikSenseSqlStatement result = new QlikSenseSqlStatement();
		result.statement=statement;
		
		if (this.currentLabel.isEmpty())
			setCurrentLabelFromSQLStatement(statement);
		
		result.datasetName=currentLabel;
		
		
		
		result.semantic= isSemantic;
		result.mapping=isMapping;
		result.filedsFound=filedsFound;
		
		
		
		if (this.currentConnect!=null)
			result.connect=this.currentConnect;
		
		return result;
	}
	/**
	 * The file name is the text after the keyword and one separator character, trimmed, with outer
	 * brackets removed; for "binary [app.qvw]" it is "app.qvw".
	 */
	private QlikSenseBinaryStatement createBinaryStatement(String statementText) {
		QlikSenseBinaryStatement qlikSenseBinaryStatement = new QlikSenseBinaryStatement();
		qlikSenseBinaryStatement.statement=statementText;
		qlikSenseBinaryStatement.fileName= removeSquareBrackets(statementText.substring(statementText.indexOf(BINARY_KEYWORD)+BINARY_KEYWORD.length()+1).trim());
		
		return qlikSenseBinaryStatement;
	}
	/**
	 * The path is the text after the keyword, trimmed, with outer brackets removed and a trailing
	 * backslash ensured. Example: "directory [C:\Data];" gives "C:\Data\".
	 */
	private QlikSenseDirectoryStatement createDirectoryStatement(Statement statement) {
		
		String statementText= statement.statement.trim();
		if (statementText.endsWith(";"))
			statementText=statementText.substring(0, statementText.length()-1);
	
		
		QlikSenseDirectoryStatement directory =new QlikSenseDirectoryStatement();
		String keyWord = DIRECTORY_KEYWORD;
		String path= removeSquareBrackets( statementText.substring(statementText.indexOf(keyWord, 0)+keyWord.length()+1).trim());
		if (!path.endsWith("\\"))
			path+="\\";
		directory.path=path;
		
		return directory;
	}

	/**
	 * The first word becomes the dbType. If "connect to" is followed by a usable connection
	 * string, it is parsed directly. Otherwise the log statement's script line numbers are used to
	 * reread the statement from the original script lines and from each include file's lines. Line
	 * numbers are -1 for statements cut from the script, so no fallback happens there.
	 */
	private QlikSenseConnectStatement createConnectStatement(Statement statement) {

		String statementText= statement.statement.trim();

		
		QlikSenseConnectStatement connectStatement =new QlikSenseConnectStatement();
		String keyWord = getFirstKeywordCandidate(statementText, 0);
		connectStatement.dbType = keyWord;

		// -1 here means the connect or "to" word is missing or the remainder is "***", which leads
		// to the fallback below.
		int posStart = getStartConnStringPos(statementText, statementText.indexOf(keyWord, 0)+keyWord.length() );
		if (posStart!=-1)
			processConnection(statementText, keyWord, connectStatement);
		else {
			//попытаемся достать строку подключения из файла скрипта
			int startLineNumber =statement.startLineNumber;
			int endLineNumber =statement.endLineNumber;
			if (startLineNumber!=-1 && endLineNumber!=-1)
			{
				//обработаем основной скрипт
				if (scriptLines.size()>endLineNumber-1 &&endLineNumber >=startLineNumber)
					processConnectionStatementFromScript(startLineNumber, endLineNumber, connectStatement, scriptLines); 
				//обработаем все include
				for(List<String> linesList : includeFiles) {
					if (linesList.size()>endLineNumber && endLineNumber>=startLineNumber)
						processConnectionStatementFromScript(startLineNumber, endLineNumber, connectStatement, linesList);
					else
					{
						if (linesList.size()==1)
						    processConnectionStatementFromScript(1, 1, connectStatement, linesList);  //попробуем определить строку подключения из $(include=
							
					}
				}
				
				
			}
		}
		// The original statement text is stored whatever parsing found.
		connectStatement.statement=statement.statement;
		
		return connectStatement;
	}

	/**
	 * Counts occurrences of each bracket string and returns true when the counts differ; order is
	 * not checked, so "a]b[" counts as balanced. Example: "x [a" holds one "[" and no "]", so the
	 * answer is true.
	 */
	public static  boolean insideBrackets(String str, String openBracket, String closeBracket ){
	int numOpenBracket=0; 
	int numCloseBracket = 0;
	int openBracketPos=-1;
	while ((openBracketPos=str.indexOf(openBracket, openBracketPos+1))!=-1 )
		numOpenBracket++;
	
	int closeBracketPos=-1;
	while ((closeBracketPos=str.indexOf(closeBracket, closeBracketPos+1))!=-1 )
		numCloseBracket++;
	if (numOpenBracket!=numCloseBracket)
	    return true;
	
	return false;
    }


	/**
	 * Uses the first FROM, case-insensitive, that is outside parentheses and quotes. The label is
	 * everything after it; when that contains a dot, only the part after the last dot is kept,
	 * with surrounding double quotes and brackets removed. Example: "SELECT * FROM dbo.\"Orders\""
	 * gives Orders, while text without a dot keeps the whole remainder.
	 */
	private void setCurrentLabelFromSQLStatement(String statementText)
	{
		int fromPos=0;
		while((fromPos=statementText.toLowerCase().indexOf(FROM_KEYWORD, fromPos))!=-1)
		{
			if (isStatementParameter(statementText,0,  fromPos) || isTextConstant(statementText, 0, fromPos))
			{
				fromPos=fromPos+1;
				continue;				
			}
				
			currentLabel=getFROMSourceNameFromSQLStatement(statementText, fromPos+FROM_KEYWORD.length());
			int i=currentLabel.lastIndexOf(".");
			if (i!=-1)
			{
				currentLabel=currentLabel.substring(i+1);
				currentLabel=removeQuotes(currentLabel);
				currentLabel=removeSquareBrackets(currentLabel);
			}
			break;
		}
	}
	/**
	 * Handles the "table is Name" option inside a parenthesised format list; every other statement
	 * gets its label from FROM or RESIDENT. Example: "LOAD * FROM [a.xlsx] (ooxml, table is
	 * Sheet1)" has an open "(" before "table" and "is" after it, so the label is "Sheet1".
	 */
	private void setCurrentLabelFromStatement(String statementText) 
	{
		int index=statementText.toLowerCase().indexOf("table");
		String keyWord=getFirstKeywordCandidate(statementText, index+5);
		if ( !keyWord.equals("is") || !isStatementParameter(statementText, 0, index))
		{
			getLabelFromFROMStatement(statementText);
		}
		else {
			int fromPos = statementText.toLowerCase().indexOf("is", index+5);
				int instructionsPos=fromPos+2;
				currentLabel = getFROMSourceName(statementText, instructionsPos);
		    }
	}
	
	
	/**
	 * Expects connect, connect32 or connect64 followed by "to", starting at fromPos, and returns
	 * the position just after "to". It returns -1 if either word is missing or the remaining text
	 * is exactly "***". Example: for "ODBC CONNECT TO [DSN1];" starting after "ODBC", the result
	 * points just past "TO".
	 */
	private int getStartConnStringPos(String statementText, int fromPos )
	{
		String keyWord=getFirstKeywordCandidate(statementText, fromPos);
		if (!(keyWord.toLowerCase().equals(CONNECT64_KEYWORD) || 
				keyWord.toLowerCase().equals(CONNECT32_KEYWORD) ||
				keyWord.toLowerCase().equals(CONNECT_KEYWORD)) )
			return -1;
		
		int posStart=statementText.indexOf(keyWord, fromPos)+keyWord.length();
		
		keyWord=getFirstKeywordCandidate(statementText, posStart);
		if (!keyWord.toLowerCase().equals("to"))
			return -1;
		posStart=statementText.indexOf(keyWord, posStart)+keyWord.length();
		
		String s = statementText.substring(posStart).trim();
		if (s.equals("***"))
			return -1;
		
		return posStart;
	}

	/**
	 * Cleans log trailers, takes an optional label, then dispatches on the main keyword. A "fields
	 * found:" line, or its Russian form, is kept as filedsFound up to and including "lines
	 * fetched", and the statement is cut before that line; without it the cut is before an
	 * "Error:" line. Load goes to createLoadStatementEx, SQL or select becomes one SQL statement,
	 * and a load prefix is scanned forward for the real keyword.
	 */
	private void findLoadStatements( String statementText,   String firstKeyword){  
		
		String filedsFound="";
		
		int filedFoundPosEn=statementText.indexOf("fields found:");
		if (filedFoundPosEn==-1)
			filedFoundPosEn=statementText.indexOf("поля найдены:");
		if (filedFoundPosEn!=-1)
		{
			// Taking the text through the marker and finding its last newline locates the start of
			// the line that holds the marker.
			filedsFound=statementText.substring(0, filedFoundPosEn+1);
			int lastEndLinePos=filedsFound.lastIndexOf(END_LINE);
			filedsFound=statementText.substring(lastEndLinePos+1);
			filedsFound=filedsFound.trim();
			
			int pos=filedsFound.indexOf("lines fetched");
			int pos_end=pos+"lines fetched".length();
			
			if (pos==-1)
			{
				pos=filedsFound.indexOf("строки выбраны");
				pos_end=pos+"строки выбраны".length();
			}
			// Without a fetch-count marker the whole rest of the trimmed text is kept as the
			// fields-found text.
			if( pos!=-1)
			
			filedsFound=filedsFound.substring(0, pos_end);
		}
		
		int nonlogStartPos = filedFoundPosEn;
		if (nonlogStartPos==-1)
			nonlogStartPos = statementText.indexOf("Error:");
				
		if (nonlogStartPos!=-1)
			{
			    // The cut falls at the start of the marker's line; if the marker is on the first
			    // line, the statement becomes empty.
			    int lastEndLinePos=statementText.substring(0, nonlogStartPos+1).lastIndexOf(END_LINE);
			    statementText=statementText.substring(0, lastEndLinePos+1);
			}
		
		
		
		// Returns 0, or the index just after a "Label:" prefix, and sets currentLabel when a label
		// is found.
		int labelPosStart= getLabelFromStatement(0, statementText);
		boolean isSemantic=false;
		boolean isMapping=false;
		
		// This looks at the statement's very first word, so it covers an unlabelled "Mapping
		// LOAD"; a prefix that follows a label is checked again below.
		if (firstKeyword.toLowerCase().equals("semantic"))
			isSemantic=true;
		if (firstKeyword.toLowerCase().equals("mapping"))
			isMapping=true;
		
		String mainKeyWord=getFirstKeywordCandidate(statementText, labelPosStart);
		 if (mainKeyWord.toLowerCase().equals(LOAD_KEYWORD)) {
			 createLoadStatementEx(statementText,  isSemantic, filedsFound, isMapping);
	        }
		 else if (mainKeyWord.toLowerCase().equals(SQL_KEYWORD) || mainKeyWord.toLowerCase().equals(SELECT_KEYWORD)) {
		        qvStatements.add(createSqlStatement(statementText,  isSemantic, filedsFound, isMapping));
		  	}
		 else if (loadPrefix.contains(mainKeyWord.toLowerCase())) {
	    	 
	    	 String keyWord=mainKeyWord.toLowerCase();
	    	 // An unlabelled noconcatenate drops any pending label, so the new table is named from
	    	 // its own source.
	    	 if (keyWord.equals("noconcatenate") && labelPosStart==0)
	    	 {
	    		 currentLabel="";
	    	 }
	    	 
			   	
	    	 if (keyWord.equals("semantic"))
	 			isSemantic=true;
	    	 if (keyWord.equals("mapping"))
	 			isMapping=true;
	    	 
	    	 
	    	 
	    	 // Scanning resumes after the prefix word, found by an exact-case search from the
	    	 // label end.
	    	 int pos = statementText.indexOf(mainKeyWord, labelPosStart)+mainKeyWord.length();
	    	 boolean isOrphanJoinKeyword=false;
	    	 int openBracketPos=-1;
	    	 int closeBracketPos=-1;
	    	 
	    	 // Join and concatenate prefixes may name their target in parentheses; the first "("
	    	 // and ")" after the prefix are recorded for use when load or select follows them.
	    	 if (keyWord.equals("concatenate") || keyWord.equals("left") || keyWord.equals("join") || keyWord.equals("right")
	    			 || keyWord.equals("inner") || keyWord.equals("outer"))
	    	 {
	    		 openBracketPos=statementText.indexOf("(", pos);
		    	 if (openBracketPos!=-1)
		    			closeBracketPos=statementText.indexOf(")", openBracketPos);
	    		 
	    	 } else 
	    			 if (  keyWord.equals("bundle") && 
	    					 getFirstKeywordCandidate(statementText, pos).toLowerCase().equals("info") || 
	    					 keyWord.equals("info"))
	    			 
	    			 {
	    		         isOrphanJoinKeyword=true;
	    			  }
	    	 
	    	 // Walks word by word after the prefix, skipping words inside parentheses or quotes;
	    	 // the first load or SQL/select word decides the statement type, and a statement with
	    	 // neither adds nothing.
	    	 for(int fromPos=pos; fromPos<statementText.length(); )
	    	 {
	    		 String currentKeyWord = getFirstKeywordCandidate(statementText, fromPos);
	    		 fromPos=statementText.indexOf(currentKeyWord, fromPos)+currentKeyWord.length();
	    		 
	    		 if (isStatementParameter(statementText, 0, fromPos) || isTextConstant(statementText, 0, fromPos))
	    			 continue;
	    		 
	    		 if (currentKeyWord.toLowerCase().equals(LOAD_KEYWORD)) {
	    			 if (isOrphanJoinKeyword)
	    			 {
	    				 // The orphan label is "$orphan_" plus the text between load and the first
	    				 // comma, for example "$orphan_Id" for "BUNDLE INFO LOAD Id, Img FROM x".
	    				 String s=statementText.substring(fromPos, statementText.indexOf(",", fromPos)).trim();
	    				 s=removeSquareBrackets(s);
	    				 currentLabel="$orphan_";
	    				 currentLabel+=s;
		    		  }
	    			 else 
	    		        if (closeBracketPos!=-1 && openBracketPos< fromPos)
	    			 {
	    				currentLabel=statementText.substring(openBracketPos+1, closeBracketPos).trim();
	    				currentLabel=removeSquareBrackets(currentLabel);
	    			   }
	    			 createLoadStatementEx(statementText,  isSemantic, filedsFound, isMapping);
	    			 // The whole statement text is handed to createLoadStatementEx, which finds
	    			 // the load keyword again and splits any chained loads.
	    			 return;
	    			 }
	    		 
	    		 if (currentKeyWord.toLowerCase().equals(SQL_KEYWORD) || currentKeyWord.toLowerCase().equals(SELECT_KEYWORD)) {
	    			 if (closeBracketPos!=-1 && openBracketPos< fromPos)
		    			 {
		    				currentLabel=statementText.substring(openBracketPos+1, closeBracketPos).trim();
		    				currentLabel=removeSquareBrackets(currentLabel);
		    			   }

	    			
	    			 qvStatements.add(createSqlStatement(statementText,  isSemantic, filedsFound, isMapping));
	    			 return;
	    		 }
	    			 
	    	 }
	    	}
	}
	
	
	/**
	 * Takes the text from the first double quote after posStart, drops its last character, and
	 * splits it on ";" and then "=". A driver key sets dbType, and host or server set
	 * dataSourceName, with the later key winning. Keys are matched case-insensitively and pieces
	 * that do not split into exactly two parts are ignored. Example: "\"provider=x;host=db1;\""
	 * gives dataSourceName "db1".
	 */
	private void processCustomConnection(String statementText, int posStart,  QlikSenseConnectStatement connectStatement)
	{
		int pos = statementText.indexOf("\"", posStart);
		if (pos!=-1)
		{
			String connectString=statementText.substring(pos+1, statementText.length()-1);
			String[] parametrs=connectString.split(";");
			for(String parametr: parametrs)
			{
				String[] s=parametr.split("=");
				if (s.length==2)
				{
					String key=s[0];
					String value=s[1];
					
					if (key.toLowerCase().equals("driver"))
						connectStatement.dbType=value;
					else
						if (key.toLowerCase().equals("host"))
							connectStatement.dataSourceName=value;
						else
							if (key.toLowerCase().equals("server"))
								connectStatement.dataSourceName=value;
			}
			
		}
		}
		
	}
	/**
	 * A lib connection is reported as ODBC. The data source is the text before the first "(", with
	 * surrounding [] or '' removed, cut at the first ";", with a leading "[" and a leading "DSN="
	 * dropped. Example: " [DSN=Sales;UID=u] (XUserId is x)" gives "Sales".
	 */
	private void processODBCConnection(String statementText, int posStart,  QlikSenseConnectStatement connectStatement) {
		
		if (connectStatement.dbType.equalsIgnoreCase( CONNECT_LIB_KEYWORD))
			connectStatement.dbType="ODBC";
		int pos=statementText.indexOf("(", posStart);
		if (pos==-1)
			pos=statementText.length();
		
		String s=statementText.substring(posStart, pos).trim();
		
		if ((s.endsWith("]") && s.startsWith("["))  || (s.endsWith("'") && s.startsWith("'")))
			s=s.substring(1, s.length()-1);
		
		int semicolonPos=s.indexOf(";");
		if (semicolonPos!=-1)
			s=s.substring(0, semicolonPos);
		if (s.startsWith("["))
			s=s.substring(1);
		if (s.startsWith("DSN="))
			   s=s.substring("DSN=".length());
		
		connectStatement.dataSourceName=s;

    }
	
	/**
	 * Reads Provider=value up to the next ";" as dbType, and Data Source=value, or Database=value
	 * when Data Source is absent, as dataSourceName. Keys are case-sensitive and the value must
	 * follow "=" directly. Example: "Provider=P1;Data Source=srv1;" gives dbType "P1" and
	 * dataSourceName "srv1".
	 */
	private void processOLEDBConnection(String statementText, int posStart,  QlikSenseConnectStatement connectStatement) {
		int pos=statementText.indexOf("Provider", posStart);
		if (pos!=-1)
		{
			String s=statementText.substring(pos+"Provider".length()).trim();
			if (s.startsWith("="))
			{
				int pos1=statementText.indexOf(";",pos+"Provider".length());
				s=statementText.substring(pos+"Provider".length()+1, pos1);
				connectStatement.dbType=s;
			}
		}
		
		int keywordLength="Data Source".length();
		pos=statementText.indexOf("Data Source", posStart);
		if (pos==-1)
		{
			keywordLength="Database".length();
			// Starting from -1 means the Database search covers the whole text and not only the
			// part after posStart.
			pos=statementText.indexOf("Database", pos);
		}
		
		if (pos!=-1)
		{
			String s=statementText.substring(pos+keywordLength).trim();
			if (s.startsWith("="))
			{
				pos+=keywordLength;
				int pos1=statementText.indexOf(";",pos);
				s=statementText.substring(pos+1, pos1);
				connectStatement.dataSourceName=s;
			}
		}
    }
	
	
	/**
	 * Labels a load by its source. The first FROM outside parentheses and quotes gives a name; for
	 * a file name the text between the last backslash and the last dot is kept, so
	 * "C:\Data\Sales.qvd" gives "Sales". Only when that leaves the label empty is RESIDENT used,
	 * so "RESIDENT Orders" gives "Orders".
	 */
	private void getLabelFromFROMStatement (String statementText) 
	{
		int fromPos=0;
		while((fromPos=statementText.toLowerCase().indexOf(FROM_KEYWORD, fromPos))!=-1)
		{
			
			if (isStatementParameter(statementText,0,  fromPos) || isTextConstant(statementText, 0, fromPos))
			{
				fromPos=fromPos+1;
				continue;				
			}
				
			
			String s=getFROMSourceName(statementText, fromPos+FROM_KEYWORD.length());
			int i=s.lastIndexOf(".");
			if (i!=-1)
			{
				// With no backslash j is 0, so "Sales.qvd" gives "Sales"; a dot before the last
				// backslash leaves the name whole.
				int j=s.lastIndexOf("\\")+1;
				if (j<i)
				s=s.substring(j, i);
			}
			currentLabel=s;
			break;
		}
		if (currentLabel.isEmpty())
		{    
			while((fromPos=statementText.toLowerCase().indexOf(RESIDENT_KEYWORD, fromPos))!=-1)
			{
				if (isStatementParameter(statementText,0,  fromPos) || isTextConstant(statementText, 0, fromPos))
				{
					fromPos=fromPos+1;
					continue;				
				}

					
				currentLabel=getFROMSourceName(statementText, fromPos+RESIDENT_KEYWORD.length());
				break;			
			}
		}

	}
	

	/**
	 * Finds a "Label:" prefix, meaning the first colon outside quotes and brackets, and returns
	 * the index after it, or 0 when there is none. The label is the bracketed name before the
	 * colon, or else the text after the last whitespace before it. Example: "Orders:\nLOAD a" sets
	 * "Orders" and returns 7; "[My T]: LOAD" sets "My T".
	 */
	private int getLabelFromStatement(int startPosition, String statementText )
	{
		
		int statementStartPos=0;
		int labelPosEnd = statementText.indexOf(":");
		if (labelPosEnd != -1 && !ScriptParser.isTextConstant(statementText, 0, labelPosEnd)
				&& !insideBrackets(statementText.substring(0, labelPosEnd), "[", "]")) 
		{
			// A colon at or next to the end, or followed by a backslash as in "FROM C:\a.qvd", is
			// not treated as a label.
			if ( statementText.length()-1<=labelPosEnd+1 || statementText.charAt(labelPosEnd + 1)=='\\')
				return statementStartPos;
			
			int labelPos = 0;
            int labelPosEn =labelPosEnd;
			String s = statementText.substring(0, labelPosEn).trim();


			labelPosEn=s.length();
			if (s.endsWith("]"))
			{
					labelPosEn--;
					labelPos=s.lastIndexOf("[")+1;
			}
			
			if (labelPos==0)
			{
				char[] a = s.toCharArray();
				// The scan stops before index 0, so a label with no whitespace before it starts at
				// the beginning.
				for (int i = s.length() - 1; i != 0; i--) {
					if (a[i]<=' ')
						 {labelPos = i;  break;}
				}
			}

				
			currentLabel = statementText.substring(labelPos, labelPosEn).trim();
			currentLabel= removeSquareBrackets(currentLabel);
			statementStartPos=labelPosEnd + 1;
			
		} // если есть определение метки



		return statementStartPos;
	}

	
	
	/**
	 * Removes one pair of square brackets only when both ends are present, so "[a]" gives "a" and
	 * "[a" stays as it is.
	 */
	public static String removeSquareBrackets(String s)
	{
		if (s.startsWith("[") &&  s.endsWith("]"))
			s = s.substring(1, s.length()-1);
		return s;
	}
	/**
	 * Removes one pair of double quotes only when both ends are present.
	 */
	private String removeQuotes(String s)
	{
		if (s.startsWith("\"") &&  s.endsWith("\""))
			s = s.substring(1, s.length()-1);
		return s;
	}

	/**
	 * Returns the value of a variable, with outer brackets removed, or null. Null comes back when
	 * the feature has no destination mapping, or when the variable is unknown; an unknown name is
	 * logged the first time unless quiet.
	 */
	private String resolveVariable(String variableName, boolean quiet)
	{
		String value=null;
		MIRFeature feature;
		feature=variableFields.getFeature(variableName);
		if (feature!=null)
		{
			MIRFeatureMap mapping = MIRBridgeLib.getDestinationOfFeatureMap(feature, false); // исходящие связи из variableFieldFeature
			if ( mapping!=null)
			{
				value=removeSquareBrackets(mapping.getOperation());
			}
		}
		else {
			if (!unknownVariables.contains(variableName))
			{
				unknownVariables.add(variableName);
				if (!quiet)
					MBI_QS.UNABLE_TO_FIND_VARIABLE.log(log, variableName);
			}
		}
		return value;
	}
	
	/**
	 * Replaces each $(name) in every non-blank tab with its value; names without a value are left
	 * in place. Scanning resumes after the inserted value, so "$(" inside a value is not expanded
	 * again. Example: with vDir set to "C:\", "FROM $(vDir)a.qvd" becomes "FROM C:\a.qvd".
	 */
	private void resolveVariables(boolean quiet)
	{
		for(int t=0; t<tabs.size(); t++)
		{
			String tab=tabs.get(t);
		    if (tab==null || tab.trim().isEmpty())
					continue;
		
			int openBracketPos=0;
			
			while ((openBracketPos=tab.toLowerCase().indexOf("$(", openBracketPos) )!=-1)
			{
				// Include references are left for resolveIncludes; moving one step lets a variable
				// inside the include path still be substituted.
				if (tab.toLowerCase().startsWith(INCLUDE_KEYWORD, openBracketPos))
				{
					   openBracketPos++;
				       continue;
				}
				
				
				
				
				int closeBracketPos=tab.toLowerCase().indexOf(")", openBracketPos);
				String variableName = tab.substring(openBracketPos+2, closeBracketPos);
			    
				
				String value = resolveVariable(variableName, quiet);
				if (value !=null)
				{
				String head = tab.substring(0, openBracketPos)+value;
				tab = head+tab.substring(closeBracketPos+1);
				tabs.set(t, tab);
				// After a substitution the search restarts at the end of the inserted value.
				closeBracketPos=head.length();
				}
				openBracketPos=closeBracketPos;
			}
		}
		
	}
	
    /**
     * hasSource becomes true as soon as any of the four source words is found, case-insensitively,
     * outside parentheses and quotes.
     */
    private void chekcSourceInLOAD(QlikSenseLoadStatement st)
   {
    	checkSource(st, FROM_KEYWORD);
    	checkSource(st, RESIDENT_KEYWORD);
    	checkSource(st, "inline");
    	checkSource(st, "autogenerate");
   }
    
    /**
     * Each match of the key that sits inside parentheses or quotes is skipped, and the search goes
     * on one character further.
     */
    private void checkSource(QlikSenseLoadStatement st, String key){
    	
    	String statement=st.statement;
    	
    	int fromPos=0;
		while((fromPos=statement.toLowerCase().indexOf(key, fromPos))!=-1)
		{
			if (isStatementParameter(statement,0,  fromPos) || isTextConstant(statement, 0, fromPos))
			{
				fromPos=fromPos+1;
				continue;				
			}
				
			st.hasSource=true;
			break;			
		}
    	
    }

		
		
	/**
	 * Turns each log line into a LogLine, exactly one per file line, so list indexes follow file
	 * order. The encoding comes from the first two bytes: FF FE gives UTF-16LE, FE FF gives
	 * UTF-16BE, an ASCII digit followed by a zero byte gives UTF-16LE, and anything else gives
	 * UTF-8. The line number is read after an "am:" or "pm:" marker, or at column 19.
	 */
	private void splitByLines(File logFile, List<LogLine> allLinesExceptFirstAndLast)
	{
		if (logFile.exists() && !logFile.isDirectory() && logFile.canRead()) {
			MBI_QS.PROCESSING_LOG_FILE.log(log, logFile.getPath());
			String encoding="UTF-8";
			byte[] bom=new byte[2];
			try {
				InputStream inr = new FileInputStream(logFile);
				int n= inr.read(bom);
				if (n==bom.length)
				{
					if (bom[0]==(byte)0xFF && bom[1]==(byte)0xFE)
					   		encoding="UTF-16LE";
					
					if  (bom[0]==(byte)0xFE && bom[1]==(byte)0xFF)
							encoding="UTF-16BE";
					
					// A digit followed by a zero byte is how a UTF-16LE file without a byte order
					// mark begins when its first character is a digit.
					if  (bom[1]==(byte)0x00 && bom[0]>=(byte)0x30 &&  bom[0]<=(byte)0x39)
						encoding="UTF-16LE";
				}
				// The probe stream is closed and the file reopened below with the chosen encoding;
				// a read failure here leaves UTF-8.
				inr.close();
			} catch (IOException e) {
			}
		
			try (BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(logFile),encoding));) {
				String line;
				while ((line = rdr.readLine()) != null) {

					 line = line.trim();
					 String lineNumberDelimiter="am:";
					 int lineNumberPos=line.toLowerCase().indexOf(lineNumberDelimiter);
				
					 if (lineNumberPos==-1) 
					 {
					     lineNumberDelimiter="pm:";
					     lineNumberPos=line.toLowerCase().indexOf(lineNumberDelimiter);
					 }
					
					 if (lineNumberPos==-1) 
					 {
				         // With no am/pm marker, a space or colon at column 19 marks where the
				         // number starts, provided the line is longer than 21 characters.
				         if (line.length()>19+2 && (line.charAt(19)==' ' || line.charAt(19)==':'))
				    	 lineNumberPos=19;
					 } else {
						 // Adding two moves from the start of "am:" or "pm:" to its colon.
						 lineNumberPos=lineNumberPos+2;
					 }
					
					
					
					
					if ( lineNumberPos==-1)
					{
						// A line without a number position is stored empty with number 0; empty
						// entries later end trace and non-load statements.
						allLinesExceptFirstAndLast.add(new LogLine(0, ""));
						continue;
					}
					
					int lineNumber=0;
					try {
						// The first four characters after the marker, once trimmed, are the script
						// line number; a failure leaves 0. Example: if " 0012 LOAD a" follows the
						// marker, the number is 12 and the text taken from six characters on is
						// "LOAD a".
						lineNumber=Integer.parseInt(line.substring(lineNumberPos+1).trim().substring(0,4));
					    
						} catch(Exception e)
						{
							
						}
					
					String lineText="";
					if (line.length() > lineNumberPos+6)
					{
						lineText =line.substring(lineNumberPos+6).trim();
						
						if (lineText.length()>0)
						{
						
							int delimeterPos = lineText.indexOf("--");
							// Text from the first "--" on is dropped, and the shortened line gets
							// CRLF appended.
							if (delimeterPos!=-1)
							    lineText = lineText.substring(0, delimeterPos)+EOL;
							
							allLinesExceptFirstAndLast.add(new LogLine(lineNumber, lineText));
						}
						else
							allLinesExceptFirstAndLast.add(new LogLine(lineNumber, ""));
					}
					else
						allLinesExceptFirstAndLast.add(new LogLine(lineNumber, ""));

				}
			} catch (IOException e) {
				MBI_QS.UNABLE_TO_OPEN_LOG_FILE.log(log, logFile.getPath());
			}
		} else {
			MBI_QS.UNABLE_TO_OPEN_LOG_FILE.log(log, logFile.getPath());
		}
	}
	
	
	/**
	 * Finds the line range of a load or SQL statement in the log. The nearest non-blank line above
	 * is taken as the statement's label line when it has a colon, is not a fetch or error line,
	 * and does not start with a known keyword; the start then moves up to it and the previous
	 * statement's end drops by one. The end is one line past the first later fetch-count or
	 * "Error:" line, or the last line if there is none.
	 */
	private StatementPosition processLoadStatement(int currentLineNumber, List<LogLine> allLines, List<StatementPosition> statementPositions)
	{
		StatementPosition pos = new StatementPosition();
		pos.startPosition=currentLineNumber;
		pos.currentIndex=pos.startPosition;;
		
		if (pos.startPosition>0)
		{
			// Here the counter counts steps back from the start, not script line numbers.
			int lineNumber =1;
			String lineText = allLines.get(pos.startPosition-lineNumber).lineText;
			if (lineText.trim().isEmpty())
			{
				while ( pos.startPosition-lineNumber>0 && lineText.trim().isEmpty())
				{
					lineNumber++;
					lineText = allLines.get(pos.startPosition-lineNumber).lineText; 
				}
			}
			
			String keyWord=getFirstKeywordCandidate(lineText, 0).toLowerCase();
			if (lineText.indexOf(":")!=-1)
			{
			   if (lineText.toLowerCase().indexOf("lines fetched")==-1 && lineText.toLowerCase().indexOf("строки выбраны:")==-1
			   			    && lineText.indexOf("Error:")==-1 && !qlikViewKeyword.contains(keyWord))
			   {
				   pos.startPosition=pos.startPosition-lineNumber;
				   if (statementPositions.size()>0)
				   {
					StatementPosition p =statementPositions.get(statementPositions.size()-1);
					// The previous statement gives up its last line, so the label line is not
					// placed in both statements.
					p.endPosition--;
				   }
			   }
			}	
		}
		
		
		pos.endPosition=allLines.size()-1;
		for(int i=currentLineNumber+1; i<allLines.size(); i++)
		{
			String lineText=allLines.get(i).lineText;

			if ( lineText.toLowerCase().indexOf("lines fetched")!=-1  || lineText.toLowerCase().indexOf("строки выбраны") !=-1 || lineText.indexOf("Error:")!=-1)

			{
						
				// The range takes the marker line and the one after it, and the caller continues
				// from the marker line, since currentIndex plus the caller's increment lands on i.
				pos.endPosition=i+1;
				pos.currentIndex=i-1;
					
				break;	
			}
		}
		
		return pos;
	}
	
	private StatementPosition processNonLoadStatement(int currentLineNumber, List<LogLine> allLines )
	{
		StatementPosition pos = new StatementPosition();
		pos.startPosition=currentLineNumber;
		pos.endPosition=allLines.size()-2;
		pos.currentIndex=pos.startPosition;		
		for(int i=pos.startPosition+1; i<allLines.size(); i++)
		{
			String lineText=allLines.get(i).lineText;
			
			String keyWord=getFirstKeywordCandidate(lineText, 0); //ищем первое слово
			
			if (lineText.trim().isEmpty() || qlikViewKeyword.contains(keyWord.toLowerCase())||keyWord.toLowerCase().startsWith("oledb*") ||keyWord.toLowerCase().startsWith("odbc*"))
			{
				pos.endPosition=i-1;
				pos.currentIndex=i-1;
				break;	
			}
		}
		return pos;
	}
	/**
	 * A trace statement runs until the line before the first empty text; the caller does not
	 * record it.
	 */
	private StatementPosition processTraceStatement(int currentLineNumber, List<LogLine> allLines )
	{
		StatementPosition pos = new StatementPosition();
		pos.startPosition=currentLineNumber;
		pos.endPosition=allLines.size()-2;
		pos.currentIndex=pos.startPosition;		
		for(int i=pos.startPosition+1; i<allLines.size(); i++)
		{
			String lineText=allLines.get(i).lineText;
			
			if (lineText.isEmpty())
			{
				pos.endPosition=i-1;
				pos.currentIndex=i-1;
				break;	
			}
		}
		return pos;
		
	}
	
	
	/**
	 * Walks the log lines; each line that starts with a known keyword opens a statement measured
	 * by the trace, load/SQL or other handler. The walk then jumps to that handler's currentIndex
	 * plus one. Lines that do not start with a keyword are passed over, and trace positions are
	 * not added to the list.
	 */
	void getStartEndStatementPosition(List<LogLine> allLines, List<StatementPosition> statementPositions) 
	{
		if (allLines.size()>0)
		for(int i=0; i<allLines.size();  )
		{
			String lineText=allLines.get(i).lineText;
			
			String keyWord=getFirstKeywordCandidate(lineText, 0); //ищем первое слово
			keyWord=keyWord.toLowerCase();
			StatementPosition pos=null;
			
			if (qlikViewKeyword.contains(keyWord)  ||keyWord.toLowerCase().startsWith("oledb*") ||keyWord.toLowerCase().startsWith("odbc*"))
			{
				if (keyWord.equals("trace"))
				{
					pos = processTraceStatement( i, allLines);
					i=pos.currentIndex;
				}
				else if  (loadPrefix.contains(keyWord) ||  keyWord.equals(SELECT_KEYWORD) || keyWord.equals(SQL_KEYWORD) || keyWord.equals(LOAD_KEYWORD))
				{
					pos = processLoadStatement( i, allLines,statementPositions);
					i=pos.currentIndex;

				} else
				{
					pos = processNonLoadStatement( i, allLines);
					i=pos.currentIndex;
				}
				
				// Trace statements are consumed so their lines are not misread, but they never
				// become statements.
				if (!keyWord.equalsIgnoreCase("trace"))
				   statementPositions.add(pos);
				}
			i++;	
		}
	}
	
	/**
	 * For each range that is not reversed and lies within the list, joins the non-blank line texts
	 * with CRLF into one Statement. The statement carries the script line numbers of its first and
	 * last lines; other ranges are dropped.
	 */
	void concatenateStatement (List<StatementPosition> statementPositions, List<LogLine> allLines, List<Statement>  statements )
    {
    	if (statementPositions.size()>0)
    	for(StatementPosition pos:statementPositions)
    	{
    		
    		int startPosition = pos.startPosition;
    		int endPosition =pos.endPosition;
    		
    		if (endPosition >=startPosition && endPosition<allLines.size())
    		{
				String statementText="";
				
				for(int j=startPosition; j<=endPosition; j++)
				{
					LogLine line = allLines.get(j);
					if (!line.lineText.trim().isEmpty())
						statementText+=(line.lineText+EOL);
				}    
				
				int start = allLines.get(startPosition).lineNumber;
				int end = allLines.get(endPosition).lineNumber;
				statements.add(new Statement(start, end, statementText));
    		}
    	}
    }
	
	
	/**
	 * Splits a chain of loads that may end in SQL. Each stretch from one load keyword to the next
	 * load, SQL or select keyword becomes a load statement. Once an SQL keyword is reached,
	 * everything from there to the end becomes one SQL statement. Example: "LOAD a, b SQL SELECT
	 * a, b FROM t" gives the load statement "LOAD a, b" and an SQL statement holding the rest.
	 */
	void createLoadStatementEx(String statementText, boolean isSemantic, String filedsFound, boolean isMapping ){
		
		String keyWord;
		int chachedFromPosition=0;
		
		int loadPos=statementText.toLowerCase().indexOf(LOAD_KEYWORD, 0);
		keyWord = LOAD_KEYWORD;
		// loadPos is the current keyword position and chachedFromPosition the start of the pending
		// piece; keyWord tracks whether that piece is a load or SQL.
		while (loadPos<statementText.length()-1) 
		{
			   // Searches start one past the current keyword so it is not found again; SQL is
			   // tried first and select only when SQL is absent.
			   int loadStatementPos=indexOfKeyword(loadPos+1, statementText, LOAD_KEYWORD);
			   int sqlStatementPos=indexOfKeyword(loadPos+1, statementText, SQL_KEYWORD);
			   if (sqlStatementPos==-1) {
				   sqlStatementPos=indexOfKeyword(loadPos+1, statementText, SELECT_KEYWORD);
			   }
			   
			   if (sqlStatementPos!=-1 && loadStatementPos!=-1 )
			   {
				   if (loadStatementPos>sqlStatementPos)
				   {
					   if (loadPos!=(sqlStatementPos-loadPos))
					   {
						   // Once in SQL mode, all remaining text is a single SQL statement and
						   // the method returns.
						   if (!keyWord.equals(LOAD_KEYWORD))
						   {
							 String s=statementText.substring(chachedFromPosition);
							 if (s.trim().length()>0)
							 {
	    				      qvStatements.add(createSqlStatement(s, isSemantic, filedsFound, isMapping));
							 }
	    				    return; 
						   }
						   String s=statementText.substring(chachedFromPosition, sqlStatementPos);
						   if (s.trim().length()>0)
						   {
	    				   qvStatements.add(createLoadStatement(s, isSemantic, filedsFound, isMapping));
						   }
	    				   keyWord=SQL_KEYWORD;     
					   }

					     loadPos=sqlStatementPos;
					     chachedFromPosition=loadPos;
					     continue;
					     
				   }
				   
				   if (loadPos!=(loadStatementPos-loadPos))
				   {
	    				   if (!keyWord.equals(LOAD_KEYWORD))
	    				   {
	   						   String s=statementText.substring(chachedFromPosition);
							   if (s.trim().length()>0)
							   {
	    						  qvStatements.add(createSqlStatement(s, isSemantic, filedsFound, isMapping));
							   }
	    						  return; 
	    					   }
	    				   
						   String s=statementText.substring(chachedFromPosition, loadStatementPos);
						   if (s.trim().length()>0)
						   {
	    				      qvStatements.add(createLoadStatement(s, isSemantic, filedsFound, isMapping));
						   }

				   }
				   loadPos=loadStatementPos;
				   chachedFromPosition=loadPos;
				   continue;
			   }
			   if (sqlStatementPos!=-1 )
			   {
				
				   if (loadPos!=(loadStatementPos-loadPos))
			   		{
						   if (!keyWord.equals(LOAD_KEYWORD))
						   {
							 String s=statementText.substring(chachedFromPosition);
							 if (s.trim().length()>0)
							 {
								    qvStatements.add(createSqlStatement(s, isSemantic, filedsFound, isMapping));
							 }
	    				    return; 
						   }
						   String s=statementText.substring(chachedFromPosition, sqlStatementPos);
						   if (s.trim().length()>0)
						   {
							  qvStatements.add(createLoadStatement(s, isSemantic, filedsFound, isMapping));
						   }
						   keyWord=SQL_KEYWORD;
			   		}
				   loadPos=sqlStatementPos;
				   chachedFromPosition=loadPos;
				   continue;
			   }
			   
			   if (loadStatementPos!=-1)
			   {
				   if (loadPos!=(loadStatementPos-loadPos))
				   {
	    				   if (!keyWord.equals(LOAD_KEYWORD))
	    				   {
	   						   String s=statementText.substring(chachedFromPosition);
							   if (s.trim().length()>0)
							   {
							      qvStatements.add(createSqlStatement(s, isSemantic, filedsFound, isMapping));
							   }
	    						  return; 
	    					   }
	    				   
						   String s=statementText.substring(chachedFromPosition, loadStatementPos);
						   if (s.trim().length()>0)
						   {
	    				      qvStatements.add(createLoadStatement(s, isSemantic, filedsFound, isMapping));
						   }
				   }
				   loadPos=loadStatementPos;
				   chachedFromPosition=loadPos;
				   continue;
			   }
			   // With no further keywords, the rest from the pending start becomes a load or SQL
			   // statement according to the current mode, and the loop ends.
			   String s=statementText.substring(chachedFromPosition);
			   if (keyWord.equals(LOAD_KEYWORD))
			   {
			    	  if (s.trim().length()>0)
					   	{
							qvStatements.add(createLoadStatement(s, isSemantic, filedsFound, isMapping));
					   	}
			   }
			   else
			   {
			    	  if (s.trim().length()>0)
					   	{
						    qvStatements.add(createSqlStatement(s, isSemantic, filedsFound, isMapping));
					   	}
			   }
			    
			    loadPos=statementText.length()-1;
		}

	}
	
	/**
	 * The include lines serve only connection lookup during processStatements, so they are
	 * released once parsing is done.
	 */
	void cleanup()
	{
		includeFiles.clear();
	}
	
	/*
	 * Закидываем код в список - каждая линия отдельно
	 */
	List<String> splitScriptByLines(String scriptText)
	{
		// Each line keeps its trailing "\n", so "a\nb\n" gives "a\n" and "b\n".
		List<String> result=new ArrayList<String>();
		int startpos=0;
		int curpos=0;
		while ((curpos=scriptText.indexOf("\n", curpos))!=-1)
		{
			String line=scriptText.substring(startpos, curpos+1);
			startpos =curpos+1; 
			curpos++;
			result.add(new String(line));
		}
		return result;
	}

	/**
	 * A lib connection is looked up by lower-cased name, and its stored connection string is
	 * parsed in place of the statement. The parser is chosen from the connection type or keyword:
	 * the ODBC parser for the ODBC type or the odbc keyword, the custom parser for the custom
	 * type, and the OLE DB parser otherwise. An unknown lib name is logged and parsing goes on
	 * with the original statement.
	 */
	private void processConnection(String statementText, String keyWord, QlikSenseConnectStatement connectStatement) 
	{
		int posStart = getStartConnStringPos(statementText, statementText.indexOf(keyWord, 0)+keyWord.length() );
		Connection connection=null;
		if (keyWord.toLowerCase().equals(CONNECT_LIB_KEYWORD)) {
				String s = statementText.substring(posStart);
				s = s.trim();
				if (s.endsWith(";"))
					s = s.substring(0, s.length() - 1);
				s = ScriptParser.removeSquareBrackets(s);
				connectStatement.connectonName = s;
				// The connection name is kept without brackets or the final semicolon, as in
				// "Sales" from "LIB CONNECT TO [Sales];".
				connection = this.connections.get(s.toLowerCase());
				if (connection != null) {
					statementText = connection.getqConnectionString();
					keyWord = getFirstKeywordCandidate(statementText, 0);
					if (isConnectionStatement(keyWord)) {
						posStart = getStartConnStringPos(statementText, statementText.indexOf(keyWord, 0) + keyWord.length());
					}
				}
				else {
					MBI_QS.CONNECTION_NOT_FOUND.log(this.log, s);
				}	
			}

		
		if (posStart!=-1)
				{
					if ( (connection!=null && connection.getConnectionType() == Connection.CONNECTION_TYPE.ODBC) || keyWord.toLowerCase().equals(ODBC_KEYWORD))
				        	this.processODBCConnection(statementText,posStart, connectStatement );
					else 
						if (connection!=null && connection.getConnectionType() == Connection.CONNECTION_TYPE.CUSTOM)
				        	this.processCustomConnection(statementText,posStart, connectStatement );
						else this.processOLEDBConnection(statementText,posStart, connectStatement );
				}
	}

	/**
	 * Case-insensitive test for words that open a connection statement: lib, odbc, oledb, connect,
	 * connect32, connect64, custom, or a word starting with "odbc*" or "oledb*".
	 */
	private boolean isConnectionStatement(String keyWord)
	{
		return ( keyWord.toLowerCase().equals(CONNECT_LIB_KEYWORD) || keyWord.toLowerCase().equals(ODBC_KEYWORD) || 
						keyWord.toLowerCase().equals(OLEDB_KEYWORD) || keyWord.toLowerCase().equals(CONNECT64_KEYWORD) || 
						keyWord.toLowerCase().equals(CONNECT32_KEYWORD) || keyWord.toLowerCase().equals(CONNECT_KEYWORD) ||
						keyWord.toLowerCase().startsWith(OLEDB_KEYWORD+"*" )||
						keyWord.toLowerCase().startsWith(ODBC_KEYWORD+"*" ) ||
						keyWord.toLowerCase().equals( CONNECT_CUSTOM_KEYWORD));
	}
	
	/**
	 * Line numbers are 1-based. If the first line is an include reference, the include file is
	 * read, comments and blank lines are removed, and only its first remaining line is parsed by
	 * recursion. Otherwise lines start to end are joined with CRLF and parsed when they begin with
	 * a connection word.
	 */
	void processConnectionStatementFromScript(int startLineNumber, int endLineNumber, QlikSenseConnectStatement connectStatement, List<String> scriptLines ) 
	{
		String statementText="";
		String firstStatementLine="";
		firstStatementLine=scriptLines.get(startLineNumber-1);
		String firstline = new String(firstStatementLine.trim());
		if (firstline.toLowerCase().startsWith(INCLUDE_KEYWORD) || firstline.toLowerCase().startsWith(MUSTINCLUDE_KEYWORD))
		{
			int keywordLength=INCLUDE_KEYWORD.length();
			if (firstline.toLowerCase().startsWith(MUSTINCLUDE_KEYWORD))
				keywordLength=MUSTINCLUDE_KEYWORD.length();
			
			int fileEndPos;
			// A path starting with "$" is itself a variable reference whose ")" comes first, so
			// the include ends at the second ")". Example: "$(include=$(vDir)conn.txt)" gives the
			// path "$(vDir)conn.txt".
			if (firstline.substring(keywordLength, keywordLength+1).equals("$"))
			{
				fileEndPos=firstline.indexOf(")", firstline.indexOf(")",keywordLength)+1);
			}
			else 
				fileEndPos=firstline.indexOf(")", keywordLength);

			String s=firstline.substring(keywordLength, fileEndPos);
			File f=new File(s);
			
			// A relative path that is not a variable is resolved against the script file's folder,
			// joined with a backslash.
			if (!f.isAbsolute() && !firstline.substring(keywordLength, 1+keywordLength).equals("$"))
			{
				if (!s.startsWith("\\"))
					s="\\"+s;
				f=new File(scriptFile.getAbsoluteFile().getParentFile() +s);
			}
			// Read quietly, so failures during this fallback are not logged.
			String includeFileContent=getIncludeFileContent(f, true);
			includeFileContent=removeComments(includeFileContent);
			List<String> includeFileLines=splitScriptByLines(includeFileContent);
			List<String> linesList= new ArrayList<String>();
			for(String line : includeFileLines)
				if (!line.trim().equals(""))
				    linesList.add(line);
				
			if( linesList.size()>0)
			   processConnectionStatementFromScript(1, 1, connectStatement, linesList);	
		}
		else
		{
			for(int i = startLineNumber-1; i<=endLineNumber-1; i++)
			{
				String s=new String();	
				s=scriptLines.get(i); //сшиваем statement из нескольких строк
				s+=EOL;
				
				
				statementText+=s;
			}
			if (statementText!=null)
			{
				String keyWord=statementText;
				keyWord=getFirstKeywordCandidate(statementText, 0);
				
				if (isConnectionStatement(keyWord)) 
					processConnection(statementText, keyWord, connectStatement);
				
			}
		}
		
	}
	/**
	 * Expands one include reference in a tab. The path is taken as in
	 * processConnectionStatementFromScript, made absolute against the script folder when relative,
	 * and run through filePathMap. The file's comment-free text then replaces the whole reference.
	 * An unreadable or empty file leaves the tab unchanged.
	 */
	private void resolveInclude(String script, int  openBracketPos, boolean  QUIET, int keyLength) {
		int fileEndPos;
		
		if (script.substring(openBracketPos+keyLength, openBracketPos+keyLength+1).equals("$"))
		{
			fileEndPos=script.indexOf(")", script.indexOf(")",openBracketPos+keyLength)+1);
		}
		else 
			fileEndPos=script.indexOf(")", openBracketPos+keyLength);
			
		String s=script.substring(openBracketPos+keyLength, fileEndPos);
		File f=new File(s);

		if (!f.isAbsolute() && !script.substring(openBracketPos+keyLength, 1+openBracketPos+keyLength).equals("$"))
		{
			if (!s.startsWith("\\"))
				s="\\"+s;
			s=scriptFile.getAbsoluteFile().getParentFile() +s;
		}

		// Substitutions run after the path has been made absolute, so map keys are matched against
		// full paths.
		s=ScriptParser.replaceFilepathes(filePathMap, s);
		
		String includeFileContent=getIncludeFileContent(new File(s), QUIET);
		if (includeFileContent.isEmpty())
			openBracketPos++;
		else {
			includeFileContent=removeComments(includeFileContent);
			String resolved = script.substring(0, openBracketPos)+includeFileContent+script.substring(fileEndPos+1);
			// The tab is located by value, so the first tab equal to this text is the one
			// replaced.
			tabs.set(tabs.indexOf(script), resolved);
		}
	}

	/**
	 * Handles "rename table" and "rename field"; any other form records nothing. The old name is a
	 * bracketed name up to its first "]", or else the next word. The new name is the text after
	 * the old name with two characters skipped, trimmed and unbracketed. Example: "rename table
	 * [Old T] to New" gives old "Old T" and new "New".
	 */
	void createRenameStatement(String statementText)
	{
		
		   String keyWord=ScriptParser.getFirstKeywordCandidate(statementText, statementText.indexOf(RENAME_KEYWORD)+RENAME_KEYWORD.length()+1);
		   QlikSenseRenameStatement s;
		   if (keyWord.equalsIgnoreCase("table"))
		        s=new QlikSenseRenameStatement(QlikSenseStatement.STATEMENT_TYPE.RENAME_TABLE);
		   else 
			if (keyWord.equalsIgnoreCase("field"))
		        s=new QlikSenseRenameStatement(QlikSenseStatement.STATEMENT_TYPE.RENAME_FIELD);
		   else {
			   return;
		   }	

		   s.statement=statementText;
		
		   String oldName;
		   int f=statementText.indexOf(keyWord,statementText.indexOf(RENAME_KEYWORD)+RENAME_KEYWORD.length()+1)+keyWord.length()+1;
		   String ss=statementText.substring(f);
		   if (ss.trim().startsWith("["))
		   {
			   int  tableBracedEndPos=0;
		       tableBracedEndPos=ss.indexOf("]", 1);
		       oldName=ss.substring(0, tableBracedEndPos+1);
		   }
		   else oldName=ScriptParser.getFirstKeywordCandidate(statementText, f).trim();
		   s.oldName=removeSquareBrackets(oldName);
		   
		   ss=statementText.substring(statementText.indexOf(oldName, f)+oldName.length()+1).trim();
		   
		   // Skipping two characters drops the "to" between the names.
		   ss=ss.substring(2).trim();
		   s.newName=ss;
		   s.newName=removeSquareBrackets(s.newName);
		   qvStatements.add(s);

	}
	/**
	 * Moves word by word from fromPosition, advancing by each word's length, and returns the scan
	 * position at which a word equal to the keyword, ignoring case, was found outside brackets and
	 * quotes; that position may be whitespace before the word. Returns -1 when no such word
	 * exists.
	 */
	int indexOfKeyword(int fromPosition, String sourceStatementText, String keyword){
		int fromPos=fromPosition;
		while ((fromPos<sourceStatementText.length())) {

			String currentKeyWord = getFirstKeywordCandidate(sourceStatementText, fromPos);
			
			//поиск слов, пропуская мелкие не слова
				     if (
				    		 currentKeyWord.equalsIgnoreCase(keyword) && 
				    		 !isStatementParameter(sourceStatementText, 0, fromPos) &&
				    		 !isTextConstant(sourceStatementText, 0, fromPos)
				    		 
				    	)
				     {
						return	fromPos;
						
				     }
				    fromPos=fromPos+currentKeyWord.length();			
				}
		return -1;
	}
	/**
	 * Applies each mapping in turn through a case-insensitive replace, so later mappings see the
	 * result of earlier ones. Example: a key "C:\Old" with value "D:\New" turns "c:\old\a.txt"
	 * into "D:\New\a.txt".
	 */
	public static String replaceFilepathes(Map<String, String> filePathMap, String filepath)
	{
		for (Map.Entry<String, String> entry : filePathMap.entrySet()) {
			String pattern=entry.getKey();
			String replacement=entry.getValue();
			String s=replaceCaseIns(filepath, pattern, replacement );
			filepath=s;
			}	
		return filepath;
				
	}
}
