/*
 * Writes each message of a log as its code, a space and its value, one line per message, in the
 * order getMessage returns them.
 */
package MITI.samples.mimb.driver;

import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;

/**
 * Prints the messages of each driver request on the standard output.
 */
public class SampleLog extends Log {

	@Override
	public void printMimbLog(LogType log) {
		for (MessageType message : log.getMessage())
			System.out.println(message.getCode() + " " + message.get_value());
	}
}
