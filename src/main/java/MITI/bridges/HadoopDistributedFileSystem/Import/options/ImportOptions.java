/*
 * Holds the settings of one HDFS import: a config location given at construction, a set of root
 * directories parsed from a delimited string, and keytab, user and proxy-user strings that start
 * empty.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.options;

import java.util.HashSet;
import java.util.Set;

//============================================================
//    class: ImportOptions
//============================================================
public class ImportOptions {

	private String configDirectory;

	private final String delimiters = ";,";

	private Set<String> directories = new HashSet<String>();
	
	private String keytabFile = "";

	private String user = "";

	private String userProxy = "";


	public ImportOptions(String configDirectory) {
		this.configDirectory = configDirectory;
	}

	public void setDirectories(String directories) {
		// Splits on ';' or ',' and keeps trimmed, non-empty entries that contain no %, ?, brackets
		// or parentheses; for example "/a; /b,,/c?" yields {/a, /b}. Entries are added to the
		// existing set, so repeated calls accumulate and duplicates collapse.
		String[] list = directories.split("[" + delimiters +"]");
		for (String directory : list) {
			directory = directory.trim();
			// Ignore empty and too complex directory definitions
			if (!directory.isEmpty() && !directory.matches(".*[%?\\[\\]\\(\\)].*")) {
				this.directories.add(directory);
			}
		}
	}
	
	public Set<String> getDirectories() {
		// Returns the live set rather than a copy, so changes made by callers affect these
		// options.
		return directories;
	}

	public String getConfigDir() {
		return configDirectory;
	}

	public void setKeyTabFile(String keytabFile) {
		this.keytabFile = keytabFile;
	}

	public String getKeyTabFile() {
		return keytabFile;
	}

	public void setUser(String value) {
		this.user = value;
	}

	public void setUserProxy(String value) {
		this.userProxy = value;
	}

	public String getUser() {
		return this.user;
	}

	public String getUserProxy() {
		return this.userProxy;
	}



}
