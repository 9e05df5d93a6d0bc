/*
 * Splits a file path into parent folder, base name and extension with regular expressions, and
 * accepts both / and \ as separators. The constructor tries the pattern with an extension first,
 * then the pattern without one. If neither matches, all four fields are left empty. parse is a
 * shorthand for the constructor, and the getters return the stored parts.
 */
package MITI.bridges.file.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameParser {

    /**
     * Greedy group 1 runs up to the last separator and the extension holds no dot, so
     * "/data/in/report.tar.gz" gives "/data/in", "report.tar" and "gz".
     */
    private static final Pattern fileExtPattern = Pattern.compile("(.+)([\\/\\\\])([^\\/\\\\]*)\\.([^\\.\\/\\\\]+)$");
    private static final Pattern noExtPattern = Pattern.compile("(.+)([\\/\\\\])([^\\/\\\\]*)");

    private final String parentFolderPath;
    private final String fileNameWithExtension;
    private final String fileName;
    private final String fileExtension;

    public FileNameParser(String sourceFilePath) {
        final Matcher extPatternMatcher = fileExtPattern.matcher(sourceFilePath);

        if (extPatternMatcher.find()) {
            if (extPatternMatcher.groupCount() == 4) {
                this.parentFolderPath = extPatternMatcher.group(1);
                this.fileName = extPatternMatcher.group(3);
                this.fileExtension = extPatternMatcher.group(4);
                this.fileNameWithExtension = String.format("%s.%s", fileName, fileExtension);
                return;
            }
        } else {
            final Matcher noExtPatternMatcher = noExtPattern.matcher(sourceFilePath);
            if (noExtPatternMatcher.find()) {
                if (noExtPatternMatcher.groupCount() == 3) {
                    this.parentFolderPath = noExtPatternMatcher.group(1);
                    this.fileName = noExtPatternMatcher.group(3);
                    this.fileExtension = "";
                    this.fileNameWithExtension = this.fileName;
                    return;
                }
            }
        }
        // Falls through here when no separator has a character before it, so "report.csv" and
        // "/report.csv" both yield empty parts.
        this.parentFolderPath = "";
        this.fileNameWithExtension = "";
        this.fileName = "";
        this.fileExtension = "";
    }


    public static FileNameParser parse(String filePath) {
        return new FileNameParser(filePath);
    }

    public String getParentFolderPath() {
        return parentFolderPath;
    }

    public String getFileNameWithExtension() { return fileNameWithExtension; }

    public String getFileName() { return fileName; }

    public String getFileExtension() { return fileExtension; }
}
