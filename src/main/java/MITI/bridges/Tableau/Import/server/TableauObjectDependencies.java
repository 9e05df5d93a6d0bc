/*
 * Keeps a two-way record of which Tableau Server workbooks use which datasources, with each side
 * tagged by the object's update time, and stores it in a cache file between runs. addDependency
 * links both directions, and get returns the related objects that are still at their recorded
 * update time. clear drops one object's entry together with its backward links. save writes the
 * map to the cache file and restore replaces the map with the file's contents, so restore has to
 * run before get for a saved record to be seen.
 */
package MITI.bridges.Tableau.Import.server;

import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.util.EscapedStringTokenizer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TableauObjectDependencies
{
  /**
   * Identifies one object version by its key, its update time and a type tag of ds or wbk; equals
   * compares all three.
   */
  static class TableauObjectDependency
  {
    private static final String DATASOURCE = "ds";
    private static final String WORKBOOK = "wbk";

    String id;
    String lastUpdateAt;
    String type;

    static TableauObjectDependency create(TableauBrowseObjectBase object)
    {
      // A null object yields null, which addDependency uses to skip the link.
      if (object == null)
        return null;
      return new TableauObjectDependency(object.getKey(), object.getUpdatedAt(),
        object instanceof TableauBrowseObjectBase.TableauBrowseDatasource ? DATASOURCE : WORKBOOK);
    }

    TableauObjectDependency(String id, String date, String type)
    {
      this.id = id;
      this.lastUpdateAt = date;
      this.type = type;
    }

    @Override
    public int hashCode()
    {
      // Built from the same three fields that equals compares, so equal dependencies share a hash;
      // a null field contributes the text null.
      return (lastUpdateAt + type + id).hashCode();
    }

    @Override
    public boolean equals(Object other)
    {
      if (!(other instanceof TableauObjectDependency))
        return false;

      TableauObjectDependency to = (TableauObjectDependency) other;

      return (id == null ? to.id == null : id.equals(to.id))
        && (type == null ? to.type == null : type.equals(to.type))
        && (lastUpdateAt == null ? to.lastUpdateAt == null : lastUpdateAt.equals(to.lastUpdateAt));
    }

    public String serialize()
    {
      // Fields are written as type, id and update time, separated by ';', with only the id
      // escaped; restore reads them back in that order.
      return type + ';' + EscapedStringTokenizer.escapeChar(id) + ';' + lastUpdateAt;
    }
  }

  MIMBCacheResourceFile file;
  /**
   * Maps each object version to the versions on the other side of its links: a workbook to its
   * datasources and a datasource to its workbooks.
   */
  private Map<TableauObjectDependency, List<TableauObjectDependency>> dependencies;

  TableauObjectDependencies(MIMBCacheResourceFile file)
  {
    this.file = file;
    dependencies = new HashMap<>();
  }

  void addDependency(TableauBrowseObjectBase.TableauBrowseWorkbook workbook, TableauBrowseObjectBase.TableauBrowseDatasource datasource)
  {
    TableauObjectDependency wd = TableauObjectDependency.create(workbook);
    TableauObjectDependency dd = TableauObjectDependency.create(datasource);
    if (wd == null || dd == null)
      return;

    List<TableauObjectDependency> dsDeps = dependencies.get(wd);
    if (dsDeps == null)
    {
      dsDeps = new ArrayList<>();
      dependencies.put(wd, dsDeps);
    }
    // Entries are appended without a check, so recording the same pair twice lists each side
    // twice.
    dsDeps.add(dd);

    List<TableauObjectDependency> wbDeps = dependencies.get(dd);
    if (wbDeps == null)
    {
      wbDeps = new ArrayList<>();
      dependencies.put(dd, wbDeps);
    }
    wbDeps.add(wd);
  }

  <T extends TableauBrowseObjectBase> List<T> get(TableauBrowseObjectBase object, Map<String, T> allObjects)
  {
    // null is returned when no entry exists for the object's current version, which covers a null
    // object and an object updated since its links were recorded. An empty list means the entry
    // exists but none of its partners is still current.
    List<TableauObjectDependency> deps = dependencies.get(TableauObjectDependency.create(object));
    if (deps == null)
      return null;

    List<T> objects = new ArrayList<>();
    for (TableauObjectDependency dep : deps)
    {
      TableauBrowseObjectBase other = allObjects.get((dep.id));
      // Keep the object only if it has not been updated since the dependency was recorded
      if (other != null
        && other.getUpdatedAt() != null && other.getUpdatedAt().equals(dep.lastUpdateAt))
        objects.add((T) other);

    }
    return objects;
  }

  void clear(TableauBrowseObjectBase object)
  {
    TableauObjectDependency obj = TableauObjectDependency.create(object);
    List<TableauObjectDependency> deps = dependencies.remove(obj);
    if (deps != null)
    {
      for (TableauObjectDependency dep : deps)
      {
        List<TableauObjectDependency> depDeps = dependencies.get(dep);
        if (depDeps != null)
          depDeps.remove(obj);
      }
    }
  }

  void save() throws IOException
  {
    File f = file.getFile();
    if (!f.exists())
    {
      try
      {
        // If the cache file cannot be created, the method returns without writing and without
        // marking the file written.
        if (!file.getFile().createNewFile())
        {
          MBI_TABLEAU.DBG_CONNECTION_CANNOT_WRITE.log(f.getAbsolutePath());
          return;
        }
      }
      catch (IOException ex)
      {
        return;
      }
    }
    MBI_TABLEAU.DBG_CONNECTION_WRITE_BEGIN.log(f.getAbsolutePath());
    BufferedWriter writer = null;
    try
    {
      writer = new BufferedWriter(new FileWriter(f));
      String s;
      for (Map.Entry<TableauObjectDependency, List<TableauObjectDependency>> entry : dependencies.entrySet())
      {
        StringBuilder depStr = new StringBuilder();
        for (TableauObjectDependency dep : entry.getValue())
          depStr.append(';').append(dep.serialize());
        // Each entry becomes one line: the key followed by each partner, all joined by ';'.
        // Example: a workbook with one datasource gives wbk;<id>;<time>;ds;<id2>;<time2>.
        s = entry.getKey().serialize() + depStr + "\n";
        MBI_TABLEAU.DBG_CONNECTION_FILE_LINE.log(s);
        writer.write(s);
      }
    }
    catch (Exception ex)
    {
      // Write errors are logged rather than thrown, and the file is still marked written
      // afterwards.
      MBI_TABLEAU.ERR_GENERIC_ERROR.log(ex, ex.toString());
    }
    finally
    {
      try
      {
        if (writer != null)
          writer.close();
      }
      catch (IOException ex)
      {
        MBI_TABLEAU.ERR_GENERIC_ERROR.log(ex, ex.toString());
      }
    }

    file.setWritten();
  }

  void restore() throws IOException
  {
    File f = file.getFile();
    if (!f.canRead())
    {
      MBI_TABLEAU.DBG_CONNECTION_CANNOT_READ.log(f.getAbsolutePath());
      return;
    }
    MBI_TABLEAU.DBG_CONNECTION_READ_BEGIN.log(f.getAbsolutePath());
    // The map is emptied only after the file is known to be readable, so an unreadable file leaves
    // the current record in place.
    dependencies.clear();

    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new FileReader(f));
      String line;
      String[] tokens;
      List<TableauObjectDependency> deps;
      while ((line = reader.readLine()) != null)
      {
        MBI_TABLEAU.DBG_CONNECTION_FILE_LINE.log(line);
        tokens = new EscapedStringTokenizer(line).getAllTokens();
        // Lines with fewer than three tokens carry no key and are skipped.
        if (tokens.length > 2)
        {
          TableauObjectDependency first = new TableauObjectDependency(tokens[1], tokens[2], tokens[0]);
          deps = new ArrayList<>();
          dependencies.put(first, deps);
          // Each partner takes the three tokens after the previous one. Example: six tokens give
          // one partner from indices 3 to 5, and the next step would need nine tokens, so the loop
          // stops.
          for (int i = 2; i + 3 <= tokens.length; i += 3)
            deps.add(new TableauObjectDependency(tokens[i + 2], tokens[i + 3], tokens[i + 1]));
        }
      }
    }
    finally
    {
      if (reader != null)
        reader.close();
    }
  }

  int size()
  {
    return dependencies.size();
  }
}
