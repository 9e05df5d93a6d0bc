/*
 * Column producer for in-database connector data on demand. After DataColumnProducer reads the
 * inherited fields, it picks up four optional child objects: the data-on-demand implementation,
 * the data connection, the table schema and the virtual join view id. Each child goes to
 * uDom.parseObject, and the result is cast to the field's type, so a child that parses to another
 * type raises ClassCastException. Absent children leave their fields null.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ImmutableDataTableSchema;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedDataConnection;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.dom.MIRDOMElement;

/**
 * Represents information exposed by a connector in-database data-on-demand column producer: its data-on-demand
 * implementation, data connection, table schema and virtual join view id.
 */
public class ConnectorInDbDataOnDemandColumnProducer extends DataColumnProducer {
  private ConnectorInDbDataOnDemandImpl dataOnDemand;
  private ManagedDataConnection dataConnection;
  private ImmutableDataTableSchema tableSchema;
  private SystemGuid virtualJoinViewId;


  @Override
  public void parse(MIRDOMElement e, DOMUtil uDom) {
    super.parse(e, uDom);

    MIRDOMElement child = uDom.getChildFieldObject(e, "DataOnDemand");
    if (child != null) {
      // This goes through the ConnectorInDbDataOnDemandImpl parse, which reads the shared metadata
      // and input references and then four DataFunctionContext children.
      dataOnDemand = (ConnectorInDbDataOnDemandImpl) uDom.parseObject(child);
    }

    // The document names this child DataConnectionReference, but it is stored as a parsed
    // ManagedDataConnection object.
    child = uDom.getChildFieldObject(e, "DataConnectionReference");
    if (child != null) {
      dataConnection = (ManagedDataConnection) uDom.parseObject(child);
    }

    child = uDom.getChildFieldObject(e, "TableSchema");
    if (child != null) {
      tableSchema = (ImmutableDataTableSchema) uDom.parseObject(child);
    }

    child = uDom.getChildFieldObject(e, "VirtualJoinViewId");
    if (child != null) {
      // The view id is a child object parsed to a SystemGuid, not a plain string field.
      virtualJoinViewId = (SystemGuid) uDom.parseObject(child);
    }
  }

  public ManagedDataConnection getDataConnection() {
    return dataConnection;
  }
  public void setDataConnection(ManagedDataConnection dataConnection) {
    this.dataConnection = dataConnection;
  }
  public ImmutableDataTableSchema getTableSchema() {
    return tableSchema;
  }
  public void setTableSchema(ImmutableDataTableSchema tableSchema) {
    this.tableSchema = tableSchema;
  }
  public SystemGuid getVirtualJoinViewId() {
    return virtualJoinViewId;
  }
  public void setVirtualJoinViewId(SystemGuid virtualJoinViewId) {
    this.virtualJoinViewId = virtualJoinViewId;
  }
  public ConnectorInDbDataOnDemandImpl getDataOnDemand() {
    return dataOnDemand;
  }
  public void setDataOnDemand(ConnectorInDbDataOnDemandImpl dataOnDemand) {
    this.dataOnDemand = dataOnDemand;
  }
}
