package MITI.server.services.mapping.editor;


/**
 * Edits semantic mappings.
 */
public interface SemanticMappingEditor
{
}
