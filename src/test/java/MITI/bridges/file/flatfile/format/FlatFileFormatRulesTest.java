/*
 * Checks the delimited file rules directly on the recognizer, the reader and the column type
 * classes, without running a bridge. recognize() writes a sample file and lets
 * FileFormatRecognizerCsv detect its delimiter through a MetadataReader on the local Hadoop file
 * system. reader() skips detection: it fixes a comma delimiter and hands the text's lines to
 * CSVReader, which then decides on a header and types each column. infer() types one column from a
 * list of values alone.
 */
package MITI.bridges.file.flatfile.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.metadata.objects.ColumnDataType;
import MITI.bridges.file.common.metadata.objects.ColumnDataType.FieldType;
import MITI.bridges.file.flatfile.FlatFileImportOptions;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the delimited file import rests on: delimiter detection, header detection and type
 * inference.
 */
class FlatFileFormatRulesTest
{
	@TempDir
	java.nio.file.Path folder;

	/**
	 * Files.writeString truncates an existing file, so each call with the same name replaces the
	 * last sample; the Hadoop Path is built from the file's URI.
	 */
	private Path write(String name, String text) throws Exception
	{
		java.nio.file.Path file = folder.resolve(name);
		Files.writeString(file, text);
		return new Path(file.toUri());
	}

	private FileFormatRecognizerCsv recognize(String text) throws Exception
	{
		FlatFileImportOptions options = new FlatFileImportOptions();
		options.setMiscellaneous("");
		FileFormatRecognizerCsv recognizer = new FileFormatRecognizerCsv();
		recognizer.setImportOption(options);
		Path file = write("sample.csv", text);
		// A default Configuration maps the file: URI to the local file system.
		recognizer.validateFormat(new MetadataReader(FileSystem.get(new Configuration(true)), file));
		return recognizer;
	}

	@Test
	void delimiterIsTheOneOnMostLinesOutsideQuotesWithCommaFirst() throws Exception
	{
		// the commas are inside quotes: tab is the only delimiter left
		assertEquals("\t", recognize("a\t\"x,y\"\nb\t\"z,w\"\n").getFileDelimitersStatistic().getDelimiter());
		// comma and semicolon on every line: comma comes first in priority
		assertEquals(",", recognize("a,b;c\nd,e;f\n").getFileDelimitersStatistic().getDelimiter());
		// a pipe missing from the first line is no delimiter
		assertEquals(";", recognize("a;b\nc;d|e\nf;g|h\n").getFileDelimitersStatistic().getDelimiter());
		// a single column file is valid, with no delimiter
		FileFormatRecognizerCsv.FileDelimitersStatistic single = recognize("alpha\nbeta\n").getFileDelimitersStatistic();
		assertTrue(single.isValidCsv());
		assertTrue(single.isSingleColumnCsv());
		assertNull(single.getDelimiter());
		// a delimiter on under 60% of the lines leaves none
		assertFalse(recognize("ab,cd\nef\ngh\nij\n").getFileDelimitersStatistic().isValidCsv());
	}

	private CSVReader reader(String text) throws Exception
	{
		String[] lines = text.split("\n");
		CSVFormat format = new CSVFormat();
		// The delimiter is given escaped, "\\,", as CSVFormat holds it; up to 10 records are read.
		format.setDelimiter("\\,");
		format.setRecordCount(10);
		format.setEncoding("UTF-8");
		FlatFileImportOptions options = new FlatFileImportOptions();
		options.setMiscellaneous("");
		CSVReader reader = new CSVReader(format, FileSystem.get(new Configuration(true)), write("rows.csv", text), lines, options);
		// read() returns true once the records are parsed, and only then are headers, fields and
		// column types available.
		assertTrue(reader.read());
		return reader;
	}

	@Test
	void aFirstRecordWithAnEmptyFieldIsNoHeaderAndQuotedFieldsKeepTheirDelimiters() throws Exception
	{
		CSVReader headed = reader("code,label\n7,\"a, b\"\n");
		assertEquals(Arrays.asList("code", "label"), headed.getHeaders());
		// A quoted field keeps its comma, and a doubled quote inside quotes reads as one quote
		// character.
		assertEquals(Arrays.asList("7", "a, b", "say \"hi\""), headed.getFields("7,\"a, b\",\"say \"\"hi\"\"\""));
		// The header row is all text while the code column holds 7, so the first row is taken as a
		// header and the column is typed from the data row.
		assertEquals(FieldType.INTEGER, headed.getColumnDataTypes().get("code").getFieldType());

		CSVReader headless = reader("1,,x\n2,3,y\n");
		assertEquals(Arrays.asList("Field1", "Field2", "Field3"), headless.getHeaders());
	}

	private static ColumnDataType infer(String... values)
	{
		ColumnDataType type = new ColumnDataType(FieldType.UNDEFINED);
		List<String> list = Arrays.asList(values);
		// The values are typed in one call from an UNDEFINED start, so the result reflects them
		// alone.
		type.setColumnDataType(list, false);
		return type;
	}

	@Test
	void typesAreInferredFromTheValuesWithOnePercentOutliersIgnored() throws Exception
	{
		assertEquals(FieldType.INTEGER, infer("1", "22", "333").getFieldType());
		// The size is the longest value's digit count: "333" gives 3.
		assertEquals(3, infer("1", "22", "333").getSize());
		ColumnDataType decimal = infer("1", "2.50");
		assertEquals(FieldType.FLOAT, decimal.getFieldType());
		// The scale counts the digits after the point as written, trailing zero included: "2.50"
		// gives 2.
		assertEquals(2, decimal.getScale());
		// With an exponent, only the mantissa's decimals count: "1.5e3" gives 1.
		assertEquals(1, infer("1.5e3").getScale());
		assertEquals(FieldType.BOOLEAN, infer("true", "false").getFieldType());
		assertEquals(FieldType.STRING, infer("1", "two").getFieldType());
		// one string in two hundred values is a fluke
		String[] mostlyNumbers = Collections.nCopies(200, "5").toArray(new String[0]);
		mostlyNumbers[0] = "n/a";
		// "n/a" is 1 value in 200, 0.5%, under the 1% allowed as outliers, so the column stays
		// INTEGER.
		assertEquals(FieldType.INTEGER, infer(mostlyNumbers).getFieldType());
		ColumnDataType empty = infer("", "");
		assertEquals(FieldType.UNDEFINED, empty.getFieldType());
		// Only empty values leave the type UNDEFINED but mark the column nullable.
		assertTrue(empty.isNullable());
	}

	@Test
	void numbersMixedWithBooleansAreText()
	{
		// Numbers and booleans don't combine into either type, so the column falls back to STRING.
		assertEquals(FieldType.STRING, infer("1", "2", "true").getFieldType());
	}

	@Test
	void anEmptyQuotedFieldIsEmpty() throws Exception
	{
		// Two quotes with nothing between them give an empty string, not a quote character.
		assertEquals(Arrays.asList("7", ""), reader("code,label\n7,x\n").getFields("7,\"\""));
	}
}
