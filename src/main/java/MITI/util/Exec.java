package MITI.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs programs, and reads the "-name value" arguments of a bridge's miscellaneous option.
 */
public class Exec
{
	/**
	 * Starts the command.
	 * @param env variables added to this process's environment, or null
	 * @param dir the working folder, or null for this process's
	 */
	public static Process exec(String[] command, Map<String, String> env, File dir) throws IOException
	{
		ProcessBuilder builder = new ProcessBuilder(command);
		if(env != null)
			builder.environment().putAll(env);
		if(dir != null)
			builder.directory(dir);
		return builder.start();
	}

	/**
	 * Runs the command to its end, copying its output and error text (read in the encoding) to
	 * out and err when given.
	 * @return the exit code
	 */
	public static int exec(String[] command, Map<String, String> env, File dir, PrintStream out, PrintStream err, Charset encoding) throws IOException
	{
		Process process = exec(command, env, dir);
		process.getOutputStream().close();
		Thread errThread = copy(process.getErrorStream(), err, encoding);
		Thread outThread = copy(process.getInputStream(), out, encoding);
		try
		{
			int code = process.waitFor();
			errThread.join();
			outThread.join();
			return code;
		}
		catch(InterruptedException e)
		{
			process.destroy();
			Thread.currentThread().interrupt();
			throw new IOException(e.getMessage());
		}
	}

	private static Thread copy(final InputStream in, final PrintStream out, final Charset encoding)
	{
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				char[] buffer = new char[4096];
				try(Reader reader = new InputStreamReader(in, encoding))
				{
					int n;
					while((n = reader.read(buffer)) > 0)
					{
						if(out != null)
							out.print(new String(buffer, 0, n));
					}
				}
				catch(IOException e)
				{
				}
				if(out != null)
					out.flush();
			}
		};
		thread.start();
		return thread;
	}

	/**
	 * @return whether the file is a Windows program built for a 64-bit machine (by the machine
	 * type of its PE header); false for a missing file or another kind of file
	 */
	public static boolean is64bits(File exe)
	{
		try(java.io.RandomAccessFile file = new java.io.RandomAccessFile(exe, "r"))
		{
			file.seek(0x3C);
			int header = Integer.reverseBytes(file.readInt());
			file.seek(header);
			if(file.readInt() != 0x50450000)
				return false;
			int machine = Short.toUnsignedInt(Short.reverseBytes(file.readShort()));
			return machine == 0x8664 || machine == 0xAA64;
		}
		catch(IOException e)
		{
			return false;
		}
	}

	/**
	 * Reads "-name value" arguments: a word starting with '-' names an argument, and the word
	 * after it, when it does not start with '-', is its value ("" when none). A double-quoted
	 * word may hold spaces and keeps its quotes.
	 */
	public static Map<String, String> getArguments(String arguments)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		if(arguments == null)
			return map;
		String name = null;
		for(String word : split(arguments))
		{
			if(word.startsWith("-"))
			{
				name = word;
				map.put(name, "");
			}
			else if(name != null)
			{
				map.put(name, word);
				name = null;
			}
		}
		return map;
	}

	/**
	 * Reads a bridge's miscellaneous option as getArguments does, except that -j (the options of
	 * the Java virtual machine) takes the whole rest of the text as its value.
	 */
	public static Map<String, String> getMiscellaneousArguments(String arguments)
	{
		if(arguments == null)
			return getArguments(null);
		String java = null;
		String text = " " + arguments;
		int index = text.indexOf(" -j ");
		if(index >= 0)
		{
			java = text.substring(index + 4).trim();
			text = text.substring(0, index);
		}
		else if(text.endsWith(" -j"))
		{
			java = "";
			text = text.substring(0, text.length() - 3);
		}
		Map<String, String> map = getArguments(text);
		if(java != null)
			map.put("-j", java);
		return map;
	}

	private static java.util.List<String> split(String text)
	{
		java.util.List<String> words = new java.util.ArrayList<String>();
		StringBuilder word = new StringBuilder();
		boolean quoted = false;
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if(c == '"')
				quoted = !quoted;
			if(!quoted && Character.isWhitespace(c))
			{
				if(word.length() > 0)
					words.add(word.toString());
				word.setLength(0);
			}
			else
				word.append(c);
		}
		if(word.length() > 0)
			words.add(word.toString());
		return words;
	}
}
