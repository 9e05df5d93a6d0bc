/*
 * Derives a repeatable name from a string: the hash starts at 7 and becomes hash*31 plus each
 * char, so "ab" gives 9832.
 */
package MITI.bridges.file.common.utils;

public class PartitionedFileNamesGenerator {

    public static String generatePartitionedFileName(String sourceFileName) {
        int hash = 7;
        for (int charIndex = 0; charIndex < sourceFileName.length(); charIndex++) {
            hash = hash * 31 + sourceFileName.charAt(charIndex);
        }
        return "PARTITONED_FILE_" + hash;
    }
}
