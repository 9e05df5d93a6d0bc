/*
 * Unpacks a zip archive into temporary files and keeps a map from entry name to extracted file.
 * Call extract first, then getFile to fetch an entry by its path in the archive, and cleanup to
 * delete the temp files.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.util.file.ZipInputStream;
import MITI.util.rest.RestUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;

public class DSXArchive {

	private Map<String, File> extractedFiles = new TreeMap<String, File>();
	
	/**
	 * Directory entries are skipped. A read error becomes a MIRException carrying the cause, and a
	 * missing input file becomes one with the file-opening message.
	 */
	public void extract(File dxpFile, File destination) throws MIRException {
		
		InputStream stream = null;
		
		try {
			stream = new FileInputStream(dxpFile);
			
			ZipInputStream zipIn = null;
			
			try {
				zipIn = new ZipInputStream(new BufferedInputStream(stream));
				
				ZipEntry entry = null;
				
				while ((entry = zipIn.getNextEntry()) != null) {
					
					if (!entry.isDirectory()) {
						
						File initialFile = MIRBridgeLib.makeTempFile(destination, entry.getName(), ".tmp");
						RestUtil.downloadFile(zipIn, initialFile);
						
						// An entry name seen twice maps to the later temp file.
						extractedFiles.put(entry.getName(), initialFile);
					}
				}
			}
			catch (IOException ioe) {
				throw new MIRException(ioe.getMessage(), ioe);
			}
			finally {
				
				// Close failures are swallowed so they cannot replace an exception already thrown
				// from the read loop.
				if (zipIn != null) {
					try {
						zipIn.myClose();
					}
					catch(IOException ioe) {
						// ignore the error
					}
				}
			}
		} 
		catch (FileNotFoundException e) {
			throw new MIRException(MBI_TISF.ERR_EXCEPTION_OPENING_FILE.getMessage(dxpFile.getPath()), e);
		}
		finally {
			
			if (stream != null) {
				try {
					stream.close();
				}
				catch(IOException ioe) {
					// ignore the error
				}
			}
		}
	}
	
	/**
	 * Returns null for any name that was not extracted as a non-directory entry.
	 */
	public File getFile(String name) {
		return extractedFiles.get(name);
	}
	
	/**
	 * Map entries are kept, so getFile still returns the File objects after their files are
	 * deleted.
	 */
	public void cleanup() {
		for (File file : extractedFiles.values()) {
			file.delete();
		}
	}
}
