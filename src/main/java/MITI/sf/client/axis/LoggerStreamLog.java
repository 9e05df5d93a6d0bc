/*
 * Adapts the driver's Log sink to a MIRLogger by converting each message into a LogEvent.
 */
package MITI.sf.client.axis;

import MITI.server.services.common.LogEvent;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

/**
 * Hands the messages of a MIMB run to a logger, each as a log event of its level.
 */
public class LoggerStreamLog extends Log {

	private final MIRLogger logger;

	public LoggerStreamLog(MIRLogger logger) {
		this.logger = logger;
	}

	@Override
	public void printMimbLog(LogType log) {
		// A null log or a null message array is ignored.
		if (log == null || log.getMessage() == null)
			return;
		for (MessageType message : log.getMessage()) {
			// The level travels as text and is parsed back by MessageLiteral.parseLevel;
			// MimbDriver writes it as a decimal number.
			LogEvent event = new LogEvent(message.get_value(), MessageLiteral.parseLevel(message.getType().getValue()), message.getCode(), message.getStackTrace());
			event.setThreadId(message.getThreadId());
			// Without a timestamp the event keeps whatever time LogEvent gives it.
			if (message.getTimestamp() != null)
				event.setTime(message.getTimestamp().getTimeInMillis());
			logger.log(event);
		}
	}
}
