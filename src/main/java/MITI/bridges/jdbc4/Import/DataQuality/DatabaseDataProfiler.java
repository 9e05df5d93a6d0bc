/*
 * Collects data-profiling statistics for database tables in a store model by running SELECT
 * queries over JDBC in parallel. setDataProfilingStatistic walks the schemas and builds one
 * ProfilingTaskData per eligible classifier. It then deals the tasks round-robin to SqlSyncTask
 * workers in a fixed thread pool. Each worker opens its own connection and streams rows into each
 * of its tasks' MIRDataProfiler in turn. One ProfilingTaskLimitController, shared by all workers
 * and the optional timer, cancels unfinished tasks when the time limit fires or the loaded volume
 * reaches its limit. After the pool ends, the profilers of completed tasks are closed and
 * unfinished tasks are counted.
 */
package MITI.bridges.jdbc4.Import.DataQuality;

import MITI.bridges.dataquality.DataQualityOptions;
import MITI.bridges.jdbc4.Import.database.DatabaseEnvironmentImporter;
import MITI.dataquality.DataAnalyzerType;
import MITI.dataquality.DataQualityException;
import MITI.dataquality.MIRDataProfiler;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRStoreModel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DatabaseDataProfiler
{
  private MIRStoreModel             model;
  private int                       maxThreadsDefault;
  private DatabaseEnvironmentImporter database;
  private IDatabaseNameFormatter    nameFormatter;
  private DataQualityOptions        profileOptions;

  /**
   * Per-table state touched by a worker thread and by the limit controller: the profiler fed by
   * the query, the row count reached, and the cancel and completion flags that decide whether the
   * profiler is closed at the end.
   */
  class ProfilingTaskData
  {
    private MIRDataProfiler profiler;
    private String          tableName;
    private String          queryText;
    private int             processedRecords;
    private int             recordsLimit;
    private boolean         isCanceled  = false;
    private boolean         isCompleted;

    public ProfilingTaskData( MIRClassifier classifier, String queryText, int samplesCount )
    {
      // No analyzer types are passed. The sample count comes from the profiling options.
      profiler = new MIRDataProfiler( classifier, null, samplesCount, (DataAnalyzerType[])null );
      this.queryText = queryText;
    }

    String getQueryText()
    {
      return queryText;
    }

    public MIRDataProfiler getProfiler()
    {
      return profiler;
    }

    public void setProcessedRecords( int processedRecords )
    {
      this.processedRecords = processedRecords;
    }

    public int getProcessedRecords()
    {
      return processedRecords;
    }

    public int getRecordsLimit()
    {
      return recordsLimit;
    }

    public void setTableName( String tableName )
    {
      this.tableName = tableName;
    }

    public String getTableName()
    {
      return tableName;
    }

    /**
     * Called from the timer thread or from whichever worker hits the volume limit. The owning
     * worker checks this flag before starting the table and before each row.
     */
    public void cancel()
    {
      isCanceled = true;
    }

    public boolean isCanceled()
    {
      return isCanceled;
    }

    public void setCompleted()
    {
      isCompleted = true;
    }

    public boolean isCompleted()
    {
      return isCompleted;
    }
  };

  /**
   * Scheduled as the timer task, so run() fires once when the profiling time limit elapses. The
   * same instance is also handed to every worker to track the loaded volume across all threads.
   */
  public class ProfilingTaskLimitController extends TimerTask
  {
    private long                  totalBytesCount;
    private long                  bytesCountLimit = 0;
    private List<ProfilingTaskData> tasks;

    public ProfilingTaskLimitController( List<ProfilingTaskData> tasks, long bytesCountLimit )
    {
      this.tasks = tasks;
      this.bytesCountLimit = bytesCountLimit;
    }

    @Override
    public void run()
    {
      shutdown( "elapsed time" );
    }

    /**
     * Synchronized because every worker adds to the same total. A limit of 0 disables the volume
     * check. Example: limit 1000, total 990, adding 15 gives 1005 >= 1000, so all incomplete tasks
     * are canceled and false is returned.
     */
    public synchronized boolean updateVolumeSize( long bytes )
    {
      totalBytesCount += bytes;
      if (bytesCountLimit != 0 && totalBytesCount >= bytesCountLimit)
      {
        shutdown( "data volume" );
        return false;
      }
      return true;
    }

    /**
     * Completed tasks are left alone, so their profilers are still closed after the pool ends.
     */
    private void shutdown( String reason )
    {
      BLIB.DBG_DEBUG
          .log( String.format( "Initiaded Profiling Data shutdown process due to %s limitation", reason ) );
      for (ProfilingTaskData task : tasks)
        if (!task.isCompleted())
          task.cancel();
    }

    /**
     * Read without locking. It is used only in worker log messages.
     */
    public long getBytesCount()
    {
      return totalBytesCount;
    }

  }

  public DatabaseDataProfiler( DatabaseEnvironmentImporter database, MIRStoreModel model, int maxThreads,
      IDatabaseNameFormatter nameFormatter, DataQualityOptions profile )
  {
    this.model = model;
    this.database = database;
    this.maxThreadsDefault = maxThreads;
    this.nameFormatter = nameFormatter;
    this.profileOptions = profile;
  }

  /**
   * Builds tasks for tables that have no profile data yet, runs them on the pool, and waits at
   * most 24 hours for the pool. It then closes the profilers of completed tasks and logs how many
   * tables were not processed.
   */
  public void setDataProfilingStatistic()
  {
    List<ProfilingTaskData> profilingTasks = new ArrayList<ProfilingTaskData>();
    for (MIRDataPackage mirdp : (SortedSet<MIRDataPackage>)(SortedSet)model.getDataPackages())
    {
      if (mirdp instanceof MIRDatabaseSchema)
      {
        for (MIRNamespaceElement medElem : (SortedSet<MIRNamespaceElement>)(SortedSet)mirdp.getNamespaceElements())
        {
          // Elements whose native type is TYPE are skipped even when they are classifiers.
          if (medElem.getNativeType().equalsIgnoreCase( "TYPE" )) // let's skip
                                                                  // user data
                                                                  // types
            continue;
          if (medElem instanceof MIRClassifier)
          {
            MIRClassifier classifier = (MIRClassifier)medElem;
            // A table that already has a DataQuality property is not queried again.
            if (classifier.getPropertyValue( "DataQuality" ) == null)
            {
              ProfilingTaskData taskData = buildDataQuery( classifier );
              if (taskData != null)
                profilingTasks.add( taskData );
            }
            else
              BLIB.DBG_DEBUG.log( String.format( "Table '%s' already has profile data.",
                  classifier.getName() ) );
          }
        }
      }
    }
    int tables = profilingTasks.size();
    if (tables == 0)
    {
      BLIB.DBG_DEBUG
          .log( "Can not setup data profiling tasks. Please verify data profiling options" );
      return;
    }
    // Never more threads than tables, and at least one when the configured count is 0.
    int maxThreads = adjustMaxThreads( tables );
    ExecutorService threadsService = Executors.newFixedThreadPool( maxThreads );
    ProfilingTaskLimitController limitController = new ProfilingTaskLimitController(
        profilingTasks, profileOptions.getDataQualityVolume() );
    Timer tasksTimer = null;
    boolean isTimerActive = false;
    int profileTimeLimit = profileOptions.getProfileTimeLimit();
    if (profileTimeLimit > 0)
    {
      BLIB.DBG_DEBUG.log( "Configured thread time limit to " + profileTimeLimit + " seconds" );
      tasksTimer = new Timer();
      // The limit is in seconds and the timer takes milliseconds. When the timer fires, every task
      // not yet completed is canceled.
      tasksTimer.schedule( limitController, profileTimeLimit * 1000 );
      isTimerActive = true;
    }
    BLIB.DBG_DEBUG.log( "Initialized " + maxThreads + " working threads for " + tables + " tasks" );
    if (maxThreads < 1)
      throw new IllegalStateException( "Can't get max threads number" );

    List<SqlSyncTask> syncTasks = new ArrayList<SqlSyncTask>();
    for (int i = 0; i < maxThreads; i++)
      syncTasks.add( new SqlSyncTask( limitController ) );

    // Deals tasks in turn, restarting at the first worker. With 3 workers and 7 tables, workers
    // get tasks {0,3,6}, {1,4} and {2,5}.
    Iterator<SqlSyncTask> it = syncTasks.iterator();
    for (ProfilingTaskData task : profilingTasks)
    {
      if (!it.hasNext()) // start over
        it = syncTasks.iterator();
      SqlSyncTask threadTask = it.next();
      threadTask.addTaskData( task );
    }
    for (SqlSyncTask task : syncTasks)
    {
      BLIB.DBG_DEBUG.log( String.format( "Submitted parallel task for %d queries",
          task.getTaskCount() ) );
      threadsService.submit( task );
    }

    try
    {
      // shutdown() lets the submitted workers finish while refusing new ones. shutdownNow()
      // interrupts them if the wait times out or this thread is interrupted.
      threadsService.shutdown();
      if (!threadsService.awaitTermination( 24, TimeUnit.HOURS ))
        threadsService.shutdownNow();
    }
    catch (InterruptedException ex)
    {
      threadsService.shutdownNow();
      BLIB.DBG_DEBUG.log( ex.getMessage() );
      BLIB.DBG_DEBUG.log( ex, "Interrupted Exception" );
    }
    // Stops the timer so it cannot cancel tasks after the run has ended, and discards the
    // scheduled controller.
    if (isTimerActive)
    {
      tasksTimer.cancel();
      tasksTimer.purge();
    }
    int notCompletedTasks = 0;
    for (ProfilingTaskData task : profilingTasks)
    {
      // A task whose query threw but was not canceled is still marked completed, so its profiler
      // is closed too. Tasks that were never reached or were canceled count as not processed.
      if (task.isCompleted())
      {
        try
        {
          MIRDataProfiler profiler = task.getProfiler();
          profiler.close();
        }
        catch (DataQualityException ex)
        {
          MBI_JDBC4.ERR_PROFILER_FAILED.log( task.tableName );
          StringBuilder errLog = new StringBuilder();
          errLog.append( "'" + ex.getMessage() + "'\n Stack Trace:" );
          for (StackTraceElement traceElement : ex.getStackTrace())
            errLog.append( traceElement.toString() + "\n" );
          BLIB.DBG_DEBUG.log( "Data Profilier failed with Errror: " + errLog.toString() );
        }
      }
      else
        notCompletedTasks++;
    }
    String addInfo = "";
    if (notCompletedTasks > 0)
      addInfo = String.format( "%d tables was not processed", notCompletedTasks );
    BLIB.DBG_DEBUG.log( String.format( "Loaded profile data for %d database tables. %s", tables,
        addInfo ) );
  }

  /**
   * Selects the unfiltered attribute columns of one table in feature order and hands the same
   * features to a new profiler. Returns null when no attribute survives the schema filter, so the
   * caller adds no task.
   */
  private ProfilingTaskData buildDataQuery( MIRClassifier classifier )
  {
    StringBuilder query = new StringBuilder();
    String schemaName = classifier.getParent().getName();
    String tableName = classifier.getName();
    Map<String, Integer> columnsInQuery = new HashMap<String, Integer>();
    List<MIRFeature> attributes = new ArrayList<MIRFeature>();
    for (MIRFeature feature : (List<MIRFeature>)(List)classifier.getFeatureByPosition())
    {
      String columnName = feature.getName();
      if (feature instanceof MIRAttribute || (Object)feature instanceof MIRSQLViewAttribute)
      {
        if (profileOptions.schemaFilter.isFiltered( schemaName, tableName, columnName ))
          continue;
        query.append( buildQueryColumnName( schemaName, tableName, columnName ) );
        query.append( ", " );
        attributes.add( feature );
      }
    }
    // Empty when the table has no attribute columns or the filter removed them all.
    if (query.length() == 0)
      return null;
    // Strips only the trailing separator, for example "a, b, " becomes "a, b".
    String columnsStatement = query.toString().replaceFirst( ", $", "" );
    String tableNameStatement = buildQueryTableName( schemaName, tableName );
    String queryText = null;
    // With profile-all-objects the query selects every column, while the profiler still receives
    // only the unfiltered features.
    if (profileOptions.isProfileAllObjects())
      queryText = String.format( "SELECT * FROM %s", tableNameStatement );
    else
      queryText = String.format( "SELECT %s FROM %s", columnsStatement, tableNameStatement );
    ProfilingTaskData profilingTaskData = new ProfilingTaskData( classifier, queryText,
        profileOptions.getProfileSamplesCount() );
    profilingTaskData.setTableName( tableNameStatement );
    MIRFeature[] featuresArray = new MIRFeature[attributes.size()];
    attributes.toArray( featuresArray );
    int position = 0;
    for (MIRFeature attribute : featuresArray)
      columnsInQuery.put( attribute.getName(), position++ );
    profilingTaskData.getProfiler().setFeatures( featuresArray );
    return profilingTaskData;
  }

  private String buildQueryTableName( String schemaName, String tableName )
  {
    return nameFormatter.buildQueryTableName( schemaName, tableName );
  }

  private String buildQueryColumnName( String schemaName, String tableName, String columnName )
  {
    return nameFormatter.buildQueryColumnName( schemaName, tableName, columnName );
  }

  /**
   * Example: default 8 and 3 tables gives 3. A default of 0 becomes 1. The adjusted value is
   * stored back into the field, so it carries into later calls.
   */
  private int adjustMaxThreads( int maxThreads )
  {
    if (this.maxThreadsDefault == 0)
      this.maxThreadsDefault = 1;
    else if (this.maxThreadsDefault > maxThreads)
      this.maxThreadsDefault = maxThreads;
    return this.maxThreadsDefault;
  }

  /**
   * Worker that runs its assigned table queries one after another on a single connection, sharing
   * the limit controller with the other workers.
   */
  public class SqlSyncTask implements Callable<Integer>
  {
    /**
     * JDBC fetch size. It drops to the requested record count when that is smaller, for example
     * 500 records gives a fetch size of 500.
     */
    private int                         MaxFetchRecords = 10000;
    private long                        requestedRecordsCount = 0;
    private List<ProfilingTaskData> queries         = new ArrayList<ProfilingTaskData>();
    private ProfilingTaskLimitController limitController;

    public SqlSyncTask( ProfilingTaskLimitController limitController )
    {
      this.limitController = limitController;
      // A record count of 0 means no per-table row limit.
      requestedRecordsCount = profileOptions.getProfileRecordsCount();
      if (requestedRecordsCount > 0 && requestedRecordsCount < MaxFetchRecords)
        MaxFetchRecords = (int)requestedRecordsCount;
    }

    public int getTaskCount()
    {
      return queries.size();
    }

    public void addTaskData( ProfilingTaskData taskData )
    {
      queries.add( taskData );
    }

    @Override
    public Integer call() throws Exception
    {
      if (requestedRecordsCount > 0)
        BLIB.DBG_DEBUG
            .log( "Configured thread records limit to " + requestedRecordsCount + " records" );
      String threadName = getThreadName();
      BLIB.DBG_DEBUG.log( "Started '" + threadName + "' for " + queries.size() + " tables" );
      // The connection is created inside the worker thread, so workers do not share a connection.
      Connection conn = database.createConnection();
      // Stops at the first canceled task. The remaining tasks of this worker stay not completed.
      for (ProfilingTaskData task : queries)
        if (!loadTableRecords( threadName, conn, task ))
          break;
      conn.close();
      BLIB.DBG_DEBUG.log( "Finished '" + threadName + "'" );
      return 0;
    }

    /**
     * Streams one table's rows into its profiler. Returns false only when the task was canceled
     * before or during the read, which stops the worker.
     */
    private boolean loadTableRecords( String threadName, Connection conn, ProfilingTaskData task )
    {
      if (task.isCanceled())
      {
        BLIB.DBG_DEBUG.log( String.format( "Canceled %s.", task.getTableName() ) );
        return false;
      }
      String queryText = task.getQueryText();
      MIRDataProfiler dataProfiler = task.getProfiler();
      int processed = 0;
      Statement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.createStatement( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
        // Forward-only, read-only cursor with a fetch size so large tables are streamed rather
        // than loaded at once.
        stmt.setFetchSize( MaxFetchRecords );
        rs = stmt.executeQuery( queryText );
        ResultSetMetaData rsmd = rs.getMetaData();
        int cols = rsmd.getColumnCount();
        // One buffer is reused for every row, with one slot per result column.
        String[] values = new String[cols];
        int col = 0;
        // Reading ends at the last row, once the requested count is reached (0 means unlimited),
        // or once the task is canceled.
        while (rs.next() && (requestedRecordsCount == 0 || processed < requestedRecordsCount) && !task.isCanceled() )
        {
          for (col = 0; col < cols; col++)
          {
            String value = "";
            // Large-object, binary, XML and other non-text column types are not read. Each is
            // analyzed as an empty string and adds nothing to the volume.
            if ( rsmd.getColumnType( col+1 ) == Types.BLOB || rsmd.getColumnType( col + 1 ) == Types.CLOB
                || rsmd.getColumnType( col + 1 ) == Types.JAVA_OBJECT || rsmd.getColumnType( col + 1 ) == Types.NCLOB
                || rsmd.getColumnType( col + 1 ) == Types.OTHER || rsmd.getColumnType( col + 1 ) == Types.SQLXML
                || rsmd.getColumnType( col + 1 ) == Types.VARBINARY )
              value = "";
            else 
              value = rs.getString( col + 1 );
            // SQL NULL is passed to the profiler as the text "null" and is not counted toward the
            // volume.
            if (value == null) 
            {
              values[col] = "null";
            }
            else
            {
              values[col] = value;
              // The volume counts string length. When the limit is reached, the controller has
              // already canceled this task, so the loop ends after this row is analyzed.
              if (!limitController.updateVolumeSize( value.length()))
                break;
            }
          }
          dataProfiler.analyze( values );
          processed++;
        }
      }
      catch (SQLException sqlEx)
      {
        MBI_JDBC4.ERR_PROFILER_SAMPLES_FAILED.log( task.getTableName() );
        processError( sqlEx, queryText );
      }
      catch (Throwable ex )
      {
        processError( ex, queryText );
      }
      finally 
      {
        if (rs != null)
        {
          try
          {
            rs.close();
          }
          catch (SQLException sqlEx)
          {
            processError( sqlEx, queryText );
          }
        }
        if (stmt != null)
        {
          try
          {
            stmt.close();
          }
          catch (SQLException sqlEx)
          {
            processError( sqlEx, queryText );
          }
        }
      }
      // Recorded even when the query failed part way through.
      task.setProcessedRecords( processed );
      // A canceled task is not marked completed, so its profiler is not closed and it counts as
      // not processed.
      if (task.isCanceled()) 
      {
        BLIB.DBG_DEBUG.log( String.format( "Interrupted %s - processed %d rows (Total loaded - %d bytes).", threadName, processed, limitController.getBytesCount() ) );
        return false;
      }
      BLIB.DBG_DEBUG.log( String.format( "Finished %s - processed %d rows (Total loaded - %d bytes).", threadName, processed, limitController.getBytesCount() ) );
      task.setCompleted();
      return true; 
    }

    private void processError( Throwable sqlEx, String queryText )
    {
      BLIB.DBG_DEBUG.log( "Failed profiling data query " + queryText );
      BLIB.DBG_DEBUG.log( sqlEx.getMessage() );
      BLIB.DBG_DEBUG.log( sqlEx, "SQL error" );
    }

    private String getThreadName()
    {
      // The greedy pattern keeps the text from the last "thread" onward, for example
      // "pool-1-thread-2" becomes "thread-2".
      String threadName = Thread.currentThread().getName().replaceFirst( "^.*thread", "thread" );
      return threadName;
    }
  }
}
