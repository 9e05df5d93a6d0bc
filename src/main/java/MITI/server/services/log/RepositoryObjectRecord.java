package MITI.server.services.log;

/**
 * The counts of the repository's objects.
 */
public class RepositoryObjectRecord
{
}
