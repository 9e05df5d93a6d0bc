/*
 * Loads name/value overrides from context files so a caller can look up a variable's value for a
 * given job. The .txt and .prm files directly inside the root folder fill one global override,
 * while each subfolder at any depth that yields parameters becomes a per-job override keyed by the
 * subfolder's own name. The static pattern, which setDelimiter can replace, splits each line and
 * is shared by every read. So a custom delimiter must be set before processFileTree runs.
 */
package MITI.bridges.Talend.Import;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalend.MBI_TALEND;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContextParameterOverride {
	/**
	 * Immutable pair with no equals or hashCode override, so a Set keeps every parsed line
	 * separately even when names repeat.
	 */
	static class ContextParameter {
		private String name = "";
		private String value = "";

		public ContextParameter(String key, String val) {
			name = key;
			value = val;
		}
		public String getValue() {
			return this.value;
		}
		public String getName() {
			return this.name;
		}
	}

	/**
	 * Container for context variables If job name is not set, variables are
	 * applicable to any job.
	 *
	 */
	static class JobContextOverride {
		String      jobName;
		Map<String, ContextParameter> parameters = new HashMap<>();

		/**
		 * Keyed by name: a later parameter with an already stored name replaces the earlier one,
		 * and the old and new values are logged.
		 */
		void add(Set<ContextParameter> parameters) {
			for (ContextParameter p:parameters) {
				ContextParameter replaced = this.parameters.put(p.name, p);
				if (replaced != null) {
					BLIB.DBG_DEBUG.log(String.format("Duplicate parameter %s value %s replaced with %s", p.getName(), replaced.getValue(), p.getValue()));
				}
			}
		}
		String getValue(String variable) {
			ContextParameter par = parameters.get(variable);
			if (par != null) {
				return par.value;
			}
			return null;
		}
	}
	JobContextOverride globalOverride = new JobContextOverride();
	Map < String, JobContextOverride > jobOverride = new HashMap<>();


	/**
	 * The job entry wins, and the global entry is used only when the job has no value. For
	 * example, job "load" with x=1 and global x=2 yields "1", while an unknown job yields "2" or
	 * null.
	 */
	public String getOverrideValue( String jobName, String variable) {
		JobContextOverride joboverride = jobOverride.get(jobName);
		String value = null;
		if (joboverride != null) {
			value = joboverride.getValue(variable);
		}

		if (value == null)
			value = globalOverride.getValue(variable);

		return value;
	}

	private static FileFilter getTxtFilter() {
		return new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				// The suffix check is case-sensitive, so "vars.TXT" is skipped.
				if (pathname.isFile() && (pathname.getName().endsWith(".txt") || pathname.getName().endsWith(".prm") )) {
					return true;
				}
				return false;
			}
		};
		}

	/**
	 * Processes context files.
	 * @param contextfilesFolder
	 * @return
	 */
	public static ContextParameterOverride processFileTree(File contextfilesFolder) {
		// An empty override is returned on a null folder, so its lookups simply yield null.
		ContextParameterOverride retval = new ContextParameterOverride();
		if (contextfilesFolder == null) {
			BLIB.DBG_DEBUG.log("Context files folder is not set.");
			return retval;
		}

		if (contextfilesFolder.exists()) {
			BLIB.DBG_DEBUG.log("Reading Context files folder " + contextfilesFolder.getPath());
			File[] files = contextfilesFolder.listFiles(getTxtFilter());
			for (File f:files) {
				Set<ContextParameter> v = readFile(f);
				retval.globalOverride.add(v);
				for (ContextParameter p:v) {
					BLIB.DBG_DEBUG.log(String.format("Added global context parameter %s=%s", p.name, p.getValue()));
				}
			}
			// Recursion starts only after the top-level files have gone into the global override.
			retval.traverseTree(contextfilesFolder);
		}
		else {
			MBI_TALEND.ERROR_CONTEXT_FILES_FOLDER_NOT_EXISTS.log(contextfilesFolder.getAbsolutePath());
		}
		return retval;
	}

	/**
	 * Only the leaf folder name becomes the job key, so a later folder with the same name anywhere
	 * in the tree replaces the earlier entry.
	 */
	private void traverseTree(final File folder) {
		File[] folders = folder.listFiles(new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				if (pathname.isDirectory()) {
					return true;
				}
				return false;
			}
		});
		for (File fold: folders) {
			File[] files = fold.listFiles(getTxtFilter());
			// process only subfolder with configuration files, skip empty
			if (files.length > 0) {
				JobContextOverride co = new JobContextOverride();
				co.jobName = fold.getName();
				BLIB.DBG_DEBUG.log(String.format("Processing files for %s job", fold.getName()));
				for (File f: files) {
					Set<ContextParameter> v = readFile(f);
					if (v.size() > 0) {
						co.add(v);
						for (ContextParameter p:v) {
							BLIB.DBG_DEBUG.log(String.format("Added context parameter %s=%s", p.name, p.getValue()));
						}
					}
					else {
						BLIB.DBG_DEBUG.log("No context variables found");
					}
				}
				if (co.parameters.size() > 0) {
					jobOverride.put(co.jobName, co);
				}
			}
			traverseTree(fold);
		}

	}
	static String delimiterString = "\\||=|:|,|;|\t|\\s" ;

	/**
	 * The quoted literal replaces the whole default delimiter set, so whitespace after it stays in
	 * the value. For example, with "|", the line "a| b" gives the value " b".
	 */
	public static void setDelimiter(String delim) {
		delimiterString = Pattern.quote(delim);
		String patternString = String.format("^([a-zA-Z_0-9]+)(?:%s)+(.*)$", delimiterString);
		BLIB.DBG_DEBUG.log("Appying context file delimiter "+ delim + ". Pattern "+patternString);
		pattern = Pattern.compile(patternString);
	}

	/**
	 * One or more delimiters are consumed greedily, so "port : 5432" yields name "port" and value
	 * "5432".
	 */
	static Pattern pattern = Pattern.compile("^([a-zA-Z_0-9]+)(?:\\||=|:|,|;|\t|\\s)+(.*)$");

	/**
	 * Reads context file records into a set. Expects parameter name at the
	 * beginning of line and value separated by a delimiter
	 *
	 * @param f
	 * @return variable name-value pairs
	 *
	 */
	private static Set<ContextParameter> readFile(File f) {
		Set<ContextParameter> retval = new HashSet<>();
		BLIB.DBG_DEBUG.log("Reading Context file " + f.getPath());
		try (BufferedReader br = new BufferedReader(new FileReader(f));) {
			String line;
			while ((line = br.readLine()) != null) {
				Matcher match = pattern.matcher(line);
				// Lines not starting with a letter, digit or underscore (indented lines, "# note")
				// are skipped.
				if (match.find()) {
					String name = match.group(1);
					String value = match.group(2);
					retval.add(new ContextParameter(name, value));
				}
			}
		} catch (IOException e) {
			// On a read error, the parameters parsed so far are still returned.
			e.printStackTrace();
		}
		return retval;
	}


}
