/*
 * Forwards log4j events to an MIRLogger. append maps the log4j level onto a MessageLiteral level,
 * places the event's message text in the Azure authentication log message, sets that level on the
 * event and passes it to the logger supplied at construction. It needs no layout, and closing it
 * does nothing.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class Log4jAppender extends AppenderSkeleton {

	private MIRLogger logger;

	/**
	 * Constructor that allows a logger to be specified.
	 *
	 * @param logger the logger that receives the messages
	 */
	public Log4jAppender(MIRLogger logger) {
		this.logger = MIRLogger.getLogger();
		// The supplied logger replaces the default fetched just above, so it is the one that
		// receives every event.
		this.logger = logger;
	}


	@Override
	public void close( ) {
		// does nothing
	}

	@Override
	public boolean requiresLayout( ) {
		// No layout is needed because append sends the raw message text rather than formatted
		// output.
		return false;
	}

	@Override
	protected void append( LoggingEvent loggingEvent ) {
		//
		Level level = loggingEvent.getLevel();
		// FATAL, ERROR, WARN and INFO get their own levels; DEBUG, TRACE and any other level end
		// up as DEBUG.
		int logUnicaLevel = MessageLiteral.DEBUG;
		if ( level.equals( Level.FATAL ) )
			logUnicaLevel = MessageLiteral.FATAL;
		else if ( level.equals( Level.ERROR ) )
			logUnicaLevel = MessageLiteral.ERROR;
		else if ( level.equals( Level.WARN ) )
			logUnicaLevel = MessageLiteral.WARNING;
		else if ( level.equals( Level.INFO ) )
			logUnicaLevel = MessageLiteral.INFO;
		else if ( level.equals( Level.DEBUG ) )
			logUnicaLevel = MessageLiteral.DEBUG;
		else if ( level.equals( Level.TRACE ) )
			logUnicaLevel = MessageLiteral.DEBUG;
		else
			logUnicaLevel = MessageLiteral.DEBUG;

		// generate message and log
		LogEvent logEvent = MBI_PWBI.AZURE_AUTHENTICATION_LOG_MESSAGE.generateLogEvent( null,
				loggingEvent.getMessage().toString() );
		logEvent.setLevel( logUnicaLevel );
		logger.log( logEvent );
	}

}
