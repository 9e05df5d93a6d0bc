/*
 * Holds a document's id and key as public fields.
 */
package MITI.bridges.apache.couchdb.rest.json.objects;

/**
 * One row of a CouchDB "_all_docs" answer: the document's id and key.
 */
public class DocumentDesign
{
  public String id;
  public String key;
}
