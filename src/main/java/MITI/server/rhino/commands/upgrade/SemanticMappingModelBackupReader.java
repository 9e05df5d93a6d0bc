/*
 * Collects the semantic link records of a model backup into an in-memory list, in arrival order
 * and with duplicates kept, for later reading through getOldSemanticLinks.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.comparison.complete.backup.ModelBackupReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class SemanticMappingModelBackupReader extends ModelBackupReader
{
    /**
     * Holds only the catalog id and model-part bytes of each end of a link.
     */
    public class OldSemanticLink
    {
        public String srcId;
        public byte[] srcIdHash;
        public String dstId;
        public byte[] dstIdHash;

        public OldSemanticLink(String srcId, byte[] srcIdHash, String dstId, byte[] dstIdHash)
        {
            this.srcId = srcId;
            this.srcIdHash = srcIdHash;
            this.dstId = dstId;
            this.dstIdHash = dstIdHash;
        }
    }

    ArrayList<OldSemanticLink> oldSemanticLinks = new ArrayList<OldSemanticLink>();

    public SemanticMappingModelBackupReader(File source, int version)
    {
        super(source, version, false, false, null);
    }

    @Override
    protected void processSemanticLink(Integer id, String srcCatalogId, byte[] srcModelPart, Integer srcType, String srcPath, byte[] srcPathHash, String dstCatalogId, byte[] dstModelPart, Integer dstType, String dstPath, byte[] dstPathHash)
    {
        // The record id, types, paths and path hashes are dropped, and the model-part bytes are
        // what end up in the hash fields.
        oldSemanticLinks.add(new OldSemanticLink(srcCatalogId, srcModelPart, dstCatalogId, dstModelPart));
    }

    public Collection<OldSemanticLink> getOldSemanticLinks()
    {
        // Returns the live list itself, so callers see later additions and can modify it.
        return oldSemanticLinks;
    }
}
