/*
 * Imports SSIS packages into a MIR directory structure from a .dtsx file, a directory of .dtsx
 * files, or a repository XML with folders, packages and projects. run checks the options and calls
 * processRepository, which parses each package and passes it to processPackage; encrypted packages
 * are first decrypted through dtutil on Windows. processPackage registers connection managers,
 * then processExecutables fills a control-flow DI model with steps and precedence links, while
 * each supported task gets its own content. Variables and parameters are resolved through
 * executable scopes and evaluated as @[...] expressions in a Nashorn engine. Static roots,
 * parameter sets and caches are shared, so packages are processed one at a time.
 */
package MITI.bridges.MicrosoftSqlServerIs.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRMicrosoftSqlServerIs.MBC_SSISDX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRActivityStep;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContainerStep;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRStepReference;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.common.LogEvent;
import MITI.statistics.Statistics;
import MITI.util.Exec;
import MITI.util.MachineInfo;
import MITI.util.StringUtil;
import MITI.util.XmlUtil;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MicrosoftSqlServerIsImport extends JavaBridge implements MultiModelImport, ModelTest {
  /**
   * Set by run to the manager passed in; MergeContent uses it to load a content's model from its
   * file when it is not in memory.
   */
  public static MIRMixManager xmiManager;
  /**
   * Set to the running instance by run; the task processors register their models in its
   * mappetObject through it.
   */
  public static MicrosoftSqlServerIsImport bridgeInstance = null;
  public static MIMBCache cache = null;
  public static String repositiryUniqueId = "";
  /**
   * Created in each processRepository call; processDataFlow counts every transformation it
   * creates, and run stores the CSV output as the metadata origin description.
   */
  public static Statistics statistic = null;
  /**
   * Maps each task's DI model to its DTSX executable element, so getVariableValue(MIRDiModel) can
   * build that model's variables on demand; run clears it after processRepository.
   */
  public TreeMap<MIRObject, Element> mappetObject = new TreeMap<MIRObject, Element>();
  /**
   * Root of the result, replaced in processRepository; processFolderContent and processPackage add
   * to it when no parent folder is given.
   */
  static MIRDirectoryStructureModel directoryStructure = null;
  /**
   * Store content named Internal SSIS Variables Store; processRepository attaches it to the result
   * only when a connection refers to it, otherwise deletes it together with its model.
   */
  MIRStoreContent internalStoreContent = null;
  /**
   * Parameter content loaded from the variable values file; when it is set,
   * getVariableValue(MIRDiModel) looks here before the task's own variables.
   */
  private static MIRDiDesignContent defaultGlobalParamContent = null;
  /**
   * Set in run; passed to parameter file loading and to the XML error handlers.
   */
  public static MIRLogger logger = null;
 
  // MS SQL specific static fields
  public static Element pmImportRoot = null;
  /**
   * Root currently being walked by processRepository: the single file's root, or in directory mode
   * each package's root in turn.
   */
  public static Element pmRepositoryRoot = null;
  /**
   * Root of the package being processed; createVariables stops building physical names at it, and
   * ParameterizedProperty.get uses it when given no element.
   */
  public static Element pmPackageRoot = null;
  /**
   * Executable currently handled by processExecutables; it is reset to null whenever
   * processExecutables returns, including from nested calls.
   */
  public static Element pmTaskRoot = null;
  /**
   * Project.params root found next to the input, or a Project.params element of a project; read
   * for project parameter defaults.
   */
  public static Element pmProjectParameters = null;
  /**
   * resolveParameters looks $Project::... references up in this set by their short name.
   */
  public static MIRConnectionDataSet pmProjectParametersSet = new MIRConnectionDataSet();
  /**
   * Emptied and refilled by processPackage with the current package's parameters (initial value
   * and type stereotype), so $Package lookups see only that package.
   */
  public static MIRConnectionDataSet pmPackageParametersSet = new MIRConnectionDataSet();
  /**
   * Key/value options parsed from the miscellaneous option by processMiscellaneous; empty until
   * then.
   */
  private Map<String, String> miscelleniousMap = new HashMap<String, String>();

  /**
   * Newest modification time seen: set from the input path in run and raised by
   * createParameterModel; new contents are stamped with it.
   */
  static MIRDate lastModificationTime;
  static String defaultDbType = "MICROSOFT SQL SERVER";
  static final String defaultFileType = "Flat File";
  String parameterFilePathPrefix = "";
  /**
   * Path of the variable values file given by option; processRepository loads it only when
   * non-empty and existing.
   */
  String variableFilesDir = "";
  String miscellaneous = "";
  /**
   * Parameter contents keyed by file path and shared across instances; a file is parsed once and
   * later calls get the same content, and processPackage also looks contents up here by the
   * control flow content's author.
   */
  static HashMap<String, MIRDiDesignContent> loadedParameterModels = new HashMap<String, MIRDiDesignContent>();

  HashMap<String, String> aliasConnectionNames = new HashMap<String, String>();

  /**
   * Connections by id, and also by DTSID when that is non-empty and differs from the id, as
   * registered by processConnectionManager.
   */
  HashMap<String, Connection> connections = new HashMap<String, Connection>();

  /**
   * Replaces the whole option map, so only the options from the last call remain.
   */
  private void processMiscellaneous(String m) {
    this.miscelleniousMap = Exec.getArguments(m);
  }

  /**
   * Returns the raw option value, or defaultValue when the key was not given.
   */
  public String getMiscellaneous(String key, String defaultValue) {
    String value = miscelleniousMap.get(key);
    return value != null ? value : defaultValue;
  }

  /**
   * A key given with an empty value counts as true, as do TRUE and YES in any case; any other
   * value, such as 1 or false, gives false, and an absent key gives defaultValue. For example, -pp
   * with no value keeps post-processing on in run.
   */
  public boolean getMiscellaneousBoolean(String key, boolean defaultValue) {
    String value = miscelleniousMap.get(key);
    return value != null
        ? value.isEmpty() || value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("YES")
        : defaultValue;
  }

  /**
   * Loads a parameter file once per path: the content is registered in the folder, its DI model is
   * filled by ParameterProcessor, and the content is cached, so later calls for the same path
   * return it without touching the new folder. Relies on lastModificationTime having been set, as
   * run does.
   */
  static MIRDiDesignContent createParameterModel(MIRFolder folder, File parameterFile,
      MIRFolderContent location) throws MIRException {
    MIRDiDesignContent content = loadedParameterModels.get(parameterFile.getPath());

    if (content != null)
      return content; // this is already loaded

    content = new MIRDiDesignContent();
    content.setName(Util.getFileName(parameterFile.getName()));
    content.setNativeId(parameterFile.getPath());
    content.setLastModificationTime(new MIRDate(parameterFile.lastModified()));
    content.setNativeType("Parameters");
    folder.addFolderContentUniqueName(content);

    // Keeps lastModificationTime at the newest time seen; for example, a parameter file modified
    // after the input path raises it.
    if (lastModificationTime.compareTo(content.getLastModificationTime()) < 0)
      lastModificationTime = content.getLastModificationTime();

    MIRDiModel model = new MIRDiModel();
    model.setName(Util.getFileName(parameterFile.getName()));
    content.addModel(model);

    ParameterProcessor processor = new ParameterProcessor(model, location);
    processor.loadFile(logger, parameterFile);

    loadedParameterModels.put(parameterFile.getPath(), content);

    return content;
  }

  /**
   * Same as the folder overload, but registers the content directly under the directory structure;
   * both overloads share the cache, so whichever runs first for a path decides where the content
   * lives.
   */
  static MIRDiDesignContent createParameterModel(MIRDirectoryStructureModel directoryStructure,
      File parameterFile, MIRFolderContent location) throws MIRException {
    MIRDiDesignContent content = loadedParameterModels.get(parameterFile.getPath());

    if (content != null)
      return content; // this is already loaded

    content = new MIRDiDesignContent();
    content.setName(Util.getFileName(parameterFile.getName()));
    content.setNativeId(parameterFile.getPath());
    content.setLastModificationTime(new MIRDate(parameterFile.lastModified()));
    content.setNativeType("Parameters");
    directoryStructure.addFolderContentUniqueName(content);

    if (lastModificationTime.compareTo(content.getLastModificationTime()) < 0)
      lastModificationTime = content.getLastModificationTime();

    MIRDiModel model = new MIRDiModel();
    model.setName(Util.getFileName(parameterFile.getName()));
    content.addModel(model);

    ParameterProcessor processor = new ParameterProcessor(model, location);
    processor.loadFile(logger, parameterFile);

    loadedParameterModels.put(parameterFile.getPath(), content);

    return content;
  }

  /**
   * Create-or-update by name: an existing definition keeps its identity and only gets the new
   * value; the other two overloads do the same on a DI model and on a call transformation.
   */
  static MIRParameterDefinition defineParameter(MIREmbeddedCallStep call, String parameterName,
      String value) {
    // already defined?
    MIRParameterDefinition parameter = call.getParameterDefinition(parameterName);

    if (parameter == null) {
      parameter = new MIRParameterDefinition();
      parameter.setName(parameterName);
      call.addParameterDefinition(parameter);
    }

    parameter.setValue(value);

    return parameter;
  }

  static MIRParameterDefinition defineParameter(MIRDiModel model, String parameterName,
      String value) {
    // already defined?
    MIRParameterDefinition parameter = model.getParameterDefinition(parameterName);

    if (parameter == null) {
      parameter = new MIRParameterDefinition();
      parameter.setName(parameterName);
      model.addParameterDefinition(parameter);
    }

    parameter.setValue(value);

    return parameter;
  }

  static MIRParameterDefinition defineParameter(MIRCallTransformation call, String parameterName,
      String value) {
    // already defined?
    MIRParameterDefinition parameter = call.getParameterDefinition(parameterName);

    if (parameter == null) {
      parameter = new MIRParameterDefinition();
      parameter.setName(parameterName);
      call.addParameterDefinition(parameter);
    }

    parameter.setValue(value);

    return parameter;
  }

  String getVersion(MIRFolderContent content) {
    return "";
  }

  void setVersion(Element element, MIRModel model, MIRContent content) {
  }

  /**
   * Builds a content with one DI model of the executable's tag type, holding a single embedded
   * call step named after its ObjectName, plus a client embedding of the same name; no task data
   * is read.
   */
  void processTask(MIRFolder parentFolder, Element executable) throws MIRException {
    MIRDiDesignContent content = new MIRDiDesignContent();
    String name = Util.getSSISPropertyValue(executable, "ObjectName");
    content.setName(name);
    content.setNativeType(executable.getTagName());
    content.setLastModificationTime(lastModificationTime);
    parentFolder.addFolderContentUniqueName(content);
    setVersion(executable, null, content);

    MIRDiModel model = new MIRDiModel();
    model.setName(content.getName());
    model.setNativeType(content.getNativeType());
    content.addModel(model);

    MIRDiEmbedding diEmbedding = new MIRDiEmbedding();
    diEmbedding.setName(name);
    content.addClientOfDiEmbedding(diEmbedding);
    diEmbedding.setNativeType(content.getNativeType());

    String stepName = name;

    MIREmbeddedCallStep call = new MIREmbeddedCallStep();
    call.setName(stepName);
    model.addActivityStep(call);
  };


  /**
   * Finds a direct child step by native id, the DTSID or refId that processExecutables stores;
   * only DI models and container steps are searched, and other parents or misses give null.
   */
  static MIRActivityStep getAcivityStep(MIRObject parent, String nativeId) {
    Iterator<?> stepIterator = null;
    if (parent.isInstanceOf(MIRElementType.DI_MODEL)) {
      MIRDiModel parentModel = (MIRDiModel) parent;

      stepIterator = parentModel.getActivityStepIterator();
    } else if (parent.isInstanceOf(MIRElementType.CONTAINER_STEP)) {
      MIRContainerStep parentContainer = (MIRContainerStep) parent;

      stepIterator = parentContainer.getActivityStepIterator();
    }

    while (stepIterator != null && stepIterator.hasNext()) {
      MIRActivityStep step = (MIRActivityStep) stepIterator.next();

      if (step.getNativeId().equals(nativeId))
        return step;
    }

    return null;
  }

  /**
   * Parents other than a DI model or container step are silently ignored, so the step stays
   * unattached.
   */
  static void addAcivityStep(MIRObject parent, MIRActivityStep newStep) {
    if (parent.isInstanceOf(MIRElementType.DI_MODEL)) {
      MIRDiModel parentModel = (MIRDiModel) parent;

      parentModel.addActivityStep(newStep);
    } else if (parent.isInstanceOf(MIRElementType.CONTAINER_STEP)) {
      MIRContainerStep parentContainer = (MIRContainerStep) parent;

      parentContainer.addActivityStep(newStep);
    }
  }

  /**
   * Name-based counterpart of getAcivityStep, delegating to the parent's own lookup.
   */
  static MIRActivityStep getActivityStep(MIRObject parent, String stepName) {
    if (parent.isInstanceOf(MIRElementType.DI_MODEL)) {
      MIRDiModel parentModel = (MIRDiModel) parent;

      return parentModel.getActivityStep(stepName);
    } else if (parent.isInstanceOf(MIRElementType.CONTAINER_STEP)) {
      MIRContainerStep parentContainer = (MIRContainerStep) parent;

      return parentContainer.getActivityStep(stepName);
    }

    return null;
  }

  /**
   * Maps a numeric DTS:DataType code to the type name used as a variable stereotype; both 8 and
   * 129 give str, and any unlisted code, such as 12, gives the empty string.
   */
  String convertDTSEnumToDBType(int type) {
    switch (type) {
      case 0: // "VT_EMPTY"
        return "DBNull";
      case 2: // VT_I2
        return "i2";
      case 3: // VT_I4
        return "i4";
      case 4: // VT_R4
        return "r4";
      case 5: // VT_R8
        return "r8";
      case 6: // VT_CY
        return "cy";
      case 7: // VT_DATE
        return "date";
      case 8: // VT_BSTR
        return "str";
      case 11: // VT_BOOL
        return "bool";
      case 14: // VT_DECIMAL
        return "decimal";
      case 16: // VT_I1
        return "i1";
      case 17:
        return "ui1";
      case 18: // VT_UI2
        return "ui2";
      case 19: // VT_UI4
        return "ui4";
      case 20: // VT_I8
        return "i8";
      case 21:
        return "ui8";
      case 64: // VT_FILETIME
        return "file timestamp";
      case 129: // DT_STR
        return "str";
      case 130: // DT_WSTR
        return "wstr";
      case 131: // DT_NUMERIC
        return "numeric";
      case 133:
        return "dbDate";
      case 134: // DT_DBTIME
        return "dbTime";
      case 135:
        return "dbTimeStamp";
      case 301:
        return "image";
      case 302: // DT_TEXT
        return "text";
      case 303: // DT_NTEXT
        return "ntext";
    }

    return "";
  }

  /**
   * Builds or reuses the scope variables of the executable and returns the named one's initial
   * value; an unknown name or a MIRException gives the empty string.
   */
  public String getVariableValue(Element executable, String name) {
    String value = "";

    try {
      MIRConnectionDataSet cds = createVariables(executable);
      MIRConnectionDataAttribute att =
          (MIRConnectionDataAttribute) Util.getFeatureByName(name, cds);

      if (att != null)
        value = att.getInitialValue();
    } catch (MIRException ex) {
      // not our problem
    }

    return value;
  }

  /**
   * Resolves a name for a task model. The global variable values content is tried first: the
   * task's child context under the package context, then the package context, then model-level
   * definitions. Only when that content is absent or lacks the name is the task's own variable
   * data set used. Returns the empty string when nothing matches.
   */
  public String getVariableValue(MIRDiModel activity, String name) {
    MIRParameterDefinition parameter = null;

    if (defaultGlobalParamContent != null) {
      // The package context is found by the name of the nearest Package content above the task's
      // content.
      String packageName = Util.getParentContent("Package", activity.getContent()).getName();
      MIRParameterContext context = ((MIRDiModel) defaultGlobalParamContent.getModel())
          .getParameterContext(packageName);

      if (context != null) {
        MIRParameterContext childContext = context.getChildParameterContext(activity.getName());

        if (childContext != null)
          parameter = childContext.getParameterDefinition(name);

        if (parameter == null)
          parameter = context.getParameterDefinition(name);
      }

      if (parameter == null)
        parameter = ((MIRDiModel) defaultGlobalParamContent.getModel())
            .getParameterDefinition(name);

      if (parameter != null)
        return parameter.getValue();
    }

    MIRConnectionDataSet cds = activity.getVariableConnectionDataSet();

    // A task without a variable data set gets one built from its mapped DTSX element; a failure is
    // only logged, and the lookup continues with whatever set exists.
    if (cds == null && mappetObject.get(activity) != null) {
      try {
        cds = createVariables(mappetObject.get(activity), activity);
      } catch (MIRException ex) {
        MBC_SSISDX.DEBUG_MSG.log(ex.getMessage());
        // not our problem
      }
    }

    if (cds != null)
      for (MIRFeature feature : (SortedSet<MIRFeature>) cds.getFeatures()) {
        if (feature.getName().equals(name))
          return ((MIRConnectionDataAttribute) feature).getInitialValue();
      }

    return "";
  }

  // the package's expressions reach no Java class
  ScriptEngine engine =
      new NashornScriptEngineFactory().getScriptEngine(className -> false);

  /**
   * Wraps the code in a with block over a JavaImporter of java.lang and evaluates it; the last
   * statement's value is returned as a string, or null when the script yields null. The engine is
   * an instance field, so globals a script defines stay visible to later calls on this instance.
   */
  public String executeEx(String jsVar) throws ScriptException {
    StringBuffer varCodeBuffer = new StringBuffer();

    varCodeBuffer.append("var javaLang = new JavaImporter(java.lang);\n");
    varCodeBuffer.append("with (javaLang){\n");
    varCodeBuffer.append(jsVar);
    varCodeBuffer.append("}\n");

    Object value = engine.eval(varCodeBuffer.toString());

    if (value != null)
      return value.toString();
    return null;
  }

  // matches @[...] references inside a formula
  private static Pattern varPattern = Pattern.compile("@\\[(.*?)\\]");

  /**
   * Replaces each @[...] in the formula with the value it names. User and System names are looked
   * up by full name in the given classifier, and $Package and $Project names by short name in the
   * shared parameter sets; unresolved references are left as written. For example, @[User::Dir]
   * holding the string C:\in becomes "C:\\in" in quotes, ready for the script engine.
   */
  String resolveParameters(String formula, MIRClassifier classifier) {
    String result = formula;
    Matcher matcher = varPattern.matcher(formula);
    while (matcher.find()) {
      // name is the text between @[ and ], e.g. User::Dir for @[User::Dir]; name2 is the whole
      // match, which ParameterizedProperty parses for its scope.
      String name = formula.substring(matcher.start() + 2, matcher.end() - 1);
      String name2 = matcher.group();

      ParameterizedProperty pp = new ParameterizedProperty(name2, "");

      MIRConnectionDataAttribute att = null;

      if (pp.isVariable) {
        att = (MIRConnectionDataAttribute) Util.getFeatureByName(name, classifier);
      } else if (pp.isPackageParam) {
        att = (MIRConnectionDataAttribute) Util.getFeatureByName(pp.getShortName(), pmPackageParametersSet);
      } else if (pp.isProjectParam) {
        att = (MIRConnectionDataAttribute) Util.getFeatureByName(pp.getShortName(), pmProjectParametersSet);
      }

      String value = name2;

      if (att != null) {
        value = att.getInitialValue();
        // String values are quoted and their backslashes doubled so the script reads them as
        // literals; other types are inserted raw, so an i4 value 5 stays 5.
        if (att.getStereotype().equals("str"))
          value = "\"" + value.replace("\\", "\\\\") + "\"";
      }

      // Replaces every occurrence of the reference in the running result, so a repeated reference
      // is fully substituted on its first match.
      result = result.replace(matcher.group(), value);
    }

    return result;
  }

  /**
   * Evaluates an SSIS expression in the variable scope of the executable: references are
   * substituted, then the script engine computes the value. Errors are logged at debug level and
   * leave the empty string.
   */
  String evaluateExpression(String formula, Element executable) {
    String result = "";
    
    // no formula next
    if (formula.isEmpty())
      return result;
    
    String jsExpr = "";

    try {
      // resolve parameter and @variables
      jsExpr = resolveParameters(formula, createVariables(executable));
      // calculate evaluated expression
      result = executeEx(jsExpr);
    } catch (ScriptException ex) {
      MBC_SSISDX.DEBUG_MSG.log(String.format("Expression evaluation error: formula '%s' => '%s'", formula,
          jsExpr));
    } catch (MIRException msrex) {
      MBC_SSISDX.DEBUG_MSG.log(String.format("Expression evaluation error: formula '%s' => '%s'", formula,
          msrex.getMessage()));
    }

    return result;
  }

  /**
   * A variable's expression is kept in its description by createVariables; without one, or when
   * evaluation fails, the stored initial value is returned unchanged.
   */
  String evaluateVariable(MIRConnectionDataAttribute att, Element executable) {
    String formula = att.getDescription();
    String result = att.getInitialValue();

    // no formula next
    if (formula.isEmpty())
      return result;

    // References resolve against the variable's own data set, so both sibling and inherited
    // variables are visible.
    String jsExpr = resolveParameters(formula, att.getClassifier());

    // evaluate variable we use the last value as it reflects the initial value.
    try {
      // calculate evaluated expression
      result = executeEx(jsExpr + ";");
    } catch (ScriptException ex) {
      MBC_SSISDX.DEBUG_MSG.log(
          String.format("Variable evaluation error: name '%s', formula '%s' => '%s'",
              att.getPhysicalName(), formula, jsExpr));
    }

    return result;
  }

  /**
   * Variable data sets per executable id, shared across instances; createVariables fills it, and
   * later calls for the same id return the cached set.
   */
  static HashMap<String, MIRConnectionDataSet> variablesTable =
      new HashMap<String, MIRConnectionDataSet>();

  /**
   * Builds the variables visible to an executable in four steps: its own DTS:Variable entries,
   * then copies of ancestors' variables not shadowed by name, then the ForEach file loop
   * variable's value, then expression results. The set is cached before it is filled and is
   * returned as is on later calls.
   */
  MIRConnectionDataSet createVariables(Element executable) throws MIRException {
    String id = Util.getSSISPropertyValue(executable, "DTSID", "DTS:refId");
    String type = Util.getSSISPropertyValue(executable, "ExecutableType");
    MIRConnectionDataSet cds = variablesTable.getOrDefault(id, null);

    // variables belongs to a particular executable
    if (cds == null) {
      cds = new MIRConnectionDataSet();

      variablesTable.put(id, cds);

      // Vars created in this executable
      for (Element variable : Util.getSSISElements(executable, "DTS:Variables", "DTS:Variable")) {
        MIRConnectionDataAttribute att = new MIRConnectionDataAttribute();

        Util.setNamesAndDescriptions(variable, att);

        String nameSpace = Util.getSSISPropertyValue(variable, "Namespace");

        att.setDescription(Util.getSSISPropertyValue(variable, "Expression"));

        // The physical name prefixes the variable with every enclosing executable below the
        // package root, then with its namespace. Variable Dir in namespace User on task Load
        // directly under the package gives name User::Dir and physical name User::Load::Dir;
        // declared on the package itself, it gives User::Dir.
        StringBuilder physicalName = new StringBuilder(att.getName());

        Element parent = executable;

        if (!nameSpace.isEmpty()) {
          att.setName(nameSpace + "::" + att.getName());
        }

        Element value = Util.getElementsFirst(variable, "DTS:VariableValue");

        if (value != null) {
          int type0 = Util.getInt(value.getAttribute("DTS:DataType"));

          att.setInitialValue(value.getTextContent());
          att.setStereotype(convertDTSEnumToDBType(type0));
        }

        while (parent != null && parent != pmPackageRoot) {
          String name = Util.getSSISPropertyValue(parent, "ObjectName");

          physicalName.insert(0, name + "::");
          parent = Util.getParentElement(parent, "DTS:Executable");
        }

        physicalName.insert(0, nameSpace + "::");

        att.setPhysicalName(physicalName.toString());

        cds.addFeature(att);
      }

      // Ancestor variables are added as copies, and only when no variable with the same name is
      // present, so the innermost declaration wins.
      Element parent = Util.getParentElement(executable, "DTS:Executable");

      while (parent != null) {
        MIRConnectionDataSet parentCds = createVariables(parent);

        for (MIRFeature parentFeature : (SortedSet<MIRFeature>)parentCds.getFeatures()) {
          boolean found = false;

          for (MIRFeature feature : (SortedSet<MIRFeature>)cds.getFeatures()) {
            if (parentFeature.getName().equals(feature.getName())) {
              found = true;
              break;
            }
          }

          if (!found)
            cds.addFeature(new MIRConnectionDataAttribute((MIRConnectionDataAttribute) parentFeature));
        }

        parent = Util.getParentElement(parent, "DTS:Executable");
      }

      // if the parent is a for Each file loop
      if ("STOCK:FOREACHLOOP".equals(type)) {
        // For a ForEach file loop, the variable mapped at index 0 receives the file spec as its
        // initial value.
        Element enumerator = Util.getChildElementsFirst(executable, "DTS:ForEachEnumerator",
            "DTS:ObjectData");

        if (enumerator != null) {
          HashMap<String, String> feProperties = new HashMap<String, String>();
          // process the property templates
          for (Element property : Util.getSSISElements(enumerator, "ForEachFileEnumeratorProperties",
              "FEFEProperty")) {
            // Each FEFEProperty carries one attribute whose name is the property name, e.g.
            // FileSpec="*.csv"; elements without attributes are skipped.
            if (property.getAttributes().getLength() > 0) {
              feProperties.put(property.getAttributes().item(0).getNodeName(),
                  property.getAttributes().item(0).getNodeValue());
            }
          }

          String fileSpec = feProperties.getOrDefault("FileSpec", "");
          String fileSpecType = feProperties.getOrDefault("FileNameRetrievalType", "");
          String folder = feProperties.getOrDefault("Folder", "");

          // get the looping variable
          for (Element mapping : Util.getSSISElements(executable, "DTS:ForEachVariableMappings",
              "DTS:ForEachVariableMapping")) {
            if ("0".equals(mapping.getAttribute("DTS:ValueIndex"))) {
              String variable = mapping.getAttribute("DTS:VariableName");

              if (!variable.isEmpty()) {
                MIRConnectionDataAttribute mirAtt =
                    (MIRConnectionDataAttribute) Util.getFeatureByName(variable, cds);

                if (mirAtt == null) // shouldn't happen
                {
                  break;
                }

                // Retrieval type 1 gives the spec alone and type 0 prefixes the folder: folder
                // C:\in with spec *.csv gives C:\in\*.csv. Other types leave the value as
                // declared.
                switch (fileSpecType) {
                  case "1": // File name and extension
                    mirAtt.setInitialValue(fileSpec);
                    break;

                  case "0": // fully qualified
                    mirAtt.setInitialValue(folder + "\\" + fileSpec);
                    break;
                }
              } // end name!.isEmpty
            } // end index 0
          } // end process the mappings and extract the initial value
        } // enumerator
      } // Foreach Loop

      // go though the features and assign initial values based on the
      // expressions to support chained expression
      if (cds != null) {
        // Expressions are evaluated in the set's iteration order and each result becomes the
        // initial value, so an expression referring to a variable evaluated earlier sees that
        // variable's computed value.
        for (MIRFeature att : (SortedSet<MIRFeature>)cds.getFeatures())
          if (!att.getDescription().isEmpty())
            ((MIRConnectionDataAttribute) att)
                .setInitialValue(evaluateVariable((MIRConnectionDataAttribute) att, executable));
      }
    }

    return cds;
  }

  /**
   * Copies the executable's scope variables into the task model's variable data set, skipping any
   * whose physical name is already found there, and types each copy from its stereotype. Returns
   * that data set, or null when the scope has no variables and the model had no set.
   */
  MIRConnectionDataSet createVariables(Element executable, MIRDiModel activity) throws MIRException {
    MIRConnectionDataSet cds = createVariables(executable);

    // add referenced variable from parents to model variable list
    MIRConnectionDataSet activityCds = activity.getVariableConnectionDataSet();

    for (MIRFeature att : (SortedSet<MIRFeature>)cds.getFeatures()) {
      if (activityCds == null)
        activityCds = Util.getVariableDataSet(activity);

      if (activityCds.getFeature(att.getPhysicalName()) == null) {
        MIRConnectionDataAttribute cloned =
            new MIRConnectionDataAttribute((MIRConnectionDataAttribute) att);

        cloned.addType(Util.getType(activityCds.getRootModel(), "", att.getStereotype(), 0, 0));
        activityCds.addFeature(cloned);
      }
    }
    return activityCds;
  }

  <T extends MIRElement> void processExecutables(Element parent, MIRDiDesignContent content,
      MIRFolder folder, T folderElement) throws MIRException {
    // Walks the DTS:Executable children of parent. Each active supported task gets its own
    // content, and each named executable gets a step or container in folderElement; containers
    // recurse into their own folder and step. Finally the precedence constraints at this level
    // link the steps by native id.
    for (Element executable : Util.getSSISElements(parent, "DTS:Executables", "DTS:Executable")) {
      String name = Util.getName(executable);
      String id = Util.getSSISPropertyValue(executable, "DTSID", "DTS:refId");
      String type = Util.getSSISPropertyValue(executable, "ExecutableType");
      MIRDiDesignContent call = null;
      String disabled = Util.getSSISPropertyValue(executable, "Disabled");

      // A task is inactive when Disabled reads as true or equals -1; an inactive task gets no
      // content but still gets a step marked disabled, so constraints can reach it.
      boolean active =
          !Util.getBooleanValue(disabled) && !disabled.equals("-1");

      // to keep track of the task being processed... used by some features
      pmTaskRoot = executable;

      if (active) {
        // Types are matched by substring of ExecutableType, tested in this order; unsupported
        // types leave call null.
        if (type.contains("ExecuteSQLTask"))
          call = processExecSqlTask(folder, executable);
        else if (type.contains("ScriptTask"))
          call = processScriptTask(folder, executable);
        else if (type.contains("ExecuteProcess"))
          call = processExecuteProcessTask(folder, executable);
        else if (type.contains("BulkInsertTask"))
          call = processBulkInsertTask(folder, executable);
        else if (type.contains("Pipeline") || type.contains("{C3BF9DC1-4715-4694-936F-D3CFDA9E42C5}")
            || type.contains("{E3CFBEA8-1F48-40D8-91E1-2DEDC1EDDD56}")
            || type.contains("{5918251B-2970-45A4-AB5F-01C3C588FE5A}"))
          call = processDataFlow(folder, executable);
      }

      if (!name.isEmpty()) {
        // The step's native type comes from the task content when there is one, otherwise from the
        // ExecutableType.
        String nativeType = call == null ? "" : call.getNativeType();

        if (nativeType.isEmpty()) {
          if (type.contains("Pipeline") || type.contains("{C3BF9DC1-4715-4694-936F-D3CFDA9E42C5}")
              || type.contains("{E3CFBEA8-1F48-40D8-91E1-2DEDC1EDDD56}")
              || type.contains("{5918251B-2970-45A4-AB5F-01C3C588FE5A}"))
            nativeType = "DataFlowTask";
          else if (type.startsWith("SSIS.ExecutePackageTask"))
            nativeType = "ExecutePackageTask";
          else {
            // Takes the last dotted segment of the type name before the first comma, e.g.
            // A.B.FileSystemTask, SomeAssembly gives FileSystemTask.
            String ns[] = type.split(",");
            String nss[] = ns[0].split("\\.");

            nativeType = nss[nss.length - 1];
          }
        }

        if (type.contains("STOCK:SEQUENCE") ||
            type.contains("STOCK:FORLOOP") ||
            type.contains("STOCK:FOREACHLOOP")) {
          // Sequence, For and ForEach loops become container steps whose children go into the
          // container and into a sibling folder named after it; STOCK: is dropped from the native
          // type, so STOCK:SEQUENCE becomes SEQUENCE.
          MIRContainerStep container = new MIRContainerStep();
          container.setName(name);
          container.setNativeType(type.replace("STOCK:", ""));
          container.setNativeId(id);

          addAcivityStep(folderElement, container);

          MIRFolder dummyFolder = new MIRFolder();
          dummyFolder.setName(name);
          dummyFolder.setNativeType(container.getNativeType());
          folder.addFolderContentUniqueName(dummyFolder, '_');

          processExecutables(executable, content, dummyFolder, container);
        } else {
          // Any other named executable becomes an embedded call step carrying the id that
          // precedence constraints refer to.
          MIREmbeddedCallStep step = new MIREmbeddedCallStep();
          step.setName(name);
          step.setNativeType(nativeType);
          step.setNativeId(id);
          step.setDisabled(!active);

          addAcivityStep(folderElement, step);
        }
      }

      if (call != null) {
        // The embedding name is the path of enclosing containers below the DI model plus the task
        // name: task Load in container Seq1 gives Seq1/Load, and Load directly in the model gives
        // Load.
        StringBuilder diEmbeddingName = new StringBuilder();

        diEmbeddingName.append(name);

        MIRObject parent1 = folderElement;

        while (parent1 != null && !parent1.isInstanceOf(MIRElementType.DI_MODEL)) {
          diEmbeddingName.insert(0, parent1.getName() + "/");
          parent1 = parent1.getParent();
        }

        MIRDiEmbedding embedding = new MIRDiEmbedding();
        embedding.setName(diEmbeddingName.toString());
        embedding.setNativeType(call.getNativeId());
        embedding.addClientDiDesignContent(content);
        embedding.addSupplierDiDesignContent(call);

        // Scope variables are copied into the task model only when it has no variable data set
        // yet, and this happens before the model is saved.
        MIRDiModel activity = (MIRDiModel) call.getModel();
        // copy package levels parms variables to activities

        if (activity.getVariableConnectionDataSet() == null)
          createVariables(executable, (MIRDiModel) call.getModel());

        // Util.saveAndDeleteModel runs after the variables are copied; nothing further in this
        // method reads the task model.
        Util.saveAndDeleteModel(call.getModel());

        // Executables nested under a task are processed into the same folder and parent step as
        // the task itself.
        processExecutables(executable, content, folder, folderElement);
      }
    }

      // Constraints are resolved only among steps directly under folderElement; ids of nested
      // steps or of unnamed executables find no step, and such a constraint is dropped.
      for (Element precedenseConstraint : Util.getSSISElements(parent, "DTS:PrecedenceConstraints",
          "DTS:PrecedenceConstraint")) {
        String fromId = precedenseConstraint.getAttribute("DTS:From");
        String toId = precedenseConstraint.getAttribute("DTS:To");

        // from and to is not defined try basic one.
        if (fromId.isEmpty()) {
          // Older layout: the endpoints are child DTS:Executable elements with IDREF; the one with
          // DTS:IsFrom -1 is the source and any other is the target.
          for (Element e : Util.getElements(precedenseConstraint, "DTS:Executable")) {
            String eId = e.getAttribute("IDREF");

            if (e.getAttribute("DTS:IsFrom").equals("-1"))
              fromId = eId;
            else
              toId = eId;
          }
        }

        // something is missing skip to the next.
        if (fromId.isEmpty() || toId.isEmpty())
          continue;

        MIRActivityStep from = getAcivityStep(folderElement, fromId);
        MIRActivityStep to = getAcivityStep(folderElement, toId);

        if (from != null && to != null) {
          MIRStepReference stepReference = new MIRStepReference();
          stepReference.addPredecessorStepElement(from);
          stepReference.addSuccessorStepElement(to);
        }
      }

    // to keep track of the task being processed... used by some features
    pmTaskRoot = null;
  };

  /**
   * Creates the package's executable Control Flow content and DI model, adds a Package parameter
   * context when the package declares parameters, and copies project parameters in as model-level
   * definitions. It then walks the executables with the model as parent.
   */
  MIRDiDesignContent processPackageExecutable(MIRFolder parentFolder, Element executable)
      throws MIRException {
    MIRDiDesignContent content = new MIRDiDesignContent();

    content.setExecutable(true);
    content.setNativeType("ControlFlow");
    content.setName("Control Flow");
    content.setLastModificationTime(lastModificationTime);
    parentFolder.addFolderContentUniqueName(content);
    setVersion(executable, null, content);

    MIRDiModel model = new MIRDiModel();
    model.setName(content.getName());
    model.setNativeType(content.getNativeType());
    content.addModel(model);

    // process the parameters
    List<Element> parameterElements =
        Util.getSSISElements(pmPackageRoot, "DTS:PackageParameters", "DTS:PackageParameter");

    // The Package context, named after the package, is added only when the package declares at
    // least one parameter.
    if (parameterElements.size() > 0) {
      MIRNamedParameterContext context = new MIRNamedParameterContext();
      context.setName(Util.getSSISPropertyValue(pmPackageRoot, "ObjectName"));
      context.setNativeType("Package");
      model.addParameterContext(context);

      for (Element parameter : parameterElements) {
        processParameter(parameter, context);
      }
    }

    // add project parameters as parameter definitions
    if (pmProjectParameters != null) {
      // Each SSIS:Parameter becomes a definition named by SSIS:Name, with its Value and
      // Description properties.
      List<Element> parmElms =
          Util.getSSISElements(pmProjectParameters, "SSIS:Parameters", "SSIS:Parameter");

      if (parmElms.size() > 0) {
        for (Element parm : parmElms) {
          MIRParameterDefinition p = new MIRParameterDefinition();
          p.setName(parm.getAttribute("SSIS:Name"));
          String value = Util.getGloablPropertyValue(parm, "Value");
          String description = Util.getGloablPropertyValue(parm, "Description");

          p.setValue(value);
          p.setDescription(description);

          model.addParameterDefinition(p);
        }
      }
    }

    processExecutables(executable, content, content.getFolder(), model);

    return content;
  };

  /**
   * Converts one DTS:PackageParameter into a definition in the package context, using its
   * ParameterValue property as the value.
   */
  private void processParameter(Element parameterElement, MIRNamedParameterContext context) {
    MIRParameterDefinition parameter = new MIRParameterDefinition();
    Util.setNamesAndDescriptions(parameterElement, parameter);

    String value = Util.getSSISPropertyValue(parameterElement, "ParameterValue");
    parameter.setValue(value);
    context.addParameterDefinition(parameter);
  }

  /**
   * Any of these characters anywhere in a property text marks it as an expression rather than a
   * plain reference.
   */
  private static final char[] EXPRESSION_CHARS = {'+', '-', '*', '/', '=', '"'};

  /**
   * Holds a property value that may come from an @[...] reference. When the object is built, init
   * parses the scope and name and looks up the project or package default. get resolves the value
   * for an element, falling back to that default and then to the design value. As an inner class,
   * it uses the enclosing bridge's evaluation methods and the shared package roots.
   */
  public class ParameterizedProperty {
    private String parameterName = "";
    private String shortName = "";
    private String name = "";
    private String defaultValue = "";
    private String designValue = "";
    private boolean isVariable = false;
    private boolean isProjectParam = false;
    private boolean isPackageParam = false;
    private boolean isExpression = false;

    public ParameterizedProperty(String parameterName, String designValue) {
      this(null, parameterName, designValue);
    }

    public ParameterizedProperty(MIRFolderContent location, String parameterName,
        String designValue) {
      init(location, parameterName);
      this.designValue = designValue;
    }

    /**
     * Without an element, the package root is used. An expression is evaluated in that element's
     * scope; a User or System variable is read from the nearest enclosing DTS:Executable, or from
     * the element itself if it is one. Parameters skip both and rely on the default value.
     */
    public String get(Element activity) {
      String value = "";

      if (activity == null)
        activity = pmPackageRoot;

      if (activity != null) {
        if (isExpression) {
          value = evaluateExpression(parameterName, activity);
        } else if (isVariable) {
          Element parent = activity;

          // get the parent that belongs to an executable if not it will be used to pick the
          // variable's scope
          while (!parent.getNodeName().equals("DTS:Executable") && parent.getParentNode() != null) {
            parent = (Element) parent.getParentNode();
          }

          if (parent.getNodeName().equals("DTS:Executable"))
            value = getVariableValue(parent, name);
        }
      }

      // An empty result falls back to the resolved default and then to the design value; for
      // example, @[$Project::Server] with project value db1 returns db1.
      if (value.isEmpty())
        value = defaultValue;

      if (value.isEmpty())
        value = designValue;

      return value;
    }


    /**
     * Marks the text as an expression if it contains any EXPRESSION_CHARS; a hyphen, as in
     * @[User::my-var], also counts. parameterName is kept only when @[ occurs, so an expression
     * without references is not parameterized, and names are split only for non-expressions.
     */
    private void init(MIRFolderContent location, String parameterName) {
      // check for expressions first.
      for (int i = 0; i < parameterName.length(); i++) {
        char char0 = parameterName.charAt(i);

        for (int j = 0; j < EXPRESSION_CHARS.length; j++)
          if (EXPRESSION_CHARS[j] == char0)
            this.isExpression = true;
      }

      if (!parameterName.isEmpty()) {
        if (parameterName.indexOf("@[") >= 0) {
          this.parameterName = parameterName;

          if (!isExpression) {
            // remove @[]`
            this.name = name = Util.trimAny(parameterName.substring(2), "[\\[\\]\"`]");

            this.shortName = name;
            // The scope is the part before the first ::; a name without it, or with it at position
            // 0, gets no flag. For example, User::Dir sets isVariable and shortName Dir.
            int scopeSep = name.indexOf("::");

            if (scopeSep > 0) {
              this.shortName = name.substring(scopeSep + 2);
              this.isProjectParam = name.startsWith("$Project");
              this.isPackageParam = name.startsWith("$Package");
              this.isVariable = name.startsWith("User") || name.startsWith("System");
            }
          }
        }

        MIRFeature feature = null;

        // Project defaults come from the SSIS:Parameter whose SSIS:Name equals the short name;
        // package defaults come from the current package's parameter set, which processPackage
        // refills for each package.
        if (isProjectParam && pmProjectParameters != null) {
          Element projectParam = Util.getChildElements(pmProjectParameters, "SSIS:Parameters", "SSIS:Parameter").stream()
                  .filter(x -> x.getAttribute("SSIS:Name").equals(shortName)).findAny().orElse(null);

          if (projectParam != null) {
            defaultValue = Util.getGloablPropertyValue(projectParam, "Value");
          }
        } else if (isPackageParam) {
          feature = Util.getFeatureByName(shortName, pmPackageParametersSet);
        }

        // overwrite with resolved value
        if (feature != null) {
          defaultValue = ((MIRConnectionDataAttribute) feature).getInitialValue();
        }
      }
    }

    /**
     * @return the isParamerized
     */
    public boolean isParameterized() {
      // True only when the original text contained @[.
      return !parameterName.isEmpty();
    }

    /**
     * @return the defaultValue
     */
    public String getDefaultValue() {
      return defaultValue;
    }

    /**
     * @return the designValue
     */
    public String getDesignValue() {
      return designValue;
    }

    /**
     * @return the parameterName
     */
    public String getParameterName() {
      return parameterName;
    }

    /**
     * @return the shortName
     */
    public String getShortName() {
      return shortName;
    }

    /**
     * @return the name
     */
    public String getName() {
      return name;
    }

    /**
     * @return the isProjectParam
     */
    public boolean isProjectParam() {
      return isProjectParam;
    }
  }

  /**
   * Resolves a parameterized connection string and database name for the element. The connection
   * is renamed with Connection.formatName when the resolved connection string is non-empty and the
   * database name differs, or when the connection string itself differs. A new Connection with the
   * same ids and element is returned only if that name differs; otherwise the input connection
   * comes back.
   */
  public static Connection getConnection(Connection connection, Element activity) {
    String cnString = connection.getConnectionString();
    Connection actualConnection = connection;
    String dbName = connection.getDbName();

    if (connection.getConnectionStringProperty() != null
        && connection.getConnectionStringProperty().isParameterized()) {
      cnString = connection.getConnectionStringProperty().get(activity);
    }

    if (connection.getDbNameProperty() != null && connection.getDbNameProperty().isParameterized()) {
      dbName = connection.getDbNameProperty().get(activity);
    }

    // we have at least one value changed update the connection.
    if ((!cnString.isEmpty() && !dbName.equals(connection.getDbName()))
        || !cnString.equals(connection.getConnectionString())) {
      // rename the connection
      String name = Connection.formatName(connection.getObjectName(), connection.getCreationName(),
          connection.getModel().getStoreType(), cnString);

      // check the name it may be the same if only database name changed
      if (!name.equals(connection.getName())) {
        actualConnection = new Connection(connection.getId(),
                                          connection.getDtsId(),
                                          name,
                                          cnString, dbName, connection.getDescription(),
                                          connection.getModel().getSystemType(),
                                          connection.getModel().getStoreType(),
                                          connection.getModel().getNativeType(),
                                          connection.getElement());
      }
    }

    return actualConnection;
  }

  /**
   * Connections whose getContent is null are not registered.
   */
  void processConnectionManager(Element cmElement, MIRFolderContent location) throws MIRException {

    Connection connection = new Connection(cmElement, location);

    if (connection.getContent() != null) {
      MBC_SSISDX.MSG_LOADING_CONNECTION.log(connection.getObjectName(), connection.getDtsId(),
          connection.getId());

      connections.put(connection.getId(), connection);

      // also register the connection under its DTSID when it differs
      if (!connection.getDtsId().isEmpty() && !connection.getId().equals(connection.getDtsId()))
        connections.put(connection.getDtsId(), connection);
    }
  }

  /**
   * Processes one package: sets pmPackageRoot, reloads the package parameter set, adds the package
   * folder under the given folder or the directory root, registers connection managers, creates
   * the internal variables store model and builds the control flow. It must finish before the next
   * package starts, since the roots and the parameter set are shared.
   */
  void processPackage(Element pmPackage, MIRFolder packageFolder0) throws MIRException {
    pmPackageRoot = pmPackage;
    MIRFolder packageFolder = new MIRFolder();
    packageFolder.setName(Util.getSSISPropertyValue(pmPackageRoot, "ObjectName"));
    packageFolder.setNativeType("Package");

    MBC_SSISDX.MSG_PROCESSING_MODEL.log(packageFolder.getName());

    // package variables
    pmPackageParametersSet.removeFeatures();
    // Each parameter keeps its ParameterValue as initial value and its DTS:DataType code as type
    // stereotype for later quoting in resolveParameters.
    for (Element parameter : Util.getChildElements(pmPackage, "DTS:PackageParameters", "DTS:PackageParameter")) {
      int type0 = Util.getInt(parameter.getAttribute("DTS:DataType"));
      MIRConnectionDataAttribute attribute = new MIRConnectionDataAttribute();

      Util.setNamesAndDescriptions(parameter, attribute);

      attribute.setInitialValue(Util.getSSISPropertyValue(parameter, "ParameterValue"));
      attribute.setStereotype(convertDTSEnumToDBType(type0));
      pmPackageParametersSet.addFeature(attribute);
    }

    if (packageFolder0 == null)
      directoryStructure.addFolderContentUniqueName(packageFolder);
    else
      packageFolder0.addFolderContentUniqueName(packageFolder);

    // Connection managers are registered before any task of the package is processed.
    for (Element connectionManager : Util.getSSISElements(pmPackage,
        "DTS:ConnectionManagers",
        "DTS:ConnectionManager")) {
      processConnectionManager(connectionManager, packageFolder);
    }

    // Gets the internal store model for this folder and adds a Task Variables schema holding a
    // Variables DataSet table.
    MIRStoreModel model = Util.getInternalStoreModel(packageFolder,
                                                     "Internal SSIS Variables Store",
                                                     (byte)0,
                                                     "");
    MIRDatabaseSchema schema = new MIRDatabaseSchema();
    schema.setName("Task Variables");
    model.addDataPackage(schema);

    MIRClass table = new MIRClass();
    table.setName("Variables DataSet");
    table.setPhysicalName("Variables DataSet");
    schema.addNamespaceElement(table);

    MIRDiDesignContent content = processPackageExecutable(packageFolder, pmPackage);

    // handle parameter content references
    String paramsRef = content.getAuthor();
    // A non-empty author is read as a parameter file path key in loadedParameterModels; the
    // matching content is linked as parameters of this control flow, and the author is cleared.
    if (!paramsRef.isEmpty()) {
      MIRDiDesignContent pc = loadedParameterModels.get(paramsRef);

      if (pc != null)
        pc.addParameterOfDiDesignContent(content);

      content.setAuthor("");
    }
  };


  /**
   * Creates a content and DI model holding one BulkInsert connected transformation, mapped to the
   * element for variable lookups.
   */
  MIRDiDesignContent processBulkInsertTask(MIRFolder parentFolder, Element element)
      throws MIRException {
    MIRDiDesignContent content = new MIRDiDesignContent();
    content.setLastModificationTime(lastModificationTime);
    content.setNativeType("BulkInsertTask");
    content.setExecutable(true);
    Util.setNamesAndDescriptions(element, content);
    parentFolder.addFolderContentUniqueName(content, '_');
    setVersion(element, null, content);

    MIRDiModel model = new MIRDiModel();
    model.setNativeType(content.getNativeType());
    Util.setNamesAndDescriptions(element, model);
    content.addModel(model);
    bridgeInstance.mappetObject.put(model, element);

    MIRGenericConnectedTransformation taskCall = new MIRGenericConnectedTransformation();
    taskCall.setName("BulkInsert");
    model.addTransformation(taskCall);
    model.setNativeType(content.getNativeType());

    Element callData =
        Util.getChildElementsFirst(element, "DTS:ObjectData", "BulkInsertTask:BulkInsertTaskData");

    if (callData != null) {
    }
    return content;
  }

  /**
   * Records the task's property expressions and every attribute of its ExecuteProcessData as
   * user-defined properties on the model. Names come from DTS:Name or the attribute name, and
   * values from the text or the attribute value.
   */
  MIRDiDesignContent processExecuteProcessTask(MIRFolder parentFolder, Element element)
      throws MIRException {
    MIRDiDesignContent content = new MIRDiDesignContent();
    content.setLastModificationTime(lastModificationTime);
    content.setNativeType("ExecuteProcess");
    Util.setNamesAndDescriptions(element, content);
    parentFolder.addFolderContentUniqueName(content, '_');
    setVersion(element, null, content);

    MIRDiModel model = new MIRDiModel();
    Util.setNamesAndDescriptions(element, model);
    model.setNativeType(content.getNativeType());
    content.addModel(model);

    MIRGenericTransformation call = new MIRGenericTransformation();
    call.setName("Process");
    model.addTransformation(call);
    bridgeInstance.mappetObject.put(model, element);

    Element callData = Util.getChildElementsFirst(element,
                                                "DTS:ObjectData",
                                                "ExecuteProcessData");

    // Property expressions and attributes are read only when ExecuteProcessData exists.
    if (callData != null)
    {
      for (Element expression : Util.getElements(element, "DTS:PropertyExpression"))
      {
        Util.createUdp(model, expression.getAttribute("DTS:Name"), expression.getTextContent());
      }

      NamedNodeMap attributes = callData.getAttributes();

      for (int i=0; i<attributes.getLength(); i++)
      {
        Util.createUdp(model, attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
      }

    }

    return content;
  }

  /**
   * Creates a transformation named ScriptProject, renamed from the script project's Name attribute
   * when present, with version, language and variable lists as user-defined properties.
   */
  MIRDiDesignContent processScriptTask(MIRFolder parentFolder, Element element) throws MIRException {
    MIRDiDesignContent content = new MIRDiDesignContent();
    content.setLastModificationTime(lastModificationTime);
    content.setNativeType("ScriptTask");
    Util.setNamesAndDescriptions(element, content);
    parentFolder.addFolderContentUniqueName(content, '_');
    setVersion(element, null, content);

    MIRDiModel model = new MIRDiModel();
    Util.setNamesAndDescriptions(element, model);
    content.addModel(model);
    bridgeInstance.mappetObject.put(model, element);

    MIRGenericTransformation call = new MIRGenericTransformation();
    call.setName("ScriptProject");
    model.addTransformation(call);
    model.setNativeType(content.getNativeType());

    Element callData = Util.getChildElementsFirst(element, "DTS:ObjectData", "ScriptProject");

    if (callData != null)
    {
      // User Defined Properties
      if (!callData.getAttribute("Name").isEmpty())
        call.setName(callData.getAttribute("Name"));

      Util.createUdp(call, "VSTAMajorVersion",     callData.getAttribute("VSTAMajorVersion"));
      Util.createUdp(call, "VSTAMinorVersion",     callData.getAttribute("VSTAMinorVersion"));
      Util.createUdp(call, "Language",             callData.getAttribute("Language"));
      Util.createUdp(call, "ReadOnlyVariables",    callData.getAttribute("ReadOnlyVariables"));
      Util.createUdp(call, "ReadWriteVariables",   callData.getAttribute("ReadWriteVariables"));

      // Project Source
      MIRTransformationDataSet source = new MIRTransformationDataSet();
      source.setName("Project");
      call.addInputTransformationDataSet(source);

      // Each ProjectItem becomes an input attribute with the item's Encoding as stereotype and its
      // text as description, so the script source is kept in the model.
      for (Element item : Util.getElements(callData, "ProjectItem"))
      {
        MIRTransformationDataAttribute att = new MIRTransformationDataAttribute();
        att.setName(item.getAttribute("Name"));
        att.setStereotype(item.getAttribute("Encoding"));
        att.setDescription(item.getTextContent());
        att.addType(Util.getUndefinedBaseType(model));
        source.addFeature(att);
      }
    }
    return content;
  }

  /**
   * Creates a position-based connected transformation named Execute SQL Task and sets its
   * connection name when the reference resolves. The SQL statement is stored as the operation of a
   * classifier map.
   */
  MIRDiDesignContent processExecSqlTask(MIRFolder parentFolder, Element element) throws MIRException {
    MIRDiDesignContent content = new MIRDiDesignContent();
    content.setLastModificationTime(lastModificationTime);
    content.setNativeType("ExecuteSQLTask");
    Util.setNamesAndDescriptions(element, content);
    parentFolder.addFolderContentUniqueName(content, '_');
    setVersion(element, null, content);

    MIRDiModel model = new MIRDiModel();
    Util.setNamesAndDescriptions(element, model);
    content.addModel(model);
    bridgeInstance.mappetObject.put(model, element);

    MIRGenericConnectedTransformation taskCall = new MIRGenericConnectedTransformation();
    taskCall.setName("Execute SQL Task");
    model.addTransformation(taskCall);
    model.setNativeType(content.getNativeType());

    taskCall.setPositionBasedQuery(true);

    Element callData = Util.getChildElementsFirst(element, "DTS:ObjectData", "SQLTask:SqlTaskData");

    if (callData != null) {
      String type = callData.getAttribute("SQLTask:SqlStmtSourceType");
      String data = callData.getAttribute("SQLTask:SqlStatementSource");

      // get the connection reference
      Connection connection = Util.getConnectionModel(
          callData.getAttribute("SQLTask:Connection"),
          true);

      if (connection != null)
        taskCall.setConnectionName(connection.getName());

      if (type == "")
        type = "DirectInput";

      // DirectInput keeps the inline statement, and FileConnection drops it, so no map is created.
      // Variable replaces a non-empty variable name with that variable's value through
      // getVariableValue(MIRDiModel). Other types keep the text.
      if (type.equalsIgnoreCase("DirectInput") || type.equalsIgnoreCase("FileConnection")) {
        // this is a file we need to load it as model from another location
        if (type.equalsIgnoreCase("FileConnection")) {
          data = "";
        }
      } else if (type.equalsIgnoreCase("Variable")) // evaluate the variable
      {
        if (!data.isEmpty())
          data = getVariableValue(model, data);
      }

      // no code skip output creation
      if (data.isEmpty())
        return content;

      // The statement is passed through Util.trim with { and } before being stored as the map's
      // operation.
      String code = Util.trim(data, "{", "}");

      MIRClassifierMap map = new MIRClassifierMap();
      map.setOperation(code);
      MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
      dataSet.setName("Result Set");
      dataSet.setNativeType("ResultSet");
      taskCall.addClassifierMap(map);
      taskCall.setUserDefinedQuery(true);
    }

    return content;
  }

  /**
   * Builds a DataFlowTask content and DI model from the task's pipeline: paths first, then
   * components in sorted order, with each created transformation counted in the statistics.
   */
  MIRDiDesignContent processDataFlow(MIRFolder parentFolder, Element dtsxTask) throws MIRException {
    MIRDiDesignContent content = new MIRDiDesignContent();
    content.setLastModificationTime(lastModificationTime);
    Util.setNamesAndDescriptions(dtsxTask, content);
    setVersion(dtsxTask, null, content);

    MIRDiModel model = new MIRDiModel();

    model.setName(content.getName());
    model.setDescription(content.getDescription());
    model.setNativeType("DataFlowTask");

    bridgeInstance.mappetObject.put(model, dtsxTask);
    // The content is named after the model's physical name.
    content.setName(MIRBridgeLib.getPhysicalName(model));
    content.setNativeType(model.getNativeType());

    content.addModel(model);
    parentFolder.addFolderContentUniqueName(content, '_');

    // Paths are processed before components, so TransformationProcessor.componentPath is filled
    // when components are sorted and created.
    Element pipeLinedtsx = Util.getPipeLine(dtsxTask);

    // a dtsx without pipeline keeps an empty model
    if (pipeLinedtsx != null) {
      // process the paths first.... to get a map to the transformations.
      for (Element pathNode : Util.getSSISElements(pipeLinedtsx, "paths", "path"))
        TransformationProcessor.createPath(model, pathNode);

      // process the componets the input/outputs
      List<Element> components =
          Util.getSSISElements(pipeLinedtsx, "components", "component");

      // Components with at least one input id found among componentPath values move ahead of those
      // without; all other pairs compare equal, and since the sort is stable they keep their
      // document order.
      Collections.sort(components, new Comparator<Element>() {
        @Override
        public int compare(Element e1, Element e2) {
          List<Element> inputs1 = Util.getChildElements(e1, "inputs", "input");
          List<Element> inputs2 = Util.getChildElements(e2, "inputs", "input");

          String p1 = null;
          String p2 = null;

          for (Element el : inputs1) {
            String path = Util.getKeyByValue(TransformationProcessor.componentPath, Util.getId(el));
            if (path != null) {
              p1 = path;
              break;
            }
          }

          for (Element el : inputs2) {
            String path = Util.getKeyByValue(TransformationProcessor.componentPath, Util.getId(el));
            if (path != null) {
              p2 = path;
              break;
            }
          }

          if (p1 != null && p2 == null)
            return -1;

          if (p1 == null && p2 != null)
            return 1;

          return 0;
        }
      });

      for (Element componentNode : components) {
        MIRElement call = TransformationProcessor.createTransformation(content, model, componentNode);

        if (call != null) {
          if (call.isInstanceOf(MIRElementType.TRANSFORMATION)) {
            statistic.incCounter(model.getPath(false), model.getName(),
                model.getNativeType(), model.getElementType(), call.getNativeType(),
                call.getElementType(), call.getNativeType(), "", 1);
          }
        }
      }
    }

    // clear the caches
    TransformationProcessor.componentElement.clear();
    // The component caches are static, so they are cleared for the next data flow, also when the
    // pipeline is missing.
    TransformationProcessor.componentPath.clear();

    return content;
  }

  /**
   * Returns -999 for a missing or empty attribute; a non-numeric value throws
   * NumberFormatException.
   */
  int getAttrInt(Element node, String name) {
    String value = node.getAttribute(name);

    if (value.isEmpty())
      return -999;

    return Integer.parseInt(value);
  }

  /**
   * A named folder node becomes a folder under the directory root. Its element children whose
   * ExecutableType maps to DTS:Executable are processed as packages into that folder, or into the
   * root when the node has no name. A MIRException for one child is ignored, and the loop moves
   * on.
   */
  void processFolderContent(Element folderNode) throws MIRException {
    String folderName = folderNode.getAttribute("ObjectName");
    MIRFolder folder = null;

    // get the description from PackageFolder
    if (!folderName.isEmpty()) {
      folder = new MIRFolder();
      folder.setName(folderName);
      folder.setNativeType(folderNode.getTagName());
      directoryStructure.addFolderContentUniqueName(folder);
    }

    NodeList childNodes = folderNode.getChildNodes();

    for (int i = 0; i < childNodes.getLength(); i++) {
      if (childNodes.item(i).getNodeType() != Node.ELEMENT_NODE)
        continue;

      Element childNode = (Element) childNodes.item(i);

      String childName = childNode.getAttribute("ObjectName");
      String type = childNode.getAttribute("ExecutableType");

      try {
        String miededType = Util.getMirNativeType(type);

        if (miededType.equals("DTS:Executable")) {
          processPackage(childNode, folder);
        }

      } catch (MIRException ex) {
        // Ignore
      }
    }
  }

  /**
   * Recursively saves the model of each content under a folder through Util.saveAndDeleteModel;
   * contents without a model are skipped.
   */
  void saveModels(MIRFolderContent location) throws MIRException {
    if (location.isInstanceOf(MIRElementType.FOLDER)) {
      for (MIRFolderContent child : (SortedSet<MIRFolderContent>)((MIRFolder) location).getFolderContents()) {
        saveModels(child);
      }
    } else if (location.isInstanceOf(MIRElementType.CONTENT)) {
      MIRContent content = (MIRContent) location;
      MIRModel model = content.getModel();

      if (model != null) {
        if (model.isInstanceOf(MIRElementType.STORE_MODEL)) {
        }

        Util.saveAndDeleteModel(model);
      }
    }
  }

  /**
   * Moves the source's model into destination, loading it from its file when it is not in memory.
   * destination is placed in the source's parent folder and takes the source's modification time.
   */
  void MergeContent(MIRContent destination, MIRContent source) throws MIRException {
    MIRModel model = source.getModel();
    boolean loaded = model == null;

    if (loaded && xmiManager.getFile(source).exists())
      model = xmiManager.loadModel(source);

    destination.removePartOfMultiModelVersion();

    MIRObject parent = source.getParent();

    destination.setLastModificationTime(source.getLastModificationTime());

    if (parent.isInstanceOf(MIRElementType.FOLDER)) {
      source.removePartOfMultiModelVersion();
      ((MIRFolder) parent).addFolderContent(destination);
    }

    if (model != null) {
      model.removeContent();
      destination.addModel(model);

      if (loaded)
        model.delete();
    }
  }

  /**
   * Collects every content in the directory structure by path on each call and returns the one at
   * path, or null; when two contents share a path, the one traversed later wins.
   */
  MIRFolderContent getContents(String path) throws MIRException {
    HashMap<String, MIRContent> contents = new HashMap<String, MIRContent>();
    contents.clear();

    if (directoryStructure != null) {
      ObjectCollector objectCollector =
          new ObjectCollector(new short[] {MIRElementType.CONTENT});

      directoryStructure.depthTraversal(objectCollector);
      
      for (MIRContent content : (Set<MIRContent>) objectCollector.getObjects()) {
        contents.put(content.getPath(), (MIRContent) content);
      }
    }

    return contents.get(path);
  }

  void mergeStoreContent(MIRStoreContent destination, MIRStoreContent source) {
  }

  /**
   * Parses an XML file with external entities resolved to empty input, so nothing outside the file
   * is read; a parse or I/O error is logged and null is returned.
   */
  Element loadXmlFile(File xmlFile) {

    Element rootElement = null;
    try {
      DocumentBuilder builder = XmlUtil.getDocumentBuilder();
      builder.setEntityResolver(new EntityResolver() {
        // external entities are resolved to empty content

        public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException {
          return new InputSource(new StringReader(""));
        }
      });

      builder.setErrorHandler(new SAXErrorHandler(logger));
      Document document = builder.parse(xmlFile);
      rootElement = document.getDocumentElement();
    } catch (ParserConfigurationException | SAXException | IOException e) {
      BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.log(xmlFile.getPath(), e.getMessage());
    }

    return rootElement;
  }

  /**
   * Builds the directory structure for the input path. Order matters: the single package is parsed
   * first, then the origin, statistics and internal store are set up. Global variable values,
   * Project.params and .conmgr connections from the input's directory are loaded before any
   * package. Packages are processed next, and finally every content's model is saved.
   */
  void processRepository(File file, String password) throws MIRException {
    directoryStructure = new MIRDirectoryStructureModel();

    // if it is a file only this package will be processed return XML root to be
    // used in processing
    if (file.isFile())
      loadPackage(file, password);

    MIRMetadataOrigin origin = generateMetadataOrigin();

    directoryStructure.addMetadataOrigin(origin);

    origin.setFormatName("XML");
    origin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
    origin.setSource(file.getPath());
    origin.setProfileId(ProfileIds.MICROSOFT_SQL_SERVER_IS__PACKAGE);

    // In directory mode no package has been parsed yet; pmRepositoryRoot is set per package in the
    // loop below.
    pmRepositoryRoot = pmImportRoot;
    statistic = new Statistics("MicrosoftSqlServerIs", origin.getBridgeName(),
        directoryStructure.getName());
    internalStoreContent = new MIRStoreContent();
    internalStoreContent.setName("Internal SSIS Variables Store");

    MIRStoreModel storeModel = new MIRStoreModel();
    storeModel.setName("Internal SSIS Variables Store");
    storeModel.setStoreType(MIRStoreType.DATABASE);
    internalStoreContent.addModel(storeModel);

    MIRDataStoreVersion v =
        MIRDataTypeConverter.findClosestImportVersion(
            new MIRDataStoreVersion("MICROSOFT SQL SERVER", 1, 0, 0), "MICROSOFT SSIS");

    MIRDataTypeLib.setDataStore(storeModel, v);

    // read and store the global variables information which will be used later
    // to evaluate the variables.
    File variablesFile = new File(variableFilesDir);

    // The global variables file is loaded into the directory root only when the option was given
    // and the path exists.
    if (variablesFile.exists() && !variableFilesDir.isEmpty())
      defaultGlobalParamContent = createParameterModel(directoryStructure, variablesFile, null);

    Path f = null;

    // Project.params and .conmgr files are searched in the file's directory, or in the directory
    // itself in directory mode.
    if (file.isFile())
      f = Paths.get(file.getAbsolutePath()).getParent();
    else
      f = Paths.get(file.getPath());

    // Project.params files
    File projectParams = new File(f.toString(), "Project.params");

    if (projectParams.exists() && projectParams.isFile()) {
      MBC_SSISDX.MSG_PROCESSING_PARAMS.log(projectParams.toPath().getFileName().toString());

      pmProjectParameters = loadXmlFile(projectParams);
    }

    // Connect any .conmgr Files
    for (File conmgrFileName : new File(f.toString()).listFiles()) {
      // Matching on .conmgr ignores case; each file's connection manager is registered with no
      // folder.
      if (conmgrFileName.getPath().toUpperCase().endsWith(".CONMGR")) {
        Element cmElement = loadXmlFile(conmgrFileName);

        MBC_SSISDX.MSG_PROCESSING_EXTERNAL_CONNECTION.log(conmgrFileName.toPath().getFileName().toString());

        // one root per input file so it must be a null
        processConnectionManager(cmElement, null);
      }
    }

    // process package/solution/repository
    if (file.isFile()) {
      directoryStructure.setName(Util.getSSISPropertyValue(pmRepositoryRoot, "ObjectName"));
      directoryStructure.setNativeType(pmRepositoryRoot.getTagName());

      // A file whose root is itself a package is processed as one package; otherwise the root is a
      // container of FOLDER, package and Project elements.
      if (Util.getMirNativeType(Util.getSSISPropertyValue(pmRepositoryRoot, "ExecutableType"))
          .equals("DTS:Executable")) {
        processPackage(pmRepositoryRoot, null);
      } else {
        directoryStructure.setName(pmRepositoryRoot.getTagName());

        for (Element folder : Util.getElements(pmRepositoryRoot, "FOLDER")) {
          processFolderContent(folder);
        }

        for (Element packageNode : Util.getElements(pmRepositoryRoot, "DTS:Executable")) {
          processPackage(packageNode, null);
        }

        // visual studio 20xx projects
        for (Element project : Util.getElements(pmRepositoryRoot, "Project")) {
          String projectFolderName = project.getAttribute("folder");
          String projectName = project.getAttribute("name");

          MBC_SSISDX.MSG_LOADING_PROJECT.log(String.format("%s\\%s", projectFolderName, projectName));

          MIRFolder folder = null;
          MIRFolder projectFolder = null;

          if (!projectFolderName.isEmpty()) {
            folder = Util.getDirectoryFolder(directoryStructure, projectFolderName, "Folder");
          }

          if (!projectName.isEmpty()) {
            projectFolder =
                Util.getDirectoryFolder(folder == null ? directoryStructure : folder, projectName, "Project");
          }

          // This project's Project.params element is used only when none was found next to the
          // input or in an earlier project.
          if (pmProjectParameters == null)
            pmProjectParameters = Util.getElementsFirst(project, "Project.params");

          // process the project parameters
          MIRDiModel paramsModel = null;

          // The Parameters content is created on the first Parameter element, even if that element
          // is then skipped, and only elements with objectType 20 are added. The value is
          // defaultValue when set reads true in any case, else designValue; for example, set=True
          // with defaultValue x gives x.
          for (Element parameter : Util.getChildElements(project, "Parameters", "Parameter")) {
            if (paramsModel == null) {
              MIRDiDesignContent paramsContent = new MIRDiDesignContent();
              paramsContent.setName("Parameters");
              paramsContent.setNativeType("Parameters");
              projectFolder.addFolderContentUniqueName(paramsContent);

              paramsModel = new MIRDiModel();
              paramsModel.setName(paramsContent.getName());
              paramsContent.addModel(paramsModel);
            }

            MIRParameterDefinition paramDef = new MIRParameterDefinition();
            paramDef.setName(parameter.getAttribute("name"));

            boolean useDefaultValue = Boolean.valueOf(parameter.getAttribute("set"));

            if (useDefaultValue)
              paramDef.setValue(parameter.getAttribute("defaultValue"));
            else
              paramDef.setValue(parameter.getAttribute("designValue"));

            paramDef.setDescription(parameter.getAttribute("description"));

            if (parameter.getAttribute("objectType").equals("20"))
              paramsModel.addParameterDefinition(paramDef);
          }

          for (Element element : Util.getElements(project, "DTS:ConnectionManager"))
            processConnectionManager(element, projectFolder);

          for (Element element : Util.getElements(project, "DTS:Executable"))
            processPackage(element, projectFolder);
        }
      }
    } else {
      directoryStructure.setName("Package File Store");
      directoryStructure.setNativeType("FileStore");

      // Every file ending in .dtsx, ignoring case, is parsed and processed in turn; other files
      // are skipped.
      for (File packageNodeName : file.listFiles()) {
        String path = packageNodeName.getPath().toUpperCase();

        if (!path.endsWith(".DTSX"))
          continue;

        loadPackage(packageNodeName, password);
        pmRepositoryRoot = pmImportRoot;

        processPackage(pmRepositoryRoot, null);
      }
    }

    // Attach the processed internalStoreContent otherwise delete
    if (internalStoreContent.getSupplierOfConnectionCount() == 0) {
      // The internal store content is kept only when a connection refers to it.
      storeModel.delete();
      internalStoreContent.delete();
    } else
      directoryStructure.addFolderContentUniqueName(internalStoreContent, '_');

    // Saves every content model through Util.saveAndDeleteModel after all packages are done.
    ObjectCollector objectCollector = new ObjectCollector(new short[] {MIRElementType.CONTENT});
    directoryStructure.depthTraversal(objectCollector);

    for (MIRContent content : (Set<MIRContent>) objectCollector.getObjects()) {
      MIRModel model = content.getModel();
      if (model != null) {
        if (model.isInstanceOf(MIRElementType.STORE_MODEL)) {
        }

        Util.saveAndDeleteModel(model);
      }
    }
  }

  // ModelTest Interface
  public boolean test(BridgeOptions options) throws MIRException {
    return true;
  }

  /**
   * Parses a package into pmImportRoot and retries after removing invalid XML characters when
   * needed. Encrypted packages are decrypted with dtutil and the result is reloaded. The root must
   * be DTS:Executable or ExecutablePackages.
   */
  private void loadPackage(File file, String password) throws MIRException {
    MBC_SSISDX.MSG_PARSING_FILE.log(file.getPath());

    DocumentBuilder builder = null;

    try {
      builder = XmlUtil.getDocumentBuilder();
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException {
          return new InputSource(new StringReader(""));
        }
      });

      builder.setErrorHandler(new SAXErrorHandler(logger));
      Document document = builder.parse(file);
      pmImportRoot = document.getDocumentElement();
    } catch (Exception ex) {
      // skip invalid characters
      if (getMiscellaneousBoolean("XML_SKIP_INVALID_CHARS", true) && builder != null
          && (ex.getMessage().startsWith("[MSAX_F0005]") || // usual invalid char
              ex.getMessage().contains("follow the '&' in the entity") ||
              ex.getMessage().contains("An invalid XML character"))) {
        // The retry applies when XML_SKIP_INVALID_CHARS is not set to false and the parser message
        // matches one of three invalid-character forms. A cleaned copy is written to a temporary
        // file and parsed, and that file is deleted whatever the outcome.
        File tempFile = null;
        try {
          tempFile = MIRBridgeLib.makeTempFile("MIR", ".mir");
          MIRBridgeLib.removeInvalidXmlChars(file, tempFile);
          Document document = builder.parse(tempFile);
          pmImportRoot = document.getDocumentElement();
        } catch (Exception e) {
          throw new MIRException(e.getMessage());
        } finally {
          if (tempFile != null)
            tempFile.delete();
        }
      } else
        throw new MIRException(ex.getMessage());
    }

    // process encrypted file
    boolean isEncrypted = "1".equals(pmImportRoot.getAttribute("Encrypted"));
    // A package counts as encrypted when its root is EncryptedData or carries Encrypted="1";
    // decryption needs Windows because it runs dtutil.
    if (pmImportRoot.getTagName().equalsIgnoreCase("EncryptedData") || isEncrypted) {

      if (!MachineInfo.isWindows())
        throw new MIRException(MBC_SSISDX.ERROR_DECRYPT_WINDOWS_ONLY.getMessage(file.getPath()));

      MBC_SSISDX.MSG_PROCESSING_ENCRYPTED_FILE.log(file.getPath());

      String[] commands;
      int exitCode = 0;
      boolean toolExists = false;
      boolean customLocation = false;
      boolean runSuccess = false;

      // no password no auto logon key case we try the default dtutil userkey.
      boolean autoKeyLogon = !isEncrypted && !password.isEmpty();

      // The password is passed to /decrypt only when the root is EncryptedData and a password was
      // given; otherwise dtutil runs without /decrypt.
      try {
        String programFiles = System.getenv("ProgramFiles");

        // create temporary file to hold the decrypted file
        File decryptedFile = MIRBridgeLib.makeTempFile("MIR", ".dtsx");

        // Tries dtutil under versions 140, 130, 120, 110, 100 and 90 of the install path, first
        // under ProgramFiles and then ProgramFiles(x86), stopping at the first exit code 0. A path
        // given with the -p miscellaneous option, stripped of surrounding quotes, is tried once
        // instead.
        for (int version = 140; version > 80; version -= 10) {
          String dtuitlLocation = getMiscellaneous("-p", "").replaceAll("^\"|\"$", "");

          // custom tool location not set we need to search the default
          if (dtuitlLocation.isEmpty()) {
            dtuitlLocation = String.format(
                "%s\\Microsoft SQL Server\\%s\\DTS\\Binn\\dtutil.exe", programFiles, version);

            if (!new File(dtuitlLocation).exists())
              dtuitlLocation = String.format(
                  "%s\\Microsoft SQL Server\\%s\\DTS\\Binn\\dtutil.exe",
                  System.getenv("ProgramFiles(x86)"), version);
          } else {
            // a custom location is not searched further
            customLocation = true;
          }

          // Run SSIS dtutil using cli
          File dtuil = new File(dtuitlLocation);

          // The command reads the package and writes it to the temporary .dtsx file that is loaded
          // afterwards.
          if(dtuil.exists()) {
            toolExists = true;
            
            // prepare the dtutil command line
            if (autoKeyLogon)
              commands = new String[] {
                  dtuitlLocation,
                  "/fi",
                  file.getCanonicalPath(),
                  "/decrypt", 
                  "*****", // password
                  "/encrypt",
                  "file;\"" + decryptedFile.getCanonicalPath() + "\";0",
                  "/q"
              };
            else
              commands = new String[] { 
                  dtuitlLocation,
                  "/fi",
                  file.getCanonicalPath(),
                  "/encrypt",
                  "file;\"" + decryptedFile.getCanonicalPath() + "\";0",
                  "/q" 
              };

            // dtutil messages are read from standard output
            final ByteArrayOutputStream standardOutputByteArrayOutputStream =
                new ByteArrayOutputStream();
            final ByteArrayOutputStream standardErrorByteArrayOutputStream =
                new ByteArrayOutputStream();

            // At debug level the command line is logged while index 4 still holds the placeholder.
            // The global level is then dropped to INFO for the run and restored after it.
            int level = MIRLogger.getGlobalLevel();

            if (level >= MessageLiteral.DEBUG) {
              MIRLogger.getLogger()
                .log(new LogEvent(
                        "\"" + StringUtil.join(commands, "\" \"") + "\"",
                        MessageLiteral.DEBUG,
                        "DBUG_D0001",
                        null));
              MIRLogger.setGlobalLevel(MessageLiteral.INFO);
            }

            // The real password replaces the placeholder only after logging.
            if (autoKeyLogon)
              commands[4] = password;

            exitCode = Exec.exec(commands,
                                 null,
                                 new File(System.getProperty("user.dir")),
                                 new PrintStream(standardOutputByteArrayOutputStream),
                                 new PrintStream(standardErrorByteArrayOutputStream),
                                 FileUtil.UTF8);

            if (level >= MessageLiteral.DEBUG)
              MIRLogger.setGlobalLevel(level);
            
            // A non-zero exit logs dtutil's standard output, and the next version is tried.
            if (exitCode == 0) {
              runSuccess = true;
              break;
            }

            MBC_SSISDX.INFO_MSG.log(standardOutputByteArrayOutputStream.toString());

          } else if (customLocation) {

            // only report invalid path for a custom tool location
            throw new MIRException(MBC_SSISDX.ERROR_CAN_NOT_DECRYPT_PATH_INVALID.getMessage());
          }

          // Custom location tried, exit the loop
          if (customLocation)
            break;
        }

        // check if we have a success decrypt otherwise report errors.
        if (!runSuccess) {
          // Distinguishes a tool that ran but failed from no tool found at any tried path.
          if (toolExists) {
            MBC_SSISDX.INFO_CAN_NOT_DECRYPT_WITHUSERKEY.log();
            throw new MIRException(MBC_SSISDX.ERROR_CAN_NOT_DECRYPT.getMessage(file.getPath()));
          } else {
            throw new MIRException(MBC_SSISDX.ERROR_CAN_NOT_DECRYPT_MISSING_UTIL.getMessage());
          }
        }

        // The decrypted copy is loaded recursively, which replaces pmImportRoot and repeats the
        // checks; the temporary file is removed when the JVM exits.
        if (isEncrypted)
          MBC_SSISDX.DEBUG_DECRYPTED_FILE.log(file.getPath());

        // recursive load the decrypted file
        loadPackage(decryptedFile, password);

        // delete temporary file
        decryptedFile.deleteOnExit();
      } catch (IOException ex) {
        throw new MIRException(ex);
      }
    }

    // verify the file is a Microsoft SSIS packages file
    if (!pmImportRoot.getTagName().equals("DTS:Executable")
        && !pmImportRoot.getTagName().equals("ExecutablePackages"))
      throw new MIRException(MBC_SSISDX.ERR_NOT_SSIS_FILE.getMessage(file.getPath()));
  }

  /**
   * Entry point: stores the instance, manager and logger in the statics and requires a File or
   * Directory option whose path exists. It reads the optional variable values and miscellaneous
   * options, then either returns a structure produced by
   * SsisDesignTreeProcessor.startPostProcessor or imports with processRepository.
   */
  public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager)
      throws MIRException {
    bridgeInstance = this;
    xmiManager = manager;
    logger = MIRLogger.getLogger();

    // we should have one mandatory tag File.I Or Directory.I
    if (!options.hasValue(MBC_SSISDX.BP_FILE_I) && !options.hasValue(MBC_SSISDX.BP_DIR_I))
      throw new MIRException(MBC_SSISDX.TOOL_INVALID_MANDATORY_OPTION.getMessage("'File' or 'Directory'"));

    String filePath = options.hasValue(MBC_SSISDX.BP_FILE_I) ? options.getValue(MBC_SSISDX.BP_FILE_I)
        : options.getValue(MBC_SSISDX.BP_DIR_I);

    // confirm the existence of the path.
    File file = new File(filePath);

    if (!file.exists())
      throw new MIRException(new FileNotFoundException(filePath));

    // get the last modification time from the explored path
    lastModificationTime = new MIRDate(file.lastModified());

    if (options.hasOption(MBC_SSISDX.BP_VARIABLE_VALUES_FILE))
      variableFilesDir = options.getValue(MBC_SSISDX.BP_VARIABLE_VALUES_FILE);

    if (options.hasOption(MBC_SSISDX.BP_MISCELLANEOUS)) {
      miscellaneous = options.getValue(MBC_SSISDX.BP_MISCELLANEOUS);
      processMiscellaneous(miscellaneous);
    }

    // When startPostProcessor returns a structure, it is returned at once and no import runs.
    directoryStructure =
        new SsisDesignTreeProcessor(MIRLogger.getLogger(),
                                    xmiManager,
                                    directoryStructure,
                                    miscellaneous).startPostProcessor();

    if (directoryStructure != null)
      return directoryStructure;

    // Cached roots and element mappings are dropped after the import.
    processRepository(file, options.getValue(MBC_SSISDX.BP_PACKAGE_PASSWORD));

    // Clean the cached roots
    pmImportRoot = null;
    pmRepositoryRoot = null;
    pmPackageRoot = null;
    mappetObject.clear();

    // The statistics CSV becomes the metadata origin description.
    directoryStructure.getMetadataOrigin().setDescription(statistic.printCsv());
    directoryStructure.setModificationTime(lastModificationTime);

    // Post-processing stays on unless -pp is given a value other than empty, TRUE or YES; when it
    // is off, the structure is saved directly.
    if( getMiscellaneousBoolean("-pp", true ) )
    {
      SsisDesignTreeProcessor processor =
                      new SsisDesignTreeProcessor(MIRLogger.getLogger(),
                                                  xmiManager,
                                                  directoryStructure,
                                                  miscellaneous);

      processor.execute();
      processor.logParseErrorEntriesSSIS();
    }
    else
    {
      // Save the contents
      xmiManager.saveDirectoryStructure(directoryStructure);
    }

    return directoryStructure;
  }
}
