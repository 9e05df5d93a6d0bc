/*
 * Checksum that reports the string given at construction as the structure of a directory-structure
 * model, null for any other object, and always null lineage.
 */
package MITI.bridges.filesystem;

import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.checksum.ModelChecksum;

public class DirectoryStructureCheckSum extends ModelChecksum {

    private final String checkSum;

    public DirectoryStructureCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    protected String getStructure(MIRObject nativeObject) {
        if (nativeObject instanceof MIRDirectoryStructureModel) {
            return checkSum;
        } else {
            return null;
        }
    }

    @Override
    protected String getLineage(MIRObject nativeObject) {
        return null;
    }
}
