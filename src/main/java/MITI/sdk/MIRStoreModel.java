package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * <p>This class is used for representing MIR StoreModel.</p>
 *
 * <p>Refer to Model for more information.</p>
 */
public class MIRStoreModel extends MIRModel {

   /**
    * <p>Default constructor for MIRStoreModel.</p>
    */
   public MIRStoreModel() {
	   
   }

   /**
    * <p>Cloning constructor for MIRStoreModel.</p>
    *
    * @param pStoreModel - the 'source' MIRStoreModel.
    */
   public MIRStoreModel(MIRStoreModel pStoreModel) {
      // The clone receives exactly what setFrom copies.
      setFrom(pStoreModel);
   }

   /**
    * <p>Clone MIRStoreModel.</p>
    */
   public Object clone() {
      return new MIRStoreModel(this);
   }

   /**
    * @see MIR_Object#getElementType 
    */
   public short getElementType() {
      // This value must stay equal to the code checked in setFrom and registered in
      // staticGetMetaClass.
      return MIRElementType.STORE_MODEL;
   }

   /**
    * <p>Set object's attributes values from another <code>MIR_Object</code> with
    * given value</p>
    *
    * @param pObject The MIRObject to copy all attributes values from.
    */
   public void setFrom(MIR_Object pObject) {
      super.setFrom(pObject);

      // Only StoreType is copied, and only when the source is a store model; this override copies
      // no link collection. The code 2 must match getElementType and the meta-class.
      if (pObject.isInstanceOf(MIRElementType.STORE_MODEL)) {
         setStoreType(((MIRStoreModel) pObject).getStoreType());
      }
   }


   //
   //   StoreType   : byte
   //
   protected transient byte aStoreType = 0;

   /**
    * <p>Set storeType's attribute value.</p>
    *
    * <p>Refer to Model for more information.</p>
    */
   public final void setStoreType(byte pStoreType) {
      aStoreType = pStoreType;
   }

   /**
    * <p>Return storeType's attribute value.</p>
    *
    * <p>Refer to Model for more information.</p>
    */
   public final byte getStoreType() {
      return aStoreType;
   }


   //
   //   BusinessRule/StoreModel
   //
   protected transient MIRObjectCollection<MIRBusinessRule> businessRules = null;

   protected MIRObjectCollection<MIRBusinessRule> getBusinessRuleCollection() {
      // The field is null whenever no rule is linked, so every reader below tests it for null.
      // Business rules use the OBJECT type, and addBusinessRule applies no name check.
      businessRules = MIRObjectCollections.get(businessRules, MIRSdkCollection.Type.OBJECT);
      return businessRules;
   }

   /**
    * <p>Return a set of BusinessRule linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return A set of MIRBusinessRule linked to this MIRStoreModel.
    */
   public SortedSet<MIRBusinessRule> getBusinessRules() {
      // The field is passed as is and is null when nothing is linked; the iterator methods instead
      // substitute an empty set.
      return MIRObjectCollections.sortedSet(businessRules);
   }

   /**
    * <p>Add mirBusinessRule to a set of BusinessRule of this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirBusinessRule - MIRBusinessRule to be added.
    */
   public final void addBusinessRule(MIRBusinessRule mirBusinessRule) {
      if (mirBusinessRule == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoreModel", "BusinessRule"));
      }
      if (mirBusinessRule._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoreModel", "BusinessRule"));
      }
      // A rule belongs to at most one store model. A successful add sets this field, so adding the
      // same rule again fails here with ALREADY_LINKED before the duplicate check below is
      // reached.
      if (mirBusinessRule.hasStoreModel != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("BusinessRule", "StoreModel"));
      }
      // The null test keeps a lookup from creating the collection, which stays null until
      // something is actually added.
      if (businessRules != null && businessRules.contains(mirBusinessRule)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreModel", "BusinessRule"));
      }
      // Every check runs before any change, so a rejected add leaves both this model and the rule
      // untouched. The collection is only created here, on the first successful add.
      getBusinessRuleCollection().add(mirBusinessRule);
      // This back-reference is kept in step with the collection; removeBusinessRule and
      // removeBusinessRules clear it again.
      mirBusinessRule.hasStoreModel = this;
   }

   /**
    * <p>Return the number of businessRules linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return the number of MIRBusinessRule..
    */
   public final int getBusinessRuleCount() {
      if (businessRules != null) {
         return businessRules.size();
      }
      return 0;
   }

   /**
    * <p>Return true/false if mirBusinessRule is linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirBusinessRule - MIRBusinessRule to look for in
    * this MIRStoreModel.
    *
    * @return true/false if the MIRBusinessRule is linked to this MIRStoreModel.
    */
   public final boolean containsBusinessRule(MIRBusinessRule mirBusinessRule) {
      if (mirBusinessRule != null && businessRules != null) {
         return businessRules.contains(mirBusinessRule);
      }
      return false;
   }

   /**
    * <p>Get mirBusinessRule in MIRStoreModel with given mirName.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirName - the name of the MIRBusinessRule need to found in
    * this MIRStoreModel.
    *
    * @return the MIRBusinessRule found in this MIRStoreModel with
    * the mirName.
    */
   public final MIRBusinessRule getBusinessRule(String mirName) {
      if (businessRules != null) {
         return businessRules.get(mirName);
      }
      return null;
   }

   /**
    * <p>Return the iterator of businessRules set of MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return the iterator of set of MIRBusinessRule linked to this MIRStoreModel.
    */
   public final Iterator<MIRBusinessRule> getBusinessRuleIterator() {
      if (businessRules != null) {
         return businessRules.iterator();
      }
      // No collection means no links, so callers get an empty iterator rather than null.
      return MIRObjectCollections.emptySet().iterator();
   }

   /**
    * <p>Remove the given mirBusinessRule from MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirBusinessRule - MIRBusinessRule to be removed from this MIRStoreModel.
    *
    * @return true/false if the MIRBusinessRule is removed successfully/unsuccessfully.
    */
   public final boolean removeBusinessRule(MIRBusinessRule mirBusinessRule) {
      // If the rule is not in this model's collection, nothing changes and its hasStoreModel is
      // left as it is, even when it points to another model.
      if (mirBusinessRule != null && businessRules != null && businessRules.remove(mirBusinessRule)) {
         mirBusinessRule.hasStoreModel = null;
         // Dropping the emptied collection restores the rule that an empty link set is stored as
         // null, the same state a new model starts in.
         if (businessRules.isEmpty()) {
            businessRules = null;
         }
         return true;

      } else {
         return false;
      }
   }

   /**
    * <p>Clear businessRules set of MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    */
   public final void removeBusinessRules() {
      if (businessRules != null) {
         Iterator<MIRBusinessRule> it = businessRules.iterator();
         while (it.hasNext()) {
            // Only back-references are cleared inside the loop; calling removeBusinessRule here
            // would change the collection while it is being iterated. The whole collection is then
            // dropped at once.
            it.next().hasStoreModel = null;
         }
         businessRules = null;
      }
   }


   //
   //   DataPackage/StoreModel
   //
   protected transient MIRObjectCollection<MIRDataPackage> dataPackages = null;

   protected MIRObjectCollection<MIRDataPackage> getDataPackageCollection() {
      // Data packages are keyed by physical name; this type and the collision label in
      // addDataPackage must agree.
      dataPackages = MIRObjectCollections.get(dataPackages, MIRSdkCollection.Type.PHYSICAL_NAME);
      return dataPackages;
   }

   /**
    * <p>Return a set of DataPackage linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return A set of MIRDataPackage linked to this MIRStoreModel.
    */
   public SortedSet<MIRDataPackage> getDataPackages() {
      return MIRObjectCollections.sortedSet(dataPackages);
   }

   /**
    * <p>Add mirDataPackage to a set of DataPackage of this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirDataPackage - MIRDataPackage to be added.
    */
   public final void addDataPackage(MIRDataPackage mirDataPackage) {
      if (mirDataPackage == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoreModel", "DataPackage"));
      }
      if (mirDataPackage._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoreModel", "DataPackage"));
      }
      if (mirDataPackage.hasStoreModel != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("DataPackage", "StoreModel"));
      }
      if (dataPackages != null) {
         if (dataPackages.contains(mirDataPackage)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreModel", "DataPackage"));
         }
         // The name check runs only against existing members, so the first package added never
         // clashes. The key is the physical name, matching the PHYSICAL_NAME collection type and
         // the "PhysicalName" label in the message.
         if (!_allowName(dataPackages, mirDataPackage)) {
            throw new IllegalArgumentException(
                    MIRSDK.NAME_COLLISION.getMessage("StoreModel", getPath(), "DataPackage", "PhysicalName", mirDataPackage.getPath()));
         }
      }
      getDataPackageCollection().add(mirDataPackage);
      mirDataPackage.hasStoreModel = this;
   }

   /**
    * <p>Add given mirDataPackage to latest dataPackages set of MIRStoreModel</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    *
    * @param mirDataPackage - The MIRDataPackage that will be added to dataPackages set.
    * @return true/false if new name need to be reset to the MIRDataPackage need to be added.
    */
   public final boolean addDataPackageUniqueName(MIRDataPackage mirDataPackage) {
      // The separator defaults to '/' for the generated name.
      return addDataPackageUniqueName(mirDataPackage, '/');
   }

   /**
    * <p>Add given mirDataPackage to latest dataPackages set of MIRStoreModel</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirDataPackage - The MIRDataPackage that will be added to dataPackages set.
    * @param separator - The character that used to join two name elements.
    * @return true/false if new name need to be reset to the MIRDataPackage need to be added.
    */
   public final boolean addDataPackageUniqueName(MIRDataPackage mirDataPackage, char separator) {
      if (mirDataPackage == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoreModel", "DataPackage"));
      }
      if (mirDataPackage._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoreModel", "DataPackage"));
      }
      if (mirDataPackage.hasStoreModel != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("DataPackage", "StoreModel"));
      }
      boolean renamed = false;
      if (dataPackages != null) {
         if (dataPackages.contains(mirDataPackage)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreModel", "DataPackage"));
         }
         // On a name clash this method renames the incoming package instead of throwing, using the
         // name _setUniqueName builds against the current members and the given separator. The
         // rename happens before the add, and the caller learns of it from the returned true.
         if (!_allowName(dataPackages, mirDataPackage)) {
            mirDataPackage._rename(mirDataPackage._setUniqueName(dataPackages, separator));
            renamed = true;
         }
      }
      getDataPackageCollection().add(mirDataPackage);
      mirDataPackage.hasStoreModel = this;
      return renamed;
   }

   /**
    * <p>Return the number of dataPackages linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return the number of MIRDataPackage..
    */
   public final int getDataPackageCount() {
      if (dataPackages != null) {
         return dataPackages.size();
      }
      return 0;
   }

   /**
    * <p>Return true/false if mirDataPackage is linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirDataPackage - MIRDataPackage to look for in
    * this MIRStoreModel.
    *
    * @return true/false if the MIRDataPackage is linked to this MIRStoreModel.
    */
   public final boolean containsDataPackage(MIRDataPackage mirDataPackage) {
      if (mirDataPackage != null && dataPackages != null) {
         return dataPackages.contains(mirDataPackage);
      }
      return false;
   }

   /**
    * <p>Get mirDataPackage in MIRStoreModel with given mirName.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirName - the name of the MIRDataPackage need to found in
    * this MIRStoreModel.
    *
    * @return the MIRDataPackage found in this MIRStoreModel with
    * the mirName.
    */
   public final MIRDataPackage getDataPackage(String mirName) {
      if (dataPackages != null) {
         return dataPackages.get(mirName);
      }
      return null;
   }

   /**
    * <p>Return the iterator of dataPackages set of MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return the iterator of set of MIRDataPackage linked to this MIRStoreModel.
    */
   public final Iterator<MIRDataPackage> getDataPackageIterator() {
      if (dataPackages != null) {
         return dataPackages.iterator();
      }
      return MIRObjectCollections.emptySet().iterator();
   }

   /**
    * <p>Remove the given mirDataPackage from MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirDataPackage - MIRDataPackage to be removed from this MIRStoreModel.
    *
    * @return true/false if the MIRDataPackage is removed successfully/unsuccessfully.
    */
   public final boolean removeDataPackage(MIRDataPackage mirDataPackage) {
      // A package that is not in this collection keeps its back-reference, and false is returned.
      if (mirDataPackage != null && dataPackages != null && dataPackages.remove(mirDataPackage)) {
         mirDataPackage.hasStoreModel = null;
         if (dataPackages.isEmpty()) {
            dataPackages = null;
         }
         return true;

      } else {
         return false;
      }
   }

   /**
    * <p>Clear dataPackages set of MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    */
   public final void removeDataPackages() {
      if (dataPackages != null) {
         Iterator<MIRDataPackage> it = dataPackages.iterator();
         while (it.hasNext()) {
            it.next().hasStoreModel = null;
         }
         // Back-references are cleared first, so no package still points here once the collection
         // is dropped.
         dataPackages = null;
      }
   }


   //
   //   DesignPackage/StoreModel
   //
   protected transient MIRObjectCollection<MIRDesignPackage> designPackages = null;

   protected MIRObjectCollection<MIRDesignPackage> getDesignPackageCollection() {
      // Design packages use the NAME type, matching the "Name" label in the collision message of
      // addDesignPackage.
      designPackages = MIRObjectCollections.get(designPackages, MIRSdkCollection.Type.NAME);
      return designPackages;
   }

   /**
    * <p>Return a set of DesignPackage linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return A set of MIRDesignPackage linked to this MIRStoreModel.
    */
   public SortedSet<MIRDesignPackage> getDesignPackages() {
      return MIRObjectCollections.sortedSet(designPackages);
   }

   /**
    * <p>Add mirDesignPackage to a set of DesignPackage of this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirDesignPackage - MIRDesignPackage to be added.
    */
   public final void addDesignPackage(MIRDesignPackage mirDesignPackage) {
      if (mirDesignPackage == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoreModel", "DesignPackage"));
      }
      if (mirDesignPackage._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoreModel", "DesignPackage"));
      }
      if (mirDesignPackage.hasStoreModel != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("DesignPackage", "StoreModel"));
      }
      if (designPackages != null) {
         if (designPackages.contains(mirDesignPackage)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreModel", "DesignPackage"));
         }
         // Unlike addDesignPackageUniqueName, a clash here throws and nothing is changed.
         if (!_allowName(designPackages, mirDesignPackage)) {
            throw new IllegalArgumentException(
                    MIRSDK.NAME_COLLISION.getMessage("StoreModel", getPath(), "DesignPackage", "Name", mirDesignPackage.getPath()));
         }
      }
      getDesignPackageCollection().add(mirDesignPackage);
      mirDesignPackage.hasStoreModel = this;
   }

   /**
    * <p>Add given mirDesignPackage to latest designPackages set of MIRStoreModel</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    *
    * @param mirDesignPackage - The MIRDesignPackage that will be added to designPackages set.
    * @return true/false if new name need to be reset to the MIRDesignPackage need to be added.
    */
   public final boolean addDesignPackageUniqueName(MIRDesignPackage mirDesignPackage) {
      return addDesignPackageUniqueName(mirDesignPackage, '/');
   }

   /**
    * <p>Add given mirDesignPackage to latest designPackages set of MIRStoreModel</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirDesignPackage - The MIRDesignPackage that will be added to designPackages set.
    * @param separator - The character that used to join two name elements.
    * @return true/false if new name need to be reset to the MIRDesignPackage need to be added.
    */
   public final boolean addDesignPackageUniqueName(MIRDesignPackage mirDesignPackage, char separator) {
      if (mirDesignPackage == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoreModel", "DesignPackage"));
      }
      if (mirDesignPackage._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoreModel", "DesignPackage"));
      }
      if (mirDesignPackage.hasStoreModel != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("DesignPackage", "StoreModel"));
      }
      boolean renamed = false;
      if (designPackages != null) {
         if (designPackages.contains(mirDesignPackage)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreModel", "DesignPackage"));
         }
         if (!_allowName(designPackages, mirDesignPackage)) {
            // The package enters the collection under its new name, so later lookups by the old
            // name do not find it.
            mirDesignPackage._rename(mirDesignPackage._setUniqueName(designPackages, separator));
            renamed = true;
         }
      }
      getDesignPackageCollection().add(mirDesignPackage);
      mirDesignPackage.hasStoreModel = this;
      return renamed;
   }

   /**
    * <p>Return the number of designPackages linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return the number of MIRDesignPackage..
    */
   public final int getDesignPackageCount() {
      if (designPackages != null) {
         return designPackages.size();
      }
      return 0;
   }

   /**
    * <p>Return true/false if mirDesignPackage is linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirDesignPackage - MIRDesignPackage to look for in
    * this MIRStoreModel.
    *
    * @return true/false if the MIRDesignPackage is linked to this MIRStoreModel.
    */
   public final boolean containsDesignPackage(MIRDesignPackage mirDesignPackage) {
      if (mirDesignPackage != null && designPackages != null) {
         return designPackages.contains(mirDesignPackage);
      }
      return false;
   }

   /**
    * <p>Get mirDesignPackage in MIRStoreModel with given mirName.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirName - the name of the MIRDesignPackage need to found in
    * this MIRStoreModel.
    *
    * @return the MIRDesignPackage found in this MIRStoreModel with
    * the mirName.
    */
   public final MIRDesignPackage getDesignPackage(String mirName) {
      if (designPackages != null) {
         return designPackages.get(mirName);
      }
      return null;
   }

   /**
    * <p>Return the iterator of designPackages set of MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return the iterator of set of MIRDesignPackage linked to this MIRStoreModel.
    */
   public final Iterator<MIRDesignPackage> getDesignPackageIterator() {
      if (designPackages != null) {
         return designPackages.iterator();
      }
      return MIRObjectCollections.emptySet().iterator();
   }

   /**
    * <p>Remove the given mirDesignPackage from MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirDesignPackage - MIRDesignPackage to be removed from this MIRStoreModel.
    *
    * @return true/false if the MIRDesignPackage is removed successfully/unsuccessfully.
    */
   public final boolean removeDesignPackage(MIRDesignPackage mirDesignPackage) {
      if (mirDesignPackage != null && designPackages != null && designPackages.remove(mirDesignPackage)) {
         mirDesignPackage.hasStoreModel = null;
         if (designPackages.isEmpty()) {
            designPackages = null;
         }
         return true;

      } else {
         return false;
      }
   }

   /**
    * <p>Clear designPackages set of MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    */
   public final void removeDesignPackages() {
      if (designPackages != null) {
         Iterator<MIRDesignPackage> it = designPackages.iterator();
         while (it.hasNext()) {
            it.next().hasStoreModel = null;
         }
         designPackages = null;
      }
   }


   //
   //   PhysicalTarget/StoreModel
   //
   protected transient MIRObjectCollection<MIRPhysicalTarget> physicalTargets = null;

   protected MIRObjectCollection<MIRPhysicalTarget> getPhysicalTargetCollection() {
      physicalTargets = MIRObjectCollections.get(physicalTargets, MIRSdkCollection.Type.NAME);
      return physicalTargets;
   }

   /**
    * <p>Return a set of PhysicalTarget linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return A set of MIRPhysicalTarget linked to this MIRStoreModel.
    */
   public SortedSet<MIRPhysicalTarget> getPhysicalTargets() {
      return MIRObjectCollections.sortedSet(physicalTargets);
   }

   /**
    * <p>Add mirPhysicalTarget to a set of PhysicalTarget of this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirPhysicalTarget - MIRPhysicalTarget to be added.
    */
   public final void addPhysicalTarget(MIRPhysicalTarget mirPhysicalTarget) {
      if (mirPhysicalTarget == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoreModel", "PhysicalTarget"));
      }
      if (mirPhysicalTarget._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoreModel", "PhysicalTarget"));
      }
      if (mirPhysicalTarget.hasStoreModel != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("PhysicalTarget", "StoreModel"));
      }
      if (physicalTargets != null) {
         if (physicalTargets.contains(mirPhysicalTarget)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreModel", "PhysicalTarget"));
         }
         // Physical targets are checked only against other targets of this model, not against
         // design packages that share the NAME type.
         if (!_allowName(physicalTargets, mirPhysicalTarget)) {
            throw new IllegalArgumentException(
                    MIRSDK.NAME_COLLISION.getMessage("StoreModel", getPath(), "PhysicalTarget", "Name", mirPhysicalTarget.getPath()));
         }
      }
      getPhysicalTargetCollection().add(mirPhysicalTarget);
      mirPhysicalTarget.hasStoreModel = this;
   }

   /**
    * <p>Add given mirPhysicalTarget to latest physicalTargets set of MIRStoreModel</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    *
    * @param mirPhysicalTarget - The MIRPhysicalTarget that will be added to physicalTargets set.
    * @return true/false if new name need to be reset to the MIRPhysicalTarget need to be added.
    */
   public final boolean addPhysicalTargetUniqueName(MIRPhysicalTarget mirPhysicalTarget) {
      return addPhysicalTargetUniqueName(mirPhysicalTarget, '/');
   }

   /**
    * <p>Add given mirPhysicalTarget to latest physicalTargets set of MIRStoreModel</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirPhysicalTarget - The MIRPhysicalTarget that will be added to physicalTargets set.
    * @param separator - The character that used to join two name elements.
    * @return true/false if new name need to be reset to the MIRPhysicalTarget need to be added.
    */
   public final boolean addPhysicalTargetUniqueName(MIRPhysicalTarget mirPhysicalTarget, char separator) {
      if (mirPhysicalTarget == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoreModel", "PhysicalTarget"));
      }
      if (mirPhysicalTarget._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoreModel", "PhysicalTarget"));
      }
      if (mirPhysicalTarget.hasStoreModel != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("PhysicalTarget", "StoreModel"));
      }
      boolean renamed = false;
      if (physicalTargets != null) {
         if (physicalTargets.contains(mirPhysicalTarget)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("StoreModel", "PhysicalTarget"));
         }
         if (!_allowName(physicalTargets, mirPhysicalTarget)) {
            mirPhysicalTarget._rename(mirPhysicalTarget._setUniqueName(physicalTargets, separator));
            renamed = true;
         }
      }
      getPhysicalTargetCollection().add(mirPhysicalTarget);
      mirPhysicalTarget.hasStoreModel = this;
      return renamed;
   }

   /**
    * <p>Return the number of physicalTargets linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return the number of MIRPhysicalTarget..
    */
   public final int getPhysicalTargetCount() {
      if (physicalTargets != null) {
         return physicalTargets.size();
      }
      return 0;
   }

   /**
    * <p>Return true/false if mirPhysicalTarget is linked to this MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirPhysicalTarget - MIRPhysicalTarget to look for in
    * this MIRStoreModel.
    *
    * @return true/false if the MIRPhysicalTarget is linked to this MIRStoreModel.
    */
   public final boolean containsPhysicalTarget(MIRPhysicalTarget mirPhysicalTarget) {
      if (mirPhysicalTarget != null && physicalTargets != null) {
         return physicalTargets.contains(mirPhysicalTarget);
      }
      return false;
   }

   /**
    * <p>Get mirPhysicalTarget in MIRStoreModel with given mirName.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirName - the name of the MIRPhysicalTarget need to found in
    * this MIRStoreModel.
    *
    * @return the MIRPhysicalTarget found in this MIRStoreModel with
    * the mirName.
    */
   public final MIRPhysicalTarget getPhysicalTarget(String mirName) {
      if (physicalTargets != null) {
         return physicalTargets.get(mirName);
      }
      return null;
   }

   /**
    * <p>Return the iterator of physicalTargets set of MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @return the iterator of set of MIRPhysicalTarget linked to this MIRStoreModel.
    */
   public final Iterator<MIRPhysicalTarget> getPhysicalTargetIterator() {
      if (physicalTargets != null) {
         return physicalTargets.iterator();
      }
      return MIRObjectCollections.emptySet().iterator();
   }

   /**
    * <p>Remove the given mirPhysicalTarget from MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    *
    * @param mirPhysicalTarget - MIRPhysicalTarget to be removed from this MIRStoreModel.
    *
    * @return true/false if the MIRPhysicalTarget is removed successfully/unsuccessfully.
    */
   public final boolean removePhysicalTarget(MIRPhysicalTarget mirPhysicalTarget) {
      if (mirPhysicalTarget != null && physicalTargets != null && physicalTargets.remove(mirPhysicalTarget)) {
         mirPhysicalTarget.hasStoreModel = null;
         if (physicalTargets.isEmpty()) {
            physicalTargets = null;
         }
         return true;

      } else {
         return false;
      }
   }

   /**
    * <p>Clear physicalTargets set of MIRStoreModel.</p>
    *
    * <p>Refer to Model for more information.</p>
    */
   public final void removePhysicalTargets() {
      if (physicalTargets != null) {
         Iterator<MIRPhysicalTarget> it = physicalTargets.iterator();
         while (it.hasNext()) {
            it.next().hasStoreModel = null;
         }
         physicalTargets = null;
      }
   }

   //
   // Meta-data
   //
   private static MIRMetaClass metaClass = staticGetMetaClass();

   /**
    * <p>Return static meta-data of class MIRStoreModel.</p>
    */
   public static MIRMetaClass staticGetMetaClass() {
      // The static field initializer calls this method while the field is still null, so the
      // meta-class is built once and the initializer stores that same object. Later calls return
      // it.
      if (metaClass == null) {
         // The parent meta-class is fetched first, so the inherited meta-data exists before this
         // class's attribute and links are attached.
         metaClass = new MIRMetaClass(MIRModel.staticGetMetaClass(), MIRElementType.STORE_MODEL, "StoreModel", false);
         // The default (byte) 0 must match the initial value of aStoreType.
         new MIRMetaAttribute(metaClass, MIRAttributeType.STORE_MODEL__STORE_TYPE, "StoreType", "java.lang.Byte", MIRStoreType.class, new Byte((byte) 0));
         // Each link registered here corresponds to one of the collection sections above.
         new MIRMetaLink(metaClass, (short) 178, "BusinessRule", false, (byte) 3, MIRElementType.BUSINESS_RULE, (short) 33);
         new MIRMetaLink(metaClass, (short) 787, "DataPackage", false, (byte) 3, MIRElementType.DATA_PACKAGE, (short) 788);
         new MIRMetaLink(metaClass, (short) 785, "DesignPackage", false, (byte) 3, MIRElementType.DESIGN_PACKAGE, (short) 786);
         new MIRMetaLink(metaClass, (short) 174, "PhysicalTarget", false, (byte) 3, MIRElementType.PHYSICAL_TARGET, (short) 209);
      }
      return metaClass;
   }

   /**
    * <p>Returns the meta-data of this MIR_Object.</p>
    */
   public MIRMetaClass getMetaClass() {
      // Every instance shares the single static meta-class.
      return staticGetMetaClass();
   }
}
