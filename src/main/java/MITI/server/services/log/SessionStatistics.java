package MITI.server.services.log;

/**
 * The activity of one user session over a period.
 */
public class SessionStatistics
{
}
