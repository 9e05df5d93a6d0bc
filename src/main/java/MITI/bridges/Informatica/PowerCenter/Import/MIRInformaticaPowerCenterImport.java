/*
 * Imports an Informatica PowerCenter repository export (XML rooted at POWERMART) into a MIR
 * directory-structure model. run reads the options, then processFiles streams each input file
 * twice through processFolders: the first pass caches shared folders as DOM elements, the second
 * builds folders whose child elements processElement hands to the table, transformation, mapping,
 * session, worklet and workflow builders, optionally on a thread pool. Those builders store
 * cross-object references as native id and native type values on embeddings, and define
 * PowerCenter parameters in named contexts. finilazeProcess then runs processRepository, which
 * resolves the references, drops shortcuts, attaches parameter files, builds foreign keys and
 * saves every model. Much of the shared state is static and guarded by bridgeInstance.lock, so run
 * must set bridgeInstance before any static helper is called.
 */
package MITI.bridges.Informatica.PowerCenter.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.TreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRActivityStep;
import MITI.sdk.MIRAllClasses;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContainerStep;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDimensionalRoleType;
import MITI.sdk.MIRDimensionalType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGenericStep;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStartStep;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.statistics.Statistics;
import MITI.util.EscapedStringTokenizer;
import MITI.util.Exec;
import MITI.util.MachineInfo;
import MITI.util.log.MIRLogger;
import MITI.util.thread.SimpleTask;
import MITI.util.thread.SimpleThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stax.StAXSource;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Bridge entry point for the multi-model import and model-test contracts. One instance serves a
 * whole run: run stores it in bridgeInstance so the static helpers can reach its lock, its options
 * and its caches.
 */
public class MIRInformaticaPowerCenterImport extends JavaBridge
    implements MultiModelImport, ModelTest
{
  /**
   * Mix manager passed to run; MergeContent loads models from disk through it, and finilazeProcess
   * either hands it to InformaticaDesignProcessor or saves the directory structure with it
   * directly.
   */
  public static MIRMixManager xmiManager;
  /**
   * Set first thing in run. The static defineParameter and createParameterModel overloads
   * synchronize on this instance's lock, so they must not be called before run.
   */
  public static MIRInformaticaPowerCenterImport bridgeInstance = null;
  public static MIMBCache cache = null;
  public static String repositiryUniqueId = "";
  public static Statistics statistic = null;

  /**
   * Maps built MIR elements back to the DOM elements they were read from. processTableFields
   * stores field tags whose KEYTYPE has bit 2 set, and findPkObjects and postProcessForeignKeys
   * read KEYTYPE, REFERENCEDTABLE and REFERENCEDFIELD back from them. clearMappetCache trims it
   * but keeps the entries of store models.
   */
  public TreeMap<MIRElement, Object> mappetObject = new TreeMap();

  /**
   * Root model of the import. createRepository builds it on the first REPOSITORY element seen;
   * REPOSITORY elements in later files reuse it because processFolders only creates it while it is
   * null.
   */
  static MIRDirectoryStructureModel directoryStructure = null;
  /**
   * Store content that collects mapping variables. processMapping connects design contents to it;
   * processRepository deletes it when nothing connected, and otherwise adds it to the root with
   * '_' as the uniqueness separator.
   */
  MIRStoreContent internalStoreContent = null;

  /**
   * Content loaded from the parameters.prm file in the variable directory by createRepository.
   * resolveParametrizedPath substitutes parameters from its model, and does nothing while it is
   * null.
   */
  public static MIRDiDesignContent defaultGlobalParamContent = null;

  /**
   * Guards folder-content creation, parameter definitions, UDP creation and the mappet cache when
   * elements are processed in parallel under the -mt option.
   */
  public final Object lock = new Object();
  public final Object lockSaver = new Object();
  /**
   * Passed to MIRObjectCollections.__setSdkCaseSensitive on the main thread in run and again at
   * the start of each worker task.
   */
  public static boolean caseSensitive = true;
  /**
   * Worker pool for element processing, obtained from Util.waitOrCreateExecutor on first use and
   * handed back to it after each file and when the mappet cache grows large.
   */
  ExecutorService service = null;
  /**
   * Single-thread pool; finilazeProcess replaces it with a fresh one before processRepository and
   * hands it to Util.waitOrCreateExecutor afterwards.
   */
  ExecutorService serviceSaver = new SimpleThreadPool("Saver thread", 1);

  public static MIRLogger logger = null;

  /**
   * Repository name (compared case-insensitively) to a map of shared folder name to the parsed
   * FOLDER element. The first pass of processFolders fills it; processFiles clears it after each
   * file and finilazeProcess sets it to null.
   */
  static TreeMap<String, HashMap<String, Element>> hashRepository = new TreeMap(String.CASE_INSENSITIVE_ORDER);
  /**
   * Options parsed from the miscellaneous string by Exec.getArguments; read only through
   * getMiscellaneous and getMiscellaneousBoolean.
   */
  private Map<String, String> MiscelleniousMap = new HashMap();
  /**
   * Starts as the input file's modification time and is raised by createParameterModel whenever a
   * parameter file is newer; every design content created here, and finally the root, is stamped
   * with it.
   */
  static MIRDate lastModificationTime;

  static String defaultDbType = "ODBC";
  static final String defaultFileType = "Flat File";
  /**
   * Prefix tried by loadDefinedParamterFile for relative parameter file paths that were not found
   * as given; empty means the attempt is skipped.
   */
  String parameterFilePathPrefix = "";
  File file = null;
  /**
   * Directory from the variable-values option. Empty disables loadParameters and the default
   * parameters file; run rejects a value that is not an existing directory.
   */
  String variableFilesDir = "";
  String MISCELLANEOUS = "";
  boolean skipInvalidChars = false;
  /**
   * Counted by processWorkflow. When it stays zero, processRepository marks every MAPPING content
   * executable.
   */
  private int pmWorkflowCount = 0;

  /**
   * Parameter contents keyed by path. One content can sit under both its real file path and the
   * path a session or workflow asked for, so a repeated lookup by either key reuses it instead of
   * loading the file again.
   */
  static HashMap<String, MIRDiDesignContent> loadedParameterModels = new HashMap();
  /**
   * Workflow content path (from getPath(false)) to the parameter content found for that workflow;
   * filled by linkParameterToWorkflows.
   */
  public static HashMap<String, MIRDiDesignContent> contentParameterModels = new HashMap();
  /**
   * Embedding path (up to its design content) to the connection name of the reusable
   * transformation it calls; filled by connectReferences, and the first value stored for a key is
   * kept.
   */
  public static HashMap<String, String> runtimeParamOverloads = new HashMap();

  public MIRInformaticaPowerCenterImport()
  {
  }

  /**
   * Alias and default path for one connection name, kept in aliasConnectionNames.
   */
  public class ConnectionProperties
  {
      public String alias;
      public String defaultPath;
  }

  /**
   * Case-insensitive, so names that differ only in case share one entry.
   */
  Map<String, ConnectionProperties> aliasConnectionNames
          = new TreeMap(String.CASE_INSENSITIVE_ORDER);

  /**
   * Returns the entry for a name, first creating and storing an empty one when none exists. It
   * always goes through bridgeInstance, so every caller reaches the same map.
   */
  ConnectionProperties getConnectionProperties(String connectionName)
  {
      ConnectionProperties props= MIRInformaticaPowerCenterImport.bridgeInstance.aliasConnectionNames.get(connectionName);
      if(props == null) {
          props= new ConnectionProperties();
          MIRInformaticaPowerCenterImport.bridgeInstance.aliasConnectionNames.put(connectionName,props);
      }
      return props;
  }

  /**
   * Builds a ';'-separated description of the flat-file format used by a session instance, or ""
   * when the instance or its format cannot be found. The mapping argument is the element searched,
   * which callers pass as either a session task reference or a session element.
   */
  String encodeFlatFileFormat(String fileName,String sessionInstance,String transformationType,Element mapping) {
      // Find the session transformation instance, falling back to a lookup without the transformation type
      Element textFileFormat= Util.findSessionTransformationInstance(mapping, sessionInstance,transformationType);
      // When a typed lookup finds nothing, one more lookup with an empty type is made; when the
      // type was already empty the first lookup is not repeated.
      if(textFileFormat==null && !transformationType.isEmpty()) {
          textFileFormat= Util.findSessionTransformationInstance(mapping, sessionInstance,"");
      }

      if(textFileFormat!=null) {
          // The descriptor is built only to read its settings and is deleted before returning, so
          // nothing is left in any model.
          MIRFlatFileDescriptor format= Util.createFlatFileMetadataOrDefault(textFileFormat, null);
          if(format==null) {
            return "";
          }
          // Field order: file name, element type, code page, date format, decimal separator, rows
          // to skip, null string, trim flag, then the type-specific fields, each followed by ';'.
          // Text fields escape ';' with '\', so a file name "a;b.csv" is written as "a\;b.csv;"
          // and the string can be split back safely.
          String fileFormat= EscapedStringTokenizer.escapeChar(fileName, ';', '\\')+";";
          fileFormat+= format.getElementType()+";";
          fileFormat+= EscapedStringTokenizer.escapeChar(format.getCodePage(), ';', '\\')+";";
          fileFormat+= EscapedStringTokenizer.escapeChar(format.getDateFormat(), ';', '\\')+";";
          fileFormat+= EscapedStringTokenizer.escapeChar(format.getDecimalSeparator(), ';', '\\')+";";
          fileFormat+= format.getFirstRowsToSkip()+";";
          fileFormat+= EscapedStringTokenizer.escapeChar(format.getNullCharacterString(), ';', '\\')+";";
          fileFormat+= format.getTrimSpaces()+";";

          // Fixed-width formats add prefix and suffix lengths; delimited formats add delimiter,
          // escape character and the preserve flag; any other descriptor type ends after the trim
          // flag.
          if(format.isInstanceOf(MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR)) {
              fileFormat+= ((MIRFixedWidthFileDescriptor)format).getPrefixLength()+";";
              fileFormat+= ((MIRFixedWidthFileDescriptor)format).getSuffixLength()+";";
          } else if(format.isInstanceOf(MIRElementType.DELIMITED_FILE_DESCRIPTOR)) {
              fileFormat+= EscapedStringTokenizer.escapeChar(((MIRDelimitedFileDescriptor)format).getDelimiter(), ';', '\\')+";";
              fileFormat+= EscapedStringTokenizer.escapeChar(((MIRDelimitedFileDescriptor)format).getEscapeCharacter(), ';', '\\')+";";
              fileFormat+= ((MIRDelimitedFileDescriptor)format).getPreserveDelimiters()+";";
          }
          format.delete();
          return fileFormat;
      }
      // No matching instance; callers treat "" as "no format" and skip defining a Query parameter.
      return "";
  }

  /**
   * Replaces the whole option map, so options from an earlier call are dropped.
   */
  private void processMiscellaneous(String miscelluneous)
  {
    MiscelleniousMap = Exec.getArguments(miscelluneous);
  }

  /**
   * Present with an empty value (a bare flag such as "-mt") or TRUE/YES in any case gives true;
   * any other value, for example "1", gives false; an absent key gives the default.
   */
  public boolean getMiscellaneousBoolean(String key, boolean defualt)
  {
    String s = (String)MiscelleniousMap.get(key);
    boolean booleanValue;
    if (s != null)
    {
      if ((s.isEmpty()) || 
        (s.equalsIgnoreCase("TRUE")) || (s.equalsIgnoreCase("YES")))
        booleanValue = true;
      else {
        booleanValue = false;
      }
    }
    else
    {
      booleanValue = defualt;
    }return booleanValue;
  }

  /**
   * Returns the raw option value, or the default when the key is absent; a null default passes
   * through as null.
   */
  public String getMiscellaneous(String key, String defualt)
  {
    String s = (String)MiscelleniousMap.get(key);
    if (s == null) {
      s = defualt;
    }
    return s;
  }

  /**
   * Returns the cached content for the file's path, or creates a design content under the folder,
   * loads the file into its DI model with InfaParameterFileLoader, and caches it. folderContent is
   * the workflow the file belongs to and may be null. This overload takes no lock.
   */
  static MIRDiDesignContent createParameterModel(MIRFolder folder, File file, MIRFolderContent folderContent)
    throws MIRException
  {
    MIRDiDesignContent param = (MIRDiDesignContent)loadedParameterModels.get(file.getPath());

    if (param != null) {
      return param;
    }
    param = new MIRDiDesignContent();
    param.setName(Util.getFileName(file.getName()));
    param.setNativeId(file.getPath());
    param.setLastModificationTime(new MIRDate(file.lastModified()));
    folder.addFolderContentUniqueName(param);
    // Keeps lastModificationTime at the newest time seen across the input and all parameter files.
    if (lastModificationTime.compareTo(param.getLastModificationTime()) < 0) {
      lastModificationTime = param.getLastModificationTime();
    }
    MIRDiModel model = new MIRDiModel();
    model.setName(Util.getFileName(file.getName()));
    param.addModel(model);
    new InfaParameterFileLoader(model, folderContent).loadFile(logger, file);
    loadedParameterModels.put(file.getPath(), param);
    return param;
  }

  /**
   * Same as the folder overload, but adds the content directly under the root model and does the
   * cache lookup while holding bridgeInstance.lock; the build and the final put run outside the
   * lock.
   */
  static MIRDiDesignContent createParameterModel(MIRDirectoryStructureModel folder, File file, MIRFolderContent folderContent) throws MIRException
  {
    MIRDiDesignContent param = null;
    synchronized (bridgeInstance.lock)
    {
      param = (MIRDiDesignContent)loadedParameterModels.get(file.getPath());
      if (param != null) {
        return param;
      }
    }
    param = new MIRDiDesignContent();
    param.setName(Util.getFileName(file.getName()));
    param.setNativeId(file.getPath());
    param.setLastModificationTime(new MIRDate(file.lastModified()));
    folder.addFolderContentUniqueName(param);
    if (lastModificationTime.compareTo(param.getLastModificationTime()) < 0) {
      lastModificationTime = param.getLastModificationTime();
    }
    MIRDiModel model = new MIRDiModel();
    model.setName(Util.getFileName(file.getName()));
    param.addModel(model);
    new InfaParameterFileLoader(model, folderContent).loadFile(logger, file);
    loadedParameterModels.put(file.getPath(), param);
    return param;
  }

  /**
   * Substitutes parameters in a parameter file path with values from the default parameters file,
   * repeating until no substitution happens or 20 passes have run. Example: with $Dir defined as
   * C:/p in that file, "$Dir/x.prm" becomes "C:/p/x.prm" in the first pass, the second pass
   * replaces nothing and the loop ends.
   */
  static String resolveParametrizedPath(String filePath)
  {
    if (defaultGlobalParamContent == null) {
      return filePath;
    }
    MIRDiModel diModel = (MIRDiModel)defaultGlobalParamContent.getModel();
    // The two finders differ in prefix ("$" versus "$$") and in that the second one's delimiter
    // set also includes '.' and '@'.
    MIRSimpleParameterFinder simpleParamFinder = new MIRSimpleParameterFinder("$", "", " ,;()[]+-=*/|\\\"'!`~%^&$#?<>\t\n\r");
    MIRSimpleParameterFinder simpleParamFinderV = new MIRSimpleParameterFinder("$$", "", " .,;()[]+-=*/|\\\"'!`~%^&$#@?<>\t\n\r");
    // The trailing null ends the inner loop, so each pass tries the "$" finder and then the "$$"
    // finder.
    MIRSimpleParameterFinder[] simpleParamsFinder = { simpleParamFinder, simpleParamFinderV, null };

    int depth = 0;

    MIRParameterFinder.Positions pos = new MIRParameterFinder.Positions(0, 0);
    boolean varFound = false;
    String foundVariable = "";
    String currentPath = filePath;
    while (true) {
      // The pass cap stops a value that reintroduces a parameter, such as a parameter whose value
      // contains its own name, from looping forever.
      if (depth >= 20) {
        break;
      }
      depth++;
      varFound = false;
      for (int ind = 0; ; ind++)
      {
        MIRSimpleParameterFinder finder = simpleParamsFinder[ind];
        if (finder == null)
          break;
        // findParameter returns the found name, or "" when there is none, and sets pos to the
        // bounds of the match.
        foundVariable = finder.findParameter(currentPath, pos);
        if (!foundVariable.isEmpty())
        {
          String value = "";
          MIRParameterDefinition paramDef = diModel.getParameterDefinition(foundVariable);
          if (paramDef != null) {
            value = paramDef.getValue();
          }
          if (!value.isEmpty()) {
            // Replaces the inclusive span from imvStartPos to imvEndPos with the value; the min
            // call keeps the tail start inside the string when the match ends at the last
            // character.
            currentPath = currentPath.substring(0, pos.imvStartPos) + value + currentPath.substring(Math.min(pos.imvEndPos + 1, currentPath.length()));
            varFound = true;
          }

          // Positions are reset after any match so the next finder, and the next pass, scan the
          // rewritten path from its start.
          pos.imvEndPos = 0;
          pos.imvStartPos = 0;
        }
      }
      // A pass with no substitution ends the loop, so undefined parameters, or ones with empty
      // values, stay in the path as written.
      if (!varFound) break;
      pos.imvStartPos = (pos.imvEndPos + 1);
    }

    // Logs only when something was substituted.
    if (!currentPath.equals(filePath)) {
      MBI_IPC.MSG_RESOLVED_PARAMETER_FILE.log(new Object[] { filePath, currentPath });
    }
    return currentPath;
  }

  /**
   * Loads a parameter file only when the path names an existing regular file, reusing the cached
   * content for that exact path; otherwise returns null without logging a failure, which is left
   * to the caller.
   */
  MIRDiDesignContent loadParametersFileFromPath(String fullPath, MIRContent wfContent, MIRDiEmbedding diem)
    throws MIRException
  {
    MBI_IPC.DEBUG_LOCATING_PARAMETER_FILE.log(new Object[] { fullPath });
    File file = new File(fullPath);
    if ((file.exists()) && (file.isFile())) {
      MBI_IPC.MSG_FOUND_PARAMETER_FILE.log(new Object[] { fullPath });
      MIRDiDesignContent paramContent = (MIRDiDesignContent)loadedParameterModels.get(fullPath);
      if (paramContent == null) {
        paramContent = createParameterModel(directoryStructure, file, wfContent);
        loadedParameterModels.put(fullPath, paramContent);
      }
      return paramContent;
    }
    return null;
  }

  boolean loadParametersFile(String path, MIRContent wfContent, MIRDiEmbedding embedding, boolean fileInVarDir)
    throws MIRException
  {
    // Paths from the repository may use '\'; on other platforms they are converted to the local
    // separator before any lookup.
    if (!MachineInfo.isWindows()) {
      path = path.replace('\\', File.separatorChar);
    }
    MBI_IPC.MSG_LOCATING_PARAMETER_FILE.log(new Object[] { path });
    // A cache hit on the requested path skips all file-system probing.
    MIRDiDesignContent paramContent = (MIRDiDesignContent)loadedParameterModels.get(path);

    if (paramContent != null) {
      MBI_IPC.MSG_FOUND_PARAMETER_FILE.log(new Object[] { paramContent.getNativeId() });
    }
    else
    {
      File varDir = new File(variableFilesDir);
      paramContent = loadParametersFileFromPath(path, wfContent, embedding);

      // When the path itself failed and the caller did not say the file lives in the variable
      // directory, each tail of the path starting at a separator is tried under that directory.
      // Example on Unix with "a/b/c.prm": tails "/b/c.prm" and "/c.prm" are tried first, then,
      // once no separator remains, the whole "a/b/c.prm".
      if ((paramContent == null) && (!fileInVarDir))
      {
        // Try each trailing part of the path (from every separator on) inside the variables directory
        for (int ind = 0; ind < path.length(); ind++) {
          int pos1 = path.indexOf("/", ind);
          int pos2 = path.indexOf("\\", ind);
          int nameStartPos;
          if (pos1 < 0) {
            if (pos2 < 0) {
              nameStartPos = 0;
              ind = path.length();
            } else {
              ind = pos2;
              nameStartPos = pos2;
            }
          } else {
            if (pos2 < 0) {
              ind = pos1;
              nameStartPos = pos1;
            } else {
              // With both separator kinds present, the nearer one is taken, and ind jumps to it so
              // the next iteration searches past it.
              nameStartPos = ind = pos1 < pos2 ? pos1 : pos2;
            }
          }
          String newPath = new File(varDir, path.substring(nameStartPos)).getPath();

          paramContent = loadParametersFileFromPath(newPath, wfContent, embedding);

          if (paramContent != null) {
            break;
          }
        }
      }
    }
    // Not found: the log names the workflow's path and, when a session embedding asked, the
    // embedding's name as well.
    if (paramContent == null)
    {
      String objName = wfContent.getPath();
      if (embedding != null) {
        objName = objName + "/" + embedding.getName();
      }
      MBI_IPC.MSG_NOTFOUND_PARAMETER_FILE.log(path, objName);
    } else {
      // The found file's native id is parked on the embedding's description, or on the workflow
      // content's author when there is no embedding; processWorkflow later reads the author to
      // link the parameter content and then clears it.
      if (embedding != null) {
        embedding.setDescription(paramContent.getNativeId());
      } else if (wfContent != null) {
        wfContent.setAuthor(paramContent.getNativeId());
      }
      // Also caches the content under the requested path, so the next request with the same text
      // is a direct hit.
      if (loadedParameterModels.get(path) == null) {
        loadedParameterModels.put(path, paramContent);
      }
    }
    return paramContent != null;
  }

  /**
   * Tries up to three paths, all under bridgeInstance.lock: the parameter-substituted path, then
   * the configured prefix plus that path, then the raw name when substitution changed it. Returns
   * true as soon as one attempt loads a file.
   */
  boolean loadDefinedParamterFile(String ParameterFileName, MIRContent wfContent, MIRDiEmbedding embedding)
    throws MIRException
  {
    synchronized (bridgeInstance.lock)
    {
      String path = resolveParametrizedPath(ParameterFileName);
      boolean DefferentFilePath = !path.equals(ParameterFileName);
      boolean isAbsolute = new File(path).isAbsolute();

      // When substitution produced a different relative path, the tail search in the variable
      // directory is switched off for this first attempt.
      boolean found = loadParametersFile(path, wfContent, embedding, (DefferentFilePath) && (!isAbsolute));
      // The prefix attempt applies only to relative paths and only when a prefix was configured.
      if ((!found) && (!parameterFilePathPrefix.isEmpty()) && (!isAbsolute))
        found = loadParametersFile(parameterFilePathPrefix + path, wfContent, embedding, false);
      // Falls back to the text as written, with the tail search switched on.
      if ((!found) && (DefferentFilePath)) {
        found = loadParametersFile(ParameterFileName, wfContent, embedding, false);
      }
      return found;
    }
  }

  /**
   * For a name starting with '$' and containing '.', every '$' or '#' after the first character
   * becomes '_'. Example: "$$Mplt.Var#1" becomes "$_Mplt.Var_1"; "$SQ_A.READER." has nothing to
   * replace and is unchanged; a name without a dot is returned as is.
   */
  static String normalizeParameterName(String paramName)
  {
    if ((paramName.contains(".")) && (paramName.startsWith("$")))
    {
      paramName = "$" + paramName.substring(1).replaceAll("[\\$#]", "_");
    }
    return paramName;
  }

  /**
   * Resolves, or creates via Util, the named context of the given name and type inside the model,
   * then defines the parameter there.
   */
  static MIRParameterDefinition defineParameter(MIRDiModel model, String parameterContextName, String PorameterContextType, String paramName, String paramValue)
  {
    MIRNamedParameterContext paramCont = Util.getNamedParameterContext(model, parameterContextName, PorameterContextType);

    return defineParameter(paramCont, paramName, paramValue);
  }

  static MIRParameterDefinition defineParameter(MIRNamedParameterContext paramCont, String paramName, String paramValue)
  {
    return defineParameter(paramCont, paramName, paramValue, "");
  }

  /**
   * The first non-empty value wins: an empty existing value is overwritten, while a later
   * non-empty value only logs a debug message, even when it equals the stored one. The native
   * type, however, is replaced by every call.
   */
  static MIRParameterDefinition defineParameter(MIRNamedParameterContext paramCont, String paramName, String nativeParamValue, String nativeParamType)
  {
    paramName = normalizeParameterName(paramName);
    MIRParameterDefinition paramdef;
    synchronized (bridgeInstance.lock)
    {
      // Lookup and creation happen under the shared lock so parallel workers defining the same
      // name get one definition.
      paramdef = paramCont.getParameterDefinition(paramName);
      if (paramdef == null) {
        paramdef = new MIRParameterDefinition();
        paramdef.setName(paramName);
        paramCont.addParameterDefinition(paramdef);
      }
      if (paramdef.getValue().isEmpty()) {
        paramdef.setValue(nativeParamValue);
      } else if (!nativeParamValue.isEmpty()) {
        MBI_IPC.DEBUG_ERROR.log(new Object[] { String.format("Define Parameter is trying to override existing value: '%s'=>'%s'", new Object[] { paramdef.getValue(), nativeParamValue }), paramdef.getPath() });
      }

      paramdef.setNativeType(nativeParamType);
    }
    return paramdef;
  }

  static MIRParameterDefinition defineParameter(MIRElement parent, String paramName, String nativeParamValue)
  {
    return defineParameter(parent, paramName, nativeParamValue, "");
  }
  /**
   * Chooses where the parameter goes by the parent's type. A named context or a DI model is used
   * directly; for an embedding the context lives in its client design content's model; for
   * anything else it lives in the parent's own DI model. In the last two cases the context is
   * named after the parent and typed with its native type.
   */
  static MIRParameterDefinition defineParameter(MIRElement parent, String paramName, String nativeParamValue, String nativeParamType) { if (parent.isInstanceOf(MIRElementType.NAMED_PARAMETER_CONTEXT)) {
      return defineParameter((MIRNamedParameterContext)parent, paramName, nativeParamValue, nativeParamType);
    }
    if (parent.isInstanceOf(MIRElementType.DI_MODEL)) {
      return defineParameter((MIRDiModel)parent, paramName, nativeParamValue, nativeParamType);
    }
    MIRDiModel pmDIModel = null;
    if (parent.isInstanceOf(MIRElementType.DI_EMBEDDING))
      pmDIModel = (MIRDiModel)((MIRDiEmbedding)parent).getClientDiDesignContent().getModel();
    else {
      pmDIModel = (MIRDiModel)parent.getParent();
    }

    // Example: a session embedding named s_Load with native type Sessions puts the parameter in
    // the context "s_Load" of type Sessions inside the workflow's model.
    return defineParameter(pmDIModel, parent.getName(), parent.getNativeType(), paramName, nativeParamValue);
  }

  static MIRParameterDefinition defineParameter(MIRDiModel model, String paramName, String paramValue)
  {
    return defineParameter(model, paramName, paramValue, "");
  }

  /**
   * Same first-value-wins rule as the context overload, but a null value only ensures the
   * definition exists, and an identical later value is not logged.
   */
  static MIRParameterDefinition defineParameter(MIRDiModel model, String paramName, String paramValue, String nativeParamType)
  {
    paramName = normalizeParameterName(paramName);
    MIRParameterDefinition paramdef;
    synchronized (bridgeInstance.lock) {
      paramdef = model.getParameterDefinition(paramName);
      if (paramdef == null) {
        paramdef = new MIRParameterDefinition();
        paramdef.setName(paramName);
        model.addParameterDefinition(paramdef);
      }
      if (paramValue != null) {
        if (paramdef.getValue().isEmpty()) {
          paramdef.setValue(paramValue);
        }
        else if (!paramValue.equals(paramdef.getValue())) {
          MBI_IPC.DEBUG_ERROR.log(new Object[] { String.format("Define Parameter is trying to override existing value: '%s'=>'%s'", new Object[] { paramdef.getValue(), paramValue }), paramdef.getPath() });
        }

      }

      paramdef.setNativeType(nativeParamType);
    }
    return paramdef;
  }

  /**
   * Defines the parameters of one session call inside its embedding's context: session name, start
   * time, $Source and $Target, and the parameter file. It then walks the session's
   * SESSIONEXTENSION elements for connection and file-format parameters and its
   * SESSTRANSFORMATIONINST elements for query, filter, schema and table parameters. Parameter
   * names are prefixed per transformation instance, and instances inside mapplets get contexts
   * nested under the mapplet's name.
   */
  void processSessionTaskReference(MIREmbeddedCallStep callStep, MIRDiEmbedding embedding, Element tasknodeReference) throws MIRException
  {
    defineParameter(embedding, "$PMSessionName", embedding.getName());

    // Both spellings of the session start-time parameter are given the same fixed literal.
    defineParameter(embedding, "$$$SessStartTime", "2011-01-01");
    defineParameter(embedding, "SESSSTARTTIME", "2011-01-01");
    // A session-level parameter file is loaded against the workflow's content and this embedding,
    // so loadParametersFile records the found file on the embedding.
    String ParameterFileName = Util.getAttribute(tasknodeReference, "Parameter Filename");
    if (!ParameterFileName.isEmpty()) {
      loadDefinedParamterFile(ParameterFileName, callStep.getRootModel().getContent(), embedding);
    }
    // $Source and $Target values are normalized and then replaced by any configured alias; empty
    // results define nothing.
    String SourceConnection = Util.normalizeConnectionName(Util.getAttribute(tasknodeReference, "$Source connection value"));
    SourceConnection = Util.getConnectionNameAlias(SourceConnection);
    if (!SourceConnection.isEmpty()) {
      defineParameter(embedding, "$Source", SourceConnection);
    }
    String TargetConnection = Util.normalizeConnectionName(Util.getAttribute(tasknodeReference, "$Target connection value"));
    TargetConnection = Util.getConnectionNameAlias(TargetConnection);
    if (!TargetConnection.isEmpty()) {
      defineParameter(embedding, "$Target", TargetConnection);
    }

    Element sessionTask = tasknodeReference;
    String taskType = sessionTask.getAttribute("TASKTYPE");
    String mappinName = sessionTask.getAttribute("MAPPINGNAME");
    Element mapping = null;

    HashMap<String, Element> sourceTagMap = null;
    HashMap<String, HashMap<String, Element>> mappletInstMap = new HashMap();
    // A non-reusable session instance carries no MAPPINGNAME, so the SESSION element it points to
    // is looked up to find the mapping.
    if ((mappinName.isEmpty()) && (taskType.equalsIgnoreCase("SESSION"))) {
      sessionTask = Util.findElementByTaskInstance(sessionTask);
      if (sessionTask != null) {
        mappinName = sessionTask.getAttribute("MAPPINGNAME");
      }
    }
    if (!mappinName.isEmpty()) {
      mapping = Util.findMappingForSessionInstance(sessionTask);
      if (mapping != null) {
        sourceTagMap = Util.getElementsMap(mapping, "INSTANCE", "NAME");
      }
    }
    // Without the mapping's instance map no per-transformation parameters can be placed, so only
    // the session-level ones defined above remain.
    if (sourceTagMap == null) {
      MBI_IPC.ERR_CANT_FIND_INSTANCE_OBJECT.log(new Object[] { "MAPPING", mappinName, embedding.getName() });
      return;
    }
    // For reusable sessions (native type Sessions) the parameters go one level deeper, into a
    // context named after the embedding's native id and typed Mappings.
    MIRNamedParameterContext containerContext = Util.getNamedParameterContext(callStep.getRootModel(), embedding.getName(), embedding.getNativeType());

    if (containerContext.getNativeType().equals("Sessions")) {
      containerContext = Util.getNamedParameterContext(containerContext, embedding.getNativeId(), "Mappings");
    }
    for (Element transformElement : Util.getElements(tasknodeReference, "SESSIONEXTENSION"))
    {
      String paramPrefix;
      // codeSinstanceName keeps the name as written for messages and later lookups, while
      // sinstanceName may be replaced by the source qualifier's name or cut to its mapplet-local
      // part.
      String sinstanceName = transformElement.getAttribute("SINSTANCENAME");
      String codeSinstanceName = sinstanceName;
      String transformType = transformElement.getAttribute("TYPE");
      String SUBTYPE = transformElement.getAttribute("SUBTYPE");
      String TRANSFORMATIONTYPE = transformElement.getAttribute("TRANSFORMATIONTYPE");

      HashMap uniqTaskMap = sourceTagMap;

      // When a DSQINSTNAME is present, that source qualifier instance is the one looked up in the
      // mapping.
      String DSQINSTNAME = transformElement.getAttribute("DSQINSTNAME");
         if (!DSQINSTNAME.isEmpty()) {
        sinstanceName = DSQINSTNAME;
      }
      MIRNamedParameterContext localParameterContext = containerContext;

      // Lookup extensions use the LOOKUP parameter prefix
      if (transformType.compareToIgnoreCase("LOOKUPEXTENSION") == 0) {
        transformType = "LOOKUP";
      }

      // A qualified name such as "Mplt.Inst" means an instance inside a mapplet: its parameters go
      // into a context named after the mapplet, and the instance map comes from the mapplet's
      // definition, cached per mapplet in mappletInstMap. A mapplet that cannot be found is cached
      // as an empty map, so each of its instances logs once and is skipped.
      String[] jointInstName = sinstanceName.split("\\.");
      if (jointInstName.length > 1) {
        sinstanceName = jointInstName[1];
        localParameterContext = Util.getNamedParameterContext(localParameterContext, jointInstName[0], "");
        uniqTaskMap = (HashMap)mappletInstMap.get(jointInstName[0]);
        if (uniqTaskMap == null) {
          Element mappletDOMMapping = null;
          Element sessflatInstance = (Element)sourceTagMap.get(jointInstName[0]);
          if (sessflatInstance != null)
            mappletDOMMapping = Util.findMappletForSessionInstance(sessflatInstance);
          if (mappletDOMMapping != null) {
            uniqTaskMap = Util.getElementsMap(mappletDOMMapping, "INSTANCE", "NAME");
          } else {
            MBI_IPC.ERR_CANT_FIND_INSTANCE_OBJECT.log(new Object[] { "MAPPLET", jointInstName[0], mappinName });
            uniqTaskMap = new HashMap();
          }
          mappletInstMap.put(jointInstName[0], uniqTaskMap);
        }
      }

      // Instances missing from the mapping or mapplet are logged and skipped.
      if (uniqTaskMap.get(sinstanceName) == null) {
        MBI_IPC.ERR_CANT_FIND_INSTANCE_OBJECT.log(new Object[] { "TRANSFORMATION", codeSinstanceName, mappinName });
        continue;
      }

      // Reusable instances get their own context and a short prefix; others share the container
      // context with the instance name in the prefix. Example: non-reusable SQ_A with TYPE READER
      // gives "$SQ_A.READER."; reusable, it gives "$READER." inside a context named SQ_A.
      boolean  isReusable = Util.getBooleanValue(((Element)uniqTaskMap.get(sinstanceName)).getAttribute("REUSABLE"));
      if (isReusable) {
        localParameterContext = Util.getNamedParameterContext(localParameterContext, sinstanceName, TRANSFORMATIONTYPE);
        paramPrefix = "$" + transformType + ".";
      }
      else {
        paramPrefix = "$" + sinstanceName + "." + transformType + ".";
      }

      paramPrefix = normalizeParameterName(paramPrefix);

      // A file source is one whose SUBTYPE starts with "HDFS Flat File" or, in any case, with
      // "FILE ".
      boolean isHdfsFile = SUBTYPE.startsWith("HDFS Flat File");
      boolean isFileSource = (SUBTYPE.toUpperCase().startsWith("FILE ")) || (isHdfsFile);
      Element sessionElement = null;
      // Only reusable sessions have a separate session element; it is the fallback for attributes
      // and connection references not found on the extension itself.
      if (embedding.getNativeType().equals("Sessions")) {
        sessionElement = Util.findElementByTaskInstance(tasknodeReference);
      }
      if (isFileSource) {
        // The connection reference comes from the extension, otherwise from the session's
        // extension for the same instance and transformation type.
        Element connRef = Util.getElementsFirst(transformElement, "CONNECTIONREFERENCE");
        if ((connRef == null) && (sessionElement != null)) {
          Element sessionTransformationElement = Util.findSessionExtension(sessionElement, transformElement.getAttribute("SINSTANCENAME"), transformElement.getAttribute("TRANSFORMATIONTYPE"));
          if (sessionTransformationElement != null) connRef = Util.getElementsFirst(sessionTransformationElement, "CONNECTIONREFERENCE");
        }
        if (connRef != null) {
          // A reference without a connection name uses its VARIABLE attribute instead.
          String vCONNECTIONNAME = connRef.getAttribute("CONNECTIONNAME");
          if (vCONNECTIONNAME.isEmpty()) {
            vCONNECTIONNAME = connRef.getAttribute("VARIABLE");
          }

          String CONNECTIONNAME = Util.getConnectionNameAlias(vCONNECTIONNAME);
          String CONNECTIONTYPE = connRef.getAttribute("CONNECTIONTYPE");
          String CONNECTIONSUBTYPE = connRef.getAttribute("CONNECTIONSUBTYPE");
          boolean isFTP = CONNECTIONTYPE.equals("FTP");

          if (isHdfsFile) {
            String outputFilePath = Util.getExtensionAttributeValueOrDefault(transformElement, sessionElement, "Output File Path", null);
            if (outputFilePath == null) {
              outputFilePath = Util.getExtensionAttributeValue(transformElement, sessionElement, "File Path");
            }
            CONNECTIONNAME = String.format("hdfs://%s/%s", new Object[] { CONNECTIONNAME, outputFilePath });
          } else if (isFTP) {
            // A relative FTP remote file name is placed under the connection's default path,
            // adding '/' only when that path does not end with one; an absolute name starting with
            // '/' is used as is.
            String remoteFileName = Util.getAttribute(connRef, "Remote Filename");
            if (!remoteFileName.isEmpty()) {
              if (!remoteFileName.startsWith("/")) {
                String defaultPath = Util.getConnectionDefaultPath(CONNECTIONNAME);
                if (!defaultPath.isEmpty()) {
                  remoteFileName = defaultPath + (defaultPath.endsWith("/") ? "" : "/") + remoteFileName;
                }
              }
              CONNECTIONNAME = String.format("ftp://%s/%s", new Object[] { CONNECTIONNAME, remoteFileName });

              String codeSourceInstName = transformElement.getAttribute("SINSTANCENAME");
              // The format is looked up on the task reference first, and on the session element
              // when that gave nothing.
              String fileFormat = encodeFlatFileFormat(remoteFileName, codeSourceInstName, TRANSFORMATIONTYPE, tasknodeReference);
              if ((sessionElement != null) && (fileFormat.isEmpty())) {
                fileFormat = encodeFlatFileFormat(remoteFileName, codeSourceInstName, TRANSFORMATIONTYPE, sessionElement);
              }

              if ((fileFormat.isEmpty()) && (!remoteFileName.isEmpty())) {
              }
              if (!fileFormat.isEmpty()) {
                defineParameter(localParameterContext, paramPrefix + "Query", fileFormat);
              }
            }
          }
          else if ((!CONNECTIONTYPE.isEmpty()) && (CONNECTIONTYPE.compareToIgnoreCase("RELATIONAL") != 0))
          {
            // Non-relational typed connections are written as TYPE:NAME, for example "QUEUE:Q1";
            // relational and untyped ones keep the bare name.
            CONNECTIONNAME = CONNECTIONTYPE + ":" + CONNECTIONNAME;
          }

          // The Connection parameter needs a known type; the connection model is registered
          // whenever a name is known.
          if (!CONNECTIONTYPE.isEmpty()) {
            defineParameter(localParameterContext, paramPrefix + "Connection", CONNECTIONNAME);
          }
          if (!CONNECTIONNAME.isEmpty()) {
            Util.getConnectionModel(CONNECTIONNAME, SUBTYPE, CONNECTIONTYPE, CONNECTIONSUBTYPE);
          }

          // FTP, HDFS, and references carrying both a type and a subtype are complete here; other
          // references fall through to the file-directory handling below.
          if ((isFTP) || (isHdfsFile) || 
            ((!CONNECTIONTYPE.isEmpty()) && (!CONNECTIONSUBTYPE.isEmpty()))) {
            continue;
          }
        }
        else if (isHdfsFile) {
          // An HDFS file source without any connection reference defines nothing.
          continue;
        }
        // Source qualifiers are skipped; for the others the source directory and file name are
        // read, falling back to the output directory and file name used by targets.
        if (!TRANSFORMATIONTYPE.equals("Source Qualifier")) {
          String Directory = Util.getExtensionAttributeValueOrDefault(transformElement, sessionElement, "Source file directory", null);
          String Filename = Util.getExtensionAttributeValueOrDefault(transformElement, sessionElement, "Source filename", null);
          if (Directory == null) {
            Directory = Util.getExtensionAttributeValue(transformElement, sessionElement, "Output file directory");
          }
          if (Filename == null) {
            Filename = Util.getExtensionAttributeValue(transformElement, sessionElement, "Output filename");
          }
          // The aliased directory names the connection; when it is empty, the file name is used
          // instead.
          String CONNECTIONNAME = Util.getConnectionNameAlias(Directory);

          String codeSourceInstName = transformElement.getAttribute("SINSTANCENAME");
          String fileFormat = encodeFlatFileFormat(Filename, codeSourceInstName, TRANSFORMATIONTYPE, tasknodeReference);

          if ((sessionElement != null) && 
            (fileFormat.isEmpty())) {
            fileFormat = encodeFlatFileFormat(Filename, codeSourceInstName, TRANSFORMATIONTYPE, sessionElement);
          }

          if (CONNECTIONNAME.isEmpty()) {
            CONNECTIONNAME = Filename;
          }
          if (!CONNECTIONNAME.isEmpty()) {
            // The Connection parameter combines directory and file name through
            // Util.getFileConnectionName, while the connection model is registered under the
            // directory name alone.
            String fileConnectionName = Util.getFileConnectionName(CONNECTIONNAME, Filename);

            defineParameter(localParameterContext, paramPrefix + "Connection", fileConnectionName);
            Util.getConnectionModel(CONNECTIONNAME, "FILE", (byte)2);
          }
          if (!fileFormat.isEmpty()) {
            defineParameter(localParameterContext, paramPrefix + "Query", fileFormat);
          }
        }
      }
      else if (SUBTYPE.toUpperCase().equals("FLAT FILE LOOKUP")) {
        // Flat-file lookups always use the "$<instance>.LOOKUP." prefix, whether or not the
        // instance is reusable.
        String Directory = Util.getExtensionAttributeValue(transformElement, sessionElement, "Lookup source file directory");
        String Filename = Util.getExtensionAttributeValue(transformElement, sessionElement, "Lookup source filename");

        Directory = Util.getConnectionNameAlias(Directory);
        Filename = Util.getConnectionNameAlias(Filename);
        String CONNECTIONNAME = Util.getFileConnectionName(Directory, Filename);
        String codeSourceInstName = transformElement.getAttribute("SINSTANCENAME");
        String fileFormat = encodeFlatFileFormat(Filename, codeSourceInstName, TRANSFORMATIONTYPE, tasknodeReference);
        // Both parameters are defined whenever a connection name exists, the Query even when no
        // format was found, in which case its value is "".
        if (!CONNECTIONNAME.isEmpty()) {
          defineParameter(localParameterContext, "$" + sinstanceName + ".LOOKUP.Connection", CONNECTIONNAME);
          defineParameter(localParameterContext, "$" + sinstanceName + ".LOOKUP.Query", fileFormat);
        }
      }
      else
      {
        // Only the first connection reference is used
        Iterator connRefs = Util.getElements(transformElement, "CONNECTIONREFERENCE").iterator();
        // Other extensions (relational and the rest) use only their first connection reference.
        if (connRefs.hasNext()) {
          Element connRef = (Element)connRefs.next();

          String vCONNECTIONNAME = connRef.getAttribute("CONNECTIONNAME");
          if (vCONNECTIONNAME.isEmpty()) {
            vCONNECTIONNAME = connRef.getAttribute("VARIABLE");
          }
          String CONNECTIONNAME = Util.getConnectionNameAlias(vCONNECTIONNAME);
          String CONNECTIONTYPE = connRef.getAttribute("CONNECTIONTYPE");

          // A reference with no type on a RELATIONAL subtype is treated as relational.
          if ((CONNECTIONTYPE.isEmpty()) && (SUBTYPE.toUpperCase().startsWith("RELATIONAL"))) {
            CONNECTIONTYPE = "RELATIONAL";
          }
          String fullCONNECTIONName = "";
          // Relational names are normalized and aliased; other typed names become TYPE:NAME; with
          // no type at all the value stays "".
          if (CONNECTIONTYPE.compareToIgnoreCase("RELATIONAL") == 0) {
            fullCONNECTIONName = Util.getConnectionNameAlias(Util.normalizeConnectionName(CONNECTIONNAME));
          } else if (!CONNECTIONTYPE.isEmpty()) {
            fullCONNECTIONName = CONNECTIONTYPE + ":" + CONNECTIONNAME;
          }

          String CONNECTIONSUBTYPE = connRef.getAttribute("CONNECTIONSUBTYPE");

          // The Connection parameter is defined even with an empty value, so its definition exists
          // for later lookups; the connection model needs a name.
          defineParameter(localParameterContext, paramPrefix + "Connection", fullCONNECTIONName);
          if (!fullCONNECTIONName.isEmpty())
            Util.getConnectionModel(fullCONNECTIONName, SUBTYPE, CONNECTIONTYPE, CONNECTIONSUBTYPE);
        }
      }
    }
    // Second walk, over the session's transformation instances. The prefix middle part comes from
    // the transformation type (READER, LOOKUP or WRITER); an unlisted type leaves it empty, giving
    // for example "$inst.." for a non-reusable instance.
    for (Element transformElement : Util.getElements(tasknodeReference, "SESSTRANSFORMATIONINST"))
    {
      String sinstanceName = transformElement.getAttribute("SINSTANCENAME");
      String codeSinstanceName = transformElement.getAttribute("SINSTANCENAME");
      String TRANSFORMATIONTYPE = transformElement.getAttribute("TRANSFORMATIONTYPE");

      HashMap uniqTaskMap = sourceTagMap;
      String paramPrefix = "";
      if (TRANSFORMATIONTYPE.compareToIgnoreCase("Source Qualifier") == 0) {
        paramPrefix = "READER";
      } else if (TRANSFORMATIONTYPE.compareToIgnoreCase("Source Definition") == 0) {
        paramPrefix = "READER";
      } else if (TRANSFORMATIONTYPE.compareToIgnoreCase("Lookup Procedure") == 0) {
        paramPrefix = "LOOKUP";
      } else if (TRANSFORMATIONTYPE.compareToIgnoreCase("Target Qualifier") == 0) {
        paramPrefix = "WRITER";
      } else if (TRANSFORMATIONTYPE.compareToIgnoreCase("Target Definition") == 0) {
        paramPrefix = "WRITER";
      }

      MIRNamedParameterContext localParameterContext = containerContext;

      String[] jointInstName = sinstanceName.split("\\.");
      // Mapplet-qualified names are handled as in the extension loop and share the same
      // mappletInstMap cache.
      if (jointInstName.length > 1) {
        sinstanceName = jointInstName[1];
        localParameterContext = Util.getNamedParameterContext(localParameterContext, jointInstName[0], "");

        uniqTaskMap = (HashMap)mappletInstMap.get(jointInstName[0]);
        if (uniqTaskMap == null) {
          Element mappletDOMMapping = null;
          Element sessflatInstance = (Element)sourceTagMap.get(jointInstName[0]);
          if (sessflatInstance != null)
            mappletDOMMapping = Util.findMappletForSessionInstance(sessflatInstance);
          if (mappletDOMMapping != null) {
            uniqTaskMap = Util.getElementsMap(mappletDOMMapping, "INSTANCE", "NAME");
          } else {
            MBI_IPC.ERR_CANT_FIND_INSTANCE_OBJECT.log(new Object[] { "MAPPLET", jointInstName[0], mappinName });
            uniqTaskMap = new HashMap();
          }
          mappletInstMap.put(jointInstName[0], uniqTaskMap);
        }
      }

      if (uniqTaskMap.get(sinstanceName) == null) {
        MBI_IPC.ERR_CANT_FIND_INSTANCE_OBJECT.log(new Object[] { "TRANSFORMATION", codeSinstanceName, mappinName });
        continue;
      }

      // Reusable instances get a context named after the instance and typed with its
      // transformation type, and the prefix drops the instance name, as in the extension loop.
      boolean isReusable = Util.getBooleanValue(((Element)uniqTaskMap.get(sinstanceName)).getAttribute("REUSABLE"));
      if (isReusable) {
        localParameterContext = Util.getNamedParameterContext(localParameterContext, sinstanceName, TRANSFORMATIONTYPE);
        paramPrefix = "$" + paramPrefix + ".";
      }
      else {
        paramPrefix = "$" + sinstanceName + "." + paramPrefix + ".";
      }

      paramPrefix = normalizeParameterName(paramPrefix);

      // When a Sql Query attribute exists, Query is its text or, when the text is empty, the
      // literal name of the TableName parameter, for example "$SQ_A.READER.TableName"; SqlQuery
      // keeps the raw text and is typed OptionalParameter.
      String paramValue = Util.getAttributeOrDefault(transformElement, "Sql Query", null);
      if (paramValue != null) {
        defineParameter(localParameterContext, paramPrefix + "Query", paramValue.isEmpty() ? paramPrefix + "TableName" : paramValue);
        defineParameter(localParameterContext, paramPrefix + "SqlQuery", paramValue, "OptionalParameter");
      }
      else {
        // Lookup Sql Override is used the same way, but only when no Sql Query attribute exists.
        paramValue = Util.getAttributeOrDefault(transformElement, "Lookup Sql Override", null);
        if (paramValue != null) {
          defineParameter(localParameterContext, paramPrefix + "Query", paramValue.isEmpty() ? paramPrefix + "TableName" : paramValue);
          defineParameter(localParameterContext, paramPrefix + "SqlQuery", paramValue, "OptionalParameter");
        }
      }
      // The source filter is taken from Source Filter, or from Lookup Source Filter when that
      // attribute is absent.
      paramValue = Util.getAttributeOrDefault(transformElement, "Source Filter", null);
      if (paramValue == null) {
        paramValue = Util.getAttributeOrDefault(transformElement, "Lookup Source Filter", null);
      }
      if (paramValue != null) {
        defineParameter(localParameterContext, paramPrefix + "SqlFilter", paramValue, "OptionalParameter");
      }

      paramValue = Util.getAttributeOrDefault(transformElement, "Lookup Table Name", null);
      if (paramValue != null) {
        defineParameter(localParameterContext, paramPrefix + "TableName", paramValue, "OptionalParameter");
      }
      // The schema comes from Owner Name, then Table Name Prefix on the session instance, then the
      // same two table attributes of the mapping instance; a non-empty result is passed through
      // Util.getDataBaseObjectName and gets a trailing '.' appended before it is defined.
      String databaseName = Util.getAttributeOrDefault(transformElement, "Owner Name", null);
      if (databaseName == null) {
        databaseName = Util.getAttributeOrDefault(transformElement, "Table Name Prefix", null);
      }
      if (databaseName == null) {
        Element tag = (Element)uniqTaskMap.get(sinstanceName);
        if (tag != null) {
          databaseName = Util.getTableAttributeValue(tag, "Owner Name");
          if (databaseName.isEmpty()) {
            databaseName = Util.getTableAttributeValue(tag, "Table Name Prefix");
          }
        }
        else
        {
          databaseName = "";
        }
      }
      if (!databaseName.isEmpty()) {
        databaseName = Util.getDataBaseObjectName(databaseName);
        databaseName = databaseName + ".";
      }
      if (!databaseName.isEmpty()) {
        defineParameter(localParameterContext, paramPrefix + "SchemaName", databaseName);
      }
      // The source table name wins over the target table name; an empty result defines nothing.
      String tableName = Util.getAttribute(transformElement, "Source Table Name");
      if (tableName.isEmpty()) {
        tableName = Util.getAttribute(transformElement, "Target Table Name");
      }
      if (!tableName.isEmpty()) {
        defineParameter(localParameterContext, paramPrefix + "TableName", tableName);
      }
    }
  }

  String getVersion(MIRFolderContent content)
  {
    return "";
  }

  void setVersion(Element folderElement, MIRModel model, MIRContent folderContent)
  {
  }

  /**
   * Builds a standalone session as a design content with one embedded call step whose embedding
   * points at the session's mapping, then defines the session parameters. An existing design
   * content of the same name makes it return early.
   */
  void processSession(MIRFolder folder, Element element) throws MIRException
  {
    String tName = Util.getName(element);
    MIRDiDesignContent folderContent;
    // Checking and creating under the lock keeps parallel workers from building the same session
    // twice.
    synchronized (lock) {
      MIRFolderContent oldContent = folder.getFolderContent(tName);
      if ((null != oldContent) && (oldContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))) {
        return;
      }
      folderContent = new MIRDiDesignContent();
      folderContent.setName(tName);
      folder.addFolderContent(folderContent);
    }
    folderContent.setNativeType(element.getTagName());
    folderContent.setLastModificationTime(lastModificationTime);
    setVersion(element, null, folderContent);

    MIRDiModel model = new MIRDiModel();
    model.setName(folderContent.getName());
    model.setNativeType(folderContent.getNativeType());
    folderContent.addModel(model);
    // The embedding records the mapping name and the Mappings type; connectReferences later turns
    // them into a link to the mapping content.
    MIRDiEmbedding subObject = new MIRDiEmbedding();
    subObject.setName(element.getAttribute("NAME"));
    folderContent.addClientOfDiEmbedding(subObject);
    subObject.setNativeType("Mappings");
    subObject.setNativeId(element.getAttribute("MAPPINGNAME"));

    String taskInstanceName = element.getAttribute("NAME");
    MIREmbeddedCallStep tastStep = new MIREmbeddedCallStep();
    tastStep.setName(taskInstanceName);

    model.addActivityStep(tastStep);
    processSessionTaskReference(tastStep, subObject, element);
  }

  /**
   * Adds a step to a DI model or a container step; any other parent type is ignored.
   */
  static void AddAcivityStep(MIRObject parent, MIRActivityStep step)
  {
    if (parent.isInstanceOf(MIRElementType.DI_MODEL)) ((MIRDiModel)parent).addActivityStep(step);
    else if (parent.isInstanceOf(MIRElementType.CONTAINER_STEP)) ((MIRContainerStep)parent).addActivityStep(step);
  }

  /**
   * Finds a step by name in a DI model or a container step, or returns null for any other parent
   * type.
   */
  static MIRActivityStep GetActivityStep(MIRObject parent, String instanceName)
  {
    if (parent.isInstanceOf(MIRElementType.DI_MODEL)) return ((MIRDiModel)parent).getActivityStep(instanceName);
    if (parent.isInstanceOf(MIRElementType.CONTAINER_STEP)) return ((MIRContainerStep)parent).getActivityStep(instanceName);
    return null;
  }

  <T extends MIRObject> void processWorkfrlowSteps(Element workflowElement, MIRDiDesignContent folderContent, T parent) throws MIRException
  {
    // Turns the TASKINSTANCE children of a workflow or worklet into activity steps under parent,
    // then loads the element's parameter file and links the steps by WORKFLOWLINK. Sessions and
    // reusable worklets become call steps with embeddings whose native id and type
    // connectReferences resolves later; non-reusable worklets become container steps filled
    // recursively; START tasks become start steps; every other task type becomes a generic step.
    for (Element workflowTask : Util.getElements(workflowElement, "TASKINSTANCE"))
    {
      String taskName = workflowTask.getAttribute("NAME");
      String taskType = workflowTask.getAttribute("TASKTYPE");
      boolean isEnabled = Util.getBooleanValue(workflowTask.getAttribute("ISENABLED"));
      if (taskType.compareToIgnoreCase("SESSION") == 0) {
        MIREmbeddedCallStep callStep = new MIREmbeddedCallStep();
        callStep.setName(taskName);
        callStep.setNativeType(taskType);
        callStep.setDisabled(!isEnabled);
        AddAcivityStep(parent, callStep);
        MIRDiEmbedding subObject = new MIRDiEmbedding();
        // The embedding is named with TreeProcessor's reference string for the call step, which
        // ties embedding and step together.
        subObject.setName(TreeProcessor.getActivityStepReference(callStep));
        folderContent.addClientOfDiEmbedding(subObject);
        // A reusable session refers to the Sessions content named by TASKNAME, and its parameters
        // come from the task instance element itself.
        if (Util.getBooleanValue(workflowTask.getAttribute("REUSABLE"))) {
          subObject.setNativeId(workflowTask.getAttribute("TASKNAME"));
          subObject.setNativeType("Sessions");
          processSessionTaskReference(callStep, subObject, workflowTask);
        } else {
          subObject.setNativeType("Mappings");
          // A non-reusable session refers to its mapping; when its SESSION element cannot be found
          // the whole element fails, and processElement logs the error.
          Element sessionElement = Util.findElementByTaskInstance(workflowTask);
          if (sessionElement != null) {
            subObject.setNativeId(sessionElement.getAttribute("MAPPINGNAME"));
            processSessionTaskReference(callStep, subObject, sessionElement);
          } else {
            throw new MIRException(MBI_IPC.ERR_CANNOT_FIND_SESSION.getMessage(new Object[] { workflowTask.getAttribute("TASKNAME") }));
          }
        }
      } else if (taskType.compareToIgnoreCase("WORKLET") == 0)
      {
        // A reusable worklet only gets a call step and an embedding to the Worklets content; its
        // own steps are built when that worklet is processed.
        if (Util.getBooleanValue(workflowTask.getAttribute("REUSABLE")))
        {
          MIREmbeddedCallStep callStep = new MIREmbeddedCallStep();
          callStep.setName(taskName);
          callStep.setNativeType(taskType);
          callStep.setDisabled(!isEnabled);
          AddAcivityStep(parent, callStep);
          MIRDiEmbedding subObject = new MIRDiEmbedding();
          subObject.setName(TreeProcessor.getActivityStepReference(callStep));
          folderContent.addClientOfDiEmbedding(subObject);
          subObject.setNativeId(workflowTask.getAttribute("TASKNAME"));
          subObject.setNativeType("Worklets");
        }
        else
        {
          MIRContainerStep containerStep = new MIRContainerStep();
          containerStep.setName(taskName);
          containerStep.setNativeType(taskType);
          containerStep.setDisabled(!isEnabled);
          AddAcivityStep(parent, containerStep);

          String TASKNAME = workflowTask.getAttribute("TASKNAME");
          // A non-reusable worklet's steps come from the first WORKLET element, among those
          // Util.getElements returns for this element, whose name matches TASKNAME; with no match
          // the container step stays empty.
          for (Element workletElement : Util.getElements(workflowElement, "WORKLET")) {
            if (TASKNAME.equals(workletElement.getAttribute("NAME"))) {
              processWorkfrlowSteps(workletElement, folderContent, containerStep);
              break;
            }
          }
        }
      }
      else if (taskType.compareToIgnoreCase("START") == 0) {
        MIRStartStep startStep = new MIRStartStep();
        startStep.setName(taskName);
        startStep.setNativeType(taskType);
        startStep.setDisabled(!isEnabled);
        AddAcivityStep(parent, startStep);
      } else {
        MIRGenericStep genericStep = new MIRGenericStep();
        genericStep.setName(taskName);
        genericStep.setNativeType(taskType);
        genericStep.setDisabled(!isEnabled);
        AddAcivityStep(parent, genericStep);
      }
    }

    // The workflow-level parameter file is bound to the content without an embedding, so
    // loadParametersFile records the found file on the content's author.
    String ParameterFileName = Util.getAttribute(workflowElement, "Parameter Filename");
    if (!ParameterFileName.isEmpty()) {
      loadDefinedParamterFile(ParameterFileName, folderContent, null);
    }

    // Link ends are looked up only among steps of this parent; a link naming a step elsewhere, or
    // one not built, is skipped.
    for (Element workflowTaskLink : Util.getElements(workflowElement, "WORKFLOWLINK")) {
      String fromTask = workflowTaskLink.getAttribute("FROMTASK");
      String toTask = workflowTaskLink.getAttribute("TOTASK");
      String condition = workflowTaskLink.getAttribute("CONDITION");
      MIRActivityStep fromActivity = GetActivityStep(parent, fromTask);
      MIRActivityStep toActivity = GetActivityStep(parent, toTask);
      if ((fromActivity != null) && (toActivity != null)) {
        MIRStepReference stepLink = new MIRStepReference();
        stepLink.addPredecessorStepElement(fromActivity);
        stepLink.addSuccessorStepElement(toActivity);
        stepLink.setCondition(condition);
      }
    }
  }

  /**
   * Builds a worklet or workflow as a design content with one DI model holding its steps and
   * variables. It returns null, not the existing content, when a design content of that name
   * already exists, which is how processWorkflow knows to skip its own steps.
   */
  MIRDiDesignContent processWorklet(MIRFolder folder, Element element) throws MIRException
  {
    String TASKNAME = Util.getName(element);
    MIRDiDesignContent folderContent = null;
    synchronized (lock) {
      MIRFolderContent oldContent = folder.getFolderContent(TASKNAME);
      if ((null != oldContent) && (oldContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))) {
        return folderContent;
      }
      folderContent = new MIRDiDesignContent();
      folderContent.setName(TASKNAME);
      folder.addFolderContent(folderContent);
    }
    folderContent.setNativeType(element.getTagName());
    folderContent.setLastModificationTime(lastModificationTime);
    setVersion(element, null, folderContent);
    MIRDiModel model = new MIRDiModel();
    model.setName(folderContent.getName());
    model.setNativeType(folderContent.getNativeType());
    folderContent.addModel(model);

    processWorkfrlowSteps(element, folderContent, model);

    // A variable's VALUE is preferred, and DEFAULTVALUE is used when VALUE is empty.
    for (Element workflowVariable : Util.getElements(element, "WORKFLOWVARIABLE"))
    {
      String variableName = workflowVariable.getAttribute("NAME");
      String DEFAULTVALUE = workflowVariable.getAttribute("VALUE");
      if (DEFAULTVALUE.isEmpty()) {
        DEFAULTVALUE = workflowVariable.getAttribute("DEFAULTVALUE");
      }
      defineParameter(model, variableName, DEFAULTVALUE);
    }

    return folderContent;
  }

  /**
   * Workflows are worklets that are also executable, get their parameter file linked and define
   * $PMWorkflowName.
   */
  void processWorkflow(MIRFolder folder, Element element) throws MIRException
  {
    MIRDiDesignContent workflowContent = processWorklet(folder, element);
    if (workflowContent == null) {
      return;
    }
    workflowContent.setExecutable(true);
    setVersion(element, null, workflowContent);

    // The author field carries the native id of the workflow's parameter file, set by
    // loadParametersFile; the cached content is linked as a parameter source and the field is then
    // cleared.
    String ParameterFileID = workflowContent.getAuthor();
    if (!ParameterFileID.isEmpty()) {
      MIRDiDesignContent ParameterSourceContent = (MIRDiDesignContent)loadedParameterModels.get(ParameterFileID);
      if (ParameterSourceContent != null) {
        ParameterSourceContent.addParameterOfDiDesignContent(workflowContent);
      }
      workflowContent.setAuthor("");
    }

    defineParameter((MIRDiModel)workflowContent.getModel(), "$PMWorkflowName", workflowContent.getName());
    // Any workflow here stops processRepository from marking mappings executable.
    pmWorkflowCount += 1;
  }

  /**
   * Copies an element's client-visible METADATAEXTENSION entries onto a MIR element.
   * DimensionalRoleType and DimensionalType entries set class dimensional settings; all others
   * become user-defined properties.
   */
  static void processTableMetadataExtensions(MIRModel model, MIRElement element, Element tableElement)
  {
    for (Element METADATAEXTENSION : Util.getElements(tableElement, "METADATAEXTENSION"))
    {
      String NAME = METADATAEXTENSION.getAttribute("NAME");
      String VALUE = METADATAEXTENSION.getAttribute("VALUE");

      if (!Util.getBooleanValue(METADATAEXTENSION.getAttribute("ISCLIENTVISIBLE"))) {
        continue;
      }if (0 == NAME.compareToIgnoreCase("DimensionalRoleType")) {
        if (!element.isInstanceOf(MIRElementType.CLASS)) continue;
        if (0 == VALUE.compareToIgnoreCase("UNDEFINED")) ((MIRClass)element).setDimensionalRole(MIRDimensionalRoleType.UNDEFINED);
        else if (0 == VALUE.compareToIgnoreCase("FACT")) ((MIRClass)element).setDimensionalRole(MIRDimensionalRoleType.DIMENSION);
        else if (0 == VALUE.compareToIgnoreCase("DIMENSION")) ((MIRClass)element).setDimensionalRole(MIRDimensionalRoleType.FACT);
        else if (0 == VALUE.compareToIgnoreCase("OUTRIGGER")) ((MIRClass)element).setDimensionalRole(MIRDimensionalRoleType.OUTRIGGER);
        else if (0 == VALUE.compareToIgnoreCase("BRIDGE")) ((MIRClass)element).setDimensionalRole(MIRDimensionalRoleType.BRIDGE);
        else if (0 == VALUE.compareToIgnoreCase("HIERARCHY_NAVIGATION")) ((MIRClass)element).setDimensionalRole(MIRDimensionalRoleType.HIERARCHY_NAVIGATION);
      }
      else
      {
        String NATIVETYPE;
        if (0 == NAME.compareToIgnoreCase("DimensionalType")) {
          if (!element.isInstanceOf(MIRElementType.CLASS)) continue;
          if (0 == VALUE.compareToIgnoreCase("FIXED")) ((MIRClass)element).setDimensionalType(MIRDimensionalType.UNDEFINED);
          else if (0 == VALUE.compareToIgnoreCase("TYPE_1")) ((MIRClass)element).setDimensionalType(MIRDimensionalType.TIME);
          else if (0 == VALUE.compareToIgnoreCase("TYPE_2")) ((MIRClass)element).setDimensionalType(MIRDimensionalType.GEOGRAPHY);
          else if (0 == VALUE.compareToIgnoreCase("TYPE_3")) ((MIRClass)element).setDimensionalType(MIRDimensionalType.ORGANIZATION);
        }
        else {
          // The property's native type is SQL_VARCHAR unless DATATYPE is NUMERIC or BOOLEAN,
          // matched case-insensitively.
          NATIVETYPE = "SQL_VARCHAR";
          String DATATYPE = METADATAEXTENSION.getAttribute("DATATYPE");
          if (0 == DATATYPE.compareToIgnoreCase("NUMERIC")) {
            NATIVETYPE = "SQL_NUMERIC";
          }
          else if (0 == DATATYPE.compareToIgnoreCase("BOOLEAN")) {
            NATIVETYPE = "SQL_BOOLEAN";
          }
          // Editable extensions are scoped USER, the rest INFA.
          String Scope = "INFA";
          if (Util.getBooleanValue(METADATAEXTENSION.getAttribute("ISCLIENTEDITABLE"))) {
            Scope = "USER";
          }
          MIRPropertyType udp;
          // Property types are fetched or created per model, so creation and value setting run
          // under the shared lock.
          synchronized (bridgeInstance.lock) {
            udp = MIRUdpLib.fetchPropertyType(model,element.getElementType(), NAME, 

              (byte)0, Scope, METADATAEXTENSION.getAttribute("DOMAINNAME"), NATIVETYPE, true);

            if (!VALUE.isEmpty()) {
              MIRUdpLib.setPropertyValue(udp, VALUE, element);
            }
            udp.setDescription(METADATAEXTENSION.getAttribute("DESCRIPTION"));
          }
        }
      }
    }
  }

  /**
   * Builds a standalone reusable transformation as a design content whose DI model exposes the
   * transformation's input and output data sets as model-level connection data sets linked port by
   * port. The model is saved and released at the end; an existing design content of the same name
   * is returned unchanged.
   */
  MIRDiDesignContent processTransformation(MIRFolder folder, Element element) throws MIRException
  {
    String tName = Util.getName(element);
    MIRDiDesignContent diFolderContent = null;
    synchronized (lock) {
      MIRFolderContent oldContent = folder.getFolderContent(tName);
      if ((null != oldContent) && (oldContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))) {
        return (MIRDiDesignContent)oldContent;
      }
      diFolderContent = new MIRDiDesignContent();
      diFolderContent.setName(tName);
      folder.addFolderContent(diFolderContent);
    }

    diFolderContent.setLastModificationTime(lastModificationTime);
    setVersion(element, null, diFolderContent);

    MIRDiModel model = new MIRDiModel();
    Util.setNamesAndDescriptions(model, element, model);
    diFolderContent.addModel(model);

    // The XML element serves as both the definition and the instance argument, since a standalone
    // transformation has no separate instance.
    MIRTransformation transformation = (MIRTransformation)TransformationProcessor.createTransformation(diFolderContent, model, element, element);

    model.setNativeType(transformation.getNativeType());
    diFolderContent.setNativeType(model.getNativeType());

    if ((transformation.isInstanceOf(MIRElementType.TRANSFORMATION)) && (!transformation.isInstanceOf(MIRElementType.CALL_TRANSFORMATION)))
    {
    }

    // Lookups need special handling: input data sets that the lookup itself feeds through
    // classifier maps are internal and are not exposed.
    boolean isLookupNamedParams = (transformation.isInstanceOf(MIRElementType.GENERIC_TRANSFORMATION)) && 
      (transformation.getNativeType().equals("Lookup Procedure"));

    for (MIRTransformationDataSet inputTransformDataSet : (SortedSet<MIRTransformationDataSet>) (SortedSet) transformation.getInputTransformationDataSets()) {
      // An input data set is skipped when any of its incoming classifier maps has a source
      // classifier owned by this transformation.
      if (isLookupNamedParams)
      {
        MIRClassifier fromAttribute = null;
        for (MIRClassifierMap feature : (SortedSet<MIRClassifierMap>) (SortedSet) inputTransformDataSet.getDestinationOfClassifierMaps()) {
          for (MIRClassifier inFeature : (SortedSet<MIRClassifier>) (SortedSet) feature.getSourceClassifiers()) {
            if (inFeature.getParent() == transformation) {
              fromAttribute = inFeature;
              break;
            }
          }
          if (fromAttribute != null) {
            break;
          }
        }
        if (fromAttribute != null)
        {
          continue;
        }
      }
      MIRConnectionDataSet mirTmpConnInputDataSet = new MIRConnectionDataSet();
      mirTmpConnInputDataSet.setName(inputTransformDataSet.getName());
      mirTmpConnInputDataSet.setPhysicalName(inputTransformDataSet.getPhysicalName());
      model.addInputConnectionDataSet(mirTmpConnInputDataSet);
      for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) inputTransformDataSet.getFeatures()) {
        MIRConnectionDataAttribute inAttribute = new MIRConnectionDataAttribute();
        inAttribute.setName(feature.getName());
        inAttribute.setPhysicalName(feature.getPhysicalName());
        if (feature.getType() != null) {
          inAttribute.addType(feature.getType());
        }
        mirTmpConnInputDataSet.addFeature(inAttribute);
        // Inputs flow from the model-level attribute into the transformation port.
        DesignTreeProcessor.linkAttributes(inAttribute, feature, null);
      }
    }

    // Outputs flow from the port into the model-level attribute; condition features are not
    // exposed.
    for (MIRTransformationDataSet outputTransformDataSet : (SortedSet<MIRTransformationDataSet>) (SortedSet) transformation.getOutputTransformationDataSets()) {
      MIRConnectionDataSet mirTmpConnOutputDataSet = new MIRConnectionDataSet();
      mirTmpConnOutputDataSet.setName(outputTransformDataSet.getName());
      mirTmpConnOutputDataSet.setPhysicalName(outputTransformDataSet.getPhysicalName());
      model.addOutputConnectionDataSet(mirTmpConnOutputDataSet);
      for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) outputTransformDataSet.getFeatures()) {
        if (feature.isInstanceOf(MIRElementType.CONDITION)) {
          continue;
        }
        MIRConnectionDataAttribute outAttribute = new MIRConnectionDataAttribute();
        outAttribute.setName(feature.getName());
        outAttribute.setPhysicalName(feature.getPhysicalName());
        outAttribute.setNativeType(feature.getNativeType());
        if (feature.getType() != null) {
          outAttribute.addType(feature.getType());
        }
        mirTmpConnOutputDataSet.addFeature(outAttribute);
        DesignTreeProcessor.linkAttributes(feature, outAttribute, null);
      }
    }
    processTableMetadataExtensions(model, transformation, element);
    // The model is saved and released right away, so later steps see the content but not the
    // model.
    Util.saveAndDeleteModel(model);
    return diFolderContent;
  }

  /**
   * Replaces a reusable transformation instance in a mapping with a call transformation of the
   * same name and ports, plus an embedding that connectReferences later points at the reusable
   * transformation's content. The original transformation is deleted, so callers must use the
   * returned call from here on.
   */
  MIRCallTransformation convertToReusableTransformationCall(MIRDiModel model, MIRTransformation transformation, Element tag)
  {
    MIRCallTransformation useTransformation = new MIRCallTransformation();
    useTransformation.setName(transformation.getName());
    useTransformation.setDescription(transformation.getDescription());
    useTransformation.setNativeType(transformation.getNativeType());
    useTransformation.setNativeId(transformation.getNativeId());
    // The DOM element recorded for the original is copied onto the call so key and attribute
    // lookups still work.
    Util.putMappetObject(useTransformation, Util.getMappetObject(transformation));

    boolean isLookupNamedParams = (transformation.isInstanceOf(MIRElementType.GENERIC_TRANSFORMATION)) && 
      (transformation.getNativeType().equals("Lookup Procedure"));

    // Each input data set becomes an input connection data set with the same ports, condition
    // features excluded.
    for (MIRTransformationDataSet dataSet : (SortedSet<MIRTransformationDataSet>) (SortedSet) transformation.getInputTransformationDataSets()) {
      MIRConnectionDataSet inputMIRDataSet = new MIRConnectionDataSet();
      inputMIRDataSet.setName(dataSet.getName());
      inputMIRDataSet.setPhysicalName(dataSet.getPhysicalName());
      useTransformation.addInputConnectionDataSet(inputMIRDataSet);

      for (MIRFeature inputPort : (SortedSet<MIRFeature>) (SortedSet) dataSet.getFeatures()) {
        if (inputPort.isInstanceOf(MIRElementType.CONDITION)) {
          continue;
        }
        MIRConnectionDataAttribute inputPortAttr = new MIRConnectionDataAttribute();
        inputPortAttr.setName(inputPort.getName());
        inputPortAttr.setPhysicalName(inputPort.getPhysicalName());
        inputPortAttr.setNativeType(inputPort.getNativeType());
        if (inputPort.getType() != null) {
          inputPortAttr.addType(inputPort.getType());
        }
        inputMIRDataSet.addFeature(inputPortAttr);
      }
      // Classifier maps with no source are deleted; toArray takes a snapshot first, because
      // deleting changes the set being walked.
      if (isLookupNamedParams) {
        Object[] currmap = dataSet.getDestinationOfClassifierMaps().toArray();
        for (int ind = 0; ind < currmap.length; ind++) {
          MIRClassifierMap cmap = (MIRClassifierMap)currmap[ind];
          if (cmap.getSourceClassifierCount() == 0) {
            cmap.delete();
          }
        }
      }
    }

    // For lookups, the feature maps that feed each input port are copied onto the call's input
    // ports: a source port of the transformation itself maps to the call's matching input port,
    // and any other source is linked directly.
    if (isLookupNamedParams) {
      for (MIRTransformationDataSet outputTransformDataSet : (SortedSet<MIRTransformationDataSet>) (SortedSet) transformation.getInputTransformationDataSets()) {
        for (MIRFeature orifeature : (SortedSet<MIRFeature>) (SortedSet) outputTransformDataSet.getFeatures()) {
          MIRFeature targetInputFeature = useTransformation.getInputConnectionDataSet(outputTransformDataSet.getName()).getFeature(orifeature.getName());
          if (targetInputFeature == null)
          {
            continue;
          }
          for (MIRFeatureMap feature : (SortedSet<MIRFeatureMap>) (SortedSet) orifeature.getDestinationOfFeatureMaps()) {
            for (MIRFeature inFeature : (SortedSet<MIRFeature>) (SortedSet) feature.getSourceFeatures()) {
              MIRClassifier classifier = inFeature.getClassifier();
              if (classifier.getParent() == transformation) {
                targetInputFeature = useTransformation.getInputConnectionDataSet(classifier.getName()).getFeature(inFeature.getName());
                DesignTreeProcessor.linkAttributes(targetInputFeature, useTransformation.getInputConnectionDataSet(outputTransformDataSet.getName()).getFeature(orifeature.getName()), null);
              }
              else {
                DesignTreeProcessor.linkAttributes(inFeature, useTransformation.getInputConnectionDataSet(outputTransformDataSet.getName()).getFeature(orifeature.getName()), null);
              }
            }
          }
        }
      }

    }

    // Output data sets are copied the same way; for lookups each output port is also linked from
    // the call's input ports that fed it.
    for (MIRTransformationDataSet outputTransformDataSet : (SortedSet<MIRTransformationDataSet>) (SortedSet) transformation.getOutputTransformationDataSets()) {
      MIRConnectionDataSet outputMIRDataSet = new MIRConnectionDataSet();
      outputMIRDataSet.setName(outputTransformDataSet.getName());
      outputMIRDataSet.setPhysicalName(outputTransformDataSet.getPhysicalName());
      useTransformation.addOutputConnectionDataSet(outputMIRDataSet);

      for (MIRFeature mirFeature : (SortedSet<MIRFeature>) (SortedSet) outputTransformDataSet.getFeatures()) {
        if (mirFeature.isInstanceOf(MIRElementType.CONDITION)) {
          continue;
        }
        MIRConnectionDataAttribute outFeature = new MIRConnectionDataAttribute();
        outFeature.setName(mirFeature.getName());
        outFeature.setPhysicalName(mirFeature.getPhysicalName());
        outFeature.setNativeType(mirFeature.getNativeType());
        if (mirFeature.getType() != null) {
          outFeature.addType(mirFeature.getType());
        }
        outputMIRDataSet.addFeature(outFeature);
        if (isLookupNamedParams) {
          for (MIRFeatureMap featureMap : (SortedSet<MIRFeatureMap>) (SortedSet) mirFeature.getDestinationOfFeatureMaps()) {
            for (MIRFeature inFeature : (SortedSet<MIRFeature>) (SortedSet) featureMap.getSourceFeatures()) {
              MIRConnectionDataSet dataSet = useTransformation.getInputConnectionDataSet(inFeature.getClassifier().getName());
              if ((dataSet != null) && 
                (inFeature.getClassifier().getParent() == transformation)) {
                DesignTreeProcessor.linkAttributes(dataSet.getFeature(inFeature.getName()), outFeature, null);
              }
            }
          }
        }
      }
    }

    // The embedding is added to the content that owns the mapping model, with the reusable
    // transformation's name as its native id.
    MIRDiDesignContent currentFolderContent = (MIRDiDesignContent)model.getContent();
    MIRDiEmbedding subObject = new MIRDiEmbedding();
    subObject.setName(useTransformation.getName());
    currentFolderContent.addClientOfDiEmbedding(subObject);

    subObject.setNativeId(tag.getAttribute("TRANSFORMATION_NAME"));
    subObject.setNativeType("Transformations");

    // For connected transformations the connection name is parked in the embedding's description;
    // connectReferences moves it into runtimeParamOverloads.
    if (transformation.isInstanceOf(MIRElementType.CONNECTED_TRANSFORMATION)) {
      subObject.setDescription(((MIRConnectedTransformation)transformation).getConnectionName());
    }
    subObject.setNativeType("Transformations");

    // The original is deleted before the call is added, so the model never holds two
    // transformations with the same name.
    transformation.delete();
    model.addTransformation(useTransformation);
    return useTransformation;
  }

  /**
   * Builds a mapping or mapplet as a design content with one DI model. It defines the mapping's
   * parameters and variables, creates a transformation per INSTANCE (turning reusable ones into
   * calls), links ports along CONNECTOR elements, links lookups to their reader sources, then
   * saves and releases the model. An existing design content of the same name is returned
   * unchanged.
   */
  MIRDiDesignContent processMapping(MIRFolder folder, Element element) throws MIRException
  {
    String tName = Util.getName(element);
    MIRDiDesignContent folderContent = null;
    synchronized (lock) {
      MIRFolderContent oldContent = folder.getFolderContent(tName);
      if ((null != oldContent) && (oldContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))) {
        return (MIRDiDesignContent)oldContent;
      }
      folderContent = new MIRDiDesignContent();
      folderContent.setName(tName);
      folder.addFolderContent(folderContent);
    }
    folderContent.setLastModificationTime(lastModificationTime);
    setVersion(element, null, folderContent);

    MIRDiModel model = new MIRDiModel();
    Util.setNamesAndDescriptions(model, element, model);

    folderContent.setNativeType(model.getNativeType());
    folderContent.addModel(model);
    String packagePrex = "";
    // Only mappings define $PMMappingName; mapplets define none.
    if (element.getTagName().equals("MAPPING")) {
      defineParameter(model, "$PMMappingName", model.getName());
    } else if (element.getTagName().equals("MAPPLET")) {
    }

    // SYSDATE is given a fixed quoted literal.
    defineParameter(model, "SYSDATE", "'2011-01-01'");
    for (Element mappingVariable : Util.getElements(element, "MAPPINGVARIABLE"))
    {
      String variableName = mappingVariable.getAttribute("NAME");
      String DEFAULTVALUE = mappingVariable.getAttribute("DEFAULTVALUE");
      String DATATYPE = mappingVariable.getAttribute("DATATYPE");
      boolean isParam = Util.getBooleanValue(mappingVariable.getAttribute("ISPARAM"));

      // Variables flagged as parameters, or having a default, become parameter definitions. The
      // native type is "NotExprVar" unless the variable is an expression variable or its DATATYPE
      // is decimal or date/time, in which case DATATYPE is kept; for example a string variable
      // with ISEXPRESSIONVARIABLE off gets "NotExprVar".
      if ((isParam) || (!DEFAULTVALUE.isEmpty())) {
        MIRParameterDefinition param = defineParameter(model, variableName, DEFAULTVALUE);
        if ((!Util.getBooleanValue(mappingVariable.getAttribute("ISEXPRESSIONVARIABLE"))) && (!DATATYPE.equals("decimal")) && (!DATATYPE.equals("date/time")))
          param.setNativeType("NotExprVar");
        else
          param.setNativeType(DATATYPE);
      }
      // Variables that are not parameters also become attributes of one variable data set per
      // model, holding the default as initial value.
      if (!isParam) {
        MIRConnectionDataSet varDSet = model.getVariableConnectionDataSet();
        // The data set is created on the first such variable, named from the folder and content
        // names joined by '@', and placed in a data package of the internal repository store.
        if (varDSet == null) {
          String DataSetName = folder.getName() + "@" + folderContent.getName();
          String DataPackageName = folder.getParent().getName() + " [Mapping Variables]";

          varDSet = new MIRConnectionDataSet();
          varDSet.setName(DataSetName);
          model.addVariableConnectionDataSet(varDSet);

          Util.getConnectionPackage(model, "Internal PowerCenter Repository Store", DataPackageName).addClassifier(varDSet);
        }
        MIRConnectionDataAttribute inputPortAttr = (MIRConnectionDataAttribute)varDSet.getFeature(variableName);
        if (inputPortAttr == null) {
          inputPortAttr = new MIRConnectionDataAttribute();
          inputPortAttr.setName(variableName);
          varDSet.addFeature(inputPortAttr);
        }
        inputPortAttr.setInitialValue(DEFAULTVALUE);

        // One connection per content to the internal store; having any such connection is what
        // keeps internalStoreContent alive in processRepository.
        if (folderContent.getClientOfConnection("Internal PowerCenter Repository Store") == null) {
          MIRConnection connection = new MIRConnection();
          connection.setName("Internal PowerCenter Repository Store");
          connection.addClientContent(folderContent);
          connection.addSupplierStoreContent(internalStoreContent);
        }
      }
    }

    for (Element instance : Util.getElements(element, "INSTANCE"))
    {
      Element instanceTransformation = null;
      // Lookup failures are treated like a missing element and logged below.
      try {
        instanceTransformation = Util.findElementByInstance(instance);
      } catch (MIRException ex) {
      }
      if (instanceTransformation == null) {
        MBI_IPC.ERR_MISSING_TRANSFORMATION_ELEMENT.log(new Object[] { instance.getAttribute("NAME") });
        continue;
      }
      MIRElement mirTransformation = TransformationProcessor.createTransformation(folderContent, model, instanceTransformation, instance);

      // A lookup SQL override on the instance defines the LOOKUP Query and SqlQuery parameters on
      // the mapping model.
      String lookSQL = Util.getTableAttributeValue(instance, "Lookup Sql Override");
      if (!lookSQL.isEmpty()) {
        defineParameter(model, "$" + packagePrex + mirTransformation.getName() + ".LOOKUP.Query", lookSQL);
        defineParameter(model, "$" + packagePrex + mirTransformation.getName() + ".LOOKUP.SqlQuery", lookSQL, "OptionalParameter");
      }

      // Reusable instances of non-call transformations are replaced by calls to the shared
      // definition.
      if ((mirTransformation != null) && (mirTransformation.isInstanceOf(MIRElementType.TRANSFORMATION)) && (!mirTransformation.isInstanceOf(MIRElementType.CALL_TRANSFORMATION)) && (Util.getBooleanValue(instance.getAttribute("REUSABLE"))))
      {
        convertToReusableTransformationCall(model, (MIRTransformation)mirTransformation, instance);
      }
    }

    // Each connector links one output port to one input port. "Input Transformation" and "Output
    // Transformation" ends refer to the model's own connection data sets, as used by mapplets. An
    // unknown transformation is skipped silently; an unknown data set or port is logged and
    // skipped.
    for (Element connector : Util.getElements(element, "CONNECTOR"))
    {
      String FROMINSTANCETYPE = connector.getAttribute("FROMINSTANCETYPE");
      String FROMINSTANCE = connector.getAttribute("FROMINSTANCE");
      String FROMFIELD = connector.getAttribute("FROMFIELD");
      MIRFeature fromMirAttribute = null;
      if (FROMINSTANCETYPE.equals("Input Transformation")) {
        MIRConnectionDataSet dataSet = model.getInputConnectionDataSet(FROMINSTANCE);
        if (dataSet == null) {
          MBI_IPC.ERR_CANNOT_PROCESS_CONNECTOR.log(new Object[] { FROMINSTANCE, FROMFIELD });
          continue;
        }
        fromMirAttribute = Util.findFeature(dataSet, FROMFIELD);
      } else {
        MIRTransformation sourceTransformation = Util.findTransformation(model, FROMINSTANCETYPE, FROMINSTANCE);
        if (sourceTransformation == null) {
          continue;
        }
        fromMirAttribute = Util.findTransformationOutputPort(sourceTransformation, FROMFIELD);
      }
      if (fromMirAttribute == null) {
        MBI_IPC.ERR_CANNOT_PROCESS_CONNECTOR.log(new Object[] { FROMINSTANCE, FROMFIELD });
        continue;
      }

      String TOINSTANCETYPE = connector.getAttribute("TOINSTANCETYPE");
      String TOINSTANCE = connector.getAttribute("TOINSTANCE");
      String TOFIELD = connector.getAttribute("TOFIELD");
      MIRFeature toMirAttribute = null;
      if (TOINSTANCETYPE.equals("Output Transformation")) {
        MIRConnectionDataSet dataSet = model.getOutputConnectionDataSet(TOINSTANCE);
        if (dataSet == null) {
          MBI_IPC.ERR_CANNOT_PROCESS_CONNECTOR.log(new Object[] { TOINSTANCE, TOFIELD });
          continue;
        }
        toMirAttribute = Util.findFeature(dataSet, TOFIELD);
      } else {
        MIRTransformation sinkTransformation = Util.findTransformation(model, TOINSTANCETYPE, TOINSTANCE);
        if (sinkTransformation == null) {
          continue;
        }
        toMirAttribute = Util.findTransformationInputPort(sinkTransformation, TOFIELD);
      }
      if (toMirAttribute == null) {
        MBI_IPC.ERR_CANNOT_PROCESS_CONNECTOR.log(new Object[] { TOINSTANCE, TOFIELD });
        continue;
      }
      DesignTreeProcessor.linkAttributes(fromMirAttribute, toMirAttribute, null);
    }

    // Lookups with an INPUT data set and a non-empty "$<name>.LOOKUP.SQName" parameter get their
    // input ports linked from the reader transformation of that name, matched case-insensitively.
    for (MIRTransformation transformation : (SortedSet<MIRTransformation>) (SortedSet) model.getTransformations())
    {
      boolean isLookupNamedParams = ((transformation.isInstanceOf(MIRElementType.GENERIC_TRANSFORMATION)) || (transformation.isInstanceOf(MIRElementType.CALL_TRANSFORMATION))) && (transformation.getNativeType().equals("Lookup Procedure"));
      if (!isLookupNamedParams)
      {
        continue;
      }

      // Calls keep the INPUT data set as a connection data set, plain lookups as a transformation
      // data set.
      MIRClassifier targetDataSet = (transformation.isInstanceOf(MIRElementType.CALL_TRANSFORMATION)) ? ((MIRCallTransformation)transformation).getInputConnectionDataSet("INPUT") : transformation.getInputTransformationDataSet("INPUT");
      if (targetDataSet != null)
      {
        MIRParameterDefinition paramdef = model.getParameterDefinition("$" + packagePrex + transformation.getName() + ".LOOKUP.SQName");
        if ((paramdef == null) || (paramdef.getValue().isEmpty()))
        {
          continue;
        }
        String sourceName = paramdef.getValue();
        // Only the first output data set of the first matching reader is used; each target port is
        // linked from the first source port with the same physical name, ignoring case.
        for (MIRTransformation sourceTransformation : (SortedSet<MIRTransformation>) (SortedSet) model.getTransformations()) {
          if ((sourceTransformation.isInstanceOf(MIRElementType.READER_TRANSFORMATION)) && 
            (sourceTransformation.getName().compareToIgnoreCase(sourceName) == 0)) {
            MIRTransformationDataSet outputDataSet = (MIRTransformationDataSet)sourceTransformation.getOutputTransformationDataSets().first();
            if (outputDataSet == null)
            {
              break;
            }
            for (MIRFeature targetFeature : (SortedSet<MIRFeature>) (SortedSet) targetDataSet.getFeatures()) {
              for (MIRFeature sourceFeature : (SortedSet<MIRFeature>) (SortedSet) outputDataSet.getFeatures()) {
                if (MIRBridgeLib.getPhysicalName(sourceFeature).compareToIgnoreCase(MIRBridgeLib.getPhysicalName(targetFeature)) == 0)
                {
                  DesignTreeProcessor.linkAttributes(sourceFeature, targetFeature, null);
                  break;
                }
              }
            }
            break;
          }
        }
      }
    }
    // On call transformation ports, any non-empty native id becomes the physical name and the
    // native id is then cleared.
    for (MIRTransformation transformation : (SortedSet<MIRTransformation>) (SortedSet) model.getTransformations()) {
      if (transformation.isInstanceOf(MIRElementType.CALL_TRANSFORMATION)) {
        MIRCallTransformation callTransform = (MIRCallTransformation)transformation;
        for (MIRConnectionDataSet dataSet : (SortedSet<MIRConnectionDataSet>) (SortedSet) callTransform.getInputConnectionDataSets()) {
          for (MIRFeature attribute : (List<MIRFeature>) (List) dataSet.getFeatureByPosition()) {
            if (!attribute.getNativeId().isEmpty()) {
              attribute.setPhysicalName(attribute.getNativeId());
              attribute.setNativeId("");
            }
          }
        }
        for (MIRConnectionDataSet dataSet : (SortedSet<MIRConnectionDataSet>) (SortedSet) callTransform.getOutputConnectionDataSets()) {
          for (MIRFeature attribute : (List<MIRFeature>) (List) dataSet.getFeatureByPosition()) {
            if (!attribute.getNativeId().isEmpty()) {
              attribute.setPhysicalName(attribute.getNativeId());
              attribute.setNativeId("");
            }
          }
        }
      }
    }

    Util.saveAndDeleteModel(model);
    return folderContent;
  }

  /**
   * Fills obj with the class, attribute and first candidate key that a field references, looking
   * the class up in the field's own data package, and returns the field's KEYTYPE bits. Returns 0
   * when the field has no recorded tag, no referenced table, or the class or attribute cannot be
   * found; printError controls the missing-attribute warning only.
   */
  int findPkObjects(MIRStructuralFeature fieldField, PKObject obj, boolean printError)
  {
    Element tag = (Element)bridgeInstance.mappetObject.get(fieldField);
    if (tag == null) return 0;
    int KeyType = Util.getKeyTypeValue(tag.getAttribute("KEYTYPE"));
    String refTableName = tag.getAttribute("REFERENCEDTABLE");
    String refFieldName = tag.getAttribute("REFERENCEDFIELD");
    if (refTableName.isEmpty()) return 0;
    MIRClass obj_FK = (MIRClass)fieldField.getClassifier();
    assert (obj_FK != null);
    MIRDataPackage package_obj = obj_FK.getDataPackage();
    if (package_obj != null) {
      MIRClassifier classifier = (MIRClassifier)package_obj.getNamespaceElement(refTableName);
      if ((classifier != null) && (classifier.isInstanceOf(MIRElementType.CLASS))) {
        obj.Class = ((MIRClass)classifier);
      }

    }
    else
    {
      assert (false);
    }
    if (obj.Class == null) return 0;

    obj.Attribute = ((MIRAttribute)Util.findFeature(obj.Class, refFieldName));
    if (obj.Attribute == null) {
      if (printError) {
        MBI_IPC.WRN_PK_FIELD_IS_MISSING.log(new Object[] { refTableName, refFieldName, MIRBridgeLib.getPhysicalName(obj_FK), MIRBridgeLib.getPhysicalName(fieldField) });
      }

      return 0;
    }
    // Only the first candidate key among the attribute's keys is kept; obj.Key stays null when
    // there is none.
    for (MIRKey key : (SortedSet<MIRKey>) (SortedSet) obj.Attribute.getKeys()) {
      if (key.isInstanceOf(MIRElementType.CANDIDATE_KEY))
      {
        obj.Key = ((MIRCandidateKey)key);
        break;
      }
    }

    return KeyType;
  }

  /**
   * Accepts a foreign key only when every attribute of the candidate key is referenced by some
   * field of the class; the first uncovered attribute logs a warning and rejects it.
   */
  boolean checkIfPkFkMatch(MIRCandidateKey pk, MIRClass classifier)
  {
    for (MIRAttribute attr : (SortedSet<MIRAttribute>) (SortedSet) pk.getAttributes()) {
      boolean isFind = false;
      for (MIRFeature fkAttr : (SortedSet<MIRFeature>) (SortedSet) classifier.getFeatures()) {
        PKObject pkObjFromFK = new PKObject();
        findPkObjects((MIRStructuralFeature)fkAttr, pkObjFromFK, false);
        if (attr == pkObjFromFK.Attribute) {
          isFind = true;
          break;
        }
      }

      if (!isFind) {
        MBI_IPC.WRN_CANNOT_ACCEPT_FK.log(new Object[] { classifier.getName(), pk.getName() });
        return false;
      }
    }
    return true;
  }

  /**
   * Result holder filled by findPkObjects; fields stay null for whatever was not found.
   */
  class PKObject
  {
    MIRClass Class = null;
    MIRAttribute Attribute = null;
    MIRCandidateKey Key = null;

    PKObject() {  } 
  }

  /**
   * Returns -999 for an absent or empty attribute, which callers test for; a non-numeric value
   * throws NumberFormatException.
   */
  int getAttrInt(Element tag, String attName) { 
    String s = tag.getAttribute(attName);
    if (s.isEmpty()) return -999;
    return Integer.parseInt(s);
  }
  /**
   * Adds one attribute per SOURCEFIELD or TARGETFIELD of tag to the classifier, with type,
   * nullability, position and primary-key membership. Group items are flattened by recursing into
   * them with the same classifier. Positions come from FIELDNUMBER for non-fixed-width and XML
   * layouts, and from byte offsets for fixed-width files.
   */
  void processTableFields(MIRModel model, String DATABASETYPE, Element tag, MIRClassifier classifier)
  {
    MIRFlatFileDescriptor flatFileDescriptor = null;
    if (classifier.isInstanceOf(MIRElementType.FLAT_TEXT_FILE)) {
      flatFileDescriptor = ((MIRFlatTextFile)classifier).getFlatFileDescriptor();
    }
    // Fixed width is known only for flat text files that carry a fixed-width descriptor.
    boolean isFixedWidth = (flatFileDescriptor != null) && (flatFileDescriptor.isInstanceOf(MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR));
    boolean isXML = DATABASETYPE.equals("XML");
    boolean isVSAM = DATABASETYPE.equals("VSAM");
    String FieldTagName;
    if (tag.getTagName().equals("TARGET")) FieldTagName = "TARGETFIELD";
    else FieldTagName = "SOURCEFIELD";
    short featurePosition = 0;
    short lastFeaturePosition = 0;
    int fieldWidht = 0;
    // Fixed-width targets get a field width from TransformationProcessor, passed to
    // Util.getFieldPrecision for every field.
    if ((isFixedWidth) && (tag.getTagName().equals("TARGET"))) {
      fieldWidht = TransformationProcessor.getDateTimeLength(tag, tag);
    }

    boolean rebuildPositionRequested = false;

    // Positions continue after any features already present, which matters when recursing into
    // group items.
    if (classifier.getFeatureCount() > 0) {
      List<MIRFeature> fieldFeatures = (List<MIRFeature>) (List) classifier.getFeatureByPosition();
      lastFeaturePosition = ((MIRFeature)fieldFeatures.get(fieldFeatures.size() - 1)).getPosition();
    }
    for (Element subTag : Util.getElements(tag, FieldTagName))
    {
      String fieldDataBaseType = DATABASETYPE;
      if (subTag.getAttribute("FIELDTYPE").equals("GRPITEM"))
      {
        processTableFields(model, DATABASETYPE, subTag, classifier);
      }
      else {
        MIRAttribute dbField = new MIRAttribute();
        classifier.addFeature(dbField);
        Util.setNamesAndDescriptions(model, subTag, dbField);

        // Fields whose KEYTYPE has bit 2 set keep their tag in the mappet map for
        // postProcessForeignKeys.
        int fk = Util.getKeyTypeValue(subTag.getAttribute("KEYTYPE"));
        int PkObject = 2 & fk;
        if (0 != PkObject) {
          Util.putMappetObject(dbField, subTag);
        }
        String DATATYPE = subTag.getAttribute("DATATYPE");
        dbField.setOptional(Util.getNullableValue(subTag.getAttribute("NULLABLE")));
        int PRECISION = Util.getFieldPrecision(subTag, fieldWidht);
        int SCALE = (int)Long.parseLong(subTag.getAttribute("SCALE"));
        if ((!isFixedWidth) || (isXML))
        {
          int fieldPosition = Integer.parseInt(subTag.getAttribute("FIELDNUMBER"));
          // Positions are shorts, so a field number above 32767 logs a warning, drops that field
          // and stops the remaining fields at this level.
          if (fieldPosition > 32767) {
            MBI_IPC.WRN_MAX_FEATURE_COUNT_REACHED.log(new Object[] { classifier.getPath(false) });
            dbField.delete();
            break;
          }
          dbField.setPosition((short)fieldPosition);
        }
        else {
          // Fixed-width fields are placed by their physical offset, or by the logical OFFSET when
          // the physical offset does not move past the last position but the logical one does.
          // Example: last position 20, physical 10, logical 30 gives 30.
          short physicalOffset = (short)getAttrInt(subTag, "PHYSICALOFFSET");
          short logicalOffset = (short)getAttrInt(subTag, "OFFSET");

          if ((physicalOffset != -999) && (physicalOffset <= lastFeaturePosition)) {
            if ((logicalOffset != -999) && (logicalOffset > lastFeaturePosition)) {
              physicalOffset = logicalOffset;
            }
          }
          // Outside VSAM, once the classifier has more than two features a field whose offset
          // equals the previous one is dropped.
          if ((!isVSAM) && (classifier.getFeatureCount() > 2) && (physicalOffset != -999) && (physicalOffset == lastFeaturePosition))
          {
            dbField.delete();
            continue;
          }
          lastFeaturePosition = physicalOffset;

          // Fields without an offset are placed at the running position, which then advances by
          // their precision; with precisions 10 and 20 the fields land at 0 and 10 and the next
          // one at 30.
          if (physicalOffset != -999) {
            dbField.setPosition(physicalOffset);
            featurePosition = physicalOffset;
          }
          else {
            // When the running short position has wrapped negative, all fields are renumbered 0,
            // 1, 2, … once, and from then on each new field advances the position by 1.
            if ((featurePosition < 0) && (!rebuildPositionRequested)) {
              dbField.removeClassifier();
              List<MIRFeature> fieldFeatures = (List<MIRFeature>) (List) classifier.getFeatureByPosition();
              for (int ind = 0; ind < fieldFeatures.size(); ind++) {
                ((MIRFeature)fieldFeatures.get(ind)).setPosition((short)ind);
              }
              featurePosition = (short)fieldFeatures.size();
              classifier.addFeature(dbField);
              rebuildPositionRequested = true;
            }
            dbField.setPosition(featurePosition);
          }
          featurePosition = (short)(featurePosition + (rebuildPositionRequested ? 1 : PRECISION));
        }

        dbField.addType(Util.getType(model, fieldDataBaseType, DATATYPE, PRECISION, SCALE, subTag.getAttribute("DEFAULTVALUE")));
        String pictureText = subTag.getAttribute("PICTURETEXT");
        if (!pictureText.isEmpty()) {
          Util.processPictureText(model, dbField, PRECISION, pictureText);
        }
        if (classifier.isInstanceOf(MIRElementType.CLASS))
        {
          // KEYTYPE bit 1 makes the field part of the class's primary key, created on first use as
          // "PK_<table name>".
          if ((Util.getKeyTypeValue(subTag.getAttribute("KEYTYPE")) & 0x1) > 0)
          {
            MIRCandidateKey primaryKey = ((MIRClass)classifier).getPrimaryCandidateKey();
            if (primaryKey == null) {
              primaryKey = new MIRCandidateKey();
              primaryKey.setName("PK_" + tag.getAttribute("NAME"));
              primaryKey.setUniqueKey(true);
              ((MIRClass)classifier).addKey(primaryKey);
              ((MIRClass)classifier).addPrimaryCandidateKey(primaryKey);
            }
            primaryKey.addAttribute(dbField);
          }
        }
      }
    }
  }

  /**
   * Adds an index per TARGETINDEX with members numbered from 1, and for unique indexes a unique
   * candidate key of the same name over the same fields. Fields not found in the class are logged
   * and skipped without taking a member number.
   */
  void processTableIndexes(MIRModel model, MIRClass classifier, Element tag)
  {
    for (Element index : Util.getElements(tag, "TARGETINDEX")) {
      MIRIndex indexColumn = new MIRIndex();
      Util.setNamesAndDescriptions(model, index, indexColumn);
      boolean isUnique = Util.getBooleanValue(index.getAttribute("UNIQUE"));
      indexColumn.setUnique(isUnique);
      classifier.addIndex(indexColumn);

      MIRCandidateKey uniqueKey = null;
      if (isUnique) {
        uniqueKey = new MIRCandidateKey();
        uniqueKey.setName(indexColumn.getName());
        uniqueKey.setUniqueKey(true);
        uniqueKey.addIndex(indexColumn);
        classifier.addKey(uniqueKey);
      }
      short indexMemberPosition = 0;
      for (Element indexItem : Util.getElements(index, "TARGETINDEXFIELD"))
      {
        String tableFieldName = indexItem.getAttribute("NAME");
        MIRAttribute dbField = (MIRAttribute)Util.findFeature(classifier, tableFieldName);
        if (dbField == null) {
          MBI_IPC.WRN_INCONSISTENT_INDEX_FIELD.log(new Object[] { classifier.getName(), indexColumn.getName(), tableFieldName });

        }
        else
        {
          if (uniqueKey != null) {
            uniqueKey.addAttribute(dbField);
          }
          MIRIndexMember indexField = new MIRIndexMember();
          Util.setNamesAndDescriptions(model, indexItem, indexField);
          indexMemberPosition = (short)(indexMemberPosition + 1);
          indexField.setPosition(indexMemberPosition);
          indexColumn.addIndexMember(indexField);
          indexField.addAttribute(dbField);
        }
      }
    }
  }

  /**
   * Builds foreign keys for classes in database schemas from the field tags kept in the mappet
   * map. Fields whose referenced attribute has no candidate key are skipped.
   */
  void postProcessForeignKeys(MIRStoreModel storeModel)
  {
    for (MIRDataPackage dataPackage : (SortedSet<MIRDataPackage>) (SortedSet) storeModel.getDataPackages()) {
      if (!dataPackage.isInstanceOf(MIRElementType.DATABASE_SCHEMA))
        continue;
      for (MIRNamespaceElement classifier : (SortedSet<MIRNamespaceElement>) (SortedSet) dataPackage.getNamespaceElements()) {
        if ((classifier.isInstanceOf(MIRElementType.CLASS)) && 
          (classifier != null) && (classifier.isInstanceOf(MIRElementType.CLASS))) {
          for (MIRFeature mirAttr : (SortedSet<MIRFeature>) (SortedSet) ((MIRClass)classifier).getFeatures()) {
            Element ff = (Element)bridgeInstance.mappetObject.get(mirAttr);
            if (ff == null) { continue;
            }
            int fk = Util.getKeyTypeValue(ff.getAttribute("KEYTYPE"));
            int fkFlag = fk & 0x2;
            if (0 == fkFlag) continue;
            assert (mirAttr.isInstanceOf(MIRElementType.ATTRIBUTE));
            MIRAttribute dbField = (MIRAttribute)mirAttr;
            PKObject pkObj = new PKObject();
            findPkObjects(dbField, pkObj, true);

            if (pkObj.Key == null) continue;
            MIRClass classifier_FK = (MIRClass)dbField.getClassifier();
            assert (classifier_FK != null);

            // An existing foreign key is reused only when it points at the same candidate key and
            // that key has more than one attribute, so composite keys collect all their fields in
            // one foreign key while each single-column reference gets its own.
            MIRForeignKey foreignKey = null;
            for (MIRKey key : (SortedSet<MIRKey>) (SortedSet) classifier_FK.getKeys()) {
              if (!key.isInstanceOf(MIRElementType.FOREIGN_KEY))
                continue;
              foreignKey = (MIRForeignKey)key;
              MIRCandidateKey pk = foreignKey.getCandidateKey();
              if ((pk == pkObj.Key) && (pk.getAttributeCount() > 1)) {
                break;
              }
              foreignKey = null;
            }

            // New foreign keys are named "FK_<table>__<field>" and created only when
            // checkIfPkFkMatch finds every key attribute referenced by this class.
            if (foreignKey == null) {
              if (!checkIfPkFkMatch(pkObj.Key, classifier_FK))
                continue;
              foreignKey = new MIRForeignKey();
              foreignKey.setName("FK_" + MIRBridgeLib.getPhysicalName(classifier_FK) + "__" + MIRBridgeLib.getPhysicalName(dbField));

              classifier_FK.addKey(foreignKey);
              foreignKey.addCandidateKey(pkObj.Key);
            }
            foreignKey.addAttribute(dbField);
            // Each field also gets a role-name map from the referenced attribute to itself.
            MIRAssociationRoleNameMap mAssociation = new MIRAssociationRoleNameMap();
            mAssociation.addSourceAttribute(pkObj.Attribute);
            mAssociation.addDestinationAttribute(dbField);
            foreignKey.addAssociationRoleNameMap(mAssociation);
          }
        }
      }
    }
  }

  /**
   * Returns the classifier for a SOURCE, TARGET or shortcut table, building it on first sight
   * inside a store model per connection name and a data package per owner name. A classifier that
   * already exists is returned as is, so its fields, indexes and extensions are processed only
   * once.
   */
  MIRClassifier processSourceOrTarget(MIRFolder folder, Element tag) throws MIRException
  {
    String DATABASETYPE = tag.getAttribute("DATABASETYPE");
    String DBDNAME = tag.getAttribute("DBDNAME");
    String OWNERNAME = tag.getAttribute("OWNERNAME");
    MIRStoreContent dirUDM = null;
    MIRStoreModel dataBaseModel = null;
    MIRClassifier classifier_OBJ = null;
    MIRClass classifier_Class = null;
    String tName = tag.getAttribute("NAME");
    // Store, package and classifier lookup and creation run under the lock, since parallel workers
    // share the store models.
    synchronized (lock)
    {
      String connectionStoreName = Util.getDesignConnectionName(DATABASETYPE, DBDNAME);
      dirUDM = Util.getDirectoryDesignModel(folder, connectionStoreName);

      dataBaseModel = (MIRStoreModel)dirUDM.getModel();
      if (dataBaseModel == null) {
        dataBaseModel = new MIRStoreModel();
        dataBaseModel.setName(dirUDM.getName());
        dataBaseModel.setStoreType(MIRStoreType.DATABASE);
        dataBaseModel.setNativeType(dirUDM.getNativeType());
        dirUDM.addModel(dataBaseModel);
        // The store model's data store is matched to DATABASETYPE, falling back to ODBC when no
        // import version matches.
        MIRDataStoreVersion designStoreVersion = new MIRDataStoreVersion(DATABASETYPE, 1, 0, 0);

        MIRDataStoreVersion physicalSotreVersion = MIRDataTypeConverter.findClosestImportVersion(designStoreVersion, "INFORMATICA POWERCENTER");

        if (physicalSotreVersion == null) {
          physicalSotreVersion = MIRDataTypeConverter.findClosestImportVersion(new MIRDataStoreVersion("ODBC", 1, 0, 0), "INFORMATICA POWERCENTER");
        }
        MIRDataTypeLib.setDataStore(dataBaseModel, physicalSotreVersion);

        Util.normilizeSystemType(dataBaseModel);
        // File-like store types, including no match at all, make the store a FILE store.
        if ((physicalSotreVersion == null) || (physicalSotreVersion.getDataStoreType().equals("FILE")) || 
          (physicalSotreVersion.getDataStoreType().equals("INFORMATICA POWERCENTER.FLAT FILE")) || 
          (physicalSotreVersion.getDataStoreType().equals("INFORMATICA POWERCENTER.VSAM")) || 
          (physicalSotreVersion.getDataStoreType().equals("INFORMATICA POWERCENTER.XML")) || 
          (physicalSotreVersion.getDataStoreType().equals("INFORMATICA POWERCENTER.IMS")) || 
          (physicalSotreVersion.getDataStoreType().equals("INFORMATICA POWERCENTER.SIEBEL")))
        {
          dataBaseModel.setStoreType(MIRStoreType.FILE);
          assert ((physicalSotreVersion == null) || (Util.isFileStore(physicalSotreVersion.getDataStoreType())));
        }
      }

      // The package's element type is chosen by the store type, file stores getting a different
      // one from database stores.
      MIRDataPackage dataPackage = dataBaseModel.getDataPackage(OWNERNAME);
      if (dataPackage == null) {
        dataPackage = (MIRDataPackage)MIRAllClasses.createMIRObject(
          dataBaseModel.getStoreType() == MIRStoreType.FILE ? (short) 207 : (short) 72);

        dataPackage.setName(OWNERNAME);
        dataBaseModel.addDataPackage(dataPackage);
      }
      assert (dataPackage != null);
      classifier_OBJ = (MIRClassifier)dataPackage.getNamespaceElement(tName);
      if (classifier_OBJ != null)
      {
        return classifier_OBJ;
      }
      // File-directory packages hold flat text files with a descriptor built from the tag; others
      // hold persistent classes.
      if (dataPackage.isInstanceOf(MIRElementType.FILE_DIRECTORY)) {
        classifier_OBJ = new MIRFlatTextFile();
        MIRFlatFileDescriptor ffd = Util.createFlatFileMetadata(tag);
        ((MIRFlatTextFile)classifier_OBJ).addFlatFileDescriptor(ffd);
      } else {
        classifier_OBJ = new MIRClass();
        classifier_Class = (MIRClass)classifier_OBJ;
        classifier_Class.setCppPersistent(true);
      }
      classifier_OBJ.setName(tName);
      classifier_OBJ.setPhysicalName(tName);
      Util.setNamesAndDescriptions(dataBaseModel, tag, classifier_OBJ);

      dataPackage.addNamespaceElement(classifier_OBJ);
    }
    // Shortcuts take their fields from the resolved table; when it cannot be resolved the
    // classifier is returned without fields.
    Element tableTag = tag;
    if (tag.getTagName().equals("SHORTCUT")) {
      tableTag = Util.resolveShortcut(tag);
      if (tableTag == null) return classifier_OBJ; 
    }
    processTableFields(dataBaseModel, DATABASETYPE, tableTag, classifier_OBJ);
    // VSAM fields are renumbered 0, 1, 2, … when any field shares the previous one's position, the
    // first being compared against 0.
    if ((classifier_OBJ.getFeatureCount() > 0) && (DATABASETYPE.equals("VSAM")))
    {
      int prevposition = 0;
      List<MIRFeature> fields = (List<MIRFeature>) (List) classifier_OBJ.getFeatureByPosition();
      for (MIRFeature field : fields) {
        if (field.getPosition() == prevposition) {
          for (int i = 0; i < fields.size(); i++) {
            ((MIRFeature)fields.get(i)).setPosition((short)i);
          }
          break;
        }
        prevposition = field.getPosition();
      }
    }

    if (classifier_OBJ.isInstanceOf(MIRElementType.CLASS)) {
      processTableIndexes(dataBaseModel, (MIRClass)classifier_OBJ, tag);
    }
    processTableMetadataExtensions(dataBaseModel, classifier_OBJ, tableTag);
    // Appends "<name>.<version>" to the content's model key, joined to any earlier key with '.'.
    String VERSIONNUMBER = tag.getAttribute("VERSIONNUMBER");
    String key = dirUDM.getModelKey();
    if (!key.isEmpty()) {
      key = key + ".";
    }
    dirUDM.setModelKey(key + tName + '.' + VERSIONNUMBER);

    return classifier_OBJ;
  }

  /**
   * Source and target shortcuts are resolved and built as real tables. Transformation, mapplet,
   * mapping, session, worklet and workflow shortcuts become shortcut design contents holding the
   * reference as parameters; other object types add nothing to the folder.
   */
  void processShortcut(MIRFolder folder, Element tag) throws MIRException
  {
    String OBJECTTYPE = tag.getAttribute("OBJECTTYPE");
    String NAME = tag.getAttribute("NAME");
    String FOLDERNAME = tag.getAttribute("FOLDERNAME");
    String REFOBJECTNAME = tag.getAttribute("REFOBJECTNAME");
    if ((OBJECTTYPE.equals("SOURCE")) || (OBJECTTYPE.equals("TARGET"))) {
      Element tableTag = Util.resolveShortcut(tag);
      if (tableTag != null)
      {
        MIRFolder dirFolder = Util.getPredefinedFolder(folder, OBJECTTYPE);
        processSourceOrTarget(dirFolder, tableTag);
      }
    } else {
      MIRFolder dataBaseFolder = Util.getPredefinedFolder(folder, OBJECTTYPE);
      // The existence check uses the enclosing folder, and the new content goes into the
      // predefined folder for the object type.
      synchronized (lock) {
        MIRFolderContent folderContent = folder.getFolderContent(NAME);
        if (folderContent != null) {
          if (folderContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT)) {
            return;
          }
        }
        MIRDiDesignContent ShortcutFolder = new MIRDiDesignContent();
        if ((OBJECTTYPE.equals("TRANSFORMATION")) || (OBJECTTYPE.equals("MAPPLET")) || (OBJECTTYPE.equals("MAPPING")))
        {
          ShortcutFolder.setLastModificationTime(lastModificationTime);
          Util.defineShortcutParameters(ShortcutFolder, OBJECTTYPE, NAME, FOLDERNAME, REFOBJECTNAME);
          dataBaseFolder.addFolderContentUniqueName(ShortcutFolder);
        } else if ((OBJECTTYPE.equals("SESSION")) || (OBJECTTYPE.equals("WORKLET")) || (OBJECTTYPE.equals("WORKFLOW")))
        {
          ShortcutFolder.setLastModificationTime(lastModificationTime);
          Util.defineShortcutParameters(ShortcutFolder, OBJECTTYPE, NAME, FOLDERNAME, REFOBJECTNAME);
          dataBaseFolder.addFolderContentUniqueName(ShortcutFolder);
        }
      }
    }
  }

  /**
   * Dispatches one child of a repository folder to its builder by tag name. Names already present
   * in the predefined folder for that tag are skipped. MIRException from a builder is logged and
   * swallowed, so one bad object does not stop the rest of the folder.
   */
  void processElement(Element element, MIRFolder dataBaseFolder)
  {
    String elementName = element.getNodeName();
    String elementTagName = element.getAttribute("NAME");
    MBI_IPC.MSG_PROCESSING_OBJECT.log(new Object[] { elementName, elementTagName });
    try
    {
      if ((elementName.equals("SOURCE")) || (elementName.equals("TARGET")) || (elementName.equals("MAPPLET")) || (elementName.equals("MAPPING")) || (elementName.equals("SESSION")) || (elementName.equals("TRANSFORMATION")) || (elementName.equals("WORKLET")) || (elementName.equals("WORKFLOW")))
      {
        MIRFolderContent folderContent = Util.getPredefinedFolder(dataBaseFolder, elementName).getFolderContent(elementTagName);
        if (folderContent != null) return;

        if (elementName.equals("SOURCE")) {
          MIRFolder dirFolder = Util.getPredefinedFolder(dataBaseFolder, elementName);
          processSourceOrTarget(dirFolder, element);
        } else if (elementName.equals("TARGET")) {
          MIRFolder dirFolder = Util.getPredefinedFolder(dataBaseFolder, elementName);
          processSourceOrTarget(dirFolder, element);
        } else if (elementName.equals("TRANSFORMATION")) {
          MIRFolder dirFolder = Util.getPredefinedFolder(dataBaseFolder, elementName);
          processTransformation(dirFolder, element);
        } else if (elementName.equals("MAPPLET")) {
          MIRFolder dirFolder = Util.getPredefinedFolder(dataBaseFolder, elementName);
          processMapping(dirFolder, element);
        } else if (elementName.equals("MAPPING")) {
          MIRFolder dirFolder = Util.getPredefinedFolder(dataBaseFolder, elementName);
          processMapping(dirFolder, element);
        } else if (elementName.equals("SESSION")) {
          MIRFolder dirFolder = Util.getPredefinedFolder(dataBaseFolder, elementName);
          processSession(dirFolder, element);
        } else if (elementName.equals("WORKLET")) {
          MIRFolder dirFolder = Util.getPredefinedFolder(dataBaseFolder, elementName);
          processWorklet(dirFolder, element);
        } else if (elementName.equals("WORKFLOW")) {
          MIRFolder dirFolder = Util.getPredefinedFolder(dataBaseFolder, elementName);
          processWorkflow(dirFolder, element);
        }
      } else if (elementName.equals("SHORTCUT")) {
        processShortcut(dataBaseFolder, element);
      }
    } catch (MIRException err) {
      MBI_IPC.ERROR_IMPORT_OBJECT.log(new Object[] { elementTagName, err.getMessage() });
    }
  }

  /**
   * Finds or creates the repository folder for a FOLDER or FOLDERVERSION element, then processes
   * each child element, either inline or as a pool task when -mt is set.
   */
  void processFolderContent(Element folderElement)
    throws MIRException
  {
    String folderName = folderElement.getAttribute("NAME");
    MIRFolder folder = null;
    synchronized (lock) {
      MIRFolderContent content = directoryStructure.getFolderContent(folderName);
      if ((content != null) && (content.isInstanceOf(MIRElementType.FOLDER))) {
        folder = (MIRFolder)content;
      }
      if (folder == null) {
        folder = new MIRFolder();
        folder.setName(folderName);
        folder.setNativeType(folderElement.getTagName());
        folder.setNativeId(folderElement.getAttribute("UUID"));
        directoryStructure.addFolderContentUniqueName(folder);
      }
    }
    // The pool is obtained only once per run; later calls reuse it.
    if (service == null) {
      service = Util.waitOrCreateExecutor(service, false, true);
    }
    MBI_IPC.MSG_PROCESSING_FOLDER.log(new Object[] { folderName });

    NodeList listNodes = folderElement.getChildNodes();
    for (int i = 0; i < listNodes.getLength(); i++) {
      // Node type 1 is a DOM element node; text and comment nodes are skipped.
      if (listNodes.item(i).getNodeType() == 1) {
        final Element pmElement = (Element)listNodes.item(i);
        final MIRFolder workFolder = folder;
        if (getMiscellaneousBoolean("-mt", false)) {
          service.submit(new SimpleTask()
          {
            protected Boolean internalCall()
            {
              // Case sensitivity is applied in each worker before processing, as run does for the
              // main thread.
              MIRObjectCollections.__setSdkCaseSensitive(MIRInformaticaPowerCenterImport.caseSensitive);
              MIRInformaticaPowerCenterImport.this.processElement(pmElement, workFolder);
              return Boolean.valueOf(true);
            }
          });
        }
        else {
          processElement(pmElement, workFolder);
        }
      }
    }
  }

  /**
   * A folder's own children are processed first, then those of each FOLDERVERSION child, all into
   * the same folder.
   */
  void processFolder(Element folderElement)
    throws MIRException
  {
    processFolderContent(folderElement);

    for (Element subFolderVersion : Util.getElements(folderElement, "FOLDERVERSION")) {
      processFolderContent(subFolderVersion);
    }
  }

  /**
   * Recursively resolves every embedding of each design content: its native type names a folder
   * next to the content's folder and its native id names the content inside it. The link is made
   * and both values are cleared. Unresolvable embeddings are logged and deleted, and shortcut
   * targets are followed to the real content.
   */
  void connectReferences(MIRFolderContent Content) throws MIRException {
    if (Content.isInstanceOf(MIRElementType.FOLDER)) {
      Object[] subContents = ((MIRFolder)Content).getFolderContents().toArray();
      for (Object innerContent : subContents)
        connectReferences((MIRFolderContent)innerContent);
    }
    else if (Content.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))
    {
      MIRDiDesignContent designContent = (MIRDiDesignContent)Content;
      // A snapshot array is walked because embeddings can be deleted inside the loop.
      Object[] arr = designContent.getClientOfDiEmbeddings().toArray();
      int size = arr.length;
      for (int ind = 0; ind < size; ind++) {
        MIRDiEmbedding designEmbedding = (MIRDiEmbedding)arr[ind];
        // For transformation calls the description holds the connection name set in
        // convertToReusableTransformationCall; it is read and cleared before resolving.
        String refType = designEmbedding.getNativeType();
        String refValue = "";
        if (designEmbedding.getNativeType().equals("Transformations")) {
          refValue = designEmbedding.getDescription();
          designEmbedding.setDescription("");
        }
        String refName = designEmbedding.getNativeId();
        designEmbedding.setNativeId("");

        String FolderType = refType;
        // The folder is found under the parent of the content's own folder, using the reference
        // type (for example Mappings or Sessions) as its name.
        MIRFolder dataBaseFolder = Util.getDirectoryFolder(designContent.getFolder().getFolder(), FolderType);
        MIRFolderContent folderContent = dataBaseFolder.getFolderContent(refName);
        if (folderContent == null) {
          MBI_IPC.ERR_CANT_FIND_REFERENCED_OBJECT.log(new Object[] { Util.getPath(dataBaseFolder) + "/" + refName });
          designEmbedding.delete();
          continue;
        }

        assert (folderContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT));
        if (folderContent.getNativeType().equals("SHORTCUT")) {
          folderContent = Util.getDesignContentByShortcut((MIRContent)folderContent);
          if (folderContent == null) {
            MBI_IPC.ERR_CANT_FIND_REFERENCED_OBJECT.log(new Object[] { "Shortcut: " + Util.getPath(dataBaseFolder) + "/" + refName });
            designEmbedding.delete();
            continue;
          }

        }

        assert (folderContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT));

        // After linking, the embedding takes the native type of the content it now points at.
        designEmbedding.addSupplierDiDesignContent((MIRDiDesignContent)folderContent);
        designEmbedding.setNativeType(folderContent.getNativeType());

        // The connection name is stored under the embedding's path, and only when no value was
        // stored for that path before.
        String key = Util.getPathFrom(designEmbedding, MIRElementType.DI_DESIGN_CONTENT);
        if ((!refValue.isEmpty()) && 
          (runtimeParamOverloads.get(key) == null))
          runtimeParamOverloads.put(key, refValue);
      }
    }
  }

  /**
   * Collects shortcut design contents recursively; processRepository deletes them after the walk
   * so the sorted sets are not changed while being iterated.
   */
  void removeShortcuts(MIRFolderContent folderContentWhereRemove, HashSet<MIRContent> removed)
  {
    if (folderContentWhereRemove.isInstanceOf(MIRElementType.FOLDER)) {
      for (MIRFolderContent subFolderContent : (SortedSet<MIRFolderContent>) (SortedSet) ((MIRFolder)folderContentWhereRemove).getFolderContents()) {
        removeShortcuts(subFolderContent, removed);
      }
    }
    else if (folderContentWhereRemove.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))
    {
      MIRContent designContent = (MIRContent)folderContentWhereRemove;
      if (designContent.getNativeType().equals("SHORTCUT"))
        removed.add(designContent);
    }
  }

  /**
   * Recursively saves and releases every content's model, building foreign keys in store models
   * first.
   */
  void saveModels(MIRFolderContent rootFolder)
    throws MIRException
  {
    if (rootFolder.isInstanceOf(MIRElementType.FOLDER)) {
      for (MIRFolderContent subFolderContent : (SortedSet<MIRFolderContent>) (SortedSet) ((MIRFolder)rootFolder).getFolderContents())
        saveModels(subFolderContent);
    }
    else if (rootFolder.isInstanceOf(MIRElementType.CONTENT))
    {
      MIRContent file = (MIRContent)rootFolder;
      MIRModel mirFileModel = file.getModel();
      if (mirFileModel != null) {
        if (mirFileModel.isInstanceOf(MIRElementType.STORE_MODEL)) {
          postProcessForeignKeys((MIRStoreModel)mirFileModel);
        }
        Util.saveAndDeleteModel(mirFileModel);
      }
    }
  }

  /**
   * Records the parameter content for each WORKFLOW design content at or below rootFolder, keyed
   * by its path.
   */
  void linkParameterToWorkflows(MIRFolderContent rootFolder, MIRDiDesignContent parameterContext)
  {
    if (rootFolder.isInstanceOf(MIRElementType.FOLDER)) {
      for (MIRFolderContent subFolderContent : (SortedSet<MIRFolderContent>) (SortedSet) ((MIRFolder)rootFolder).getFolderContents())
        linkParameterToWorkflows(subFolderContent, parameterContext);
    }
    else if ((rootFolder.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT)) && 
      (rootFolder.getNativeType().equals("WORKFLOW"))) {
      contentParameterModels.put(rootFolder.getPath(false), parameterContext);
    }
  }

  /**
   * Loads parameter files from the variable directory and links them to workflows. Top-level files
   * are named <folder>.<workflow>.<ext>; subdirectories named after a repository folder hold one
   * file per workflow, or one subdirectory per workflow. When any workflow got parameters, runtime
   * contents executed by no design content are deleted.
   */
  void loadParameters()
    throws MIRException
  {
    if (variableFilesDir.isEmpty()) {
      return;
    }
    MBI_IPC.DEBUG_LINE.log(new Object[] { "Loading parameters:", variableFilesDir });
    File varDir = new File(variableFilesDir);
    boolean foundWorkflowParameters = false;
    // With -e set, any extension is accepted; otherwise only .txt and .prm, ignoring case.
    boolean checkExt = !bridgeInstance.getMiscellaneousBoolean("-e", false);

    for (File file : varDir.listFiles())
    {
      if (file.isFile()) {
        // File names are expected as <folder>.<workflow>.<ext>
        String fileName = file.getName();
        // Files without any '.' are skipped.
        int fileExtPosition = fileName.lastIndexOf(".");
        if (fileExtPosition < 0) {
          continue;
        }
        String fileExt = fileName.substring(fileExtPosition);
        if ((!checkExt) || (fileExt.compareToIgnoreCase(".txt") == 0) || (fileExt.compareToIgnoreCase(".prm") == 0))
        {
          // Example "Sales.wf_Load.prm": the extension dot is at 13, the previous dot at 5, so the
          // workflow is "wf_Load"; no dot exists before 5, so the folder is "Sales". For
          // "R.Sales.wf_Load.prm" only the part between the last two dots before the workflow,
          // "Sales", is used.
          int WorkFlowNamePosition = fileName.lastIndexOf(".", fileExtPosition - 1);
          if ((WorkFlowNamePosition <= 0) || (WorkFlowNamePosition >= fileExtPosition - 1) || 
            (fileName.length() < WorkFlowNamePosition + 1) || (fileName.length() < fileExtPosition - 1 + 1)) {
            continue;
          }
          String WorkFlowName = fileName.substring(WorkFlowNamePosition + 1, fileExtPosition - 1 + 1);
          if (WorkFlowName.isEmpty()) {
            continue;
          }
          int FolderNamePosition = fileName.lastIndexOf(".", WorkFlowNamePosition - 1);
          String FolderName = "";
          if (FolderNamePosition < 0)
            FolderName = fileName.substring(0, WorkFlowNamePosition - 1 + 1);
          else {
            FolderName = fileName.substring(FolderNamePosition + 1, WorkFlowNamePosition - 1 + 1);
          }
          if (FolderName.isEmpty()) {
            continue;
          }
          // The folder is looked up directly under the root; a missing name, or one that is not a
          // folder, is logged and skipped.
          MIRFolderContent directoryContent = directoryStructure.getFolderContent(FolderName);
          if (directoryContent == null) {
            MBI_IPC.DEBUG_LINE.log(new Object[] { "Folder not found. Skipped.", file.getPath() });
          }
          else if (!directoryContent.isInstanceOf(MIRElementType.FOLDER)) {
            MBI_IPC.DEBUG_LINE.log(new Object[] { String.format("FolderContent type is '%s'. Skipped.", new Object[] { directoryContent.getClass().getSimpleName() }), file.getPath() });
          }
          else
          {
            MIRFolder folder = (MIRFolder)directoryContent;
            MIRDiDesignContent workflowFolderContent = null;

            // The workflow is looked up in the folder's Workflows subfolder; when it is absent,
            // the file is still loaded under the folder but linked to nothing.
            MIRFolder workflowsFolder = (MIRFolder)folder.getFolderContent("Workflows");
            if (workflowsFolder != null) {
              MIRFolderContent wfContent = workflowsFolder.getFolderContent(WorkFlowName);
              if ((wfContent != null) && (wfContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))) {
                workflowFolderContent = (MIRDiDesignContent)wfContent;
              }
            }

            MIRDiDesignContent param = createParameterModel(folder, file, workflowFolderContent);
            param.setNativeType("FILEDIRECTORY PARAMETERS");

            if (workflowFolderContent != null) {
              linkParameterToWorkflows(workflowFolderContent, param);
              foundWorkflowParameters = true;
            }
          }
        }
      }
      else
      {
        // A subdirectory counts only when its name matches a repository folder at the root.
        MIRFolderContent directoryContent = directoryStructure.getFolderContent(Util.getFileName(file.getName()));
        if ((directoryContent != null) && (directoryContent.isInstanceOf(MIRElementType.FOLDER)))
        {
          MIRFolder folder = (MIRFolder)directoryContent;
          for (File subFile : file.listFiles())
          {
            MIRDiDesignContent workflowFolderContent = null;
            MIRFolder workflowsFolder = (MIRFolder)folder.getFolderContent("Workflows");
            if (workflowsFolder != null) {
              // Only the last extension is removed to get the workflow name, so "wf_Load.prm"
              // gives "wf_Load".
              MIRFolderContent wfContent = workflowsFolder.getFolderContent(subFile.getName().replaceFirst("[.][^.]+$", ""));
              if ((wfContent != null) && (wfContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))) {
                workflowFolderContent = (MIRDiDesignContent)wfContent;
              }
            }
            if (subFile.isFile()) {
              foundWorkflowParameters = CreateWorkflowParameterFile(subFile, folder, workflowFolderContent);
            } else if (subFile.isDirectory())
            {
              // A per-workflow subdirectory is read only when that workflow exists, and each of
              // its files is linked to it.
              if (workflowFolderContent == null) {
                continue;
              }
              for (File workflowFile : subFile.listFiles()) {
                foundWorkflowParameters = CreateWorkflowParameterFile(workflowFile, folder, workflowFolderContent);
              }
            }
          }
        }
      }
    }if (foundWorkflowParameters)
    {
      // Runtime contents with no executing design content are deleted.
      ObjectCollector modelRuntime = new ObjectCollector(new short[] { MIRElementType.DI_RUNTIME_CONTENT });
      directoryStructure.depthTraversal(modelRuntime);
      for (MIRDiRuntimeContent runtime : (Set<MIRDiRuntimeContent>) (Set) modelRuntime.getObjects()) {
        if (runtime.getExecutedByDiDesignContentCount() == 0) {
          runtime.delete();
        }
      }
    }
  }

  /**
   * Loads one parameter file under the folder and links it to the workflow; returns true only when
   * the file is a regular file and the workflow is known.
   */
  boolean CreateWorkflowParameterFile(File file, MIRFolder folderWrapper, MIRDiDesignContent workflowFolderContent) throws MIRException {
    if (file.isFile()) {
      MIRDiDesignContent param = createParameterModel(folderWrapper, file, workflowFolderContent);
      param.setNativeType("FILEDIRECTORY PARAMETERS");
      if (workflowFolderContent != null) {
        linkParameterToWorkflows(workflowFolderContent, param);
        return true;
      }
    }
    return false;
  }

  /**
   * Moves the model of a new content onto an old content and puts the old content in the new one's
   * folder. When the new content has no model in memory but has a saved file, the model is loaded
   * from disk first.
   */
  void MergeContent(MIRContent oldContent, MIRContent newContent) throws MIRException
  {
    MIRModel model = newContent.getModel();
    boolean NewContentModelIsParsed = model == null;
    if ((NewContentModelIsParsed) && (xmiManager.getFile(newContent).exists())) {
      model = xmiManager.loadModel(newContent);
    }
    // Both contents leave any multi-model version before the old one takes the new one's place.
    oldContent.removePartOfMultiModelVersion();

    MIRObject folder = newContent.getParent();
    oldContent.setLastModificationTime(newContent.getLastModificationTime());
    if (folder.isInstanceOf(MIRElementType.FOLDER)) {
      newContent.removePartOfMultiModelVersion();
      ((MIRFolder)folder).addFolderContent(oldContent);
    }
    // The model is detached from the new content before being attached to the old one.
    if (model != null) {
      model.removeContent();
      oldContent.addModel(model);
      if (NewContentModelIsParsed) {
        model.delete();
      }
    }
  }

  /**
   * Builds a map from path to content over the whole directory structure on every call and returns
   * the entry for path, or null when there is none.
   */
  MIRFolderContent getContents(String path) throws MIRException {
    HashMap contentMap = new HashMap();
    contentMap.clear();
    if (directoryStructure != null) {
      ObjectCollector modelContents = new ObjectCollector(new short[] { MIRElementType.CONTENT });
      directoryStructure.depthTraversal(modelContents);
      for (MIRContent content : (Set<MIRContent>) (Set) modelContents.getObjects()) {
        contentMap.put(content.getPath(), content);
      }
    }
    return (MIRFolderContent)contentMap.get(path);
  }

  void MergeStoreContent(MIRStoreContent storeContentDS, MIRStoreContent oldContent) {
  }
  /**
   * Recursively merges an old folder into a new one: old children whose names are absent from the
   * new folder are moved over, and clashing names are logged with both versions and then merged
   * recursively.
   */
  void MergeFolderContent(MIRFolderContent mergeWithFolderContent, MIRFolderContent newFolderContent) throws MIRException {
    if (mergeWithFolderContent.isInstanceOf(MIRElementType.FOLDER)) {
      ObjectCollector modelFolders = new ObjectCollector(new short[] { MIRElementType.FOLDER_CONTENT });
      mergeWithFolderContent.depthTraversal(modelFolders);
      for (MIRFolderContent oldContent : (Set<MIRFolderContent>) (Set) modelFolders.getObjects()) {
        // The traversal also returns deeper contents, so only direct children are handled at this
        // level.
        if (oldContent.getParent() != mergeWithFolderContent) {
          continue;
        }
        if (((MIRFolder)newFolderContent).getFolderContent(oldContent.getName()) == null) {
          oldContent.removeFolder();
          ((MIRFolder)newFolderContent).addFolderContent(oldContent);
        } else {
          MBI_IPC.HARVESTING_USE_NEW.log(new Object[] { oldContent.getPath(), 
            getVersion(oldContent), 
            getVersion(((MIRFolder)newFolderContent).getFolderContent(oldContent.getName())) });
        }
        MergeFolderContent(oldContent, ((MIRFolder)newFolderContent).getFolderContent(oldContent.getName()));
      }
    }
    else {
      // Non-folder contents reach MergeStoreContent only when they are different store contents.
      boolean isSame = mergeWithFolderContent == newFolderContent;
      if ((mergeWithFolderContent.isInstanceOf(MIRElementType.CONTENT)) && (!isSame) && (mergeWithFolderContent.isInstanceOf(MIRElementType.STORE_CONTENT)))
      {
        MergeStoreContent((MIRStoreContent)mergeWithFolderContent, (MIRStoreContent)newFolderContent);
      }
    }
  }

  /**
   * Moves every connection store content out of the first model; it is added to the second only
   * when the second has no store of that name.
   */
  void mergeDirectoryStructure(MIRDirectoryStructureModel newDirectoryStructure, MIRDirectoryStructureModel newStructure) throws MIRException
  {
    ObjectCollector modelFolders = new ObjectCollector(new short[] { MIRElementType.CONTENT });

    HashMap oldContentMinorVersions = new HashMap();
    newStructure.depthTraversal(modelFolders);
    for (MIRContent content : (Set<MIRContent>) (Set) modelFolders.getObjects()) {
      String value = getVersion(content);
      if ((!content.isInstanceOf(MIRElementType.DI_RUNTIME_CONTENT)) && 
        (!value.isEmpty())) {
        oldContentMinorVersions.put(content.getPath(), new String(value));
      }
    }
    // Each pass takes the first remaining store, whose removal shrinks the count, so the loop ends
    // once all have been moved out.
    while (newDirectoryStructure.getConnectionStoreContentCount() > 0)
    {
      MIRStoreContent newContent = (MIRStoreContent)newDirectoryStructure.getConnectionStoreContents().first();
      newContent.removeConnectionOfDirectoryStructureModel();
      if (newStructure.getConnectionStoreContent(newContent.getName()) == null)
        newStructure.addConnectionStoreContent(newContent);
    }
  }

  /**
   * Creates the root model with its metadata origin, the statistics collector and the internal
   * repository store, then loads the default parameters file when one exists.
   */
  void createRepository(String name)
    throws MIRException
  {
    directoryStructure = new MIRDirectoryStructureModel();

    MIRMetadataOrigin metadataOrigin = generateMetadataOrigin();
    directoryStructure.addMetadataOrigin(metadataOrigin);
    metadataOrigin.setFormatName(MBI_IPC.BRIDGE_FORMAT_NAME.getText());
    metadataOrigin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
    metadataOrigin.setProfileId(ProfileIds.INFORMATICA_POWERCENTER__REPOSITORY);

    directoryStructure.setName(name);
    directoryStructure.setNativeType("REPOSITORY");
    statistic = new Statistics("InformaticaPowerCenter", metadataOrigin.getBridgeName(), directoryStructure.getName());
    // The internal store holds mapping variables; its data store is the ODBC import version.
    internalStoreContent = new MIRStoreContent();
    internalStoreContent.setName("Internal PowerCenter Repository Store");
    MIRStoreModel InternaldataBaseModel = new MIRStoreModel();
    InternaldataBaseModel.setName("Internal PowerCenter Repository Store");
    InternaldataBaseModel.setStoreType(MIRStoreType.DATABASE);
    internalStoreContent.addModel(InternaldataBaseModel);

    MIRDataTypeLib.setDataStore(InternaldataBaseModel, MIRDataTypeConverter.findClosestImportVersion(new MIRDataStoreVersion("ODBC", 1, 0, 0), "INFORMATICA POWERCENTER"));
    Util.normilizeSystemType(InternaldataBaseModel);

    // The variable directory must be non-empty: with an empty directory this path would start at
    // the file-system root separator.
    File DefaultParameters = new File(variableFilesDir + File.separator + "parameters" + ".prm");
    if ((DefaultParameters.exists()) && (!variableFilesDir.isEmpty())) {
      defaultGlobalParamContent = createParameterModel(directoryStructure, DefaultParameters, null);
    }
  }

  /**
   * Finishes the import in a fixed order. References are resolved before shortcuts are deleted,
   * because resolution follows shortcut contents. Parameters are loaded once workflows exist, and
   * the internal store is dropped if unused. Then every model is saved, with foreign keys built
   * first for store models.
   */
  void processRepository()
    throws MIRException
  {
    for (MIRFolderContent node : (SortedSet<MIRFolderContent>) (SortedSet) directoryStructure.getFolderContents()) {
      connectReferences(node);
    }
    // Shortcuts are collected first and deleted after the walk.
    HashSet removedFolders = new HashSet();
    for (MIRFolderContent node : (SortedSet<MIRFolderContent>) (SortedSet) directoryStructure.getFolderContents()) {
      removeShortcuts(node, removedFolders);
    }
    Iterator folderIterator = removedFolders.iterator();
    while (folderIterator.hasNext()) {
      MIRContent folderContent = (MIRContent)folderIterator.next();
      folderContent.delete();
    }

    loadParameters();

    // Without any mapping variable connection the internal store and its model are deleted.
    if (internalStoreContent.getSupplierOfConnectionCount() == 0) {
      internalStoreContent.getModel().delete();
      internalStoreContent.delete();
    } else {
      directoryStructure.addFolderContentUniqueName(internalStoreContent, '_');
    }

    ObjectCollector modelFiles = new ObjectCollector(new short[] { MIRElementType.CONTENT });
    directoryStructure.depthTraversal(modelFiles);

    for (MIRContent content : (Set<MIRContent>) (Set) modelFiles.getObjects()) {
      // Without any workflow, every MAPPING content is made executable.
      if ((pmWorkflowCount == 0) && (content.getNativeType().equals("MAPPING"))) {
        ((MIRDiDesignContent)content).setExecutable(true);
      }
      MIRModel currentModel = content.getModel();
      if (currentModel != null) {
        if (currentModel.isInstanceOf(MIRElementType.STORE_MODEL)) {
          postProcessForeignKeys((MIRStoreModel)currentModel);
        }
        Util.saveAndDeleteModel(currentModel);
      }
    }
  }

  public boolean test(BridgeOptions options) throws MIRException
  {
    return true;
  }

  /**
   * Serializes the current element's attributes as name="value" pairs, each preceded by a space;
   * values are appended as read. Example: NAME=A and TYPE=B give ` NAME="A" TYPE="B"`.
   */
  public static String readAttributes(XMLStreamReader sr)
  {
    StringBuffer sb = new StringBuffer();
    int attrCount = sr.getAttributeCount();
    for (int i = 0; i < attrCount; i++) {
      String aName = sr.getAttributeLocalName(i);
      String aValue = sr.getAttributeValue(i);
      sb.append(" " + aName + '=' + "\"" + aValue + "\"");
    }

    return sb.toString();
  }

  /**
   * Removes mappet entries under the lock, keeping those whose root model is a store model,
   * because postProcessForeignKeys reads their tags when processRepository runs after all files.
   */
  public void clearMappetCache()
  {
    synchronized (this.lock) {
      Iterator<Map.Entry<MIRElement, Object>> ms = this.mappetObject.entrySet().iterator();
      while (ms.hasNext()) {
        Map.Entry<MIRElement, Object> me = ms.next();
        MIRElement mirobj = (MIRElement)me.getKey();
        // Elements with no root model are removed as well.
        if ((mirobj.getRootModel() != null) && (mirobj.getRootModel().isInstanceOf(MIRElementType.STORE_MODEL))) continue;
        ms.remove();
      }
    }
  }

  /**
   * Streams one export file. With skipDoc true, only shared folders are parsed and cached in
   * hashRepository; with skipDoc false, every folder is parsed, or taken from that cache, and
   * processed. processFiles runs the first pass before the second so all shared folders are cached
   * before any folder is processed.
   */
  public void processFolders(File inputFile, boolean skipDoc) throws MIRException {
    XMLInputFactory inputFactory = XMLInputFactory.newInstance();
    // DTD support is switched off for the reader.
    inputFactory.setProperty("javax.xml.stream.supportDTD", Boolean.valueOf(false));
    inputFactory.setXMLResolver(new XMLResolver() {
      public Object resolveEntity(String publicID, String systemID, String baseUri, String namespace) throws XMLStreamException {
        return null;
      }
    });
    XMLStreamReader mirReader = null;
    InputStream is = null;
    try {
      is = new FileInputStream(inputFile);
      // The file is always read as UTF-8, and the loop that follows skips to the first start
      // element (event type 1).
      mirReader = inputFactory.createXMLStreamReader(new InputStreamReader(is,"UTF-8"));
        while (mirReader.hasNext()) if (mirReader.next() == 1) break;
      // The document's first element must be POWERMART, otherwise the file is rejected.
      if ((!mirReader.hasNext()) || (!mirReader.getLocalName().equals("POWERMART"))) {
        throw new MIRException(MBI_IPC.ERR_NOT_POWERCENTER_FILE.getMessage(new Object[] { inputFile.getPath() }));
      }
      Transformer t = TransformerFactory.newInstance().newTransformer();

      String repName = "";

        while (mirReader.hasNext())
        {
          int eventType = mirReader.next();
          if (eventType != 1) {
            continue;
          }
          String name = mirReader.getLocalName();
          // FOLDER elements are filed under the most recent REPOSITORY name.
          if (mirReader.getLocalName().equalsIgnoreCase("REPOSITORY")) {
            repName = Util.getXMLStreamReaderAttribute(mirReader, "NAME");

            if (directoryStructure == null) {
              createRepository(repName);
            }
            // Each repository name gets its folder map once, so later files with the same
            // repository add to it.
            if (!hashRepository.containsKey(repName)) hashRepository.put(repName, new HashMap());
          }
          else {
            if (name.equals("FOLDER")) {
              String folderName = Util.getXMLStreamReaderAttribute(mirReader, "NAME");
              String folderType = Util.getXMLStreamReaderAttribute(mirReader, "SHARED");
              boolean isShared = folderType.equalsIgnoreCase("SHARED");

              // The first pass ignores non-shared folders; the reader then walks through their
              // children, which match neither branch.
              if ((skipDoc) && (!isShared)) {
                continue;
              }
              Element element = (Element)((HashMap)hashRepository.get(repName)).get(folderName);
              if (element == null) {
                DOMResult domResult = new DOMResult();
                // The transformer copies the folder element and its subtree into a DOM, leaving
                // the reader after the folder.
                t.transform(new StAXSource(mirReader), domResult);
                element = (Element)domResult.getNode().getChildNodes().item(0);
                // Only shared folders are cached, so in the second pass non-shared folders are
                // parsed again and not kept.
                if (isShared) ((HashMap)hashRepository.get(repName)).put(folderName, element);
              }
              if (!skipDoc) {
                processFolder(element);

                // Beyond 3000 entries, the pool is handed to Util.waitOrCreateExecutor before
                // non-store entries are dropped from the mappet map.
                if (this.mappetObject.size() > 3000) {
                  this.service = Util.waitOrCreateExecutor(this.service, false, true);
                  clearMappetCache();
                }
              }
            }
          }
        }
    } catch (XMLStreamException ex) {
      // Unless -i is set, XML parse errors are reported with the invalid-character message.
      if ((!getMiscellaneousBoolean("-i", false)) && 
        (ex.getMessage().startsWith("ParseError at [row,col]"))) {
        throw new MIRException(MBI_IPC.ERROR_INVALID_XML_CHAR.getMessage(new Object[] { ex.getMessage() }), ex);
      }

      throw new MIRException(ex.getMessage(), ex);
    } catch (Exception ex) {
      throw new MIRException(ex.getMessage(), ex);
    } finally {
      // Reader and stream are closed even when parsing fails; close errors are ignored.
      if (mirReader != null) try {
          mirReader.close();
        }
        catch (XMLStreamException localXMLStreamException2)
          { }
      if (is != null) try {
          is.close();
        }
        catch (IOException localIOException)
          { }
    }
  }

    /**
     * Runs only the design post-processing on an existing set of saved model files: every entry in
     * path is copied into a temporary directory, the directory structure is loaded from there and
     * InformaticaDesignProcessor runs over it.
     */
    public MIRDirectoryStructureModel startPostProcessor(String path) throws MIRException {
        try {
            File tmpFolder= MIRBridgeLib.makeTempDir("mirPmRep");
            tmpFolder.deleteOnExit();

            // Files are copied in 1 MiB chunks.
            byte[] buffer = new byte[1024*1024];
            for(String fileName: new File(path).list()) {
                try(InputStream is= new FileInputStream(new File(path, fileName))) {
                    try(OutputStream os= new FileOutputStream(new File(tmpFolder, fileName))) {
                        int len;
                        while ((len = is.read(buffer)) > 0) {
                            os.write(buffer, 0, len);
                        }
                    }
                }
            }

            MIRMixManager manager= new MIRMixManager(tmpFolder);
            MIRDirectoryStructureModel model= manager.loadDirectoryStructure();

            InformaticaDesignProcessor idp= new InformaticaDesignProcessor(MIRLogger.getLogger(), manager, model, MISCELLANEOUS);
            idp.execute();
            idp.logParseErrorEntriesInformatica();

            return model;
        } catch(IOException err) {
            throw new MIRException(err);
        }
    }

  /**
   * Reads options, sets the shared static state and either runs the post-processor alone (-l),
   * stops before parsing (-if), or imports the file or every .xml file in the directory and
   * finalizes. Returns the root model, or null with -if.
   */
  public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager xmiManager)
    throws MIRException
  {
    bridgeInstance = this;
    MIRInformaticaPowerCenterImport.xmiManager = xmiManager;
    logger = MIRLogger.getLogger();
    this.file = new File(options.getValue(MBI_IPC.BP_FILE));
    // The input file's time seeds lastModificationTime before any parameter file can raise it.
    lastModificationTime = new MIRDate(this.file.lastModified());

    if (options.hasOption(MBI_IPC.BP_VARIABLE_VALUES_DIR)) {
      variableFilesDir = options.getValue(MBI_IPC.BP_VARIABLE_VALUES_DIR);
      if (!variableFilesDir.isEmpty()) {
        File inputDir = new File(variableFilesDir);
        if ((!inputDir.exists()) || (!inputDir.isDirectory()))
          throw new MIRException(MBI_IPC.ERR_VARS_DIR_NOT_FOUND.getMessage(new Object[] { variableFilesDir }));
      }
    }
    // Option parsing must come before the getMiscellaneous calls below, which read its map.
    if (options.hasOption(MBI_IPC.BP_MISCELLANEOUS)) {
      this.MISCELLANEOUS = options.getValue(MBI_IPC.BP_MISCELLANEOUS);
      processMiscellaneous(this.MISCELLANEOUS);
    }

    // -p replaces the input path, and one leading and one trailing quote are stripped, so
    // "\"in.xml\"" becomes in.xml.
    String fileName = getMiscellaneous("-p", "").replaceAll("^\"|\"$", "");
    if (!fileName.isEmpty()) {
      this.file = new File(fileName);
    }
    // -i cleans invalid XML characters into a temporary copy before parsing and relaxes the
    // parse-error message.
    skipInvalidChars = getMiscellaneousBoolean("-i", false);

    // -l skips import and returns the post-processed model loaded from that directory.
    String path= getMiscellaneous("-l", "").replaceAll("^\"|\"$", "");
    if(!path.isEmpty()) {
        return startPostProcessor(path);
    }

    MIRObjectCollections.__setSdkCaseSensitive(caseSensitive);

    MBI_IPC.MSG_JAVAPROCESSING_MODEL.log(new Object[0]);
    if (getMiscellaneousBoolean("-if", false)) {
      return null;
    }
    try
    {
      File[] fileList = null;
      // A directory input passes all its entries, and processFiles keeps only .xml files.
      if (this.file.isDirectory())
        fileList = this.file.listFiles();
      else {
        fileList = new File[] { this.file };
      }
      processFiles(fileList, this.file.isDirectory());

      finilazeProcess();
    } catch (InterruptedException ex) {
      throw new MIRException(ex);
    }return directoryStructure;
  }

  /**
   * Parses each file twice: first to cache shared folders, then to build everything. Between files
   * the worker and saver pools are handed to Util.waitOrCreateExecutor and the shared-folder cache
   * is cleared.
   */
  public void processFiles(File[] fileList, boolean skipEmpty)
          throws MIRException {
    // With skipEmpty false every regular file is taken; otherwise only names ending in .xml,
    // ignoring case.
    for(File file: fileList)
        if(file.isFile() && (!skipEmpty || file.getName().toLowerCase().endsWith(".xml")) ) {
            File fixFile= null;
            try {
                MBI_IPC.MSG_PARSING_FILE.log(file.getPath());
                // The cleaned copy, when made, is parsed instead of the original.
                if(skipInvalidChars) {
                    fixFile= MIRBridgeLib.makeTempFile("MIR", ".xml");
                    MIRBridgeLib.removeInvalidXmlChars(file, fixFile);
                }
                file= fixFile != null ? fixFile : file;

                processFolders(file, true);
                processFolders(file, false);
                // The pools are passed on before hashRepository is cleared, so the cache is not
                // emptied while tasks may still be running.
                service = Util.waitOrCreateExecutor(service, false, true);
                Util.waitOrCreateExecutor(serviceSaver, false, false);

                hashRepository.clear();
            } finally {
                // The temporary copy is deleted unless -test is set, in which case its path is
                // logged.
                if(fixFile != null) {
                    if(getMiscellaneousBoolean("-test", false)) {
                        MBI_IPC.DEBUG_LINE.log("Fixed xml path:", fixFile.getPath());
                    } else {
                        fixFile.delete();
                    }
                }
            }
        }
  }

  /**
   * Finishes the run: processRepository runs on a fresh saver pool, the metadata origin gets its
   * source and statistics, and the caches are cleared. hashRepository ends as null, so
   * processFiles must not run again afterwards.
   */
  public MIRDirectoryStructureModel finilazeProcess()
          throws MIRException, InterruptedException {
      serviceSaver = new SimpleThreadPool("Saver thread", 1);
      processRepository();
      Util.waitOrCreateExecutor(serviceSaver, false, false);

      MIRMetadataOrigin metadataOrigin = directoryStructure.getMetadataOrigin();
      metadataOrigin.setSource(this.file.getPath());
      if (hashRepository != null) {
          hashRepository.clear();
          hashRepository = null;
      }
      this.mappetObject.clear();

      // The statistics CSV becomes the metadata origin's description.
      metadataOrigin.setDescription(statistic.printCsv());
      directoryStructure.setModificationTime(lastModificationTime);

      InformaticaDesignProcessor infaProcess= new InformaticaDesignProcessor(MIRLogger.getLogger(), MIRInformaticaPowerCenterImport.xmiManager, MIRInformaticaPowerCenterImport.directoryStructure, MISCELLANEOUS);
      // -pp defaults to true and runs InformaticaDesignProcessor; turned off, the directory
      // structure is only saved.
      if(getMiscellaneousBoolean("-pp", true)) {
          infaProcess.execute();
          infaProcess.logParseErrorEntriesInformatica();
      } else {
          MIRInformaticaPowerCenterImport.xmiManager.saveDirectoryStructure(MIRInformaticaPowerCenterImport.directoryStructure);
      }

      return MIRInformaticaPowerCenterImport.directoryStructure;
  }
}
