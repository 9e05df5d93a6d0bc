/*
 * Lists collection names for validateSchemaOption to filter, and saves JSON documents through a
 * PrintWriter.
 */
package MITI.bridges.json.database.common;

import MITI.MIRException;

import java.io.PrintWriter;
import java.util.Set;

public interface IJsonDocumentsLoader {
  Set<String> getAllCollectionsNames() throws MIRException;
  void saveJsonDocumentsToFile(String fileName, PrintWriter pw) throws MIRException;
}
