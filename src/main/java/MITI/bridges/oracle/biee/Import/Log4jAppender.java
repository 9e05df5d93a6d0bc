/*
 * Forwards log4j events into a MIRLogger. Each appended event's level is mapped onto a
 * MessageLiteral level, and its message text is wrapped in a debug log event whose level is then
 * overwritten. The result is posted to the logger given at construction.
 */
package MITI.bridges.oracle.biee.Import;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

class Log4jAppender extends AppenderSkeleton
{
	private MIRLogger logger = MIRLogger.getLogger();

	public Log4jAppender(MIRLogger logger)
	{
		this.logger = logger;
	}	

	public void close()
	{
	}

	public boolean requiresLayout()
	{
		return false;
	}
	
	protected void append(LoggingEvent event)
	{
		Level level = event.getLevel();

		// find level
		int nLevel = MessageLiteral.DEBUG;
		// TRACE and any unlisted level fall back to DEBUG. So log4j WARN becomes WARNING, while
		// TRACE becomes DEBUG.
		if (level.equals(Level.FATAL)){
			nLevel = MessageLiteral.FATAL;
		} else if (level.equals(Level.ERROR)) {
			nLevel = MessageLiteral.ERROR;
		} else if (level.equals(Level.WARN)) {
			nLevel = MessageLiteral.WARNING;
		} else if (level.equals(Level.INFO)) {
			nLevel = MessageLiteral.INFO;
		} else if (level.equals(Level.DEBUG)) {
			nLevel = MessageLiteral.DEBUG;
		} else if (level.equals(Level.TRACE)) {
			nLevel = MessageLiteral.DEBUG;
		} else {
			nLevel = MessageLiteral.DEBUG;
		}

		// create literal
		LogEvent msg = BLIB.DBG_DEBUG.generateLogEvent(null, event.getMessage().toString());
		msg.setLevel(nLevel);

		// post message
		logger.log(msg);		
	}
}
