package MITI.bridges.filesystem.hdfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.bridges.FileImportJobs;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.actions.ImportAction;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.security.UserGroupInformation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Hadoop file system import run through ImportAction on a local file:/// folder.
 */
class HdfsImportJobTest
{
	@TempDir
	Path home;

	private final File root = Paths.get("src/test/resources/file/filesystem").toAbsolutePath().toFile();

	private Map<String, MIRClass> records(String rootFolder) throws Exception
	{
		ImportAction action = FileImportJobs.runImport(home.toFile(), "ApacheHdfs", "NameNode URI", "file:///", "Root Dir", rootFolder);
		assertEquals(MIMBReturnCode.SUCCESS, action.getResult());
		Map<String, MIRClass> records = new HashMap<String, MIRClass>();
		MIRMixManager manager = new MIRMixManager(action.getDirectory());
		for (MIRContent content : new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(manager.loadDirectoryStructure()))
		{
			MIRStoreModel model = (MIRStoreModel) manager.loadModel(content);
			records.put(model.getName(), (MIRClass) model.getDesignPackages().first().getNamespaceElements().first());
		}
		return records;
	}

	@Test
	void importOfAFileRootListsTheFilesAndTheirFields() throws Exception
	{
		// the root given with its scheme is read as it is, not under the home folder
		Map<String, MIRClass> records = records(root.toURI().toString());
		assertEquals(2, records.size());
		assertEquals(3, records.get("orders.csv").getFeatureCount());
		assertNotNull(records.get("orders.csv").getFeature("shipped"));
	}

	@Test
	void aRootWithoutSchemeIsTakenFromTheRootOfTheFileSystem() throws Exception
	{
		assertEquals(java.util.Set.of("orders.csv", "codes.txt"), records(root.getPath()).keySet());
	}

	/** The path is cut after the top folder that names the directory, not inside a file's name. */
	@Test
	void aFileNamedLikeTheTopFolderKeepsItsNameAndFolder() throws Exception
	{
		Path data = Files.createDirectories(home.resolve("data"));
		String top = data.getName(0).toString();
		Files.writeString(data.resolve(top + ".csv"), "id,name\n1,Ann\n");
		ImportAction action = FileImportJobs.runImport(home.toFile(), "ApacheHdfs", "NameNode URI", "file:///", "Root Dir", data.toString());
		MIRContent content = new ObjectCollector<MIRContent>(MIRElementType.CONTENT).collect(new MIRMixManager(action.getDirectory()).loadDirectoryStructure()).iterator().next();
		assertEquals(top + ".csv", content.getName());
		assertEquals("data", content.getFolder().getName());
	}

	/** The connection test logs in with the keytab as the import does: here, with no Kerberos set up, that login fails. */
	@Test
	void theConnectionTestLogsInWithTheKeytabAsTheImportDoes() throws Exception
	{
		String rootDir = root.toURI().toString();
		assertEquals(MIMBReturnCode.SUCCESS, FileImportJobs.runTest(home.toFile(), false, "ApacheHdfs", "NameNode URI", "file:///", "Root Dir", rootDir).getResult());
		try
		{
			assertEquals(MIMBReturnCode.ERROR_TEST, FileImportJobs.runTest(home.toFile(), false, "ApacheHdfs", "NameNode URI", "file:///", "Root Dir", rootDir,
					"Kerberos Keytab File", home.resolve("hdfs.keytab").toString(), "Kerberos User", "hdfs/localhost@EXAMPLE.COM").getResult());
		}
		finally
		{
			// the login sets Hadoop's process-wide authentication; the other tests run without Kerberos
			UserGroupInformation.setConfiguration(new Configuration());
		}
	}
}
