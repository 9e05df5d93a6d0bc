/*
 * Abstract sink that receives the log messages of a driver request.
 */
package MITI.sf.client.axis;

import MITI.sf.client.axis.gen.LogType;

/**
 * Where a MIMB driver hands the log of each request it ran.
 */
public abstract class Log {

	public abstract void printMimbLog(LogType log);
}
