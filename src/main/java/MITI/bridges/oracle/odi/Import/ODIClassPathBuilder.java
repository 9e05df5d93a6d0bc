/*
 * Assembles the Java class path needed to work with an ODI installation. build normalizes the home
 * path, searches it for an SDK JAR whose name starts with odiSdkLibFilterPrefix, and reads the
 * product version from the rest of that file name. The detected version goes into the odiVersion
 * field. That field selects which security, identity and bridge JARs build appends, and then which
 * JDBC driver JARs appendJdbcJars appends, so it must be set before appendJdbcJars runs. Callers
 * read the outcome through the boolean returned by build and through getOdiVersion afterwards.
 */
package MITI.bridges.oracle.odi.Import;

import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleDataIntegrator.MBC_ODI;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An instance keeps state from its build calls: odiVersion stays UNKNOWN until build recognises a
 * version, and build never resets it at the start of a call.
 */
public class ODIClassPathBuilder
{
    // JAR file names
    private static final String BRIDGE_JAR11 = "OracleDataIntegrator11.jar";
    private static final String BRIDGE_JAR12 = "OracleDataIntegrator12.jar";

    // ODI version
    public enum ODIVersion
    {
        /**
         * ODI_11_1_1 to ODI_12_1_3 are set when the version suffix ends with the matching dotted
         * number. ODI_12_2_1 is set when the suffix is empty.
         */
        ODI_11_1_1,
        ODI_12_1_2,
        ODI_12_1_3,
        ODI_12_2_1,
        /**
         * Initial value, and the value that makes build skip the bridge and JDBC JARs and return
         * false.
         */
        UNKNOWN
    }

    // Version of the ODI installation
    private ODIVersion odiVersion;

    /**
     * Shared by the file filter, which requires both parts, and by getOdiSdkVersion, which cuts
     * both off to leave the version. For example, 'oracle.odi-sdk-jse_12.1.3.jar' leaves
     * '_12.1.3'.
     */
    static final String odiSdkLibFilterPrefix = "oracle.odi-sdk-jse";
    static final String odiSdkLibFilterSuffix = ".jar";

    public ODIClassPathBuilder()
    {
        // getOdiVersion reports UNKNOWN until build has recognised a version.
        odiVersion = ODIVersion.UNKNOWN;
    }

    public ODIVersion getOdiVersion()
    {
        return odiVersion;
    }

    /**
     * Tries two fixed subfolders first and walks the whole home tree only when both yield nothing.
     * Returns null when no matching JAR exists anywhere under homeDir.
     */
    private File findOdiSdkJars(File homeDir, MIRLogger iLogger)
    {
        // Possible location of a ODI sdk jar file
        File odiSdkJarFile = findSDKJarRecursively(new File(homeDir, "odi/sdk/lib/"), iLogger);
        if (odiSdkJarFile == null)
        {
            odiSdkJarFile = findSDKJarRecursively(new File(homeDir, "setup/manual/oracledi-sdk/"), iLogger);
        }
        if (odiSdkJarFile == null)
        {
            // This last pass covers the entire tree, including the two subfolders already
            // searched.
            odiSdkJarFile = findSDKJarRecursively(homeDir, iLogger);
        }
        return odiSdkJarFile;
    }

    /**
     * Returns the first JAR collected by findFilesRecursivelyEx, or null when the folder is absent
     * or holds no match. Which JAR comes first depends on listFiles order and on depth-first
     * descent, so with several SDK JARs the choice is not made by version.
     */
    private File findSDKJarRecursively(File odiSdkLibDir, MIRLogger iLogger)
    {
        // Possible location of a ODI sdk jar file
        File odiSdkJarFile = null;

        // A missing folder only logs a debug line and yields null, which lets findOdiSdkJars move
        // on to its next location.
        if (odiSdkLibDir.exists() == false)
        {
            BLIB.DBG_DEBUG.log("The path '" + odiSdkLibDir
                    + "' doesn't exists or inaccessible for current user.");
        }
        else
        {
            List<File> sdkJarFiles = new ArrayList<File>();
            BLIB.DBG_DEBUG.log(iLogger, "Looking for oracle.odi-sdk-jse*.jar under " + odiSdkLibDir.getAbsolutePath());            
            findFilesRecursivelyEx(odiSdkLibDir, sdkJarFiles);
            if (sdkJarFiles.size() > 0)
            {
                // select the first ODI SDK JAR file found
                odiSdkJarFile = sdkJarFiles.get(0);
            }
        }
        return odiSdkJarFile;
    }

    /**
     * Collects depth-first into the caller's list: entries are handled in the order listFiles
     * returns them, and each subdirectory is searched fully when reached. A sourceDirectory that
     * is not a directory adds nothing.
     */
    private void findFilesRecursivelyEx(File sourceDirectory, List<File> resultFiles)
    {
        if (sourceDirectory.isDirectory())
        {
            // The filter lets subdirectories through, so that the directory check below searches them.
            for (File f : Arrays.asList(sourceDirectory.listFiles(new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String name)
                {
                    // For plain files both tests must pass. For example, 'oracle.odi-sdk-jse.jar'
                    // is accepted, but 'oracle.odi-sdk-jse_11.1.1.zip' is not.
                    if ((name.startsWith(odiSdkLibFilterPrefix) && name.endsWith(odiSdkLibFilterSuffix))
                            || new File(dir, name).isDirectory())
                    {
                        return true;
                    }
                    return false;
                }
            })))
            {
                String fileName = f.getName();
                if (f.isDirectory() && !fileName.equals(".") && !fileName.equals(".."))
                {
                    findFilesRecursivelyEx(f, resultFiles);
                }
                else if (fileName.startsWith(odiSdkLibFilterPrefix))
                {
                    // Only the prefix is checked again here, because the filter has already
                    // enforced the .jar suffix for non-directories.
                    resultFiles.add(f);
                }
            }
        }
    }

    /**
     * Returns the text between the prefix and '.jar', including any leading separator. It returns
     * an empty string when nothing lies between them or the name lacks the prefix. iLogger is not
     * used.
     */
    private String getOdiSdkVersion(File odiSdkJarFile, MIRLogger iLogger)
    {
        String odiSDKJarFileName = odiSdkJarFile.getName();
        String result = "";
        if (odiSDKJarFileName.startsWith(odiSdkLibFilterPrefix))
        {
            // result will have the form like "_11.1.1"
            result = odiSDKJarFileName.substring(odiSdkLibFilterPrefix.length(),
                    odiSDKJarFileName.length() - odiSdkLibFilterSuffix.length());
        }
        return result;
    }

    /**
     * Appends JDBC driver JARs for the install layout chosen by odiVersion, so build must set that
     * field first. With UNKNOWN the default case adds nothing. Paths are relative to homeDir:
     * under modules/ for 11g, and under oracle_common/ or wlserver/ for 12c.
     */
    private void appendJdbcJars(File homeDir, ClassPath iClassPath, MIRLogger iLogger)
    {
        switch (odiVersion)
        {
            case ODI_11_1_1:
                // For 11g, the datadirect_4.1 folder and two JARs go through
                // appendRelativeFilePaths. The per-database drivers and hsqldb go through
                // appendOptionalRelativeFilePaths.
                iClassPath.appendRelativeFilePaths(homeDir, new String[]
                    {
                        "modules/datadirect_4.1",
                        "modules/oracle.jdbc_11.1.1/ojdbc6dms.jar",
                        "modules/oracle.jrf_11.1.1/fmwgenerictoken.jar"
                    }, iLogger);
                iClassPath.appendOptionalRelativeFilePaths(homeDir, new String[]
                { // 11g
                        "modules/datadirect_4.1/wlsqlserver.jar", "modules/datadirect_4.1/wldb2.jar",
                        "modules/datadirect_4.1/wlsybase.jar",
                        "modules/datadirect_4.1/wlinformix.jar",
                        "modules/mysql-connector-java-commercial-5.1.17/mysql-connector-java-commercial-5.1.17-bin.jar",
                        "oracledi.sdk/lib/hsqldb.jar" // REP_SQL_I
                }, iLogger);
                break;
            case ODI_12_1_2:
                // For 12.1.2, the per-database DataDirect drivers sit only in the optional list.
                // In 12.1.3 and 12.2.1 they move to appendRelativeFilePaths.
                iClassPath.appendRelativeFilePath(homeDir, "oracle_common/modules/oracle.jdbc_11.2.0/ojdbc6dms.jar",
                        iLogger, false);
                iClassPath.appendRelativeFilePath(homeDir, "oracle_common/modules/datadirect/fmwgenerictoken.jar",
                        iLogger, false);
                iClassPath.appendOptionalRelativeFilePaths(homeDir, new String[]
                { // 12c
                        "oracle_common/modules/datadirect/wlsqlserver.jar",
                        "oracle_common/modules/datadirect/wldb2.jar",
                        "oracle_common/modules/datadirect/wlsybase.jar",
                        "oracle_common/modules/mysql-connector-java-commercial-5.1.22/mysql-connector-java-commercial-5.1.22-bin.jar",
                        "oracle_common/jlib/postgresql-8.4-701.jdbc4.jar", // REP_PG
                        "wlserver/common/derby/lib/derbyclient.jar" // REP_JAVADB
                }, iLogger);
                break;
            case ODI_12_1_3:
                iClassPath.appendRelativeFilePath(homeDir, "oracle_common/modules/oracle.jdbc_12.1.0/ojdbc6dms.jar",
                        iLogger, false);
                iClassPath.appendRelativeFilePaths(homeDir, new String[]
                    {
                        "oracle_common/modules/datadirect/fmwgenerictoken.jar",
                        "oracle_common/modules/datadirect/wlsqlserver.jar",
                        "oracle_common/modules/datadirect/wldb2.jar",
                        "oracle_common/modules/datadirect/wlsybase.jar"
                    }, iLogger);
                iClassPath.appendOptionalRelativeFilePaths(homeDir, new String[]
                { // 12c
                        "oracle_common/modules/mysql-connector-java-commercial-5.1.22/mysql-connector-java-commercial-5.1.22-bin.jar",
                        "oracle_common/jlib/postgresql-8.4-701.jdbc4.jar", // REP_PG
                        "wlserver/common/derby/lib/derbyclient.jar" // REP_JAVADB
                }, iLogger);
                break;
            case ODI_12_2_1:
                // The 12.2.1 layout uses module folder names without a version suffix, here and in
                // the 12.2.1 branch of build.
                iClassPath.appendRelativeFilePath(homeDir, "oracle_common/modules/oracle.jdbc/ojdbc6dms.jar",
                        iLogger, false);// jar name differs in 12.2.1
                iClassPath.appendRelativeFilePaths(homeDir, new String[]
                    {
                        "oracle_common/modules/datadirect/fmwgenerictoken.jar",
                        "oracle_common/modules/datadirect/wlsqlserver.jar",
                        "oracle_common/modules/datadirect/wldb2.jar",
                        "oracle_common/modules/datadirect/wlsybase.jar"
                    }, iLogger);
                iClassPath.appendOptionalRelativeFilePaths(homeDir, new String[]
                { // 12c
                        "oracle_common/modules/mysql-connector-java-commercial-5.1.22/mysql-connector-java-commercial-5.1.22-bin.jar",
                        "oracle_common/jlib/postgresql-8.4-701.jdbc4.jar", // REP_PG
                        "wlserver/common/derby/lib/derbyclient.jar" // REP_JAVADB
                }, iLogger);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when an SDK JAR is found and its version recognised. In that case it has
     * appended the version-specific JARs, the shared bridge JARs from iThisDLLPath and the JDBC
     * JARs. On an unrecognised version it returns false, but the SDK JAR itself is already on
     * iClassPath.
     */
    public boolean build(ClassPath iClassPath, String iThisDLLPath, String odiHomePath, MIRLogger iLogger)
    {
        // Normalize backslashes to slashes
        String homePathWithSlashesOdi = odiHomePath.replaceAll("\\\\", "/").replaceFirst("/$", ""); // remove trailing
                                                                                                    // slash

        // The ODI client must be installed on the source system
        File homeDirOdi = new File(homePathWithSlashesOdi);

        if (homeDirOdi.exists())
        {
            // case of different file / directory name in ODI 11g (lower case) / 12c (upper case)
            // we check the ODI SDK JAR file
            File odiSdkJarFile = findOdiSdkJars(homeDirOdi, iLogger);

            // ODI manifest jar files are not always present with ODI SDK 12c
            // odiSdkJarFile can be NULL for ODI 12c
            if (odiSdkJarFile != null)
            {
                boolean oracleJarsFound = true;
                // Gives a value such as '_12.1.3'. The tests below use endsWith, so the leading
                // separator does not affect matching.
                String odiSdkVersion = getOdiSdkVersion(odiSdkJarFile, iLogger);
                String odiSdkJarAbsoluteFileName = odiSdkJarFile.getAbsolutePath();
                iClassPath.appendFilePath(odiSdkJarAbsoluteFileName, iLogger);
                MBC_ODI.MSG_FOUND_MANIFEST.log(iLogger, odiSdkJarAbsoluteFileName);

                // The suffix tests run in this order and the first match wins. For example,
                // '_12.1.3' fails the 11.1.1 and 12.1.2 tests and then sets ODI_12_1_3.
                if (odiSdkVersion.endsWith("11.1.1"))
                {
                    iClassPath.appendRelativeFilePath(homeDirOdi, "modules/oracle.jps_11.1.1/jps-api.jar", iLogger,
                            false);
                    iClassPath.appendRelativeFilePath(homeDirOdi, "modules/oracle.jps_11.1.1/jps-manifest.jar",
                            iLogger, false);
                    iClassPath.appendRelativeFilePath(iThisDLLPath, BRIDGE_JAR11, iLogger);
                    odiVersion = ODIVersion.ODI_11_1_1;
                    // Drops the leading separator so the logged version reads '11.1.1'. The
                    // endsWith match guarantees the string is not empty.
                    odiSdkVersion = odiSdkVersion.substring(1);
                }
                else if (odiSdkVersion.endsWith("12.1.2"))
                {
                    iClassPath.appendRelativeFilePath(homeDirOdi, "oracle_common/modules/oracle.jps_12.1.2/jps-api.jar",
                            iLogger, false);
                    iClassPath.appendRelativeFilePath(homeDirOdi,
                            "oracle_common/modules/oracle.idm_12.1.2/identitystore.jar", iLogger, false);
                    iClassPath.appendRelativeFilePath(iThisDLLPath, BRIDGE_JAR11, iLogger);
                    iClassPath.appendRelativeFilePath(iThisDLLPath, BRIDGE_JAR12, iLogger);
                    odiVersion = ODIVersion.ODI_12_1_2;
                    odiSdkVersion = odiSdkVersion.substring(1);
                }
                else if (odiSdkVersion.endsWith("12.1.3"))
                {
                    // The return value only chooses the debug message, and build continues either
                    // way.
                    if (iClassPath.appendRelativeFilePath(homeDirOdi,
                            "oracle_common/modules/oracle.jps_12.1.3/opss-manifest.jar", iLogger, false))
                    {
                        BLIB.DBG_DEBUG.log("Found opss-manifest.jar");
                    }
                    else
                    {
                        BLIB.DBG_DEBUG.log("opss-manifest.jar was not found");
                    }
                    iClassPath.appendRelativeFilePath(iThisDLLPath, BRIDGE_JAR11, iLogger);
                    iClassPath.appendRelativeFilePath(iThisDLLPath, BRIDGE_JAR12, iLogger);
                    odiVersion = ODIVersion.ODI_12_1_3;
                    odiSdkVersion = odiSdkVersion.substring(1);
                }
                else if (odiSdkVersion.isEmpty())
                {
                    // we take the smartest assumption
                    odiVersion = ODIVersion.ODI_12_2_1;
                    // Reached when the SDK JAR is named exactly prefix plus '.jar'. The version is
                    // then assumed to be 12.2.1 and logged as such.
                    odiSdkVersion = "12.2.1";
                    // oracleJarsFound is narrowed only in this branch, by the two bridge JARs and
                    // jps-manifest.jar. It decides whether the debug line is logged and has no
                    // effect on the return value.
                    oracleJarsFound &= iClassPath.appendRelativeFilePath(iThisDLLPath, BRIDGE_JAR11, iLogger);
                    oracleJarsFound &= iClassPath.appendRelativeFilePath(iThisDLLPath, BRIDGE_JAR12, iLogger);
                    // for ODI 12.2.1, the manifest file is in jps directory, which has replaced oracle.jps_12.1.3
                    // WARNING: note the '_12.1.3'
                    iClassPath.appendRelativeFilePath(homeDirOdi, "oracle_common/modules/oracle.jps/jps-api.jar",
                            iLogger, false);
                    iClassPath.appendRelativeFilePath(homeDirOdi, "oracle_common/modules/oracle.idm/identitystore.jar",
                            iLogger, false);
                    oracleJarsFound &= iClassPath.appendRelativeFilePath(homeDirOdi,
                            "oracle_common/modules/oracle.jps/jps-manifest.jar", iLogger, false);
                    if (!oracleJarsFound)
                    {
                        BLIB.DBG_DEBUG.log("jps-manifest.jar was not found");
                    }
                }

                // Logged for every SDK JAR found, before the version check. For example,
                // 'oracle.odi-sdk-jse_12.2.1.jar' gives '_12.2.1', which matches no suffix test
                // and is not empty. It is logged with its underscore, and odiVersion is left
                // unchanged.
                MBC_ODI.WARN_FOUND_VERSION.log(iLogger, odiSdkVersion);
                if (odiVersion != ODIVersion.UNKNOWN)
                {
                    // These shared bridge JARs follow the version-specific ones and come before
                    // the JDBC JARs in class-path order.
                    iClassPath
                            .appendRelativeFilePaths(
                                    iThisDLLPath,
                                    new String[] { "OracleDataIntegrator.jar", "MIREtlBridgeLib.jar",
                                            "MIRSummaryUtil.jar", "MIRStitchingUtil.jar" },
                                    iLogger);
                    // Must come after the version assignment above, because appendJdbcJars
                    // switches on odiVersion.
                    appendJdbcJars(homeDirOdi, iClassPath, iLogger);
                    return true;
                }
                else
                {
                    MBC_ODI.WARN_UNKNOWN_VERSION.log(iLogger, odiSdkVersion);
                }
            }
            else
            {
                // No SDK JAR was found in any of the three locations searched.
                MBC_ODI.WARN_SDK_NOTFOUND.log(iLogger, odiHomePath);
            }
        }
        else
        {
            MBC_ODI.WARN_HOME_NOTFOUND.log(homePathWithSlashesOdi);
        }
        return false;
    }
}
