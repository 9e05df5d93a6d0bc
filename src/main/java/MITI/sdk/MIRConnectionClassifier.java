/*
 * Models a connection classifier that may be tied to one store connection. The link is kept as
 * this object's field plus an entry in the store connection's classifier collection, and it also
 * serves as the parent. Renames are forwarded to that collection, and metadata is cached
 * statically.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRConnectionClassifier
  extends MIRClassifier
{
  public MIRConnectionClassifier()
  {
  }

  public MIRConnectionClassifier(MIRConnectionClassifier original)
  {
    setFrom(original);
  }

  // Clone
  public Object clone()
  {
    return new MIRConnectionClassifier(this);
  }

  // Type
  public short getElementType()
  {
    return MIRElementType.CONNECTION_CLASSIFIER;
  }

  // Overridden parent handling
  public MIRObject getParent()
  {
    // A linked store connection is returned as the parent before the superclass is consulted, and
    // it adds one to getParentCount.
    if(hasStoreConnection != null)
      return hasStoreConnection;
    else
      return super.getParent();
  }

  public int getParentCount()
  {
    return (hasStoreConnection != null ? 1 : 0) + super.getParentCount();
  }

  // ElementLink: ConnectionClassifiers
  protected transient MIRStoreConnection hasStoreConnection = null;

  public final void addStoreConnection(MIRStoreConnection client)
  {
    // The checks run in order (null, self, already linked with the same or another object) and
    // throw IllegalArgumentException before anything changes. No name-collision check is made.
    if(client == null)
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionClassifier", "StoreConnection")));
    if(client._equals(this))
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionClassifier", "StoreConnection")));
    if(hasStoreConnection != null)
    {
      if(hasStoreConnection._equals(client))
        throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionClassifier", "StoreConnection")));
      else
        throw(new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionClassifier", "StoreConnection")));
    }
				
    // Both sides are set together; removeStoreConnection removes this from the store connection's
    // collection and nulls that collection once it is empty.
    hasStoreConnection = client;
    client.getConnectionClassifierCollection().add(this);
  }

  public final MIRStoreConnection getStoreConnection()
  {
    return(hasStoreConnection);
  }

  public final boolean removeStoreConnection()
  {
    if(hasStoreConnection != null)
    {
      hasStoreConnection.connectionClassifiers.remove(this);
      if(hasStoreConnection.connectionClassifiers.isEmpty())
        hasStoreConnection.connectionClassifiers = null;
      hasStoreConnection = null;
			
      return(true);
    }
    else
      return(false);
  }

  // Metaclass information
  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass()
  {
    if(metaClass == null)
    {
      // This is built once and registered under the classifier meta class, with one link entry for
      // StoreConnection.
      metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(), MIRElementType.CONNECTION_CLASSIFIER, "ConnectionClassifier", false);
                new MIRMetaLink(metaClass, (short)1006, "StoreConnection", true, (byte)2, MIRElementType.STORE_CONNECTION, (short)1007);
    }
    return(metaClass);
  }

  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }

  protected void _rename(String oldName)
  {
    // The store connection's collection receives the old name before the superclass rename runs.
    if(hasStoreConnection != null)
      hasStoreConnection.connectionClassifiers.rename(this, oldName);
    super._rename(oldName);
  }
}
