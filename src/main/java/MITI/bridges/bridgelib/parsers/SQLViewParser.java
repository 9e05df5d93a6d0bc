/*
 * Turns the SQL definitions of view entities in a store model into classifier maps and feature
 * maps that record where each view column comes from. processSqlViewAssociations collects every
 * SQL view entity, sorts the views and builds one SQLViewParser per view. Each parser is
 * configured from the per-view answers of a SQLViewParserParams. It parses either the view's own
 * statement or a SELECT composed from the view's associations and attributes. The overridden
 * RelationalParser methods look up or create source classifiers, source columns, destination view
 * attributes and a condition feature. When a parse creates a destination attribute it sets redo,
 * and every view changed in the first pass is then parsed again with a fresh map.
 */
package MITI.bridges.bridgelib.parsers;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.ExportDataTypeInfo;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.expression.analyzer.LookupOptions;
import MITI.expression.datatypes.MIRExpressionDataType;
import MITI.expression.util.Util;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSystemPackage;
import MITI.sdk.util.ObjectCollector;
import MITI.sdk.MIRViewSelectType;
import MITI.sdk.MIRViewStatementType;
import MITI.sdk.MIRViewType;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;

/**
 * SQL Parser for View queries
 *
 */
public class SQLViewParser extends RelationalParser
{
  /** View which is being parsed. */ 
  private final MIRSQLViewEntity view;
  
  /** Determines if the view creates new source classifiers */
  private final boolean createSrc;
  
  /** Determines if the view creates new destination features */
  private final boolean createDst;

  /** Determines if parsed data types are applied to new destination features */
  private final boolean applyDataTypes;
  
  /** Legacy Databases (MySQL) also allow double quotes as a string (use parameter switch) */
  private final boolean supportDoubleQuoteStrings;  

  /**
   * Set by getDstFeature whenever it has to create a new view attribute;
   * processSqlViewAssociations ORs this flag across all parsers to decide whether the second pass
   * runs.
   */
  private boolean redo;
    
  
  /**
   * Per-view settings callback: every method returns false or null unless overridden, so a
   * subclass only overrides the answers it needs; processSqlViewAssociations asks it again each
   * time it builds a parser for a view.
   */
  public static abstract class SQLViewParserParams {
    public boolean supportDoubleQuoteStrings(MIRSQLViewEntity view) {
      return false;
    }

    public boolean createSrc(MIRSQLViewEntity view) {
      return false;
    }

    public boolean createDst(MIRSQLViewEntity view) {
      return false;
    }

    public boolean rebuildAssociations(MIRSQLViewEntity view) {
      return false;
    }

    public boolean captureComments(MIRSQLViewEntity view) {
      return false;
    }

    public boolean applyDataTypes(MIRSQLViewEntity view) {
      return false;
    }

    /**
     * Null means no default schema; getSrcElements only tries the default-schema fallback when
     * this is non-null and non-empty.
     */
    public String getDefaultSchema(MIRSQLViewEntity view) {
      return null;
    }

    /**
     * Null leaves the catalog chosen by RelationalParser in place, because the constructor only
     * assigns defaultCatalog when it receives a non-null value.
     */
    public MIRSystemPackage getDefaultCatalog(MIRSQLViewEntity view) {
      return null;
    }
  }

  /**
   * Creates a parser for a single view
   * 
   * @param logger          - MIR logger
   * @param model           - MIR model
   * @param view            - View instance
   * @param defaultCatalog  - Default currently connected catalog
   * @param defaultSchema   - Default currently connected schema  
   * @param createSrc       - determines if the view creates new source classifiers
   * @param createDst       - determines if the view creates new destination features 
   */
  private SQLViewParser(
      MIRLogger logger,
      MIRStoreModel model,
      MIRSQLViewEntity view,
      MIRSystemPackage defaultCatalog,
      String defaultSchema,
      boolean applyDataTypes,
      boolean supportDoubleQuoteStrings,
      boolean createSrc,
      boolean createDst,
      int optimizationFlags,
      int mapOptions)
  {
    // The default schema goes to the base class, which exposes it as defaultSchemaName for the
    // unqualified-name fallback in getSrcElements.
    super(logger, model, view, optimizationFlags, mapOptions, defaultSchema);
    
    if (defaultCatalog != null)
      this.defaultCatalog = defaultCatalog;
    
    this.createSrc = createSrc;
    this.createDst = createDst;
    this.view = view;
    this.applyDataTypes = applyDataTypes;
    this.supportDoubleQuoteStrings = supportDoubleQuoteStrings;
  }

  /**
   * Find existing or create new source classifier specified by SQL "element".
   * 
   * @see RelationalParser#getSrcElements(MIRElementNode, Collection, Collection)
   */
  @Override
  public void getSrcElements (MIRElementNode element, Collection<MIRClassifier> namespaces, Collection<MIRElement> list)
  {
    // The name parts come in position order, so the last part is the table name in the CLASSIFIER
    // case and the column name in the FEATURE case.
    List<MIRElementNamePart> path = element.getElementNamePartByPosition();
    
    MIRElementNamePart classifierPart = path.get(path.size() - 1);
    String classifierName = classifierPart.getName();
    boolean classifierQuoted = classifierPart.getQuoted();
    
    if (element.getDestinationElementType() == MIRElementType.CLASSIFIER)
    {
      // The false argument means look up only; creating a package is left to the createSrc branch
      // below.
      MIRDataPackage ds = getDataPackage(element, false);
      if (ds == null)
      {
        // Create new source data package if one does not exists with given name
        StringBuilder name = new StringBuilder();
        // The qualifier text is built only for log messages. For "a.b.t" it is "a.b", for "b.t" it
        // is "b", and for a bare "t" it is empty.
        if (path.size() > 1)
        {
          if (path.size() > 2) name.append(path.get(path.size() - 3).getName() + ".");
          name.append(path.get(path.size() - 2).getName());
        }
        
        // A package is created only when createSrc is on; otherwise ds stays null and the warning
        // path is taken.
        if (createSrc) ds = getDataPackage(element, true);
        if (ds == null)
        {
          // The method returns without adding anything to list, so this table contributes no
          // source.
          BLIB.WRN_CANNOT_DETECT_SCHEMA_FOR_VIEW.log(getLog(), name.toString(), buildQualifiedName(this.view));
          return;
        }
        else
          BLIB.MSG_NEW_SCHEMA_CREATED_FROM_SQL.log(getLog(), name.toString(), buildQualifiedName(this.view));
      }
      
      MIRElement classifier = getClassifier(classifierName, classifierQuoted, ds);
      
      // Could not find or create any potential source for the first level namespace
      if (classifier == null)
      {
        // The alternative packages are tried in order, and the first one that yields a classifier
        // wins.
        for (MIRDataPackage ds1 : getAlternativeDataPackages(element))
        {
          classifier = getClassifier(classifierName, classifierQuoted, ds1);
          if (classifier != null) break;
        }
      }

      // Applies only to one-part names with a non-empty default schema. ds is replaced by the
      // default-schema package, which is fetched or created, so any class created below also goes
      // there.
      if (classifier == null && element.getElementNamePartCount() == 1 && defaultSchemaName != null && !defaultSchemaName.isEmpty())
      {
        ds = getDataPackage("", defaultSchemaName, true, true);
        classifier = getClassifier(classifierName, classifierQuoted, ds);
      }
      
      if (classifier != null)
        list.add(classifier);
      else
      {
        // A placeholder class is made only when the package is a "Candidate" package or a
        // connection package; in any other package the missing table is only reported.
        if ("Candidate".equals(ds.getNativeType()) || ds.getElementType() == MIRElementType.CONNECTION_PACKAGE)
        {
          MIRNamespace ns = this.view.getNamespace();
          MIRClassifier cl = new MIRClass();
          
          cl.setLineageOption(2048);
          cl.setName(classifierName);
          
          // If the view lives in a design package, the new class is owned by the view's namespace
          // and imported into ds; otherwise ds owns it directly.
          if (ns.isInstanceOf(MIRElementType.DESIGN_PACKAGE))
          {
            BLIB.MSG_NEW_CLASSIFIER_CREATED_FROM_SQL.log(buildQualifiedName(ns, classifierName), buildQualifiedName(this.view));

            // Adding with a unique name may rename the class when its name is already taken, which
            // the comparison below detects.
            ns.addNamespaceElementUniqueName(cl);
            
            // The collation lineage option is applied only when the class kept the requested name;
            // a renamed class gets a warning instead.
            if (!classifierName.equals(cl.getName()))
            {
              BLIB.WRN_NEW_CLASSIFIER_CREATED_FROM_SQL_RENAMED.log(getLog(), buildQualifiedName(ns, classifierName), cl.getName());
            }
            else
              this.setCollationLineageOption(cl, classifierQuoted);
            
            ds.addImportedNamespaceElement(cl);
          }
          else
          {
            BLIB.MSG_NEW_CLASSIFIER_CREATED_FROM_SQL.log(buildQualifiedName(ds, classifierName), buildQualifiedName(this.view));
            
            ds.addNamespaceElementUniqueName(cl);

            if (!classifierName.equals(cl.getName()))
            {
              BLIB.WRN_NEW_CLASSIFIER_CREATED_FROM_SQL_RENAMED.log(getLog(), buildQualifiedName(ds, classifierName), cl.getName());
            }
            else
              this.setCollationLineageOption(cl, classifierQuoted);
          }
          
          list.add(cl);
        }
        else
          BLIB.WRN_VIEW_CANNOT_FIND_SOURCE.log(classifierName, ds.getName(), buildQualifiedName(this.view));
      }
    }
    else if (element.getDestinationElementType() == MIRElementType.FEATURE)
    {
      // FEATURE case: the last name part is a column name, and it is looked up among the candidate
      // classifiers already resolved in namespaces.
      List<MIRFeature> match = getFeatures(
          classifierName, classifierQuoted,
          namespaces);

      // A column with an empty name is only logged at debug level, and no artificial attribute is
      // created for it.
      if (classifierName.isEmpty())
      {
        BLIB.DBG_ATTRIBUTE_NO_NAME_VIEW.log(buildQualifiedName(this.view), this.view.getViewStatement());
      }
      else if (match.size() == 0)
      {
        // Create artificial features for
        //   - View definition or
        //   - Not resolved classifier
        for (MIRClassifier cl : namespaces)
        {
          MIRDataPackage ds = cl.getDataPackage();
          // Attributes are invented only in connection packages, or in "Candidate" packages when
          // createSrc is on; tables anywhere else are left untouched.
          if (ds.getElementType() != MIRElementType.CONNECTION_PACKAGE && !(this.createSrc && "Candidate".equals(ds.getNativeType()))) continue;
          
          MIRAttribute a = null;
          
          // Create artificial attributes only for plain classes; views are not expected here
          if (cl.getElementType() == MIRElementType.CLASS) a = new MIRAttribute();
          else if (cl.getElementType() == MIRElementType.SQL_VIEW_ENTITY) assert(false);
          
          if (a != null)
          {
            a.setName(classifierName);
            // The column's real type is unknown here, so the model's undefined base type is
            // attached.
            a.addType(MIRTypeLib.getUndefinedBaseType(model));
            this.setCollationLineageOption(a, classifierQuoted);
            
            // Attribute may belong to any of several classifiers
            if (namespaces.size() > 1)
              a.setLineageOption(1); 
            
            cl.addFeature(a);
            // Each eligible classifier gets its own attribute, so two unresolved classifiers in
            // namespaces give two attributes added to match and returned.
            match.add(a);
          }
        }
      }
        
      list.addAll(match);
    }
  }

  /**
   * Finds the destination column of the view by 1-based position: position 3 reads element 2 of
   * the position-ordered list. A feature found there is reused unless it is a condition. If
   * nothing usable is found, an attribute is created only when createDst is on, and that creation
   * sets redo so the whole view is parsed again later.
   */
  @Override
  public MIRFeature getDstFeature(MIRClassifier destClassifier, LookupOptions lookup)
  {
    MIRFeature feature = null;
    
    if (destClassifier != null)
    {
      String name = lookup.getName();
      int number = lookup.getPosition();
      
      // Search if feature already exist and match column name
      List<MIRFeature> f = destClassifier.getFeatureByPosition();
      // When the view has fewer features than the requested position, feature stays null and the
      // create path below runs.
      if (f.size() >= number)
      {
        MIRFeature m = (MIRFeature) f.get(number - 1);
        if (m.getElementType() != MIRElementType.CONDITION)
          feature = m;
      }
      
      // If not defined, try to create one
      if (feature == null)
      {
        // Without createDst a missing column is only warned about, and null is returned to the
        // parser.
        if (!createDst)
        {
          BLIB.WRN_CANNOT_FIND_VIEWFEATURE_BY_POSITION.log(String.valueOf(number), buildQualifiedName(destClassifier));
          return null;
        }
        else  
          this.redo = true;

        MIRSQLViewAttribute a = new MIRSQLViewAttribute();
        a.setPosition((short) number);
        // An unnamed select expression becomes an attribute called "noname".
        if (name.isEmpty())
        {
          a.setName("noname");
        }
        else
        {
          a.setName(name);
          // Position-based lookups carry no quoting information, so the collation option is set
          // only for name-based lookups.
          if (!lookup.isPositionBased())
            setCollationLineageOption(a, lookup.isQuoted());
        }
        
        // The type string is deserialized, mapped to a model base type and then to the data
        // store's export type, and turned back into an import type with the parsed length and
        // scale. The model is searched for that type by name and element type and reuses a match;
        // otherwise the new derived type is based on its logical base type and added to the model.
        if (this.getApplyDataTypes() && !lookup.getDataType().isEmpty())
        {
          MIRException deserializeException = null;
          try {
            MIRExpressionDataType dt = MIRExpressionDataType.deserialize(lookup.getDataType());
            MIRBaseType bt = MIRTypeLib.getBaseType(model, dt.getInfo().getName());
            
            MIRDataStoreVersion makeDataStore = MIRDataTypeLib.getDataStore(model);
            MIRDataTypeConverter converter = new MIRDataTypeConverter(makeDataStore);
            ExportDataTypeInfo ei = converter.getExportType(bt);
            MIRDerivedType ii = converter.getImportType(ei.getStoreDatatype(), dt.getLength(), dt.getScale(), ei.getStoreDatatype());

            MIRDerivedType i = (MIRDerivedType) MIRTypeLib.getType(this.model, ii.getName(), ii.getElementType());
            if (i == null)
            {
              MIRBaseType basetype = MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(ii.getDataType()));
              ii.addDerivedFromConcreteType(basetype);
              
              this.model.addType(ii);
              i = ii;
            }
            
            a.addType(i);
          } catch (MIRException e) {
            deserializeException = e;
          }
          
          if (deserializeException != null)
            BLIB.WRN_FAILED_TO_APPLY_DATATYPE.log(lookup.getDataType(), buildQualifiedName(destClassifier), a.getName());
        }
        
        // The attribute is added to the parsed view itself with '_' passed for name collisions; a
        // true result means it was renamed, which is warned with the requested name and position.
        if (this.view.addFeatureUniqueName(a, '_'))
          BLIB.WRN_RENAMED_VIEW_ATTRIBUTE.log(name, number, buildQualifiedName(this.view));
        
        feature = a;
      }
    }
    
    return feature;
  }

  /**
   * Returns the classifier's "SQL CONDITION" feature, creating it when it is missing or is not a
   * condition. Position Short.MAX_VALUE (32767) places it after every real column in position
   * order. It sits at a position no column uses, so getDstFeature's lookup does not land on it.
   */
  @Override  
  public MIRFeature getDstCondition(MIRClassifier destClassifier)
  {
    MIRFeature condFeature = destClassifier.getFeature("SQL CONDITION");
    if (condFeature == null || !condFeature.isInstanceOf(MIRElementType.CONDITION))
    {
      MIRCondition cond = new MIRCondition();
      cond.setName("SQL CONDITION");
      destClassifier.addFeatureUniqueName(cond, '_');
      cond.setPosition(Short.MAX_VALUE);
      condFeature = cond; 
    }
    
    return condFeature;
  }

  @Override
  public boolean isStarCandidate(MIRFeature feature, boolean star)
  {
    // Conditions are excluded from star expansion, and the star argument plays no part in the
    // decision.
    return feature.getElementType() != MIRElementType.CONDITION;
  }

  /**
   * Determines whether {@link MIRClassifier} represents a fully defined object.
   * @param clsfr {@link MIRClassifier} object to be analyzed.
   * @return <b>true</b> if {@link MIRClassifier} is fully defined; <b>false</b> otherwise.
   */
  @Override
  public boolean isClassifierDefined(MIRClassifier clsfr)
  {
    // Classifiers owned by a connection package never count as defined.
    if (clsfr.getNamespace().getElementType() == MIRElementType.CONNECTION_PACKAGE) return false;
    
    // Otherwise a classifier is defined unless createSrc is on and it is a view entity with no
    // features yet.
    return !createSrc || clsfr.getElementType() != MIRElementType.SQL_VIEW_ENTITY || clsfr.getFeatureCount() > 0;
  }
  
  public boolean getApplyDataTypes() 
  {
    return applyDataTypes;
  }

  /**
   * Legacy Databases (MySQL) also allow double quotes as a string
   * 
   * @return true - should support double quotes as string
   */
  public boolean supportDoubleQuoteStrings()
  {
    return this.supportDoubleQuoteStrings;
  }
  
  public static void processSqlViewAssociations(
      MIRLogger logger,
      MIRStoreModel model,
      boolean allowCreating,
      boolean rebuildAssociations,
      boolean captureComments,
      int optimizationFlags,
      int mapOptions)
      throws MIRException
  {
    // createDst is always true here; applyDataTypes, double-quote strings, default schema and
    // default catalog keep the false and null defaults.
    processSqlViewAssociations(logger, model, optimizationFlags, mapOptions, new SQLViewParserParams() {
      @Override
      public boolean createSrc(MIRSQLViewEntity view) {
        return allowCreating;
      }
      
      @Override
      public boolean createDst(MIRSQLViewEntity view) {
        return true;
      }
      
      @Override
      public boolean rebuildAssociations(MIRSQLViewEntity view) {
        return rebuildAssociations;
      }
      
      @Override
      public boolean captureComments(MIRSQLViewEntity view) {
        return captureComments;
      }
    });
  }
  
  public static void processSqlViewAssociations(MIRLogger logger,
                                                MIRStoreModel model,
                                                int optimizationFlags,
                                                int mapOptions,
                                                SQLViewParserParams params)
      throws MIRException {
		// A depth traversal of the whole model collects every SQL view entity.
		ObjectCollector ocol = new ObjectCollector(new short[]{MIRElementType.SQL_VIEW_ENTITY});
    model.depthTraversal(ocol);
    
    if (ocol.getObjects().size() > 0)
      BLIB.STS_PARSING_VIEWS.log();
    
    // Iterate over all views and populate
    boolean redo = false;
    List<MIRSQLViewEntity> modifiedViews = new ArrayList<MIRSQLViewEntity>();

    List<MIRSQLViewEntity> ordered = new LinkedList<MIRSQLViewEntity>(ocol.getObjects());
    // Views are processed in name order, and ties are broken by data package name. A pair with a
    // missing package compares as equal.
    Collections.sort(ordered, new Comparator<MIRSQLViewEntity>() {
      @Override
      public int compare(MIRSQLViewEntity o1, MIRSQLViewEntity o2) {
        if (o1 == o2) return 0;
        if (o1 == null) return -1;
        if (o2 == null) return 1;

        int i = o1.getName().compareTo(o2.getName());
        if (i != 0) return i;
        
        MIRDataPackage ds1 = o1.getDataPackage();
        MIRDataPackage ds2 = o2.getDataPackage();
        return (ds1 != null && ds2 != null) ? ds1.getName().compareTo(ds2.getName()) : 0;
      }
    });

    for (MIRSQLViewEntity view : ordered)
    {
      // Views without a data package, and views that already have a classifier map, are skipped.
      if (view.getDataPackage() == null) continue;
      if (view.getClassifierMap() != null) continue;
      
      // A fresh parser is built for every view, so its redo flag reports only this view's parse.
      SQLViewParser parser = new SQLViewParser(logger, model, view,
          params.getDefaultCatalog(view), params.getDefaultSchema(view),
          params.applyDataTypes(view), params.supportDoubleQuoteStrings(view),
          params.createSrc(view), params.createDst(view), 
          optimizationFlags, mapOptions
          );
      
      /*
       * =======================================================================
       * First parse Embedded View SQL
       * =======================================================================
       */
      String viewSql = view.getViewStatement();
      // Path 1: the view carries its own SQL text, which is parsed directly.
      if (!viewSql.isEmpty())                                                              // E.g. CREATE VIEW (A, B, C, D) AS ...
      {
        // The true argument fetches the view's destination map or creates it.
        MIRClassifierMap map = MIRBridgeLib.getDestinationOfClassifierMap(view, true);
        map.setOperation(viewSql);

        // On failure the map is deleted and the view is not added to modifiedViews, so the second
        // pass never sees it.
        if (!parser.parse(map))
        {
          // Failed to parse view => drop the map
          map.delete(); continue;
        }
        else
        {
          // Runs before cleanupExpressions, so attribute source links come from the freshly parsed
          // feature maps.
          if (params.rebuildAssociations(view)) processSQLViewAttributes(view);

          // Some map cleanup
          cleanupExpressions(map);

          modifiedViews.add(view);
          // The OR keeps the flag set once any view needed new attributes.
          redo |= parser.redo;
          
          if (params.captureComments(view))
          {
            String comment = parser.getComments();
            if (!comment.isEmpty())
            {
              // An existing description is moved into an empty comment before the description is
              // overwritten with the SQL comments.
              if (!view.getDescription().isEmpty() && view.getComment().isEmpty())
                view.setComment(view.getDescription());
              
              view.setDescription(comment);
            }
          }
          
          // Adds one association per source classifier found by the parse, unless
          // getSQLViewAssociation already finds one; existing associations are never removed.
          if (params.rebuildAssociations(view))
          {
            // Rebuild Source/Destinations associations from list generated always
            for (MIRClassifier ms : (SortedSet<MIRClassifier>) (SortedSet) map.getSourceClassifiers())
            {
              // Create association
              MIRSQLViewAssociation a = getSQLViewAssociation(view, ms);
              if (a == null)
              {
                a = new MIRSQLViewAssociation();
                view.addDestinationOfSQLViewAssociation(a);
                a.addSourceClassifier(ms);
                view.getNamespace().addNamespaceElement(a);
              }
            }
          }
        }
      }
      /*
       * =======================================================================
       * Associations where created, but there is no "view" statement => use
       * "traditional" representation decomposed view in the model
       * =======================================================================
       */
      else if (view.getDestinationOfSQLViewAssociationCount() > 0)
      {
        // Path 2: there is no SQL text, so a SELECT is composed from the view's associations and
        // attributes and then parsed.
        String sqlviewSql = computeSqlViewSelectStatement(view);

        MIRClassifierMap map = MIRBridgeLib.getDestinationOfClassifierMap(view, true);
        map.setOperation(sqlviewSql);

        // If the composed SQL fails to parse, the map is rebuilt by hand and the view stays out of
        // modifiedViews. Each association's source classifier is added once. Each attribute with a
        // source feature gets a direct feature map. Each attribute with only an expression gets
        // its own parsed feature map, deleted if its parse fails.
        if (!parser.parse(map))
        {
          // Fall back to less optimized case
          // Clear all mappings and rebuild them from the associations
          map.removeSourceClassifiers();
          map.removeFeatureMaps();

          for (MIRSQLViewAssociation a : (SortedSet<MIRSQLViewAssociation>) (SortedSet) view.getDestinationOfSQLViewAssociations())
          {
            MIRClassifier c = a.getSourceClassifier();
            if (!map.containsSourceClassifier(c))
              map.addSourceClassifier(c);
          }

          for (MIRFeature a : (SortedSet<MIRFeature>) (SortedSet) view.getFeatures())
          {
            if (a.getElementType() != MIRElementType.SQL_VIEW_ATTRIBUTE) continue;

            MIRSQLViewAttribute att = (MIRSQLViewAttribute) a;
            MIRFeature ma = att.getSourceFeature();
            if (ma != null)
            {
              MIRFeatureMap fmap = new MIRFeatureMap();
              fmap.addSourceFeature(ma);
              fmap.addDestinationFeature(att);
              map.addFeatureMap(fmap);
            }
            else if (!att.getExpression().isEmpty())
            {
              MIRFeatureMap fmap = new MIRFeatureMap();
              fmap.addDestinationFeature(att);
              fmap.setOperation(att.getExpression());

              map.addFeatureMap(fmap);
              if (!parser.parse(fmap))
              {
                // Map failed to parse => clean-up
                fmap.delete();
              }
            }
          }
        }
        else
        {
          // Successfully parsed => some cleanup
          processSQLViewAttributes(view);

          // Some cleanup
          cleanupExpressions(map);

          modifiedViews.add(view);
          redo |= parser.redo;
        }
      }
      else
        BLIB.WRN_VIEW_WITHOUT_ASSOCIATION_OR_SQL.log(logger, buildQualifiedName(view));
    }

    // Now re-parse any views that were modified
    if (redo)
    {
      // Second pass: every changed view gets its old map deleted and is parsed again with a new
      // parser. That parser's redo flag is never read, so there are at most two passes.
      for (MIRSQLViewEntity viewentity : modifiedViews)
      {
        // Remove the previous map
        MIRClassifierMap cmap = viewentity.getDestinationOfClassifierMap();
        if (cmap != null) cmap.delete();

        MIRClassifierMap map = MIRBridgeLib.getDestinationOfClassifierMap(viewentity, true);
        String s = viewentity.getViewStatement();
        // Views without stored SQL are parsed from the composed SELECT again, as in the first
        // pass.
        if (s.isEmpty()) s = computeSqlViewSelectStatement(viewentity);
      
        map.setOperation(s);
        SQLViewParser parser = new SQLViewParser(logger, model, viewentity,
            params.getDefaultCatalog(viewentity), params.getDefaultSchema(viewentity),
            params.applyDataTypes(viewentity), params.supportDoubleQuoteStrings(viewentity),
            params.createSrc(viewentity), params.createDst(viewentity),
            optimizationFlags, mapOptions
            );
        if (!parser.parse(map))
          map.delete();
        else
          cleanupExpressions(map);
      }
    }
	}
	
    /**
     * Apply simple column to column lineage link based on findings
     * 
     * @param view
     */
    private static void processSQLViewAttributes(MIRSQLViewEntity view)
    {
      // For each view attribute, the destination feature map is fetched or created. If the map is
      // a simple expression, its first source feature becomes the attribute's source. This happens
      // only when the attribute has no source yet and the source is not the attribute itself.
      for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) view.getFeatures())
      {
        if (feature instanceof MIRSQLViewAttribute)
        {
          MIRSQLViewAttribute sqlFeature = (MIRSQLViewAttribute) feature;
          MIRFeatureMap map = MIRBridgeLib.getDestinationOfFeatureMap(sqlFeature, true);
          if (Util.isSimpleExpression(map))
          {
            MIRFeature mapfeature = (MIRFeature) map.getSourceFeatureIterator().next();
            if (sqlFeature.getSourceFeature() == null && sqlFeature != mapfeature)
              sqlFeature.addSourceFeature(mapfeature);
          }
        }
      }
    }

    /**
     * Retrieve {@link MIRSQLViewAssociation} which match classifier 
     * 
     * @param view - {@link MIRSQLViewEntity}
     * @param c - {@link MIRClassifier}
     * @return - {@link MIRSQLViewAssociation} which is match or null
     */
    static MIRSQLViewAssociation getSQLViewAssociation(MIRSQLViewEntity view, MIRClassifier c)
    {
      // Returns the first association whose source classifier is the same object as c (identity,
      // not name) and is a class or view entity; otherwise null.
      for (MIRSQLViewAssociation a : (SortedSet<MIRSQLViewAssociation>) (SortedSet) view.getDestinationOfSQLViewAssociations())
      {
        MIRClassifier ac = a.getSourceClassifier();
        if (ac != null && ac == c && 
            (ac.getElementType() == MIRElementType.CLASS || ac.getElementType() == MIRElementType.SQL_VIEW_ENTITY))
          return a;
      }
      return null;
    }

    /**
     * Given a {@link MIRSQLViewEntity} object create a SQL statement that can
     * be parsed.
     *
     * @return composed select statement
     */
    static String computeSqlViewSelectStatement(MIRSQLViewEntity view)
    {
      // Without associations there is no FROM clause to build, so the empty string is returned.
      if (view.getDestinationOfSQLViewAssociationCount() == 0) return "";                 // no associations => no SQL

      StringBuilder sqlStatement = new StringBuilder();

      // Build select clause
      sqlStatement.append("SELECT ");
      if (view.getSelectType() == MIRViewSelectType.DISTINCT)
        sqlStatement.append("ALL ");
      else if (view.getSelectType() == 2)
        sqlStatement.append("DISTINCT ");
      else if (view.getSelectType() == 3)
        sqlStatement.append("DISTINCTROW ");
      else if (view.getSelectType() == 4)
        sqlStatement.append("UNIQUE ");

      boolean first = true;
      // Select items follow attribute position order, and only view attributes are listed. An
      // attribute with a source feature becomes a qualified column reference; any other attribute
      // contributes its raw expression text.
      for (MIRFeature feature : (List<MIRFeature>) (List) view.getFeatureByPosition())
      {
        if (!feature.isInstanceOf(MIRElementType.SQL_VIEW_ATTRIBUTE)) continue;

        if (!first) sqlStatement.append(", ");
        first = false;

        MIRSQLViewAttribute att = (MIRSQLViewAttribute) feature;
        MIRFeature sma = att.getSourceFeature();
        if (sma != null)
        {
          MIRClassifier sc = sma.getClassifier();

          // Create representation <alias> | <tableName>.<columnName>
          MIRSQLViewAssociation association = getSQLViewAssociation(view, sc);
          // With an aliased association the item is alias.column. Otherwise, for schema S, table T
          // and column C, it is S.T.C, each part quoted by MIRBridgeLib. The schema part is added
          // only for a database schema with a non-empty physical name.
          if (association != null && !association.getAliasName().isEmpty())                    // Create representation <alias>.<columnName>
          {
            sqlStatement.append(MIRBridgeLib.getQuotedString(association.getAliasName()) + ".");
            sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(sma));
          }
          else
          {
            MIRDataPackage ds = sc.getDataPackage();
            if (ds != null && ds.getElementType() == MIRElementType.DATABASE_SCHEMA && !MIRBridgeLib.getPhysicalName(ds).isEmpty())
              sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(ds) + ".");

            sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(sc) + ".");
            sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(sma));
          }
        }
        else
          sqlStatement.append(att.getExpression());
      }

      // Build from clause
      sqlStatement.append(" FROM ");

      final List<MIRSQLViewAssociation> sortList = new ArrayList<MIRSQLViewAssociation>();
      Iterator<MIRSQLViewAssociation> iter = view.getDestinationOfSQLViewAssociations().iterator();
      while (iter.hasNext())
        sortList.add(iter.next());
      // FROM entries are ordered by SQL table sequence and then by source classifier name.
      Collections.sort(sortList, new Comparator<MIRSQLViewAssociation>()
      {
        public int compare(MIRSQLViewAssociation o1, MIRSQLViewAssociation o2)
        {
          int c = o1.getSQLTableSequence() - o2.getSQLTableSequence();
          if (c != 0)
            return c;

          return o1.getSourceClassifier().getName().compareTo(o2.getSourceClassifier().getName());
        }
      });

      int count = 0;
      for (MIRSQLViewAssociation as : sortList)
      {
        MIRClassifier sc = as.getSourceClassifier();
        MIRDataPackage ds = sc.getDataPackage();
        
        if (ds != null && ds.getElementType() == MIRElementType.DATABASE_SCHEMA && !MIRBridgeLib.getPhysicalName(ds).isEmpty())
          sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(ds) + ".");
        
        sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(sc));
        if (!as.getAliasName().isEmpty()) sqlStatement.append(" " + MIRBridgeLib.getQuotedString(as.getAliasName()));
        // The separator is written after every entry except the last, because count runs from 0 to
        // the association count minus one.
        if (count < view.getDestinationOfSQLViewAssociationCount() - 1) sqlStatement.append(", ");
        ++count;
      }

      // Where clause
      if (!view.getWhereClause().isEmpty()) sqlStatement.append(" WHERE " + view.getWhereClause());
      // Group By Clause
      if (!view.getGroupByClause().isEmpty()) sqlStatement.append(" GROUP BY " + view.getGroupByClause());
      // Having clause
      if (!view.getHavingClause().isEmpty()) sqlStatement.append(" HAVING " + view.getHavingClause());
      // Order By clause
      if (!view.getOrderByClause().isEmpty()) sqlStatement.append(" ORDER BY " + view.getOrderByClause());

      // WHERE, GROUP BY, HAVING and ORDER BY are appended only when their stored text is
      // non-empty, so a view with associations but no clauses ends after the FROM list.
      return sqlStatement.toString();
    }

    /**
     * Re-compose {@link MIRSQLViewEntity} DDL
     *
     * @param viewentity to re-compose
     * @return reverse engineered create view DDL
     */
    static String computeSqlViewCreateStatement(MIRSQLViewEntity viewentity)
    {
      // Builds "CREATE <kind> [schema.]name ( col, ... )  AS" followed by the query text. A view
      // type outside the four listed kinds adds no keyword after CREATE.
      StringBuilder sqlStatement = new StringBuilder();
      sqlStatement.append("CREATE ");

      if (viewentity.getViewType() == MIRViewType.VIEW)
        sqlStatement.append("VIEW ");
      else if (viewentity.getViewType() == MIRViewType.SNAPSHOT)
        sqlStatement.append("SNAPSHOT ");
      else if (viewentity.getViewType() == MIRViewType.MATERIALIZED_VIEW)
        sqlStatement.append("MATERIALIZED VIEW ");
      else if (viewentity.getViewType() == MIRViewType.TABLE)
        sqlStatement.append("TABLE ");

      MIRDataPackage packge = viewentity.getDataPackage();
      if (packge != null && packge.getElementType() == MIRElementType.DATABASE_SCHEMA && !MIRBridgeLib.getPhysicalName(packge).isEmpty())
        sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(packge) + ".");

      sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(viewentity));

      // Columns are listed in position order. Only features of type 26 are listed as columns.
      if (viewentity.getFeatureCount() > 0)
      {
        sqlStatement.append(" ( ");
        // The loop covers all feature positions but writes only view attributes, with commas
        // placed between the written names only.
        List<MIRFeature> iterator = viewentity.getFeatureByPosition();

        boolean first = true;
        for (int idx = 0; idx < viewentity.getFeatureCount(); idx++)
        {
          MIRFeature feature = iterator.get(idx);
          if (!feature.isInstanceOf(MIRElementType.SQL_VIEW_ATTRIBUTE)) continue;
          MIRSQLViewAttribute att = (MIRSQLViewAttribute) feature;
          if (!first) sqlStatement.append(", ");
          first = false;
          sqlStatement.append(MIRBridgeLib.getQuotedPhysicalName(att));
        }

        sqlStatement.append(" ) ");
      }

      sqlStatement.append(" AS\n");
      // The stored statement is used only when its type is UNION. Any other stored statement is
      // ignored, and the SELECT is recomposed from the associations.
      if (!viewentity.getViewStatement().isEmpty() && viewentity.getViewStatementType() == MIRViewStatementType.UNION)
        sqlStatement.append(viewentity.getViewStatement());                                // preferred
      else
        sqlStatement.append(computeSqlViewSelectStatement(viewentity));                    // reverse engineered statement

      return sqlStatement.toString();
    }
}
