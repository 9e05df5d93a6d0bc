package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
* MIRStoreConnection class represents a direct connection to the data store for this Model and is 
* limited to the interface data and minimal metadata.
* This object will exist in a DataSource model and a multiDimensionalSource model. The StoreConnection object can link to Entity Package 
* models through a MappingModel.
* Each connection classification within the data store that can be used to construct connections can be stored in a ConnectionClassifier.
* 
* <p><b>Attributes:</b><ul>
*
* <li><b>StoreType</b> -  Type of Data Store.</li>
*
* <li><b>Connection</b> -  Connection string to the data store. This is one of the primary values needed for interface.</li>
*
* <li><b>MatchingRule</b> -  How the tools integrate data accessed through this connection.</li>
*
* </ul><p><b>Links:</b> <ul>
*
* <li><b>ConnectionClassifier</b> -  The set of connection Classifier for this data store connection. This provides a framework 
* for segmenting the ConnectionElements in the StoreConnection.</li>
*
* <li><b>ConnectionElement</b> -  The set of connection elements for this data store connection. This is one of the primary collections of data needed for interface.</li>
*
* <li><b>ConnectionNamespace</b> -  The set of connection namespace for this data store connection. This provides a framework 
* for segmenting the ConnectionPackages in the StoreConnection.</li>
*
* <li><b>ConnectionPackage</b> -  Package Connections in the data store. This is one of the primary collections of data needed for interface.</li>
*
* <li><b>DestinationOfMappingModel</b> -  The Entity Package Model that this StoreConnection targets.</li>
*
* <li><b>Model</b> -  The model that owns this StoreConnection link.</li>
*
* <li><b>SourceOfMappingModel</b> -  A StoreConnection can source a MappingModel.</li>
*
* </ul>
*
* @see MIR_Object
* @see MIRMetaClass
*/
public class MIRStoreConnection extends MIRSystemPackage {

  public MIRStoreConnection() {
    super();
  }

  public MIRStoreConnection(MIRStoreConnection otherObject) {
    super();
    setFrom(otherObject);
  }

  @Override
  public Object clone() {
    // The copy gets this object's attributes through setFrom, but none of this class's links. Its
    // collections and model references start as null.
    return new MIRStoreConnection(this);
  }

  /**
   * Return the element type of this element
   */
  @Override
  public short getElementType() {
    // This value must match the id given to the MIRMetaClass in staticGetMetaClass and the
    // isInstanceOf test in setFrom.
    return MIRElementType.STORE_CONNECTION;
  }


  /**
   * Copy the given MIR_Object to this one
   */
  @Override
  public void setFrom(MIR_Object mirObject) {
    super.setFrom(mirObject);
    // Only these three attributes are copied here, and only when the source is element type 216.
    // Links such as the collections, the model and the mapping models are not copied by this
    // method.
    if(mirObject.isInstanceOf(MIRElementType.STORE_CONNECTION)) {
      setConnection(((MIRStoreConnection) mirObject).getConnection());
      setMatchingRule(((MIRStoreConnection) mirObject).getMatchingRule());
      setStoreType(((MIRStoreConnection) mirObject).getStoreType());
    }
  }

  /**
   * Accessor to the parent of this element.
   */
  @Override
  public MIRObject getParent(){
    // When set, the owning model takes precedence over whatever parent the superclass would
    // report.
    if (hasModel != null) {
      return hasModel;
    } else {
      return super.getParent();
    }
  }

  /**
   * Return the count of parent of this element
   */
  @Override
  public int getParentCount(){
    // Adds one for the model link, so the count agrees with getParent preferring the model.
    return (hasModel != null ? 1 : 0) +
           super.getParentCount();
  }

  /**
   * Connection string to the data store. This is one of the primary values needed for interface.
   */
  protected transient String aConnection = "";

  public final void setConnection(String aConnection) {
    // Null is stored as an empty string, so getConnection never returns null. This matches the ""
    // default declared in the meta attribute.
    if(aConnection == null) {
      this.aConnection = "";
    } else {
      this.aConnection = aConnection;
    }
  }

  /**
   * Connection string to the data store. This is one of the primary values needed for interface.
   */
  public final String getConnection() {
    return this.aConnection;
  }

  /**
   * How the tools integrate data accessed through this connection.
   */
  protected transient short aMatchingRule = 0;

  public final void setMatchingRule(short aMatchingRule) {
     this.aMatchingRule = aMatchingRule;
  }

  /**
   * How the tools integrate data accessed through this connection.
   */
  public final short getMatchingRule() {
    return this.aMatchingRule;
  }

  /**
   * Type of Data Store.
   */
  protected transient byte aStoreType = 0;

  public final void setStoreType(byte aStoreType) {
     this.aStoreType = aStoreType;
  }

  /**
   * Type of Data Store.
   */
  public final byte getStoreType() {
    return this.aStoreType;
  }

  /**
   * The set of connection Classifier for this data store connection. This provides a framework 
for segmenting the ConnectionElements in the StoreConnection.
   */
  protected transient MIRObjectCollection<MIRConnectionClassifier> connectionClassifiers = null;

  /**
   * Creates the collection on first use and returns it. Only the add paths should call this, since
   * calling it from a reader would leave an empty collection behind and break the null-means-empty
   * rule.
   */
  protected MIRObjectCollection<MIRConnectionClassifier> getConnectionClassifierCollection() {
    this.connectionClassifiers = MIRObjectCollections.get(this.connectionClassifiers, MIRSdkCollection.Type.OBJECT);
    return this.connectionClassifiers;
  }

  /**
   * The set of connection Classifier for this data store connection. This provides a framework 
for segmenting the ConnectionElements in the StoreConnection.
   */
  public SortedSet<MIRConnectionClassifier> getConnectionClassifiers() {
    return MIRObjectCollections.sortedSet(this.connectionClassifiers);
  }

  /**
   * Add the given MIRConnectionClassifier to the set of ConnectionClassifier.
   */
  public final void addConnectionClassifier(MIRConnectionClassifier aConnectionClassifier) {
    if (aConnectionClassifier == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "ConnectionClassifier"));
    }
    if (aConnectionClassifier._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "ConnectionClassifier"));
    }
    // An item may belong to only one StoreConnection at a time. It must be removed from its
    // current owner before it can be added here.
    if (aConnectionClassifier.hasStoreConnection != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionClassifier", "StoreConnection"));
    }

    // Classifiers and elements use OBJECT collections and get no name-collision check. Only
    // namespaces and packages reject duplicate names.
    if ((this.connectionClassifiers != null) && this.connectionClassifiers.contains(aConnectionClassifier)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "ConnectionClassifier"));
    }


    // Every check above runs before anything changes, so a rejected add leaves both this object
    // and the argument untouched. The collection is created lazily on the first successful add.
    getConnectionClassifierCollection().add(aConnectionClassifier);
    aConnectionClassifier.hasStoreConnection = this;
  }

  /**
   * Return the number of elements in the set connectionClassifiers
   */
  public final int getConnectionClassifierCount() {
    int count = 0;
    if (this.connectionClassifiers != null) {
      count = this.connectionClassifiers.size();
    }
    return count;
  }



  /**
   * Return true if the given MIRConnectionClassifier is in the set of ConnectionClassifier.
   */
  public final boolean containsConnectionClassifier(MIRConnectionClassifier aConnectionClassifier) {
    if ((aConnectionClassifier == null) || (this.connectionClassifiers == null)) {
      return false;
    } else {
      return this.connectionClassifiers.contains(aConnectionClassifier);
    }
  }

  /**
   * Return the element with the given name from the set of ConnectionClassifier.
   */
  public final MIRConnectionClassifier getConnectionClassifier(String aConnectionClassifierName) {
    if(this.connectionClassifiers != null) {
      // Lookup is by name. When no collection exists yet, the result is null rather than an
      // exception.
      return this.connectionClassifiers.get(aConnectionClassifierName);
    } else {
      return null;
    }
  }

  /**
   * Return an iterator on the set of ConnectionClassifier.
   */
  public final Iterator<MIRConnectionClassifier> getConnectionClassifierIterator() {
    // Never returns null. An empty iterator stands in for a set that has not been created.
    if (this.connectionClassifiers != null) {
      return this.connectionClassifiers.iterator();
    } else {
      return MIRObjectCollections.<MIRConnectionClassifier>emptySet().iterator();
    }
  }


  /**
   * Remove the given MIRConnectionClassifier from the set of ConnectionClassifier.
   */
  public final boolean removeConnectionClassifier(MIRConnectionClassifier aConnectionClassifier) {
    // Null input or an absent collection returns false without touching anything.
    if ((aConnectionClassifier == null) || (this.connectionClassifiers == null)) {
      return false;
    } else {
      boolean removed;

      removed = this.connectionClassifiers.remove(aConnectionClassifier);

      if (removed) {
        // The back reference is cleared only when the item was actually a member. An item owned by
        // another StoreConnection keeps its owner.
        aConnectionClassifier.hasStoreConnection = null;
        // The collection is dropped once it becomes empty. Null therefore always means no members,
        // and every reader in this class checks for null first.
        if (this.connectionClassifiers.isEmpty()) {
          this.connectionClassifiers = null;
        }
      }
      return removed;
    }
  }

  /**
   * Remove all elements in the set ConnectionClassifier.
   */
  public final void removeConnectionClassifiers() {
    if (this.connectionClassifiers != null) {
      Iterator<MIRConnectionClassifier> it = this.connectionClassifiers.iterator();
      while(it.hasNext()) {
        // Each member's back reference is cleared before the collection is dropped. Otherwise the
        // members would still point here and later adds elsewhere would fail with ALREADY_LINKED.
        it.next().hasStoreConnection = null;
      }
      this.connectionClassifiers = null;
    }
  }

  /**
   * The set of connection elements for this data store connection. This is one of the primary collections of data needed for interface.
   */
  protected transient MIRObjectCollection<MIRConnectionElement> connectionElements = null;

  protected MIRObjectCollection<MIRConnectionElement> getConnectionElementCollection() {
    this.connectionElements = MIRObjectCollections.get(this.connectionElements, MIRSdkCollection.Type.OBJECT);
    return this.connectionElements;
  }

  /**
   * The set of connection elements for this data store connection. This is one of the primary collections of data needed for interface.
   */
  public SortedSet<MIRConnectionElement> getConnectionElements() {
    return MIRObjectCollections.sortedSet(this.connectionElements);
  }

  /**
   * Add the given MIRConnectionElement to the set of ConnectionElement.
   */
  public final void addConnectionElement(MIRConnectionElement aConnectionElement) {
    if (aConnectionElement == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "ConnectionElement"));
    }
    if (aConnectionElement._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "ConnectionElement"));
    }
    if (aConnectionElement.hasStoreConnection != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionElement", "StoreConnection"));
    }

    if ((this.connectionElements != null) && this.connectionElements.contains(aConnectionElement)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "ConnectionElement"));
    }


    getConnectionElementCollection().add(aConnectionElement);
    aConnectionElement.hasStoreConnection = this;
  }

  /**
   * Return the number of elements in the set connectionElements
   */
  public final int getConnectionElementCount() {
    int count = 0;
    if (this.connectionElements != null) {
      count = this.connectionElements.size();
    }
    return count;
  }



  /**
   * Return true if the given MIRConnectionElement is in the set of ConnectionElement.
   */
  public final boolean containsConnectionElement(MIRConnectionElement aConnectionElement) {
    if ((aConnectionElement == null) || (this.connectionElements == null)) {
      return false;
    } else {
      return this.connectionElements.contains(aConnectionElement);
    }
  }

  /**
   * Return the element with the given name from the set of ConnectionElement.
   */
  public final MIRConnectionElement getConnectionElement(String aConnectionElementName) {
    if(this.connectionElements != null) {
      return this.connectionElements.get(aConnectionElementName);
    } else {
      return null;
    }
  }

  /**
   * Return an iterator on the set of ConnectionElement.
   */
  public final Iterator<MIRConnectionElement> getConnectionElementIterator() {
    if (this.connectionElements != null) {
      return this.connectionElements.iterator();
    } else {
      return MIRObjectCollections.<MIRConnectionElement>emptySet().iterator();
    }
  }


  /**
   * Remove the given MIRConnectionElement from the set of ConnectionElement.
   */
  public final boolean removeConnectionElement(MIRConnectionElement aConnectionElement) {
    if ((aConnectionElement == null) || (this.connectionElements == null)) {
      return false;
    } else {
      boolean removed;

      removed = this.connectionElements.remove(aConnectionElement);

      if (removed) {
        aConnectionElement.hasStoreConnection = null;
        if (this.connectionElements.isEmpty()) {
          this.connectionElements = null;
        }
      }
      return removed;
    }
  }

  /**
   * Remove all elements in the set ConnectionElement.
   */
  public final void removeConnectionElements() {
    if (this.connectionElements != null) {
      Iterator<MIRConnectionElement> it = this.connectionElements.iterator();
      while(it.hasNext()) {
        it.next().hasStoreConnection = null;
      }
      this.connectionElements = null;
    }
  }

  /**
   * The set of connection namespace for this data store connection. This provides a framework 
for segmenting the ConnectionPackages in the StoreConnection.
   */
  protected transient MIRObjectCollection<MIRConnectionNamespace> connectionNamespaces = null;

  protected MIRObjectCollection<MIRConnectionNamespace> getConnectionNamespaceCollection() {
    this.connectionNamespaces = MIRObjectCollections.get(this.connectionNamespaces, MIRSdkCollection.Type.NAME);
    return this.connectionNamespaces;
  }

  /**
   * The set of connection namespace for this data store connection. This provides a framework 
for segmenting the ConnectionPackages in the StoreConnection.
   */
  public SortedSet<MIRConnectionNamespace> getConnectionNamespaces() {
    return MIRObjectCollections.sortedSet(this.connectionNamespaces);
  }

  /**
   * Add the given MIRConnectionNamespace to the set of ConnectionNamespace.
   */
  public final void addConnectionNamespace(MIRConnectionNamespace aConnectionNamespace) {
    if (aConnectionNamespace == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "ConnectionNamespace"));
    }
    if (aConnectionNamespace._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "ConnectionNamespace"));
    }
    if (aConnectionNamespace.hasStoreConnection != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionNamespace", "StoreConnection"));
    }

    if (this.connectionNamespaces != null) {
      if (this.connectionNamespaces.contains(aConnectionNamespace)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "ConnectionNamespace"));
      }
      if (!_allowName(this.connectionNamespaces, aConnectionNamespace)) {
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("StoreConnection", this.getPath(), "ConnectionNamespace", "Name", aConnectionNamespace.getPath()));
      }
    }

    getConnectionNamespaceCollection().add(aConnectionNamespace);
    aConnectionNamespace.hasStoreConnection = this;
  }

  /**
   * Add the given MIRConnectionNamespace to the set of ConnectionNamespace. If the name
   * of the element to add is a duplicate of another contained in this object, the added
   * element is renamed.
   */
  public final boolean addConnectionNamespaceUniqueName(MIRConnectionNamespace aConnectionNamespace) {
    // The default separator is '/'. Use the two-argument form to choose another.
    return addConnectionNamespaceUniqueName(aConnectionNamespace, '/');
  }

  /**
   * Add the given MIRConnectionNamespace to the set of ConnectionNamespace. If the name
   * of the element to add is a duplicate of another contained in this object, the added
   * element is renamed.
   */
  public final boolean addConnectionNamespaceUniqueName(MIRConnectionNamespace aConnectionNamespace, char separator) {
    if (aConnectionNamespace == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "ConnectionNamespace"));
    }
    if (aConnectionNamespace._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "ConnectionNamespace"));
    }
    if (aConnectionNamespace.hasStoreConnection != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionNamespace", "StoreConnection"));
    }

    boolean collision = false;
    if (this.connectionNamespaces != null) {
      if (this.connectionNamespaces.contains(aConnectionNamespace)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "ConnectionNamespace"));
      }
      if (!_allowName(this.connectionNamespaces, aConnectionNamespace)) {
        // The namespace is renamed before it enters the collection, so it is stored under the
        // unique name rather than the colliding one. The rename goes through the namespace's own
        // _rename, which also updates any collections already linking to it.
        aConnectionNamespace._rename(aConnectionNamespace._setUniqueName(this.connectionNamespaces, separator));
        collision = true;
      }
    }

    getConnectionNamespaceCollection().add(aConnectionNamespace);
    aConnectionNamespace.hasStoreConnection = this;

    // True means the element was renamed on the way in. Callers that care about the final name
    // should read it from the element after this call.
    return collision;
  }



  /**
   * Return the number of elements in the set connectionNamespaces
   */
  public final int getConnectionNamespaceCount() {
    int count = 0;
    if (this.connectionNamespaces != null) {
      count = this.connectionNamespaces.size();
    }
    return count;
  }



  /**
   * Return true if the given MIRConnectionNamespace is in the set of ConnectionNamespace.
   */
  public final boolean containsConnectionNamespace(MIRConnectionNamespace aConnectionNamespace) {
    if ((aConnectionNamespace == null) || (this.connectionNamespaces == null)) {
      return false;
    } else {
      return this.connectionNamespaces.contains(aConnectionNamespace);
    }
  }

  /**
   * Return the element with the given name from the set of ConnectionNamespace.
   */
  public final MIRConnectionNamespace getConnectionNamespace(String aConnectionNamespaceName) {
    if(this.connectionNamespaces != null) {
      return this.connectionNamespaces.get(aConnectionNamespaceName);
    } else {
      return null;
    }
  }

  /**
   * Return an iterator on the set of ConnectionNamespace.
   */
  public final Iterator<MIRConnectionNamespace> getConnectionNamespaceIterator() {
    if (this.connectionNamespaces != null) {
      return this.connectionNamespaces.iterator();
    } else {
      return MIRObjectCollections.<MIRConnectionNamespace>emptySet().iterator();
    }
  }


  /**
   * Remove the given MIRConnectionNamespace from the set of ConnectionNamespace.
   */
  public final boolean removeConnectionNamespace(MIRConnectionNamespace aConnectionNamespace) {
    if ((aConnectionNamespace == null) || (this.connectionNamespaces == null)) {
      return false;
    } else {
      boolean removed;

      removed = this.connectionNamespaces.remove(aConnectionNamespace);

      if (removed) {
        aConnectionNamespace.hasStoreConnection = null;
        if (this.connectionNamespaces.isEmpty()) {
          this.connectionNamespaces = null;
        }
      }
      return removed;
    }
  }

  /**
   * Remove all elements in the set ConnectionNamespace.
   */
  public final void removeConnectionNamespaces() {
    if (this.connectionNamespaces != null) {
      Iterator<MIRConnectionNamespace> it = this.connectionNamespaces.iterator();
      while(it.hasNext()) {
        it.next().hasStoreConnection = null;
      }
      this.connectionNamespaces = null;
    }
  }

  /**
   * Package Connections in the data store. This is one of the primary collections of data needed for interface.
   */
  protected transient MIRObjectCollection<MIRConnectionPackage> connectionPackages = null;

  protected MIRObjectCollection<MIRConnectionPackage> getConnectionPackageCollection() {
    this.connectionPackages = MIRObjectCollections.get(this.connectionPackages, MIRSdkCollection.Type.PHYSICAL_NAME);
    return this.connectionPackages;
  }

  /**
   * Package Connections in the data store. This is one of the primary collections of data needed for interface.
   */
  public SortedSet<MIRConnectionPackage> getConnectionPackages() {
    return MIRObjectCollections.sortedSet(this.connectionPackages);
  }

  /**
   * Add the given MIRConnectionPackage to the set of ConnectionPackage.
   */
  public final void addConnectionPackage(MIRConnectionPackage aConnectionPackage) {
    if (aConnectionPackage == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "ConnectionPackage"));
    }
    if (aConnectionPackage._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "ConnectionPackage"));
    }
    if (aConnectionPackage.hasStoreConnection != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionPackage", "StoreConnection"));
    }

    // The duplicate and name checks need an existing collection. When none exists, the set is
    // empty and nothing can collide.
    if (this.connectionPackages != null) {
      if (this.connectionPackages.contains(aConnectionPackage)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "ConnectionPackage"));
      }
      if (!_allowName(this.connectionPackages, aConnectionPackage)) {
        // Packages are checked on PhysicalName, matching the PHYSICAL_NAME collection type used
        // for this set. Namespaces are checked on Name instead.
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("StoreConnection", this.getPath(), "ConnectionPackage", "PhysicalName", aConnectionPackage.getPath()));
      }
    }

    getConnectionPackageCollection().add(aConnectionPackage);
    aConnectionPackage.hasStoreConnection = this;
  }

  /**
   * Add the given MIRConnectionPackage to the set of ConnectionPackage. If the name
   * of the element to add is a duplicate of another contained in this object, the added
   * element is renamed.
   */
  public final boolean addConnectionPackageUniqueName(MIRConnectionPackage aConnectionPackage) {
    // The default separator is '/', the same as for namespaces.
    return addConnectionPackageUniqueName(aConnectionPackage, '/');
  }

  /**
   * Add the given MIRConnectionPackage to the set of ConnectionPackage. If the name
   * of the element to add is a duplicate of another contained in this object, the added
   * element is renamed.
   */
  public final boolean addConnectionPackageUniqueName(MIRConnectionPackage aConnectionPackage, char separator) {
    if (aConnectionPackage == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "ConnectionPackage"));
    }
    if (aConnectionPackage._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "ConnectionPackage"));
    }
    if (aConnectionPackage.hasStoreConnection != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionPackage", "StoreConnection"));
    }

    boolean collision = false;
    if (this.connectionPackages != null) {
      if (this.connectionPackages.contains(aConnectionPackage)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "ConnectionPackage"));
      }
      if (!_allowName(this.connectionPackages, aConnectionPackage)) {
        // The package is renamed before it is added, so the collection never holds two packages
        // under the same physical name.
        aConnectionPackage._rename(aConnectionPackage._setUniqueName(this.connectionPackages, separator));
        collision = true;
      }
    }

    getConnectionPackageCollection().add(aConnectionPackage);
    aConnectionPackage.hasStoreConnection = this;

    return collision;
  }



  /**
   * Return the number of elements in the set connectionPackages
   */
  public final int getConnectionPackageCount() {
    int count = 0;
    if (this.connectionPackages != null) {
      count = this.connectionPackages.size();
    }
    return count;
  }



  /**
   * Return true if the given MIRConnectionPackage is in the set of ConnectionPackage.
   */
  public final boolean containsConnectionPackage(MIRConnectionPackage aConnectionPackage) {
    if ((aConnectionPackage == null) || (this.connectionPackages == null)) {
      return false;
    } else {
      return this.connectionPackages.contains(aConnectionPackage);
    }
  }

  /**
   * Return the element with the given name from the set of ConnectionPackage.
   */
  public final MIRConnectionPackage getConnectionPackage(String aConnectionPackageName) {
    if(this.connectionPackages != null) {
      return this.connectionPackages.get(aConnectionPackageName);
    } else {
      return null;
    }
  }

  /**
   * Return an iterator on the set of ConnectionPackage.
   */
  public final Iterator<MIRConnectionPackage> getConnectionPackageIterator() {
    if (this.connectionPackages != null) {
      return this.connectionPackages.iterator();
    } else {
      return MIRObjectCollections.<MIRConnectionPackage>emptySet().iterator();
    }
  }


  /**
   * Remove the given MIRConnectionPackage from the set of ConnectionPackage.
   */
  public final boolean removeConnectionPackage(MIRConnectionPackage aConnectionPackage) {
    if ((aConnectionPackage == null) || (this.connectionPackages == null)) {
      return false;
    } else {
      boolean removed;

      removed = this.connectionPackages.remove(aConnectionPackage);

      if (removed) {
        aConnectionPackage.hasStoreConnection = null;
        if (this.connectionPackages.isEmpty()) {
          this.connectionPackages = null;
        }
      }
      return removed;
    }
  }

  /**
   * Remove all elements in the set ConnectionPackage.
   */
  public final void removeConnectionPackages() {
    if (this.connectionPackages != null) {
      Iterator<MIRConnectionPackage> it = this.connectionPackages.iterator();
      while(it.hasNext()) {
        it.next().hasStoreConnection = null;
      }
      this.connectionPackages = null;
    }
  }

  /**
   *  The Entity Package Model that this StoreConnection targets.
   */
  protected transient MIRMappingModel hasDestinationOfMappingModel = null;

  /**
   *  Set the given MIRMappingModel to this.
   */
  public final void addDestinationOfMappingModel(MIRMappingModel aDestinationOfMappingModel) {
    if (aDestinationOfMappingModel == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "DestinationOfMappingModel"));
    }
    if (aDestinationOfMappingModel._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "DestinationOfMappingModel"));
    }
    // Adding the same mapping model again is CANNOT_ADD_TWICE, while adding a different one is
    // ALREADY_LINKED. Call removeDestinationOfMappingModel first to relink.
    if (this.hasDestinationOfMappingModel != null) {
      if (this.hasDestinationOfMappingModel._equals(aDestinationOfMappingModel)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "DestinationOfMappingModel"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreConnection", "DestinationOfMappingModel"));
      }
    }
    this.hasDestinationOfMappingModel = aDestinationOfMappingModel;
    aDestinationOfMappingModel.getDestinationStoreConnectionCollection().add(this);
  }

  /**
   *  The Entity Package Model that this StoreConnection targets.
   */
  public final MIRMappingModel getDestinationOfMappingModel() {
    return this.hasDestinationOfMappingModel;
  }

  /**
   * Remove the given MIRMappingModel from this.
   */
  public final boolean removeDestinationOfMappingModel() {
    if (this.hasDestinationOfMappingModel != null) {
      // remove bidirectional
      this.hasDestinationOfMappingModel.destinationStoreConnections.remove(this);
      if (this.hasDestinationOfMappingModel.destinationStoreConnections.isEmpty()) {
        this.hasDestinationOfMappingModel.destinationStoreConnections = null;
      }

      // remove single
      this.hasDestinationOfMappingModel = null;
      return true;
    } else {
      return false;
    }
  }

  /**
   * The model that owns this StoreConnection link.
   */
  protected transient MIRModel hasModel = null;

  /**
   *  Set the given MIRModel to this.
   */
  public final void addModel(MIRModel aModel) {
    if (aModel == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "Model"));
    }
    if (aModel._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "Model"));
    }
    // A StoreConnection has at most one owning model. removeModel must be called before attaching
    // it to another model.
    if (this.hasModel != null) {
      if (this.hasModel._equals(aModel)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "Model"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreConnection", "Model"));
      }
    }
    // The name check runs only when the model already holds store connections. It runs before
    // either side is changed, so a collision leaves both this object and the model unlinked.
    if ((aModel.storeConnections != null) && !aModel._allowName(aModel.storeConnections, this)) {
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Model", aModel.getPath(), "StoreConnection", "Object", this.getName()));
    }

    // Both sides are set here: the model reference on this object and the membership in the
    // model's collection. removeModel undoes both.
    this.hasModel = aModel;
    aModel.getStoreConnectionCollection().add(this);
  }

  /**
   * The model that owns this StoreConnection link.
   */
  public final MIRModel getModel() {
    return this.hasModel;
  }

  /**
   * Remove the given MIRModel from this.
   */
  public final boolean removeModel() {
    if (this.hasModel != null) {
      // remove bidirectional
      this.hasModel.storeConnections.remove(this);
      if (this.hasModel.storeConnections.isEmpty()) {
        this.hasModel.storeConnections = null;
      }

      // remove single
      this.hasModel = null;
      return true;
    } else {
      return false;
    }
  }

  /**
   * A StoreConnection can source a MappingModel.
   */
  protected transient MIRMappingModel hasSourceOfMappingModel = null;

  /**
   *  Set the given MIRMappingModel to this.
   */
  public final void addSourceOfMappingModel(MIRMappingModel aSourceOfMappingModel) {
    if (aSourceOfMappingModel == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("StoreConnection", "SourceOfMappingModel"));
    }
    if (aSourceOfMappingModel._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("StoreConnection", "SourceOfMappingModel"));
    }
    // Same single-link rule as the destination link: to replace the source mapping model, remove
    // the current one first.
    if (this.hasSourceOfMappingModel != null) {
      if (this.hasSourceOfMappingModel._equals(aSourceOfMappingModel)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreConnection", "SourceOfMappingModel"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StoreConnection", "SourceOfMappingModel"));
      }
    }
    this.hasSourceOfMappingModel = aSourceOfMappingModel;
    aSourceOfMappingModel.getSourceStoreConnectionCollection().add(this);
  }

  /**
   * A StoreConnection can source a MappingModel.
   */
  public final MIRMappingModel getSourceOfMappingModel() {
    return this.hasSourceOfMappingModel;
  }

  /**
   * Remove the given MIRMappingModel from this.
   */
  public final boolean removeSourceOfMappingModel() {
    if (this.hasSourceOfMappingModel != null) {
      // remove bidirectional
      this.hasSourceOfMappingModel.sourceStoreConnections.remove(this);
      if (this.hasSourceOfMappingModel.sourceStoreConnections.isEmpty()) {
        this.hasSourceOfMappingModel.sourceStoreConnections = null;
      }

      // remove single
      this.hasSourceOfMappingModel = null;
      return true;
    } else {
      return false;
    }
  }

  /**
   * The static initializer builds the meta class once. The null check in staticGetMetaClass makes
   * every later call return that same object.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      // The id 216 here must equal getElementType. The superclass meta class is passed so that
      // inherited attributes and links stay visible.
      metaClass = new MIRMetaClass(MIRSystemPackage.staticGetMetaClass(), MIRElementType.STORE_CONNECTION, "StoreConnection", false);
      //--- Attributes
      new MIRMetaAttribute(
        metaClass
      , MIRAttributeType.STORE_CONNECTION__STORE_TYPE
      , "StoreType"
      , "java.lang.Byte"
      , MIRStoreType.class
      , new Byte((byte)0)
      );
      // Each attribute default must match its field initializer: 0 for StoreType, an empty string
      // for Connection, and 0 for MatchingRule. Changing one without the other makes new objects
      // disagree with their metadata.
      new MIRMetaAttribute(
        metaClass
      , MIRAttributeType.STORE_CONNECTION__CONNECTION
      , "Connection"
      , "java.lang.String"
      , null
      , ""
      );
      new MIRMetaAttribute(
        metaClass
      , MIRAttributeType.STORE_CONNECTION__MATCHING_RULE
      , "MatchingRule"
      , "java.lang.Short"
      , null
      , new Short((short)0)
      );
      //--- Roles
      new MIRMetaLink(
        metaClass
      , (short)1007
      , "ConnectionClassifier"
      , false
      , (byte)3
      , MIRElementType.CONNECTION_CLASSIFIER
      , (short)1006
      );
      new MIRMetaLink(
        metaClass
      , (short)939
      , "ConnectionElement"
      , false
      , (byte)3
      , MIRElementType.CONNECTION_ELEMENT
      , (short)938
      );
      new MIRMetaLink(
        metaClass
      , (short)966
      , "ConnectionNamespace"
      , false
      , (byte)3
      , MIRElementType.CONNECTION_NAMESPACE
      , (short)965
      );
      new MIRMetaLink(
        metaClass
      , (short)791
      , "ConnectionPackage"
      , false
      , (byte)3
      , MIRElementType.CONNECTION_PACKAGE
      , (short)792
      );
      // The three links declared with true are the ones held in single fields
      // (DestinationOfMappingModel, Model, SourceOfMappingModel). The four declared with false are
      // held in collections.
      new MIRMetaLink(
        metaClass
      , (short)734
      , "DestinationOfMappingModel"
      , true
      , (byte)1
      , MIRElementType.MAPPING_MODEL
      , (short)733
      );
      new MIRMetaLink(
        metaClass
      , (short)784
      , "Model"
      , true
      , (byte)2
      , MIRElementType.MODEL
      , (short)783
      );
      new MIRMetaLink(
        metaClass
      , (short)736
      , "SourceOfMappingModel"
      , true
      , (byte)1
      , MIRElementType.MAPPING_MODEL
      , (short)735
      );
    }
    return metaClass;
  }

  /**
   * Every instance shares the single static meta class.
   */
  @Override
  public MIRMetaClass getMetaClass() {
    return staticGetMetaClass();
  }

  /**
   * Return true if the name of this elements is valid. Some
   * collections require a particular naming scheme, for example,
   * classes can't have the same name in the same package.
   */
  @Override
  protected boolean _isValidName() {
    // The model's store-connection collection decides whether this name is allowed. Without a
    // model, validity falls back entirely to the superclass.
    if ((this.hasModel != null) && !this.hasModel._allowName(this.hasModel.storeConnections, this)) {
      return false;
    } else {
      return super._isValidName();
    }
  }

  /**
   * Rename this element, updating the collections of the
   * elements that link to it.
   */
  @Override
  protected void _rename(String newName) {
    // Each linking collection is told about the new name before super._rename changes this
    // element's own name, so the collections are handed the element while it still carries its old
    // name. Keep this order when adding links.
    if (this.hasDestinationOfMappingModel != null) {
      this.hasDestinationOfMappingModel.destinationStoreConnections.rename(this, newName);
    }
    if (this.hasModel != null) {
      this.hasModel.storeConnections.rename(this, newName);
    }
    if (this.hasSourceOfMappingModel != null) {
      this.hasSourceOfMappingModel.sourceStoreConnections.rename(this, newName);
    }
    super._rename(newName);
  }

}
