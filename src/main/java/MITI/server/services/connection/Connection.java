package MITI.server.services.connection;


/**
 * Connections to data sources.
 */
public interface Connection
{
}
