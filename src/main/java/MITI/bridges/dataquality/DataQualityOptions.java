package MITI.bridges.dataquality;

import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The Class DataQualityOptions.
 */
public class DataQualityOptions implements Serializable
{
  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  /**
   * count records that will be profiled
   */
  public static final String DataProfilingOtion = "-dp";
  /**
   * object for data profiling
   */
  public static final String DataProfilingObject = "-dpo";
  /**
   * maximum time limit for profiling 
   */
  public static final String DataProfilingTime = "-dpt";
  /**
   * maximum data volume for profiling 
   */
  public static final String DataProfilingVolume = "-dpv";
  /**
   * samples count 
   */
  public static final String DataProfilingSample = "-dps";

  /**
   * Matches "-dp" followed by one character and whitespace, by whitespace, or by end of text. So
   * "-dp 100", "-dpo x" and "-dps 5" match, as does a trailing "-dp". A trailing "-dps" with no
   * value does not match. The search is not anchored, so the text may appear anywhere in the
   * options.
   */
  private static final Pattern hasProfileOptionsPattern = Pattern.compile(String.format("%s(.\\s|\\s|$)", DataProfilingOtion));

  /** The scheme filter. */
  public SchemaFilter schemaFilter = new SchemaFilter("db object filter");
  /**
   * Holds file-system entries from the same -dpo value; schemaFilter handles the dotted database
   * names.
   */
  public DirectoryFilter dirFilter = new DirectoryFilter("fs object filter");
 
  /**
     * Custom directories scope handler
     */
    public static class DirectoryFilter extends SchemaFilter
    {
      /** The Constant serialVersionUID. */
      private static final long serialVersionUID = 1L;

      public DirectoryFilter(String name)
      {
        super(name);
      }

      /**
       * prepare directories for processing
       * @param name
       * @return
       */
      private String prepareDirName(String name){
        // Normalizes a directory for lookups. "C:\Data\In" becomes "c:/data/in/" and "file:/x/y"
        // becomes "x/y/". A name with no slash keeps no trailing slash, and every result is
        // lowercased.
        String result = name.replace("\\", "/").replace("file:/", "");
        if (result.contains("/") && !result.endsWith("/"))
          result += "/";
        return result.toLowerCase();
      }

      @Override
      protected SchemaFilter getSchemaFilter(Set<SchemaFilter> schemes, String name)
      {
        // Both the lookup and the new filter use the normalized name, so later lookups of the same
        // directory find the same entry.
        SchemaFilter sytFilter = getSchemaByName(prepareDirName(name));
        if (sytFilter == null)
        {
          sytFilter = new SchemaFilter(prepareDirName(name));
          schemes.add(sytFilter);
        }
        return sytFilter;
      }

      /**
       * finds primary directory if root directory is absent 
       * @param name
       * @return schema 
       */
      protected SchemaFilter getSchemaByNameStart(String name)
      {
        // Returns the first listed directory that is a prefix of the name, ignoring case. Entries
        // are held in a HashSet, so when several prefixes match, which one is returned is not
        // fixed.
        SchemaFilter schemaFilter = null;
        for(SchemaFilter filter : schemes)
        {
          if (name.toLowerCase().startsWith(filter.getName().toLowerCase()))
          {
            schemaFilter = filter;
            break;
          }
        }

        return schemaFilter;
      }
  /**
   * Checks if object is filtered.
   *
   * @param schemaName
   *          the schema name
   * @param tableName
   *          the table name
     * @param columnName
     *          the table column
   * @return true, if is filtered
   */
    @Override
      public boolean isFiltered(String schemaName, String tableName, String columnName)
      {
      // schemaName must not be null, even when everything is profiled, because it is normalized
      // before the profile-all check.
      String correctedName = prepareDirName(schemaName);	
      
      if (isProfileAll) 
      return false;
      SchemaFilter sytFilter = getSchemaByName(correctedName);
      if (sytFilter == null)
      {
        // need to search directory 
          sytFilter = getSchemaByNameStart(correctedName);
          if (sytFilter == null)
            return true;
        }

      Table tbl = sytFilter.getTableByName(tableName);
      // Unlike the base check, a null table name is not excluded here, so the directory itself
      // passes once it matches.
      if ((sytFilter.getTables().size() != 0) && (tbl == null) && (tableName != null))
        return true;
      // Columns restrict a table only when that table lists any. Column names are matched with
      // case.
      if(columnName != null && tbl != null && tbl.getColumns().size() != 0 && !tbl.getColumns().contains(columnName) )
		 	  {
		    return true;
		  }

        return false;
      }
      /**
       *  parse filter for directory
       */
  @Override
  protected  boolean parseDataQalityScope(String filter)
  {
     // Entries are split on "," or ";". Only entries with a "/" after the first character count;
     // the text after the last "/" is taken as a table name. "/data/in/a.csv" gives directory
     // "/data/in/" with table "a.csv". A trailing "/" adds the directory with no tables, and
     // "/a.csv" is ignored.
     String[] lines = filter.split("[,;]");
            for(String line : lines)
            {
              line = line.replace("\\", "/").trim();
              int pos = line.lastIndexOf("/");
              //dir definition has a higher priority
              if (pos > 0)
              {
                String dirName = line.substring(0, pos);
                        SchemaFilter schema = getSchemaFilter(schemes, dirName);
                        if (pos < line.length() - 1)
                          schema.addTable(line.substring(pos + 1).trim());
                      }
                    }
    return true;
  }
    }


  /**
   * The Class SchemaFilter.
   */
  public static class SchemaFilter implements Serializable
  {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;
    
    /** The Constant ALL. */
    public final String ALL = "*";
    /** The is profile all. */
    protected boolean isProfileAll = false;

    /** The name. */
    protected String name;
    
    /**
     * The Class Table.
     */
    protected class Table implements Serializable
    {
      /** The Constant serialVersionUID. */
      private static final long serialVersionUID = 1L;

      /**
       * Instantiates a new table.
       *
       * @param name the name
       */
      public Table(String name)
      {
        this.tableName = name;
      }

      /** The table name. */
      String tableName;

      /**
       * Gets the table name.
       *
       * @return the table name
       */
      public String getTableName()
      {
        return tableName;
      }

      /** The columns. */
      Set<String> columns = new HashSet<String>();

      /**
       * Gets the columns.
       *
       * @return the columns
       */
      public Set<String> getColumns()
      {
        return columns;
      }

      /**
       * Adds the column.
       *
       * @param columnName the column name
       */
      public void addColumn(String columnName)
      {
        columns.add(columnName);
      }

    }

    /** The tables. */
    protected List<Table> tables = new ArrayList<Table>();
    /** The scheme. */
    protected Set<DataQualityOptions.SchemaFilter> schemes = new HashSet<DataQualityOptions.SchemaFilter>();

    /**
     * Gets the table name separator.
     * @return the table name separator
     */
    protected String getObjectsDelimiter()
    {
      // Splits one filter entry into schema, table and column parts.
      return ".";
    }

    /**
     * Instantiates a new data quality scope.
     *
     * @param name the name
     */
    public SchemaFilter(String name)
    {
      this.name = name;
    }

    /**
     * Debug.
     */
    public void debug()
    {
      // print filter settings
      BLIB.DBG_DEBUG.log("-dpo filter settings:");
      for (SchemaFilter a : schemes)
      {
        BLIB.DBG_DEBUG.log("Schema:" + a.getName());
        for (Table b : a.getTables())
        {
          BLIB.DBG_DEBUG.log("." + b.getTableName());
          for (String col : b.getColumns())
            BLIB.DBG_DEBUG.log(".." + col);
            }
        BLIB.DBG_DEBUG.log("------------------------");
      }
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName()
    {
      return name;
    }

    /**
     * Gets the tables.
     *
     * @return the tables
     */
    public List<Table> getTables()
    {
      return tables;
    }

    /**
     * Checks if object is filtered.
     *
     * @param schemaName the schema name
     * @param tableName the table name
     * @param columnName the table column
     * @return true, if is filtered
     */
    public boolean isFiltered(String schemaName, String tableName, String columnName)
    {
      // True means excluded. An unlisted schema is excluded, a schema with no tables admits every
      // table, and a table with no columns admits every column. Schema and table names are
      // compared without case.
      if (isProfileAll) return false;
      SchemaFilter sytFilter = getSchemaByName(schemaName);
      if (sytFilter == null)
        return true;

      Table tbl = sytFilter.getTableByName(tableName);
      if ((sytFilter.getTables().size() != 0) && (tbl == null))
        return true;
      if(columnName != null && tbl != null && tbl.getColumns().size() != 0 && !tbl.getColumns().contains(columnName) )
 	  {
    	  return true;
    }
      return false;
    }

    /**
     * Gets the scheme filter.
     *
     * @param schemes the schemes
     * @param name the name
     * @return the scheme filter
     */
    protected SchemaFilter getSchemaFilter(Set<SchemaFilter> schemes, String name)
    {
      SchemaFilter sytFilter = getSchemaByName(name);
      if (sytFilter == null)
      {
        sytFilter = new SchemaFilter(name);
        // The new filter goes into the passed set, while the lookup searches this filter's own
        // schemes. Callers pass schemes so both use the same set.
        schemes.add(sytFilter);
      }
      return sytFilter;
    }

    /**
     * Gets the table by name.
     *
     * @param name the name
     * @return the table by name
     */
    protected Table getTableByName(String name)
    {
      Table table = null;
      for(Table tbl : tables)
      {
        if (tbl.getTableName().equalsIgnoreCase(name))
        {
          table = tbl;
          break;
        }
      }
      return table;
    }

    /**
     * Gets the scheme by name.
     *
     * @param name the name
     * @return the scheme by name
     */
    protected SchemaFilter getSchemaByName(String name)
    {
      SchemaFilter schemaFilter = null;
      for(SchemaFilter filter : schemes)
      {
        if (filter.getName().equalsIgnoreCase(name))
        {
          schemaFilter = filter;
          break;
        }
      }

      return schemaFilter;
    }

    /**
     * Adds the table.
     *
     * @param name the name
     * @return the table
     */
    public Table addTable(String name)
    {
      // Table names that differ only by case share one entry, and their columns accumulate.
      Table table = getTableByName(name);
      if (table == null)
      {
        table = new Table(name);
        tables.add(table);
      }
      return table;
    }

    private void printDebugMessage(String message)
    {
      if (isJUnitDebugMode) System.out.println(message);
    }

    /**
     * Parses the data quality data objects scope.
     *
     * @param filter the filter
     * @return true, if successful
     */
    protected  boolean parseDataQalityScope(String filter)
    {
      // take whole name a <schema>.<table>.<column>
        printDebugMessage("\nsplit [" + filter + "]");
        // split filter 
      SqlFilterParser items = new SqlFilterParser(",;", false);
      // Entries are split on "," or ";", then each one on the objects delimiter. "sales.orders.id"
      // gives schema "sales", table "orders", column "id". "sales" alone lists the schema with no
      // tables, so all of it is profiled. Parts beyond the third are ignored.
      List<String> list = items.splitFilterItems(filter);
      items = new SqlFilterParser(getObjectsDelimiter(), true);
            for(String driver : list)
            {
                printDebugMessage("\t" + driver);
                String[] names = (String[])items.splitFilterItems(driver).toArray(new String[0]);
                if (isJUnitDebugMode) for(String item : names)
                  printDebugMessage("\t\t" + item);
                
              SchemaFilter sytFilter = null;
                    String realDbName = null;
              if (names.length > 0)
              {
                        // build schema
                  realDbName = unquote(names[0]);
                  sytFilter = getSchemaFilter(schemes, realDbName);
                }
              Table table = null;
                    if (sytFilter != null && names.length > 1)
                    { 
                  table = sytFilter.addTable(unquote(names[1]));
                      if (names.length > 2)
                      { 
                      String value = unquote(names[2]);
                      table.addColumn(value);
                      }
                    }
            }
            return true;
    }

    /**
     * Unquote.
     *
     * @param name the name
     * @return the string
     */
    private String unquote(String name)
    {
       // Strips one leading and one trailing quote, then turns doubled quotes into one:
       // "'O''Brien'" becomes "O'Brien".
       return name.trim().replaceFirst("^'", "").replaceFirst("'$", "").replace("''", "'");
    }

    /**
     * Sets the profile all objects.
     */
    public void setProfileAllObjects()
    {
      isProfileAll = true;
    }
    
    /**
     * Checks if is profile all objects.
     *
     * @return true, if is profile all objects
     */
    public boolean isProfileAllObjects()
    {
      return isProfileAll;
    }
  }


  /** The profile time limit. */
  private int profileTimeLimit = 0;
  
  /** The profile volume limit. */
  private int profileVolumeLimit = 0;
  

  /** The profile records count. */
  private Integer profileRecordsCount = 0;
  
  /** The profile samples count. */
  private int profileSamplesCount = 0;
  
  /** The is import profilng data. */
  private boolean isImportProfilngData;
  
  /** The is junit debug mode. */
  public static boolean isJUnitDebugMode = false;

  /**
   * Checks if is profile all objects.
   *
   * @return true, if is profile all objects
   */
  public boolean isProfileAllObjects()
  {
    return schemaFilter.isProfileAllObjects();
  }

  /**
   * Gets the profile time limit.
   *
   * @return the profile time limit
   */
  public int getProfileTimeLimit()
  {
     return profileTimeLimit;
  }

  /**
   * Sets the profile time limit.
   *
   * @param profileTimeLimit the new profile time limit
   */
  public void setProfileTimeLimit(int profileTimeLimit)
  {
    this.profileTimeLimit = profileTimeLimit;
  }


  /**
   * Gets the profile records count.
   *
   * @return the profile records count
   */
  public long getProfileRecordsCount()
  {
    return profileRecordsCount;
  }

  /**
   * Gets the profile samples count.
   *
   * @return the profile samples count
   */
  public int getProfileSamplesCount()
  {
    return profileSamplesCount;
  }
  
  /**
   * Gets the profile volume limit.
   *
   * @return the profile volume limit
   */
  public int getProfileVolumeLimit()
  {
    return profileVolumeLimit;
  }

  /**
   * Sets the profile data limit.
   *
   * @param profileDataLimit the new profile data limit
   */
  public void setProfileVolumeLimit(int profileDataLimit)
  {
    this.profileVolumeLimit = profileDataLimit;
  }

  /**
   * Sets the miscellaneous.
   *
   * @param miscellaneousOptions the new miscellaneous
   */
  public void setMiscellaneous(String miscellaneousOptions)
  {
    // Without a profiling option, nothing else is read and all limits keep their current values.
    isImportProfilngData = hasProfilingOptions(miscellaneousOptions);
    if (!isImportProfilngData)
    {
      return;
    }
    Map<String, String> map = Exec.getMiscellaneousArguments(miscellaneousOptions);
    // Both filters parse the same -dpo value. Without -dpo, every object is profiled.
    String value = map.get(DataQualityOptions.DataProfilingObject);
    if (value != null)
    {
          schemaFilter.parseDataQalityScope(value);
          dirFilter.parseDataQalityScope(value);
        }
    else
        {
        schemaFilter.setProfileAllObjects();
        dirFilter.setProfileAllObjects();
      }
    
    // Samples: absent leaves the count unchanged, empty sets 10, otherwise the value is parsed. A
    // non-integer value is logged and, as for every limit below, leaves the current value.
    String rcount = (String)map.get(DataQualityOptions.DataProfilingSample);

    if (rcount == null)
    {
      BLIB.DBG_DEBUG.log("Profile records samples limit was not specified");
    }
    else if(rcount.isEmpty())
    {
      // default samples count
      profileSamplesCount = 10;
      BLIB.DBG_DEBUG.log(String.format("The '%s' was specified, but value is not provided. The value was set to default - %d.", DataQualityOptions.DataProfilingSample, profileSamplesCount));
    }
    else
    {
      profileSamplesCount = Objects.requireNonNullElse(MiscOptionHelper.getIntegerOptionValue(map, DataQualityOptions.DataProfilingSample), profileSamplesCount);
    }

    rcount = (String)map.get(DataQualityOptions.DataProfilingOtion);
    if (rcount != null)
    {
      if (rcount.isEmpty())
      {
    	  BLIB.DBG_DEBUG.log(String.format("The '%s' was specified, but value is not provided. All tables and all rows will be profiled.", DataQualityOptions.DataProfilingOtion));
      }
      else
      {
        profileRecordsCount = Objects.requireNonNullElse(MiscOptionHelper.getIntegerOptionValue(map, DataQualityOptions.DataProfilingOtion), profileRecordsCount);
        }
    }
	   	   
    // The records count is raised to the samples count when it is smaller. For example, "-dp 5
    // -dps 10" gives 10. A count of 0 means all rows and is left unchanged.
    if (profileSamplesCount > profileRecordsCount && profileRecordsCount > 0)
    {

      BLIB.DBG_DEBUG.log(String.format("The profile records count was changed from %s to %d due to profiling samples records value.", profileRecordsCount, profileSamplesCount));

      profileRecordsCount = profileSamplesCount;
    }
          
    // Volume and time limits: absent resets the limit to 0, and empty leaves the previous value.
    rcount = (String)map.get(DataQualityOptions.DataProfilingVolume);
    if (rcount == null)
    {
      BLIB.DBG_DEBUG.log("Profile Volume limit was set to default");
      profileVolumeLimit = 0;
    }
    else
    {
      if (rcount.isEmpty())
    {
         BLIB.DBG_DEBUG.log(String.format("The '%s' was specified, but value is not provided. This option will be ignored.", DataQualityOptions.DataProfilingVolume));
    }
    else
    {
        profileVolumeLimit = Objects.requireNonNullElse(MiscOptionHelper.getIntegerOptionValue(map, DataQualityOptions.DataProfilingVolume), profileVolumeLimit);
      }
      
    }

    rcount = (String)map.get(DataQualityOptions.DataProfilingTime);
    if (rcount == null)
    {
      BLIB.DBG_DEBUG.log("Profile time limit was set to default");
      profileTimeLimit = 0;
    }
    else
    {
      if (rcount.isEmpty())
    {
         BLIB.DBG_DEBUG.log(String.format("The '%s' was specified, but value is not provided. This option will be ignored.", DataQualityOptions.DataProfilingTime));
    }
      else
      {
        profileTimeLimit = Objects.requireNonNullElse(MiscOptionHelper.getIntegerOptionValue(map, DataQualityOptions.DataProfilingTime), profileTimeLimit);
      }
      
    }
  }

  /**
   * Import profilng data.
   *
   * @return true, if successful
   */
  public boolean isImportProfilngData()
  {
    return isImportProfilngData;
  }

  /**
   * Checks if is data profiller
   * .
   * @param miscellaneousOptions the miscellaneous options
   * @return true, if is data profiller
   */
  public static boolean hasProfilingOptions(String miscellaneousOptions)
  {
    // miscellaneousOptions must not be null.
    Matcher matcher = hasProfileOptionsPattern.matcher(miscellaneousOptions);
    return matcher.find();
  }
  
 /**
  * Gets the data quality volume.
  *
  * @return the data quality volume
  */
 public long getDataQualityVolume()
 {
	  // Same value as getProfileVolumeLimit, widened to long.
	  return  profileVolumeLimit;
  }

  /**
   * Gets quality options hash
   * @return string hash
   */
  public String getProfileOptionsHash()
  {
    // Each listed schema or directory, its tables and their columns are joined with no separator,
    // then ":records-samples" is appended. Schema "sales" with table "orders" and column "id", 100
    // records and 10 samples gives "salesordersid:100-10". Schemas and columns are held in
    // HashSets, so their order is not fixed.
    StringBuilder builder = new StringBuilder();
    Stream.concat(schemaFilter.schemes.stream(), dirFilter.schemes.stream())
          .forEach((s) -> {
            builder.append(s.getName());
            s.getTables().forEach((t) -> {
              builder.append(t.getTableName());
              t.getColumns().forEach((e) -> builder.append(e));
            });
          });
    return String.format("%s:%d-%d" , builder, profileRecordsCount, profileSamplesCount);
  }
}
