/*
 * Holds the file's lines in memory from construction on. Reads and updates go through find, which
 * locates the first uncommented line that names a key, and nothing reaches the disk until save. A
 * missing file starts empty, and save then creates it. A read failure is remembered, so save
 * refuses to overwrite a file it could not load.
 */
package MITI.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A settings file of "name = value" lines (a .properties file or a server's .conf file). Lines
 * are kept as they are, comments included; setProperty changes the line of its name or adds one,
 * and save writes the lines back.
 */
public class PropertyFile
{
	private File file;
	private List<String> lines = new ArrayList<String>();
	/**
	 * Null unless reading failed; it is set only in the constructor.
	 */
	private IOException readError;

	public PropertyFile(File file)
	{
		this.file = file;
		try
		{
			if(file.isFile())
				lines = new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
		}
		catch(IOException e)
		{
			readError = e;
		}
	}

	private int find(String name)
	{
		for(int i = 0; i < lines.size(); i++)
		{
			String line = lines.get(i).trim();
			// A matching prefix alone is not enough: the check below rejects longer keys, e.g.
			// name a does not match the line ab=1 because the rest is b=1.
			if(line.startsWith("#") || !line.startsWith(name))
				continue;
			String rest = line.substring(name.length()).trim();
			if(rest.startsWith("=") || rest.startsWith(":"))
				return i;
		}
		return -1;
	}

	/**
	 * @return the value of the name, or "" when the file has none
	 */
	public String getStringProperty(String name)
	{
		int i = find(name);
		if(i < 0)
			return "";
		String line = lines.get(i).trim();
		// Drops the name, then the = or : separator. For the line "key : 'x y' # note" this leaves
		// "'x y' # note", which the steps below turn into x y.
		String value = line.substring(name.length()).trim().substring(1).trim();
		// a trailing comment (server .conf files) is not part of the value
		int comment = value.indexOf(" #");
		if(comment >= 0)
			value = value.substring(0, comment).trim();
		// length > 1 keeps a lone quote as the value instead of stripping it to nothing.
		if(value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
			value = value.substring(1, value.length() - 1);
		return value;
	}

	/**
	 * @return the value as a number, 0 when it is missing or not a number
	 */
	public int getIntProperty(String name)
	{
		try
		{
			// A missing key gives an empty string, which also lands in the catch and returns 0.
			return Integer.parseInt(getStringProperty(name));
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	public void setProperty(String name, String value)
	{
		// Always writes name=value with no spaces, replacing the whole line, so a trailing comment
		// on that line is lost.
		String line = name + "=" + value;
		int i = find(name);
		if(i < 0)
			lines.add(line);
		else
			lines.set(i, line);
	}

	public void save() throws IOException
	{
		if(readError != null)
			throw new IOException("cannot save " + file + ", it could not be read", readError);
		// Each line is written followed by the platform line separator.
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
	}
}
