/*
 * Turns the raw bridge parameter table into FlatExcelFileImportOptions, filling defaults for blank
 * values, and lazily creates the one FlatExcelFileDatabaseImporter that works from those options.
 * It also reports the system type and the profile ids the importer framework asks for.
 */
package MITI.bridges.flatexcelfile.Import.metadata;

import MITI.MIRException;
import MITI.bridges.flatexcelfile.Import.DatabaseImporter;
import MITI.bridges.flatexcelfile.Import.FlatExcelFileImportOptions;
import MITI.bridges.flatexcelfile.Import.ImportBridge;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFlatExcelFile.MBI_FLATEXCL;

public class FlatExcelFileImportBridge extends ImportBridge {

  private FlatExcelFileDatabaseImporter dbImporter = null;

  // Instantiates the import options from the bridge parameters.
  // @param options     A generic object that represents the contents of the parameter table for this bridge
  // @throws MIRException
  @Override
  protected FlatExcelFileImportOptions createOptions(BridgeOptions options) throws MIRException{

    String headerLineNumber       = options.getValue(MBI_FLATEXCL.BP_HEADER_LINE_NUMBER, false);
    String columnSeparator        = options.getValue(MBI_FLATEXCL.BP_COLUMN_SEPARATOR, false);
    String noOfRows               = options.getValue(MBI_FLATEXCL.BP_NUMBER_OF_ROWS, false);
    String encoding               = options.getValue(MBI_FLATEXCL.BP_ENCODING, false);
    String directory              = options.getValue(MBI_FLATEXCL.BP_DIRECTORY, false);
    String wildCard               = options.getValue(MBI_FLATEXCL.BP_FILE_FILTER, false);

    FlatExcelFileImportOptions flatExcelFileImportOptions = new FlatExcelFileImportOptions();
    flatExcelFileImportOptions.setDirectory(directory);

    if (wildCard.trim().isEmpty()) {
      // With the default "*.*", WildCardFileFilter builds "^.*\..*", which only matches names
      // containing a dot.
      wildCard = "*.*";
    }
    flatExcelFileImportOptions.setWildcard(wildCard);

    noOfRows = noOfRows.trim();
    // A blank value means 10 rows, and non-numeric text makes parseInt throw
    // NumberFormatException. The header line follows the same rule with a default of 1.
    int noOfRow = noOfRows.equals("") ? 10 : Integer.parseInt(noOfRows);
    flatExcelFileImportOptions.setRowNumber(noOfRow);
    flatExcelFileImportOptions.setWildcard(wildCard);
    headerLineNumber=headerLineNumber.trim();
    flatExcelFileImportOptions.setHeaderLineNumber((headerLineNumber.isEmpty() ? (1) : Integer.parseInt(headerLineNumber)));
    // The separator is not trimmed, so a literal tab survives and is replaced by the two-character
    // escape "\t".
    if (columnSeparator.equalsIgnoreCase("\t")){
      columnSeparator = "\\t";
    }
    flatExcelFileImportOptions.setColumnSeparator(columnSeparator);
    encoding = encoding.trim();
    // A blank encoding is chosen from os.name: names containing "Windows" get windows-1252, and
    // names containing "nix", "nux" or "aix" get ISO-8859-1. Any other name, such as "Mac OS X",
    // leaves it empty.
    if (encoding.isEmpty()){
      String OSType = System.getProperty("os.name");
      if (OSType.indexOf("Windows") >= 0) {
        encoding = "windows-1252";
      } else if (OSType.indexOf("nix") >= 0 || OSType.indexOf("nux") >= 0 || (OSType.indexOf("aix") > 0)) {
        encoding = "ISO-8859-1";
      }
    }

    flatExcelFileImportOptions.setEncoding(encoding);
    return flatExcelFileImportOptions;
  }
  @Override
  public DatabaseImporter getDatabaseImporter() throws MIRException{
    // Created once per bridge instance and returned on every later call.
    if (dbImporter==null){
      dbImporter = new FlatExcelFileDatabaseImporter(options);
    }
    return (DatabaseImporter)dbImporter;
  }

  @Override
  public String getSystemType(){
    return "CSV";
  }
  @Override
  protected int getDirectoryProfileId(){
    return ProfileIds.FLATEXCELFILE__FILESYSTEM;
  }
  @Override
  protected int getModelProfileId(){
    return ProfileIds.FLATEXCELFILE__FILESYSTEM;
  }
}
