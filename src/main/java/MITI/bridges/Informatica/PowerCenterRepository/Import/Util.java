package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.InvalidParameterException;
import java.util.Vector;

/** Utility class. */
public class Util
{
	/**
	 * Prefers <infaHome>/client/bin when it exists. The fallback under clients/PowerCenterClient
	 * is returned without checking that it exists.
	 */
	static String getPmClientBin(String infaHome) {
		String r = "client" + File.separator + "bin";
		File f = new File(infaHome + File.separator + r);
		if (f.exists()) return f.getPath();
		r = "clients" + File.separator + "PowerCenterClient" + File.separator + r;
		return infaHome + File.separator + r;
	}

	String getPmJtxJarPath(String infaHome) {
		return getPmClientBin(infaHome) + File.separator + "pmjtx.jar";
	}
	
	String getPmServerSdkJarPath(String infaHome) {
		return getPmClientBin(infaHome) + File.separator + "pmserversdk.jar";
	}
	
	/**
	 * Overwrites an existing target. Failures throw, so this never returns false.
	 */
	static boolean fileCopy(File source, File target) throws MIRException
	{
		try {
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch(IOException e) {
			throw new MIRException(e);
		}
		
	}
	
	String getJavacExePath(String infaHome)
	{
		String r = infaHome + File.separator + "java" + File.separator + "bin" + File.separator + "javac.exe";
		if (new File(r).exists())
			return r;
		// The fallback path is returned even if it does not exist; areAllInfaFilesPresent is what
		// checks it.
		r = infaHome + File.separator + "clients" + File.separator + "java" + File.separator + "bin" + File.separator + "javac.exe";
		return r;
	}

	static String getPmrepExePath(String infaHome)
	{
		// pmrep.exe directly under infaHome takes precedence over the client bin folder.
		String r = infaHome + File.separator + "pmrep.exe";
		if (new File(r).exists())
			return r;
		r = getPmClientBin(infaHome) + File.separator + "pmrep.exe";
		return r;
	}	
	
	Boolean areAllInfaFilesPresent(String infaHome)
	{
		File jtxJarPath = new File(getPmJtxJarPath(infaHome));
		File pmServerSdkJarPath = new File(getPmServerSdkJarPath(infaHome));
		File javacExePath = new File(getJavacExePath(infaHome));
		
		return (jtxJarPath.exists() && pmServerSdkJarPath.exists() && javacExePath.exists());
	}

	/** Converts an object type enum to a string.
	 * @param objectType object type will be converted to a string
	 * @return string which represents the object type */
	static String getObjectTypeName(Common.InfaObjectType objectType)
	{
		switch (objectType) {
			case OBJECT_TYPE_SOURCE:             return "source";
			case OBJECT_TYPE_TARGET:             return "target";
			case OBJECT_TYPE_MAPPING:            return "mapping";
			case OBJECT_TYPE_WORKFLOW:           return "workflow";
			case OBJECT_TYPE_WORKLET:            return "worklet";
			case OBJECT_TYPE_MAPPLET:            return "mapplet";
			case OBJECT_TYPE_TRANSFORMATION:     return "transformation";
			case OBJECT_TYPE_SESSION:            return "session";
			// Unknown becomes "*", the same text the object-list matching treats as a type
			// wildcard.
			case OBJECT_TYPE_UNKNOWN:            return "*";
		}
		// Reached only for a constant not listed above. With assertions disabled it returns an
		// empty string.
		assert false;
		return "";
	}

	/** Converts a string an object type enum.
	 * @param objectTypeString object type as a string
	 * @return object type enum */
	Common.InfaObjectType getObjectTypeForName(String objectTypeString)
	{
		// Expects plural type names, compared ignoring case. Anything else, including singular
		// forms, yields OBJECT_TYPE_UNKNOWN.
		if      (objectTypeString.equalsIgnoreCase("WORKFLOWS"))       return Common.InfaObjectType.OBJECT_TYPE_WORKFLOW;
		else if (objectTypeString.equalsIgnoreCase("MAPPINGS"))        return Common.InfaObjectType.OBJECT_TYPE_MAPPING;
		else if (objectTypeString.equalsIgnoreCase("SOURCES"))         return Common.InfaObjectType.OBJECT_TYPE_SOURCE;
		else if (objectTypeString.equalsIgnoreCase("TARGETS"))         return Common.InfaObjectType.OBJECT_TYPE_TARGET;
		else if (objectTypeString.equalsIgnoreCase("WORKLETS"))        return Common.InfaObjectType.OBJECT_TYPE_WORKLET;
		else if (objectTypeString.equalsIgnoreCase("Mapplets"))        return Common.InfaObjectType.OBJECT_TYPE_MAPPLET;
		else if (objectTypeString.equalsIgnoreCase("Transformations")) return Common.InfaObjectType.OBJECT_TYPE_TRANSFORMATION;
		else if (objectTypeString.equalsIgnoreCase("Sessions"))        return Common.InfaObjectType.OBJECT_TYPE_SESSION;
		return Common.InfaObjectType.OBJECT_TYPE_UNKNOWN;
	}

	/** Converts a string an integer value.
	 * @param intString string which will be converted to an integer value
	 * @return integer value */
	static int GetInt(String intString)
	{
		// null or empty gives 0. Non-numeric text throws NumberFormatException.
		return ((intString != null && !intString.isEmpty())
			? Integer.parseInt(intString)
			: 0);
	}

	/** Helper class for reading and writing files. */
	static public class FileHelper extends File
	{
		protected BufferedWriter _writer;
		protected BufferedReader _reader;
		protected String _codePage = "";
		private static final long serialVersionUID = 1L;


		/** Creates a FileHelper for a system-dependent path name.
		 * @param path path name */
		public FileHelper(String path)
		{
			super(path);
			// Requires the Environment instance to be set up before any FileHelper is created. The
			// code page applies to both reading and writing.
			_codePage = Environment.getInstance().getCodePage();
			if (_codePage.isEmpty()) {
				// If the code page hasn't been specified in the command line
				// then fall back to the OS default value
				_codePage = Charset.defaultCharset().name();
			}
		}

		/** Convenience constructor to create a file helper from another file instance.
		 * See {@link #FileHelper(String) String constructor} for details.
		 * @param file the file to make a copy */
		public FileHelper(File file)
		{
			// Only the path is copied. Open reader or writer state of the other instance is not
			// shared.
			this(file.getPath());
		}
		
		/** Creates a temporary directory under the system-dependent temp folder.
		 * @return newly created directory
		 * @throws MIRException if there was any I/O Error */
		public static File createTempDirectory() throws MIRException
		{
			File tempDir = MIRBridgeLib.makeTempDir("mirPmRep");
			// deleteOnExit removes the directory at JVM exit only if it is empty by then.
			tempDir.deleteOnExit();
			return tempDir;
		}

		/** Open the file for writing. */
		public boolean openWrite()
		{
			// Opening twice without close throws. An I/O error or an unknown code page returns
			// false instead. An existing file is truncated.
			if (_writer != null) throw new InvalidParameterException();
			try {
				_writer = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(this), _codePage));
			}
			catch(IOException e) {
				return false;
			}
			return true;
		}
		
		/** Open the file for reading. */
		public boolean openRead()
		{
			// Same rules as openWrite: a second open throws, and failure returns false.
			if (_reader != null) throw new InvalidParameterException();
			try {
				_reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(this), _codePage));
			}
			catch(IOException e) {
				return false;
			}
			return true;
		}
		
		/** Write the string to the file.
		 * @param str the string 
		 * @throws MIRException if there was any I/O Error */
		public void write(String str) throws MIRException
		{
			// Writes are buffered and reach the disk only on close. Writing before openWrite
			// throws.
			if (_writer == null) throw new InvalidParameterException();
			try {
				_writer.write(str); 
			}
			catch(IOException e) {
				throw new MIRException(e.getMessage());
			}
		}

		/** Read a line from the file.
		 * @return the line
		 * @throws IOException if there was any I/O error */
		public String readLine() throws IOException
		{
			if (_reader == null) throw new InvalidParameterException();
			// Returns null at end of file.
			return _reader.readLine();
		}
		
		/** Closes writer and/or reader. */
		public void close()
		{
			// Reader close errors are ignored; a writer close error is rethrown unchecked after
			// both handles are reset, so calling close again does nothing and the file can be reopened.
			IOException writeError = null;
			if (_writer != null) {
				try { _writer.close(); } catch(IOException e) { writeError = e; }
				_writer = null;
			}
			if (_reader != null) {
				try { _reader.close(); } catch(IOException e) {}
				_reader = null;
			}
			if (writeError != null) throw new UncheckedIOException(writeError);
		}
	}
	
	/** Simple temporary-file factory that delegates everything to MIRBridgeLib.
	 * @see MIRBridgeLib#makeTempFile(String, String)
	 * @param prefix see MIRBridgeLib
	 * @return see MIRBridgeLib
	 * @throws MIRException if there's any I/O error */
	public static File makeTempFile(String prefix) throws MIRException
	{
		return MIRBridgeLib.makeTempFile(prefix, ".tmp");
	}
	
	/** Simple method for checking if a certain string is null or empty.
	 * @param param string to be checked
	 * @return true if string is null or empty, false otherwise */
	public static boolean isNullOrEmpty(String param)
	{
		if( null == param || param.isEmpty()) return true;
		else return false;
	}

	/** Gets the Informatica Home location based on the path where the client was installed.
	 * @param path path where Informatica client is installed
	 * @return location of Informatica Home folder, if indeed was located, returns the same as path otherwise */
	public static String getInfaHome(File path)
	{
		File originalPath = path;
		// Obtain and store list of all parent folder locations for further analysis in the loop
		Vector<File> parentFolders = new Vector<File>(8);
		// Parents are inserted at the front, so the list runs from the root down and the outermost
		// matching folder wins. The given path itself is never checked.
		while(path.getParentFile() != null) {
			parentFolders.add(0, path.getParentFile());
			path = path.getParentFile();
		}
		// Loop through each folder level and check if Infa Home exists there
		for(File parent: parentFolders) {
			if( parent.isDirectory() && parent.exists() ) {
				String[] directoryFiles = parent.list( new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return ( name.equalsIgnoreCase("domains.infa") ||
								 name.equalsIgnoreCase("version.txt")  || 
								 name.equalsIgnoreCase("version")      );
					}
				});
				// return folder if more than one of the marker files was found within it, then it is infa home
				if( directoryFiles.length > 1 ) return parent.getPath();
			}
		}
		// return the original path if Infa Home was not located
		return originalPath.getPath();
	}

}
