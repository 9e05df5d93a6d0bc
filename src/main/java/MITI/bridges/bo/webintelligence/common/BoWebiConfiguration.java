/*
 * Finds the local SDK installation and records the paths the import needs. configureInstallation
 * runs BoConfiguration to fill a name-to-path map. It requires that map's commonFiles folder and
 * that folder's java/lib subfolder, and for version 14.0 it also reads the bin and connection
 * server folders. The getters return empty strings until configureInstallation has set the
 * matching path.
 */
package MITI.bridges.bo.webintelligence.common;

import MITI.MIRException;
import MITI.bridges.bo.common.BoConfiguration;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.TreeMap;

public class BoWebiConfiguration {

    private MIRLogger logger;
    private String webiPath;
    private String pathConnectionServerBin;
    private String connectionServer;

    /**
     * All paths start as empty strings, so the getters never return null, even for paths
     * configureInstallation leaves unset.
     */
    public BoWebiConfiguration(MIRLogger logger) {
        this.logger = logger;
        this.webiPath = "";
        this.pathConnectionServerBin = "";
        this.connectionServer = "";
    }

    public void configureInstallation(MimbOptions options, MIRSetup setup) throws MIRException {

        // Get path to Business Objects
        BoConfiguration run = new BoConfiguration(setup, this.logger);
        // run fills this map with named install paths; only commonFiles, bindir and
        // connectionServerDir are read here.
        TreeMap<String, String> map = new TreeMap<>();
        run.run(map);

        String str = map.get("commonFiles");                                         //$NON-NLS-1$
        // An absent or empty commonFiles entry is treated the same as a missing installation
        // folder.
        if(str == null || str.isEmpty()){
            throw new MIRException(MBI_BOWEB.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());

        }
        File file = new File(str);
        if (file.exists() == false) {
            throw new MIRException(MBI_BOWEB.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
        }

        // A missing java/lib folder is logged and then stops the import.
        file = new File(file, "java" + File.separator + "lib");               //$NON-NLS-1$
        if (file.exists() == false) {
            BLIB.WRN_FILE_NOT_FOUND.log(file.getPath());
            throw new MIRException(MBI_BOWEB.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
        }
        this.webiPath = file.getPath();
        MBI_BOWEB.DETECTED_BO_JAVA_SDK.log(this.webiPath);

        // Connection server paths are only set up for version 14.0
        String version = options.getOptionValue(MBI_BOWEB.BP_VERSION.getParameterId(), true);
        // equals is case-sensitive here, unlike the case-insensitive version checks in
        // BoWebiCommon.
        if (version.equals(MBI_BOWEB.BP_VERSION_ENUM_14_0.getId())) {
            str = map.get("bindir");                                                 //$NON-NLS-1$
            if(str != null && !str.isEmpty()){
                file = new File(str);
                if(file.exists() == false){
                    BLIB.WRN_FILE_NOT_FOUND.log(str);
                }
                // The bin folder is put in front of the current PATH value, joined with the
                // platform path separator. A missing bin folder is only warned about and still
                // used.
                this.pathConnectionServerBin =  str + File.pathSeparator + System.getenv("PATH");
            }

            str = map.get("connectionServerDir");
            if(str != null && !str.isEmpty()){
                file = new File(str);
                if(file.exists() == false){
                    BLIB.WRN_FILE_NOT_FOUND.log(str);
                }
                // Kept even when the folder does not exist; only the warning above is logged.
                this.connectionServer = file.getPath();
            }
        }
    }

    public final String getWebiPath() {
        return this.webiPath;
    }

    public final String getPathConnectionServerBin() {    return this.pathConnectionServerBin; }

    public final String getConnectionServer() {
        return this.connectionServer;
    }

}
