/*
 * Narrows the generic parameter finder. A binding found by the base finder that starts with a
 * colon is kept only when the importer has a sequence registered under that exact text, and
 * otherwise becomes an empty string. All other bindings pass through unchanged.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;

public class ODI11ParameterFinder extends MIRSimpleParameterFinder {
  private AbstractMetadataImporter importProcessor;
  
  public ODI11ParameterFinder(AbstractMetadataImporter importProcessor, String name, String paramMark, String paramMarkFinisher) {
    super(name, paramMark, paramMarkFinisher);
    this.importProcessor = importProcessor;
  }
  
  @Override
  public String findParameter(String modelNativeIdPrefix, MIRParameterFinder.Positions positions) {
    String binding = super.findParameter(modelNativeIdPrefix, positions);
    if (binding.startsWith(":")) {
      if (!this.importProcessor.hasRegisteredSequence(binding))
        return ""; 
      return binding;
    } 
    return binding;
  }
}
