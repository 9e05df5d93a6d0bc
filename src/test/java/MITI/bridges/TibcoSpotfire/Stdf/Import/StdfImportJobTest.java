package MITI.bridges.TibcoSpotfire.Stdf.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.FileImportJobs;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The text data file import runs, as TibcoSpotfireDocument.Stdf (an alias of the analysis file's
 * entry, which its interface names), through ImportAction on an .stdf file of the test.
 */
class StdfImportJobTest
{
	@TempDir
	Path home;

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

	private ImportAction runImport(String content) throws Exception
	{
		File file = home.resolve("orders.stdf").toFile();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return FileImportJobs.runImport(home.toFile(), "TibcoSpotfireDocument.Stdf", "File", file.getPath());
	}

	@Test
	void importGivesTheColumnsOfTheHeaderWithTheirTypes() throws Exception
	{
		ImportAction action = runImport("\\! filetype=Spotfire.DataFormat.Text; version=2.0\n"
			+ "\\! property=Name; category=Column; type=String\n"
			+ "\\! property=Comment; category=Table\n"
			+ "\\! property=DataType; category=Column; type=String\n"
			+ "\\! property=axes; category=Column; type=String\n"
			+ "ORDER_ID;AMOUNT;REGION;ORDERED;\n"
			+ "Integer;Real;String;DateTime;\n"
			+ ";;;;\n"
			+ "1;2.5;North;2024-01-02 10:00:00;\n");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult(), logged());
		MIRStoreModel model = FileImportJobs.model(action);
		MIRClassifier table = (MIRClassifier) model.getDesignPackage(home.toString()).getNamespaceElement("orders.stdf");
		List<String> columns = new ArrayList<>();
		for (MIRFeature column : table.getFeatureByPosition())
			columns.add(column.getName() + " " + ((MIRAttribute) column).getType().getDataType());
		// The Comment definition has no type and is dropped, so it takes no value line.
		assertEquals(List.of("ORDER_ID SQL_INTEGER", "AMOUNT SQL_DOUBLE", "REGION SQL_WVARCHAR", "ORDERED SQL_TIMESTAMP"), columns);
	}

	@Test
	void aFileWithoutTheVersionTwoHeaderIsRefused() throws Exception
	{
		ImportAction action = runImport("ORDER_ID;AMOUNT\n1;2.5\n");
		assertEquals(MIMBReturnCode.ERROR_IMPORT, action.getResult());
		assertTrue(logged().contains(MBI_TISF.NOT_STDF_FORMAT.getMessage(home.resolve("orders.stdf").toString())), logged());
	}

	private String logged()
	{
		return events.getEvents().stream().map(LogEvent::getText).collect(Collectors.joining("\n"));
	}
}
