package MITI.bridges.Informatica.PowerCenter.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRPredefinedParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.EtlBridgeLib.parsing.MappingExpressionParser;
import MITI.MIRException;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFixedWidthFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamedParameterContext;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRUsedParameter;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.EscapedStringTokenizer;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

/**
 * Design tree processor for the Informatica PowerCenter import bridge
 */
public class InformaticaDesignProcessor extends DesignTreeProcessor
{
   private MIRLogger log;

   public class MIRInformaticaParameterFinder extends MIRSimpleParameterFinder
   {
      // Parameter finder which cuts a found parameter name at its first period,
      // unless the text after the last period is one of Constants.PARAMETER_TAGS.
      public MIRInformaticaParameterFinder(String startDelimiter, String endDelimiter, String separators)
      {
         super(startDelimiter, endDelimiter, separators);
      }

      @Override
      public String findParameter(String expression, MIRParameterFinder.Positions pos)
      {
         String paramName = super.findParameter(expression, pos);

         // If not one of our special cases just return the parameter name found and be done with it.
         if (!paramName.contains("."))
            return paramName;

         // Keep the whole name when it ends with a known parameter tag
         String[] paramSplit = paramName.split("\\.");
         // The length check matters for a trailing period: "abc." splits to the single element
         // "abc", so it is cut at the period instead of being kept.
         if ((paramSplit.length > 1) && Constants.PARAMETER_TAGS.contains(paramSplit[paramSplit.length - 1]))
            return paramName;

         // Otherwise return only the part before the first period and move the end position accordingly
         int firstPeriod = paramName.indexOf(".");
         // The end is an inclusive index: for "abc.def" found at start 10, the period is at offset
         // 3 and the end becomes 12, so the reported span covers only "abc".
         pos.imvEndPos = pos.imvStartPos + firstPeriod - 1;
         paramName = paramName.substring(0, firstPeriod);

         return paramName;
      }
   }

   //------------------------------------------------------------------------
   // Methods

   /**
    * Constructor
    */
   public InformaticaDesignProcessor(MIRLogger log,MIRMixManager mixManager,
                               MIRDirectoryStructureModel predefinedLocations,
                               String defaultRelationalStoreType) {

      super(log, mixManager, null, 10, predefinedLocations, defaultRelationalStoreType, DesignTreeProcessor.SqlOverrideType.BOTH);

      this.log = log;

      // setup supported parameter syntaxes
      ArrayList<MIRParameterFinder> finders = new ArrayList<MIRParameterFinder>();

      // add static predefined parameters
      MIRPredefinedParameterFinder pfinder = new MIRPredefinedParameterFinder(false);
      pfinder.addParameter("$$$SessStartTime");
      pfinder.addParameter("SESSSTARTTIME");
      pfinder.addParameter("SYSDATE");
      pfinder.addParameter("WORKFLOWSTARTTIME");
      finders.add(pfinder);

      // Informatica parms -
      finders.add(new MIRInformaticaParameterFinder("$", "", " ,;()[]+-=*/|\\\"'!`~%^&$#?<>\t\n\r"));
      // Same "$" delimiter, but "." ends the name here, so a dotted name yields only its first
      // part.
      finders.add(new MIRSimpleParameterFinder("$", "", " .,;()[]+-=*/|\\\"'!`~%^&$#?<>\t\n\r"));
      // Unlike the "$" finders, "@" also ends a "$$" name.
      finders.add(new MIRSimpleParameterFinder("$$", "", " .,;()[]+-=*/|\\\"'!`~%^&$#@?<>\t\n\r"));

      // check for any user specified parameters e.g. ~parm~
      finders.add(new MIRSimpleParameterFinder("~", "~", " .,;()[]+-=*/|\\\"'!`%^&$#@?<>\t\n\r"));
      // Replaces the base class finder list with these five finders, in this order.
      super.imvParameterFinder = finders;

   }

   /**
    * Processes the store models and removes unused connection stores
    */
   @Override
   public void processStoreModels() throws MIRException {

      // The base class runs first so that the stores it creates are also checked for use.
      super.processStoreModels();

      // delete the connection stores that are not referenced by any design content
      Object [] stores = imvDirectory.getConnectionStoreContents().toArray();

      // Iterates over an array snapshot because stores are deleted inside the loop.
      for (Object ospec : stores) {
         MIRStoreContent spec = (MIRStoreContent)ospec;

         boolean allowDelete = true;

         // Determine if there are any vaild connections and content using this connection store
         for (MIRConnection mc : (SortedSet<MIRConnection>) (SortedSet) spec.getSupplierOfConnections()) {
            // One connection whose client content is of type 283 is enough to keep the store. A
            // store with no connections at all is deleted.
            if (mc.getClientContent().isInstanceOf(MIRElementType.DI_RUNTIME_CONTENT)) {
               allowDelete = false;
               break;
            }
         }

         if (allowDelete) {


            // Copied to an array first because each delete changes the supplier connection set.
            Object[] objConnectionArray = spec.getSupplierOfConnections().toArray();

            // Delete the connections to this unused store
            for (Object objConnection : objConnectionArray) {
               MIRConnection conn = (MIRConnection)objConnection;
               conn.delete();
            }

            // Delete the unused store
            spec.delete();
         }
      }
   }

   /**
    * Saves the model
    */
   @Override
   public void saveModel(MIRContent clientContent) throws MIRException {

      // For content of type 283 or 278, each store connection first takes its system type as
      // native type. For type 283 content, a connection with store type 2 or an empty system type
      // then takes the non-empty native type of the store behind the same-named connection, and
      // its system type is set to match.
      if (clientContent.isInstanceOf(MIRElementType.DI_RUNTIME_CONTENT) ||
          clientContent.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT)) {

        for (MIRStoreConnection mcx : (SortedSet<MIRStoreConnection>) (SortedSet) clientContent.getModel().getStoreConnections()) {
          mcx.setNativeType(mcx.getSystemType());
          if (clientContent.isInstanceOf(MIRElementType.DI_RUNTIME_CONTENT)) {
            if ((mcx.getStoreType() == MIRStoreType.FILE) || (mcx.getSystemType().isEmpty())) {
              MIRConnection mc = clientContent.getClientOfConnection(mcx.getName());
              if (null != mc) {
                if ((null != mc.getSupplierStoreContent()) && (!mc.getSupplierStoreContent().getNativeType().isEmpty())) {
                  mcx.setNativeType(mc.getSupplierStoreContent().getNativeType());
                  mcx.setSystemType(mcx.getNativeType());
                }
              }
            }
          }
        }
      }
      else if (clientContent.isInstanceOf(MIRElementType.STORE_CONTENT) &&
          null != ((MIRStoreContent)clientContent).getConnectionOfDirectoryStructureModel()) {
        // A store content linked to a directory structure model with store type 2 copies its
        // non-empty native type to the model's system type. This happens before the base class
        // saves.
        MIRStoreModel sModel = (MIRStoreModel)clientContent.getModel();

        if ((sModel.getStoreType() == MIRStoreType.FILE) && (!clientContent.getNativeType().isEmpty())) {
          sModel.setSystemType(clientContent.getNativeType());
        }

      }

      // call the base class
      super.saveModel(clientContent);
   }

   /**
    * A Source Qualifier's Source Filter and User Defined Join are SQL over its source tables: a name
    * TABLE.COLUMN stands for the input port that column of that table feeds, whatever the port's
    * name (VESSELS.VESSEL_ID for the port VESSEL_ID1); any other name is looked up as usual. They are
    * read in the SQL of the database of the qualifier's sources, any other expression in PowerCenter's.
    */
   @Override
   protected MappingExpressionParser getMappingExpressionParser(MIRFeatureMap featureMap)
   {
      MIRTransformation qualifier = featureMap.getClassifierMap() != null ? featureMap.getClassifierMap().getTransformation() : null;
      int dbType = qualifier != null && qualifier.getNativeType().equals("Source Qualifier")
         ? MIRExpressionAnalyzer.getExpressionDatabaseType(getRelationalStoreType(getSourceReader(featureMap.getClassifierMap())))
         : getTransformationExpressionDbType(featureMap);
      return new MappingExpressionParser(this, imvParserType, dbType)
      {
         @Override
         public void getSrcElements(MIRElementNode node, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements)
         {
            MIRFeature port = getSourceQualifierPort(fm, node);
            if (port != null)
               elements.add(port);
            else
               super.getSrcElements(node, classifiers, elements);
         }
      };
   }

   /** The reader feeding an input port of the classifier map, or null. */
   private static MIRConnectedTransformation getSourceReader(MIRClassifierMap classifierMap)
   {
      for (MIRClassifier input : classifierMap.getSourceClassifiers())
         for (MIRFeature port : input.getFeatures())
            for (MIRFeatureMap link : port.getDestinationOfFeatureMaps())
               for (MIRFeature source : link.getSourceFeatures())
                  if (source.getClassifier() instanceof MIRTransformationDataSet
                     && ((MIRTransformationDataSet) source.getClassifier()).getOutputOfReaderTransformation() != null)
                     return ((MIRTransformationDataSet) source.getClassifier()).getOutputOfReaderTransformation();
      return null;
   }

   /** The input port of the feature map's Source Qualifier fed by the column the qualified name names, or null. */
   private static MIRFeature getSourceQualifierPort(MIRFeatureMap featureMap, MIRElementNode node)
   {
      List<MIRElementNamePart> parts = node.getElementNamePartByPosition();
      MIRClassifierMap classifierMap = featureMap != null ? featureMap.getClassifierMap() : null;
      if (parts.size() < 2 || node.getDestinationElementType() != MIRElementType.FEATURE || classifierMap == null || classifierMap.getTransformation() == null
         || !classifierMap.getTransformation().getNativeType().equals("Source Qualifier"))
         return null;
      String table = parts.get(parts.size() - 2).getName();
      String column = parts.get(parts.size() - 1).getName();
      for (MIRClassifier input : classifierMap.getSourceClassifiers())
         for (MIRFeature port : input.getFeatures())
            for (MIRFeatureMap link : port.getDestinationOfFeatureMaps())
               for (MIRFeature source : link.getSourceFeatures())
                  if (source.getClassifier().getName().equalsIgnoreCase(table) && source.getName().equalsIgnoreCase(column))
                     return port;
      return null;
   }

   //------------------------------------------------------------------------

   /**
    * Sets an Informatica specific native type on an unknown operation.
    *
    * @param TX MIROperationNode
    */
   public void startParsingUnknownOperation(MIROperationNode TX)
   {
      // The name is uppercased, so ":udf." matches as well. User functions get "I.C"; all others
      // get "I".
      if (TX.getName().toUpperCase().startsWith(":UDF.")) // User defined function
         TX.setNativeType("I.C"); // expected form is :UDF.function
      else
         TX.setNativeType("I"); // unknown function
   }

   /**
    * Find embedding session or mapping
    */
   private MIRDiEmbedding getSessionEmbedding(int pos, MIRDiDesignContent p_dc, String[] p_elements)
   {
      // Names from pos onward are matched against embeddings of p_dc; unmatched names and other
      // native types are skipped. A WORKLET embedding continues the search inside its design
      // content from the next name, and that result, even null, is returned at once.
      for (int i = pos; i < p_elements.length; ++i)
      {
         MIRDiEmbedding p_dw = p_dc.getClientOfDiEmbedding(p_elements[i]);
         if (p_dw == null)
            continue;

         if (p_dw.getNativeType().equals("MAPPING") ||
             p_dw.getNativeType().equals("SESSION") )
         {
            return p_dw; // done
         }
         else if (p_dw.getNativeType().equals("WORKLET"))
         {
            // recursive call to find the session
            return getSessionEmbedding(i + 1, p_dw.getSupplierDiDesignContent(), p_elements);
         }
      }

      return null;

   }

   public void logParseErrorEntriesInformatica()
   {
      // Report unknown connection in Mapping
      for (ParseErrorEntry e : (ArrayList<ParseErrorEntry>) (ArrayList) imvParseErrorEntries)
      {
         // ODBC and XML ODBC connections get their own message; the system type is compared
         // ignoring case.
         if (e.imvStoreSystemType.equalsIgnoreCase("ODBC") ||
                 e.imvStoreSystemType.equalsIgnoreCase("XML ODBC"))
         {
         MBI_IPC.MSG_PARSE_ERROR_ODBC.log(log,
                                          e.imvConnectionName,
                                          Integer.toString(e.imvErrorCount) );
         }
         else
         {
            MBI_IPC.MSG_PARSE_ERROR.log(log,
                                        e.imvConnectionName,
                                        Integer.toString(e.imvErrorCount) );
         }
      }

      // Report the parameters which had no value
      TreeMap<String, ArrayList<String>> loggedSession = new TreeMap<String, ArrayList<String>>();

      for(Map.Entry<String, ArrayList<String>> entry : (Set<Map.Entry<String, ArrayList<String>>>) (Set) DesignTreeProcessor.gsvLoggedEmptyParams.entrySet()) {
         String parmName = entry.getKey();
         ArrayList<String> position = entry.getValue();
         if (position == null)
            continue;

         for (String p : position)
         {
            // Positions are paths of "name[Type]" steps joined by "/". For example,
            // "R[DirectoryStructureModel]/Src[Folder]/Workflows[Folder]/wf[DiDesignContent]/wf.s1[DiRuntimeContent]/x"
            // splits into six parts, each without its closing bracket. Only paths with at least
            // six parts and this prefix are reported.
            String [] pParts = p.split("]/");

            if (pParts.length > 5)
            {
               if (pParts[0].endsWith("[DirectoryStructureModel") &&
                   pParts[1].endsWith("[Folder") &&
                   pParts[2].endsWith("[Folder") &&
                   pParts[3].endsWith("[DiDesignContent") &&
                   pParts[4].endsWith("[DiRuntimeContent"))
               {
                  // "Src[Folder" becomes "Src".
                  String sourceFolderName = pParts[1].substring(0, pParts[1].length() - "[Folder".length());

                  String runtimeName = pParts[4].substring(0, pParts[4].length() - "[DiRuntimeContent".length());
                  String sessionName = "";

                  MIRDiDesignContent workflow = null;
                  MIRFolderContent folder = imvDirectory.getFolderContent(sourceFolderName);

                  // "wf.s1" gives workflow "wf" followed by the remaining names. A runtime name
                  // without a period is skipped.
                  String []parts = runtimeName.split("\\.");
                  if (parts.length > 1)
                  {
                     String workflowName = parts[0];

                     // The workflow is looked up in the "Workflows" subfolder of the source
                     // folder. Positions whose workflow is not found are skipped.
                     if (folder != null && folder.isInstanceOf(MIRElementType.FOLDER))
                     {
                        // First take the "Workflow" folder.
                        folder = ((MIRFolder)folder).getFolderContent("Workflows");
                        if (folder != null && folder.isInstanceOf(MIRElementType.FOLDER))
                           workflow = (MIRDiDesignContent)((MIRFolder)folder).getFolderContent(workflowName);
                     }

                     if (workflow == null)
                        continue;

                     // find session
                     if (parts[1].contains("/"))
                     {
                        // mapping name specified
                        String [] mappingParts = parts[1].split("/");
                        // With a "/" the last segment names the session: "wl/s1" gives
                        // "[Src.WF:wf.ST:s1]".
                        sessionName = String.format("[%s.WF:%s.ST:%s]",
                                                    sourceFolderName,
                                                    workflowName,
                                                    mappingParts[mappingParts.length-1] );
                     }
                     else
                     {
                        // find embedding name taking into worklets into account
                        MIRDiEmbedding p_dw_session = getSessionEmbedding(1, workflow, parts);
                        // The embedding search starts at parts[1], past the workflow name, and
                        // follows worklets along the remaining names.
                        if (p_dw_session != null)
                        {
                           sessionName = String.format("[%s.WF:%s.ST:%s]",
                                                       sourceFolderName,
                                                       workflowName,
                                                       p_dw_session.getName() );
                        }
                     }

                     if (sessionName.isEmpty())
                        continue;

                     // Keying by session keeps the report sorted by session name and lists each
                     // parameter once per session.
                     ArrayList<String> sessionParameters = loggedSession.get(sessionName);
                     if (sessionParameters == null)
                     {
                        sessionParameters = new ArrayList<String>();
                        loggedSession.put(sessionName, sessionParameters);
                     }

                     if (!sessionParameters.contains(parmName))
                     {
                        sessionParameters.add(parmName);
                     }
                  }
               }
            }
         }
      }

      // Report layout: a leading line break, then for each session its key, one "name=" line per
      // parameter, and an empty line.
      if (loggedSession.size() > 0)
      {
         StringBuilder errors = new StringBuilder();
         String sep = System.lineSeparator();

         errors.append(sep);

         for (Map.Entry<String, ArrayList<String>> sessions : loggedSession.entrySet())
         {
            errors.append(sessions.getKey());
            errors.append(sep);

            for (String param : sessions.getValue())
            {
               errors.append(param + "=");
               errors.append(sep);
            }
            errors.append(sep);
         }

         MBI_IPC.ERROR_PARSE_EXPRESSION_PRM.log(errors.toString());
      }
   }

   /**
    * Returns the DbType id for the specified transformation reference attribute.
    *
    * @return the DbType id
    */
   public int getTransformationExpressionDbType(MIRFeatureMap attr) {
      // Every attribute gets the same id; the argument is not consulted.
      return 9;
   }

   /**
    * Returns the first parent assigned to Task expression.
    * @return MIRContent
    */
   MIRContent GetParentTaskContent(MIRContent element)
   {
      MIRContent oRet = element;

      // Climbs while the parent is of type 159 and returns the first ancestor whose own parent has
      // element type 283. Returns null when the chain of type 159 parents ends first.
      while (oRet.getParent().isInstanceOf(MIRElementType.CONTENT))
      {
         oRet = (MIRContent)oRet.getParent();

         if (oRet != null)
         {
            if ( (oRet.getParent() != null) &&
                 (oRet.getParent().getElementType() == MIRElementType.DI_RUNTIME_CONTENT) )
               return oRet;
         }
         else
            break;
      }
      return null;
   }

   /**
    * Override the default parameter resolver to allow resolving Informatica
    * specific parameters: $Source, $Target and task parameters
    */
   protected MIRParameterDefinition resolveRuntimeParameter(MIRElement contextElement,
                                                            String paramName,
                                                            CallStackEntry callstack)
      throws MIRException
   {
      // Contexts are ordered innermost first: the current entry is added before its callers, and
      // content ancestors follow their content. Parameter models follow the same order, with the
      // global file last.
      ArrayList<MIRObject> paramContexts = new ArrayList<MIRObject>();
      ArrayList<MIRDiModel> paramModels = new ArrayList<MIRDiModel>();

      CallStackEntry startEntry = callstack;

      // Walk the callstack chain from the current item down and collect
      // the parameter contexts and the parameter models
      CallStackEntry currentEntry = callstack;
      while (currentEntry != null)
      {
         if (currentEntry.getEmbedding() != null)
         {
            String embedName = currentEntry.getEmbedding().getName();
            if ( (embedName.contains("/")) &&
                  (currentEntry.getEmbedding().getNativeType().equals("MAPPING")) )
            {
               // Split embedded mapping
               String[] names = embedName.split("/");
               int depth = 0;
               // Segments are inserted at the front one by one, so "wl1/wl2/m" leaves the list
               // starting m, wl2, wl1, ahead of everything gathered so far. Only the last segment
               // gets MAPPING; the others get WORKLET.
               for (String s : names)
               {
                  // Create the parameter context
                  MIRNamedParameterContext c = new MIRNamedParameterContext();

                  // Setup the context parameter
                  c.setName(s);

                  // The last item we set to mapping otherwise worklet
                  depth++;
                  if (depth != names.length)
                     c.setNativeType("WORKLET");
                  else
                     c.setNativeType("MAPPING");

                  // add into parameter hierarchy
                  paramContexts.add(0, c);
               }
            }
            else
            {
               paramContexts.add(currentEntry.getEmbedding());
            }

            // The parameter file is chosen by folder name: the embedding description, or else the
            // author of the client design content. When both are empty, no folder file is added.
            String folderName = currentEntry.getEmbedding().getDescription();
            if (folderName.isEmpty())
               folderName = MIRContent.class.cast(currentEntry.getEmbedding().getClientDiDesignContent()).getAuthor();

            // add into the list of parameters
            if (folderName.isEmpty() == false)
            {
               MIRDiDesignContent c = MIRInformaticaPowerCenterImport.loadedParameterModels.get(folderName);
               if (c != null)
                  paramModels.add((MIRDiModel)loadModel(c));
            }
         }
         else
         {
            // For a type 278 content entry, its own parameter design content comes first, then the
            // file registered for its path. The content and each of its ancestors are then added
            // as contexts.
            if (currentEntry.getModel().getContent().isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))
            {
               MIRDiDesignContent contentModel = (MIRDiDesignContent)currentEntry.getModel().getContent();
               if (null != contentModel.getParameterDiDesignContent())
                  paramModels.add((MIRDiModel)loadModel(contentModel.getParameterDiDesignContent()));

               // Add content parameter files
               MIRObject currentContent = currentEntry.getModel().getContent();
               MIRDiDesignContent c = MIRInformaticaPowerCenterImport.contentParameterModels.get(currentContent.getPath(false));
               if (c != null)
                  paramModels.add((MIRDiModel)loadModel(c));

               // Add on whole hierarchy of the content
               while (currentContent != null)
               {
                  paramContexts.add(currentContent);
                  currentContent = (MIRObject)currentContent.getParent();
               }
            }
         }

         currentEntry = currentEntry.getPrev();
      }

      // Add Global parameter file at the end
      if (MIRInformaticaPowerCenterImport.defaultGlobalParamContent != null)
      {
         // add into the list of parameters
         paramModels.add((MIRDiModel)loadModel(MIRInformaticaPowerCenterImport.defaultGlobalParamContent));
      }

      // EVALUATE
      // Find all parameter models which contain the given parameter
      // and corresponding parameter is most related to the context
      int pdDistance = 100000;

      // get design resolved parameter definition
      MIRParameterDefinition pdx = getDesignParameter(paramName, startEntry);

      // Models are tried in order and the first one holding any match wins. A value in a model
      // gathered nearer the current entry hides the same name in outer or global files.
      for (MIRDiModel p_model : paramModels)
      {
         // go through parameters to find the value
         GetParameterValueResult new_pd = getParameterValue(p_model, paramContexts, paramContexts.size() - 1, pdDistance, paramName);
         if (new_pd.parameterDefinition != null)
         {
            // Try and use the parameter type from parameter file. If not set, then try using parameter type from Designer if available
            if ( (pdx != null) && !pdx.getNativeType().isEmpty() && new_pd.parameterDefinition.getNativeType().isEmpty())
            {
               // A file definition without a type borrows the type of the design-time definition;
               // the file value itself is never replaced.
               new_pd.parameterDefinition.setNativeType(pdx.getNativeType());
            }
            return new_pd.parameterDefinition;
         }
      }

      // If no parameter has been defined and the parameter relates to a source/target connection
      // then return the parameter value for the sourcequalifier/target connection
      if ( ( (pdx == null) || (pdx.getValue().isEmpty())) &&
            (paramName.equals("$Source") || paramName.equals("$Target")) &&
            (contextElement != null && (contextElement.isInstanceOf(MIRElementType.LOOKUP_TRANSFORMATION) || contextElement.isInstanceOf(MIRElementType.GENERIC_CONNECTED_TRANSFORMATION)) ))
      {
         // This fallback applies only to "$Source" or "$Target" used by elements of type 241 or
         // 238, and only when the design value is missing or empty. The callstack is walked
         // outward from the current entry. The loop body runs before any test, so callstack must
         // not be null here.
         currentEntry = callstack;

         do
         {
            if (currentEntry.getModel().getNativeType().equals("MAPPING"))
            {
               // "$Source" is looked up through transformations of type 251, and "$Target" through
               // type 260.
               int checkType = (paramName.equals("$Source") ? 251 : 260);

               for (MIRTransformation checkTx : (SortedSet<MIRTransformation>) (SortedSet) currentEntry.getModel().getTransformations())
               {
                  if (checkTx.isInstanceOf((short) checkType))
                  {
                     MIRConnectedTransformation cTx = MIRConnectedTransformation.class.cast(checkTx);
                     if (!cTx.getConnectionName().isEmpty() && !cTx.getConnectionName().equals(paramName))
                     {
                        // The connection name is itself resolved as a parameter. A null result, or
                        // one that is just "$Source" or "$Target", moves on to the next
                        // transformation.
                        MIRParameterDefinition newPD = resolveRuntimeParameter(contextElement, cTx.getConnectionName(), callstack);
                        if ((newPD == null) ||
                            (newPD.getValue().equals("$Source") ||
                             (newPD.getValue().equals("$Target"))))
                           continue;
                        return newPD;
                     }
                  }
               }
            }
         } while ((currentEntry = currentEntry.getPrev()) != null);
      }

      // Return what we have (the design time parameter)
      return pdx;
   }

   /**
    * Locates the design time parameter through the call stack.
    */
   protected MIRParameterDefinition getDesignParameter(String paramName, CallStackEntry callstack)
   throws MIRException
   {
      // Find first model in the call stack sequence
      int procOffset = 0;
      // procOffset ends as the number of entries before the current one.
      CallStackEntry first = callstack;
      while (first.getPrev() != null)
      {
         first = first.getPrev();
         procOffset++;
      }

      // Walk the callstack from the first entry; later matches override earlier ones.
      // Lookups in parameter contexts ignore case.
      MIRParameterDefinition pd = null;

      // A name counts as qualified when it has a period after its first character: "$$a.b" does,
      // ".b" does not.
      boolean bGlobalParamOrRuntimeSections = (paramName.indexOf(".") > 0);

      // Entries are walked oldest first, and each later definition found overwrites pd, so for
      // unqualified names the innermost match wins.
      CallStackEntry currentEntry = first;
      while (currentEntry != null)
      {
         int procIdx = procOffset;

         MIRDiModel currentModel = currentEntry.getModel();

         // Global parameter file ([Global])
         MIRParameterDefinition newPD = currentModel.getParameterDefinition(paramName);
         if (newPD != null)
         {
            pd = newPD;
         }

         MIRParameterContext latestContext = null;

         // go through the parameter contexts matching the embeddings further up the callstack
         CallStackEntry nextEntry = currentEntry.getNext();
         // The context tree is descended by the embedding names of later entries. The walk stops
         // at the first name with no context, and deeper matches override shallower ones.
         while (nextEntry != null)
         {
            String name = nextEntry.getEmbedding().getName();

            if (latestContext == null)
               latestContext = currentModel.getParameterContext(name);
            else
               latestContext = latestContext.getChildParameterContext(name);

            if (latestContext == null)
               break;

            procIdx--;

            MIRParameterDefinition tmpPD = getParameterDefinitionIgnoreCase(latestContext, paramName);
            if (tmpPD != null)
            {
               pd = tmpPD;
            }

            nextEntry = nextEntry.getNext();
         }

         // a qualified parameter name is resolved by the first match
         if (bGlobalParamOrRuntimeSections && pd != null)
            return pd;

         currentEntry = currentEntry.getNext();
         procOffset--;
      }

      return pd;
   }

   //------------------------------------------------------------------------
   // Methods

   /**
    * Used by getParameterValue method to store
    * the found parameter and its distance from the context
    */
   private class GetParameterValueResult
   {
      //------------------------------------------------------------------------
      // Fields

      public MIRParameterDefinition parameterDefinition;
      /**
       * The hierarchy position of the match; 100000 means nothing was found.
       */
      public int contextDistance;

      //------------------------------------------------------------------------
      // Methods

      public GetParameterValueResult(MIRParameterDefinition parameterDefinition, int contextDistance)
      {
         this.parameterDefinition = parameterDefinition;
         this.contextDistance = contextDistance;
      }
   }

   /**
    * Get parameter definition case insensitive
    *
    * @param element
    * @param paramName
    * @return the matching parameter definition or null
    */
   private static MIRParameterDefinition getParameterDefinitionIgnoreCase(MIRElement element, String paramName)
   {
      Iterator<MIRParameterDefinition> it = null;
      // Only elements of type 258 or 303 are searched; any other type returns null. If several
      // names differ only in case, the first in iteration order is returned.
      if (element.isInstanceOf(MIRElementType.DI_MODEL))
         it = ((MIRDiModel)element).getParameterDefinitions().iterator();
      else if (element.isInstanceOf(MIRElementType.PARAMETER_CONTEXT))
         it = ((MIRParameterContext)element).getParameterDefinitions().iterator();

      if (it != null)
      {
         while (it.hasNext())
         {
            MIRParameterDefinition p_pd = it.next();
            if (paramName.equalsIgnoreCase(p_pd.getName()))
            {
               return p_pd;
            }
         }
      }

      return null;
   }

   /**
    * Returns the parameter definition closest to the context
    *
    * @param element The element in which the parameter is searched
    * @param contextHierarchy Contains a hierachy of context elements inserted into the array in a reverse order
    * @param paramName Name of the parameter to be returned
    * @return found parameter definition and its distance
    */
   private GetParameterValueResult getParameterValue(MIRElement element, ArrayList<MIRObject> contextHierarchy,
                                                     int positionInHierarchy, int contextDistance, String paramName)
   {
      // Find parameter in this context first
      MIRParameterDefinition pd = null;

      // Positions run from the innermost context at index 0 to the outermost at the end. The
      // distance recorded for a match is this position, so smaller means closer.
      MIRElement c = (MIRElement)contextHierarchy.get(positionInHierarchy);

      if (element.isInstanceOf(MIRElementType.DI_MODEL))
      {
         MIRParameterDefinition param = getParameterDefinitionIgnoreCase((MIRDiModel)element, paramName);

         // If exists
         if (param != null)
         {
            pd = param;
            contextDistance = positionInHierarchy;
         }
      }
      else if (element.isInstanceOf(MIRElementType.PARAMETER_CONTEXT))
      {
         MIRParameterContext cr = (MIRParameterContext)element;
         // A named context whose name differs (ignoring case), or whose set native type differs,
         // rejects its whole branch by returning null, which the caller treats like no match.
         if (cr.isInstanceOf(MIRElementType.NAMED_PARAMETER_CONTEXT))
         {
            // A named context must match the name of the hierarchy element
            if (!cr.getName().equalsIgnoreCase(c.getName()))
               return null;

            // and its native type, when one is set
            if (!cr.getNativeType().isEmpty() && !cr.getNativeType().equals(c.getNativeType()))
               return null;
         }

         MIRParameterDefinition param = getParameterDefinitionIgnoreCase(cr, paramName);

         // If exists
         if (param != null)
         {
            pd = param;
            contextDistance = positionInHierarchy;
         }
      }

      // The range of hierarchy positions to look into for child contexts

      int fromChild = 0;
      int toChild = 0;

      // A context of type 298 tests its children against its own position and every inner one down
      // to 0; any other element tests them only one position inward. From position 3 that is 3, 2,
      // 1, 0 versus just 2, and at position 0 a non-298 element tests no children.
      if (element.isInstanceOf(MIRElementType.ANY_PARAMETER_CONTEXT))
      {
         fromChild = positionInHierarchy;

         toChild = 0;
      }
      else
      {
         fromChild = positionInHierarchy - 1;
         toChild = fromChild;
      }

      if (fromChild >= 0)
      {
         Iterator<MIRParameterContext> it = null;
         if (element.isInstanceOf(MIRElementType.DI_MODEL))
            it = ((MIRDiModel)element).getParameterContextIterator();
         else if (element.isInstanceOf(MIRElementType.PARAMETER_CONTEXT))
            it = ((MIRParameterContext)element).getChildParameterContextIterator();

         if (it != null)
         {
            while (it.hasNext())
            {
               // Each child is searched with a fresh distance of 100000, so its result carries its
               // own position. It replaces the current match only when strictly closer; on a tie
               // the earlier match stays.
               MIRParameterContext pc = it.next();

               // scan between states
               for (int i = fromChild; i >= toChild; i--)
               {
                  // The same context may be visited more than once; only the closest match is kept
                  GetParameterValueResult new_pd = getParameterValue(pc, contextHierarchy, i, 100000, paramName);

                  // If exists
                  if (new_pd != null && new_pd.parameterDefinition != null)
                  {
                     // Take ones with closer distance
                     if (new_pd.contextDistance < contextDistance)
                     {
                        contextDistance = new_pd.contextDistance;

                        pd = new_pd.parameterDefinition;
                     }
                  }
               }
            }
         }
      }

      return new GetParameterValueResult(pd, contextDistance);
   }

   /**
    * Called by the callstack processor when a runtime is completed.
    *
    * @param dwModel the runtime execution model
    * @param entry the callstack entry
    */
   @Override
   public void onRuntimeCompleted(MIRModel dwModel, CallStackEntry entry)
   {
      // Append the design content name to a mapping name containing a period
      if (dwModel.getNativeType().equals("MAPPING"))
      {
         // A mapping name containing a period gets the design content name appended: "m.x" in
         // design content "wf" becomes "m.x.wf".
         int pos = dwModel.getName().indexOf(".");
         if (pos > -1)
         {
            dwModel.setName(dwModel.getName() + "." + ((MIRDiRuntimeContent)dwModel.getContent()).getDiDesignContent().getName());
         }

         // Get the Repository.Folder
         if (dwModel.getMetadataOrigin() != null)
         {
            MIRDiDesignContent dw = ((MIRDiRuntimeContent)dwModel.getContent()).getDiDesignContent();
            String source;

            // The folder is the parent folder of the design content's folder, giving a source such
            // as "run | F.wf".
            String folder   = dw.getFolder().getFolder().getName();
            String wflName  = dw.getName();

            source = ((MIRDiRuntimeContent)dwModel.getContent()).getName() + " | " + folder + "." + wflName;

            dwModel.getMetadataOrigin().setSource(source);
         }
      }

      // The base class runs after the rename, so it sees the final name.
      super.onRuntimeCompleted(dwModel, entry);
   }

   /**
    * Callback method which is invoked after a runtime data model is created.
    */
   @Override
   public void onRuntimeModelCreated(MIRModel model)
   {
      super.onRuntimeModelCreated(model);
   }

   /**
    * Return Informatica parameter value
    *
    * @param parameter Parent element this parameter belongs to
    * @param pd Definition of the required parameter
    * @param pdx Used parameter definition
    * @return parameter value
    */
   protected String getParameterValue(MIRElement parameter, MIRParameterDefinition pd,
                                      MIRParameterDefinition pdx)
   {
      // A missing definition gives ""; an empty value is returned as is.
      if (pd == null)
         return "";

      String val = pd.getValue();
      if (val.isEmpty())
         return val;

      // The type of the used-parameter definition takes precedence over the definition's own type.
      String type = (pdx != null ? pdx.getNativeType() : pd.getNativeType());
      if (type.equals("date/time"))
      {
         // The date is surrounded in ' therefore do nothing
         if (val.contains("'"))
            return val;

         // For elements of type 78, an unquoted date/time value holding "/", a space or "-"
         // becomes TO_DATE('value'); any other value stays bare.
         if (parameter.isInstanceOf(MIRElementType.FEATURE_MAP))
         {
            // The date contains /, spaces or - then wrap it in TO_DATE otherwise not
            if (val.contains("/") || val.contains(" ") || val.contains("-"))
               return("TO_DATE('" + val + "')");
            else
               return val;
         }
      }

      return val;
   }

   /**
    * Return Informatica usage parameter value
    *
    * @param up Used parameter
    * @return parameter value
    */
   protected String getUsedParameterValue(MIRUsedParameter up)
   {
      String value = up.getValue();

      // nothing
      if (value.isEmpty())
         return value;

      // A "NotExprVar" value used with a feature map is quoted unless it already contains a quote:
      // abc becomes 'abc'.
      if (up.getNativeType().equals("NotExprVar"))
      {
         // Surround by ' if used with a feature map and not already quoted
         if ((up.getFeatureMap() != null) && (!value.contains("'")))
            value = "'" + value + "'";
      }

      return value;
   }

   //------------------------------------------------------------------------
   // Informatica runtime model support

   /**
    * Called during the creation of a new runtime content during execution process.
    *
    * @param runtimeContent created runtime content
    * @param embedding predecessor embedding content
    */
   @Override
   protected void updateNewRuntimeContent(MIRDiRuntimeContent runtimeContent, MIRDiEmbedding embedding)
   {
      // let the base class do what it is supposed to do anyway
      super.updateNewRuntimeContent(runtimeContent, embedding);

      // skip in case embedding is null
      if (embedding == null)
         return;

      // Look up the parent parameter file
      String folderName = embedding.getDescription();
      if (folderName.isEmpty())
         folderName = MIRContent.class.cast(embedding.getClientDiDesignContent()).getAuthor();

      if (folderName.isEmpty() == false)
      {
         MIRDiDesignContent parentParam = MIRInformaticaPowerCenterImport.loadedParameterModels.get(folderName);

         if (parentParam == null)
            return;
      }
   }

   /**
    * Return the relational store type to use when updating default connection stores
    */
   public String getDefaultRelationalStoreType()
   {
      return MIRInformaticaPowerCenterImport.defaultDbType;
   }

   /**
    * Find the model Id which is used as the owner of a ProfileInstance
    *
    * @param model for which the owner Id is found
    * @return the model Id
    */
   protected int getModelProfileId(MIRModel model)
   {
      return Util.getModelProfileId(model);
   }

   /**
    * Returns the feature designated as the reference feature of a reference function call.
    * This feature is used as the right side of a constraint to indicate that
    * the output of the function should be equal to this feature's value.
    *
    * @param tx owner transformation
    * @param func the function call
    * @return reference feature
    */
   public MIRFeature getFunctionReturnAttribute(MIRTransformation tx, MIRExpressionNode func)
   {
      // first look for special informatica functions
      String s = func.getName().toUpperCase();
      if (s.startsWith(":LKP."))
      {
         String lkpTx = s.substring(":LKP.".length());

         assert (tx.getDiModel() != null);

         // lookup transformation and pick its output feature
         for (MIRTransformation mtx : (SortedSet<MIRTransformation>) (SortedSet) tx.getDiModel().getTransformations())
         {
            // Transformations of type 241 are examined without any name check. Others must be of
            // type 257, have native type "Lookup Procedure", and have a technical name (or, when
            // that is empty, a name) equal to the text after ":LKP.".
            if (!mtx.isInstanceOf(MIRElementType.LOOKUP_TRANSFORMATION))
            {
               if (!mtx.isInstanceOf(MIRElementType.CALL_TRANSFORMATION))
                  continue;
               if (!mtx.getNativeType().equals("Lookup Procedure"))
                  continue;

               // Lookup operation
               if (!( mtx.getTechnicalName().equals(lkpTx) ||
                      ( mtx.getTechnicalName().isEmpty() && mtx.getName().equals(lkpTx) ) ))
                  continue;
            }

            // A call transformation uses its first output connection data set; others use their
            // first output transformation data set.
            MIRClassifier outputConn = null;

            // Use the output DataSet on the connection for call transformations,
            // otherwise use the output data set of the transformation
            if (mtx.isInstanceOf(MIRElementType.CALL_TRANSFORMATION))
               outputConn = (MIRClassifier)(((MIRCallTransformation)mtx).getOutputConnectionDataSets().first());
            else
               outputConn = (MIRClassifier)(mtx.getOutputTransformationDataSets().first());

            MIRFeature retAttr = null;

            if (outputConn != null)
            {
               for (MIRFeature attr : (SortedSet<MIRFeature>) (SortedSet) outputConn.getFeatures())
               {
                  // A feature whose native type contains RETURN wins outright; otherwise the first
                  // one containing both OUTPUT and LOOKUP is used. With neither, the next
                  // transformation is tried.
                  if (attr.getNativeType().indexOf("RETURN") >= 0)
                  {
                     retAttr = attr;
                     break;
                  }

                  // first lookup output for reference
                  if (retAttr == null &&
                      attr.getNativeType().indexOf("OUTPUT") >= 0 &&
                      attr.getNativeType().indexOf("LOOKUP") >= 0)
                  {
                     retAttr = attr;
                  }
               }

               if (retAttr != null)
                  return retAttr;
            }
         }

      }
      else if (s.startsWith(":SEQ."))
      {
         // The sequence technical name carries a " [Sequence]" suffix
         String seqTx = s.substring(":SEQ.".length()) + " [" + "Sequence" + "]";
         assert (tx.getDiModel() != null);

         // lookup transformation and pick its output feature
         for (MIRTransformation lTx : (SortedSet<MIRTransformation>) (SortedSet) tx.getDiModel().getTransformations())
         {
            // Only type 252 transformations with this exact technical name match. The first such
            // match with an output data set returns, even when the suffix is neither CURRVAL nor
            // NEXTVAL and the result is null.
            if (lTx.isInstanceOf(MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION) && lTx.getTechnicalName().equals(seqTx))
            {
               // report connection to the source attribute
               MIRTransformationDataSet outputSet = (MIRTransformationDataSet)lTx.getOutputTransformationDataSets().first();
               if (outputSet != null)
               {
                  MIRFeature seqAttr = null;
                  if (s.endsWith("CURRVAL"))
                     seqAttr = outputSet.getFeature("CURRVAL");
                  else
                     if (s.endsWith("NEXTVAL"))
                        seqAttr = outputSet.getFeature("NEXTVAL");

                  return seqAttr;
               }
            }
         }
      }
      return null;
   }

   //------------------------------------------------------------------------

   /**
    * Return the name displayed when API error occurs: method <i>getFunctionReturnAttribute</i>.
    *
    * @param expNode expression node
    */
   public String getFunctionReturnAttributeName(MIRExpressionNode expNode)
   {
      // first look for special informatica functions
      String s = expNode.getName().toUpperCase();
      // The lookup form gets "()" appended, as in ":LKP.X()". The sequence form is returned
      // unchanged, and anything else gives "".
      if (s.startsWith(":LKP."))
      {
         // for lookup functions we do not know the name of the return parameter in here, returns name of the function in upper case.
         return s + "()";
      }
      else
         if (s.startsWith(":SEQ."))
            return s;

      return "";
   }


   /**
    * Returns the name of the variable updated by a SETMAXVARIABLE, SETMINVARIABLE
    * or SETCOUNTVARIABLE function call.
    *
    * @param node the function call
    * @return the updated attribute name or an empty string
    */
   public String getFunctionUpdateAttributeName(MIROperationNode node)
   {
      // first look for special informatica functions
      String s = node.getName().toUpperCase();

      // The name is already uppercased, so the match ignores case. A call whose first argument is
      // named $$V gives "SETMAXVARIABLE($$V)".
      if ((s.compareToIgnoreCase("SETMAXVARIABLE") == 0) || // Informatica SetMaxVariable($$Var, MAX(fie1, filed2, field3)) function
          (s.compareToIgnoreCase("SETMINVARIABLE") == 0) || // Informatica SetMinVariable($$Var, MIN(fie1, filed2, field3)) function
          (s.compareToIgnoreCase("SETCOUNTVARIABLE") == 0)) // Informatica SetCountVariable($$Var) function
      {
         List<MIRExpressionNode> arguments = node.getExpressionNodeByPosition();
         if (arguments.size() > 0)
         {
            // The first argument is the variable name not literal
            MIRExpressionNode arg1 = arguments.get(0);
            return s + "(" + arg1.getName() + ")";
         }
      }

      return "";
   }

   /**
    * Adds the feature referenced by the variable argument of a SETMAXVARIABLE,
    * SETMINVARIABLE or SETCOUNTVARIABLE function call.
    *
    * @param tx owner transformation
    * @param node the function call
    * @param arguments list receiving the referenced feature
    */
   public void getFunctionUpdateArguments(MIRTransformation tx, MIROperationNode node, ArrayList<MIRFeature> arguments)
   {
      // first look for special informatica functions
      String s = node.getName().toUpperCase();

      if ((s.compareToIgnoreCase("SETMAXVARIABLE") == 0) || // Informatica SetMaxVariable($$Var, MAX(fie1, filed2, field3)) function
          (s.compareToIgnoreCase("SETMINVARIABLE") == 0) || // Informatica SetMinVariable($$Var, MIN(fie1, filed2, field3)) function
          (s.compareToIgnoreCase("SETCOUNTVARIABLE") == 0)) // Informatica SetCountVariable($$Var) function
      {
         List<MIRExpressionNode> args = node.getExpressionNodeByPosition();
         if (args.size() > 0)
         {
            // The first argument is the variable name not literal
            MIRExpressionNode arg1 = args.get(0);
            // Only an element node of type 111 contributes: the first element referenced by its
            // last name part is added. Otherwise nothing is added.
            if (arg1.isInstanceOf(MIRElementType.ELEMENT_NODE))
            {
               List<MIRElementNamePart> parts = ((MIRElementNode)arg1).getElementNamePartByPosition();
               if (parts.size() > 0)
               {
                  MIRFeature r = (MIRFeature)parts.get(parts.size() - 1).getReferencedElements().first();
                  if (r != null)
                  {
                     arguments.add(r);
                  }
               }
            }
         }
      }
   }

   /**
    * Resolves the specified text expression into a task variable name.
    *
    * @param origin the origin element
    * @param varName the variable name
    * @return resolved variable name
    */
   public String getTransformationTaskVariableName(MIRElement origin, String varName)
   {
      // Only type 258 origins are resolved. The name must start with "$$" and exist as a feature
      // of the variable data set; otherwise "" is returned.
      if (!origin.isInstanceOf(MIRElementType.DI_MODEL))
         return ""; // skip

      // check the variable exists in the variable data set
      if (varName.startsWith("$$"))
      {
         MIRConnectionDataSet varDataSet = ((MIRDiModel)origin).getVariableConnectionDataSet();
         if (varDataSet != null)
         {
            MIRFeature feature = varDataSet.getFeature(varName);
            if (feature != null)
               return varName;
         }
      }

      return "";
   }

   /**
    * Resolves the specified parameter name to connect the parameter with the
    * producing transformation.
    *
    * @param paramName the parameter name
    * @return resolved name
    */
   public String getQueryParameterName(String paramName)
   {
      // "?id?" gives "id", while "??" is too short and gives "". The ":TU." prefix matches in any
      // case and the rest keeps its case: ":tu.Abc" gives "Abc".
      if ((paramName.length() > 2) && (paramName.startsWith("?")) && (paramName.endsWith("?")))
         return paramName.substring(1, paramName.length() - 1);
      else if (paramName.toUpperCase().startsWith(":TU."))
         return paramName.substring(":TU.".length());

      return "";
   }

   /**
    * Process the flat file source, extract file name, column delimiters and flat file options.
    *
    * @param classifierMap a classifier map representing the extract task
    * @return the file name
    */
   public String processFlatFileQuery(MIRClassifierMap classifierMap)
   {
      String operation = classifierMap.getOperation();

      // Only classifier maps on type 220 transformations with a non-empty operation are handled.
      if ((operation == null) || (operation.isEmpty()) || (!classifierMap.getTransformation().isInstanceOf(MIRElementType.CONNECTED_TRANSFORMATION)))
         return "";

      // extract the file format string
      // Tokens are read in a fixed order: file name, format, code page, date format, decimal
      // separator, rows to skip, null string, trim flag, then the format-specific options.
      EscapedStringTokenizer tokenizer = new EscapedStringTokenizer(operation);
      String fileName = tokenizer.getNextToken();// return path expression

      String fileFormat = tokenizer.getNextToken(); // get file format
      // Without a format token, only the file name is returned and nothing is changed.
      if (fileFormat == null) // looks like it is not a file
         return fileName;

      // allocate a properly typed flat file definition
      MIRFlatFileDescriptor fileDef = null;
      // An unknown format returns null, not "", and leaves the map as it is.
      if (fileFormat.equals(Constants.FIXED_WIDTH_FILE_DESCRIPTOR_STR))
         fileDef = new MIRFixedWidthFileDescriptor();
      else if (fileFormat.equals(Constants.DELIMITED_FILE_DESCRIPTOR_STR))
         fileDef = new MIRDelimitedFileDescriptor();
      else // undistinguishable format
         return null;

      // set the file options
      fileDef.setCodePage(tokenizer.getNextToken());

      String dateFormat = tokenizer.getNextToken();
      if (dateFormat != null)
         fileDef.setDateFormat(dateFormat);

      String decimalSeparator = tokenizer.getNextToken();
      if (decimalSeparator != null)
         fileDef.setDecimalSeparator(decimalSeparator);

      String skipRowsStr = tokenizer.getNextToken();
      // The skip count must parse as an int; any other text throws NumberFormatException.
      if (skipRowsStr != null)
         fileDef.setFirstRowsToSkip(Integer.parseInt(skipRowsStr));

      String nullStr = tokenizer.getNextToken();
      if (nullStr != null)
         fileDef.setNullCharacterString(nullStr);

      String trimSpaceStr = tokenizer.getNextToken();
      if (trimSpaceStr != null)
         fileDef.setTrimSpaces(Boolean.parseBoolean(trimSpaceStr));

      if (fileDef.isInstanceOf(MIRElementType.FIXED_WIDTH_FILE_DESCRIPTOR))
      {
         // process fixed width specific options
         String prefixLengthStr = tokenizer.getNextToken();
         if (prefixLengthStr != null)
         {
            ((MIRFixedWidthFileDescriptor)fileDef).setPrefixLength(Integer.parseInt(prefixLengthStr));
         }

         String suffixLengthStr = tokenizer.getNextToken();
         if (suffixLengthStr != null)
         {
            ((MIRFixedWidthFileDescriptor)fileDef).setSuffixLength(Integer.parseInt(suffixLengthStr));
         }
      }
      else
         if (fileDef.isInstanceOf(MIRElementType.DELIMITED_FILE_DESCRIPTOR))
         {
            // process delimited file options
            String delimiter = tokenizer.getNextToken();
            // Delimited options come in order: delimiter, escape character, then the flag passed
            // to setPreserveDelimiters.
            if (delimiter != null)
               ((MIRDelimitedFileDescriptor)fileDef).setDelimiter(delimiter);

            String escapeCharacter = tokenizer.getNextToken();
            if (escapeCharacter != null)
               ((MIRDelimitedFileDescriptor)fileDef).setEscapeCharacter(escapeCharacter);

            String consecuiveDelimitersAsOneStr = tokenizer.getNextToken();
            if (consecuiveDelimitersAsOneStr != null)
               ((MIRDelimitedFileDescriptor)fileDef).setPreserveDelimiters(Boolean.parseBoolean(consecuiveDelimitersAsOneStr));
         }

      // Replace any existing file descriptor with the new one
      classifierMap.setOperation("");

      // The old descriptor is deleted before the new one is attached. The file name is stored as a
      // UDP, and any SqlQuery UDP is removed.
      MIRConnectedTransformation tx = (MIRConnectedTransformation)classifierMap.getTransformation();

      MIRFlatFileDescriptor currDesc = tx.getFlatFileDescriptor();
      if (currDesc != null)
         currDesc.delete();

      Util.createTxUdpOptinal(tx, "FileName", fileName);
      Util.deleteTxUdp(tx, "SqlQuery");
      tx.addFlatFileDescriptor(fileDef);

      return fileName;
   }


   public void startStatement(MIRStatementNode statement) {

      if(statement.getExpression() == null || statement.getExpression().getClassifierMap() == null)
         return;

      MIRClassifierMap pSource = (MIRClassifierMap)statement.getExpression().getClassifierMap();
      // Only transformations with native type "SQL Transform" are touched.
      if(pSource.getTransformation() != null &&  pSource.getTransformation().getNativeType().equals("SQL Transform"))
      {
         MIRGenericConnectedTransformation pConTrn =  (MIRGenericConnectedTransformation) pSource.getTransformation();

         // Statement type 1 marks the transformation as position based; any other type clears the
         // flag.
         if (statement.getStatementType() == 1)
         {
            pConTrn.setPositionBasedQuery(true);
         }
         else
         {
            pConTrn.setPositionBasedQuery(false);
            MIRConnectionDataSet pOutputDataSet = pConTrn.getConnectionDataSet("QUERY OUTPUT");

            if (null != pOutputDataSet)
            {
               ArrayList<MIRConnectionDataAttribute> fieldsArray = new ArrayList<MIRConnectionDataAttribute>();
               for(MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) pOutputDataSet.getFeatures())
               {
                  if (feature.getNativeType().equals("output port"))
                     fieldsArray.add((MIRConnectionDataAttribute)feature);
               }
            }
         }
      }
   }


}
