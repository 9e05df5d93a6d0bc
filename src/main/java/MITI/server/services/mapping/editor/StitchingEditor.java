package MITI.server.services.mapping.editor;


/**
 * Edits the stitching of configurations.
 */
public interface StitchingEditor
{
}
