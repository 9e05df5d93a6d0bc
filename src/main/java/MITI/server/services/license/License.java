package MITI.server.services.license;


/**
 * The license of the server.
 */
public interface License
{
}
