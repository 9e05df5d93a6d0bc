package MITI.server.services.documenter.ldm;


/**
 * Edits logical data models.
 */
public interface LogicalDataModel
{
}
