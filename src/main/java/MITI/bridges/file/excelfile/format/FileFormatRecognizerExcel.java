/*
 * Recognizes XLSX files by suffix, and by checking that the first 48 bytes form a ZIP local file
 * header whose first entry name is one of two usual package part names.
 */
package MITI.bridges.file.excelfile.format;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

public class FileFormatRecognizerExcel extends FileFormatRecognizer
{
    public boolean validateFormat(MetadataReader reader)
    {
        int fileHeaderLength = 48; //no.of bytes

        byte[] buffer = reader.readFirstBytes(fileHeaderLength);
        if (buffer.length == 0)
            return false;

        int offset = -1;
        //check if magic number exists
        offset++;
        // The ZIP local file header signature, followed by a version-needed byte.
        byte[] magic = {'P', 'K', 0x03, 0x04, 0x14};
        boolean shouldContinue = compareBytes(buffer, offset, magic);

        //check if "Content_Types].xm"
        int contentTypesOffset = 31;
        byte[] contentTypes = {'C', 'o', 'n', 't', 'e', 'n', 't', '_', 'T', 'y', 'p', 'e', 's', ']', '.', 'x', 'm'};
        boolean compareBytesContentType = compareBytes(buffer, contentTypesOffset, contentTypes);

        int relsOffset = 31;
        byte[] rels = {'r', 'e', 'l', 's', '/', '.', 'r', 'e', 'l', 's'};
        boolean compareBytesRels = compareBytes(buffer, relsOffset, rels);

        return (shouldContinue &&
                (compareBytesRels
                        || compareBytesContentType));
    }

    public boolean isSimilar(String path)
    {
        // A case-sensitive suffix test on "xlsx".
        if (path.endsWith("xlsx"))
            return true;
        else
            return false;
    }
}
