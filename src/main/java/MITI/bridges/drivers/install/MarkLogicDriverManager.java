/*
 * Resolves the MarkLogic Java client driver for a requested version and turns each downloaded file
 * into the paths that callers put on the class path. The constructor picks the download URLs by
 * version. When the base manager reports a downloaded file, onFileDownloaded either passes it
 * through unchanged or, for a zip, copies the archive's lib jars once into a sibling
 * "<name>_extract" folder and reuses that folder on later calls.
 */
package MITI.bridges.drivers.install;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.json.database.common.drivers.install.JsonCommonDriverManager;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MarkLogicDriverManager extends JsonCommonDriverManager
{
	/**
	 * Static, so every instance shares it; each constructor call puts the same single entry again,
	 * keyed "MarkLogic 9".
	 */
	private static Map<String, String[]> drivers = new HashMap<>();
	
	public MarkLogicDriverManager(BridgeEnvironment environment, String version)
	{
		super(environment);

		drivers.put("MarkLogic 9", new String[] { "https://developer.marklogic.com/download/binaries/java/MarkLogic-Java-API-4.0.3.1.zip" });
		// The version string must equal a map key exactly; any other value passes null to the base
		// class.
		setDriversURLs(MarkLogicDriverManager.drivers.get(version));
	}

	@Override
	protected ArrayList<String> onFileDownloaded(File file)
	{
		ArrayList<String> driversPath = new ArrayList<>();
		if (file.getName().endsWith(".zip"))
		{
			File parent = file.getParentFile();
			// Example: an archive X.zip in folder D is expanded into D/X.zip_extract.
			File extractParentFolder = new File(parent, file.getName() + "_extract");
			
			// The extract folder is created only just before the jars are copied, and it is
			// removed if copying fails, so its existence means an earlier extraction finished and
			// its listing can be returned without unzipping again.
			if (!extractParentFolder.exists()) 
			{
				unzipFile(file, parent, extractParentFolder, driversPath);
			}
			else
			{
				for (File f : extractParentFolder.listFiles())
					driversPath.add(f.getPath());
			}
		}
		else
		{
			driversPath.add(file.getPath());
		}
		return driversPath;
	}

	/**
	 * Unzip zip driver file into jars and delete unused directories
	 * 
	 * @param zipfile
	 * @param outputFolder
	 * @param unzipFile
	 * @param driversPath
	 */
	private void unzipFile(File zipfile, File outputFolder, File unzipFile, ArrayList<String> driversPath)
	{
		ZipOperationState ret = unzip(zipfile.getAbsolutePath(), outputFolder);
		if (ret == ZipOperationState.Success)
		{
			// The archive is expected to unpack into outputFolder/unzipped, with its jars under
			// lib.
			File tmpFolder = new File(outputFolder, "unzipped");
			File libFile = new File(tmpFolder, "lib");

			if (libFile.exists())
			{
				File[] files = libFile.listFiles();
				BLIB.DBG_DEBUG.log("Found library path '" + libFile.getAbsolutePath() + "'. Files - " + files.length);
				unzipFile.mkdirs();
				boolean copied = false;
				try 
				{
					BLIB.DBG_DEBUG.log(String.format("Copying driver files to '%s' ...", outputFolder));
					for (File src : libFile.listFiles()) 
					{
						File dst = new File(unzipFile, src.getName());
						// Jars already in the extract folder are not copied again, but their paths
						// are still returned.
						if (!dst.exists())
						{
							Files.copy(src.toPath(), dst.toPath());
							BLIB.DBG_DEBUG.log(String.format("\t%s", src.getName()));
						}
						driversPath.add(dst.getPath());
					}
					copied = true;

					BLIB.DBG_DEBUG.log("Removing temporary files ...");
					// Removes the temporary unzipped tree, deleting files as they are visited and
					// each directory only after its contents, because Files.delete fails on a
					// non-empty directory.
					Files.walkFileTree(tmpFolder.toPath(), new SimpleFileVisitor<Path>() 
					{
						@Override
						public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException 
						{
							Files.delete(file);
							return FileVisitResult.CONTINUE;
						}

						@Override
						public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException 
						{
							Files.delete(dir);
							return FileVisitResult.CONTINUE;
						}
					});
				} 
				catch (IOException ex) 
				{
					BLIB.DBG_DEBUG.log(String.format("Can't copy drivers to '%s'", outputFolder));
					// Only a failed copy wipes the extract folder, so the next call unzips again
					// instead of reusing a partial set; a failure while deleting temporary files
					// keeps the copied jars.
					if (!copied)
					{
						File[] partial = unzipFile.listFiles();
						if (partial != null)
							for (File f : partial)
								f.delete();
						unzipFile.delete();
					}
				}
			}
			else
			{
				BLIB.DBG_DEBUG.log("The library path " + libFile.getAbsolutePath() + " was not found.");
			}
		}
		else
		{
			BLIB.DBG_DEBUG.log("Unzip error " + ret + ". File:" + zipfile.getAbsolutePath());
		}
	}
}
