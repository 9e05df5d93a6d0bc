/*
 * Turns a script of Sqoop command lines into source-to-target lineage objects in a
 * data-integration model. parse first drops lines that start with '#'. It then splits the rest
 * into tokens, respecting quotes and line continuations, and groups the tokens into SqoopCommand
 * objects, with one command per logical line. Each command's raw argument map is converted into
 * typed fields, and then model objects are built for each command. Import commands link a
 * relational source connection to a "Hive Hadoop" destination connection, and export commands link
 * them the other way round. The instance keeps the text, token list and command list between these
 * passes, which is why parse runs them in a fixed order.
 */
package MITI.bridges.sqoop.Import;

import MITI.MIRException;
import MITI.expression.MIRExpressionLangType;
import MITI.messages.MIRApacheSqoop.MBI_SQOOP;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryFilter;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class ApacheScoopParser 
{
	/**
	 * Only IMPORT and EXPORT lead to model objects; any other tool name stays UNKNOWN and
	 * buildModel just logs a warning for it.
	 */
	enum SqoopTool
	{
		UNKNOWN,
		IMPORT,
		EXPORT
	}
	
	/**
	 * One logical command line. separateTokensToCommands fills in the tool and the raw arguments
	 * map, then parseArguments turns that map into the typed fields that the model builders read.
	 */
	class SqoopCommand
	{
		SqoopTool sqoopTool;
		String sqoopToolName;
		/**
		 * Maps an argument name, without its leading dashes, to its value. Flags are stored with
		 * an empty string, and a repeated argument keeps only the value seen last.
		 */
		public HashMap<String, String> arguments;

		String connect;
		String database;
		String dbType;
		String dbTable;
		String[] dbTableColumns;
		
		boolean hiveImport;
		String hiveTable;

		String query;

		String targetDirectory;
		String warehouseDirectory;
		String exportDirectory;
		
		boolean hbaseCreateTable;
		String hbaseTable;
		
		String where;
		String commaSeparatedColumnList;
		
		boolean avro;
		boolean sequence;
		boolean textFile;
		boolean parquet;
		
		SqoopCommand()
		{
			sqoopTool = SqoopTool.UNKNOWN;
			sqoopToolName=null;
			arguments = new HashMap<String, String>();
			connect = null;
			database = null;
			dbType = null;
			dbTable = null;
			dbTableColumns = null;
			
			hiveImport = false;
			hiveTable = null;
			
			query = null;
			
			targetDirectory = null;
			// Starts as an empty string rather than null because the warning check and
			// getTargetDirectory call isEmpty on it; parse may overwrite it with the caller's
			// warehouse.
			warehouseDirectory = "";
			exportDirectory = null;
			
			hbaseCreateTable = false;
			hbaseTable = null;
			
			where = null;
			commaSeparatedColumnList = null;
			
			avro = false;
			sequence = false;
			// Starts true and is never cleared, so buildImportModel treats every command as having
			// a file format even without --as-textfile.
			textFile = true;
			parquet = false;
		}
		
		private SqoopTool getSqoopTool(String toolName)
		{
			// Matching is exact and case-sensitive: "import" gives IMPORT, but "Import" gives
			// UNKNOWN.
			if (toolName.equals(TOOL_IMPORT))
				return SqoopTool.IMPORT;
			else if (toolName.equals(TOOL_EXPORT))
				return SqoopTool.EXPORT;
			else
				return SqoopTool.UNKNOWN;
		}

		void setSqoopTool(String toolName)
		{
			sqoopToolName = toolName;
			sqoopTool = getSqoopTool(sqoopToolName);
		}

		/**
		 * Walks the map in hash order, so each key is handled on its own; the one rule that
		 * depends on two keys, the Hive table default, runs after the loop. Keys are compared
		 * case-insensitively here, although separateTokensToCommands looked them up
		 * case-sensitively.
		 */
		void parseArguments()
		{
			int idx = 0;

			for (Map.Entry<String, String> e : arguments.entrySet())
			{
				String key = e.getKey();
				String value = e.getValue();
				
				if (key.equalsIgnoreCase(SQOOP_CONNECT))
				{
					connect = value;
					idx = connect.lastIndexOf('/');
					database = connect.substring(idx + 1, connect.length());
					
					int idx1=connect.indexOf(':');
					int idx2=connect.indexOf(':', idx1+1);
					String dbTypeString = connect.substring(idx1+1, idx2);
					if (dbTypeString.equalsIgnoreCase("mysql"))
						dbType="MYSQL";
					else if (dbTypeString.equalsIgnoreCase("teradata"))
						dbType="TERADATA";
					else if (dbTypeString.equalsIgnoreCase("sqlserver"))
						dbType="MICROSOFT SQL SERVER";
					else if (dbTypeString.equalsIgnoreCase("oracle"))
						dbType="ORACLE";
					else if (dbTypeString.equalsIgnoreCase("postgresql"))
						dbType="POSTGRESQL";
				}
				else if (key.equalsIgnoreCase(SQOOP_TABLE))
				{
					dbTable = value;
				}
				else if (key.equalsIgnoreCase(SQOOP_COLUMNS))
				{
					// Double quotes around the value are removed before splitting, so
					// "\"id,name\"" gives ["id", "name"]. Names are not trimmed, so "id, name"
					// keeps a leading space on the second name.
					if (isDoubleQuoted(value))
						value = value.substring(1, value.length() - 1); 
					commaSeparatedColumnList = value;
					dbTableColumns = value.split(",");
				}
				else if (key.equalsIgnoreCase(SQOOP_HIVE_IMPORT))
				{
					hiveImport = true;
				}
				else if (key.equalsIgnoreCase(SQOOP_HIVE_TABLE))
				{
					hiveTable = value;
				}
				else if (key.equalsIgnoreCase(SQOOP_WHERE))
				{
					// The where text is kept without its double quotes; buildImportModel uses it
					// only for table imports that have no query.
					if (isDoubleQuoted(value))
						value = value.substring(1, value.length() - 1);
					where=value;
				}
				else if (key.equalsIgnoreCase(SQOOP_QUERY) || key.equalsIgnoreCase(SQOOP_E))
				{
					if (isDoubleQuoted(value))
					{
						// Inside a double-quoted shell string the dollar sign is written escaped,
						// so the literal "\$CONDITIONS" placeholder is replaced with "1=1" to
						// leave a plain SQL condition for the query parser.
						query = value.substring(1, value.length() - 1);
					
						// Remove the CONDITIONS clause
						query=query.replace("\\$CONDITIONS", "1=1");
					}
					// Single-quoted values hold the placeholder without the escape. A value with
					// neither kind of quotes leaves query null, so buildImportModel then takes the
					// table-based path.
					if (isQuoted(value))
					{
						query = value.substring(1, value.length() - 1);
					
						// Remove the CONDITIONS clause
						query=query.replace("$CONDITIONS", "1=1");
					}
				}
				else if (key.equalsIgnoreCase(SQOOP_TARGET_DIR))
				{
					targetDirectory = value;
				}
				else if (key.equalsIgnoreCase(SQOOP_WAREHOUSE_DIR))
				{
					warehouseDirectory=value;
				}
				else if (key.equalsIgnoreCase(SQOOP_HBASE_CREATE_TABLE))
				{
					hbaseCreateTable=true;
				}
				else if (key.equalsIgnoreCase(SQOOP_HBASE_TABLE))
				{
					hbaseTable=value;
				}
				else if (key.equalsIgnoreCase(SQOOP_AVRO))
				{
					avro=true;
				}
				else if (key.equalsIgnoreCase(SQOOP_PARQUET))
				{
					parquet=true;
				}
				else if (key.equalsIgnoreCase(SQOOP_SEQUENCE))
				{
					sequence=true;
				}
				else if (key.equalsIgnoreCase(SQOOP_TEXTFILE))
				{
					textFile=true;
				}
				else if (key.equalsIgnoreCase(SQOOP_EXPORT_DIR))
				{
					exportDirectory=value;
				}
			}

			// With --hive-import and no --hive-table, the Hive table takes the name of the source
			// table.
			if (hiveImport && hiveTable == null)
				hiveTable = dbTable;
			
			// Warns when an import writes plain files but has neither a --target-dir nor a
			// warehouse directory, because getTargetDirectory then falls back to the bare table
			// name.
			if (sqoopTool == SqoopTool.IMPORT && !hiveImport && !hbaseCreateTable && targetDirectory == null && warehouseDirectory.isEmpty())
				MBI_SQOOP.WRN_WAREHOUSE_NOT_SPECIFIED.log(dbTable, model.getName());
		}
	}

	/**
	 * Commands in script order, one per logical line; filled by separateTokensToCommands and then
	 * used by the later passes in parse.
	 */
	ArrayList<SqoopCommand> sqoopCommands;
	
	MIRDiModel model;
	String text;
	/**
	 * The warehouse directory supplied by the caller; when it is non-null, parse copies it into
	 * every command.
	 */
	String warehouse;

	private static final String SQOOP_CONNECT = "connect";
	private static final String SQOOP_DRIVER = "driver";
	private static final String SQOOP_CONNECTION_MANAGER = "connection-manager";
	private static final String SQOOP_TABLE = "table";
	private static final String SQOOP_COLUMNS = "columns";
	private static final String SQOOP_HADOOP_MAPRED_HOME = "hadoop-mapred-home";
	private static final String SQOOP_TARGET_DIR = "target-dir";
	private static final String SQOOP_DELETE_TARGET_DIR = "delete-target-dir";
	private static final String SQOOP_HIVE_IMPORT = "hive-import";
	private static final String SQOOP_HIVE_TABLE = "hive-table";
	private static final String SQOOP_HBASE_CREATE_TABLE = "hbase-create-table";
	private static final String SQOOP_HBASE_TABLE = "hbase-table";
	private static final String SQOOP_HBASE_ROW_KEY = "hbase-row-key";
	private static final String SQOOP_HBASE_COLUMN_FAMILY = "column-family";
	private static final String SQOOP_HBASE_BULKLOAD = "hbase-bulkload";
	private static final String SQOOP_WHERE = "where";
	private static final String SQOOP_QUERY = "query";
	private static final String SQOOP_USERNAME = "username";
	private static final String SQOOP_PASSWORD = "password";
	private static final String SQOOP_PASSWORD_FILE = "password-file";
	private static final String SQOOP_P = "P";
	private static final String SQOOP_SPLIT_BY = "split-by";
	private static final String SQOOP_M = "m";
	private static final String SQOOP_E = "e";
	private static final String SQOOP_AVRO = "as-avrodatafile";
	private static final String SQOOP_SEQUENCE = "as-sequencefile"; 
	private static final String SQOOP_TEXTFILE = "as-textfile";
	private static final String SQOOP_PARQUET = "as-parquetfile";
	private static final String SQOOP_EXPORT_DIR = "export-dir";
	private static final String SQOOP_WAREHOUSE_DIR = "warehouse-dir";

	// The value contains true if the argument has a value and false if the argument has no value (i.e. is a flag) 
	private static final HashMap<String, Boolean> importArguments = new HashMap<String, Boolean>();
	static {
		importArguments.put(SQOOP_CONNECT, true);
		importArguments.put(SQOOP_DRIVER, true);
		importArguments.put(SQOOP_CONNECTION_MANAGER, true);
		importArguments.put(SQOOP_TABLE, true);
		importArguments.put(SQOOP_COLUMNS, true);
		importArguments.put(SQOOP_TARGET_DIR, true);
		importArguments.put(SQOOP_HADOOP_MAPRED_HOME, true);
		importArguments.put(SQOOP_DELETE_TARGET_DIR, false);
		importArguments.put(SQOOP_HIVE_IMPORT, false);
		importArguments.put(SQOOP_HIVE_TABLE, true);
		importArguments.put(SQOOP_HBASE_CREATE_TABLE, false);
		importArguments.put(SQOOP_HBASE_TABLE, true);
		importArguments.put(SQOOP_HBASE_ROW_KEY, true);
		importArguments.put(SQOOP_HBASE_COLUMN_FAMILY, true);
		importArguments.put(SQOOP_HBASE_BULKLOAD, false);
		importArguments.put(SQOOP_WHERE, true);
		importArguments.put(SQOOP_QUERY, true);
		importArguments.put(SQOOP_AVRO, false);
		importArguments.put(SQOOP_SEQUENCE, false);
		importArguments.put(SQOOP_TEXTFILE, false);
		importArguments.put(SQOOP_PARQUET, false);
		importArguments.put(SQOOP_USERNAME, true);
		importArguments.put(SQOOP_PASSWORD, true);
		importArguments.put(SQOOP_PASSWORD_FILE, false);
		importArguments.put(SQOOP_P, false);
		importArguments.put(SQOOP_SPLIT_BY, true);
		importArguments.put(SQOOP_M, true);
		importArguments.put(SQOOP_E, true);
		importArguments.put(SQOOP_EXPORT_DIR, true);
		importArguments.put(SQOOP_WAREHOUSE_DIR, true);
	}

	ArrayList<String> exportArguments = new ArrayList<String>(); 

	private static final String TOOL_IMPORT = "import";
	private static final String TOOL_EXPORT = "export";
	private static final ArrayList<String> toolCommands = new ArrayList<String>();
	static {
		toolCommands.add(TOOL_IMPORT);
		toolCommands.add(TOOL_EXPORT);
	}

	// Contains a list of tokens
	private ArrayList<String> tokens = new ArrayList<String>();

	// Contains a token that is used to have a distinction between two commands
	private String commandSeparator;

	/**
	 * The command separator is '#' followed by the current time in milliseconds, a value meant not
	 * to clash with real tokens. splitTextToTokens inserts it at the end of each logical line.
	 */
	public ApacheScoopParser(MIRDiModel model, String text, String warehouse)
	{
		sqoopCommands = new ArrayList<SqoopCommand>();
		
		this.model = model;
		this.text = text;
		this.warehouse = warehouse;
		
		long ts = System.currentTimeMillis();
		commandSeparator = "#" + Long.toString(ts);
	}
	
	public void parse() throws MIRException
	{
		// Remove comments
		Scanner scanner = new Scanner(text);
		// Rebuilds the text with "\r\n" after each kept line, so the tokenizer only has to find
		// that one line terminator whatever line endings the input used. Only lines whose first
		// character is '#' are dropped; a '#' after leading spaces is kept.
		text = "";
		while (scanner.hasNextLine()) 
		{
			String line =scanner.nextLine();
			if (!line.startsWith("#"))
				text = text + line + "\r\n";
		}
		scanner.close();
		
		//
		// Lexical pass: separate the contents of the file into tokens
		//
		splitTextToTokens();

		//
		// Parse pass: Separate the tokens into sqoop commands
		//
		separateTokensToCommands();
		
		// Copied in before parseArguments runs, so an explicit --warehouse-dir inside a command
		// still overrides the caller's value.
		if (warehouse!=null)
		{
			for (Iterator<SqoopCommand> it = sqoopCommands.iterator(); it.hasNext();) 
			{
				SqoopCommand cmd = it.next();
				cmd.warehouseDirectory = warehouse;
			}
		}
		
		// Every command's arguments are converted before any model objects are built.
		for (SqoopCommand cmd : sqoopCommands)
		{
			cmd.parseArguments();			
		}
			
		//
		// Compilation pass: For each separated sqoop command build the appropriate MITI objects
		//
		for (SqoopCommand cmd : sqoopCommands)
		{
			buildModel(cmd);
		}
	}

	/**
	 * States of the token state machine: expecting the start of a command, expecting the tool name
	 * after a bare "sqoop", expecting an argument name, or expecting an argument's value.
	 */
	enum TokenType
	{
		SQOOP_COMMAND,
		SQOOP_TOOL,
		SQOOP_ARGUMENT,
		SQOOP_ARG_VALUE
	}
	
	/**
	 * Example trace for the tokens "sqoop", "import", "--table", "T", separator. "sqoop" starts a
	 * command with no tool, so the state becomes SQOOP_TOOL. "import" sets the tool. "--table"
	 * expects a value. "T" is stored as table=T. The separator then resets the state to
	 * SQOOP_COMMAND.
	 */
	private void separateTokensToCommands()
	{
		SqoopCommand	currentSqoopCommand = null;
		TokenType state=TokenType.SQOOP_COMMAND;
				
		String currentArgumentName=null;
		for (Iterator<String> it = tokens.iterator(); it.hasNext();)
		{
			String token=it.next();
			if (token.equals(commandSeparator))
				state=TokenType.SQOOP_COMMAND;
			else if (state==TokenType.SQOOP_COMMAND)
			{
				currentSqoopCommand=new SqoopCommand();
				sqoopCommands.add(currentSqoopCommand);
				
				// Returns the tool for tokens such as "sqoop-import" and null for a bare "sqoop",
				// in which case the next token is taken as the tool.
				String toolName = getSqoopToolName(token);
				
				if (toolName == null)
				{
					state=TokenType.SQOOP_TOOL;
				}
				else
				{
					currentSqoopCommand.setSqoopTool(toolName);
					state=TokenType.SQOOP_ARGUMENT;
				}
			}
			else if (state==TokenType.SQOOP_TOOL)
			{
				currentSqoopCommand.setSqoopTool(token);
				state=TokenType.SQOOP_ARGUMENT;
			}
			else if (state==TokenType.SQOOP_ARGUMENT)
			{
				if (token.startsWith("-"))
				{
					// Removes "--" or "-", so "--connect" and "-connect" both give "connect", and
					// "-m" gives "m".
					if (token.substring(0, 2).equals("--"))
						currentArgumentName = token.substring(2);
					else if (token.substring(0, 1).equals("-"))
						currentArgumentName = token.substring(1);
					
					// Only names in importArguments are kept. For an unknown argument the state
					// stays SQOOP_ARGUMENT, so its value token, which does not start with a dash,
					// is skipped as well.
					if (importArguments.get(currentArgumentName) != null)
					{
						if (importArguments.get(currentArgumentName))
							state = TokenType.SQOOP_ARG_VALUE;
						else
						{
							state = TokenType.SQOOP_ARGUMENT;
							// A flag takes no value, so it is stored with "" and the machine goes
							// straight back to waiting for the next argument name.
							currentSqoopCommand.arguments.put(currentArgumentName, "");
						}
					}
				}
			}
			else if (state==TokenType.SQOOP_ARG_VALUE)
			{
				state = TokenType.SQOOP_ARGUMENT;
				currentSqoopCommand.arguments.put(currentArgumentName, token);
			}
		}
	}

	private String getSqoopToolName(String token)
	{
		// The Sqoop tool follows the dash of a 'sqoop-<tool>' token
		String sqoopToolName = token.substring(Math.max(0, token.lastIndexOf("sqoop")));
		
		// Only the first single quote and the first double quote are removed. For example,
		// "'sqoop-import'" becomes "sqoop-import'" after the substring step, and then
		// "sqoop-import", which yields the tool "import".
		sqoopToolName = sqoopToolName.replaceFirst("'", "");
		sqoopToolName = sqoopToolName.replaceFirst("\"", "");
		
		int idx = sqoopToolName.indexOf('-');
		if (idx != -1)
			return sqoopToolName.substring(idx + 1);
		else
			return null;
	}

	/**
	 * Returns the first space or tab at or after i that lies outside quotes; each quote character
	 * switches its own mode, so 'a b' stays inside one token. The loop has no end bound of its own
	 * and relies on the trailing space that splitTextToTokens appends.
	 */
	private int getNextSpaceExcludingQuoted(int i)
	{
		int j;
		boolean inSimpleQuote = false;
		boolean inDoubleQuote = false;
		// Search for the next space which is not between double or single quotes  
		for (j=i;; j++)
		{
			if (text.charAt(j) == ' ' || text.charAt(j) == '\t')
			{
				if (!inSimpleQuote && !inDoubleQuote)
					break;
			}
			else if (text.charAt(j) == '\"')
				inDoubleQuote = (inDoubleQuote == true) ? false : true;
			else if (text.charAt(j) == '\'')
				inSimpleQuote = (inSimpleQuote == true) ? false : true;
		}
		return j;
	}
	
	private int getNextNewLineExcludingQuoted(int i)
	{
		int j;
		boolean inSimpleQuote = false;
		boolean inDoubleQuote = false;

		// The main loop reads the character at j-1, so at the very start of the text index 0 is
		// checked on its own and the scan begins at index 1.
		if (i == 0)
		{
			// Deal with the special case that the line terminator is at the very beginning of the text
			if (text.charAt(i) == '\r' && text.charAt(i + 1) == '\n') {
				return i ;
			} else{
				i++;
			}
		}
		
		// Search for the next two-character line terminator `\r\n'
		// which is not escaped and not between double or single quotes  
		for (j=i;; j++)
		{
			// A backslash (shell) or a caret (Windows batch) just before "\r\n" marks a line
			// continuation, so the scan goes on and the command carries over to the next line.
			if ((text.charAt(j-1) == '\\' || text.charAt(j-1) == '^') && (text.charAt(j) == '\r' && text.charAt(j+1) == '\n'))
				continue;
			else if (text.charAt(j) == '\r' && text.charAt(j+1) == '\n')
			{
				if (!inSimpleQuote && !inDoubleQuote)
					break;
			}
			else if (text.charAt(j) == '\"')
				inDoubleQuote = (inDoubleQuote == true) ? false : true;
			else if (text.charAt(j) == '\'')
				inSimpleQuote = (inSimpleQuote == true) ? false : true;
		}
		return j;
	}


	/**
	 * Splitting on spaces can leave a continuation marker attached to a token: "abc\\\r\n" gives
	 * "abc" and "\\\r\nT" gives "T". Only one marker is removed, from the start if present,
	 * otherwise from the end.
	 */
	private String getTokenWithoutNewLineSymbols(String token)
	{
		// If the token starts with a "\\" \r \n symbol remove it
		if (token.startsWith("\\\r\n") || token.startsWith("^\r\n"))
			return token.substring(3);
		
		// If the token ends with a "\\" \r \n symbol remove it 
		if (token.endsWith("\\\r\n") || token.endsWith("^\r\n"))
			return token.substring(0, token.length() - 3);

		return token;
	}

	/**
	 * At each position the next unquoted space is compared with the next unquoted line end, and
	 * whichever comes first ends the token. A line end also adds the command separator. For
	 * example, "import --table T\r\n" gives "import", "--table", "T", separator.
	 */
	private void splitTextToTokens()
	{
		int i,beg,datalen;
		int nextSpaceIndex;
		int nextNewLineIndex;

		i=0;
		datalen=text.length();beg=0;
		// The appended space ensures getNextSpaceExcludingQuoted always finds a stop; datalen is
		// read before it is added, so the loop bound ignores that space.
		text = text + " ";
		// break the text to tokens
		while (i<(datalen-1))
		{
			nextSpaceIndex = getNextSpaceExcludingQuoted(i);
			nextNewLineIndex = getNextNewLineExcludingQuoted(i);
			if (nextSpaceIndex < nextNewLineIndex)
			{
				if (nextSpaceIndex > i)
				{
					String token = text.substring(i, nextSpaceIndex);
					token = getTokenWithoutNewLineSymbols(token);				
					tokens.add(token);
				}
				
				// Ignore the whitespace token
				i = nextSpaceIndex + 1;
			}
			else
			{
				// Create the last token of the line
				if (nextNewLineIndex > i)
				{
					String token = text.substring(i, nextNewLineIndex);
					token = getTokenWithoutNewLineSymbols(token);
					tokens.add(token);
					// Add the command separator token
					tokens.add(commandSeparator);
				}
				// Skips both characters of "\r\n". A blank line has its terminator at i, so it
				// adds neither a token nor a separator and never creates an empty command.
				i = nextNewLineIndex + 2;
			}
		}
	}

	private void buildModel(SqoopCommand cmd) throws MIRException
	{
		if (cmd.sqoopTool == SqoopTool.IMPORT)
			buildImportModel(cmd);
		else if (cmd.sqoopTool == SqoopTool.EXPORT)
			buildExportModel(cmd);
		else
			MBI_SQOOP.WRN_UNSUPPORTED_TOOL.log(cmd.sqoopToolName, model.getName());
	}

	private boolean isDoubleQuoted(String s)
	{
		return s.startsWith("\"") && s.endsWith("\"");
	}

	private boolean isQuoted(String s)
	{
		return s.startsWith("\'") && s.endsWith("\'");
	}

	/**
	 * An import flows from the database named by the connect string into a table in the "Hive
	 * Hadoop" connection, through one "sqoop-import" SQL query transformation whose classifier map
	 * links the source to the destination.
	 */
	private void buildImportModel(SqoopCommand cmd) throws MIRException
	{
		//
		// Update the model
		//
		MIRConnectionDataSet ds = null;
		
		
		//
		// create/find store connection (including package) for "From" system
		//
		MIRStoreConnection s = model.getStoreConnection(cmd.connect);
		// Store connections are found by name, so commands with the same connect string share one
		// source connection and its package.
		if (s == null)
		{
			s = new MIRStoreConnection();
			s.setName(cmd.connect);
			s.setStoreType(MIRStoreType.DATABASE);
			s.setSystemType(cmd.dbType);
			model.addSourceStoreConnection(s);
			model.addStoreConnection(s);
		}
		// Each connection uses a single package with the empty name, created the first time it is
		// needed.
		MIRConnectionPackage sourcePackage = s.getConnectionPackage("");
		if (sourcePackage == null)
		{
			sourcePackage = new MIRConnectionPackage();
			s.addConnectionPackage(sourcePackage);
		}

		//
		// create/find store connection (including package) for "To" system (named "Hive Hadoop" by default)
		//
		s=model.getStoreConnection("Hive Hadoop");
		if (s == null)
		{
			s = new MIRStoreConnection();
			s.setName("Hive Hadoop");
			s.setStoreType(MIRStoreType.DATABASE);
			s.setSystemType(MIRExpressionLangType.getName(11));
			model.addDestinationStoreConnection(s);
			model.addStoreConnection(s);
		}
		
		MIRConnectionPackage destPackage = s.getConnectionPackage("");
		if (destPackage == null)
		{
			destPackage = new MIRConnectionPackage();
			s.addConnectionPackage(destPackage);
		}
		// The destination table name is chosen by first match: the Hive table, then the HBase
		// table, then the source table for a Hive import, and otherwise the file target directory.
		// Because textFile is always true, the last case applies whenever the first three do not.
		String replaceDsName=null;
		if (cmd.hiveTable!=null)
		{
			replaceDsName=cmd.hiveTable;
		}else if (cmd.hbaseTable!=null)
		{
			replaceDsName=cmd.hbaseTable;
		}else if (cmd.hiveImport)
		{
			replaceDsName=cmd.dbTable;
		} else if (cmd.avro || cmd.sequence || cmd.parquet || cmd.textFile)
		{
			replaceDsName=getTargetDirectory(cmd);
		}
		MIRQueryTable dt=new MIRQueryTable();
		dt.setName(replaceDsName);
		destPackage.addClassifier(dt);
		MIRClassifierMap cm = new MIRClassifierMap();
		MIRSqlQuery qt = new MIRSqlQuery();
		qt.setName("sqoop-import");
		model.addTransformationUniqueName(qt);
		qt.addOutputTransformationDataSet(dt);
		qt.addClassifierMap(cm);
		
		// A free-form query becomes the map's operation and is passed to ApacheSqoopQueryParser,
		// which works from the map. In that case no source data set, columns, mappings or filter
		// are built here.
		if (cmd.query!=null)
		{
			cm.setOperation(cmd.query);
			cm.addDestinationClassifier(dt);
			ApacheSqoopQueryParser parser=new ApacheSqoopQueryParser(MIRLogger.getLogger(), model);
			parser.parse(cm);
		}
		else
		{
			cm.addDestinationClassifier(dt);
		}
		
		if (cmd.query==null)
		{
			// Source data set
			ds = (MIRConnectionDataSet)sourcePackage.getNamespaceElement(cmd.dbTable);
			if (ds==null)
			{
				ds = new MIRConnectionDataSet();
				ds.setName(cmd.dbTable);
				sourcePackage.addNamespaceElement(ds);
			}
			
			// Only the listed columns become attributes; without --columns a single "*" attribute
			// stands for the whole table.
			if (cmd.dbTableColumns != null)
			{
				for (int i=0; i < cmd.dbTableColumns.length; i++)
				{
					MIRConnectionDataAttribute f = (MIRConnectionDataAttribute)ds.getFeature(cmd.dbTableColumns[i]);
					if (f == null)
					{
						f = new MIRConnectionDataAttribute();
						f.setName(cmd.dbTableColumns[i]);
						ds.addFeature(f);
					}				
				}
			}
			else
			{
				// Import of an entire table is requested 
				MIRConnectionDataAttribute f = (MIRConnectionDataAttribute)ds.getFeature("*");
				if (f == null)
				{
					f = new MIRConnectionDataAttribute();
					f.setName("*");
					f.setLineageOption(256);
					ds.addFeature(f);
				}							
			}
			cm.addSourceClassifier(ds);
		}

		//
		// Query parameters
		//
		if ((cmd.query == null) && (cmd.hbaseCreateTable || cmd.hiveImport || cmd.avro || cmd.sequence || cmd.parquet || cmd.textFile))
		{
			if (cmd.dbTableColumns != null)
			{
				for (int i=0; i < cmd.dbTableColumns.length; i++)
				{
					MIRQueryColumn c=new MIRQueryColumn();
					c.setName(cmd.dbTableColumns[i]);
					dt.addFeature(c);			
				}
			}
			else
			{
				MIRQueryColumn c=new MIRQueryColumn();
				c.setName("*");
				c.setLineageOption(256);
				dt.addFeature(c);			
			}
		}

		//
		// Mappings and filters
		//
		if (cmd.query == null)
		{
			// Pairs each destination column with the source attribute of the same name. The "*"
			// pair is marked as bulk so that it stands for all columns.
			Iterator itDestCol=dt.getFeatureIterator();
			while (itDestCol.hasNext())
			{
				MIRFeature destF = (MIRFeature)itDestCol.next();
				MIRFeature sourceF = ds.getFeature(destF.getName());
				if (sourceF!=null)
				{
					MIRFeatureMap fm=new MIRFeatureMap();
					fm.addSourceFeature(sourceF);
					fm.addDestinationFeature(destF);
					if (sourceF.getName().equals(("*")))
						fm.setBulk(true);
					cm.addFeatureMap(fm);
				}
			}
			
			// The where clause becomes a feature map whose destination is a filter column named
			// "SQL CONDITION", given the largest short value as its position. Setting the clause
			// as the map's operation lets ApacheSqoopWhereParser read it from the map.
			if (cmd.dbTable != null && cmd.where != null)
			{
				MIRFeatureMap fm=new MIRFeatureMap();
				fm.setOperation(cmd.where);
				cm.addFeatureMap(fm);
				
				MIRQueryFilter p=new MIRQueryFilter();
				p.setName("SQL CONDITION");
				dt.addFeatureUniqueName(p, '_');
				p.setPosition(Short.MAX_VALUE);
				fm.addDestinationFeature(p);
				cm.setOperation(cmd.where);
				ApacheSqoopWhereParser parser=new ApacheSqoopWhereParser(MIRLogger.getLogger(), fm);
				parser.parse(cm);
				
			}
		}

		//
		// Destination data set
		//
		if (!cmd.hiveImport && !cmd.hbaseCreateTable)
		{
			String targetDirectory = getTargetDirectory(cmd);
			MIRFlatTextFile targetFile=(MIRFlatTextFile)destPackage.getNamespaceElement(targetDirectory);
			if (targetFile==null)
			{
				targetFile=new MIRFlatTextFile();
				targetFile.setName(targetDirectory);
				MIRFixedWidthFileDescriptor fd=new MIRFixedWidthFileDescriptor();
				targetFile.addFlatFileDescriptor(fd);
				destPackage.addNamespaceElement(targetFile);
			}
		}
	}

	/**
	 * --target-dir wins if given. Otherwise a warehouse of "/user/etl" and table "orders" give
	 * "/user/etl/orders", "C:\\wh\\" gives "C:\\wh\\orders", and an empty warehouse gives just
	 * "orders".
	 */
	private String getTargetDirectory(SqoopCommand cmd)
	{
		String result = null;
		
		if (cmd.targetDirectory != null)
			result = cmd.targetDirectory;
		else if (cmd.warehouseDirectory.isEmpty())
			result = cmd.dbTable;
		else
		{
			String separator = getPathSeparator(cmd.warehouseDirectory);			
			if (cmd.warehouseDirectory.endsWith(separator))
				result = cmd.warehouseDirectory + cmd.dbTable;
			else
				result = cmd.warehouseDirectory + separator + cmd.dbTable;
		}
		
		return result;
	}

	/**
	 * Returns '/' if the path contains one, otherwise a backslash if it contains one, otherwise
	 * '/'. For example, "C:\\wh" gives a backslash.
	 */
	private String getPathSeparator(String path)
	{
		String separator = "/";

		if (path.indexOf("/") != -1)
			separator = "/";
		else if (path.indexOf("\\") != -1)
			separator = "\\";
		
		return separator;
	}

	/**
	 * The reverse of the import: "Hive Hadoop" is the source connection and the connect string
	 * names the destination database, linked by a "sqoop-export" query transformation. There is no
	 * query or where handling here.
	 */
	private void buildExportModel(SqoopCommand cmd)
	{
		//
		// Update the model
		//
		
		
		// create/find store connection (including package) for "From" system (named "Hive Hadoop" by default)
		//
		MIRStoreConnection s;
		s=model.getStoreConnection("Hive Hadoop");
		if (s == null)
		{
			s = new MIRStoreConnection();
			s.setName("Hive Hadoop");
			s.setStoreType(MIRStoreType.DATABASE);
			s.setSystemType(MIRExpressionLangType.getName(11));
			model.addSourceStoreConnection(s);
			model.addStoreConnection(s);
		}
		
		MIRConnectionPackage sourcePackage = s.getConnectionPackage("");
		if (sourcePackage == null)
		{
			sourcePackage = new MIRConnectionPackage();
			s.addConnectionPackage(sourcePackage);
		}

		// create/find store connection (including package) for "To" system 
		//
		s = model.getStoreConnection(cmd.connect);
		if (s == null)
		{
			s = new MIRStoreConnection();
			s.setName(cmd.connect);
			s.setStoreType(MIRStoreType.DATABASE);
			s.setSystemType(cmd.dbType);
			model.addDestinationStoreConnection(s);
			model.addStoreConnection(s);
		}
		MIRConnectionPackage destPackage = s.getConnectionPackage("");
		if (destPackage == null)
		{
			destPackage = new MIRConnectionPackage();
			s.addConnectionPackage(destPackage);
		}
		
		//
		// Destination data table
		//
		MIRQueryTable destinationDataSet=new MIRQueryTable();
		// The destination table takes its name from --table.
		destinationDataSet.setName(cmd.dbTable);
		destPackage.addClassifier(destinationDataSet);
		MIRClassifierMap cm;
		cm=new MIRClassifierMap();
		MIRSqlQuery qt = new MIRSqlQuery();
		qt.setName("sqoop-export");
		model.addTransformationUniqueName(qt);
		qt.addOutputTransformationDataSet(destinationDataSet);
		qt.addClassifierMap(cm);
		cm.addDestinationClassifier(destinationDataSet);

		//
		// Source data table
		//
		MIRConnectionDataSet ds;
		ds=(MIRConnectionDataSet)sourcePackage.getNamespaceElement(cmd.dbTable);
		if (ds==null)
		{
			ds=new MIRConnectionDataSet();
			// A newly created source data set takes the --export-dir path as its name.
			ds.setName(cmd.exportDirectory);
			sourcePackage.addNamespaceElement(ds);
		}
		
		MIRConnectionDataAttribute f;
		if (cmd.dbTableColumns != null)
		{
			for (int i=0; i < cmd.dbTableColumns.length; i++)
			{
				f = (MIRConnectionDataAttribute)ds.getFeature(cmd.dbTableColumns[i]);
				if (f == null)
				{
					f = new MIRConnectionDataAttribute();
					f.setName(cmd.dbTableColumns[i]);
					ds.addFeature(f);
				}				
			}				
		}
		else
		{
			// Export of an entire table is requested 
			f = (MIRConnectionDataAttribute)ds.getFeature("*");
			if (f == null)
			{
				f = new MIRConnectionDataAttribute();
				f.setName("*");
				ds.addFeature(f);
			}							
		}

		cm.addSourceClassifier(ds);

		//
		// Query parameters
		//
		if (cmd.dbTableColumns != null)
		{
			for (int i=0; i < cmd.dbTableColumns.length; i++)
			{
				MIRQueryColumn c=new MIRQueryColumn();
				c.setName(cmd.dbTableColumns[i]);
				destinationDataSet.addFeature(c);			
			}
		}
		else
		{
			MIRQueryColumn c=new MIRQueryColumn();
			c.setName("*");
			destinationDataSet.addFeature(c);			
		}
		
		//
		// Mappings and filters
		//
		Iterator itDestCol=destinationDataSet.getFeatureIterator();
		// Every destination column gets a feature map, linked to the source attribute with the
		// same name.
		while (itDestCol.hasNext())
		{
			MIRFeature destF = (MIRFeature)itDestCol.next();
			MIRFeature sourceF = ds.getFeature(destF.getName());
			MIRFeatureMap fm=new MIRFeatureMap();
			fm.addSourceFeature(sourceF);
			fm.addDestinationFeature(destF);
			cm.addFeatureMap(fm);
		}
		
		//
		// Source data set
		//
		if (cmd.exportDirectory != null)
		{
			MIRFlatTextFile targetFile=(MIRFlatTextFile)destPackage.getNamespaceElement(cmd.exportDirectory);
			if (targetFile==null)
			{
				targetFile=new MIRFlatTextFile();
				targetFile.setName(cmd.exportDirectory);
				MIRFixedWidthFileDescriptor fd=new MIRFixedWidthFileDescriptor();
				targetFile.addFlatFileDescriptor(fd);
				sourcePackage.addNamespaceElementUniqueName(targetFile);
			}
		}
	}
}
