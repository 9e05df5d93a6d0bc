/*
 * Turns a copybook into the file model. createOptions reads the encoding and the flags for keeping
 * FILLER items, expanding OCCURS items and logging each parsed entry. loadMetadata relies on the
 * fileProcessor field that getFileProcessor sets and reads the stream that processor opened. parse
 * joins the source text, splits it into entries and builds an item tree per record; columns and
 * type then turn each record's items into nested, typed columns of one FileData per record, all
 * under one FolderData named after the file's directory.
 */
package MITI.bridges.cobolcopybook.Import;

import MITI.MIRException;
import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.objects.ColumnData;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.FileData;
import MITI.bridges.file.common.metadata.objects.FolderData;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRCobolCopybook.MBI_CBCB;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.hadoop.fs.Path;

/**
 * The COBOL copybook import bridge. Each record (level 01) of the copybook becomes a file of the
 * file model: its elementary items become typed columns (from their PICTURE and USAGE) and its group
 * items nested objects. An OCCURS item is an array, or as many numbered items when multiply
 * occurring records are expanded. FILLER items are read only when asked for.
 */
public class MIRCobolCopybookImport extends ImportBridgeCommon
{
	/**
	 * Set by getFileProcessor and read by loadMetadata; null before that.
	 */
	private CobolCopybookFileProcessor fileProcessor = null;
	/**
	 * Empty means UTF-8 in loadMetadata; any other value must be a charset name Charset.forName
	 * accepts, or it throws.
	 */
	private String encoding = "";
	private boolean importFillers = false;
	private boolean expandOccurs = false;
	private boolean verbose = false;

	/**
	 * One data description entry of the copybook, with the items below it.
	 */
	private static class Item
	{
		private final int level;
		private final String name;
		private String picture = "";
		private String usage = "";
		/**
		 * Zero means no OCCURS clause; for OCCURS n TO m it holds m.
		 */
		private int occurs = 0;
		private final List<Item> children = new ArrayList<Item>();

		private Item(int level, String name)
		{
			this.level = level;
			this.name = name;
		}
	}

	@Override
	protected ImportOptions createOptions(BridgeOptions options) throws MIRException
	{
		ImportOptions importOptions = super.createOptions(options);
		encoding = options.getValue(MBI_CBCB.BP_ENCODING, false);
		importFillers = options.getBooleanValue(MBI_CBCB.BP_IMPORT_FILLERS);
		expandOccurs = options.getBooleanValue(MBI_CBCB.BP_EXPAND_MULTIPLY_OCCURING_RECORDS);
		verbose = options.getBooleanValue(MBI_CBCB.BP_RUN_COBOL_COPYBOOK_PARSER_IN_VERBOSE_MODE);
		return importOptions;
	}

	@Override
	protected FileProcessorAbstract getFileProcessor() throws MIRException
	{
		fileProcessor = new CobolCopybookFileProcessor(hadoopConfiguration);
		return fileProcessor;
	}

	/**
	 * Once the processor has checked that the file can be read, the copybook is parsed into one
	 * folder holding a file for each record.
	 */
	@Override
	protected List<FolderData> loadMetadata() throws MIRException
	{
		// Null from the shared checks ends the import with null before any stream is read.
		if (super.loadMetadata() == null)
		{
			return null;
		}
		InputStream stream = fileProcessor.getFSDataInputStream();
		if (stream == null)
		{
			return null;
		}
		Path file = new Path(options.getFilePath());
		FolderData folder = new FolderData(file.getParent().toString());
		Charset charset = encoding.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(encoding);
		// Closing the reader through try-with-resources also closes the processor's stream,
		// whether parsing ends or fails.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset)))
		{
			// Each record becomes a FileData named after its level 01 item, or after the file for
			// items that came before any 01.
			for (Item record : parse(reader, file.getName()))
			{
				FileData fileData = new FileData(folder, record.name);
				fileData.setNativeType("Record");
				for (ColumnData column : columns(record.children))
				{
					fileProcessor.addColumnData(fileData, column);
				}
				fileProcessor.addFileData(folder, fileData);
			}
		}
		catch (IOException e)
		{
			throw new MIRException(e);
		}
		fileProcessor.addFolderData(folder);
		return fileProcessor.getFolders();
	}

	/**
	 * The records of the copybook. Entries end with a period; items of level 02 to 49 go below the
	 * nearest item before them with a lower level. Condition names (88), renames (66) and
	 * independent items (77) are not data of a record. Items before any 01 level go to a record
	 * named after the file.
	 */
	private List<Item> parse(BufferedReader reader, String fileName) throws IOException
	{
		// The whole copybook is joined into one string, lines separated by a space, because an
		// entry may span lines and only a period ends it.
		StringBuilder text = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null)
		{
			text.append(sourceText(line)).append(' ');
		}

		List<Item> records = new ArrayList<Item>();
		Deque<Item> groups = new ArrayDeque<Item>();
		// The split needs whitespace or the end of text after the period, so the period in a
		// picture such as 9(3).99 does not end the entry.
		for (String entry : text.toString().split("\\.(?=\\s|$)"))
		{
			String[] tokens = entry.trim().split("\\s+");
			// Entries not starting with a level number of one or two digits, such as an empty
			// trailing piece, are skipped.
			if (!tokens[0].matches("\\d{1,2}"))
			{
				continue;
			}
			int level = Integer.parseInt(tokens[0]);
			if (level == 88 || level == 66 || level == 77)
			{
				continue;
			}
			// A second token that is a clause keyword, as in "05 PIC X(3)", marks an unnamed item,
			// which is treated as FILLER.
			boolean named = tokens.length > 1 && !isClause(tokens[1]);
			Item item = new Item(level, named ? tokens[1].toUpperCase() : "FILLER");
			readClauses(item, tokens, named ? 2 : 1);
			if (verbose)
			{
				MBI_CBCB.INF_COPYBOOK_ITEM.log(level, item.name, item.picture, item.usage, item.occurs);
			}

			// Pops every open item at the same or a deeper level, leaving the nearest lower level
			// on top as parent; e.g. after 01 A, 05 B, 10 C, a new 05 D pops C and B and goes
			// under A.
			while (!groups.isEmpty() && groups.peek().level >= level)
			{
				groups.pop();
			}
			// With nothing open, an item above level 01 gets a synthetic level 1 record named
			// after the file, which becomes its parent.
			if (level == 1 || groups.isEmpty())
			{
				if (level != 1)
				{
					groups.push(new Item(1, fileName));
					records.add(groups.peek());
				}
				else
				{
					records.add(item);
				}
			}
			// A level 01 item starts a record and has no parent; any other item goes under the
			// item now on top of the stack.
			if (level != 1)
			{
				groups.peek().children.add(item);
			}
			// Every item, elementary or group, is pushed, so a following item with a higher level
			// nests under it.
			groups.push(item);
		}
		return records;
	}

	/**
	 * The text of a source line: columns 8 to 72 of a fixed-format line (one whose first six
	 * columns are a sequence number or blank), else the whole line. Comment lines give nothing.
	 */
	private static String sourceText(String line)
	{
		// Example: in "000100 05 NAME PIC X(10)." the first six columns are digits, so column 7 is
		// the indicator and the text runs from column 8 to at most column 72, dropping anything
		// after.
		if (line.length() >= 7 && line.substring(0, 6).matches("[0-9 ]{6}"))
		{
			char indicator = line.charAt(6);
			if (indicator == '*' || indicator == '/')
			{
				return "";
			}
			return line.substring(7, Math.min(line.length(), 72));
		}
		// A free-format line is kept whole unless its first non-blank character is an asterisk.
		return line.trim().startsWith("*") ? "" : line;
	}

	private static boolean isClause(String token)
	{
		String t = token.toUpperCase();
		return t.equals("PIC") || t.equals("PICTURE") || t.equals("OCCURS") || t.equals("REDEFINES") || t.equals("VALUE")
				|| t.equals("USAGE") || isUsage(t);
	}

	private static boolean isUsage(String t)
	{
		// Matches COMP, COMPUTATIONAL and suffixed forms such as COMP-3 or COMP-X; readClauses
		// also uses it to pick up the usage token.
		return t.matches("COMP(UTATIONAL)?(-[0-9X])?") || t.equals("BINARY") || t.equals("PACKED-DECIMAL") || t.equals("DISPLAY");
	}

	/**
	 * PICTURE, USAGE and OCCURS (the upper bound of a variable OCCURS); other clauses are skipped.
	 */
	private static void readClauses(Item item, String[] tokens, int start)
	{
		for (int i = start; i < tokens.length; i++)
		{
			String t = tokens[i].toUpperCase();
			if ((t.equals("PIC") || t.equals("PICTURE")) && i + 1 < tokens.length)
			{
				// In "PIC IS X(5)" the optional IS is stepped over, so the picture is the token
				// after it.
				if (tokens[i + 1].equalsIgnoreCase("IS") && i + 2 < tokens.length)
				{
					i++;
				}
				item.picture = tokens[++i].toUpperCase();
			}
			else if (t.equals("OCCURS") && i + 1 < tokens.length && tokens[i + 1].matches("\\d+"))
			{
				item.occurs = Integer.parseInt(tokens[++i]);
				// Example: OCCURS 1 TO 10 DEPENDING ON N stores 1, then sees TO 10, stores 10 and
				// skips both tokens; DEPENDING, ON and N match nothing and are passed over.
				if (i + 2 < tokens.length && tokens[i + 1].equalsIgnoreCase("TO") && tokens[i + 2].matches("\\d+"))
				{
					item.occurs = Integer.parseInt(tokens[i + 2]);
					i += 2;
				}
			}
			else if (isUsage(t))
			{
				// A usage may stand alone, as COMP-3, or follow USAGE or USAGE IS, whose keywords
				// match nothing here and are skipped.
				item.usage = t;
			}
		}
	}

	/**
	 * The columns of items, positioned in order. A repeated name (such as FILLER) gets a "_n"
	 * suffix; so does each copy of an expanded OCCURS item, numbered from 1.
	 */
	private List<ColumnData> columns(List<Item> items)
	{
		List<ColumnData> columns = new ArrayList<ColumnData>();
		// Names seen at this nesting level only; each recursive call for group children has its
		// own set, so a name may repeat in different groups.
		Set<String> names = new HashSet<String>();
		for (Item item : items)
		{
			if (item.name.equals("FILLER") && !importFillers)
			{
				continue;
			}
			// With expansion on, OCCURS 3 on NAME gives three columns NAME_1 to NAME_3; with it
			// off, one column marked as an array.
			int copies = expandOccurs && item.occurs > 0 ? item.occurs : 1;
			boolean array = copies == 1 && item.occurs > 0;
			for (int copy = 1; copy <= copies; copy++)
			{
				String name = copies > 1 ? item.name + "_" + copy : item.name;
				// If the name is taken, suffixes from _2 upward are tried until one is free, e.g.
				// a second and third FILLER become FILLER_2 and FILLER_3.
				for (int n = 2; !names.add(name); n++)
				{
					name = item.name + "_" + n;
				}
				ColumnData column = new ColumnData(name);
				if (item.children.isEmpty())
				{
					column.setType(type(item, array));
				}
				else
				{
					column.setNativeType("Group");
					column.setArrayObject(array);
					for (ColumnData nested : columns(item.children))
					{
						column.addNestedColumnData(nested);
					}
				}
				columns.add(column);
				// The position is set after adding, so it counts from 1 in output order at this
				// level, expanded copies included.
				column.setPosition((short) columns.size());
			}
		}
		return columns;
	}

	/**
	 * The type of an elementary item: COMP-1 and COMP-2 are double; a picture of digits (with sign,
	 * implied decimal point and scaling positions) is an integer, a bigint past 9 digits, or a decimal
	 * with the digits after V as scale (of 0 past 18 digits); any other picture is a string of its
	 * length. The native type is the picture and usage as written.
	 */
	private static ColumnDataType type(Item item, boolean array)
	{
		String picture = expand(item.picture);
		String name = "string";
		ColumnDataType.FieldType fieldType = ColumnDataType.FieldType.STRING;
		int size = picture.length();
		int scale = 0;
		// COMP-1 and COMP-2 are floating point, so the size from the picture is reset to 0.
		if (item.usage.matches("COMP(UTATIONAL)?-[12]"))
		{
			name = "double";
			fieldType = ColumnDataType.FieldType.DOUBLE;
			size = 0;
		}
		else if (picture.matches("S?[9P]*V?[9P]*") && picture.indexOf('9') >= 0)
		{
			// Example: S9(5)V99 expands to S99999V99, giving size 7 and scale 2, so decimal; 9(12)
			// gives size 12 and scale 0, so bigint; 9(4) gives integer.
			int point = picture.indexOf('V');
			size = picture.replaceAll("[^9]", "").length();
			scale = point < 0 ? 0 : picture.substring(point).replaceAll("[^9]", "").length();
			// P positions match the pattern but add nothing, since only 9 characters are counted
			// into size and scale.
			name = scale > 0 || size > 18 ? "decimal" : size > 9 ? "bigint" : "integer";
			fieldType = scale > 0 ? ColumnDataType.FieldType.DOUBLE : ColumnDataType.FieldType.INTEGER;
		}
		// Example: PIC S9(3) with COMP-3 gives "PIC S9(3) COMP-3"; with a picture and no usage,
		// the trailing space is trimmed below.
		String nativeType = (item.picture.isEmpty() ? "" : "PIC " + item.picture + " ") + item.usage;
		// An array item keeps its name, size and scale but takes the ARRAY field type in place of
		// its own.
		ColumnDataType type = new ColumnDataType(name, nativeType.trim(), array ? ColumnDataType.FieldType.ARRAY : fieldType);
		type.setSize(size);
		type.setScale(scale);
		return type;
	}

	/**
	 * Writes out repeat counts: "S9(3)V99" gives "S999V99".
	 */
	private static String expand(String picture)
	{
		StringBuilder expanded = new StringBuilder();
		for (int i = 0; i < picture.length(); i++)
		{
			char c = picture.charAt(i);
			int close = picture.indexOf(')', i);
			// A count in parentheses repeats the previous character; a "(" at the start or with no
			// ")" after it is copied as an ordinary character.
			if (c == '(' && close > i && expanded.length() > 0)
			{
				char repeated = expanded.charAt(expanded.length() - 1);
				// Counts down to 2 because one copy is already present, e.g. X(3) appends two more
				// X after the first.
				for (int n = Integer.parseInt(picture.substring(i + 1, close)); n > 1; n--)
				{
					expanded.append(repeated);
				}
				i = close;
			}
			else
			{
				expanded.append(c);
			}
		}
		return expanded.toString();
	}
}
