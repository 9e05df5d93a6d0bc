/*
 * Models a classifier element. It holds a bit mask of lineage options and keeps two-way links from
 * this classifier to join roles, classifier maps (as the single linked map, or as control,
 * destination or source), a connection data package, features, left and right join relationships,
 * a report and SQL view associations. Every add method rejects null and self; most also reject an
 * element that is already linked. It then writes both ends of the link: either a back-reference
 * field on the other object or that object's own collection. Every remove method undoes both ends
 * and sets an emptied collection back to null, so collection fields are null until an add creates
 * them, and readers treat null as empty. A static meta-class describes the same attribute and
 * links, and _rename keeps the name-keyed collections of linked containers in step.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

public abstract class MIRClassifier
	extends MIRModelElement
{
  /**
   * Constructor
   */
  public MIRClassifier() {
  }

  /**
   * Returns the CLASSIFIER element type. setFrom uses the same constant, through isInstanceOf, to
   * decide whether a source carries classifier attributes.
   */
  public short getElementType() {
    return MIRElementType.CLASSIFIER;
  }

  /**
   * Copies the inherited attributes first, then the lineage mask, but only when the source is a
   * classifier. Any other source leaves this object's current mask as it was.
   */
  public void setFrom(MIR_Object srcObject) {
    super.setFrom(srcObject);

    // The isInstanceOf check guards the cast on the next line, so a non-classifier source never
    // reaches the cast.
    if (srcObject.isInstanceOf(MIRElementType.CLASSIFIER)) {
      MIRClassifier aClassifier = (MIRClassifier)srcObject;
      setLineageOptions(aClassifier.getLineageOptions());
    }
  }

  /**
   * A linked report takes precedence over the inherited parent: while a report is set, the
   * inherited parent is never consulted.
   */
  public MIRObject getParent() {
    if (hasReport != null) {
      return hasReport;
    }
    else {
      return super.getParent();
    }
  }

  /**
   * Adds one to the inherited count when a report is set. For example, an inherited count of 1
   * with a report gives 2. This must stay in step with getParent.
   */
  public int getParentCount() {
    return super.getParentCount() + (hasReport != null ? 1 : 0);
  }

  // Relevant attributes
  protected transient int aLineageOptions = 0;

  // Attributes [MIRClassifier]
  public final void setLineageOptions(int value) {
    // Replaces the whole mask, unlike setLineageOption below, which only sets bits. For example, a
    // value of 0 clears every option at once.
    aLineageOptions = value;
  }

  public final int getLineageOptions() {
    return aLineageOptions;
  }

  // Relationships [MIRClassifier]
  protected transient MIRObjectCollection<MIRJoinRole> associatedJoinRoles = null;

  /**
   * Replaces the field with what MIRObjectCollections.get returns for it, with OBJECT type, so add
   * paths can call this while the field is still null. Only add paths call it; the readers use the
   * field directly and treat null as empty.
   */
  protected MIRObjectCollection<MIRJoinRole> getAssociatedJoinRoleCollection() {
    associatedJoinRoles = MIRObjectCollections.get(associatedJoinRoles, MIRSdkCollection.Type.OBJECT);
    return associatedJoinRoles;
  }

  /**
   * Returns a sorted set built by MIRObjectCollections from the field, which is null while no join
   * role is linked.
   */
  public java.util.SortedSet<MIRJoinRole> getAssociatedJoinRoles() {
    return MIRObjectCollections.sortedSet(associatedJoinRoles);
  }

  /**
   * Links a join role that has no classifier yet. The checks run in order: null, self, already
   * linked, already in this collection. The role is added and its hasClassifier back-reference set
   * only when all of them pass, so a failed call leaves both sides untouched.
   */
  public final void addAssociatedJoinRole(MIRJoinRole obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "AssociatedJoinRole"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "AssociatedJoinRole"));
    }
    // A role already attached to this classifier also has a non-null back-reference, so adding it
    // again fails here with ALREADY_LINKED rather than at the duplicate check below.
    if (obj.hasClassifier != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinRole", "Classifier"));
    }
    if ((associatedJoinRoles != null) && (associatedJoinRoles.contains(obj))) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "AssociatedJoinRole"));
    }

    // Add
    getAssociatedJoinRoleCollection().add(obj);
    obj.hasClassifier = this;
  }

  public final int getAssociatedJoinRoleCount() {
    // A null collection means no links, so the count is 0 without creating a collection.
    if (associatedJoinRoles != null) {
      return associatedJoinRoles.size();
    }
    else {
      return 0;
    }
  }

  public final boolean containsAssociatedJoinRole(MIRJoinRole obj) {
    if ((obj == null) || (associatedJoinRoles == null)) {
      return false;
    }
    else {
      return associatedJoinRoles.contains(obj);
    }
  }

  /**
   * Looks the role up by path in the collection, and returns null when nothing is linked.
   */
  public final MIRJoinRole getAssociatedJoinRole(String path) {
    if (associatedJoinRoles != null) {
      return associatedJoinRoles.get(path);
    }
    else {
      return null;
    }
  }

  /**
   * Returns an empty iterator instead of null, so callers can loop without a null check.
   */
  public final java.util.Iterator<MIRJoinRole> getAssociatedJoinRoleIterator() {
    if (associatedJoinRoles != null) {
      return associatedJoinRoles.iterator();
    }
    else {
      return MIRObjectCollections.<MIRJoinRole>emptySet().iterator();
    }
  }

  /**
   * Returns true only when the role was actually in this collection. The back-reference is cleared
   * only in that case, so passing a role linked to another classifier leaves that role alone.
   */
  public final boolean removeAssociatedJoinRole(MIRJoinRole obj) {
    if ((obj != null) && (associatedJoinRoles != null) && associatedJoinRoles.remove(obj)) {
      obj.hasClassifier = null;
      // Setting an emptied collection back to null keeps the null-means-empty rule that the count,
      // contains and iterator methods rely on.
      if (associatedJoinRoles.isEmpty()) {
        associatedJoinRoles = null;
      }
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Clears every role's back-reference, then drops the collection in one step instead of removing
   * entries while iterating over it.
   */
  public final void removeAssociatedJoinRoles() {
    if (associatedJoinRoles != null) {
      for (MIRJoinRole obj: associatedJoinRoles) {
        obj.hasClassifier = null;
      }
      associatedJoinRoles = null;
    }
  }


  /**
   * One-to-one link: both this field and the map's hasClassifier must be null before linking. The
   * field is transient, so Java serialization skips it, as it does the other link fields.
   */
  protected transient MIRClassifierMap hasClassifierMap = null;

  /**
   * Rejects the same map again with CANNOT_ADD_TWICE, a different map while one is linked with
   * ALREADY_LINKED, and a map that already points to some classifier. Only then are both ends set.
   */
  public final void addClassifierMap(MIRClassifierMap obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "ClassifierMap"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "ClassifierMap"));
    }
    if (hasClassifierMap != null) {
      if (hasClassifierMap._equals(obj)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "ClassifierMap"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Classifier", "ClassifierMap"));
    }
    if (obj.hasClassifier != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "Classifier"));
    }

    // Add
    hasClassifierMap = obj;
    obj.hasClassifier = this;
  }

  public final MIRClassifierMap getClassifierMap() {
    return hasClassifierMap;
  }

  /**
   * Clears both ends. Returns false and changes nothing when no map is linked.
   */
  public final boolean removeClassifierMap() {
    if (hasClassifierMap != null) {
      hasClassifierMap.hasClassifier = null;
      hasClassifierMap = null;
      return true;
    }
    else {
      return false;
    }
  }


  /**
   * Single package reference. The package side is a collection of classifiers that this class
   * reads and writes directly.
   */
  protected transient MIRConnectionDataPackage hasConnectionDataPackage = null;

  /**
   * Unlike the one-to-one map link, the package itself is not checked; only this side's field
   * guards against a second link. Adding sets this field, then puts this classifier into the
   * package's collection through getClassifierCollection.
   */
  public final void addConnectionDataPackage(MIRConnectionDataPackage obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "ConnectionDataPackage"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "ConnectionDataPackage"));
    }
    if (hasConnectionDataPackage != null) {
      if (hasConnectionDataPackage._equals(obj)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "ConnectionDataPackage"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Classifier", "ConnectionDataPackage"));
    }

    // Add
    hasConnectionDataPackage = obj;
    hasConnectionDataPackage.getClassifierCollection().add(this);
  }

  public final MIRConnectionDataPackage getConnectionDataPackage() {
    return hasConnectionDataPackage;
  }

  /**
   * Removes this classifier from the package's classifiers collection directly, and sets that
   * collection to null when it empties.
   */
  public final boolean removeConnectionDataPackage() {
    if (hasConnectionDataPackage != null) {
      hasConnectionDataPackage.classifiers.remove(this);
      if (hasConnectionDataPackage.classifiers.isEmpty()) {
        hasConnectionDataPackage.classifiers = null;
      }
      hasConnectionDataPackage = null;
      return true;
    }
    else {
      return false;
    }
  }


  /**
   * Many-to-many link: each map in this collection also lists this classifier in its own
   * controlClassifiers collection.
   */
  protected transient MIRObjectCollection<MIRClassifierMap> controlOfClassifierMaps = null;

  protected MIRObjectCollection<MIRClassifierMap> getControlOfClassifierMapCollection() {
    controlOfClassifierMaps = MIRObjectCollections.get(controlOfClassifierMaps, MIRSdkCollection.Type.OBJECT);
    return controlOfClassifierMaps;
  }

  public java.util.SortedSet<MIRClassifierMap> getControlOfClassifierMaps() {
    return MIRObjectCollections.sortedSet(controlOfClassifierMaps);
  }

  /**
   * Has no ALREADY_LINKED check, because a map may have several control classifiers. Only null,
   * self and a repeat on this side are rejected, and then both collections are extended, this side
   * first.
   */
  public final void addControlOfClassifierMap(MIRClassifierMap obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "ControlOfClassifierMap"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "ControlOfClassifierMap"));
    }
    if ((controlOfClassifierMaps != null) && (controlOfClassifierMaps.contains(obj))) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "ControlOfClassifierMap"));
    }

    // Add
    getControlOfClassifierMapCollection().add(obj);
    obj.getControlClassifierCollection().add(this);
  }

  public final int getControlOfClassifierMapCount() {
    if (controlOfClassifierMaps != null) {
      return controlOfClassifierMaps.size();
    }
    else {
      return 0;
    }
  }

  public final boolean containsControlOfClassifierMap(MIRClassifierMap obj) {
    if ((obj == null) || (controlOfClassifierMaps == null)) {
      return false;
    }
    else {
      return controlOfClassifierMaps.contains(obj);
    }
  }

  public final MIRClassifierMap getControlOfClassifierMap(String path) {
    if (controlOfClassifierMaps != null) {
      return controlOfClassifierMaps.get(path);
    }
    else {
      return null;
    }
  }

  public final java.util.Iterator<MIRClassifierMap> getControlOfClassifierMapIterator() {
    if (controlOfClassifierMaps != null) {
      return controlOfClassifierMaps.iterator();
    }
    else {
      return MIRObjectCollections.<MIRClassifierMap>emptySet().iterator();
    }
  }

  /**
   * Removes the map from this collection and this classifier from the map's collection, setting
   * either one to null if it becomes empty. For example, a map whose only control classifier was
   * this one ends with controlClassifiers set to null.
   */
  public final boolean removeControlOfClassifierMap(MIRClassifierMap obj) {
    if ((obj != null) && (controlOfClassifierMaps != null) && controlOfClassifierMaps.remove(obj)) {
      obj.controlClassifiers.remove(this);
      if (obj.controlClassifiers.isEmpty()) {
        obj.controlClassifiers = null;
      }
      if (controlOfClassifierMaps.isEmpty()) {
        controlOfClassifierMaps = null;
      }
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * For each map, removes this classifier from its controlClassifiers and sets that collection to
   * null if it empties. This side's collection is dropped only after the loop, so the iteration
   * never sees it change.
   */
  public final void removeControlOfClassifierMaps() {
    if (controlOfClassifierMaps != null) {
      for (MIRClassifierMap obj: controlOfClassifierMaps) {
        obj.controlClassifiers.remove(this);
        if (obj.controlClassifiers.isEmpty()) {
          obj.controlClassifiers = null;
        }
      }
      controlOfClassifierMaps = null;
    }
  }

  
  /**
   * One-to-many link: each map has a single hasDestinationClassifier, which the add and remove
   * methods keep pointing to this classifier.
   */
  protected transient MIRObjectCollection<MIRClassifierMap> destinationOfClassifierMaps = null;

  protected MIRObjectCollection<MIRClassifierMap> getDestinationOfClassifierMapCollection() {
    destinationOfClassifierMaps = MIRObjectCollections.get(destinationOfClassifierMaps, MIRSdkCollection.Type.OBJECT);
    return destinationOfClassifierMaps;
  }

  public java.util.SortedSet<MIRClassifierMap> getDestinationOfClassifierMaps() {
    return MIRObjectCollections.sortedSet(destinationOfClassifierMaps);
  }

  /**
   * Passes a null path to the path lookup, so the collection's get decides what null returns. The
   * result is null when nothing is linked.
   */
  public MIRClassifierMap getDestinationOfClassifierMap() {
    return getDestinationOfClassifierMap(null);
  }

  /**
   * A map that already points to any destination classifier is rejected before the duplicate check
   * runs.
   */
  public final void addDestinationOfClassifierMap(MIRClassifierMap obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "DestinationOfClassifierMap"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "DestinationOfClassifierMap"));
    }
    if (obj.hasDestinationClassifier != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "DestinationClassifier"));
    }
    if ((destinationOfClassifierMaps != null) && (destinationOfClassifierMaps.contains(obj))) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "DestinationOfClassifierMap"));
    }

    // Add
    getDestinationOfClassifierMapCollection().add(obj);
    obj.hasDestinationClassifier = this;
  }

  public final int getDestinationOfClassifierMapCount() {
    if (destinationOfClassifierMaps != null) {
      return destinationOfClassifierMaps.size();
    }
    else {
      return 0;
    }
  }

  public final boolean containsDestinationOfClassifierMap(MIRClassifierMap obj) {
    if ((obj == null) || (destinationOfClassifierMaps == null)) {
      return false;
    }
    else {
      return destinationOfClassifierMaps.contains(obj);
    }
  }

  public final MIRClassifierMap getDestinationOfClassifierMap(String path) {
    if (destinationOfClassifierMaps != null) {
      return destinationOfClassifierMaps.get(path);
    }
    else {
      return null;
    }
  }

  public final java.util.Iterator<MIRClassifierMap> getDestinationOfClassifierMapIterator() {
    if (destinationOfClassifierMaps != null) {
      return destinationOfClassifierMaps.iterator();
    }
    else {
      return MIRObjectCollections.<MIRClassifierMap>emptySet().iterator();
    }
  }

  /**
   * Clears the map's destination back-reference only when the map was in this collection.
   */
  public final boolean removeDestinationOfClassifierMap(MIRClassifierMap obj) {
    if ((obj != null) && (destinationOfClassifierMaps != null) && destinationOfClassifierMaps.remove(obj)) {
      obj.hasDestinationClassifier = null;
      if (destinationOfClassifierMaps.isEmpty()) {
        destinationOfClassifierMaps = null;
      }
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Detaches every map by clearing its destination back-reference, then drops the collection.
   */
  public final void removeDestinationOfClassifierMaps() {
    if (destinationOfClassifierMaps != null) {
      for (MIRClassifierMap obj: destinationOfClassifierMaps) {
        obj.hasDestinationClassifier = null;
      }
      destinationOfClassifierMaps = null;
    }
  }

  
  /**
   * Features are held in a NAME-type collection. Besides refusing the same feature twice, it
   * refuses a feature whose name clashes with another, as _allowName decides.
   */
  protected transient MIRObjectCollection<MIRFeature> features = null;

  protected MIRObjectCollection<MIRFeature> getFeatureCollection() {
    features = MIRObjectCollections.get(features, MIRSdkCollection.Type.NAME);
    return features;
  }

  public java.util.SortedSet<MIRFeature> getFeatures() {
    return MIRObjectCollections.sortedSet(features);
  }

  /**
   * Name collisions are checked only when the collection already exists, so the first feature is
   * never refused for its name. A collision throws NAME_COLLISION, naming this classifier's path
   * and the feature's path.
   */
  public final void addFeature(MIRFeature obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "Feature"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "Feature"));
    }
    if (obj.hasClassifier != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Feature", "Classifier"));
    }
    if (features != null) {
      if (features.contains(obj)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "Feature"));
      }
      if (!_allowName(features, obj)) {
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Classifier", getPath(), "Feature", "Name", obj.getPath()));
      }
    }

    // Add
    getFeatureCollection().add(obj);
    obj.hasClassifier = this;
  }

  /**
   * Uses '/' as the enhancer passed on to _setUniqueName.
   */
  public final boolean addFeatureUniqueName(MIRFeature obj) {
    return addFeatureUniqueName(obj, '/');
  }

  /**
   * Runs the same checks as addFeature, except that a name collision renames the feature instead
   * of throwing. Returns true only when a rename happened; it returns false, for example, for the
   * first feature or for one whose name is free.
   */
  public final boolean addFeatureUniqueName(MIRFeature obj, char enhancer) {
    boolean renamed = false;
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "Feature"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "Feature"));
    }
    if (obj.hasClassifier != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Feature", "Classifier"));
    }
    if (features != null) {
      if (features.contains(obj)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "Feature"));
      }
      if (!_allowName(features, obj)) {
        // The rename runs before the add, while the feature has no classifier yet, so the
        // name-keyed collection stores the feature under its new name.
        obj._rename(obj._setUniqueName(features, enhancer));
        renamed = true;
      }
    }

    // Add
    getFeatureCollection().add(obj);
    obj.hasClassifier = this;
    return renamed;
  }

  public final int getFeatureCount() {
    if (features != null) {
      return features.size();
    }
    else {
      return 0;
    }
  }

  public final boolean containsFeature(MIRFeature obj) {
    if ((obj == null) || (features == null)) {
      return false;
    }
    else {
      return features.contains(obj);
    }
  }

  public final MIRFeature getFeature(String path) {
    if (features != null) {
      return features.get(path);
    }
    else {
      return null;
    }
  }

  public final java.util.Iterator<MIRFeature> getFeatureIterator() {
    if (features != null) {
      return features.iterator();
    }
    else {
      return MIRObjectCollections.<MIRFeature>emptySet().iterator();
    }
  }

  /**
   * Copies the features into a new ArrayList and sorts it with MIRFeature.ByPosition. The result
   * is ordered by position rather than by name, and the sort never touches the collection. With no
   * features, an empty list from MIRObjectCollections is returned.
   */
  public final java.util.List<MIRFeature> getFeatureByPosition() {
    if (features != null) {
      java.util.List<MIRFeature> list = new java.util.ArrayList<MIRFeature>();
      list.addAll(features.values());
      MIRObjectCollections.<MIRFeature>sort(list, MIRFeature.ByPosition);
      return list;
    }
    else {
      return MIRObjectCollections.<MIRFeature>emptyList();
    }
  }

  /**
   * Clears hasClassifier only when this collection held the feature.
   */
  public final boolean removeFeature(MIRFeature obj) {
    if ((obj != null) && (features != null) && features.remove(obj)) {
      obj.hasClassifier = null;
      if (features.isEmpty()) {
        features = null;
      }
      return true;
    }
    else {
      return false;
    }
  }

  public final void removeFeatures() {
    if (features != null) {
      for (MIRFeature obj: features) {
        obj.hasClassifier = null;
      }
      features = null;
    }
  }


  /**
   * Join relationships in which this classifier is the left side. Each relationship's
   * hasLeftClassifier is the back-reference.
   */
  protected transient MIRObjectCollection<MIRJoinRelationship> leftOfJoinRelationships = null;

  protected MIRObjectCollection<MIRJoinRelationship> getLeftOfJoinRelationshipCollection() {
    leftOfJoinRelationships = MIRObjectCollections.get(leftOfJoinRelationships, MIRSdkCollection.Type.OBJECT);
    return leftOfJoinRelationships;
  }

  public java.util.SortedSet<MIRJoinRelationship> getLeftOfJoinRelationships() {
    return MIRObjectCollections.sortedSet(leftOfJoinRelationships);
  }

  /**
   * Refuses a relationship that already has any left classifier. Left and right links are checked
   * separately, so one relationship can name this classifier on both sides through the two add
   * methods.
   */
  public final void addLeftOfJoinRelationship(MIRJoinRelationship obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "LeftOfJoinRelationship"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "LeftOfJoinRelationship"));
    }
    if (obj.hasLeftClassifier != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinRelationship", "LeftClassifier"));
    }
    if ((leftOfJoinRelationships != null) && (leftOfJoinRelationships.contains(obj))) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "LeftOfJoinRelationship"));
    }

    // Add
    getLeftOfJoinRelationshipCollection().add(obj);
    obj.hasLeftClassifier = this;
  }

  public final int getLeftOfJoinRelationshipCount() {
    if (leftOfJoinRelationships != null) {
      return leftOfJoinRelationships.size();
    }
    else {
      return 0;
    }
  }

  public final boolean containsLeftOfJoinRelationship(MIRJoinRelationship obj) {
    if ((obj == null) || (leftOfJoinRelationships == null)) {
      return false;
    }
    else {
      return leftOfJoinRelationships.contains(obj);
    }
  }

  public final MIRJoinRelationship getLeftOfJoinRelationship(String path) {
    if (leftOfJoinRelationships != null) {
      return leftOfJoinRelationships.get(path);
    }
    else {
      return null;
    }
  }

  public final java.util.Iterator<MIRJoinRelationship> getLeftOfJoinRelationshipIterator() {
    if (leftOfJoinRelationships != null) {
      return leftOfJoinRelationships.iterator();
    }
    else {
      return MIRObjectCollections.<MIRJoinRelationship>emptySet().iterator();
    }
  }

  /**
   * Clears only the left back-reference; a right link from the same relationship to this
   * classifier, if any, stays in place.
   */
  public final boolean removeLeftOfJoinRelationship(MIRJoinRelationship obj) {
    if ((obj != null) && (leftOfJoinRelationships != null) && leftOfJoinRelationships.remove(obj)) {
      obj.hasLeftClassifier = null;
      if (leftOfJoinRelationships.isEmpty()) {
        leftOfJoinRelationships = null;
      }
      return true;
    }
    else {
      return false;
    }
  }

  public final void removeLeftOfJoinRelationships() {
    if (leftOfJoinRelationships != null) {
      for (MIRJoinRelationship obj: leftOfJoinRelationships) {
        obj.hasLeftClassifier = null;
      }
      leftOfJoinRelationships = null;
    }
  }


  /**
   * Report reference. While it is set, it is also the parent returned by getParent and counted by
   * getParentCount.
   */
  protected transient MIRReport hasReport = null;

  /**
   * Uses the same check order as addClassifierMap, but the report side is a collection: this
   * classifier is appended to the report's classifiers through getClassifierCollection.
   */
  public final void addReport(MIRReport obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "Report"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "Report"));
    }
    if (hasReport != null) {
      if (hasReport._equals(obj)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "Report"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Classifier", "Report"));
    }

    // Add
    hasReport = obj;
    hasReport.getClassifierCollection().add(this);
  }

  public final MIRReport getReport() {
    return hasReport;
  }

  /**
   * Removes this classifier from the report's classifiers and sets that collection to null when it
   * empties. After this, getParent falls back to the inherited parent.
   */
  public final boolean removeReport() {
    if (hasReport != null) {
      hasReport.classifiers.remove(this);
      if (hasReport.classifiers.isEmpty()) {
        hasReport.classifiers = null;
      }
      hasReport = null;
      return true;
    }
    else {
      return false;
    }
  }


  /**
   * Right-side counterpart of leftOfJoinRelationships, with hasRightClassifier as the
   * back-reference.
   */
  protected transient MIRObjectCollection<MIRJoinRelationship> rightOfJoinRelationships = null;

  protected MIRObjectCollection<MIRJoinRelationship> getRightOfJoinRelationshipCollection() {
    rightOfJoinRelationships = MIRObjectCollections.get(rightOfJoinRelationships, MIRSdkCollection.Type.OBJECT);
    return rightOfJoinRelationships;
  }

  public java.util.SortedSet<MIRJoinRelationship> getRightOfJoinRelationships() {
    return MIRObjectCollections.sortedSet(rightOfJoinRelationships);
  }

  public final void addRightOfJoinRelationship(MIRJoinRelationship obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "RightOfJoinRelationship"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "RightOfJoinRelationship"));
    }
    if (obj.hasRightClassifier != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("JoinRelationship", "RightClassifier"));
    }
    if ((rightOfJoinRelationships != null) && (rightOfJoinRelationships.contains(obj))) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "RightOfJoinRelationship"));
    }

    // Add
    getRightOfJoinRelationshipCollection().add(obj);
    obj.hasRightClassifier = this;
  }

  public final int getRightOfJoinRelationshipCount() {
    if (rightOfJoinRelationships != null) {
      return rightOfJoinRelationships.size();
    }
    else {
      return 0;
    }
  }

  public final boolean containsRightOfJoinRelationship(MIRJoinRelationship obj) {
    if ((obj == null) || (rightOfJoinRelationships == null)) {
      return false;
    }
    else {
      return rightOfJoinRelationships.contains(obj);
    }
  }

  public final MIRJoinRelationship getRightOfJoinRelationship(String path) {
    if (rightOfJoinRelationships != null) {
      return rightOfJoinRelationships.get(path);
    }
    else {
      return null;
    }
  }

  public final java.util.Iterator<MIRJoinRelationship> getRightOfJoinRelationshipIterator() {
    if (rightOfJoinRelationships != null) {
      return rightOfJoinRelationships.iterator();
    }
    else {
      return MIRObjectCollections.<MIRJoinRelationship>emptySet().iterator();
    }
  }

  /**
   * Clears only the right back-reference, and only when this collection held the relationship.
   */
  public final boolean removeRightOfJoinRelationship(MIRJoinRelationship obj) {
    if ((obj != null) && (rightOfJoinRelationships != null) && rightOfJoinRelationships.remove(obj)) {
      obj.hasRightClassifier = null;
      if (rightOfJoinRelationships.isEmpty()) {
        rightOfJoinRelationships = null;
      }
      return true;
    }
    else {
      return false;
    }
  }

  public final void removeRightOfJoinRelationships() {
    if (rightOfJoinRelationships != null) {
      for (MIRJoinRelationship obj: rightOfJoinRelationships) {
        obj.hasRightClassifier = null;
      }
      rightOfJoinRelationships = null;
    }
  }


  /**
   * Many-to-many link, like the control maps: each map lists this classifier in its
   * sourceClassifiers collection.
   */
  protected transient MIRObjectCollection<MIRClassifierMap> sourceOfClassifierMaps = null;

  protected MIRObjectCollection<MIRClassifierMap> getSourceOfClassifierMapCollection() {
    sourceOfClassifierMaps = MIRObjectCollections.get(sourceOfClassifierMaps, MIRSdkCollection.Type.OBJECT);
    return sourceOfClassifierMaps;
  }

  public java.util.SortedSet<MIRClassifierMap> getSourceOfClassifierMaps() {
    return MIRObjectCollections.sortedSet(sourceOfClassifierMaps);
  }

  /**
   * Has no ALREADY_LINKED check, since a map may have several source classifiers. Both collections
   * are extended, this side first.
   */
  public final void addSourceOfClassifierMap(MIRClassifierMap obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "SourceOfClassifierMap"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "SourceOfClassifierMap"));
    }
    if ((sourceOfClassifierMaps != null) && (sourceOfClassifierMaps.contains(obj))) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "SourceOfClassifierMap"));
    }

    // Add
    getSourceOfClassifierMapCollection().add(obj);
    obj.getSourceClassifierCollection().add(this);
  }

  public final int getSourceOfClassifierMapCount() {
    if (sourceOfClassifierMaps != null) {
      return sourceOfClassifierMaps.size();
    }
    else {
      return 0;
    }
  }

  public final boolean containsSourceOfClassifierMap(MIRClassifierMap obj) {
    if ((obj == null) || (sourceOfClassifierMaps == null)) {
      return false;
    }
    else {
      return sourceOfClassifierMaps.contains(obj);
    }
  }

  public final MIRClassifierMap getSourceOfClassifierMap(String path) {
    if (sourceOfClassifierMaps != null) {
      return sourceOfClassifierMaps.get(path);
    }
    else {
      return null;
    }
  }

  public final java.util.Iterator<MIRClassifierMap> getSourceOfClassifierMapIterator() {
    if (sourceOfClassifierMaps != null) {
      return sourceOfClassifierMaps.iterator();
    }
    else {
      return MIRObjectCollections.<MIRClassifierMap>emptySet().iterator();
    }
  }

  /**
   * Updates both sides and sets to null whichever collection becomes empty.
   */
  public final boolean removeSourceOfClassifierMap(MIRClassifierMap obj) {
    if ((obj != null) && (sourceOfClassifierMaps != null) && sourceOfClassifierMaps.remove(obj)) {
      obj.sourceClassifiers.remove(this);
      if (obj.sourceClassifiers.isEmpty()) {
        obj.sourceClassifiers = null;
      }
      if (sourceOfClassifierMaps.isEmpty()) {
        sourceOfClassifierMaps = null;
      }
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Removes this classifier from each map's sourceClassifiers, then drops this side's collection
   * after the loop.
   */
  public final void removeSourceOfClassifierMaps() {
    if (sourceOfClassifierMaps != null) {
      for (MIRClassifierMap obj: sourceOfClassifierMaps) {
        obj.sourceClassifiers.remove(this);
        if (obj.sourceClassifiers.isEmpty()) {
          obj.sourceClassifiers = null;
        }
      }
      sourceOfClassifierMaps = null;
    }
  }


  /**
   * One-to-many link: each association has a single hasSourceClassifier back-reference.
   */
  protected transient MIRObjectCollection<MIRSQLViewAssociation> sourceOfSQLViewAssociations = null;

  protected MIRObjectCollection<MIRSQLViewAssociation> getSourceOfSQLViewAssociationCollection() {
    sourceOfSQLViewAssociations = MIRObjectCollections.get(sourceOfSQLViewAssociations, MIRSdkCollection.Type.OBJECT);
    return sourceOfSQLViewAssociations;
  }

  public java.util.SortedSet<MIRSQLViewAssociation> getSourceOfSQLViewAssociations() {
    return MIRObjectCollections.sortedSet(sourceOfSQLViewAssociations);
  }

  /**
   * Refuses an association that already has a source classifier, then adds it here and sets its
   * back-reference.
   */
  public final void addSourceOfSQLViewAssociation(MIRSQLViewAssociation obj) {
    if (obj == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Classifier", "SourceOfSQLViewAssociation"));
    }
    if (obj._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Classifier", "SourceOfSQLViewAssociation"));
    }
    if (obj.hasSourceClassifier != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SQLViewAssociation", "SourceClassifier"));
    }
    if ((sourceOfSQLViewAssociations != null) && (sourceOfSQLViewAssociations.contains(obj))) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Classifier", "SourceOfSQLViewAssociation"));
    }

    // Add
    getSourceOfSQLViewAssociationCollection().add(obj);
    obj.hasSourceClassifier = this;
  }

  public final int getSourceOfSQLViewAssociationCount() {
    if (sourceOfSQLViewAssociations != null) {
      return sourceOfSQLViewAssociations.size();
    }
    else {
      return 0;
    }
  }

  public final boolean containsSourceOfSQLViewAssociation(MIRSQLViewAssociation obj) {
    if ((obj == null) || (sourceOfSQLViewAssociations == null)) {
      return false;
    }
    else {
      return sourceOfSQLViewAssociations.contains(obj);
    }
  }

  public final MIRSQLViewAssociation getSourceOfSQLViewAssociation(String path) {
    if (sourceOfSQLViewAssociations != null) {
      return sourceOfSQLViewAssociations.get(path);
    }
    else {
      return null;
    }
  }

  public final java.util.Iterator<MIRSQLViewAssociation> getSourceOfSQLViewAssociationIterator() {
    if (sourceOfSQLViewAssociations != null) {
      return sourceOfSQLViewAssociations.iterator();
    }
    else {
      return MIRObjectCollections.<MIRSQLViewAssociation>emptySet().iterator();
    }
  }

  public final boolean removeSourceOfSQLViewAssociation(MIRSQLViewAssociation obj) {
    if ((obj != null) && (sourceOfSQLViewAssociations != null) && sourceOfSQLViewAssociations.remove(obj)) {
      obj.hasSourceClassifier = null;
      if (sourceOfSQLViewAssociations.isEmpty()) {
        sourceOfSQLViewAssociations = null;
      }
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Clears the source back-reference of every association before dropping the collection.
   */
  public final void removeSourceOfSQLViewAssociations() {
    if (sourceOfSQLViewAssociations != null) {
      for (MIRSQLViewAssociation obj: sourceOfSQLViewAssociations) {
        obj.hasSourceClassifier = null;
      }
      sourceOfSQLViewAssociations = null;
    }
  }


  /**
   * Set by calling staticGetMetaClass during class initialisation. The null check inside that
   * method makes later calls return the same instance.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();
  /**
   * Builds the meta-class on the first call, with MIRModelElement's meta-class as its parent. It
   * then creates one attribute and one link per relationship above, each taking metaClass as its
   * first argument; their references are not kept here. The link names match the add methods, for
   * example Feature for addFeature.
   */
  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      metaClass = new MIRMetaClass(MIRModelElement.staticGetMetaClass(), MIRElementType.CLASSIFIER, "Classifier", true);
        // MetaAttributes
        new MIRMetaAttribute(metaClass, MIRAttributeType.CLASSIFIER__LINEAGE_OPTIONS, "LineageOptions", "java.lang.Integer", null, 0);

        // MetaLinks
        new MIRMetaLink(metaClass, (short) 67, "AssociatedJoinRole", false, (byte) 0, MIRElementType.JOIN_ROLE, (short) 152);
        new MIRMetaLink(metaClass, (short) 543, "ClassifierMap", true, (byte) 3, MIRElementType.CLASSIFIER_MAP, (short) 544);
        new MIRMetaLink(metaClass, (short) 634, "ConnectionDataPackage", true, (byte) 0, MIRElementType.CONNECTION_DATA_PACKAGE, (short) 633);
        new MIRMetaLink(metaClass, (short) 546, "ControlOfClassifierMap", false, (byte) 1, MIRElementType.CLASSIFIER_MAP, (short) 545);
        new MIRMetaLink(metaClass, (short) 64, "DestinationOfClassifierMap", false, (byte) 1, MIRElementType.CLASSIFIER_MAP, (short) 71);
        new MIRMetaLink(metaClass, (short) 65, "Feature", false, (byte) 3, MIRElementType.FEATURE, (short) 115);
        new MIRMetaLink(metaClass, (short) 1104, "LeftOfJoinRelationship", false, (byte) 3, MIRElementType.JOIN_RELATIONSHIP, (short) 1107);
        new MIRMetaLink(metaClass, (short) 372, "Report", true, (byte) 2, MIRElementType.REPORT, (short) 371);
        new MIRMetaLink(metaClass, (short) 1105, "RightOfJoinRelationship", false, (byte) 0, MIRElementType.JOIN_RELATIONSHIP, (short) 1108);
        new MIRMetaLink(metaClass, (short) 63, "SourceOfClassifierMap", false, (byte) 1, MIRElementType.CLASSIFIER_MAP, (short) 70);
        new MIRMetaLink(metaClass, (short) 66, "SourceOfSQLViewAssociation", false, (byte) 0, MIRElementType.SQL_VIEW_ASSOCIATION, (short) 227);
    }
    return metaClass;
  }
  /**
   * Gives instance access to the shared static meta-class.
   */
  public MIRMetaClass getMetaClass() {
    return staticGetMetaClass();
  }


  /**
   * Sets the given bits without touching the others: a mask of 1 with option 4 becomes 5.
   */
  public void setLineageOption(int option){
    aLineageOptions |= option;
  }

  /**
   * Clears the given bits and leaves the rest: a mask of 5 with option 4 becomes 1.
   */
  public void unsetLineageOption(int option){
    aLineageOptions &= ~option;
  }

  /**
   * Returns true when any bit of option is set, not all of them. For example, a mask of 4 with
   * option 6 gives 4 & 6 = 4, so the result is true. Option 0 always gives false.
   */
  public boolean hasLineageOption(int option){
    return (aLineageOptions & option) != 0;
  }

  /**
   * Passes the new name to each container that holds this classifier in a collection: the
   * connection data package, every control and source map, and the report. The inherited rename
   * runs only after that. Links held through a single back-reference on the other side need no
   * update here.
   */
  protected void _rename(String name) {
    if (hasConnectionDataPackage != null) {
      hasConnectionDataPackage.classifiers.rename(this, name);
    }
    
    if (controlOfClassifierMaps != null) {
      for (MIRClassifierMap obj: controlOfClassifierMaps) {
        obj.controlClassifiers.rename(this, name);
      }
    }
    
    if (hasReport != null) {
      hasReport.classifiers.rename(this, name);
    }
    
    if (sourceOfClassifierMaps != null) {
      for (MIRClassifierMap obj: sourceOfClassifierMaps) {
        obj.sourceClassifiers.rename(this, name);
      }
    }
    

    // Call default
    super._rename(name);
  }

}
