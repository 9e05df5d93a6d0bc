package MITI.server.services.documenter.dsm;


/**
 * Edits data set models.
 */
public interface DataSetModel
{
}
