package MITI.samples.mir.sdk;

import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.LogEventHandler;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.Iterator;

/** This class provides a simple example how to browse a metadata directory structure using SDK codes.
 */
public class MIRSdkBrowseDemo
{	
    /** The script entry point
     */
    public static void main(String[] args)
    {
		try {
            // The file holding the directory structure to browse.
            String fileName = "test-data/browse.xml";
			
			// Init the log event handler before loading the metadata
            MIRLogger.init(new LogEventHandler[] { new MyEventHandler() });
			
			System.out.println("Importing metadata from file " + fileName);
			MIRMixManager mixManager = new MIRMixManager(new File(fileName));
			// Process each folder in the directory structure
			for (Iterator iter = mixManager.loadDirectoryStructure().getFolderContentIterator(); iter.hasNext();) {
				MIRFolderContent folderContent = (MIRFolderContent)iter.next();
				// For each folder found, recursively scan for information
				if (folderContent.isInstanceOf(MIRElementType.FOLDER))
					scanFolder((MIRFolder)folderContent);
			}
		}
		catch (Exception ex) {
            // Any failure, including an unreadable file, ends the whole walk; folders after the
            // failing one are not visited.
            ex.printStackTrace();
		}
    }
	
	/** Perform a depth traversal on the given folder printing out the folder hierarchy
	 * and any content in the folder.
	 */
	private static void scanFolder(MIRFolder folder) 
	{
		// Four spaces are added for the folder itself and for each step up the getFolder() chain
		// until null; a folder whose chain ends after three steps gets 12 spaces.
		String sIndent = "";
		MIRFolder folder2 = folder;
		// Devise the needed indenting to match the folder depth
		for (; folder2 != null; folder2 = folder2.getFolder()) {
			sIndent += "    ";
		}
		// Print out the folder name and type
		System.out.println(sIndent + folder.getName() + " (" + folder.getNativeType() + ")");
		// Increase the indentation for the folder content
		sIndent += "-   ";
		
		// Print out embedded folder content (sub-folders, etc.)
		for (Iterator iter = folder.getFolderContentIterator(); iter.hasNext();) {
			MIRFolderContent folderContent = (MIRFolderContent)iter.next();
            System.out.println(sIndent + folderContent.getName() + " (" + folderContent.getNativeType() + ")");
		}
		// Print out referenced folder content
		for (Iterator iter = folder.getReferencedFolderContentIterator(); iter.hasNext();) {
			MIRFolderContent folderContent = (MIRFolderContent)iter.next();
            // The leading "* " marks content that is only referenced, setting it apart from the
            // embedded items printed above.
            System.out.println(sIndent + "* " + folderContent.getName() + " (" + folderContent.getNativeType() + ")");
		}
		// Process embedded folders for further information.
		for (Iterator iter = folder.getFolderContentIterator(); iter.hasNext();) {
			// Recursion waits for this second pass so every item of this folder prints before any
			// sub-folder's lines.
			MIRFolderContent folderContent = (MIRFolderContent)iter.next();
			if (folderContent.isInstanceOf(MIRElementType.FOLDER))
				scanFolder((MIRFolder)folderContent);
		}
	}
	
	/** Sample Event handler. The logger will use the installed handler to dispatch all log records.
	 */
	public static class MyEventHandler extends LogEventHandler
	{
		public void log(LogEvent event)	{
			// Each log record is printed to standard output through its toString().
			System.out.println(event.toString());
		}

		public void logStackTrace(String stackTrace) {
			System.out.println(stackTrace);
		}
	}
}
