package MITI.bridges.file.common.utils;

import java.util.regex.Pattern;

public class SystemPathMatcher {
    public static final Pattern commonPathPattern = Pattern.compile("(s3a:|file:|hdfs:|webhdfs:|wasb:|wasbs:|adl:)([/]+)([^/]+)(.*)");

    public static String[] systemPrefixes = new String[] {"hdfs:", "s3a:", "file:", "webhdfs:", "wasb:", "wasbs:", "adl:"};

    public static boolean startsWithSystemPrefix(String sourceFilePath) {
        for (String el: systemPrefixes) {
            // A case-sensitive check against the same schemes listed in commonPathPattern.
            if (sourceFilePath.startsWith(el)) {
                return true;
            }
        }
        return false;
    }
}
