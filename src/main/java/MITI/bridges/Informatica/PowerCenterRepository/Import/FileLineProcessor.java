/*
 * Reads a file line by line and passes each line, in order, to the subclass's processLine. run
 * stores the log first so processLine can write to it, and closes the file in every case, thrown
 * errors included.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.MIRException;
import MITI.util.log.MIRLogger;

import java.io.IOException;

/**
 * Reads a text file, in the code page of the import, and hands each line to processLine.
 */
public abstract class FileLineProcessor
{
	protected MIRLogger imvLog;

	/**
	 * @throws MIRException when the file cannot be read
	 */
	public void run(Util.FileHelper file, MIRLogger log) throws MIRException
	{
		imvLog = log;
		if (!file.openRead())
			throw new MIRException(file.getPath());
		try
		{
			for (String line = file.readLine(); line != null; line = file.readLine())
				processLine(line);
		}
		catch (IOException e)
		{
			throw new MIRException(e);
		}
		finally
		{
			file.close();
		}
	}

	protected abstract void processLine(String line);
}
