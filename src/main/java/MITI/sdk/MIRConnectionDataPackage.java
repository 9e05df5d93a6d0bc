/*
 * Abstract data package that owns a lazily created collection of classifiers, each of which points
 * back to at most one such package. Adding sets the classifier's back-reference and removing
 * clears it. The collection is reset to null whenever it becomes empty, so every reader treats
 * null as empty.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public abstract class MIRConnectionDataPackage
  extends MIRDataPackage
{
  // Type
  public short getElementType()
  {
    return MIRElementType.CONNECTION_DATA_PACKAGE;
  }

  // ElementLink: ConnectionDataPackage
  protected transient MIRObjectCollection<MIRClassifier> classifiers = null;

  protected MIRObjectCollection<MIRClassifier> getClassifierCollection()
  {
    // The collection is created through MIRObjectCollections only when something is added, and the
    // result is stored back into the field.
    classifiers = MIRObjectCollections.get(classifiers, MIRSdkCollection.Type.OBJECT);
    return(classifiers);
  }

  public SortedSet<MIRClassifier> getClassifiers()
  {
    // This reads the field directly, so it does not create the collection and is called with null
    // when the package is empty.
    return(MIRObjectCollections.sortedSet(classifiers));
  }

  public final void addClassifier(MIRClassifier part)
  {
    if(part == null)
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionDataPackage", "Classifier")));
    if(part._equals(this))
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionDataPackage", "Classifier")));
    // A classifier already owned by any package, including this one, is rejected with "already
    // linked" before the "twice" check is reached.
    if(part.hasConnectionDataPackage != null)
      throw(new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Classifier", "ConnectionDataPackage")));
    if(classifiers != null && classifiers.contains(part))
      throw(new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionDataPackage", "Classifier")));
				
    // The collection entry and the classifier's back-reference are set together; removeClassifier
    // and removeClassifiers clear both.
    getClassifierCollection().add(part);
    part.hasConnectionDataPackage = this;
  }

  public final int getClassifierCount()
  {
    if(classifiers != null)
      return(classifiers.size());
    else
      return(0);
  }

  public final boolean containsClassifier(MIRClassifier part)
  {
    if(part != null && classifiers != null)
      return(classifiers.contains(part));
    else
      return(false);
  }

  public final MIRClassifier getClassifier(String name)
  {
    if(classifiers != null)
      return(classifiers.get(name));
    else
      return(null);
  }

  public final Iterator<MIRClassifier> getClassifierIterator()
  {
    // With no collection, an iterator over an empty set is returned instead of null.
    if(classifiers != null)
      return(classifiers.iterator());
    else
      return(MIRObjectCollections.<MIRClassifier>emptySet().iterator());
  }

  public final boolean removeClassifier(MIRClassifier part)
  {
    // The back-reference is cleared only when the collection actually held the part, so a part
    // owned by another package is left alone.
    if(part != null && classifiers != null && classifiers.remove(part))
    {
      part.hasConnectionDataPackage = null;
      // The emptied collection is dropped to keep null as the empty state.
      if(classifiers.isEmpty())
        classifiers = null;
      return(true);
    }
    else
      return(false);
  }

  public final void removeClassifiers()
  {
    if(classifiers != null)
    {
      // Each classifier's back-reference is cleared first, then the whole collection is discarded
      // at once instead of removing entries one by one.
      for(Iterator i = classifiers.iterator(); i.hasNext(); )
      {
        MIRClassifier child = (MIRClassifier)i.next();
        child.hasConnectionDataPackage = null;
      }
      classifiers = null;
    }
  }

  // Metaclass information
  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass()
  {
    if(metaClass == null)
    {
      // This is built once under the data package meta class, with a single Classifier link entry.
      metaClass = new MIRMetaClass(MIRDataPackage.staticGetMetaClass(), MIRElementType.CONNECTION_DATA_PACKAGE, "ConnectionDataPackage", true);
                new MIRMetaLink(metaClass, (short)633, "Classifier", false, (byte)1, MIRElementType.CLASSIFIER, (short)634);
    }
    return(metaClass);
  }

  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }
}
