/*
 * Models a connection element that carries three attributes (matching rule, rules text, usage) and
 * up to four single-valued links: to a content, a configuration model, a stitching implementation
 * and a store content. Each link is kept on both sides, as this object's field plus an entry in a
 * collection held by the other object, and the add and remove methods change both sides together.
 * The client content link also counts as a parent and takes part in name validation. Renames are
 * passed on to every linked collection, and type metadata is built once in a static cache.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRConnection
  extends MIRObject
{
  public MIRConnection()
  {
  }

  public MIRConnection(MIRConnection original)
  {
    // The copy constructor copies only through setFrom, so links are not carried over to the copy;
    // only the inherited state and the three attributes are.
    setFrom(original);
  }

  // Clone
  public Object clone()
  {
    return new MIRConnection(this);
  }

  // Type
  public short getElementType()
  {
    return MIRElementType.CONNECTION;
  }

  // Assignment
  public void setFrom(MIR_Object original)
  {
    super.setFrom(original);

    // The type test guards the casts below: for an original that is not a connection, only the
    // superclass part is copied and the attributes keep their defaults.
    if(original.isInstanceOf(MIRElementType.CONNECTION))
    {
      setMatchingRule(((MIRConnection)original).getMatchingRule());
      // This goes through setRules, so a null rules string on the original becomes "" here.
      setRules(((MIRConnection)original).getRules());
      setUsage(((MIRConnection)original).getUsage());
    }
  }

  // Overridden parent handling
  public MIRObject getParent()
  {
    // A linked client content takes priority as the parent; otherwise the superclass decides.
    if(hasClientContent != null)
      return hasClientContent;
    else
      return super.getParent();
  }

  public int getParentCount()
  {
    // One is added when client content is linked. For example, with a client content and a
    // superclass count of 0, the result is 1.
    return (hasClientContent != null ? 1 : 0) + super.getParentCount();
  }

  // ElementAttribute
  protected transient short aMatchingRule = 0;

  public final void setMatchingRule(short value)
  {
    aMatchingRule = value;
  }

  public final short getMatchingRule()
  {
    return(aMatchingRule);
  }

  protected transient String aRules = "";

  public final void setRules(String value)
  {
    // The setter never stores null, which matches the "" initial value and the "" default given to
    // the Rules meta attribute.
    if(value == null)
      aRules = "";
    else
      aRules = value;
  }

  public final String getRules()
  {
    return(aRules);
  }

  protected transient byte aUsage = 0;

  public final void setUsage(byte value)
  {
    aUsage = value;
  }

  public final byte getUsage()
  {
    return(aUsage);
  }

  // ElementLink: ClientOfConnections
  protected transient MIRContent hasClientContent = null;

  public final void addClientContent(MIRContent client)
  {
    // The checks run in this order: null, self, already linked (the same object gives the "twice"
    // message, another object gives "already linked"), then name collision. Any failure throws
    // IllegalArgumentException before any state changes.
    if(client == null)
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Connection", "ClientContent")));
    if(client._equals(this))
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Connection", "ClientContent")));
    if(hasClientContent != null)
    {
      if(hasClientContent._equals(client))
        throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Connection", "ClientContent")));
      else
        throw(new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Connection", "ClientContent")));
    }
    // This check is skipped when the content has no connection collection yet (null); otherwise
    // the content's _allowName must accept this connection's name in that collection.
    if(client.clientOfConnections != null && !client._allowName(client.clientOfConnections, this))
      throw(new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Content", client.getPath(), "ClientOfConnection", "Object", getName())));
				
    // The field and the content's collection are updated together, so getClientContent and the
    // content's connection list stay consistent; removeClientContent undoes both.
    hasClientContent = client;
    client.getClientOfConnectionCollection().add(this);
  }

  public final MIRContent getClientContent()
  {
    return(hasClientContent);
  }

  public final boolean removeClientContent()
  {
    if(hasClientContent != null)
    {
      hasClientContent.clientOfConnections.remove(this);
      // An emptied collection is reset to null, so the null test in addClientContent treats it as
      // having no connections.
      if(hasClientContent.clientOfConnections.isEmpty())
        hasClientContent.clientOfConnections = null;
      hasClientContent = null;
			
      return(true);
    }
    else
      return(false);
  }

  // ElementLink: IgnoredConnections
  protected transient MIRConfigurationModel hasConfigurationModel = null;

  /**
   * This follows the same steps as addClientContent, but without a name-collision check.
   */
  public final void addConfigurationModel(MIRConfigurationModel client)
  {
    if(client == null)
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Connection", "ConfigurationModel")));
    if(client._equals(this))
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Connection", "ConfigurationModel")));
    if(hasConfigurationModel != null)
    {
      if(hasConfigurationModel._equals(client))
        throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Connection", "ConfigurationModel")));
      else
        throw(new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Connection", "ConfigurationModel")));
    }
				
    hasConfigurationModel = client;
    client.getIgnoredConnectionCollection().add(this);
  }

  public final MIRConfigurationModel getConfigurationModel()
  {
    return(hasConfigurationModel);
  }

  public final boolean removeConfigurationModel()
  {
    if(hasConfigurationModel != null)
    {
      // Like the other removals, this drops the back-reference and nulls an emptied collection
      // before clearing the field; it returns false when nothing was linked.
      hasConfigurationModel.ignoredConnections.remove(this);
      if(hasConfigurationModel.ignoredConnections.isEmpty())
        hasConfigurationModel.ignoredConnections = null;
      hasConfigurationModel = null;
			
      return(true);
    }
    else
      return(false);
  }

  // ElementLink: Connections
  protected transient MIRStitchingImpl hasStitchingImpl = null;

  /**
   * This uses the same single-link rule and two-sided update as the other add methods, with no
   * name check.
   */
  public final void addStitchingImpl(MIRStitchingImpl client)
  {
    if(client == null)
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Connection", "StitchingImpl")));
    if(client._equals(this))
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Connection", "StitchingImpl")));
    if(hasStitchingImpl != null)
    {
      if(hasStitchingImpl._equals(client))
        throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Connection", "StitchingImpl")));
      else
        throw(new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Connection", "StitchingImpl")));
    }
				
    hasStitchingImpl = client;
    client.getConnectionCollection().add(this);
  }

  public final MIRStitchingImpl getStitchingImpl()
  {
    return(hasStitchingImpl);
  }

  public final boolean removeStitchingImpl()
  {
    if(hasStitchingImpl != null)
    {
      hasStitchingImpl.connections.remove(this);
      if(hasStitchingImpl.connections.isEmpty())
        hasStitchingImpl.connections = null;
      hasStitchingImpl = null;
			
      return(true);
    }
    else
      return(false);
  }

  // ElementLink: SupplierOfConnections
  protected transient MIRStoreContent hasSupplierStoreContent = null;

  /**
   * This uses the same single-link rule and two-sided update, here filling the store content's
   * supplier-side collection.
   */
  public final void addSupplierStoreContent(MIRStoreContent supplier)
  {
    if(supplier == null)
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Connection", "SupplierStoreContent")));
    if(supplier._equals(this))
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Connection", "SupplierStoreContent")));
    if(hasSupplierStoreContent != null)
    {
      if(hasSupplierStoreContent._equals(supplier))
        throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Connection", "SupplierStoreContent")));
      else
        throw(new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Connection", "SupplierStoreContent")));
    }
				
    hasSupplierStoreContent = supplier;
    supplier.getSupplierOfConnectionCollection().add(this);
  }

  public final MIRStoreContent getSupplierStoreContent()
  {
    return(hasSupplierStoreContent);
  }

  public final boolean removeSupplierStoreContent()
  {
    if(hasSupplierStoreContent != null)
    {
      hasSupplierStoreContent.supplierOfConnections.remove(this);
      if(hasSupplierStoreContent.supplierOfConnections.isEmpty())
        hasSupplierStoreContent.supplierOfConnections = null;
      hasSupplierStoreContent = null;
			
      return(true);
    }
    else
      return(false);
  }

  // Metaclass information
  private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * The private static field is set by calling this method during class initialization, so later
   * calls return the cached object. It is chained to MIRObject's meta class as its parent.
   */
  public static MIRMetaClass staticGetMetaClass()
  {
    if(metaClass == null)
    {
      metaClass = new MIRMetaClass(MIRObject.staticGetMetaClass(), MIRElementType.CONNECTION, "Connection", false);
                // The attribute defaults (0, 0 and "") match the initial values of aUsage,
                // aMatchingRule and aRules. Usage also names MIRConnectionUsageType as its value
                // class.
                new MIRMetaAttribute(metaClass, MIRAttributeType.CONNECTION__USAGE, "Usage", "java.lang.Byte", MIRConnectionUsageType.class, new Byte((byte)0));
                new MIRMetaAttribute(metaClass, MIRAttributeType.CONNECTION__MATCHING_RULE, "MatchingRule", "java.lang.Short", null, new Short((short)0));
                new MIRMetaAttribute(metaClass, MIRAttributeType.CONNECTION__RULES, "Rules", "java.lang.String", null, "");
                // One meta link is registered for each of the four link fields, each naming its
                // target element type.
                new MIRMetaLink(metaClass, (short)807, "ClientContent", true, (byte)2, MIRElementType.CONTENT, (short)813);
                new MIRMetaLink(metaClass, (short)990, "ConfigurationModel", true, (byte)1, MIRElementType.CONFIGURATION_MODEL, (short)989);
                new MIRMetaLink(metaClass, (short)971, "StitchingImpl", true, (byte)0, MIRElementType.STITCHING_IMPL, (short)973);
                new MIRMetaLink(metaClass, (short)912, "SupplierStoreContent", true, (byte)0, MIRElementType.STORE_CONTENT, (short)914);
    }
    return(metaClass);
  }

  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }

  // Overridden _isValidName() operation method (hook)
  protected boolean _isValidName()
  {
    // When a client content is linked, the name must first be allowed in that content's connection
    // collection, and then the superclass must also accept it. With no client content, only the
    // superclass check applies.
    if(hasClientContent == null 
      || hasClientContent._allowName(hasClientContent.clientOfConnections, this))
      return(super._isValidName());
    else
      return(false);
  }

  protected void _rename(String oldName)
  {
    // Each linked owner's collection receives the old name through rename before the superclass
    // rename runs, and unlinked owners are skipped.
    if(hasClientContent != null)
      hasClientContent.clientOfConnections.rename(this, oldName);
    if(hasConfigurationModel != null)
      hasConfigurationModel.ignoredConnections.rename(this, oldName);
    if(hasStitchingImpl != null)
      hasStitchingImpl.connections.rename(this, oldName);
    if(hasSupplierStoreContent != null)
      hasSupplierStoreContent.supplierOfConnections.rename(this, oldName);
    super._rename(oldName);
  }
}
