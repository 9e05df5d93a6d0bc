/*
 * Starts MimbExecutable's main class in a child JVM with the test's class path and a mimb.home
 * property pointing at a temporary home. That home has a conf folder but no licence file. The
 * tests then check the exit code and the text the program wrote to standard output and error.
 * Every test goes through run, which refills the out and err fields, so those fields always hold
 * the last run's output. Requests that need the licence are expected to stop there, which the
 * tests recognise by the missing-licence-file message built for conf/mimb.lic under that home.
 */
package MITI.mimb.executable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.messages.Licensing.LICD;
import MITI.messages.MIRModelBridge.MBCM;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command line, run as the built program in its own JVM, on a home folder without licence.
 */
class MimbExecutableTest
{
	@TempDir
	Path home;

	/**
	 * Filled by run from the files the child wrote, so out and err are meaningful only after a
	 * run.
	 */
	private String out;
	private String err;

	@BeforeEach
	void makeHome()
	{
		home.resolve("conf").toFile().mkdirs();
	}

	private int run(String... args) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(
			new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dmimb.home=" + home,
			"-cp", System.getProperty("java.class.path"), MimbExecutable.class.getName()));
		command.addAll(Arrays.asList(args));
		// The working folder is the home, so relative names such as request.xml and missing.xml
		// resolve inside it.
		ProcessBuilder builder = new ProcessBuilder(command).directory(home.toFile());
		// Output goes to files rather than pipes, so a child that writes a lot cannot block on a
		// full pipe buffer while waitFor is waiting.
		builder.redirectOutput(home.resolve("out.txt").toFile());
		builder.redirectError(home.resolve("err.txt").toFile());
		Process process = builder.start();
		// A child still running after 60 seconds fails the test, and nothing here destroys that
		// process.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the program did not end");
		out = Files.readString(home.resolve("out.txt"), StandardCharsets.UTF_8);
		err = Files.readString(home.resolve("err.txt"), StandardCharsets.UTF_8);
		return process.exitValue();
	}

	private String licenceRefusal()
	{
		return LICD.ERR_MISSING_LICENSE_FILE.getMessage(home.resolve("conf").resolve("mimb.lic").toFile());
	}

	@Test
	void helpPrintsTheUsageOfEveryOption() throws Exception
	{
		assertEquals(0, run("--help"));
		for(String option : new String[] { "-h", "-l", "-r", "-y", "-i", "-f", "-o", "-e", "-t", "-p", "-c", "-v", "-m", "-j", "-X" })
			assertTrue(out.contains("\n  " + option + ","), option + " in " + out);
		// Splitting on newline, two spaces and a dash gives one more piece than there are option
		// lines, so the count must be exactly 15; an extra or a missing option fails the test.
		assertEquals(15, out.split("\n  -", -1).length - 1);
	}

	@Test
	void unknownOptionPrintsUsageAndFails() throws Exception
	{
		assertEquals(1, run("-z"));
		assertTrue(out.contains("Usage:"), out);
		assertTrue(err.contains("Unknown option: -z"), err);
	}

	@Test
	void bridgeParameterWithoutValueIsRefused() throws Exception
	{
		// The error names the argument as given: the bare File, and =out.xmi with its empty name.
		assertNotEquals(0, run("-i", "OpenApi", "-o", "File"));
		assertTrue(err.contains(MBCM.INVALID_PARAM_FORMAT.getMessage("File")), err);
		assertNotEquals(0, run("-e", "OmgUml2Xmi", "-p", "=out.xmi"));
		assertTrue(err.contains(MBCM.INVALID_PARAM_FORMAT.getMessage("=out.xmi")), err);
	}

	@Test
	void aRequestThatFailsExitsWithAnError() throws Exception
	{
		assertEquals(1, run("-r", "missing.xml"));
		assertTrue(err.contains("missing.xml"), err);
	}

	@Test
	void listsAndRunsAreRefusedWithoutLicence() throws Exception
	{
		// Both bridge lists and a plain run must reach the licence check; the exit code is not
		// checked here.
		for(String[] args : new String[][] { { "-i", "list" }, { "-e", "list" }, { "-i", "OpenApi", "-f", "petstore.json" } })
		{
			run(args);
			assertTrue(err.contains(licenceRefusal()), Arrays.toString(args) + ": " + err);
		}
	}

	@Test
	void xmlRequestsReachTheLicenceCheck() throws Exception
	{
		String[] requests = {
			"<GetBridgeListRequest userIdentity='u' direction='EXPORT'/>",
			"<GetBridgeInformationRequest bridgeIdentifier='OpenApi' direction='IMPORT'/>",
			"<GetBridgeSpecsRequest/>",
			"<GetMetamodelMappingRequest importBridgeIdentifier='OpenApi' exportBridgeIdentifier='OmgUml2Xmi' mappingFile='m.xml'/>",
			"<SaveBridgeParametersRequest userIdentity='u' bridgeIdentifier='OpenApi'><BridgeParameter bridgeParameterIdentifier='File'>a.json</BridgeParameter></SaveBridgeParametersRequest>",
			"<BrowseRequest bridgeIdentifier='OpenApi' browseParameterIdentifier='File' browseFile='b.xml'/>",
			"<TestRequest bridgeIdentifier='OpenApi' logLevel='6'/>",
			"<RunMimbExtendedRequest><ImportRequest bridgeIdentifier='OpenApi'/><ExportRequest bridgeIdentifier='OmgUml2Xmi'/></RunMimbExtendedRequest>" };
		for(String request : requests)
		{
			Files.writeString(home.resolve("request.xml"), request);
			run("-r", "request.xml", "-y", "reply.xml");
			// Each request must produce a LogEvent element on standard error that carries the
			// refusal, so every request type has to be parsed far enough to reach the check.
			assertTrue(err.contains("<LogEvent") && err.contains(licenceRefusal()), request + ": " + err);
		}
	}
}
