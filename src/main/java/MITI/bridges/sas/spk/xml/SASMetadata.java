/*
 * Holds every parsed metadata object in one map keyed by id, together with a table that maps
 * metadata tag names to Root subclasses. CreateObject resolves an element's Id, or its ObjRef when
 * Id is empty. It returns the object already stored under that id or instantiates the configured
 * class, so a reference and a definition with the same id share one instance. getObjects filters
 * the map by class, and computeStatistics uses it to log a count per configured type.
 */
package MITI.bridges.sas.spk.xml;

import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.sas.spk.Common.ClassifierMap;
import MITI.bridges.sas.spk.Common.Column;
import MITI.bridges.sas.spk.Common.CustomAssociation;
import MITI.bridges.sas.spk.Common.DatabaseSchema;
import MITI.bridges.sas.spk.Common.Directory;
import MITI.bridges.sas.spk.Common.FeatureMap;
import MITI.bridges.sas.spk.Common.Job;
import MITI.bridges.sas.spk.Common.MiningResult;
import MITI.bridges.sas.spk.Common.PhysicalTable;
import MITI.bridges.sas.spk.Common.PrimaryType;
import MITI.bridges.sas.spk.Common.ResponsibleParty;
import MITI.bridges.sas.spk.Common.Root;
import MITI.bridges.sas.spk.Common.SASClientConnection;
import MITI.bridges.sas.spk.Common.SASLibrary;
import MITI.bridges.sas.spk.Common.Select;
import MITI.bridges.sas.spk.Common.ServerComponent;
import MITI.bridges.sas.spk.Common.ServerContext;
import MITI.bridges.sas.spk.Common.SoftwareComponent;
import MITI.bridges.sas.spk.Common.Transformation;
import MITI.bridges.sas.spk.Common.TransformationStep;
import MITI.bridges.sas.spk.Common.Tree;
import MITI.bridges.sas.spk.Common.WorkTable;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSas.MBI_SASPK;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SASMetadata
{
  /**
   * One object per id, kept in id order, which is the order getObjects returns them in; being a
   * TreeMap with natural ordering, it rejects a null id.
   */
  private Map<String,Root> objectsById = new TreeMap<String,Root>();
  /**
   * The keys equal the simple names of the mapped classes; computeStatistics compares against
   * those names to count each type exactly.
   */
  private Map<String,Class<? extends Root>> classes = new TreeMap<String,Class<? extends Root>>();

  public SASMetadata()
  {
    classes.put("ClassifierMap",         ClassifierMap.class);
    classes.put("Column",                Column.class);
    classes.put("CustomAssociation",     CustomAssociation.class);
    classes.put("DatabaseSchema",        DatabaseSchema.class);
    classes.put("Directory",             Directory.class);
    classes.put("FeatureMap",            FeatureMap.class);
    classes.put("Job",                   Job.class);
    classes.put("MiningResult",          MiningResult.class);
    classes.put("PhysicalTable",         PhysicalTable.class);
    classes.put("ResponsibleParty",      ResponsibleParty.class);
    classes.put("SASClientConnection",   SASClientConnection.class);
    classes.put("SASLibrary",            SASLibrary.class);
    classes.put("Select",                Select.class);
    classes.put("ServerComponent",       ServerComponent.class);
    classes.put("ServerContext",         ServerContext.class);
    classes.put("SoftwareComponent",     SoftwareComponent.class);
    classes.put("Transformation",        Transformation.class);
    classes.put("TransformationStep",    TransformationStep.class);
    classes.put("Tree",                  Tree.class);
    classes.put("WorkTable",             WorkTable.class);
  }

  public Root getObjectById(String id)
  {
    return objectsById.get(id);
  }

  public Root CreateObject(MIRDOMElement element)
  {
    String id = element.getAttribute("Id");
    // Example: both <Tree ObjRef="A1"/> and <Tree Id="A1" .../> resolve to the key "A1", so they
    // yield the same object whichever comes first.
    if (id.isEmpty())
      id = element.getAttribute("ObjRef");

    String tagName = element.getTagName();
    Class<? extends Root> objectClass = classes.get(tagName);

    if (objectClass != null)
    {
      return CreateObject(id, objectClass);
    }
    else
    {
      // An unknown tag is only logged; the caller receives null and no object is registered.
      BLIB.DBG_DEBUG.log("Class '" + tagName + "' is not configured in SASMetadata.classes");
      return null;
    }
  }

  /**
   * The object of an id, made of the class configured for a metadata type (a tag name) when the
   * id is new; null for a type not in the class table.
   */
  public Root CreateObject(String id, String typeName)
  {
    Class<? extends Root> objectClass = classes.get(typeName);
    return (objectClass != null) ? CreateObject(id, objectClass) : null;
  }

  private Root CreateObject(String id, Class<? extends Root> objectClass)
  {
    // An object already stored under this id is returned as is, without comparing its class with
    // objectClass.
    Root root = objectsById.get(id);
    
    if (root == null)
    {
      try
      {
        // This needs an accessible no-argument constructor; if instantiation fails, the exception
        // is logged, nothing is registered and null is returned.
        root = objectClass.newInstance();
        // The id must be set before addObject, because addObject uses getId as the key.
        root.setId(id);

        addObject(root);
      }
      catch (InstantiationException e)
      {
        BLIB.DBG_DEBUG.log(e, e.getMessage());
      }
      catch (IllegalAccessException e)
      {
        BLIB.DBG_DEBUG.log(e, e.getMessage());
      }
    }
    
    return root;
  }

  public void addObject(Root obj)
  {
    // A later object with the same id replaces the stored one.
    objectsById.put(obj.getId(), obj);
  }

  /**
   * Returns a new list that includes instances of subclasses; for example,
   * getObjects(SoftwareComponent.class) also returns ServerContext objects, since the parser's
   * call chain passes a ServerContext where a SoftwareComponent is expected.
   */
  public <T extends Root> Collection<T> getObjects(Class<? extends T> classIn)
  {
    Collection<T> objects = new ArrayList<T>();

    for (Root root : objectsById.values())
    {
      // Since we don't require the classes to have unique simple names,
      // we need to explictly check to see if this root is an assignable
      // member of this class before we try to cast it.
      if (classIn.isAssignableFrom(root.getClass()))
      {
        try
        {
          // We should never reach the ClassCastException since we've 
          // explictly checked to see if the root is an assignable 
          // member of this class.
          objects.add(classIn.cast(root));
        }
        catch (ClassCastException e)
        {
          continue;
        }
      }
    }

    return objects;
  }

  public void computeStatistics()
  {
    Map<String,Integer> stats = new TreeMap<String,Integer>();

    for (String className : classes.keySet())
    {
      Collection<? extends Root> objs = getObjects(classes.get(className));
      int count = 0;

      for (Root obj : objs)
      {
        // The exact simple-name match keeps subclasses from being counted twice: a ServerContext
        // is counted under ServerContext only, not again under ServerComponent or
        // SoftwareComponent.
        if (obj.getClass().getSimpleName().equals(className))
        {
          if (obj instanceof PrimaryType)
          {
            // Primary-type objects whose public type is empty are left out of the count.
            if (((PrimaryType)obj).getPublicType().isEmpty())
              continue;
          }
          count += 1;
        }
      }

      // Types with no counted objects produce no log line.
      if (count > 0)
        stats.put(className, new Integer(count));
    }

    // Sort the class names
    List<String> classNames = new ArrayList<String>(stats.keySet());
    Collections.sort(classNames);

    for (String className : classNames)
    {
      Integer count = stats.get(className);
      MBI_SASPK.DBG_OBJECT_STATISTICS.log(count.toString(), className);
    }
  }
}
