/*
 * Walks a Hadoop file system directory with the default Configuration. traverse first adds the
 * matching files in the root, while no folder exists, so they land at the model root. It then
 * visits subdirectories depth-first. Each subdirectory becomes a folder named by its slash-joined
 * path relative to the root, and its files are added before its own subdirectories are visited.
 * readScriptText reads a whole file into bytes.
 */
package MITI.bridges.sqlscript.util;

import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDirectoryStructureModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class HdfsDirectoryTraversal extends DirectoryTraversalBase 
{
  private Path directoryPath;
  private String rootDirectory;

  private FileSystem fileSystem;
  
  public HdfsDirectoryTraversal(String directoryName, String include, String exclude, MIRDirectoryStructureModel model) 
  {
    super(directoryName, include, exclude, model);
    
    directoryPath = new Path(directoryName);
    rootDirectory = directoryPath.toString();
    
    includeFilter = include;
    excludeFilter = exclude;

    try {
      Configuration configuration = new Configuration();
      // This turns off log4j output for the whole process, not only for this class.
      Logger.getRootLogger().setLevel(Level.OFF);
      // If the FileSystem cannot be obtained it stays null, and traverse and readScriptText then
      // return without doing anything.
      this.fileSystem = FileSystem.get(configuration);
    }
    catch (IOException e) {
      MBI_SQLSCRPT.ERR_FAILED_LOAD_FILE.log(directoryName);
    }
  }
  
  private boolean match(Path p) {
    return match(p.toString());
  }

  protected void processFile(FileStatus file) 
  {
    String path = file.getPath().toString();
    MIRDiDesignContent content = createDesignContent(path, file.getPath().getName(), file.getModificationTime()); 
    addDesignContent(content);
  }
  
  @Override
  public void traverse() 
  {
    if (fileSystem == null) {
      return;
    }
    try {
      if (!fileSystem.exists(directoryPath)) {
        MBI_SQLSCRPT.ERR_MISSING_REQUIRED_DIRECTORY.log(rootDirectory);
        return;
      }
      // The root is replaced with the path from the file status, so that getRelativePath removes a
      // prefix in the same form as the child paths listed below.
      rootDirectoryPath = fileSystem.getFileStatus(directoryPath).getPath().toString();
      Path currPath = fileSystem.getFileStatus(directoryPath).getPath();

      // A root that is a file is reported the same way as a missing directory.
      if (!(fileSystem.exists(currPath)) || fileSystem.getFileStatus(currPath).isFile()) {
        MBI_SQLSCRPT.ERR_MISSING_REQUIRED_DIRECTORY.log(rootDirectory);
        return;
      }

      FileStatus[] stats = fileSystem.listStatus(currPath);
      List<FileStatus> directories = new ArrayList<>();

      // Directories are held back so that this level's files are added before processDirectory
      // changes the current folder.
      for (FileStatus stat : stats) {
        Path filePath = stat.getPath();
        if (stat.isDirectory()) {
          directories.add(stat);
        } 
        else if (match(filePath)) {
          processFile(stat);
        }
      }

      for (FileStatus dir : directories) {
        traverseInternal(dir, "");
      }
    } 
    catch (IOException e) {
      MBI_SQLSCRPT.WRN_TRAVERS_DIR.log(e.getMessage());
    }
  }

  private void traverseInternal(FileStatus dir, String prefix) 
  {
    // Builds the folder name from the parent's name; for example, prefix "a" and directory "b"
    // give "a/b".
    String relativePath = prefix.isEmpty() ? dir.getPath().getName() : prefix + "/" + dir.getPath().getName();
    processDirectory(relativePath);
   
    List<FileStatus> directories = new ArrayList<>();

    try {
      for (FileStatus fileStatus : fileSystem.listStatus(dir.getPath())) {
        Path filePath = fileStatus.getPath();
        if (fileStatus.isDirectory()) {
          directories.add(fileStatus);
        } 
        else if (match(filePath)) {
          processFile(fileStatus);
        }
      }

      // Recurses depth-first, so files are always added to the folder made for their own
      // directory.
      for (FileStatus directory : directories) {
        traverseInternal(directory, relativePath);
      }
    } 
    catch (IOException e) {
      MBI_SQLSCRPT.WRN_TRAVERS_DIR.log(e.getMessage());
    }
  }

  @Override
  protected String getFileSeparator() { return "/"; }

  @Override
  public byte[] readScriptText(String fileName) 
  {
    // On an IOException the failure is logged and the buffer is returned as it stands; it is empty
    // if the failure came before the buffer was sized.
    Path path = new Path(fileName);
    byte[] buffer = new byte[0];
    if (fileSystem == null) {
      return buffer;
    }

    try {
      FSDataInputStream in = fileSystem.open(path);
      // The buffer is sized by in.available() and then filled by readFully.
      buffer = new byte[in.available()];
     
      //Read file
      in.readFully(buffer);
      in.close();
    } catch (IOException e) {
      MBI_SQLSCRPT.ERR_FAILED_LOAD_FILE.log(fileName);
    }

    return buffer;
  }
}
