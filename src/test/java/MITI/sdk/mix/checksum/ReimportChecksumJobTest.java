/*
 * Runs the File System import twice on the same test folder and requires FileChecksum to report
 * the two resulting multi-model files as EQUAL, even though the two imports run at different
 * moments.
 */
package MITI.sdk.mix.checksum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.MixChecksum.ChecksumDiff;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A re-import of an unchanged folder gives the same structure checksum as the import before it:
 * two incremental File System imports through ImportAction, each in a process of its own as a
 * bridge jar of the installation makes it run.
 */
class ReimportChecksumJobTest {
	@TempDir
	Path home;

	/**
	 * Runs one incremental import of src/test/resources/file/filesystem under the temporary home,
	 * fails unless it returns SUCCESS, and returns the multi-model file found in the action's
	 * output directory.
	 */
	private File importFolder() throws Exception {
		ImportAction action = FileImportJobs.runImport(home.toFile(), "FileSystem", "Root Directory",
				Paths.get("src/test/resources/file/filesystem").toAbsolutePath().toString(), "Incremental Import", "True");
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		return MIRMixManager.getMultiModelFile(action.getDirectory());
	}

	@Test
	void reimportingAnUnchangedFolderGivesTheSameChecksum() throws Exception {
		Files.createDirectories(home.resolve("java"));
		// An empty file at the bridge jar path under home, the jar whose presence the class
		// comment ties to running each import in a process of its own.
		Files.createFile(home.resolve("java/FileMetadataCommon.jar"));
		File first = importFolder();
		Thread.sleep(20);
		assertEquals(ChecksumDiff.EQUAL, FileChecksum.compare(first, importFolder()));
	}
}
