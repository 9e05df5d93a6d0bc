/*
 * Holds the state shared by browsed Tableau server objects: identity and ownership fields fixed at
 * construction, plus a downloaded file, a cached XMI file, a repository URL and a status. Status
 * changes go through setStatus, which reports each change to a registered Statistics listener.
 * setFile marks an object Downloaded, setXmiFile marks it XMI_Cached once the cache file is
 * written, and expire moves XMI_Cached to Expired. The nested workbook and datasource types key
 * themselves by repository URL, and a workbook indexes its datasources by that key in a sorted
 * map.
 */
package MITI.bridges.Tableau.Import.server.http;

import MITI.bridges.Tableau.Objects.TableauDataSource;
import MITI.bridges.Tableau.Objects.TableauDataSourceConnection;
import MITI.bridges.cache.MIMBCacheResourceFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TableauBrowseObjectBase
{
  String file;
  MIMBCacheResourceFile xmiFile;
  TableauBrowseObjectStatus status;
  String repositoryUrl;

  final String updatedAt;
  final String name;
  final String _ownerId;
  final String _ownerName;
  final String _projectId;
  final String _projectName;

  TableauBrowseObjectBase(String updatedAt, String name, String ownerId, String ownerName, String projectId, String projectName)
  {
    this.updatedAt = updatedAt;
    this.name = name;
    this._ownerId = ownerId;
    this._ownerName = ownerName;
    this._projectId = projectId;
    this._projectName = projectName;
  }

  public String getFile()
  {
    return file;
  }

  /**
   * Always switches the status to Downloaded, overwriting any earlier status, Expired included.
   */
  public void setFile(String file)
  {
    this.file = file;
    setStatus(TableauBrowseObjectStatus.Downloaded);
  }

  public String getOwnerId()
  {
    return _ownerId;
  }

  public String getOwnerName()
  {
    return _ownerName;
  }

  public String getProjectId()
  {
    return _projectId;
  }

  public String getProjectName()
  {
    return _projectName;
  }

  public MIMBCacheResourceFile getXmiFile()
  {
    return xmiFile;
  }

  /**
   * xmiFile must not be null, since isWritten is called on it; a file that is not yet written
   * leaves the status unchanged.
   */
  public void setXmiFile(MIMBCacheResourceFile xmiFile)
  {
    this.xmiFile = xmiFile;
    // an expired object keeps its Expired status
    if (xmiFile.isWritten() && this.getStatus() != TableauBrowseObjectStatus.Expired)
      setStatus(TableauBrowseObjectStatus.XMI_Cached);
  }

  public TableauBrowseObjectStatus getStatus()
  {
    return status;
  }

  /**
   * Null until register is called; while it is null, status changes go unreported.
   */
  private Statistics statistics;
  public void setStatus(TableauBrowseObjectStatus status)
  {
    // The report is made even when the new status equals the old one, so the listener sees every
    // call.
    this.status = status;
    if (statistics != null)
      statistics.report(this);
  }

  public String getRepositoryUrl()
  {
    return repositoryUrl;
  }

  public void setRepositoryUrl(String repositoryUrl)
  {
    this.repositoryUrl = repositoryUrl;
  }

  public String getUpdatedAt()
  {
    return updatedAt;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Only XMI_Cached objects expire; for example, a Downloaded object stays Downloaded.
   */
  public void expire()
  {
    if (this.getStatus() == TableauBrowseObjectStatus.XMI_Cached)
      this.setStatus(TableauBrowseObjectStatus.Expired);
  }

  /**
   * Replaces any earlier listener; only the most recently registered one receives reports.
   */
  public void register(Statistics statistics)
  {
    this.statistics = statistics;
  }

  public abstract String getKey();

  /**
   * Pair of strings for one workbook connection; the constructor stores its first argument in name
   * and its second in physicalName.
   */
  public static class TableauBrowseDataConnection
  {
    public String name;
    public String physicalName;

    public TableauBrowseDataConnection(String id, String name)
    {
      this.name = id;
      this.physicalName = name;
    }
  }

  public static class TableauBrowseWorkbook extends TableauBrowseObjectBase
  {
    private final String _id;
    private final String _description;
    private final String _size;
    private final String _path;
    private final String _projectDescription;
    private String _shortId;

    /**
     * Sorted by key; adding a datasource with an existing key replaces the earlier entry.
     */
    private final Map<String, TableauBrowseDatasource> _datasources;
    final List<TableauBrowseDataConnection> connections;

    public TableauBrowseWorkbook(String id, String shortId, String name, String description, String size, String path,
        String ownerId, String ownerName, String projectId, String projectName, String projectDescription,
        String contentUri, String updatedAt)
    {
      super(updatedAt, name, ownerId, ownerName, projectId, projectName);
      this._id = id;
      this._shortId = shortId;
      this._description = description;
      this._size = size;
      this._path = path;
      this._projectDescription = projectDescription;
      // The content URI becomes the repository URL, which is also this workbook's key.
      this.repositoryUrl = contentUri;
      this._datasources = new TreeMap<>();
      this.connections = new ArrayList<>();
    }

    public String getId()
    {
      return _id;
    }

    public String getShortId()
    {
      return _shortId;
    }

    public void setShortId(String shortId)
    {
      this._shortId = shortId;
    }

    public String getDescription()
    {
      return _description;
    }

    public String getSize()
    {
      return _size;
    }

    public String getPath()
    {
      // Falls back to /workbooks when no path was given.
      return _path != null ? _path : "/workbooks";
    }

    public String getProjectDescription()
    {
      return _projectDescription;
    }

    public void addConnection(TableauBrowseDataConnection connection)
    {
      connections.add(connection);
    }

    public List<TableauBrowseDataConnection> getConnections()
    {
      // Read-only view that still reflects later addConnection calls.
      return Collections.unmodifiableList(connections);
    }

    public TableauBrowseDatasource getDatasource(String repositoryUrl)
    {
      // A null key returns null here, because a TreeMap with natural ordering throws on a null
      // key.
      if (repositoryUrl == null)
        return null;
      return this._datasources.get(repositoryUrl);
    }

    public void addDatasources(TableauBrowseDatasource datasource)
    {
      // Keyed by getKey, the repository URL, so a datasource whose URL is null makes the TreeMap
      // throw.
      this._datasources.put(datasource.getKey(), datasource);
    }

    @Override
    public String getKey()
    {
      return repositoryUrl;
    }
  }

  public static class TableauBrowseDatasource extends TableauBrowseObjectBase
  {
    public static final String DEFAULT_PATH = "/datasources";
    private TableauDataSourceConnection _connection;
    private final String _description;
    private final String _id;
    private final String _type;
    private String _path;
    private TableauDataSource index;

    public TableauBrowseDatasource(String name)
    {
      // Name-only datasource: every other field is null, so getPath gives /datasources and getId
      // and getKey give null.
      this(null, null, name, null, null, null, null, null, null, null, null);
    }

    public TableauBrowseDatasource(String contentUrl, String id, String name, String description, String updatedAt,
        String path, String projectName, String projectId, String ownerId, String ownerName, String type)
    {
      super(updatedAt, name, ownerId, ownerName, projectId, projectName);
      this._id = id;
      this._description = description;
      this.repositoryUrl = contentUrl;
      this._path = path;
      this._type = type;
    }

    public String getPath()
    {
      // Returns the same value as DEFAULT_PATH when no path is set.
      return _path != null ? _path : "/datasources";
    }

    public void setPath(String path)
    {
      this._path = path;
    }

    public String getDescription()
    {
      return _description;
    }

    public String getId()
    {
      // Falls back to the repository URL when no id was given.
      return _id != null ? _id : repositoryUrl;
    }

    public String getType()
    {
      return _type;
    }

    public void setConnection(TableauDataSourceConnection connection)
    {
      this._connection = connection;
    }

    public TableauDataSourceConnection getConnection()
    {
      return this._connection;
    }

    public TableauDataSource getIndex()
    {
      return index;
    }

    public void setIndex(TableauDataSource index)
    {
      this.index = index;
    }

    @Override
    public String getKey()
    {
      return repositoryUrl;
    }
  }

  /**
   * Listener that setStatus notifies on each status change; getStatistics returns an int per
   * status as its implementation defines.
   */
  public interface Statistics
  {
    void report(TableauBrowseObjectBase object);

    int getStatistics(TableauBrowseObjectStatus status);
  }
}
