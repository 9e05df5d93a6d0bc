/*
 * Extracts a zip archive of driver files into a destination folder and reports the result as a
 * ZipOperationState instead of throwing. unzip reads the entries once, writing each file through
 * extractFile and creating each directory entry. Afterwards it renames the first directory entry
 * it met to the name in unzippedTempFolderName inside that folder.
 */
package MITI.bridges.json.database.common.drivers.install;

import MITI.bridges.bridgelib.LibraryDownloader;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.file.ZipInputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;

public abstract class JsonCommonDriverManager extends LibraryDownloader {
	protected final String unzippedTempFolderName = "unzipped";
	
	public JsonCommonDriverManager(BridgeEnvironment env) {
		super(env);
	}
	
	/**
	 * IOError covers any other I/O failure. SourceFileError comes from a FileNotFoundException,
	 * which can come from opening the archive or from opening an output file in extractFile.
	 */
	public static enum ZipOperationState {
		Success,
		DestinationDirectoryError,
		SourceFileError,
		IOError
	}

	
	
	/**
	 * Unzips the zip file into given folder.
	 *
	 * @param zipFilepath zip file to extract
	 * @param folder to extract zip to
	 * @return operation state
	 */
	public ZipOperationState unzip(String zipFilepath, File folder) {
		BLIB.DBG_DEBUG.log(String.format("Extracting driver files from '%s' to '%s' ...",
				zipFilepath,
				folder.getAbsolutePath())
				);
		ZipOperationState state = ZipOperationState.Success;
		try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilepath))) {
			ZipEntry entry;
			
			folder.mkdirs();
			File firstDir = null;
			
			if (folder.exists()) {
				// The trailing separator makes the prefix check exact: for folder /d/drivers, an
				// entry resolving to /d/drivers2/x does not start with "/d/drivers/" and is
				// skipped.
				String folderPath = folder.getCanonicalPath() + File.separator;
				while ((entry = zis.getNextEntry()) != null) {
					File f = new File(folder, entry.getName());
					// skip entries that would resolve outside the destination folder
					if (!f.getCanonicalPath().startsWith(folderPath)) {
						zis.closeEntry();
						continue;
					}
					if (!entry.isDirectory()) {
						extractFile(zis, f);
					} else {
						if (firstDir == null) firstDir = f;
						f.mkdir();
					}
					zis.closeEntry();
				}
			} else {
				//dir doesnt exists '\o/'
				state = ZipOperationState.DestinationDirectoryError;
			}
			
			if (firstDir != null) {
				// This runs only after every entry has been written, so the files extracted under
				// that directory move with it.
				firstDir.renameTo(new File(folder, unzippedTempFolderName));
			}
			
		} catch (FileNotFoundException e1) {
			state = ZipOperationState.SourceFileError;
		} catch (IOException e2) {
			state = ZipOperationState.IOError;
		}
		return state;
	}
	
	private void extractFile(ZipInputStream zis, File f) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
		// Copies in 64 KiB chunks until read returns -1, which marks the end of the current entry.
		byte[] bytesIn = new byte[64*1024];
		int read = 0;
		while ((read = zis.read(bytesIn)) != -1) {
			bos.write(bytesIn, 0, read);
		}
		bos.close();
	}

}
