/*
 * Writes a binary data file byte by byte with Writer, runs the TibcoSpotfireSbdf bridge on it
 * through FileImportJobs, and checks the table and column types in the resulting model. A second
 * test feeds comma-separated text and expects the import to stop. A log handler is attached around
 * each test, so a failed assertion can show the logged text and the refusal message can be
 * searched. The bridge's library option is given an empty file created in the temporary home.
 */
package MITI.bridges.TibcoSpotfire.Sbdf.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreModel;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The binary data file import runs through ImportAction on an .sbdf file the test writes: its file
 * header and table metadata, with a table property and four columns of different value types.
 */
class SbdfImportJobTest
{
	@TempDir
	Path home;

	/**
	 * Attached in listen and removed in stop, so it collects only the events of the current test
	 * from the shared logger.
	 */
	private final BufferedLogEventHandler events = new BufferedLogEventHandler();

	@BeforeEach
	void listen()
	{
		MIRLogger.getLogger().addHandler(events);
	}

	@AfterEach
	void stop()
	{
		MIRLogger.getLogger().removeHandler(events);
	}

	/** Little-endian writer of the file's values. */
	private static final class Writer
	{
		/**
		 * Collects everything written; sbdf takes the finished bytes from it.
		 */
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		/**
		 * A section starts with two marker bytes, followed by the byte of its type.
		 */
		Writer section(int type)
		{
			return bytes(0xDF, 0x5B, type);
		}

		/**
		 * ByteArrayOutputStream.write keeps only the low eight bits of each int, so each value
		 * must lie in 0 to 255.
		 */
		Writer bytes(int... values)
		{
			for (int value : values)
				out.write(value);
			return this;
		}

		/**
		 * Four bytes, least significant first: 3 is written as 03 00 00 00.
		 */
		Writer integer(int value)
		{
			out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
			return this;
		}

		/**
		 * Length-prefixed: the UTF-8 byte count as a four-byte integer, then the bytes themselves.
		 * A non-ASCII name therefore counts bytes, not characters.
		 */
		Writer string(String value)
		{
			byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
			integer(utf8.length);
			out.writeBytes(utf8);
			return this;
		}
	}

	/**
	 * A file of the given columns, each a name and the id of its value type. The column properties
	 * are Name (String, 0xA), DataType (Binary, 0xC) and a Description (String) with a default
	 * that no column sets.
	 */
	static byte[] sbdf(Object... columns)
	{
		// The header section, followed by the bytes 1 and 0. The first test expects the import to
		// report format version 1.0 for this file.
		Writer w = new Writer().section(0x1).bytes(1, 0);
		// The table metadata section begins with one table property, Source, of type 0xA, and its
		// value.
		w.section(0x2).integer(1).string("Source").bytes(0xA).string("orders.csv");
		// The column count is half the arguments, because they come in name and type pairs; it is
		// followed by the number of column property definitions, 3.
		w.integer(columns.length / 2).integer(3);
		// Each definition is a name, a type byte and a flag byte. Only Description has the flag 1,
		// and it is followed by its default value.
		w.string("Name").bytes(0xA, 0).string("DataType").bytes(0xC, 0).string("Description").bytes(0xA, 1).string("none");
		// For each column, the name is written, then the type id as a one-byte binary value, then
		// a closing 0 byte, which leaves the Description unset.
		for (int i = 0; i < columns.length; i += 2)
			w.bytes(1).string((String) columns[i]).bytes(1).integer(1).bytes((Integer) columns[i + 1]).bytes(0);
		return w.out.toByteArray();
	}

	private ImportAction runImport(byte[] content) throws Exception
	{
		// The file goes into a data subfolder of the home; the folder's path names the design
		// package that holds the table.
		File file = home.resolve("data").resolve("orders.sbdf").toFile();
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
		File library = home.resolve("sbdf.jar").toFile();
		library.createNewFile();
		return FileImportJobs.runImport(home.toFile(), "TibcoSpotfireSbdf", "File", file.getPath(), "SBDF Library", library.getPath());
	}

	@Test
	void importGivesTheColumnsOfTheTableWithTheirTypes() throws Exception
	{
		ImportAction action = runImport(sbdf("ORDER_ID", 0x2, "AMOUNT", 0x5, "REGION", 0xA, "ORDERED", 0x6));
		// logged() is passed as the failure message, so a failed import prints its log.
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRStoreModel model = FileImportJobs.model(action);
		// The table is named after the file and is found in the package named by the data folder's
		// path.
		MIRClassifier table = (MIRClassifier) model.getDesignPackage(home.resolve("data").toString()).getNamespaceElement("orders.sbdf");
		List<String> columns = new ArrayList<>();
		for (MIRFeature column : table.getFeatureByPosition())
			columns.add(column.getName() + " " + ((MIRAttribute) column).getType().getDataType());
		// Columns are listed in position order, which is the order sbdf wrote them.
		assertEquals(List.of("ORDER_ID SQL_INTEGER", "AMOUNT SQL_DOUBLE", "REGION SQL_WVARCHAR", "ORDERED SQL_TIMESTAMP"), columns);
		assertEquals("1.0", model.getMetadataOrigin().getFormatVersion());
	}

	@Test
	void aFileThatIsNotABinaryDataFileStopsTheImport() throws Exception
	{
		// Comma-separated text does not begin with the section markers, so the import ends with
		// ERROR_IMPORT.
		ImportAction action = runImport("ORDER_ID,AMOUNT\n1,2.5\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains("Not a Spotfire binary data file"), logged());
	}

	/**
	 * All log texts collected so far, one per line, for searching and for failure messages.
	 */
	private String logged()
	{
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}
}
