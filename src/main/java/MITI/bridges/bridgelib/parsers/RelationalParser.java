/*
 * Provides the shared base for relational parsers: it holds the target store model and a default
 * schema name with its quotes removed, and it resolves where parsed objects go. getDataPackage
 * picks one of two paths. If the model is a database and the pack name is empty or matches the
 * model's physical name, the package is a database schema directly under the model. Otherwise it
 * is a connection package under a store connection named after the pack. buildQualifiedName turns
 * a model object plus extra names into one slash-separated path string.
 */
package MITI.bridges.bridgelib.parsers;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

public abstract class RelationalParser extends ParserBase
{

  protected MIRStoreModel model;
  protected String defaultSchemaName;
  public static final String TEMP_SCHEMA_NAME = "__temp__";

  public RelationalParser(MIRLogger logger, MIRStoreModel model, MIRNamespaceElement namespaceElement, int collationLineageOption, int namespaceOption, String schemaName)
  {
    super(logger, namespaceElement, collationLineageOption, namespaceOption);
    this.model = model;
    this.defaultSchemaName = MIRBridgeLib.removeQuotes(schemaName);
  }


  /**
   * Gets the data package.
   *
   *
   * @param packName the pack name
   * @param storePackage the store package
   * @param isBuilderPath the is builder path
   * @param createPackage the create package
   * @return the data package
   */
  @Override
  protected MIRDataPackage getDataPackage(String packName, String storePackage, boolean isBuilderPath, boolean createPackage)
  {
    // The match is case-insensitive: a database model whose physical name is "Sales" takes this
    // branch for packName "" or "SALES", and any other name goes to the store-connection branch.
    if (model.getStoreType() == MIRStoreType.DATABASE && 
      (packName.isEmpty() || MIRBridgeLib.getPhysicalName(model).equalsIgnoreCase(packName)))
    {
      MIRStoreModel dataStore = model;
      MIRDataPackage  dataPackage = (MIRDataPackage) getItem(storePackage, isBuilderPath, dataStore.getDataPackages());
      // A same-named package that is not a MIRDatabaseSchema is not returned; with createPackage
      // set, a new schema is added beside it, otherwise control falls through to the final null.
      if ((dataPackage instanceof MIRDatabaseSchema))
      {
        return dataPackage;
      }
      if (createPackage)
      {
        dataPackage = new MIRDatabaseSchema();
        dataPackage.setName(storePackage);
        // The new schema is attached to the model only after its name, native type and
        // collation-lineage option are set.
        dataPackage.setNativeType("Candidate");
        setCollationLineageOption(dataPackage, isBuilderPath);
        dataStore.addDataPackage(dataPackage);
        return dataPackage;
      }
    } else
    {
      MIRStoreConnection connectionPackage = (MIRStoreConnection)getItem(packName, false, model.getStoreConnections());
      if (connectionPackage != null &&
          model.getStoreType() == MIRStoreType.DATABASE)
      { // find a free name by adding a numeric suffix
        // physicalPackName keeps the base name, so suffixes replace each other rather than pile up
        // ("conn_2", not "conn_1_2").
        int cnt = 0; String physicalPackName = packName;
        // The loop stops at the first free name, where getItem gives null, or at a connection of
        // type DATABASE or FILE, which is reused. Example: "conn" exists with another type and
        // "conn_1" is free, so packName becomes "conn_1".
        while (connectionPackage != null && connectionPackage.getStoreType() != MIRStoreType.DATABASE && connectionPackage.getStoreType() != MIRStoreType.FILE)
        {
          packName = physicalPackName + "_" + (++cnt);
          connectionPackage  = (MIRStoreConnection)getItem(packName, false, model.getStoreConnections());
        }
      }
      if (connectionPackage == null && createPackage){
        connectionPackage = new MIRStoreConnection();
        connectionPackage.setName(packName);
        model.addStoreConnection(connectionPackage);
      }
      // If the connection is still null here, createPackage was false, and the method returns null
      // at the end.
      if (connectionPackage != null)
      {
        MIRConnectionPackage connectionPack = (MIRConnectionPackage)getItem(storePackage, isBuilderPath, connectionPackage.getConnectionPackages());
        if (createPackage && connectionPack == null)
        {
          connectionPack = new MIRConnectionPackage();
          connectionPack.setName(storePackage);
          setCollationLineageOption(connectionPack, isBuilderPath);
          connectionPackage.addConnectionPackage(connectionPack);
        }
        // This can be null when createPackage is false and storePackage is not found under the
        // connection.
        return connectionPack;
      }
    }
    return null;
  }

  /**
   * Gives "<null>" for a null object; otherwise object.getPath(false) followed by "/item" for each
   * item. Example: path "M/S" with items "t" and "c" gives "M/S/t/c", and a null item adds
   * "/null".
   */
  protected static String buildQualifiedName(MIRObject object, String... items)
  {
    String fullname = "<null>";
    if (object != null)
    {
      fullname = object.getPath(false);
      if (items != null && items.length > 0)
      {
        StringBuilder sb = new StringBuilder();
        for (String item : items)
        {
          sb.append("/" + item);
        }
        fullname += sb.toString();
      }
    }
    return fullname;
  }
}
