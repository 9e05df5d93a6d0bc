/*
 * Holds the total row count, the offset and one DocumentDesign per row of an _all_docs answer;
 * rows starts empty, so getRows gives a list before any set.
 */
package MITI.bridges.apache.couchdb.rest.json.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a CouchDB database's "_all_docs" request: the number of documents and one row a
 * document, read by flexjson.
 */
public class DatabaseAllDocuments
{
  public int total_rows;
  public int offset;
  private List<DocumentDesign> rows = new ArrayList<>();

  public List<DocumentDesign> getRows()
  {
    return rows;
  }

  public void setRows(List<DocumentDesign> rows)
  {
    this.rows = rows;
  }
}
