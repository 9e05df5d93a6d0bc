/*
 * Export bridge class that the export interface names when it builds its executor; run does
 * nothing with the model it receives, and test always reports success.
 */
package MITI.bridges.cloudera.navigator;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * 
 * ClouderaNavigator Java Bridge.<br>
 * 
 * 
 */

public class MIRClouderaNavigatorExport extends JavaBridge implements ModelExport, ModelTest {
    protected MIRModel imvModel = null;


    /**
     * The stored model, options and mix manager are accepted but not read, so an export writes no
     * output.
     */
    @Override
    public void run( MIRStoreModel model, BridgeOptions options, MIRMixManager mgr )  throws MIRException {
      // nothing to do
    }
    
    /**
     * Returning true makes a connection test pass whatever options are given.
     */
    @Override
    public boolean test(BridgeOptions options) throws MIRException {
      // nothing to do
      return true;
    }
    
}
