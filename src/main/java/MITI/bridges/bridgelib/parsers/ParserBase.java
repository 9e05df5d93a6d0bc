package MITI.bridges.bridgelib.parsers;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.expression.analyzer.MIRExpressionAnalyzerHelper;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSystemPackage;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the SQL lineage parsers of the bridges: resolves the names of a parsed statement
 * (catalog.schema.table.column) against the packages, classifiers and features of a model.
 */
public abstract class ParserBase extends MIRExpressionAnalyzer
{
  /** The model element whose SQL is parsed, such as a view; unqualified names are looked up in its package. */
  protected MIRNamespaceElement namespaceElement;

  /** The catalog (a model or a store connection) of two-part names; by default the one holding namespaceElement. */
  protected MIRSystemPackage defaultCatalog;

  /**
   * @param logger the log
   * @param namespaceElement the element whose SQL is parsed, may be null
   * @param parserType the tool type of the SQL (MIRExpressionToolType)
   * @param databaseType the language type of the SQL (MIRExpressionLangType)
   */
  public ParserBase(MIRLogger logger, MIRNamespaceElement namespaceElement, int parserType, int databaseType)
  {
    super(logger, parserType, databaseType);
    this.namespaceElement = namespaceElement;
    MIRObject parent = namespaceElement;
    while (parent != null && !(parent instanceof MIRSystemPackage))
      parent = parent.getParent();
    this.defaultCatalog = (MIRSystemPackage) parent;
  }

  public MIRLogger getLog()
  {
    return logger;
  }

  /**
   * Finds, or creates when createPackage is set, the data package storePackage within the catalog
   * packName. The default finds none.
   *
   * @param packName the catalog name, empty for the default one
   * @param storePackage the schema name
   * @param quoted true when the schema name was quoted
   * @param createPackage true to create what is missing
   */
  protected MIRDataPackage getDataPackage(String packName, String storePackage, boolean quoted, boolean createPackage)
  {
    return null;
  }

  /**
   * The data package the qualifiers of a name stand for: catalog.schema.name, schema.name in the
   * default catalog, and for an unqualified name the package of the parsed element.
   */
  protected MIRDataPackage getDataPackage(MIRElementNode element, boolean createPackage)
  {
    List<MIRElementNamePart> path = element.getElementNamePartByPosition();
    int size = path.size();
    if (size < 2)
      return namespaceElement != null ? namespaceElement.getDataPackage() : null;
    MIRElementNamePart schema = path.get(size - 2);
    String catalog = size > 2 ? path.get(size - 3).getName() : getDefaultCatalogName();
    return getDataPackage(catalog, schema.getName(), schema.getQuoted(), createPackage);
  }

  /**
   * The name of the default catalog: empty when it is a model, the name of a store connection.
   */
  private String getDefaultCatalogName()
  {
    return defaultCatalog == null || defaultCatalog instanceof MIRModel ? "" : MIRBridgeLib.getPhysicalName(defaultCatalog);
  }

  /**
   * The other packages of the default catalog where an unqualified name may be found, in their
   * order; none for a qualified name.
   */
  protected List<MIRDataPackage> getAlternativeDataPackages(MIRElementNode element)
  {
    List<MIRDataPackage> packages = new ArrayList<MIRDataPackage>();
    if (element.getElementNamePartCount() > 1)
      return packages;
    if (defaultCatalog instanceof MIRStoreModel)
      packages.addAll(((MIRStoreModel) defaultCatalog).getDataPackages());
    else if (defaultCatalog instanceof MIRStoreConnection)
      packages.addAll(((MIRStoreConnection) defaultCatalog).getConnectionPackages());
    if (namespaceElement != null)
      packages.remove(namespaceElement.getDataPackage());
    return packages;
  }

  /**
   * The classifier of a package by name: its own classifiers first, then those it imports.
   */
  protected MIRClassifier getClassifier(String name, boolean quoted, MIRDataPackage ds)
  {
    if (ds == null)
      return null;
    List<MIRClassifier> classifiers = new ArrayList<MIRClassifier>();
    for (MIRNamespaceElement element : ds.getNamespaceElements())
      if (element instanceof MIRClassifier)
        classifiers.add((MIRClassifier) element);
    for (MIRNamespaceElement element : ds.getImportedNamespaceElements())
      if (element instanceof MIRClassifier)
        classifiers.add((MIRClassifier) element);
    return getItem(name, quoted, classifiers);
  }

  /**
   * The features of the given classifiers that match a name.
   */
  protected List<MIRFeature> getFeatures(String name, boolean quoted, Collection<MIRClassifier> classifiers)
  {
    List<MIRFeature> features = new ArrayList<MIRFeature>();
    for (MIRClassifier classifier : classifiers)
      features.addAll(MIRExpressionAnalyzerHelper.getItems(name, quoted, classifier.getFeatures(), getCollationMode()));
    return features;
  }

  /**
   * The first object of a collection that matches a name under the collation of the SQL.
   */
  protected <T extends MIRObject> T getItem(String name, boolean quoted, Collection<T> list)
  {
    return MIRExpressionAnalyzerHelper.getItem(name, quoted, list, getCollationMode());
  }

  /**
   * Marks an object found or created under a name that must match exactly from now on.
   */
  protected void setCollationLineageOption(MIRObject object, boolean quoted)
  {
    MIRExpressionAnalyzerHelper.setCollationLineageOption(object, quoted, getCollationMode());
  }

  /**
   * Deletes the feature maps that parsing left without a destination feature; the maps kept hold
   * their parsed expressions, which the lineage reads.
   */
  protected static void cleanupExpressions(MIRClassifierMap map)
  {
    for (MIRFeatureMap featureMap : new ArrayList<MIRFeatureMap>(map.getFeatureMaps()))
      if (featureMap.getDestinationFeature() == null)
        featureMap.delete();
  }
}
