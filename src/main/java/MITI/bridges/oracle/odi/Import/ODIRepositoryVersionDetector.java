/*
 * Maps the internal version string stored in an ODI master repository to a readable product
 * release and logs it when a repository connection is reported. printVersion fetches the
 * repository info through the entity manager's finder and looks its version up in a static table
 * filled once when the class loads.
 */
package MITI.bridges.oracle.odi.Import;

import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIROracleDataIntegrator.MBI_ODI;

import java.util.HashMap;

import oracle.odi.core.persistence.IOdiEntityManager;
import oracle.odi.domain.topology.OdiMasterRepositoryInfo;
import oracle.odi.domain.topology.finder.IOdiMasterRepositoryInfoFinder;

public class ODIRepositoryVersionDetector
{
    /**
     * Keys are compared as exact strings, so the number format matters. 11g and 12c keys start
     * with two digits ('04.', '05.'), while older ones start with one ('4.', '3.'). Each value is
     * logged exactly as stored, including its closing parenthesis.
     */
    static HashMap<String, String> repositoryVersion; 
    
    // internal master repository version -> ODI product version
    static {
        repositoryVersion = new HashMap<String, String>();
        repositoryVersion.put("05.02.02.05", "ODI 12.2.1.2.6)");
        repositoryVersion.put("05.02.02.04", "ODI 12.2.1.2.0 or 12.2.1.1.0)");
        repositoryVersion.put("05.02.01.08", "ODI 12.2.1.1.0)");
        repositoryVersion.put("05.01.02.07", "ODI 12.1.3.0.1)");
        repositoryVersion.put("05.01.02.02", "ODI 12.1.3.0.0)");
        repositoryVersion.put("05.01.01.16", "ODI 12.1.2.x)");
        repositoryVersion.put("04.03.04.02", "ODI 11.1.1.9, 11.1.1.7, or 11.1.1.6.x)");
        repositoryVersion.put("04.03.03.08", "ODI 11.1.1.5)");
        repositoryVersion.put("04.03.02.04", "ODI 11.1.1.3)");
        // Oracle 10g
        repositoryVersion.put("4.2.03.01", "ODI 10.1.3.6)");
        repositoryVersion.put("4.2.02.01", "ODI 10.1.3.5)");
        repositoryVersion.put("4.2.01.01", "ODI 10.1.3.4, 10.1.3.3, or 10.1.3.2)");
        // Sunopsis
        repositoryVersion.put("4.1.02.01", "Sunopsis 4.2)");
        repositoryVersion.put("4.1.01.01", "Sunopsis 4.1)");
        repositoryVersion.put("4.0.01.01", "Sunopsis 4.0)");
        repositoryVersion.put("3.2.03.01", "Sunopsis 3.2.03)");
    }
    
    public static void printVersion(IOdiEntityManager odiEntityManager)
    {
        // The cast depends on getFinder returning the finder type registered for
        // OdiMasterRepositoryInfo.
        IOdiMasterRepositoryInfoFinder repositoryInfoFinder = (IOdiMasterRepositoryInfoFinder)odiEntityManager.getFinder(OdiMasterRepositoryInfo.class);
        OdiMasterRepositoryInfo masterRepositoryInfo = repositoryInfoFinder.find();
        if (masterRepositoryInfo != null)
        {
            String odiVersionString = repositoryVersion.get((masterRepositoryInfo.getVersion()));
            if (odiVersionString != null)
            {
                MBI_ODI.MSG_ODI_REPOSITORY_CONNECTED.log(odiVersionString);
            }
            else
            {
                BLIB.DBG_DEBUG.log("Undefined ODI version name for internal version '" + masterRepositoryInfo.getVersion() + "'");
            }
        }
        else
        {
            BridgeUtils.debugMsg("Can't get the Repository version");
            // The connected message is still logged, with an empty version, when the repository
            // info cannot be read.
            MBI_ODI.MSG_ODI_REPOSITORY_CONNECTED.log("");
        }
    }
}
