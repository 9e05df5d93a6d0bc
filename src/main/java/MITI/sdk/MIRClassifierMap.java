/*
 * Models a classifier map as an element that carries one Operation string and links to
 * classifiers, an operation, a DI model, an expression, a transformation, feature maps and used
 * parameters. Each link runs both ways: every add method validates its argument, then writes this
 * side and the peer's matching field or collection, and each remove method clears both sides.
 * Multi-valued links live in collections that stay null while empty, so readers test for null
 * before use. getParent picks the first non-null of four owner links, and the static metaclass
 * describes the same attribute and links for reflective access.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public class MIRClassifierMap extends MIRElement
{
   public MIRClassifierMap()
   {
   }

   /**
    * Copies through setFrom, so the new map gets whatever super.setFrom copies plus the Operation
    * string; no link field declared in this class is copied, so the copy starts unattached.
    */
   public MIRClassifierMap(MIRClassifierMap source)
   {
      setFrom(source);
   }

   /**
    * Goes through the copy constructor, so a clone has none of the links declared in this class
    * and the caller must wire it up again.
    */
   public Object clone()
   {
      return new MIRClassifierMap(this);
   }

   public short getElementType()
   {
      return MIRElementType.CLASSIFIER_MAP;
   }

   /**
    * Accepts any MIR_Object: the superclass part is always copied, while Operation is copied only
    * when the source is itself a classifier map, so a source of another element type leaves the
    * current Operation unchanged.
    */
   public void setFrom(MIR_Object source)
   {
      super.setFrom(source);
      // Guards the downcast on the next line, so a source of a different element type is never
      // cast.
      if (source.isInstanceOf(MIRElementType.CLASSIFIER_MAP))
      {
         MIRClassifierMap classifierMap = (MIRClassifierMap)source;
         setOperation(classifierMap.getOperation());
      }
   }

   /**
    * Returns the first non-null of Classifier, DatabaseOperation, DiModel and Transformation, in
    * that order, before falling back to the superclass; e.g. a map linked to both a DI model and a
    * transformation reports the DI model. DestinationClassifier and Expression are never
    * consulted.
    */
   public MIRObject getParent()
   {
      if (hasClassifier != null)
         return hasClassifier;
      if (hasDatabaseOperation != null)
         return hasDatabaseOperation;
      if (hasDiModel != null)
         return hasDiModel;
      if (hasTransformation != null)
         return hasTransformation;
      return super.getParent();
   }

   /**
    * Counts every set owner link rather than stopping at the first, so a map attached to both a
    * database operation and a transformation yields 2 plus the superclass count, while getParent
    * still returns only the operation.
    */
   public int getParentCount()
   {
      return (hasClassifier != null ? 1 : 0) + (hasDatabaseOperation != null ? 1 : 0) + (hasDiModel != null ? 1 : 0) + (hasTransformation != null ? 1 : 0) + super.getParentCount();
   }


   /**
    * Never null, since setOperation maps null to the empty string. Like the other link fields it
    * is transient, so default Java serialization skips it.
    */
   protected transient String aOperation = "";

   /**
    * Declared final, so no subclass can drop the null mapping; getOperation therefore never
    * returns null, including after setFrom.
    */
   public final void setOperation(String value)
   {
      if (value == null)
         aOperation = "";
      else
         aOperation = value;
   }

   public final String getOperation()
   {
      return aOperation;
   }


   /**
    * One-to-one owner link: while set, the classifier's hasClassifierMap points back to this map.
    */
   protected transient MIRClassifier hasClassifier = null;

   /**
    * Checks run in a fixed order: null, self, this map already linked, then the classifier already
    * linked elsewhere; both pointers are written only after all pass, so a failed call changes
    * neither side.
    */
   public final void addClassifier(MIRClassifier classifier)
   {
      if (classifier == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "Classifier"));
      if (classifier._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "Classifier"));
      // The same classifier again reports CANNOT_ADD_TWICE and any other classifier reports
      // ALREADY_LINKED; replacing a classifier needs removeClassifier first.
      if (hasClassifier != null)
      {
         if (hasClassifier._equals(classifier))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "Classifier"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "Classifier"));
      }
      // Keeps the link one-to-one from the peer's side too: a classifier already owned by another
      // map must be detached from it before it can join this one.
      if (classifier.hasClassifierMap != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Classifier", "ClassifierMap"));
      // Both pointers are set together; setting only one would leave getParent and the
      // classifier's view of the link out of step.
      hasClassifier = classifier;
      classifier.hasClassifierMap = this;
   }

   public final MIRClassifier getClassifier()
   {
      return hasClassifier;
   }

   /**
    * Returns false when no classifier is linked; otherwise clears the classifier's back pointer
    * and then this side.
    */
   public final boolean removeClassifier()
   {
      boolean removed = false;
      if (hasClassifier != null)
      {
         hasClassifier.hasClassifierMap = null;
         hasClassifier = null;
         removed = true;
      }
      return removed;
   }


   /**
    * Many-to-many with the classifier's controlOfClassifierMaps; null stands for empty, and
    * removal resets the field to null once the last entry goes.
    */
   protected transient MIRObjectCollection<MIRClassifier> controlClassifiers = null;

   /**
    * Stores whatever MIRObjectCollections.get returns back in the field, so adds work on the same
    * collection the other accessors read. OBJECT is the kind used for every collection here except
    * used parameters.
    */
   protected MIRObjectCollection<MIRClassifier> getControlClassifierCollection()
   {
      controlClassifiers = MIRObjectCollections.get(controlClassifiers, MIRSdkCollection.Type.OBJECT);
      return controlClassifiers;
   }

   public SortedSet<MIRClassifier> getControlClassifiers()
   {
      return MIRObjectCollections.sortedSet(controlClassifiers);
   }

   /**
    * Duplicates are refused on this side only; the classifier's mirror collection then gains this
    * map unconditionally, so the two collections mirror each other only while every change goes
    * through these methods.
    */
   public final void addControlClassifier(MIRClassifier classifier)
   {
      if (classifier == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "ControlClassifier"));
      if (classifier._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "ControlClassifier"));
      // Reads the field directly rather than through the collection getter, because the field may
      // still be null here.
      if ((controlClassifiers != null) && controlClassifiers.contains(classifier))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "ControlClassifier"));
      getControlClassifierCollection().add(classifier);
      // The peer is filled through its own collection getter, in the same way this class fills its
      // own collections.
      classifier.getControlOfClassifierMapCollection().add(this);
   }

   /**
    * Zero both when nothing was ever added and when everything was removed, since both states
    * leave the field null.
    */
   public final int getControlClassifierCount()
   {
      if (controlClassifiers != null)
         return controlClassifiers.size();
      return 0;
   }

   /**
    * Returns false for a null argument or a missing collection without calling contains.
    */
   public final boolean containsControlClassifier(MIRClassifier classifier)
   {
      if ((classifier == null) || (controlClassifiers == null))
         return false;
      return controlClassifiers.contains(classifier);
   }

   /**
    * Looks up by id string; returns null both when there is no collection and when the id is
    * absent.
    */
   public final MIRClassifier getControlClassifier(String id)
   {
      if (controlClassifiers != null)
         return controlClassifiers.get(id);
      return null;
   }

   /**
    * Never returns null: an empty iterator stands in when there is no collection, so callers can
    * loop without a null check.
    */
   public final Iterator<MIRClassifier> getControlClassifierIterator()
   {
      if (controlClassifiers != null)
         return controlClassifiers.iterator();
      return MIRObjectCollections.<MIRClassifier>emptySet().iterator();
   }

   /**
    * Returns true only if the classifier was in this map's collection; the classifier's mirror
    * collection then drops this map too, and each side is reset to null when it becomes empty.
    */
   public final boolean removeControlClassifier(MIRClassifier classifier)
   {
      boolean removed = false;
      if ((classifier != null) && (controlClassifiers != null) && controlClassifiers.remove(classifier))
      {
         classifier.controlOfClassifierMaps.remove(this);
         // Keeps the same null-means-empty rule on the classifier side.
         if (classifier.controlOfClassifierMaps.isEmpty())
            classifier.controlOfClassifierMaps = null;
         if (controlClassifiers.isEmpty())
            controlClassifiers = null;
         removed = true;
      }
      return removed;
   }

   /**
    * Unlinks every control classifier: each mirror collection loses this map and is nulled if
    * emptied, then this side is dropped whole, so nothing is removed from the collection being
    * iterated.
    */
   public final void removeControlClassifiers()
   {
      if (controlClassifiers != null)
      {
         Iterator iterator = controlClassifiers.iterator();
         while (iterator.hasNext())
         {
            MIRClassifier classifier = (MIRClassifier)iterator.next();
            classifier.controlOfClassifierMaps.remove(this);
            if (classifier.controlOfClassifierMaps.isEmpty())
               classifier.controlOfClassifierMaps = null;
         }
         controlClassifiers = null;
      }
   }


   /**
    * Many-to-one owner link: this map holds one operation, while the operation keeps all its maps
    * in its classifierMaps collection. getParent checks it second.
    */
   protected transient MIROperation hasDatabaseOperation = null;

   /**
    * Unlike addClassifier there is no check on the operation side, since an operation may hold
    * many maps; only this map's single slot is guarded.
    */
   public final void addDatabaseOperation(MIROperation operation)
   {
      if (operation == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "DatabaseOperation"));
      if (operation._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "DatabaseOperation"));
      if (hasDatabaseOperation != null)
      {
         if (hasDatabaseOperation._equals(operation))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "DatabaseOperation"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "DatabaseOperation"));
      }
      hasDatabaseOperation = operation;
      // Adds through the operation's collection getter, while removeDatabaseOperation later reads
      // the classifierMaps field directly.
      operation.getClassifierMapCollection().add(this);
   }

   public final MIROperation getDatabaseOperation()
   {
      return hasDatabaseOperation;
   }

   /**
    * Removes this map from the operation's classifierMaps and nulls that collection when it
    * empties, then clears this side; returns false if no operation was linked.
    */
   public final boolean removeDatabaseOperation()
   {
      boolean removed = false;
      if (hasDatabaseOperation != null)
      {
         hasDatabaseOperation.classifierMaps.remove(this);
         if (hasDatabaseOperation.classifierMaps.isEmpty())
            hasDatabaseOperation.classifierMaps = null;
         hasDatabaseOperation = null;
         removed = true;
      }
      return removed;
   }


   /**
    * Many-to-one, mirrored in the classifier's destinationOfClassifierMaps; it is not an owner
    * link, so getParent ignores it.
    */
   protected transient MIRClassifier hasDestinationClassifier = null;

   /**
    * Checks only this slot, so the same classifier may also be this map's Classifier, a source or
    * a control classifier; none of these links are checked against each other.
    */
   public final void addDestinationClassifier(MIRClassifier classifier)
   {
      if (classifier == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "DestinationClassifier"));
      if (classifier._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "DestinationClassifier"));
      if (hasDestinationClassifier != null)
      {
         if (hasDestinationClassifier._equals(classifier))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "DestinationClassifier"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "DestinationClassifier"));
      }
      hasDestinationClassifier = classifier;
      classifier.getDestinationOfClassifierMapCollection().add(this);
   }

   public final MIRClassifier getDestinationClassifier()
   {
      return hasDestinationClassifier;
   }

   /**
    * Same unlinking order as removeDatabaseOperation, applied to the classifier's
    * destinationOfClassifierMaps.
    */
   public final boolean removeDestinationClassifier()
   {
      boolean removed = false;
      if (hasDestinationClassifier != null)
      {
         hasDestinationClassifier.destinationOfClassifierMaps.remove(this);
         if (hasDestinationClassifier.destinationOfClassifierMaps.isEmpty())
            hasDestinationClassifier.destinationOfClassifierMaps = null;
         hasDestinationClassifier = null;
         removed = true;
      }
      return removed;
   }


   /**
    * Many-to-one owner link mirrored in the DI model's classifierMaps; getParent prefers
    * Classifier and DatabaseOperation over it.
    */
   protected transient MIRDiModel hasDiModel = null;

   /**
    * Only this map's slot is guarded; one DI model may hold any number of maps.
    */
   public final void addDiModel(MIRDiModel diModel)
   {
      if (diModel == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "DiModel"));
      if (diModel._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "DiModel"));
      if (hasDiModel != null)
      {
         if (hasDiModel._equals(diModel))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "DiModel"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "DiModel"));
      }
      hasDiModel = diModel;
      diModel.getClassifierMapCollection().add(this);
   }

   public final MIRDiModel getDiModel()
   {
      return hasDiModel;
   }

   /**
    * Returns false if no DI model was linked; otherwise detaches from both sides and nulls the
    * model's collection when it empties.
    */
   public final boolean removeDiModel()
   {
      boolean removed = false;
      if (hasDiModel != null)
      {
         hasDiModel.classifierMaps.remove(this);
         if (hasDiModel.classifierMaps.isEmpty())
            hasDiModel.classifierMaps = null;
         hasDiModel = null;
         removed = true;
      }
      return removed;
   }


   /**
    * One-to-one like Classifier: the expression's hasClassifierMap points back to this map.
    * getParent never consults it.
    */
   protected transient MIRExpression hasExpression = null;

   public final void addExpression(MIRExpression expression)
   {
      if (expression == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "Expression"));
      if (expression._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "Expression"));
      if (hasExpression != null)
      {
         if (hasExpression._equals(expression))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "Expression"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "Expression"));
      }
      // Rejects an expression already attached to another map, so an expression belongs to at most
      // one map at a time.
      if (expression.hasClassifierMap != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Expression", "ClassifierMap"));
      hasExpression = expression;
      expression.hasClassifierMap = this;
   }

   public final MIRExpression getExpression()
   {
      return hasExpression;
   }

   public final boolean removeExpression()
   {
      boolean removed = false;
      if (hasExpression != null)
      {
         hasExpression.hasClassifierMap = null;
         hasExpression = null;
         removed = true;
      }
      return removed;
   }


   /**
    * One-to-many: every feature map in it has hasClassifierMap set to this map.
    */
   protected transient MIRObjectCollection<MIRFeatureMap> featureMaps = null;

   protected MIRObjectCollection<MIRFeatureMap> getFeatureMapCollection()
   {
      featureMaps = MIRObjectCollections.get(featureMaps, MIRSdkCollection.Type.OBJECT);
      return featureMaps;
   }

   public SortedSet<MIRFeatureMap> getFeatureMaps()
   {
      return MIRObjectCollections.sortedSet(featureMaps);
   }

   /**
    * The back-pointer check comes before the membership test, so re-adding a feature map already
    * held here fails with ALREADY_LINKED rather than CANNOT_ADD_TWICE.
    */
   public final void addFeatureMap(MIRFeatureMap featureMap)
   {
      if (featureMap == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "FeatureMap"));
      if (featureMap._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "FeatureMap"));
      if (featureMap.hasClassifierMap != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FeatureMap", "ClassifierMap"));
      if ((featureMaps != null) && featureMaps.contains(featureMap))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "FeatureMap"));
      getFeatureMapCollection().add(featureMap);
      // The back pointer is set only after the collection add succeeds.
      featureMap.hasClassifierMap = this;
   }

   public final int getFeatureMapCount()
   {
      if (featureMaps != null)
         return featureMaps.size();
      return 0;
   }

   public final boolean containsFeatureMap(MIRFeatureMap featureMap)
   {
      if ((featureMap == null) || (featureMaps == null))
         return false;
      return featureMaps.contains(featureMap);
   }

   public final MIRFeatureMap getFeatureMap(String id)
   {
      if (featureMaps != null)
         return featureMaps.get(id);
      return null;
   }

   public final Iterator<MIRFeatureMap> getFeatureMapIterator()
   {
      if (featureMaps != null)
         return featureMaps.iterator();
      return MIRObjectCollections.<MIRFeatureMap>emptySet().iterator();
   }

   /**
    * Copies the values into a new list and sorts it with MIRFeatureMap.ByPosition, so the stored
    * collection keeps its own order and the list is separate from it. With no feature maps,
    * MIRObjectCollections.emptyList is returned instead.
    */
   public final List<MIRFeatureMap> getFeatureMapByPosition()
   {
      if (featureMaps != null)
      {
         List<MIRFeatureMap> list = new ArrayList<MIRFeatureMap>();
         list.addAll(featureMaps.values());
         MIRObjectCollections.sort(list, MIRFeatureMap.ByPosition);
         return list;
      }
      return MIRObjectCollections.emptyList();
   }

   /**
    * Returns true only when the feature map was present; its back pointer is cleared and the
    * collection is nulled when it empties.
    */
   public final boolean removeFeatureMap(MIRFeatureMap featureMap)
   {
      boolean removed = false;
      if ((featureMap != null) && (featureMaps != null) && featureMaps.remove(featureMap))
      {
         featureMap.hasClassifierMap = null;
         if (featureMaps.isEmpty())
            featureMaps = null;
         removed = true;
      }
      return removed;
   }

   /**
    * Clears every back pointer, then drops the collection in one step rather than removing entries
    * during iteration.
    */
   public final void removeFeatureMaps()
   {
      if (featureMaps != null)
      {
         Iterator iterator = featureMaps.iterator();
         while (iterator.hasNext())
            ((MIRFeatureMap)iterator.next()).hasClassifierMap = null;
         featureMaps = null;
      }
   }


   /**
    * Many-to-many with the classifier's sourceOfClassifierMaps, kept by the same rules as
    * controlClassifiers.
    */
   protected transient MIRObjectCollection<MIRClassifier> sourceClassifiers = null;

   protected MIRObjectCollection<MIRClassifier> getSourceClassifierCollection()
   {
      sourceClassifiers = MIRObjectCollections.get(sourceClassifiers, MIRSdkCollection.Type.OBJECT);
      return sourceClassifiers;
   }

   public SortedSet<MIRClassifier> getSourceClassifiers()
   {
      return MIRObjectCollections.sortedSet(sourceClassifiers);
   }

   /**
    * Same flow as addControlClassifier: duplicates are refused on this side only, then both
    * collections gain an entry.
    */
   public final void addSourceClassifier(MIRClassifier classifier)
   {
      if (classifier == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "SourceClassifier"));
      if (classifier._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "SourceClassifier"));
      if ((sourceClassifiers != null) && sourceClassifiers.contains(classifier))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "SourceClassifier"));
      getSourceClassifierCollection().add(classifier);
      classifier.getSourceOfClassifierMapCollection().add(this);
   }

   public final int getSourceClassifierCount()
   {
      if (sourceClassifiers != null)
         return sourceClassifiers.size();
      return 0;
   }

   public final boolean containsSourceClassifier(MIRClassifier classifier)
   {
      if ((classifier == null) || (sourceClassifiers == null))
         return false;
      return sourceClassifiers.contains(classifier);
   }

   public final MIRClassifier getSourceClassifier(String id)
   {
      if (sourceClassifiers != null)
         return sourceClassifiers.get(id);
      return null;
   }

   public final Iterator<MIRClassifier> getSourceClassifierIterator()
   {
      if (sourceClassifiers != null)
         return sourceClassifiers.iterator();
      return MIRObjectCollections.<MIRClassifier>emptySet().iterator();
   }

   /**
    * Mirrors removeControlClassifier, using sourceOfClassifierMaps on the classifier side.
    */
   public final boolean removeSourceClassifier(MIRClassifier classifier)
   {
      boolean removed = false;
      if ((classifier != null) && (sourceClassifiers != null) && sourceClassifiers.remove(classifier))
      {
         classifier.sourceOfClassifierMaps.remove(this);
         if (classifier.sourceOfClassifierMaps.isEmpty())
            classifier.sourceOfClassifierMaps = null;
         if (sourceClassifiers.isEmpty())
            sourceClassifiers = null;
         removed = true;
      }
      return removed;
   }

   /**
    * Mirrors removeControlClassifiers: each peer is unlinked first, then this collection is
    * dropped whole.
    */
   public final void removeSourceClassifiers()
   {
      if (sourceClassifiers != null)
      {
         Iterator iterator = sourceClassifiers.iterator();
         while (iterator.hasNext())
         {
            MIRClassifier classifier = (MIRClassifier)iterator.next();
            classifier.sourceOfClassifierMaps.remove(this);
            if (classifier.sourceOfClassifierMaps.isEmpty())
               classifier.sourceOfClassifierMaps = null;
         }
         sourceClassifiers = null;
      }
   }


   /**
    * Many-to-one owner link mirrored in the transformation's classifierMaps; it is the last of the
    * four links getParent checks.
    */
   protected transient MIRTransformation hasTransformation = null;

   public final void addTransformation(MIRTransformation transformation)
   {
      if (transformation == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "Transformation"));
      if (transformation._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "Transformation"));
      if (hasTransformation != null)
      {
         if (hasTransformation._equals(transformation))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "Transformation"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "Transformation"));
      }
      hasTransformation = transformation;
      // No peer-side check, since a transformation may hold many maps.
      transformation.getClassifierMapCollection().add(this);
   }

   public final MIRTransformation getTransformation()
   {
      return hasTransformation;
   }

   public final boolean removeTransformation()
   {
      boolean removed = false;
      if (hasTransformation != null)
      {
         hasTransformation.classifierMaps.remove(this);
         if (hasTransformation.classifierMaps.isEmpty())
            hasTransformation.classifierMaps = null;
         hasTransformation = null;
         removed = true;
      }
      return removed;
   }


   /**
    * One-to-many collection of used parameters, each pointing back through hasClassifierMap.
    */
   protected transient MIRObjectCollection<MIRUsedParameter> usedParameters = null;

   protected MIRObjectCollection<MIRUsedParameter> getUsedParameterCollection()
   {
      // NAME kind, unlike the OBJECT collections above; this pairs with the name collision checks
      // in both add methods.
      usedParameters = MIRObjectCollections.get(usedParameters, MIRSdkCollection.Type.NAME);
      return usedParameters;
   }

   public SortedSet<MIRUsedParameter> getUsedParameters()
   {
      return MIRObjectCollections.sortedSet(usedParameters);
   }

   /**
    * Checks run in order: null, self, parameter owned elsewhere, then, only if a collection
    * exists, duplicate entry and name collision, so the first parameter added is accepted under
    * any name.
    */
   public final void addUsedParameter(MIRUsedParameter parameter)
   {
      if (parameter == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "UsedParameter"));
      if (parameter._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "UsedParameter"));
      if (parameter.hasClassifierMap != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "ClassifierMap"));
      if (usedParameters != null)
      {
         if (usedParameters.contains(parameter))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "UsedParameter"));
         // On a collision the error carries this map's path and the parameter's path;
         // addUsedParameterUniqueName renames instead of failing.
         if (!_allowName(usedParameters, parameter))
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ClassifierMap", getPath(), "UsedParameter", "Name", parameter.getPath()));
      }
      getUsedParameterCollection().add(parameter);
      parameter.hasClassifierMap = this;
   }

   /**
    * Passes '/' as the separator to the unique-name logic.
    */
   public final boolean addUsedParameterUniqueName(MIRUsedParameter parameter)
   {
      return addUsedParameterUniqueName(parameter, '/');
   }

   /**
    * Same checks as addUsedParameter, except that a name collision renames the parameter instead
    * of throwing; returns true only when a rename happened.
    */
   public final boolean addUsedParameterUniqueName(MIRUsedParameter parameter, char separator)
   {
      if (parameter == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ClassifierMap", "UsedParameter"));
      if (parameter._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ClassifierMap", "UsedParameter"));
      if (parameter.hasClassifierMap != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("UsedParameter", "ClassifierMap"));
      boolean renamed = false;
      if (usedParameters != null)
      {
         if (usedParameters.contains(parameter))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ClassifierMap", "UsedParameter"));
         if (!_allowName(usedParameters, parameter))
         {
            // _setUniqueName receives the collection and separator and returns the new name, which
            // _rename applies before the add, so the parameter enters the collection under its new
            // name.
            String newName = parameter._setUniqueName(usedParameters, separator);
            parameter._rename(newName);
            renamed = true;
         }
      }
      getUsedParameterCollection().add(parameter);
      parameter.hasClassifierMap = this;
      return renamed;
   }

   public final int getUsedParameterCount()
   {
      if (usedParameters != null)
         return usedParameters.size();
      return 0;
   }

   public final boolean containsUsedParameter(MIRUsedParameter parameter)
   {
      if ((parameter == null) || (usedParameters == null))
         return false;
      return usedParameters.contains(parameter);
   }

   public final MIRUsedParameter getUsedParameter(String id)
   {
      if (usedParameters != null)
         return usedParameters.get(id);
      return null;
   }

   public final Iterator<MIRUsedParameter> getUsedParameterIterator()
   {
      if (usedParameters != null)
         return usedParameters.iterator();
      return MIRObjectCollections.<MIRUsedParameter>emptySet().iterator();
   }

   /**
    * Returns true only when the parameter was present; its back pointer is cleared and the
    * collection is nulled when it empties.
    */
   public final boolean removeUsedParameter(MIRUsedParameter parameter)
   {
      boolean removed = false;
      if ((parameter != null) && (usedParameters != null) && usedParameters.remove(parameter))
      {
         parameter.hasClassifierMap = null;
         if (usedParameters.isEmpty())
            usedParameters = null;
         removed = true;
      }
      return removed;
   }

   /**
    * Clears every back pointer, then drops the collection in one step.
    */
   public final void removeUsedParameters()
   {
      if (usedParameters != null)
      {
         Iterator iterator = usedParameters.iterator();
         while (iterator.hasNext())
            ((MIRUsedParameter)iterator.next()).hasClassifierMap = null;
         usedParameters = null;
      }
   }


   /**
    * Filled during class initialization by calling staticGetMetaClass, which finds the field still
    * null and builds the metaclass.
    */
   private static MIRMetaClass metaClass = staticGetMetaClass();

   /**
    * Builds the metaclass once, extending MIRElement's metaclass and registering the Operation
    * attribute plus one MIRMetaLink per link of this class, ten in all and in alphabetical order
    * by name; later calls return the cached instance.
    */
   public static MIRMetaClass staticGetMetaClass()
   {
      if (metaClass == null)
      {
         metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.CLASSIFIER_MAP, "ClassifierMap", false);
         new MIRMetaAttribute(metaClass, MIRAttributeType.CLASSIFIER_MAP__OPERATION, "Operation", "java.lang.String", null, "");
         // The boolean argument is true for exactly the six links held in a single field here and
         // false for the four held in collections.
         new MIRMetaLink(metaClass, (short)544, "Classifier", true, (byte)2, MIRElementType.CLASSIFIER, (short)543);
         new MIRMetaLink(metaClass, (short)545, "ControlClassifier", false, (byte)0, MIRElementType.CLASSIFIER, (short)546);
         new MIRMetaLink(metaClass, (short)1103, "DatabaseOperation", true, (byte)2, MIRElementType.OPERATION, (short)1109);
         new MIRMetaLink(metaClass, (short)71, "DestinationClassifier", true, (byte)0, MIRElementType.CLASSIFIER, (short)64);
         new MIRMetaLink(metaClass, (short)542, "DiModel", true, (byte)2, MIRElementType.DI_MODEL, (short)541);
         new MIRMetaLink(metaClass, (short)270, "Expression", true, (byte)3, MIRElementType.EXPRESSION, (short)287);
         new MIRMetaLink(metaClass, (short)68, "FeatureMap", false, (byte)3, MIRElementType.FEATURE_MAP, (short)117);
         new MIRMetaLink(metaClass, (short)70, "SourceClassifier", false, (byte)0, MIRElementType.CLASSIFIER, (short)63);
         new MIRMetaLink(metaClass, (short)69, "Transformation", true, (byte)2, MIRElementType.TRANSFORMATION, (short)236);
         new MIRMetaLink(metaClass, (short)796, "UsedParameter", false, (byte)3, MIRElementType.USED_PARAMETER, (short)795);
      }
      return metaClass;
   }

   /**
    * Every instance reports the same shared static metaclass.
    */
   public MIRMetaClass getMetaClass()
   {
      return staticGetMetaClass();
   }

   /**
    * Before the superclass renames this map, each peer collection that holds it is told the new
    * name: control and source classifiers, database operation, destination classifier, DI model
    * and transformation. Classifier and Expression peers keep this map in a plain field rather
    * than a collection, so they are skipped.
    */
   protected void _rename(String newName)
   {
      if (controlClassifiers != null)
      {
         for (MIRClassifier classifier : controlClassifiers)
            classifier.controlOfClassifierMaps.rename(this, newName);
      }
      if (hasDatabaseOperation != null)
         hasDatabaseOperation.classifierMaps.rename(this, newName);
      if (hasDestinationClassifier != null)
         hasDestinationClassifier.destinationOfClassifierMaps.rename(this, newName);
      if (hasDiModel != null)
         hasDiModel.classifierMaps.rename(this, newName);
      if (sourceClassifiers != null)
      {
         for (MIRClassifier classifier : sourceClassifiers)
            classifier.sourceOfClassifierMaps.rename(this, newName);
      }
      if (hasTransformation != null)
         hasTransformation.classifierMaps.rename(this, newName);
      // The superclass rename runs last, after every peer collection has been updated.
      super._rename(newName);
   }
}
