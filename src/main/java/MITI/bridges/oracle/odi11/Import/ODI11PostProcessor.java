/*
 * Adapts the shared ODI post-processor. The constructor passes its arguments, plus the importer's
 * misc option value, to the base class. The model native id is the message native id unchanged.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.common.postprocessor.ODIPostProcessor;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ODI11PostProcessor extends ODIPostProcessor {

  public ODI11PostProcessor(MIRLogger logger, MIRMixManager mixManager, ArrayList<MIRParameterFinder> paramFinders, int paramType, MIRDirectoryStructureModel directoryStructure, List<MIRFolderContent> nativeIdFolders, AbstractMetadataImporter.ContextEvaluator contextEvaluator, Map<String, String> logicalSchemas) {
    super(logger, mixManager, paramFinders, paramType, directoryStructure, nativeIdFolders, contextEvaluator, MIROracleDataIntegratorImport.getMiscOptionValue(), logicalSchemas);
  }
  
  @Override
  protected int getModelProfileId(MIRModel model) {
    // Runtime interface content is tested first, so it gets the interface-runtime profile instead
    // of whatever the base class would choose.
    if (model.getContent().getElementType() == MIRElementType.DI_RUNTIME_CONTENT)
      return ProfileIds.ORACLE_DATA_INTEGRATOR__INTERFACERUNTIME; 
    return super.getModelProfileId(model);
  }

  
  /**
   * Ignores the store content and returns the message native id as given.
   */
  protected String getModelNativeId(MIRStoreContent model, String msgNativeId) {
    return msgNativeId;
  }
}
