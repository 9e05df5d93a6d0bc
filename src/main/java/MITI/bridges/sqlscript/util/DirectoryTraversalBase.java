/*
 * Base class for walking a script directory tree and building a directory structure model.
 * Subclasses supply traverse, readScriptText and the path separator, and call match to filter each
 * file path. match applies glob include and exclude patterns to the path relative to the root.
 * processDirectory makes a new current folder that later addDesignContent calls fill, and before
 * any folder exists content goes to the model root. counter counts the contents added.
 */
package MITI.bridges.sqlscript.util;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;

import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;

public abstract class DirectoryTraversalBase 
{
  // path to directory
  protected String rootDirectoryPath;

  private MIRDirectoryStructureModel model;
  private int counter;
  protected MIRFolder folder;
  
  protected String includeFilter = null;
  protected String excludeFilter = null;
  private PathMatcher includePathMatcher;
  private PathMatcher excludePathMatcher;
  
  public int getCounter() 
  {
    return counter;
  }
  
  public abstract void traverse();
  public abstract byte[] readScriptText(String fileName);
  
  /**
   * A MIRException during matching is logged as a warning, and the path then counts as not
   * matching.
   */
  protected boolean match(String path) 
  {
    boolean result = false;
    
    try {
      result = isIncluded(path) && !isExcluded(path);
    }
    catch (MIRException e) {
      MBI_SQLSCRPT.WRN_MATCH.log(path);
    }

    return result;
  }

  protected DirectoryTraversalBase(String directoryName, String include, String exclude, MIRDirectoryStructureModel directoryModel) 
  { 
    // The separator must be set first, because both the root path and the glob patterns have their
    // backslashes replaced with it.
    SEPARATOR = getFileSeparator();    

    rootDirectoryPath = directoryName.replaceAll("\\\\", SEPARATOR);
    
    includeFilter = include;
    excludeFilter = exclude;
    
    model = directoryModel;

    // With an empty filter the matcher stays null; isIncluded and isExcluded test the filter
    // string before they use the matcher.
    if (!include.isEmpty()) {
      includePathMatcher = getBlobPathMatcher(include);
    }

    if (!exclude.isEmpty()) {
      excludePathMatcher = getBlobPathMatcher(exclude);
    }
  }
  
  protected abstract String getFileSeparator();
  private String SEPARATOR;
  
  private PathMatcher getBlobPathMatcher(String pattern) 
  { 
    String modifiedPattern = normalizeGlobPattern(pattern.replaceAll("\\\\", SEPARATOR));  
    BLIB.DBG_DEBUG.log("Set glob pattern " + modifiedPattern);
    return FileSystems.getDefault().getPathMatcher("glob:" + modifiedPattern);
  }

  private String normalizeGlobPattern(String pattern) 
  {
    String newPattern = pattern.trim();
    if (newPattern.contains(",") &&
        !newPattern.contains("{")) {

      newPattern = "{" + newPattern + "}";
    }

    newPattern = newPattern.replace(" ,", ",").replace(", ", ",");

    if (!newPattern.startsWith(SEPARATOR)) {
      if (!newPattern.startsWith("*") && newPattern.contains(".") && !newPattern.contains(SEPARATOR)) {
        newPattern = SEPARATOR + "*" + newPattern;
      }
      else {
        newPattern = SEPARATOR + newPattern;
      }
    }

    return newPattern;
  }

  /**
   * The path serves as both description and native id, and the model key is the string form of the
   * modification date.
   */
  protected MIRDiDesignContent createDesignContent(String path, String name, long lastModificationTime) 
  {
    MBI_SQLSCRPT.DBG_PROCESSING_FILE.log(path);

    MIRDiDesignContent content = new MIRDiDesignContent();
    content.setName(name);
    content.setDescription(path);
    content.setNativeId(path);
    MIRDate lastModDate = new MIRDate(lastModificationTime);
    content.setLastModificationTime(lastModDate);
    content.setExecutable(true);

    content.setModelKey(lastModDate.toString());
    return content;
  }

  /**
   * Each call replaces the current folder and adds it directly to the model, so nesting appears
   * only in the name passed in.
   */
  protected void processDirectory(String dir) 
  {
    folder = new MIRFolder();
    folder.setName(dir);
    model.addFolderContent(folder);
  }

  /**
   * Adds to the current folder if there is one, otherwise to the model root, and counts the
   * content.
   */
  protected void addDesignContent(MIRDiDesignContent content)
  {
    if (folder == null) {
      model.addFolderContent(content);
    }
    else {
      folder.addFolderContent(content);
    }
    
    counter++;
  }

  private boolean matchesGlob(String path, PathMatcher matcher) throws MIRException
  {
    return matcher.matches(Paths.get(getRelativePath(path)));
  }

  /**
   * Removes the root path from the given path and makes sure the result starts with the separator.
   * With root "/data", "/data/x/a.sql" becomes "/x/a.sql", and the root itself becomes "/".
   */
  private String getRelativePath(String path)
  {
    String relativePath = path.replace(rootDirectoryPath, "");
    
    if (relativePath.length() == 0) {
      relativePath = SEPARATOR;
    }

    if (!relativePath.startsWith(SEPARATOR)) {
      relativePath = SEPARATOR + relativePath;
    }

    return relativePath;
  }

  private boolean isExcluded(String path) throws MIRException 
  {
    if (excludeFilter.isEmpty()) {
      return false;
    }
    else {
      return matchesGlob(path, excludePathMatcher);
    }
  }

  private boolean isIncluded(String path) throws MIRException 
  {
    if (includeFilter.isEmpty()) {
      return true;
    }
    else {
      return matchesGlob(path, includePathMatcher);
    }
  }
}
