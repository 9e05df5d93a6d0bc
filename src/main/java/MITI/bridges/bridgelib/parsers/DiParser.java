package MITI.bridges.bridgelib.parsers;

import MITI.expression.analyzer.LookupOptions;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStatementNode;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataSet;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 * Base of the parsers that build the lineage of a data integration model from SQL scripts: the
 * tables a script reads and writes are classifiers of the connection packages of the model's
 * store connections, and each statement that writes a table gets a classifier map in a SQL query
 * of the model.
 */
public abstract class DiParser extends ParserBase
{
  protected MIRDiModel model;

  /** The package of unqualified table names. */
  protected MIRConnectionPackage defaultPackage;

  public DiParser(MIRLogger logger, MIRDiModel model, MIRNamespaceElement namespaceElement, int parserType, int databaseType)
  {
    super(logger, namespaceElement, parserType, databaseType);
    this.model = model;
  }

  /**
   * Sets the model the parser fills and the package of unqualified table names.
   */
  public void init(MIRDiModel model, MIRConnectionPackage defaultPackage)
  {
    this.model = model;
    this.defaultPackage = defaultPackage;
  }

  /**
   * Finds what a name of the expression stands for, as described by its lookup options.
   */
  public abstract void getSrcElements(LookupOptions options, Collection<MIRClassifier> classifiers, Collection<MIRElement> elements);

  /**
   * The classifier a statement writes, from the name of its destination.
   */
  protected abstract MIRClassifier getDstClassifier(MIRElementNode node);

  /**
   * Makes the map write the classifier, within a new SQL query of the model named after it; a
   * classifier that nothing owns yet, such as a query table the statement writes, is the query's
   * output.
   */
  private void addOutput(MIRClassifierMap map, MIRClassifier classifier)
  {
    MIRSqlQuery query = new MIRSqlQuery();
    query.setName(classifier.getName());
    model.addTransformationUniqueName(query);
    if (classifier instanceof MIRTransformationDataSet && classifier.getParent() == null)
      query.addOutputTransformationDataSet((MIRTransformationDataSet) classifier);
    map.addDestinationClassifier(classifier);
    if (map.getDiModel() != null)
      map.getDiModel().removeClassifierMap(map);
    query.addClassifierMap(map);
  }

  @Override
  public void setDstClassifier(MIRElementNode node)
  {
    MIRClassifierMap map = getClassifierMap();
    if (map != null && map.getDestinationClassifier() == null)
    {
      MIRClassifier classifier = getDstClassifier(node);
      if (classifier != null)
        addOutput(map, classifier);
    }
  }

  @Override
  public MIRClassifierMap getOutput(MIRElementNode node, TreeSet<MIRClassifier> qualifiers, byte kind)
  {
    // An alias (kind 2) stands for the table named before it, whose name gave the statement its output.
    if (kind == 2)
      return null;
    MIRClassifier classifier = getDstClassifier(node);
    if (classifier == null)
      return null;
    MIRClassifierMap map = new MIRClassifierMap();
    addOutput(map, classifier);
    return map;
  }

  /**
   * The connection package of a table name: the schema part of the name within the store
   * connection of its catalog part (the one of the default package when there is none), or the
   * default package for an unqualified name. What is missing is created, and the store connection
   * is made a source of the model when the table is read, a destination when it is written.
   *
   * @param node the table name
   * @param source true when the table is read
   */
  protected MIRConnectionPackage getConnectionPackage(MIRElementNode node, boolean source)
  {
    List<MIRElementNamePart> path = node.getElementNamePartByPosition();
    int size = path.size();
    MIRConnectionPackage connectionPackage = defaultPackage;
    if (size > 1)
    {
      MIRStoreConnection connection = defaultPackage != null ? defaultPackage.getStoreConnection() : null;
      if (size > 2)
      {
        MIRElementNamePart catalog = path.get(size - 3);
        connection = getItem(catalog.getName(), catalog.getQuoted(), model.getStoreConnections());
        if (connection == null)
        {
          connection = new MIRStoreConnection();
          connection.setName(catalog.getName());
          model.addStoreConnection(connection);
        }
      }
      if (connection == null)
        return null;
      MIRElementNamePart schema = path.get(size - 2);
      connectionPackage = getItem(schema.getName(), schema.getQuoted(), connection.getConnectionPackages());
      if (connectionPackage == null)
      {
        connectionPackage = new MIRConnectionPackage();
        connectionPackage.setName(schema.getName());
        setCollationLineageOption(connectionPackage, schema.getQuoted());
        connection.addConnectionPackage(connectionPackage);
      }
    }
    MIRStoreConnection connection = connectionPackage != null ? connectionPackage.getStoreConnection() : null;
    if (connection != null)
    {
      if (source && connection.getSourceOfMappingModel() == null)
        model.addSourceStoreConnection(connection);
      else if (!source && connection.getDestinationOfMappingModel() == null)
        model.addDestinationStoreConnection(connection);
    }
    return connectionPackage;
  }

  /**
   * The type of the statement a node belongs to, 0 when it is in none.
   */
  protected int getStatementType(MIRElementNode node)
  {
    MIRObject parent = node;
    while (parent != null && !(parent instanceof MIRStatementNode))
      parent = parent.getParent();
    return parent != null ? ((MIRStatementNode) parent).getStatementType() : 0;
  }
}
