/*
 * Splits a miscellaneous option string into Java VM arguments and bridge options. Everything after
 * the first -j goes to the JVM; the part before it is scanned for -f (fetch size) and -m (maximum
 * heap).
 */
package MITI.bridges.json.Import;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;

import java.util.Map;

/**
 * Parses the miscellaneous options of the JSON Import Bridge
 */
public class MiscellaneousParser {


	/**
	 * Empty when no -j is present; memorySize and fetchSize stay null unless their options appear.
	 */
	private String javaVMArgs = "";
	private String memorySize;
	private Integer fetchSize;

	public MiscellaneousParser(String miscellaneous) {
		BLIB.DBG_DEBUG.log("Parse miscellaneous '" + miscellaneous + "'");
		//Need to separate -j from others;
		String javaVMOptions = miscellaneous, miscellaneousOptions = "";
		//this can break if -j is in the password

		int start = miscellaneous.indexOf("-j");
		if (start == 0)  {
			// no standard misc arguments
			javaVMOptions = getJavaVMArgs(miscellaneous,"-j", start);
			miscellaneousOptions = "";
			javaVMArgs = javaVMOptions;
		} else if (start != -1) {
			// The character just before -j, normally a space, is dropped: in '-f 100 -j -Dx=1', -j
			// starts at index 7, so the options become '-f 100' and the JVM arguments '-Dx=1'.
			miscellaneousOptions = miscellaneous.substring(0,start - 1);
			javaVMOptions = getJavaVMArgs(miscellaneous,"-j", start);
			javaVMArgs = javaVMOptions;
		} else {
			miscellaneousOptions = miscellaneous;
		}
		BLIB.DBG_DEBUG.log("MiscellaneousParser '" + miscellaneous + "'");

		Map<String, String> arguments = (Map<String, String>) (Map) Exec.getArguments(miscellaneousOptions);
		for(Map.Entry<String, String> kvp : arguments.entrySet()){
			String option = kvp.getKey();
			String value = kvp.getValue();
			if(option.equalsIgnoreCase("-f")){
				try{
					// A non-numeric value is logged, and the fetch size stays null.
					setFetchSize(Integer.valueOf(value));
					BLIB.DBG_DEBUG.log("\tfound FetchSize value " + value);
				} catch (NumberFormatException e){
					BLIB.DBG_DEBUG.log("\twrong FetchSize value " + value);
				}
			}else if(option.equalsIgnoreCase("-m")){
				// For example, -m 2g becomes -Xmx2g.
				String arg = "-Xmx"+value;
				BLIB.DBG_DEBUG.log("\tfound memorySize value " + arg);
				setMemorySize(arg);
			}
		}

	}

	/**
	 * Skips the marker and one following character, normally a space.
	 */
	String getJavaVMArgs(String miscellaneous, String startArgument, int start) {
		return miscellaneous.substring(start + startArgument.length()+1);
	}

	private void setMemorySize(String memorySize){
		this.memorySize = memorySize; //should be something like -Xmxsize[unit]
	}
	public String getMemorySize(){
		return memorySize;
	}

	private void setFetchSize(Integer val){
		fetchSize = val;
	}
	public Integer getFetchSize(){
		return fetchSize;
	}
	public String getJavaArguments() {
		return javaVMArgs;
	}
}
