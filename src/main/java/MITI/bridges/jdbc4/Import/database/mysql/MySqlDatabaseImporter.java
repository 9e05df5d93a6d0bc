/*
 * Reads MySQL metadata from information_schema, SHOW VARIABLES and SHOW INDEX, and hands it to the
 * base importer through its add and register methods. Each load method builds one query, narrowed
 * by the schema condition and often the table condition, and binds the matching filter parameters
 * from options. It then maps each row to a model object, wraps any SQLException with
 * prepareLoadDbObjectsException, and closes its statement and result set in finally.
 * loadProperties sets the foreign key and unique check flags that the foreign key and candidate
 * key loaders read later, so it has to run before them for those flags to count.
 * getPrecisionStatement is the hook the 5.5 subclass overrides.
 */
package MITI.bridges.jdbc4.Import.database.mysql;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.sdk.MIRDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * MySQL database importer.
 */
public class MySqlDatabaseImporter extends DatabaseImporter {

  private static final long serialVersionUID = -8301656583491421902L;
  /**
   * Static, so shared by every instance. It starts with the system names, the protected constructor
   * refills it, and loadSchemas flags schemas it contains as system schemas.
   */
  private static List<String> mySqlSystemSchemes = new ArrayList<String>(Arrays.asList("information_schema", "mysql", "performance_schema", "sys"));
  private static String systemSchemesFilter = "";
  /**
   * Nothing in this class reassigns it, so getNameCanonicalForm returns names unchanged. If it
   * were false, "Orders" would become "ORDERS".
   */
  private boolean isCaseSensitive = true;

  /**
   * Construct importer for MySQL database.
   * 
   * @param options The {@link ImportOptions}
   * @param importer The {@link DatabaseEnvironmentImporter}
   * @throws MIRException If error occurs
   */
  protected MySqlDatabaseImporter(ImportOptions options, DatabaseEnvironmentImporter importer) throws MIRException {
    // The base constructor runs first, so the database type and the system schema list are set
    // only after it returns.
    super(options, importer);
    setDbType("MYSQL");
    mySqlSystemSchemes = new ArrayList<String>(Arrays.asList("information_schema", "mysql", "performance_schema", "sys"));

    for (String schemeName : mySqlSystemSchemes) {
      systemSchemesFilter += "'" + schemeName + "',";
    }
    systemSchemesFilter = systemSchemesFilter.substring(0, systemSchemesFilter.length() - 2);
  }

  /**
   * Construct importer for MySQL database.
   * 
   * @param options The {@link ImportOptions}
   * @throws MIRException If error occurs
   */
  public MySqlDatabaseImporter(ImportOptions options) throws MIRException {
    // This path calls only the base constructor: it neither sets the database type nor rebuilds
    // the system schema list or filter.
    super(options);
  }

  protected String getNameCanonicalForm(String name) {
    if (isCaseSensitive) {
      return name;
    }
    else {
      return name.toUpperCase();
    }
  }

  @Override
  protected boolean isSingleThreaded() {
    return false;
  }

  /**
   * Both flags start false and are set only by loadProperties. loadForeignKeyColumns and
   * loadCandidateKeyColumns copy them onto keys, so they default to enabled unless loadProperties
   * ran first.
   */
  boolean isForeignKeysDisabled = false;
  boolean isUniqueKeysDisabled = false;

  @Override
  protected void loadProperties(Connection cn) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    // SHOW VARIABLES returns one name/value row per server variable. The loop picks out the few it
    // needs and ignores the rest.
    String query = "SHOW VARIABLES;";

    try {
      st = createStatement(cn);
      rs = st.executeQuery(query);
      String serverVersion = "";
      String serverName = "";
      while (rs.next()) {
        String pName = rs.getString(1);
        String pVal = rs.getString(2);
        if (pName.equalsIgnoreCase("foreign_key_checks")) {
          // Any value other than ON, such as OFF, marks every foreign key of this server as
          // disabled.
          if (!pVal.equalsIgnoreCase("ON")) {
            isForeignKeysDisabled = true;
          }
        }
        else if (pName.equalsIgnoreCase("version")) {
          serverVersion = pVal;
        }
        else if (pName.equalsIgnoreCase("version_comment")) {
          serverName = pVal;
        }
        else if (pName.equalsIgnoreCase("unique_checks")) {
          if (pVal.equalsIgnoreCase("ON")) {
            // OK
          }
          else {
            isUniqueKeysDisabled = true;
          }
        }
        else if (pName.equalsIgnoreCase("hostname")) {
          // hostName is an inherited field. It keeps its prior value if the server reports no
          // hostname variable.
          hostName = pVal;
        }
        // This runs on every row, so the final value uses whatever version and version_comment
        // were seen by the end. For example, comment C and version V give "C - V ", with a
        // trailing space; if either variable is absent its part stays empty.
        dbName = serverName + " - " + serverVersion + " ";
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected void loadArguments(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    // getPrecisionStatement("") yields unprefixed column names because the query reads a single
    // table. "WHERE 1" is a true predicate that the schema condition is appended to.
    String query = "SELECT specific_schema, specific_name, parameter_name, parameter_mode, data_type, "
            + getPrecisionStatement("") + " as typeprecision, numeric_scale, ordinal_position" + " FROM information_schema.parameters" + " WHERE 1 " + buildSchemaCondition("specific_schema");

    try {
      // Only the schema filter parameters are bound, matching the single condition built into this
      // query.
      st = prepareStatement(cn, query, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        String schemaName = rs.getString(1);
        String specificName = rs.getString(2);
        String parameterName = rs.getString(3);

        String modeName = rs.getString(4);
        String dataType = rs.getString(5);
        // getInt returns 0 for SQL NULL, so types without a precision, such as strings, get size 0
        // and scale 0.
        int typeSize = rs.getInt(6);
        int typeScale = rs.getInt(7);
        // In information_schema.parameters a function's return value has ordinal_position 0 and
        // parameters start at 1. Adding one gives return value 1, first parameter 2, and so on.
        int orderIndex = rs.getInt(8) + 1;
        // A function's return row has a NULL parameter_name, so it is recorded under the fixed
        // name RETURNS.
        if (parameterName == null) {
          parameterName = "RETURNS";
        }
        Argument argument = new Argument(null, schemaName, null, specificName, parameterName, getNameCanonicalForm(parameterName));
        argument.setTypeName(dataType);
        argument.setTypeDisplayName(dataType);
        argument.setSize(typeSize);
        argument.setScale(typeScale);
        argument.setPosition(orderIndex);

        // A return row has a NULL parameter_mode and becomes UNKNOWN. A mode outside IN, OUT and
        // INOUT falls through the switch and leaves the kind as the constructor set it.
        if (modeName != null) {
          switch (modeName) {
          case "IN":
            argument.setKind(Argument.ArgumentType.IN);
            break;
          case "OUT":
            argument.setKind(Argument.ArgumentType.OUT);
            break;
          case "INOUT":
            argument.setKind(Argument.ArgumentType.IN_OUT);
            break;
          }
        }
        else {
          argument.setKind(Argument.ArgumentType.UNKNOWN);
        }

        addArgument(argument);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected void loadForeignKeyColumns(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    Statement statement_info = null;
    ResultSet rs = null;

    // f holds the referencing columns, the rows with position_in_unique_constraint set. c finds
    // the referenced column's own primary or unique key row, so c.constraint_name becomes the
    // primary end's name. r supplies the update and delete rules. A referenced column in more than
    // one such key yields one row per key.
    String query = "SELECT f.referenced_table_schema, f.referenced_table_name, c.constraint_name, f.referenced_column_name,"
            + "f.table_schema, f.table_name, f.constraint_name, f.column_name, f.ordinal_position, r.update_rule, r.delete_rule"
            + " FROM information_schema.key_column_usage f" + " INNER JOIN information_schema.key_column_usage c"
            + " ON (f.referenced_table_schema=c.table_schema AND f.referenced_table_name=c.table_name AND f.referenced_column_name=c.column_name AND c.position_in_unique_constraint IS NULL)"
            + " INNER JOIN information_schema.referential_constraints r"
            + " ON (f.constraint_schema=r.constraint_schema AND f.constraint_name=r.constraint_name)"
            + " WHERE f.position_in_unique_constraint IS NOT NULL" + buildSchemaCondition("f.table_schema") + buildTableCondition("f.table_name");

    try {
      // Schema parameters are bound before table parameters, the same order in which the two
      // conditions are appended to the query.
      statement_info = prepareStatement(cn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) statement_info).executeQuery();
      while (rs.next()) {
        String primarySchemaName = rs.getString(1);
        String primaryTableName = rs.getString(2);
        String primaryEnd = rs.getString(3);
        String primaryColumnName = rs.getString(4);

        String foreignSchemaName = rs.getString(5);
        String foreignTableName = rs.getString(6);
        String foreignEnd = rs.getString(7);
        String foreignColumnName = rs.getString(8);
        // ordinal_position is the column's place within the foreign key, starting at 1, and it is
        // stored on the foreign end only.
        short position = rs.getShort(9);
        String uRule = rs.getString(10);
        String dRule = rs.getString(11);

        KeyColumn primaryColumn = new KeyColumn(null, primarySchemaName, primaryTableName, primaryEnd, primaryColumnName);
        KeyColumn foreignColumn = new KeyColumn(null, foreignSchemaName, foreignTableName, foreignEnd, foreignColumnName);
        foreignColumn.setPosition(position);
        Association association = new Association(primaryColumn, foreignColumn);
        association.setUpdateRule(parseRule(uRule));
        association.setDeleteRule(parseRule(dRule));

        // в mysql enable FK не регистрируется
        if (association.getUpdateRule() == Association.RuleType.SET_NULL && association.getDeleteRule() == Association.RuleType.SET_NULL) {
          association.setDisabled(isForeignKeysDisabled);
        }
        addForeignKeyColumn(association);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(statement_info);
      close(st);
    }
  }

  /**
   * Maps referential_constraints rule text to RuleType. Any other text, for example RESTRICT or
   * SET DEFAULT, stays UNSPECIFIED.
   */
  private Association.RuleType parseRule(String rule) {
    Association.RuleType type = Association.RuleType.UNSPECIFIED;

    if (rule.equals("CASCADE")) {
      type = Association.RuleType.CASCADE;
    }
    else if (rule.equals("SET NULL")) {
      type = Association.RuleType.SET_NULL;
    }
    else if (rule.equals("NO ACTION")) {
      type = Association.RuleType.NONE;
    }
    return type;
  }

  @Override
  protected void loadSqlTexts(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    // Each view yields one SqlText holding its stored definition. The table filter applies to view
    // names here.
    String query = "SELECT v.table_schema, v.table_name, v.view_definition FROM information_schema.views v WHERE 1 "
            + buildSchemaCondition("v.table_schema") + buildTableCondition("v.table_name");

    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        String schemaName = rs.getString(1);
        String tableName = rs.getString(2);
        String text = rs.getString(3);
        SqlText view = new SqlText(null, schemaName, tableName);
        view.setObjectType(SqlText.ObjectType.VIEW);
        view.setSqlText(text);
        addSqlText(view);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected void loadClassifiers(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    // Only BASE TABLE and VIEW rows are selected, so every classifier gets one of the two types
    // below. System views and other table types are skipped.
    String query = "SELECT t.table_schema, t.table_name, t.table_type, t.table_comment FROM information_schema.tables t"
            + " WHERE t.table_type IN ('BASE TABLE', 'VIEW') " + buildSchemaCondition("t.table_schema") + buildTableCondition("t.table_name");

    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        String schemaName = rs.getString(1);
        String tableName = rs.getString(2);
        String tableType = rs.getString(3);
        String tableComment = rs.getString(4);
        Classifier classifier = new Classifier(null, schemaName, tableName, getNameCanonicalForm(tableName));

        if (tableType.equals("BASE TABLE")) {
          classifier.setType(Classifier.ClassifierType.TABLE);
        }
        else if (tableType.equals("VIEW")) {
          classifier.setType(Classifier.ClassifierType.VIEW);
        }

        // table_comment is stored as returned, so a table without a comment gets whatever the
        // server reports, often an empty string.
        classifier.setComment(tableComment);
        addClassifier(classifier);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected void loadFeatures(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    ResultSet rs = null;

    // In the base class the precision column is COALESCE(c.datetime_precision,
    // c.numeric_precision). For example, DATETIME(3) gives 3 and DECIMAL(10,2) gives 10 with scale
    // 2; a type with neither value reads as 0.
    String query = "SELECT c.table_schema, c.table_name, c.column_name, c.data_type, " + getPrecisionStatement("c.")
            + ", c.numeric_scale, c.is_nullable, c.ordinal_position, c.column_default, c.column_comment "
            + "  FROM information_schema.columns c "
            + "  WHERE 1 " + buildSchemaCondition("c.table_schema") + buildTableCondition("c.table_name");
    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        String schemaName = rs.getString(1);
        String tableName = rs.getString(2);
        String featureName = rs.getString(3);
        String featureType = rs.getString(4);
        int featureLength = rs.getInt(5);
        int featureScale = rs.getInt(6);
        // is_nullable is YES or NO, so any value other than YES means not nullable.
        boolean featureNullable = rs.getString(7).equals("YES");
        int position = rs.getInt(8);
        String defaultValue = rs.getString(9);
        String comment = rs.getString(10);
        Feature feature = new Feature(null, schemaName, tableName, featureName, getNameCanonicalForm(featureName));
        feature.setComment(comment);
        feature.setTypeName(featureType);
        feature.setTypeDisplayName(featureType);
        feature.setSize(featureLength);
        feature.setScale(featureScale);
        feature.setNullable(featureNullable);
        feature.setPosition(position);
        feature.setDefaultValue(defaultValue);
        addFeature(feature);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  /**
   * The argument is a prefix that includes its dot, such as "c.". Datetime precision is preferred,
   * and numeric precision is used when it is NULL.
   */
  protected String getPrecisionStatement(String tableName) {
    return String.format("COALESCE(%sdatetime_precision, %snumeric_precision)", tableName, tableName);
  }

  @Override
  protected void loadIndexMembers(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    ResultSet rs = null;

    // Index data is read one table at a time, so N base tables cost one listing query plus N SHOW
    // INDEX queries. Views are excluded because they have no indexes.
    String query = "SELECT t.table_schema, t.table_name FROM information_schema.tables t"
            + " WHERE t.table_type IN ('BASE TABLE') " + buildSchemaCondition("t.table_schema") + buildTableCondition("t.table_name");
    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        // This issues a further statement on the same connection while the table listing result
        // set is still open.
        createTableIndexes(cn, rs.getString(1), rs.getString(2));
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  private void createTableIndexes(Connection cn, String schemaName, String tableName) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    // identifiers are quoted so names with special characters are handled safely
    String query = String.format("SHOW INDEX FROM `%s`.`%s`", schemaName.replace("`", "``"), tableName.replace("`", "``"));

    try {
      st = createStatement(cn);
      rs = st.executeQuery(query);
      while (rs.next()) {
        // SHOW INDEX columns are read by position: 2 Non_unique, 3 Key_name, 4 Seq_in_index, 5
        // Column_name and 6 Collation. Each row is one column of one index.
        String indexName = rs.getString(3);
        boolean indexClustered = false;
        // Non_unique is 0 for unique indexes, including the primary key, so 0 maps to unique.
        boolean indexUnique = rs.getInt(2) == 0;
        short indexOrderIndex = rs.getShort(4);
        String indexColumn = rs.getString(5);
        String colElem = rs.getString(6);

        IndexMember indexMember = new IndexMember(null, schemaName, tableName, indexName, indexColumn);
        indexMember.setPosition(indexOrderIndex);
        indexMember.setUnique(indexUnique);
        indexMember.setClustered(indexClustered);

        // Collation A means ascending. D, or NULL for unsorted index types, both map to not
        // ascending.
        if (colElem != null && colElem.equals("A")) {
          indexMember.setAscending(true);
        }
        else {
          indexMember.setAscending(false);
        }
        addIndexMember(indexMember);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected String getDatatypeMappingCode() {
    return "MYSQL";
  }

  @Override
  protected void loadCatalogs(Connection cn) throws MIRException {
  }

  @Override
  protected void loadSchemas(Connection cn) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    // A schema is listed only if information_schema.tables has at least one row for it, so a
    // schema holding no tables or views is not loaded.
    String query = "SELECT DISTINCT table_schema FROM information_schema.tables "
            + "  WHERE 1 " + buildSchemaCondition("table_schema");
    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        String schemaName = rs.getString(1);
        Schema schema = new Schema(null, schemaName);
        // Matching against the static system list is exact and case-sensitive.
        if (mySqlSystemSchemes.contains(schemaName)) {
          schema.setSystem(true);
        }
        addSchema(schema);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected void loadCandidateKeyColumns(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    // Each row is one column of a primary or unique key. Only the schema condition is applied, so
    // keys of tables outside the table filter are read as well.
    String query = "SELECT f.constraint_schema, f.table_name, f.constraint_name, f.column_name, f.ordinal_position,c.constraint_type"
            + " FROM information_schema.table_constraints c INNER JOIN information_schema.key_column_usage f"
            + " ON (c.table_schema=f.table_schema AND c.table_name = f.table_name AND c.constraint_schema=f.constraint_schema AND c.constraint_name = f.constraint_name)"
            + " WHERE c.constraint_type in ('PRIMARY KEY', 'UNIQUE') " + buildSchemaCondition("f.table_schema");

    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        String schemaName = rs.getString(1);
        String tableName = rs.getString(2);
        String candidateKeyName = rs.getString(3);
        String columnName = rs.getString(4);
        short position = rs.getShort(5);
        String type = rs.getString(6);
        // Every candidate key on the server shares one disabled state, taken from the
        // unique_checks variable read in loadProperties.
        boolean isDisabled = isUniqueKeysDisabled;
        KeyColumn candidateKey = new KeyColumn(null, schemaName, tableName, candidateKeyName, columnName);
        candidateKey.setPosition(position);
        candidateKey.setPrimary(type.equals("PRIMARY KEY") ? true : false);
        // Primary keys are also flagged unique, so the primary flag alone tells the two kinds
        // apart.
        candidateKey.setUnique(true);
        candidateKey.setDisabled(isDisabled);
        addCandidateKeyColumn(candidateKey);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected void loadProcedures(Connection cn, Collection<Schema> schemas) throws MIRException {
    // Stored procedures and functions both come from this view, and routine_type passes through as
    // the procedure type text.
    String query = "SELECT routine_schema, routine_name, routine_type, routine_definition, routine_comment"
            + " FROM information_schema.routines" + " WHERE 1 " + buildSchemaCondition("routine_schema");
    Statement st = null;
    ResultSet rs = null;
    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        String schemaName = rs.getString(1);
        String procedureName = rs.getString(2);
        String procedureType = rs.getString(3);
        String procedureText = rs.getString(4);
        String procedureComment = rs.getString(5);

        Procedure procedure = null;

        procedure = new Procedure(null, schemaName, null, procedureName, procedureType);
        procedure.setComment(procedureComment);
        // Each routine is added twice: once as a Procedure with its comment, and once as a SqlText
        // of type PROCEDURE holding its body under the same schema and name.
        addProcedure(procedure);

        SqlText text = new SqlText(null, schemaName, procedureName);
        text.setObjectType(SqlText.ObjectType.PROCEDURE);
        text.setSqlText(procedureText);
        addSqlText(text);

      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected void loadSynonyms(Connection cn, Collection<Schema> schemas) throws MIRException {
  }

  @Override
  protected void loadTimeProperties(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    // The aggregate returns exactly one row. The earliest creation time and the latest update time
    // across all tables matching the schema filter become the database dates.
    String query = "SELECT MIN(create_time), MAX(update_time) FROM information_schema.tables" + " WHERE 1 " + buildSchemaCondition("table_schema");
    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        // getDate returns a java.sql.Date, so only the date part is kept.
        creationDate = new MIRDate(rs.getDate(1));
        modificationDate = new MIRDate(rs.getDate(2));
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected void loadTriggers(Connection cn, Collection<Schema> schemas) throws MIRException {
    Statement st = null;
    ResultSet rs = null;
    String query = "SELECT t.trigger_schema,t.trigger_name,t.action_timing,t.event_manipulation,t.event_object_schema,t.event_object_table,t.definer,t.action_statement"
            + " FROM information_schema.triggers t"
            + " WHERE 1=1 " + buildSchemaCondition("t.event_object_schema")
            + buildTableCondition("t.event_object_table");

    try {
      st = prepareStatement(cn, query, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) st).executeQuery();
      while (rs.next()) {
        String schemaName = rs.getString(1);
        String triggerName = rs.getString(2);

        String actionTiming = rs.getString(3);
        boolean before = actionTiming.startsWith("B");
        boolean afterStr = actionTiming.startsWith("A");
        // after is false and each copies it, so each is false. The time code below is therefore 0
        // for BEFORE and 1 for anything else, including AFTER.
        boolean after = false;
        boolean each = after;

        String eventManipulation = rs.getString(4);
        // MySQL names the event INSERT, UPDATE or DELETE, so the first letter is enough to tell
        // them apart.
        boolean update = eventManipulation.startsWith("U");
        boolean delete = eventManipulation.startsWith("D");
        boolean insert = eventManipulation.startsWith("I");

        String sourceSchemaName = rs.getString(5);
        String sourceTableOrViewName = rs.getString(6);

        String author = rs.getString(7);
        String triggerBody = rs.getString(8);
        // Every trigger is registered as enabled, and always against a table owner.
        boolean isDisabled = false;

        byte time = 1;
        if (each) {
          time = 2;
        }
        else if (before) {
          time = 0;
        }
        else if (afterStr) {
          time = 1;
        }

        Trigger.TriggerOwnerType type = Trigger.TriggerOwnerType.TABLE;
        boolean registered = false;
        // One registration per matching event, and registered keeps only the last call's result.
        // An UPDATE trigger, for example, is registered once as UPDATE, plus once as UNDEFINED if
        // that call returns false.
        if (insert) {
          registered = registerTrigger(type, schemaName, triggerName, author, sourceSchemaName, sourceTableOrViewName, time, Trigger.TriggerEventType.INSERT,
                  triggerBody,
                  isDisabled);
        }
        if (update) {
          registered = registerTrigger(type, schemaName, triggerName, author, sourceSchemaName, sourceTableOrViewName, time, Trigger.TriggerEventType.UPDATE,
                  triggerBody,
                  isDisabled);
        }
        if (delete) {
          registered = registerTrigger(type, schemaName, triggerName, author, sourceSchemaName, sourceTableOrViewName, time, Trigger.TriggerEventType.DELETE,
                  triggerBody,
                  isDisabled);
        }
        // This catches an event with no known first letter, as well as failed registrations, so
        // the trigger is still recorded.
        if (!registered) {
          registered = registerTrigger(type, schemaName, triggerName, author, sourceSchemaName, sourceTableOrViewName, time,
                  Trigger.TriggerEventType.UNDEFINED, triggerBody, isDisabled);
        }

      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(query, e);
    }
    finally {
      close(rs);
      close(st);
    }
  }

  @Override
  protected JdbcDriverInfo getJdbcDriverInfo() {
    // driverInfo is an inherited field, created on the first call and returned as-is afterwards.
    if (driverInfo == null) {
      driverInfo = new JdbcDriverInfo("MySQL-AB JDBC Driver", 5, 1, 4, 0);
    }
    return driverInfo;
  }

  @Override
  public String buildQueryTableName(String schemaName, String tableName) {
    // Wraps each part in backticks as given, for example sales and orders become `sales`.`orders`.
    return String.format("`%s`.`%s`", schemaName, tableName);
  }

  @Override
  public String buildQueryColumnName(String schemaName, String tableName, String columnName) {
    // Schema and table are ignored, so column x becomes `x`.
    return String.format("`%s`", columnName);
  }

  @Override
  protected int getCaseSensitive() {
    return 1;
  }
}
