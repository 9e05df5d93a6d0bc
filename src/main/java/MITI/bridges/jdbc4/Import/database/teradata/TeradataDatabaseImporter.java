/*
 * Reads the Teradata data dictionary through JDBC and passes what it finds to the DatabaseImporter
 * base class: schemas, tables, views, columns, procedures, arguments, keys, indexes, triggers, SQL
 * text and timestamps. Most load methods build a LOCKING ROW FOR ACCESS query, append the
 * option-driven schema and table filters and a NOT IN list of system databases, bind the filter
 * parameters in the order their placeholders appear, and hand each row to an add or register
 * method. Static tables of system databases, type codes and kind letters are shared by every
 * method and decide both the SQL text and how rows are classified. loadClassifiers and
 * loadFeatures also produce procedures and arguments, so the dedicated procedure and argument
 * loaders stay empty.
 */
package MITI.bridges.jdbc4.Import.database.teradata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.FilterValidator;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Constraint;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TeradataDatabaseImporter
  extends DatabaseImporter
{
  private static final long serialVersionUID = 3890959499264462305L;
  
  /**
   * Hands the static metadataTables list to the base class; the list names the dictionary views
   * and tables these queries read.
   */
  protected void setMetadataTables()
  {
    setMetadataTables(metadataTables);
  }
  
  public TeradataDatabaseImporter(ImportOptions options)
    throws MIRException
  {
    super(options);
    // systemSchemes is a static field rebuilt from SYSTEM_SCHEMAS on every construction, and every
    // buildSystemObjectsCondition call below embeds it, so it must be set before any load method
    // runs.
    systemSchemes = getCommaSeparatedList(SYSTEM_SCHEMAS);
    setDbType("TERADATA");
  }
  
  protected String buildSchemaCondition(String tableSchema)
  {
    // Passes Upper(column) as the expression the options filter is built on, e.g. DatabaseName
    // becomes Upper(DatabaseName); its placeholder values come from getSchemasFilterParameters,
    // which each caller binds in matching order. The surrounding spaces keep the predicate from
    // fusing with SQL on either side, as in loadTimeProperties where UNION follows directly.
    return " " + this.options.getSchemasFilter(new StringBuilder().append("Upper(").append(tableSchema).append(")").toString()) + " ";
  }
  
  protected String buildTableCondition(String tableName)
  {
    // Same as buildSchemaCondition but for the object-name filter, whose values come from
    // getTableFilterParameters.
    return " " + this.options.getTableFilter(new StringBuilder().append("Upper(").append(tableName).append(")").toString()) + " ";
  }
  
  protected void loadProperties(Connection jdbcConnection)
    throws MIRException
  {
    Statement stmt = null;
    ResultSet rs = null;
    // Asks for the session's current database (DATABASE) and its comment; if no row comes back,
    // dbName and dbDescription keep their previous values, while host and domain are always
    // cleared to empty strings first.
    String sql = "LOCKING ROW FOR ACCESS SELECT DATABASE, CommentString FROM dbc.DatabasesV WHERE DatabaseName=DATABASE";
    try
    {
      this.domainName = (this.hostName = "");
      stmt = jdbcConnection.createStatement();
      rs = stmt.executeQuery(sql);
      if (rs.next())
      {
        this.dbName = rs.getString(1);
        this.dbDescription = rs.getString(2);
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  public Set<String> validateSchemaOption(DatabaseImporter importerForValidation, boolean isSystem)
    throws MIRException
  {
    // Builds a FilterValidator over the schemas text from this importer's options and validates it
    // against this importer with the system flag set to true.
    return new FilterValidator(this.options.getSchemasText(), false).validateSchema(this, true);
  }
  
  /**
   * Loads nothing; every Schema built in loadSchemas has a null catalog.
   */
  protected void loadCatalogs(Connection jdbcConnection)
    throws MIRException
  {}
  
  protected void loadSchemas(Connection jdbcConnection)
    throws MIRException
  {
    ResultSet rs = null;
    Statement stmt = null;
    
    // The subquery keeps only databases that own at least one object in DBC.TVM, so empty
    // databases are not imported; TRIM drops surrounding blanks so the IN and NOT IN comparisons
    // match.
    String sql = "LOCKING ROW FOR ACCESS SELECT TRIM(DatabaseName), CommentString FROM dbc.DatabasesV WHERE TRIM(DatabaseName) IN (SELECT DISTINCT d.DatabaseName FROM DBC.TVM m INNER JOIN dbc.dbase d ON(m.DatabaseId=d.DatabaseId)) " + 
    
      buildSchemaCondition("DatabaseName") + 
      buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    try
    {
      // The schema filter is the only placeholder group in this query, so only its parameters are
      // bound.
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String dbName = rs.getString(1).trim();
        String dbDescription = rs.getString(2);
        
        Schema dbSchema = new Schema(null, dbName);
        dbSchema.setComment(dbDescription);
        // SYSTEM_SCHEMAS compares without case, so a name such as dbc is flagged system just like
        // DBC.
        if (SYSTEM_SCHEMAS.contains(dbName)) {
          dbSchema.setSystem(true);
        }
        addSchema(dbSchema);
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  /**
   * Renders a byte array as lowercase hex with two digits per byte, e.g. {0x0A, 0xFF} gives 0aff.
   * Only bytes 0x00 to 0x0F have a one-character hex string and so get a leading zero; negative
   * bytes print eight characters from the signed value but are then written from the masked value,
   * which always has two digits. Null input yields null.
   */
  private static String toHexadecimal(byte[] nativeId)
  {
    if (nativeId == null) {
      return null;
    }
    String formattedId = "";
    for (byte curByte : nativeId)
    {
      int iByte = curByte & 0xFF;
      if (Integer.toHexString(curByte).length() == 1) {
        formattedId = formattedId + "0";
      }
      formattedId = formattedId + Integer.toHexString(iByte);
    }
    return formattedId;
  }
  
  protected void loadClassifiers(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    // Table-level constraints are loaded as part of this step; loadClassifiers is the only caller
    // of loadTableLevelConstraints.
    loadTableLevelConstraints(jdbcConnection, schemas);
    Statement stmt = null;
    ResultSet rs = null;
    
    // tablesTypes is spliced in directly, so this arm returns only kinds T, O and V; the schema
    // filter comes before the table filter, which is the order their parameters are bound below.
    String sql = "LOCKING ROW FOR ACCESS SELECT d.DatabaseName, m.TVMName, m.TableKind, m.CommentString , m.TVMId  FROM DBC.TVM m INNER JOIN dbc.dbase d  ON(m.DatabaseId=d.DatabaseId)  WHERE m.TableKind IN(" + tablesTypes + ") " + 
      
      buildSchemaCondition("d.DatabaseName") + buildTableCondition("m.TVMName") + 
      
      buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    if (this.options.isImportStoredProcedures())
    {
      // With stored procedure import on, a second arm adds procedure and function kinds filtered
      // by schema only, and loadClassifierTargets gains the Procedure bit.
      sql = sql + " UNION SELECT d.DatabaseName, m.TVMName, m.TableKind, m.CommentString , m.TVMId FROM DBC.TVM m INNER JOIN dbc.dbase d ON(m.DatabaseId=d.DatabaseId) WHERE m.TableKind IN (" + getCommaSeparatedList(procedureTypes) + "," + getCommaSeparatedList(functionTypes) + ") " + 
      
        buildSchemaCondition("d.DatabaseName") + 
        buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
      this.loadClassifierTargets |= DatabaseImporter.DatabaseObjectType.Procedure.getInt();
    }
    try
    {
      // Parameter lists line up with placeholders in textual order: schema filter, table filter,
      // then the union's schema filter; an empty list is passed when the union arm is absent so
      // that third group binds nothing.
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters(),
          this.options.isImportStoredProcedures() ? options.getSchemasFilterParameters() : new ArrayList<String>());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String schemaName = makeUpper(rs.getString(1));
        String tableName = makeUpper(rs.getString(2));
        
        String typeKind = rs.getString(3);
        String tableComment = rs.getString(4);
        
        // The TVMId bytes become the hex native id of the table, view or routine.
        String nativeId = toHexadecimal(rs.getBytes(5));
        
        // Only the first letter of TableKind selects the object: T or O gives a table, V a view, E
        // or P a procedure, and the functionTypes letters give functions, except M, which
        // functionTypes also holds and which becomes a macro. A kind matching none of these adds
        // nothing.
        String firstChar = typeKind.substring(0, 1);
        if ((firstChar.startsWith("T")) || (firstChar.startsWith("O")))
        {
          Classifier table = new Classifier(null, schemaName, tableName);
          table.setType(Classifier.ClassifierType.TABLE);
          table.setNativeId(nativeId);
          table.setComment(tableComment);
          addClassifier(table);
        }
        else if (firstChar.startsWith("V"))
        {
          Classifier view = new Classifier(null, schemaName, tableName);
          view.setType(Classifier.ClassifierType.VIEW);
          view.setNativeId(nativeId);
          view.setComment(tableComment);
          addClassifier(view);
        }
        else if (procedureTypes.contains(firstChar))
        {
          // Procedures, functions and macros are added here with a null catalog, which is why
          // loadProcedures has no body.
          Procedure proc = new Procedure(null, schemaName, null, tableName, "PROCEDURE");
          proc.setComment(tableComment);
          proc.setNativeId(nativeId);
          addProcedure(proc);
        }
        else if ((functionTypes.contains(firstChar)) && (!firstChar.toUpperCase().startsWith("M")))
        {
          Procedure proc = new Procedure(null, schemaName, null, tableName, "FUNCTION");
          proc.setNativeId(nativeId);
          proc.setComment(tableComment);
          addProcedure(proc);
        }
        else if ((functionTypes.contains(firstChar)) && (firstChar.toUpperCase().startsWith("M")))
        {
          Procedure proc = new Procedure(null, schemaName, null, tableName, "MACRO");
          proc.setNativeId(nativeId);
          proc.setComment(tableComment);
          addProcedure(proc);
        }
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  // Names are kept exactly as stored in the dictionary
  String makeUpper(String col)
  {
    return col;
  }
  
  private void loadTableLevelConstraints(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    // Reads Table_LevelConstraintsV filtered by schema and system databases only; each row becomes
    // a Constraint keyed by schema, table and constraint name and carrying its text.
    String sql = "LOCKING ROW FOR ACCESS SELECT DatabaseName, TableName, ConstraintName, ConstraintText  FROM dbc.Table_LevelConstraintsV WHERE 1=1 " + 
      
      buildSchemaCondition("DatabaseName") + 
      buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    try
    {
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String schemaName = makeUpper(rs.getString(1));
        String tableName = makeUpper(rs.getString(2));
        String constraintName = rs.getString(3);
        String constraintText = rs.getString(4);
        
        addConstraint(new Constraint(schemaName, tableName, constraintName, constraintText));
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  protected void loadFeatures(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    // Columns come from TVFields joined to their owning object and database. The UDTInfo and
    // second TVM joins supply the CREATE TYPE text of a user-defined type as column 16, and the
    // IdCol join supplies identity settings as columns 17 to 20; IdColType comes from TVFields
    // itself, so only the identity column is flagged even though IdCol rows join to every column
    // of the table.
    String sql = "LOCKING ROW FOR ACCESS SELECT d.DatabaseName, t.TVMName, f.FieldName, TRIM(f.FieldType), f.TotalDigits, f.ImpliedPoint, TRIM(f.Nullable), f.DefaultValue, t.TableKind, f.FieldId, f.FieldTitle, f.SPParameterType, f.CommentString, f.MaxLength, f.UDTName, tvm.RequestText, idc.StartValue,  idc.MaxValue, idc.Increment, f.IdColType   , f.TableId, f.CharType  FROM DBC.TVM t " + 
      "\tINNER JOIN DBC.TVFields f ON(t.TVMId=f.TableId) " + 
      "\tINNER JOIN dbc.dbase d ON(t.DatabaseId=d.DatabaseId) " + 
      "\tLEFT JOIN DBC.UDTInfo udt ON (f.UDTName = udt.TypeName) " + 
      "\tLEFT JOIN DBC.TVM tvm ON (udt.TypeId = tvm.TVMId)   " + 
      " LEFT JOIN DBC.IdCol idc ON (idc.DatabaseId = d.DatabaseId AND idc.TableId = f.TableId) WHERE t.TableKind IN(" + tablesTypes + ") " + 
      
      buildSchemaCondition("d.DatabaseName") + buildTableCondition("t.TVMName") + 
      
      buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    // The routine arm has the same 22 columns but no UDTInfo join, so its column 16 is the
    // routine's own RequestText rather than a type definition.
    if (this.options.isImportStoredProcedures()) {
      // collect proc/macro/func arguments
      sql = sql + 
        " UNION SELECT d.DatabaseName, t.TVMName, f.FieldName, TRIM(f.FieldType), f.TotalDigits, f.ImpliedPoint, TRIM(f.Nullable), f.DefaultValue, t.TableKind, f.FieldId, f.FieldTitle, f.SPParameterType, f.CommentString, f.MaxLength, f.UDTName, t.RequestText, idc.StartValue,  idc.MaxValue, idc.Increment, f.IdColType   , f.TableId, f.CharType  FROM DBC.TVM t " + 
        "\tINNER JOIN DBC.TVFields f ON(t.TVMId=f.TableId) " + 
        "\tINNER JOIN dbc.dbase d ON(t.DatabaseId=d.DatabaseId)   " + 
        " LEFT JOIN DBC.IdCol idc ON (idc.DatabaseId = d.DatabaseId AND idc.TableId = f.TableId) WHERE t.TableKind IN(" + getCommaSeparatedList(procedureTypes) + "," + getCommaSeparatedList(functionTypes) + ") " + 
        
        buildSchemaCondition("d.DatabaseName") + 
        buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    }
    // Sorting by schema, object name and FieldId keeps each object's rows together and in field
    // order, which the position counter below depends on.
    String order_by = " ORDER BY 1,2,10";
    
    sql = sql + order_by;
    try
    {
      // Same binding order as loadClassifiers: schema filter, table filter, then the routine arm's
      // schema filter or an empty list when that arm is absent.
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters(),
          this.options.isImportStoredProcedures() ? options.getSchemasFilterParameters() : new ArrayList<String>());
      rs = ((PreparedStatement) stmt).executeQuery();
      int pos = 0;
      String prevTname = "";
      String prevSname = "";
      while (rs.next())
      {
        String startValue = rs.getString(17);
        String maxValue = rs.getString(18);
        String increment = rs.getString(19);
        String idTypeStr = rs.getString(20);
        boolean isIdentity = idTypeStr != null;
        
        String schemaName = makeUpper(rs.getString(1));
        String tableName = makeUpper(rs.getString(2));
        String columnName = makeUpper(rs.getString(3));
        String fieldType = rs.getString(4);
        int scale = rs.getInt(5);
        int impliedPoint = rs.getInt(6);
        boolean nullable = "Y".equals(rs.getString(7));
        String defaultValue = rs.getString(8);
        String tableKind = rs.getString(9);
        // pos restarts whenever schema or object name changes (compared without case) and so
        // counts 1, 2, 3 within each object; e.g. rows S.A, S.A, S.B get positions 1, 2, 1.
        if ((!tableName.equalsIgnoreCase(prevTname)) || (!schemaName.equalsIgnoreCase(prevSname)))
        {
          pos = 0;
          prevTname = tableName;
          prevSname = schemaName;
        }
        pos++;
        int fieldId = rs.getInt(10);
        // The column title (FieldTitle) is used as the comment when present, otherwise
        // CommentString.
        String tableComment = rs.getString(11) != null ? rs.getString(11) : rs.getString(13) != null ? rs.getString(13) : null;
        String procFieldType = rs.getString(12) != null ? rs.getString(12).trim() : null;
        int maxLen = rs.getInt(14);
        String udtName = rs.getString(15);
        String requestText = rs.getString(16);
        // Column 21 is TableId, so this is the owning object's id in hex; the column's FieldId is
        // appended to it below.
        String nativeId = toHexadecimal(rs.getBytes(21));
        int charType = rs.getInt(22);
        
        // Size is TotalDigits when non-zero, else MaxLength; e.g. a row with TotalDigits 10 and
        // ImpliedPoint 2 gets size 10 and scale 2, while one with TotalDigits 0 and MaxLength 40
        // gets size 40.
        int msize = scale != 0 ? scale : 
          maxLen;
        
        int mscale = 0;
        
        int len = msize;
        // character type 2 stores two bytes per character
        if ((fieldType != null) && ((fieldType.equals("CV")) || (fieldType.equals("CF")) || (fieldType.equals("CO"))) && (charType == 2)) {
          // E.g. a CV column with CharType 2 and MaxLength 40 ends with size 20; len is kept in
          // step with msize.
          msize = len /= 2;
        }
        if (fieldType != null)
        {
          // Code UT takes its name from the UDT when it is one of userPredefinedTypes, otherwise
          // from the AS part of its CREATE TYPE text; if neither applies the raw code UT stays as
          // the type name. Other codes map through FIELD_TYPES, and unmapped or null codes become
          // undefined.
          if (fieldType.equals("UT"))
          {
            if (userPredefinedTypes.contains(udtName)) {
              fieldType = udtName;
            } else if (requestText != null) {
              fieldType = parseUDType(requestText)[1];
            }
          }
          else
          {
            fieldType = (String)FIELD_TYPES.get(fieldType);
            if (fieldType == null) {
              fieldType = "undefined";
            }
          }
        }
        else {
          fieldType = "undefined";
        }
        // Rows whose kind starts with T, V or O become table or view columns, rows of procedure or
        // function kinds become arguments, and any other kind is skipped.
        if ((tableKind.startsWith("T")) || (tableKind.startsWith("V")) || (tableKind.startsWith("O")))
        {
          Feature feature = new Feature(null, schemaName, tableName, columnName, getNameCanonicalForm(columnName));
          feature.setComment(tableComment);
          feature.setTypeName(fieldType);
          // Columns of a user-defined type display the UDT name and are flagged user-defined,
          // while the type name stays the resolved one.
          if (udtName == null) {
            feature.setTypeDisplayName(fieldType);
          } else {
            feature.setTypeDisplayName(udtName);
            feature.setUserDefinedType(true);
          }
          feature.setSize(msize);
          feature.setScale(impliedPoint);
          feature.setNullable(nullable);
          feature.setPosition(pos);
          feature.setDefaultValue(defaultValue);
          if (nativeId != null) {
            // E.g. table id 0000ab12 and FieldId 1025 give native id 0000ab12.1025; when TableId
            // is null the feature gets no native id.
            feature.setNativeId(nativeId + "." + fieldId);
          }
          if (isIdentity) {
            updateFeatureAsIdentity(feature, startValue, increment, maxValue);
          }
          addFeature(feature);
          
          // View columns whose type stayed undefined get one extra per-column lookup when type
          // import is on; that lookup edits the feature already added.
          if ((fieldType.equalsIgnoreCase("undefined")) && (tableKind.startsWith("V")) && (this.options.isImportTypes()))
          {
            loadTeradataViewClolumnDataType(jdbcConnection, schemaName, tableName, columnName, feature);
          }
        }
        else if ((procedureTypes.contains(tableKind.substring(0, 1))) || (functionTypes.contains(tableKind.substring(0, 1))))
        {
          Argument arg = new Argument(null, schemaName, null, tableName, columnName, getNameCanonicalForm(columnName));
          arg.setTypeName(fieldType);
          arg.setTypeDisplayName(fieldType);
          arg.setSize(msize);
          arg.setScale(impliedPoint);
          arg.setDefaultValue(defaultValue);
          arg.setPosition(pos);
          if (isIdentity) {
            updateFeatureAsIdentity(arg, startValue, increment, maxValue);
          }
          // SPParameterType I, O and C map to IN, OUT and RESULT; B is IN_OUT only for procedures
          // (kind starting with P) and UNKNOWN elsewhere; any other value, including null, is
          // UNKNOWN.
          if ("I".equals(procFieldType)) {
            arg.setKind(Argument.ArgumentType.IN);
          } else if ("O".equals(procFieldType)) {
            arg.setKind(Argument.ArgumentType.OUT);
          } else if ("B".equals(procFieldType)) {
            if (tableKind.startsWith("P")) {
              arg.setKind(Argument.ArgumentType.IN_OUT);
            } else {
              arg.setKind(Argument.ArgumentType.UNKNOWN);
            }
          } else if ("C".equals(procFieldType)) {
            arg.setKind(Argument.ArgumentType.RESULT);
          } else {
            arg.setKind(Argument.ArgumentType.UNKNOWN);
          }
          // Macro parameters are always IN, overriding whatever SPParameterType gave.
          if (tableKind.startsWith("M")) {
            arg.setKind(Argument.ArgumentType.IN);
          }
          arg.setComment(tableComment);
          addArgument(arg);
        }
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  /**
   * Strips line breaks, a leading CREATE TYPE and everything from the first " FINAL" on, then
   * splits on " AS "; e.g. CREATE TYPE Db.Money AS DECIMAL(10,2) FINAL gives [Db.Money,
   * DECIMAL(10,2)]. Any other number of parts is logged and returns the first part with an empty
   * base type, so the [1] index in loadFeatures never goes out of range.
   */
  private String[] parseUDType(String str)
  {
    str = str.replaceAll("\r", "").replaceAll("\n", "").replaceFirst("^CREATE TYPE ", "").replaceFirst(" FINAL.*", "");
    String[] arr = str.split(" AS ");
    if (arr.length != 2)
    {
      BLIB.DBG_DEBUG.log(new StringBuilder().append("Type was not parsed: ").append(str).toString());
      return new String[] { arr[0], "" };
    }
    return arr;
  }
  
  /**
   * Maps codes the same way loadFeatures does, except UT, which becomes undefined because no UDT
   * name is at hand here; the mapped names begin with a space, which the HELP COLUMN caller trims.
   */
  private String getTypeName(String fieldType)
  {
    String typeName;
    
    if (fieldType != null)
    {
      if (fieldType.equals("UT")) {
        typeName = "undefined";
      } else {
        typeName = (String)FIELD_TYPES.get(fieldType);
        if (typeName == null) {
          typeName = "undefined";
        }
      }
    }
    else {
      typeName = "undefined";
    }
    return typeName;
  }
  
  /**
   * Resolves a view column's type in two tries and updates feature in place: first SELECT
   * type(schema.table.column), then HELP COLUMN on the same name if the first gives nothing
   * usable. SQL errors from either try are logged and swallowed, so a failed lookup leaves the
   * feature as loadFeatures built it. Returns the name found, or undefined; if any name part is
   * null it returns undefined without querying.
   */
  private String loadTeradataViewClolumnDataType(Connection jdbcConnection, String schemaName, String tableName, String columnName, Feature feature)
    throws SQLException
  {
    String typeName = "undefined";
    if ((schemaName == null) || (tableName == null) || (columnName == null)) {
      return typeName;
    }
    schemaName = makeUpper(schemaName.trim());
    tableName = makeUpper(tableName.trim());
    columnName = makeUpper(columnName.trim());
    
    Statement stmt = null;
    ResultSet rs = null;
    
    String quoteObjName = schemaName + "." + tableName + "." + columnName;
    
    String sql = "LOCKING ROW FOR ACCESS SELECT type(" + quoteObjName + ")";
    try
    {
      stmt = jdbcConnection.createStatement();
      rs = stmt.executeQuery(sql);
      if (rs.next())
      {
        typeName = rs.getString(1);
        if (typeName != null)
        {
          BLIB.DBG_DEBUG.log(new StringBuilder().append("LOCKING ROW FOR ACCESS SELECT TYPE statement loaded type '").append(typeName).append("' for ").append(schemaName).append(".").append(tableName).append(".").append(columnName).toString());
          
          // INTERVAL types keep their full text, while other types are cut at the first
          // parenthesis, e.g. DECIMAL(10,2) becomes DECIMAL; cutting INTERVAL DAY(2) TO SECOND(6)
          // the same way would leave only INTERVAL DAY.
          if (typeName.startsWith("INTERVAL"))
          {
            feature.setTypeName(typeName);
            feature.setTypeDisplayName(typeName);
          }
          else
          {
            int parIndex = typeName.indexOf("(");
            if (parIndex == -1)
            {
              feature.setTypeName(typeName);
              feature.setTypeDisplayName(typeName);
            }
            else
            {
              String typeCorrected = typeName.substring(0, parIndex);
              feature.setTypeName(typeCorrected);
              feature.setTypeDisplayName(typeCorrected);
            }
          }
        }
      }
    }
    catch (SQLException e)
    {
      BLIB.DBG_DEBUG.log(new StringBuilder().append("SELECT TYPE statement failed to load view column datatype info. Error: '").append(e.getMessage()).append("'").toString());
    }
    finally
    {
      close(rs);
      close(stmt);
    }
    // HELP COLUMN runs only when the first try produced null or undefined, including when that try
    // threw.
    if ((typeName != null) && (!typeName.equalsIgnoreCase("undefined"))) {
      return typeName;
    }
    // Column 2 of the HELP COLUMN row is read as the type code and mapped through getTypeName;
    // precision wins over max length for the size, as in loadFeatures, and column 7 gives the
    // scale. This path also overwrites nullable, size and scale, not just the type.
    sql = "HELP COLUMN " + quoteObjName;
    stmt = null;
    rs = null;
    try
    {
      stmt = jdbcConnection.createStatement();
      rs = stmt.executeQuery(sql);
      if (rs.next())
      {
        typeName = rs.getString(2).trim();
        boolean nullable = "Y".equals(rs.getString(3));
        int maxLen = rs.getInt(5);
        int precision = rs.getInt(6);
        int scale = rs.getInt(7);
        
        int msize = precision != 0 ? precision : 
          maxLen;
        
        int mscale = 0;
        if (typeName != null)
        {
          typeName = getTypeName(typeName).trim();
          BLIB.DBG_DEBUG.log(new StringBuilder().append("HELP COLUMN statement loaded type '").append(typeName).append("' for ").append(schemaName).append(".").append(tableName).append(".").append(columnName).toString());
          
          feature.setTypeName(typeName);
          feature.setTypeDisplayName(typeName);
          feature.setSize(msize);
          feature.setScale(scale);
          feature.setNullable(nullable);
        }
      }
    }
    catch (SQLException e)
    {
      BLIB.DBG_DEBUG.log(new StringBuilder().append("HELP COLUMN statement failed to load view column datatype info. Error: '").append(e.getMessage()).append("'").toString());
    }
    finally
    {
      close(rs);
      close(stmt);
    }
    if ((typeName == null) || (typeName.equalsIgnoreCase("undefined"))) {
      BLIB.DBG_DEBUG.log(new StringBuilder().append("Can't load view column '").append(quoteObjName).append("' data type").toString());
    }
    return typeName;
  }
  
  protected void loadCandidateKeyColumns(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    // Collects columns of unique indexes of types P, K, Q and U; DISTINCT drops any repeated rows
    // from the three-way join.
    String sql = "LOCKING ROW FOR ACCESS SELECT DISTINCT d.DatabaseName, i.TableName, i.IndexName, i.IndexNumber, i.ColumnName, i.ColumnPosition, i.IndexType \tFROM DBC.Dbase d \t\tINNER JOIN DBC.TVM t ON (d.DatabaseId=t.DatabaseId) \t\tINNER JOIN DBC.IndicesV i ON (i.DatabaseName=d.DatabaseName AND i.TableName=t.TVMName) \tWHERE UniqueFlag = 'Y' \t\tAND IndexType IN ('P','K','Q','U') " + 
      

      buildSchemaCondition("d.DatabaseName") + buildTableCondition("i.TableName") + 
      
      buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    try
    {
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String schemaName = makeUpper(rs.getString(1));
        String tableName = makeUpper(rs.getString(2));
        String indexNameOrig = rs.getString(3);
        int indexNumber = rs.getInt(4);
        String columnName = rs.getString(5);
        short position = rs.getShort(6);
        String indexType = rs.getString(7);
        // Unnamed indexes are named table_indexNumber, e.g. ORDERS_1. Only type K is marked
        // primary, and every row here is marked unique.
        if ((indexNameOrig == null) || (indexNameOrig.isEmpty())) {
          indexNameOrig = tableName.trim() + "_" + String.valueOf(indexNumber);
        }
        KeyColumn keyColumn = new KeyColumn(null, schemaName, tableName, indexNameOrig, columnName);
        keyColumn.setPosition(position);
        if (indexType.startsWith("K")) {
          keyColumn.setPrimary(true);
        }
        keyColumn.setUnique(true);
        addCandidateKeyColumn(keyColumn);
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  protected void loadForeignKeyColumns(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    // Joins each referential child row to the parent table's unique-index columns to get the
    // parent index name and column position. The schema filter applies to the child database
    // (f.ChildDB) while the table filter applies to the parent table name.
    String sql = "LOCKING ROW FOR ACCESS SELECT d.DatabaseName, i.TableName, i.IndexName, i.IndexNumber, i.ColumnName, f.ChildDB, f.ChildTable, f.IndexName, f.IndexID, f.ChildKeyColumn, i.ColumnPosition \tFROM dbc.ALL_RI_ChildrenV f \t\tINNER JOIN DBC.DatabasesV d ON (f.ParentDB=d.DatabaseName) \t\tINNER JOIN DBC.IndicesV i ON (i.DatabaseName=d.DatabaseName AND f.ParentTable=i.TableName AND f.ParentKeyColumn=i.ColumnName) \tWHERE 1=1 \t\tAND i.IndexType IN ('P','K','Q','U') " + 
      

      buildSchemaCondition("f.ChildDB") + buildTableCondition("i.TableName") + 
      
      buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    try
    {
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String parentSchema = makeUpper(rs.getString(1));
        String parentTable = makeUpper(rs.getString(2));
        String parentIdxName = rs.getString(3);
        int parentIdxNr = rs.getInt(4);
        String parentColumn = makeUpper(rs.getString(5));
        String childSchema = makeUpper(rs.getString(6));
        String childTable = makeUpper(rs.getString(7));
        String childIdxName = rs.getString(8);
        short childIdxNr = rs.getShort(9);
        String childColumn = makeUpper(rs.getString(10));
        short position = rs.getShort(11);
        // Missing index names on either side become table_number, the child side using IndexID;
        // the parent column's ColumnPosition is set on the child key column.
        if ((parentIdxName == null) || (parentIdxName.isEmpty())) {
          parentIdxName = parentTable.trim() + "_" + String.valueOf(parentIdxNr);
        }
        if ((childIdxName == null) || (childIdxName.isEmpty())) {
          childIdxName = childTable.trim() + "_" + String.valueOf(childIdxNr);
        }
        KeyColumn parentCol = new KeyColumn(null, parentSchema, parentTable, parentIdxName, parentColumn);
        KeyColumn childCol = new KeyColumn(null, childSchema, childTable, childIdxName, childColumn);
        childCol.setPosition(position);
        addForeignKeyColumn(new Association(parentCol, childCol));
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  protected void loadIndexMembers(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    // Reads every index column in the filtered schemas and tables; unique comes from UniqueFlag
    // starting with Y, and only type Q sets clustered.
    String sql = "LOCKING ROW FOR ACCESS SELECT DatabaseName, TableName, ColumnName, ColumnPosition, IndexName, UniqueFlag, IndexType, IndexNumber, IndexMode \tFROM dbc.indicesV \tWHERE 1=1 " + 
      

      buildSchemaCondition("DatabaseName") + buildTableCondition("TableName") + 
      
      buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    try
    {
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters(), options.getTableFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String schemaName = makeUpper(rs.getString(1));
        String tableName = makeUpper(rs.getString(2));
        String columnName = makeUpper(rs.getString(3));
        short position = rs.getShort(4);
        String indexNameOrig = rs.getString(5);
        boolean unique = rs.getString(6).startsWith("Y");
        String indexType = rs.getString(7);
        short indexNumber = rs.getShort(8);
        if ((indexNameOrig == null) || (indexNameOrig.isEmpty())) {
          indexNameOrig = tableName.trim() + "_" + indexNumber;
        }
        boolean isClustered = indexType.startsWith("Q");
        IndexMember indexMember = new IndexMember(null, schemaName, tableName, indexNameOrig, columnName);
        indexMember.setPosition(position);
        indexMember.setUnique(unique);
        indexMember.setClustered(isClustered);
        addIndexMember(indexMember);
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  /**
   * Procedures are added in loadClassifiers, so nothing is loaded here.
   */
  protected void loadProcedures(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {}
  
  /**
   * Arguments are added in loadFeatures, so nothing is loaded here.
   */
  protected void loadArguments(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {}
  
  /**
   * No synonyms are loaded.
   */
  protected void loadSynonyms(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {}
  
  /**
   * Gathers object source in four passes: line-by-line text of views and triggers from
   * DBC.TableText; line text of procedures, functions and macros when code import is on; whole
   * text from DBC.TVM for objects with no TableText rows; and, for procedures and macros,
   * replacement of stored text by SHOW output. The first three passes append through addSqlText,
   * and the last edits SqlText objects already added.
   */
  protected void loadSqlTexts(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    // Rows are ordered by line number, and each line becomes its own SqlText with LineNo as its
    // position.
    String sql = "LOCKING ROW FOR ACCESS SELECT DatabaseName, TableName, TableKind, LineNo, RequestText FROM DBC.TableText WHERE 1=1 " + 
      

      buildSchemaCondition("DatabaseName") + " AND TableKind IN('V','G') " + 
      
      buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString()) + " ORDER BY DatabaseName, TableName, LineNo";
    try
    {
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String dbName = makeUpper(rs.getString(1));
        String objectName = makeUpper(rs.getString(2));
        String tableKind = rs.getString(3);
        int lineNr = rs.getInt(4);
        String line = rs.getString(5);
        
        SqlText sqlText = new SqlText(null, dbName, objectName);
        sqlText.setObjectType(getSqlTextType(tableKind));
        sqlText.setSqlText(line);
        sqlText.setPosition(lineNr);
        
        addSqlText(sqlText);
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
    if (this.options.isImportStoredProceduresCode())
    {
      // This pass keeps names exactly as returned, without makeUpper, and sets no position on the
      // SqlText.
      sql = 

        "LOCKING ROW FOR ACCESS SELECT DatabaseName, TableName, TableKind, LineNo, RequestText FROM DBC.TableText WHERE 1=1 " + 
        

        buildSchemaCondition("DatabaseName") + " AND TableKind IN('P','F','M') " + 
        
        buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString()) + " ORDER BY DatabaseName, TableName, LineNo";
      try
      {
        stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters());
        rs = ((PreparedStatement) stmt).executeQuery();
        
        while (rs.next())
        {
          String dbName = rs.getString(1);
          String objectName = rs.getString(2);
          String tableKind = rs.getString(3);
          String line = rs.getString(5);
          
          SqlText sqlText = new SqlText(null, dbName, objectName);
          sqlText.setObjectType(getSqlTextType(tableKind));
          sqlText.setSqlText(line);
          
          addSqlText(sqlText);
        }
      }
      catch (SQLException e)
      {
        throw prepareLoadDbObjectsException(sql, e);
      }
      finally
      {
        close(rs);
        close(stmt);
      }
    }
    // The third pass takes the whole RequestText, or CreateText when that is null, for objects
    // without TableText rows. With code import on, it adds UNION arms for SQL-language functions
    // (SrcFileLanguage 'S') and for procedures and macros, each arm with its own schema filter.
    sql = 
    

      "LOCKING ROW FOR ACCESS SELECT d.DatabaseName, m.TVMName, m.TableKind, COALESCE(m.RequestText, m.CreateText) FROM DBC.TVM m INNER JOIN dbc.dbase d ON(m.DatabaseId=d.DatabaseId) WHERE 1=1 " + 
      

      buildSchemaCondition("d.DatabaseName") + 
      
      "AND m.TableKind IN('V','G') AND NOT EXISTS (SELECT * FROM DBC.TableText t WHERE t.DatabaseName=d.DatabaseName AND t.TableName=m.TVMName)" + 
      

      buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString()) + (
      

      this.options.isImportStoredProceduresCode() ? 
      "UNION SELECT d.DatabaseName, m.TVMName, m.TableKind, COALESCE(m.RequestText, m.CreateText) FROM DBC.TVM m INNER JOIN dbc.dbase d ON (m.DatabaseId=d.DatabaseId) INNER JOIN dbc.UDFInfo u ON (u.FunctionId = m.TVMId) WHERE 1=1 " + 
      

      buildSchemaCondition("d.DatabaseName") + 
      
      "AND m.TableKind IN('P','F','M') AND NOT EXISTS (SELECT * FROM DBC.TableText t WHERE t.DatabaseName=d.DatabaseName AND t.TableName=m.TVMName) AND u.SrcFileLanguage = 'S' " + 
      buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString()) + 
      
      "UNION SELECT d.DatabaseName, m.TVMName, m.TableKind, COALESCE(m.RequestText, m.CreateText) FROM DBC.TVM m INNER JOIN dbc.dbase d ON (m.DatabaseId=d.DatabaseId) WHERE 1=1 " + 
      buildSchemaCondition("d.DatabaseName") + 
      "AND NOT EXISTS (SELECT * FROM DBC.TableText t WHERE t.DatabaseName=d.DatabaseName AND t.TableName=m.TVMName) AND m.TableKind IN ('P','M') " + 
      buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString()) : "");
    try
    {
      // Three parameter groups match the three schema-filter placeholders; when code import is off
      // the last two are empty lists because the UNION arms are absent.
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters(), this.options.isImportStoredProceduresCode() ? options.getSchemasFilterParameters() : new ArrayList<String>(), this.options.isImportStoredProceduresCode() ? options.getSchemasFilterParameters() : new ArrayList<String>());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String dbName = rs.getString(1);
        String objectName = rs.getString(2);
        String tableKind = rs.getString(3);
        String requestText = rs.getString(4);
        
        SqlText sqlText = new SqlText(null, dbName, objectName);
        sqlText.setObjectType(getSqlTextType(tableKind));
        sqlText.setSqlText(requestText);
        
        addSqlText(sqlText);
      }
    }
    catch (SQLException e) {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
    if (this.options.isImportStoredProceduresCode())
    {
      // procedureNames holds every procedure and macro in the filtered schemas; the listing query
      // is read fully and closed before any SHOW statement runs.
      List<PlsqlProcedure> procedureNames = new ArrayList();
      Statement ddlStmt = null;
      ResultSet ddlRs = null;
      
      String ddlSql = "LOCKING ROW FOR ACCESS SELECT d.DatabaseName, m.TVMName, m.TableKind FROM DBC.TVM m INNER JOIN dbc.dbase d ON(m.DatabaseId=d.DatabaseId) WHERE m.TableKind IN ('P','M') " + 
      
        buildSchemaCondition("d.DatabaseName") + 
        buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
      try
      {
        ddlStmt = prepareStatement(jdbcConnection, ddlSql, options.getSchemasFilterParameters());
        ddlRs = ((PreparedStatement) ddlStmt).executeQuery();
        while (ddlRs.next())
        {
          String schemaName = ddlRs.getString(1);
          String procedureName = ddlRs.getString(2).trim();
          String kind = ddlRs.getString(3).trim();
          
          procedureNames.add(new PlsqlProcedure(procedureName, schemaName, kind));
        }
      }
      catch (SQLException e)
      {
        throw prepareLoadDbObjectsException(ddlSql, e);
      }
      finally
      {
        close(ddlRs);
        close(ddlStmt);
      }
      int i = 0;
      PlsqlProcedure procedure;
      for (; i < procedureNames.size(); i++)
      {
        procedure = (PlsqlProcedure)procedureNames.get(i);
        String procedureName = procedure.procedureName;
        String schemaName = procedure.schemaName;
        String kind = procedure.kind;
        // Objects with no SqlText recorded are skipped; getSqlText matches name and schema
        // exactly.
        SqlText text = getSqlText(procedureName, schemaName);
        if (text == null) {
          continue;
        }
        // replace missing or long texts, and all procedure texts, by the SHOW output
        if ((text.getSqlText() == null) || 
          (text.getSqlText().length() >= 12000) || 
          (!kind.toUpperCase().startsWith("M")))
        {
          Statement ddlProcedureStmt = null;
          ResultSet ddlProcedureRs = null;
          String ddlTxtBuild = null;
          
          String ddlProcedureSql = null;
          // Kind P uses SHOW PROCEDURE, and the only other listed kind, M, uses SHOW MACRO.
          // Embedded double quotes are doubled before quoting, e.g. schema A"B becomes "A""B".
          if (kind.equalsIgnoreCase("P")) {
            ddlProcedureSql = "SHOW PROCEDURE " + buildQueryTableName(schemaName.trim().replace("\"", "\"\""), procedureName.replace("\"", "\"\""));
          } else {
            ddlProcedureSql = "SHOW MACRO " + buildQueryTableName(schemaName.trim().replace("\"", "\"\""), procedureName.replace("\"", "\"\""));
          }
          try
          {
            ddlProcedureStmt = jdbcConnection.createStatement();
            ddlProcedureRs = ddlProcedureStmt.executeQuery(ddlProcedureSql);
            
            ddlTxtBuild = "";
            // SHOW returns the DDL across rows, which are joined in order with no separator; a
            // failure aborts the whole load with the statement in the error.
            while (ddlProcedureRs.next())
            {
              String ddlTxt = ddlProcedureRs.getString(1);
              ddlTxtBuild = ddlTxtBuild + ddlTxt;
            }
            BLIB.DBG_DEBUG.log(new StringBuilder().append("Statement '").append(ddlProcedureSql).append("' was executed").toString());
          }
          catch (SQLException e)
          {
            throw prepareLoadDbObjectsException(ddlProcedureSql, e);
          }
          finally
          {
            close(ddlProcedureRs);
            close(ddlProcedureStmt);
          }
          text.setSqlText(ddlTxtBuild);
        }
      }
    }
  }
  
  /**
   * Holds name, schema and kind of one listed procedure or macro between the listing query and the
   * SHOW statements.
   */
  class PlsqlProcedure
  {
    String procedureName;
    String schemaName;
    String kind;
    
    PlsqlProcedure(String procedureName, String schemaName, String kind)
    {
      this.procedureName = procedureName;
      this.schemaName = schemaName;
      this.kind = kind;
    }
  }
  
  /**
   * Scans getSqlTexts in order and returns the first text whose object and schema names equal the
   * given ones, with case counting; returns null when none match.
   */
  SqlText getSqlText(String procedureName, String schemaName)
  {
    for (SqlText text : (List<SqlText>) (List) getSqlTexts()) {
      if ((procedureName.equals(text.getObjectName())) && (schemaName.equals(text.getSchemaName()))) {
        return text;
      }
    }
    return null;
  }
  
  /**
   * Maps the first letter of a TableKind: V to VIEW, G to TRIGGER, P, F, M or E to PROCEDURE, U to
   * TYPE, and anything else to UNKNOWN.
   */
  private SqlText.ObjectType getSqlTextType(String tableKind)
  {
    if (tableKind.startsWith("V")) {
      return SqlText.ObjectType.VIEW;
    }
    if (tableKind.startsWith("G")) {
      return SqlText.ObjectType.TRIGGER;
    }
    if ((tableKind.startsWith("P")) || (tableKind.startsWith("F")) || (tableKind.startsWith("M")) || (tableKind.startsWith("E"))) {
      return SqlText.ObjectType.PROCEDURE;
    }
    if (tableKind.startsWith("U")) {
      return SqlText.ObjectType.TYPE;
    }
    return SqlText.ObjectType.UNKNOWN;
  }
  
  protected void loadTimeProperties(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    // Both dates start at the default so they stay set when a query returns no rows. The creation
    // date is overwritten by each matching database row in turn, so the last row read wins.
    this.creationDate = getDefaultDate();
    this.modificationDate = getDefaultDate();
    Statement stmt = null;
    ResultSet rs = null;
    String sql = "LOCKING ROW FOR ACCESS SELECT CreateTimeStamp FROM dbc.DatabasesV WHERE 1=1 " + 
      
      buildSchemaCondition("DatabaseName") + 
      buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    try
    {
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next()) {
        this.creationDate = new MIRDate(rs.getDate(1));
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
    // The modification date is the first row of a descending union of object and database
    // LastAlterTimeStamp values, that is, the latest one.
    sql = "LOCKING ROW FOR ACCESS SELECT m.LastAlterTimeStamp FROM DBC.TVM m LEFT OUTER JOIN dbc.dbase d ON(m.DatabaseId=d.DatabaseId) WHERE 1=1 " + 
      

      buildSchemaCondition("d.DatabaseName") + "UNION SELECT d.LastAlterTimeStamp FROM dbc.dbase d WHERE 1=1 " + 
      
      buildSchemaCondition("d.DatabaseName") + 
      buildSystemObjectsCondition("TRIM(d.DatabaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString()) + "ORDER BY 1 DESC";
    try
    {
      // Each UNION arm has its own schema-filter placeholder, hence the schema parameters bound
      // twice.
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters(), options.getSchemasFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      if (rs.next()) {
        this.modificationDate = new MIRDate(rs.getDate(1));
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  protected void loadTriggers(Connection jdbcConnection, Collection<Schema> schemas)
    throws MIRException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    // Reads DBC.TriggersV filtered by the subject table's database; columns 1 and 5 both read
    // SubjectTableDataBaseName.
    String sql = "LOCKING ROW FOR ACCESS SELECT SubjectTableDataBaseName, \tTriggerName, \tActionTime, \tEvent, \tSubjectTableDataBaseName, \tTableName, \tTriggerComment, \tRequestText, \tEnabledFlag FROM DBC.TriggersV WHERE 1=1 " + 
      
      buildSchemaCondition("SubjectTableDataBaseName") + 
      
      buildSystemObjectsCondition("TRIM(SubjectTableDataBaseName)", "NOT IN (", new StringBuilder().append(systemSchemes).append(")").toString());
    try
    {
      stmt = prepareStatement(jdbcConnection, sql, options.getSchemasFilterParameters());
      rs = ((PreparedStatement) stmt).executeQuery();
      while (rs.next())
      {
        String schemaLowercase = makeUpper(rs.getString(1));
        String triggerNameLowercase = makeUpper(rs.getString(2));
        String actionTimeStringUppercase = rs.getString(3);
        
        // ActionTime starting with B gives timing 0, A gives 1, and anything else keeps the
        // default 1.
        boolean beforeFlag = actionTimeStringUppercase.startsWith("B");
        boolean afterFlag = actionTimeStringUppercase.startsWith("A");
        boolean rowTypeFlag = false;
        
        boolean updateFlag = false;boolean deleteFlag = false;boolean insertFlag = false;
        String eventStringUppercase = rs.getString(4);
        updateFlag = eventStringUppercase.contains("U");
        deleteFlag = eventStringUppercase.contains("D");
        insertFlag = eventStringUppercase.contains("I");
        
        String tableNameLowercase = makeUpper(rs.getString(5));
        String tableNameUppercase = makeUpper(rs.getString(6));
        String openSpaceNameUppercase = rs.getString(7);
        
        String scriptLowercase = rs.getString(8);
        // EnabledFlag N sets isNonictive.
        boolean isNonictive = rs.getString(9).equalsIgnoreCase("N");
        
        byte timingValue = 1;
        if (rowTypeFlag) {
          timingValue = 2;
        } else if (beforeFlag) {
          timingValue = 0;
        } else if (afterFlag) {
          timingValue = 1;
        }
        Trigger.TriggerOwnerType triggerType = Trigger.TriggerOwnerType.TABLE;
        boolean addFlag = false;
        if (insertFlag) {
          addFlag = registerTrigger(triggerType, schemaLowercase, triggerNameLowercase, openSpaceNameUppercase, tableNameLowercase, tableNameUppercase, timingValue, Trigger.TriggerEventType.INSERT, scriptLowercase, isNonictive);
        }
        if (updateFlag) {
          addFlag = registerTrigger(triggerType, schemaLowercase, triggerNameLowercase, openSpaceNameUppercase, tableNameLowercase, tableNameUppercase, timingValue, Trigger.TriggerEventType.UPDATE, scriptLowercase, isNonictive);
        }
        if (deleteFlag) {
          addFlag = registerTrigger(triggerType, schemaLowercase, triggerNameLowercase, openSpaceNameUppercase, tableNameLowercase, tableNameUppercase, timingValue, Trigger.TriggerEventType.DELETE, scriptLowercase, isNonictive);
        }
        // addFlag holds only the result of the last registerTrigger call; when it is false,
        // including when no event letter matched, the trigger is registered again with UNDEFINED.
        if (!addFlag) {
          registerTrigger(triggerType, schemaLowercase, triggerNameLowercase, openSpaceNameUppercase, tableNameLowercase, tableNameUppercase, timingValue, Trigger.TriggerEventType.UNDEFINED, scriptLowercase, isNonictive);
        }
      }
    }
    catch (SQLException e)
    {
      throw prepareLoadDbObjectsException(sql, e);
    }
    finally
    {
      close(rs);
      close(stmt);
    }
  }
  
  protected String getDatatypeMappingCode()
  {
    return "TERADATA";
  }
  
  protected DatabaseImporter.JdbcDriverInfo getJdbcDriverInfo()
  {
    // Created on the first call and cached in driverInfo for later calls.
    if (this.driverInfo == null) {
      this.driverInfo = new DatabaseImporter.JdbcDriverInfo("com.teradata.jdbc.TeraDriver", 12, 0, 2, 1);
    }
    return this.driverInfo;
  }
  
  protected int getCaseSensitive()
  {
    return 2;
  }
  
  /**
   * Case-insensitive set of built-in database names, used both to build the NOT IN list in
   * systemSchemes and to flag schemas as system in loadSchemas. Static fields initialize in
   * textual order, so this set exists before the static block below fills it.
   */
  private static final TreeSet<String> SYSTEM_SCHEMAS = new TreeSet(String.CASE_INSENSITIVE_ORDER);
  private static String systemSchemes = null;
  private static final String MACRO = "MACRO";
  
  static
  {
    String[] sschemas = { 
      "All", 
      "Crashdumps", 
      "DBC", 
      "dbcmngr", 
      "Default", 
      "EXTUSER", 
      "LockLogShredder", 
      "PUBLIC", 
      "SQLJ", 
      "Sys_Calendar", 
      "SysAdmin", 
      "SYSBAR", 
      "SYSJDBC", 
      "SYSLIB", 
      "SYSSPATIAL", 
      "SystemFe", 
      "SYSUDTLIB", 
      "SYSUIF", 
      "TD_SYSFNLIB", 
      "TD_SYSGPL", 
      "TD_SYSXML", 
      "TDPUSER", 
      "TDQCD", 
      "TDStats", 
      "twm", 
      "tdwm", 
      "twm_source" };
    

    Collections.addAll(SYSTEM_SCHEMAS, sschemas);
  }
  
  /**
   * Dictionary objects handed to the base class through setMetadataTables.
   */
  static transient String[] metadataTables = { "dbc.DatabasesV", "dbc.TVM", "dbc.dbase", "dbc.Table_LevelConstraints", "dbc.TVFields", "dbc.UDTInfo", "dbc.IdCol", "dbc.Indices", "dbc.ALL_RI_Children", "dbc.TableText", "dbc.triggers" };
  


  /**
   * Spliced as is into SQL IN lists, so the quotes inside the constant form the SQL literals.
   */
  private static final String tablesTypes = "'T','O','V'";
  
  public String buildQueryTableName(String owner, String originalName)
  {
    // Produces "owner"."name" without escaping; the SHOW statements in loadSqlTexts double
    // embedded quotes before calling it.
    return String.format("\"%s\".\"%s\"", new Object[] { owner, originalName });
  }
  
  public String buildQueryColumnName(String owner, String originalTableName, String originalColumnName)
  {
    // Only the column name is quoted; owner and table name do not appear in the result.
    return String.format("\"%s\"", new Object[] { originalColumnName });
  }
  
  /**
   * First letters of TableKind treated as procedures (E, P) and as functions; M sits in the
   * function list and is split out as a macro in loadClassifiers and given IN arguments in
   * loadFeatures.
   */
  private static final List<String> procedureTypes = new ArrayList(Arrays.asList(new String[] { "E", "P" }));
  private static final List<String> functionTypes = new ArrayList(Arrays.asList(new String[] { "A", "B", "D", "F", "H", "R", "S", "M" }));
  
  private static final HashMap<String, String> FIELD_TYPES;
  
  /**
   * UDT names used directly as the type name for UT columns instead of parsing the CREATE TYPE
   * text.
   */
  private static final List<String> userPredefinedTypes = new ArrayList(Arrays.asList(new String[] { "MBR", "MBB", "ST_GEOMETRY" }));
  
  static
  {
    // Maps TVFields type codes to type names; each name starts with a space, and codes missing
    // from the map resolve to undefined.
    FIELD_TYPES = new HashMap();
    FIELD_TYPES.put("I8", " BIGINT");
    FIELD_TYPES.put("BO", " BLOB");
    FIELD_TYPES.put("BF", " BYTE");
    FIELD_TYPES.put("I1", " BYTEINT");
    FIELD_TYPES.put("CF", " CHAR");
    FIELD_TYPES.put("CO", " CLOB");
    FIELD_TYPES.put("DA", " DATE");
    FIELD_TYPES.put("D", " DECIMAL");
    FIELD_TYPES.put("F", " FLOAT");
    FIELD_TYPES.put("I", " INTEGER");
    FIELD_TYPES.put("YR", " INTERVAL YEAR");
    FIELD_TYPES.put("YM", " INTERVAL YEAR TO MONTH");
    FIELD_TYPES.put("MO", " INTERVAL MONTH");
    FIELD_TYPES.put("DY", " INTERVAL DAY");
    FIELD_TYPES.put("DH", " INTERVAL DAY TO HOUR");
    FIELD_TYPES.put("DM", " INTERVAL DAY TO MINUTE");
    FIELD_TYPES.put("DS", " INTERVAL DAY TO SECOND");
    FIELD_TYPES.put("HR", " INTERVAL HOUR");
    FIELD_TYPES.put("HM", " INTERVAL HOUR TO MINUTE");
    FIELD_TYPES.put("HS", " INTERVAL HOUR TO SECOND");
    FIELD_TYPES.put("MI", " INTERVAL MINUTE");
    FIELD_TYPES.put("MS", " INTERVAL MINUTE TO SECOND");
    FIELD_TYPES.put("SC", " INTERVAL SECOND");
    FIELD_TYPES.put("CV", " VARCHAR");
    FIELD_TYPES.put("I2", " SMALLINT");
    FIELD_TYPES.put("AT", " TIME");
    FIELD_TYPES.put("TS", " TIMESTAMP");
    FIELD_TYPES.put("BV", " VARBYTE");
    FIELD_TYPES.put("JN", " JSON");
    FIELD_TYPES.put("XM", " XML");
    FIELD_TYPES.put("N", " NUMBER");
    FIELD_TYPES.put("PD", " PERIOD");
    FIELD_TYPES.put("PT", " PERIOD(TIME)");
    FIELD_TYPES.put("PZ", " PERIOD(TIME WITH TIME ZONE)");
    FIELD_TYPES.put("PS", " PERIOD(TIMESTAMP)");
    FIELD_TYPES.put("PM", " PERIOD(TIMESTAMP WITH TIME ZONE)");
    FIELD_TYPES.put("TZ", " TIME WITH TIME ZONE");
    FIELD_TYPES.put("SZ", " TIMESTAMP WITH TIME ZONE");
  }
}
