package MITI.EtlBridgeLib;

/**
 * The embeddings of a directory structure (which design content calls which), handed by a bridge
 * to its DesignTreeProcessor and on to the model processors.
 */
public class DesignTreeEmbedding
{
}
