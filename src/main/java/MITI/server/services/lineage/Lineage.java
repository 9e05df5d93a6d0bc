package MITI.server.services.lineage;


/**
 * Data lineage across models.
 */
public interface Lineage
{
}
