/*
 * Splits the Miscellaneous option string into JVM arguments, which follow a -j switch and take the
 * rest of the string, and regular options before it, from which -f sets the fetch size and -m the
 * maximum heap size; results are read back through the getters after construction.
 */
package MITI.bridges.cassandra.Import;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;

import java.util.Map;

/**
 * Class MiscellaneousParser parses the 'Miscellaneous' option of the User Interface
 */
public class MiscellaneousParser
{
    /** Java VM arguments */
    private String javaVMArgs = "";
    /**
     * Stays null when -f is absent or its value is not an integer.
     */
    private Integer fetchSize;
    private String memorySize;

    public MiscellaneousParser(String miscellaneous)
	{
		BLIB.DBG_DEBUG.log("Parse miscellaneous '" + miscellaneous + "'");
		String regular = "";
		String jString = "-j";
		int index = miscellaneous.indexOf(jString);
		if(index == 0)
		{
			javaVMArgs = getJavaVMArgs(miscellaneous, jString, index);
		}
		else if(index != -1)
		{
		    // Drops the character just before -j, so "-f 500 -j -Xms1g" gives regular options "-f
		    // 500".
		    regular = miscellaneous.substring(0, index - 1);
		    javaVMArgs = getJavaVMArgs(miscellaneous, jString, index);
		}
		else
		{
		    regular = miscellaneous;
		}

		BLIB.DBG_DEBUG.log("MiscellaneousParser '" + miscellaneous + "'");
		Map<?, ?> arguments = Exec.getArguments(regular);

		for(Map.Entry <?, ?> entry  : arguments.entrySet())
		{
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();

			if(key.equalsIgnoreCase("-f"))
			{
		    	try
		    	{
					setFetchSize(Integer.valueOf(value));
					BLIB.DBG_DEBUG.log("\tfound FetchSize value " + value);
				}
				catch(NumberFormatException nfe)
				{
					BLIB.DBG_DEBUG.log("\twrong FetchSize value " + value);
				}
		    }
			else if(key.equalsIgnoreCase("-m"))
			{
				// Turns "-m 2g" into the JVM heap flag "-Xmx2g".
				value = "-Xmx" + value;
				BLIB.DBG_DEBUG.log("\tfound memorySize value " + value);
				setMemorySize(value);
		    }
		}
    }

    String getJavaVMArgs(String miscellaneous, String keyword, int index)
    {
		// Skips the keyword and one separating character, so "-j -Xms1g" at index 0 yields
		// "-Xms1g".
		return miscellaneous.substring(index + keyword.length() + 1);
    }

    private void setMemorySize(String memorySize)
    {
        this.memorySize = memorySize;
    }
    public String getMemorySize()
    {
        return memorySize;
    }

    private void setFetchSize(Integer fetchSize)
    {
        this.fetchSize = fetchSize;
    }
    public Integer getFetchSize()
    {
        return fetchSize;
    }

    public String getJavaArguments()
    {
        return javaVMArgs;
    }
}
