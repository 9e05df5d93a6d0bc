/*
 * Finds the BusinessObjects client install by running BoConfiguration into a key/value map, then
 * keeps the Java SDK directory and client version it reports. configureInstallation must run
 * before the getters, which otherwise return null and an empty string.
 */
package MITI.bridges.bo.repository.Import;

import MITI.MIRException;
import MITI.bridges.bo.common.BoConfiguration;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.TreeMap;

public class BoRepositoryConfiguration
{
    private MIRLogger logger;
    private File javaSdkDir;
    private String clientVersion;
    
    public BoRepositoryConfiguration(MIRLogger logger) {
        this.logger = logger;
        this.javaSdkDir = null;
        this.clientVersion = "";
    }
    
    public void configureInstallation(MIRSetup setup) throws MIRException {
        BoConfiguration boConfiguration = new BoConfiguration(setup, logger);
        final TreeMap<String, String> configuration = new TreeMap<String, String>();
        boConfiguration.run(configuration);
        String commonFilesPath = configuration.get("commonFiles");
        // A null or empty common-files path and a path that does not exist both throw the same
        // exception. So when the method returns normally, javaSdkDir is non-null.
        if ((commonFilesPath != null) && (!commonFilesPath.isEmpty())) {
            File commonFilesDir = new File(commonFilesPath);
            if (commonFilesDir.exists()) {
                // Set to common-files/java/lib even when that directory is absent. The detection
                // message is logged only if it exists.
                this.javaSdkDir = new File(commonFilesDir, "java" + File.separator + "lib");
                if (this.javaSdkDir.exists()) {
                    MBI_BOREP.DETECTED_BO_JAVA_SDK.log(this.logger, javaSdkDir.getPath());
                }
                // May be null when the map has no version entry; the caller checks for both null
                // and empty.
                this.clientVersion = configuration.get("businessDesignerVersion");
            }
            else
                 throw new MIRException(MBI_BOREP.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
        }
        else {
            throw new MIRException(MBI_BOREP.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
        }
    }
    
    public File getJavaSdkDirectory() { return javaSdkDir; }
    public String getClientVersion() { return clientVersion; }
}
