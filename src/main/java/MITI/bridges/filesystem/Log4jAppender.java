/*
 * Receives log4j events and forwards each one to a MIRLogger as a LogEvent built from the
 * LOG4J_MSG message, after mapping the log4j level to a MessageLiteral severity.
 */
package MITI.bridges.filesystem;

import MITI.messages.MIRFileSystem.MBI_FILESYSM;
import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Appender for the log4j to receive and redirect logs.
 */
public class Log4jAppender extends AppenderSkeleton{
    
    /** The logger to redirect logs to */
    private MIRLogger logger = MIRLogger.getLogger();
    
    /**
     * Constructor.
     *
     * @param    logger    Logger to redirect logs.
     */
    public Log4jAppender(MIRLogger logger)
    {
        // Replaces the logger set by the field initializer, so every event goes to the logger
        // passed here.
        this.logger = logger;
    }
    
    
    /* (non-Javadoc)
     * 
     * @see org.apache.log4j.AppenderSkeleton#close()
     */
    @Override
    public void close()
    {
    }
    
    
    /* (non-Javadoc)
     * 
     * @see org.apache.log4j.AppenderSkeleton#requiresLayout()
     */
    @Override
    public boolean requiresLayout()
    {
        // No layout is needed because only the event's message text is forwarded, never a
        // formatted line.
        return false;
    }
    
    
    /* (non-Javadoc)
     * 
     * @see org.apache.log4j.AppenderSkeleton#append()
     */
    @Override
    protected void append(LoggingEvent event)
    {
        Level level = event.getLevel();
        // DEBUG is the fallback, so a level not matched below, such as ALL or a custom level, is
        // sent as DEBUG.
        int severity = MessageLiteral.DEBUG;
        
        if (level.equals(Level.FATAL))
            severity = MessageLiteral.FATAL;
        else if (level.equals(Level.ERROR))
            severity = MessageLiteral.ERROR;
        else if (level.equals(Level.WARN))
            severity = MessageLiteral.WARNING;
        else if (level.equals(Level.INFO))
            severity = MessageLiteral.INFO;
        else if (level.equals(Level.DEBUG))
            severity = MessageLiteral.DEBUG;
        else if (level.equals(Level.TRACE))
            severity = MessageLiteral.DEBUG;
            
        // The message object becomes text through toString, and the mapped severity is set on the
        // event before it reaches the logger.
        LogEvent evnt = MBI_FILESYSM.LOG4J_MSG.generateLogEvent(null, event.getMessage().toString());
        evnt.setLevel(severity);
        logger.log(evnt);
    }
}
