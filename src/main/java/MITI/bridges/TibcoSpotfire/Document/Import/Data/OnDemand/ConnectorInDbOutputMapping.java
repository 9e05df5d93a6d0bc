/*
 * Output mapping for an in-database connector data function; beyond the DataFunctionOutputImpl
 * fields, it keeps only the input parameter settings.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionOutputImpl;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Output mapping of a connector in-database data function, carrying its input parameter settings.
 */
public class ConnectorInDbOutputMapping extends DataFunctionOutputImpl {
  private InputParameterSettings settings;

  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);
    // Transformations and TransformationNotifications are not parsed.
    MIRDOMElement child = uDom.getChildFieldObject(e, "Transformations");
    if (child != null) {
    }
    child = uDom.getChildFieldObject(e, "TransformationNotifications");
    if (child != null) {
    }
    // Settings is optional, and getSettings returns null when it is absent. The parsed child is
    // cast to InputParameterSettings, so a child that parses to another type fails with
    // ClassCastException.
    child = uDom.getChildFieldObject(e, "Settings");
    if (child != null) {
      settings = (InputParameterSettings) uDom.parseObject(child);
    }
  }

  public InputParameterSettings getSettings() {
    return settings;
  }

  public void setSettings(InputParameterSettings settings) {
    this.settings = settings;
  }
}
