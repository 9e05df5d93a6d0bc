/*
 * Writes a JavaScript restore script, script.js, that recreates a set of repository objects when
 * it is run later. It collects a ScriptGenerator for each root entity and for the children it
 * reports. When the system flag is set, it also adds every user group and custom attribute.
 * createDependenciesMap then adds the required objects and links, and records which ids must come
 * first. The main loop repeatedly emits every generator whose dependencies are all emitted, so the
 * output is in dependency order. A header and a footer frame the per-object blocks, and the
 * generated script calls back into JavaScript functions such as setBackupVersion.
 */
package MITI.server.rhino.commands;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.rhino.generator.common.LinkScriptGenerator;
import MITI.server.rhino.generator.common.ScriptGenerator;
import MITI.server.rhino.generator.factory.BackupScriptGeneratorFactory;
import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.Services;
import MITI.server.services.authorization.UserGroup;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LogEvent;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.VersionInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class ScriptGenerationCommands
{
  /**
   * Generators are kept in a TreeMap keyed by object id, so each object appears once and is
   * visited in id order. An abort request returns at the next check. The finally block still
   * closes the stream, which leaves a partial script.js with no footer.
   */
  private static void generateRepositoryStructureImportScript(SessionContext sessionContext, ObjectIdentifier[] objectIds, File destFolder, boolean system, boolean useXmi, Services services) throws MIRException, AuthenticationException, AuthorizationException, FileNotFoundException, ServiceException, UnsupportedEncodingException
  {
    SessionHandle sessionId = sessionContext.getSessionId();
    Entity[] rootEntities = services.getRepository().getMirEntities(sessionId, objectIds, null);

    if (!destFolder.exists())
    {
      destFolder.mkdirs();
    }
    // The stream is opened with autoflush and UTF-8 encoding. Any existing script.js in the folder
    // is overwritten.
    PrintStream ps = new PrintStream(new FileOutputStream(new File(destFolder, "script.js")), true, "utf-8");
    try
    {
    printScriptHeader(ps, rootEntities, useXmi);

    RHNO.MSG_COLLECTING_OBJECTS_FOR_EXPORT.log();
    Map<ObjectIdentifier, ScriptGenerator> workingCopy = new TreeMap<ObjectIdentifier, ScriptGenerator>();

    ScriptGeneratorFactory scriptGeneratorFactory = new BackupScriptGeneratorFactory(sessionId, services, system);
    for (Entity entity : rootEntities)
    {
      if(sessionContext.isAbortRequested())
      {
        return;
      }

      ScriptGenerator generator = scriptGeneratorFactory.createGenerator(entity.getId());
      // Only top-level entities are marked as root. Children, user groups and pulled-in
      // dependencies are not.
      generator.setRoot(true);
      workingCopy.put(generator.getObjectId(), generator);

      generator.collectChildren(workingCopy);
    }

    if(system)
    {
      UserGroup[] userGroups = sessionContext.getAuthorization().listUserGroups(sessionContext.getSessionId());
      for (UserGroup userGroup : userGroups)
      {
        if(sessionContext.isAbortRequested())
        {
          return;
        }

        ScriptGenerator generator = scriptGeneratorFactory.createGenerator(userGroup.getId());
        workingCopy.put(generator.getObjectId(), generator);

        generator.collectChildren(workingCopy);
      }

      List<CustomAttribute> customAttributes = services.getRepository().listCustomAttributes(sessionId);
      for (CustomAttribute customAttribute : customAttributes)
      {
        if(sessionContext.isAbortRequested())
        {
          return;
        }

        // Custom attributes are addressed through an ObjectIdentifier built from 0 and the
        // attribute's own id.
        ScriptGenerator generator = scriptGeneratorFactory.createGenerator(new ObjectIdentifier(0, customAttribute.getId()));
        workingCopy.put(generator.getObjectId(), generator);
      }
    }

    RHNO.MSG_ADDING_DEPENDENT_OBJECTS_FOR_EXPORT.log();
    Map<ObjectIdentifier, Set<ObjectIdentifier>> dependenciesMap = createDependenciesMap(scriptGeneratorFactory, workingCopy);

    if(sessionContext.isAbortRequested())
    {
      return;
    }

    // The total is taken after dependency expansion, so added objects count too. For example, 3
    // roots that pull in 2 dependencies log progress from 1 of 5 up to 5 of 5.
    int objectsInScript = workingCopy.size();
    int processedObjectsCount = 0;

    Set<ObjectIdentifier> exportedObjectIds = new HashSet<ObjectIdentifier>();
    // Each pass emits every generator that has no remaining dependency. Emitting an object deletes
    // its id from the dependency sets of the generators still waiting, and a set that becomes
    // empty is dropped from the map. The next pass then sees null and treats that object as ready.
    while (workingCopy.size() > 0)
    {
      TreeSet<ScriptGenerator> toExport = new TreeSet<ScriptGenerator>();
      for (ScriptGenerator generator : workingCopy.values())
      {
        Set<ObjectIdentifier> dependencies = dependenciesMap.get(generator.getObjectId());
        if (dependencies == null || dependencies.size() == 0)
        {
          toExport.add(generator);
        }
      }

      if(sessionContext.isAbortRequested())
      {
        return;
      }

      // If objects are left but none is ready, their dependencies can never be met, for example
      // when A needs B and B needs A. The loop stops with an exception rather than spinning
      // forever.
      if (toExport.size() <= 0)
      {
        throw new IllegalStateException("Unresolvable export tree.");
      }

      // The TreeSet orders the ready generators among themselves by their natural ordering.
      for (ScriptGenerator scriptGenerator : toExport)
      {
        if(sessionContext.isAbortRequested())
        {
          return;
        }

        RHNO.MSG_GENERATING_SCRIPT_FOR_OBJECT.log(scriptGenerator.getObject().toString());
        ps.println();
        ps.println();
        ps.println();
        // Each object block starts with an abort check, so a running restore can stop between
        // objects.
        ps.println("if(isAbortRequested()) { exit(1); }");

        // The object's text is escaped because it is embedded in a double-quoted JavaScript
        // string.
        ps.println("RHNO.MSG_RESTORE__RESTORING_OBJECT.log(" + (++processedObjectsCount) +", " + objectsInScript + ", \"" + ScriptGenerator.escapeJavaScript(scriptGenerator.getObject().toString()) + "\");");
        scriptGenerator.generateScript(destFolder, ps);
        ps.flush();

        workingCopy.remove(scriptGenerator.getObjectId());
        exportedObjectIds.add(scriptGenerator.getObjectId());

        Iterator<ScriptGenerator> it = workingCopy.values().iterator();
        while (it.hasNext())
        {
          ScriptGenerator generator = it.next();
          Set<ObjectIdentifier> depends = dependenciesMap.get(generator.getObjectId());
          if (depends != null)
          {
            depends.remove(scriptGenerator.getObjectId());
            if (depends.size() == 0)
            {
              dependenciesMap.remove(generator.getObjectId());
            }
          }
        }
      }
    }

    printScriptFooter(ps);
    }
    finally
    {
      ps.close();
    }
  }

  /**
   * Writes the script's preamble. It stamps the current year and this jar's version, and embeds
   * the same formatted timestamp in both the comment and the metadata. The metadata block sits
   * between the START and END marker comments. It declares the script name, a description listing
   * the roots, the REPOSITORY object type and the admin-menu event.
   */
  private static void printScriptHeader(PrintStream ps, Entity[] rootEntities, boolean useXmi)
  {
    ps.println("/*");
    ps.println(" * #########################################################################");
    ps.println(" * ##       Copyright (c) Example Software Vendor, Inc. 1997-" + Calendar.getInstance().get(Calendar.YEAR) + "     ##");
    ps.println(" * ##                        All Rights Reserved.                         ##");
    ps.println(" * #########################################################################");
    ps.println(" * ##                  http://www.vendor.example                          ##");
    ps.println(" * #########################################################################");
    ps.println(" */");
    ps.println();

    // The generated script first calls setBackupVersion, so a restore on a newer server can run
    // its upgrade steps before any object is recreated.
    ps.println("setBackupVersion(\"" + info.getVersionNumber().toString() + "\");");

    ps.println("/******************************************************************************");
    ps.println("*******************************************************************************");
    ps.println("** Script was generated by backup of the following objects:");
    for (Entity rootEntitie : rootEntities)
    {
      ps.println("** " + rootEntitie.toString());
    }
    String formattedTime = LogEvent.formatLogEventTime(System.currentTimeMillis());
    ps.println("** On " + formattedTime);
    ps.println("*/");

    ps.println("//__SCRIPT_DEFINITION_METADATA_START__");
    ps.println("function defineScriptMetadata(scriptDefinition) {");

    ps.println("\tscriptDefinition.setName(\"Restore from backup " + formattedTime + "\");");
    ps.print("\tscriptDefinition.setDescription(\"Restore objects backed up from:");
    for (Entity rootEntitie : rootEntities)
    {
      // The Java literal writes a backslash and an n, which the JavaScript string reads as a line
      // break between root entries.
      ps.print("\\n" + ScriptGenerator.escapeJavaScript(rootEntitie.toString()));
    }
    ps.println("\\non " + formattedTime + "\");");

    ps.println("\tscriptDefinition.addObjectType(MIRElementType.REPOSITORY);");

    ps.println("\tscriptDefinition.addEventType(ScriptDefinition.EVENT_ADMIN_MENU);");
    ps.println("}");
    ps.println("//__SCRIPT_DEFINITION_METADATA_END__");
    ps.println();
    
    // These counters are declared once here and are read by the footer's statistics and success
    // check.
    ps.println("var rootId = getOperationObjectId();");
    ps.println("var importedObjectsCount = 0;");
    ps.println("var failedImportsCount = 0;");
    ps.println("var reusedObjectsCount = 0;");
    ps.println();
  }

  /**
   * The script reports failure if any uncaught exception happened or any import failed; otherwise
   * it reports success.
   */
  private static void printScriptFooter(PrintStream ps)
  {
    ps.println();
    ps.println("// Print final statistics about the restore");
    ps.println("RHNO.MSG_RESTORE__FINAL_STATISTICS.log(importedObjectsCount, failedImportsCount, reusedObjectsCount);");
    ps.println("if(getUncaughtExceptionsCount() > 0 || failedImportsCount > 0) {");
    ps.println("    RHNO.ERR_RESTORE__FAILURE.log(getUncaughtExceptionsCount(), failedImportsCount);");
    ps.println("} else {");
    ps.println("    RHNO.MSG_RESTORE__SUCCESS.log();");
    ps.println("}");
  }

  /**
   * First reaches a fixed point. Each pass asks every generator not yet in the map for its
   * required objects and stores that set, even when it is empty or null. It then creates
   * generators for required ids not yet present. The loop ends when a pass finds no new non-empty
   * set. After that, optional links are pruned, and each kept link adds one dependency.
   */
  private static Map<ObjectIdentifier, Set<ObjectIdentifier>> createDependenciesMap(ScriptGeneratorFactory scriptGeneratorFactory, Map<ObjectIdentifier, ScriptGenerator> workingCopy) throws AuthenticationException, AuthorizationException, ServiceException, MIRException
  {
    Map<ObjectIdentifier, Set<ObjectIdentifier>> dependenciesMap = new TreeMap<ObjectIdentifier, Set<ObjectIdentifier>>();
    boolean completed = false;
    while (!completed)
    {
      completed = true;
      TreeSet<ObjectIdentifier> toAdd = new TreeSet<ObjectIdentifier>();
      for (ScriptGenerator generator : workingCopy.values())
      {
        if (!dependenciesMap.containsKey(generator.getObjectId()))
        {
          Set<ObjectIdentifier> dependencies = generator.getRequiredObjects();
          dependenciesMap.put(generator.getObjectId(), dependencies);
          if (dependencies != null && dependencies.size() > 0)
          {
            toAdd.addAll(dependencies);
            completed = false;
          }
        }
      }

      if (toAdd.size() > 0)
      {
        for (ObjectIdentifier objectId : toAdd)
        {
          // New generators are added only after the scan of workingCopy, so the map is not changed
          // while it is being iterated. Their dependencies are read on the next pass.
          if (!workingCopy.containsKey(objectId))
          {
            ScriptGenerator generator = scriptGeneratorFactory.createGenerator(objectId);
            workingCopy.put(generator.getObjectId(), generator);
          }
        }
      }
    }

    ArrayList<LinkScriptGenerator> optionalLinks = new ArrayList<LinkScriptGenerator>();
    Map<LinkScriptGenerator, ScriptGenerator> linksMap = new HashMap<LinkScriptGenerator, ScriptGenerator>();
    for (ScriptGenerator generator : workingCopy.values())
    {
      List<LinkScriptGenerator> optionals = generator.getOptionalLinks();
      if (optionals != null && optionals.size() > 0)
      {
        ArrayList<LinkScriptGenerator> toRemove = new ArrayList<LinkScriptGenerator>();
        for (LinkScriptGenerator optionalObject : optionals)
        {
          // A link is kept only when both its source and its destination are being exported. A
          // link with a missing end is removed from the generator's optional list.
          if (workingCopy.containsKey(optionalObject.getSource()) && workingCopy.containsKey(optionalObject.getDestination()))
          {
            optionalLinks.add(optionalObject);
            ObjectIdentifier owner = optionalObject.getOwner();
            // A kept link owned by this generator is recorded with the owner's generator in
            // linksMap and removed from the list. It is appended back after all lists are scanned.
            if (owner.equals(generator.getObjectId()))
            {
              for (ScriptGenerator relatedGenerator : workingCopy.values())
              {
                if (owner.equals(relatedGenerator.getObjectId()))
                {
                  linksMap.put(optionalObject, relatedGenerator);
                  break;
                }
              }
              toRemove.add(optionalObject);
            }
          }
          else
          {
            toRemove.add(optionalObject);
          }
        }

        optionals.removeAll(toRemove);
      }
    }
    for (Map.Entry<LinkScriptGenerator, ScriptGenerator> entry : linksMap.entrySet())
    {
      entry.getValue().getOptionalLinks().add(entry.getKey());
    }

    // Every kept link makes its owner depend on the other end. For a link from A to B owned by A,
    // A depends on B, so B is emitted first. An owner with no earlier entry gets a new set.
    for (LinkScriptGenerator optionalObject : optionalLinks)
    {
      ObjectIdentifier owner = optionalObject.getOwner();
      ObjectIdentifier master = owner.equals(optionalObject.getSource()) ? optionalObject.getDestination() : optionalObject.getSource();
      Set<ObjectIdentifier> dependencies = dependenciesMap.get(owner);
      if (dependencies == null)
      {
        dependencies = new HashSet<ObjectIdentifier>();
        dependenciesMap.put(owner, dependencies);
      }
      dependencies.add(master);
    }
    return dependenciesMap;
  }

  /**
   * JavaScript entry point. It takes the target directory (required), the system and useXmi flags
   * (both defaulting to false) and an array of root ids or paths at index 3.
   */
  public static void exportAsScript(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException, MIRException, FileNotFoundException, UnsupportedEncodingException
  {
    SessionContext context = Util.assertConnected(cx);
    String dir = Util.getStringParameterValue(args, 0, "dir", true);
    boolean system = Util.getBooleanParameterValue(args, 1, "system", false);
    boolean useXmi = Util.getBooleanParameterValue(args, 2, "useXmi", false);
    ObjectIdentifier[] rootObjectIds = Util.getObjectIdArray(context, args, 3, false, "roodId_or_path", true);

    generateRepositoryStructureImportScript(context, rootObjectIds, new File(dir), system, useXmi, context.getServices());
  }

  static {
    Util.registerJavaScriptFunction(ScriptGenerationCommands.class, "exportAsScript", RHNO.class);
  }

  /**
   * This holds the running jar's version, which printScriptHeader writes into each generated
   * script.
   */
  private static VersionInfo info = VersionInfo.loadMitiJar(ScriptGenerationCommands.class);
}
