package MITI.bridges.sqlscript.util;

import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.sdk.MIRDirectoryStructureModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Traverses a directory tree of script files using the Java File API, and applies include and exclude filters so
 * that only the subset of files needed by the bridge is picked up.
 */
public class ScriptDirectoryTraversal extends DirectoryTraversalBase {
  private String rootDirectory;

  /**
   * Constructor sets the input SQL scripts directory, and the include and exclude filters.
   *
   * @param directory
   *          The directory where to start traversing.
   * @param includeFilter
   *          regular expression filter for inclusion
   * @param excludeFilter
   *          regular expression filter for exclusion
   */
  public ScriptDirectoryTraversal(String directory, String includeFilter, String excludeFilter,
      MIRDirectoryStructureModel directoryModel) {
    super(directory, includeFilter, excludeFilter, directoryModel);
    rootDirectory = directory;
    // Backslashes become "/" so include and exclude filters see one separator form.
    rootDirectoryPath = directory.replaceAll("\\\\", FILE_SEPARATOR);
    this.includeFilter = includeFilter;
    this.excludeFilter = excludeFilter;
  }

  /**
   * Helper function to check if the current file satisfies the inclusion and exclusion filters
   *
   * @param file
   *          The file in question.
   * @return Returns true only if the file matches the Inclusion filter and does not match the Exclusion filter.
   */
  private boolean match(File file) {
    // Absolute paths are matched with "/" separators, so filter expressions should use "/".
    return match(file.getAbsolutePath().replaceAll("\\\\", FILE_SEPARATOR));
  }

  /**
   * Creates a design content entry for the file from its path, name and modification time.
   *
   * @param file
   *          The file object to be processed.
   */
  protected void processFile(File file) {
    // The path is kept as File built it from the root, without separator normalization.
    addDesignContent(createDesignContent(file.getPath().toString(), file.getName(), file.lastModified()));
  }

  /**
   * Starts the directory traversal
   */
  @Override
  public void traverse() {
    // Files directly in the root are filtered and processed, but the root itself is never passed
    // to processDirectory.
    File rootDirectoryFile = new File(rootDirectory);
    List<File> directories = new ArrayList<>();
    // Collect the directories; process the matching files right away.
    if (rootDirectoryFile.listFiles() != null) {
      for (File inner : rootDirectoryFile.listFiles()) {
        if (inner.isDirectory()) {
          directories.add(inner);
        } else if (match(inner)) {
          processFile(inner);
        }
      }
    }

    for (File directory : directories) {
      // Run the rest of directories
      traverseInternal(directory, "");
    }
  }

  /**
   * This method represents the inner recursive step in the directory traversal method. parentPath is the path
   * relative to the root directory.
   *
   * @param directory
   *          The directory to traverse.
   * @param parentPath
   *          Current parent directory path.
   */
  private void traverseInternal(File directory, String parentPath) {
    String currentDirectoryAbsolutePath = parentPath;
    // First entry into recursion the root is not in the currentDirectoryAbsolutePath
    if (currentDirectoryAbsolutePath.isEmpty()) {
      currentDirectoryAbsolutePath = directory.getName();
    } else {
      // This uses the platform separator, unlike the "/" used for filter matching.
      currentDirectoryAbsolutePath += File.separator + directory.getName();
    }
    processDirectory(currentDirectoryAbsolutePath);

    // For directory only. Add to the list for traversal.
    List<File> directories = new ArrayList<>();
    if (directory.listFiles() != null) {
      for (File inner : directory.listFiles()) {

        // Every directory is traversed, regardless of the filters
        if (inner.isDirectory()) {
          directories.add(inner);
        } else {
          if (match(inner)) {
            processFile(inner);
          }
        }

      }
    }

    // All files of a directory are processed before any of its subdirectories.
    for (File inner : directories) {
      // recursive call here to go one level deeper
      traverseInternal(inner, currentDirectoryAbsolutePath);
    }
  }

  /**
   * Gets the text of the file from disk and returns the bytes.
   *
   * @param scriptFileValue
   *          File name
   * @return Content of file in bytes, or null if it cannot be read
   */
  @Override
  public byte[] readScriptText(String scriptFileValue) {
    byte[] fileBytes;
    try {
      Path path = Paths.get(scriptFileValue);
      // The whole file is read into memory. An IOException is logged and yields null.
      fileBytes = Files.readAllBytes(path);
    } catch (IOException e) {
      // if any error occurs then return back a null file
      MBI_SQLSCRPT.ERR_FAILED_LOAD_FILE.log(scriptFileValue);
      return null;
    }
    return fileBytes;
  }

  private static String FILE_SEPARATOR = "/";

  /**
   * Provides a system independent file separator to be used for performing the path strings here.
   *
   * @return The file separator
   */
  @Override
  protected String getFileSeparator() {
    return FILE_SEPARATOR;
  }
}
