package MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import;

import MITI.MIRException;
import MITI.bridges.MicrosoftSqlServer.MicrosoftSqlServerRepositoryIsDb.Import.Repository.Project;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRMicrosoftSqlServerRepositoryIsDb.MBC_SSRISDB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.EscapedStringTokenizer;
import MITI.util.Exec;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Bridge for importing packages from a Microsoft SQL Server Integration Services catalog database
 *
 */
public class MicrosoftSqlServerRepositoryIsDbImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {
  /**
   * Set from connect on each browse and run.
   */
  private Connection connection = null;

  // command line key, value map
  private Map<String, String> miscelleniousMap = new HashMap<>();

  /**
   * Connect the database
   * @param options Bridge options
   * @return connection
   * @throws MIRException MIR Exception
   */
  public Connection connect(BridgeOptions options) throws MIRException {
    String host = options.getValue(MBC_SSRISDB.BP_HOST);
    String user = options.getValue(MBC_SSRISDB.BP_USER);
    String password = options.getValue(MBC_SSRISDB.BP_PASSWORD);
    String repositoryName = options.getValue(MBC_SSRISDB.BP_REPOSITORY);
    String defaultPort = "1433";
    Connection connection = null;
    EscapedStringTokenizer tokenizer = null;
    EscapedStringTokenizer credentialsTokenizer = null;
    Properties connectionProperties = new Properties();
    // Position of a backslash, as in a "server\instance" host. When one is present, no default
    // port is appended.
    int index = host.indexOf("\\");
    // user and password specified
    if (!user.isEmpty()) {
      connectionProperties.setProperty("user", user);
      connectionProperties.setProperty("password", password);
    } else {
      // use current user
      connectionProperties.setProperty("integratedSecurity", "true");
    }

    // check for jdbc url prefix and suffix
    String url;
    // A full JDBC URL is used exactly as given, and the repository name is not added to it.
    if (host.startsWith("jdbc:")) {
      url = host;
    } else {
      url = "jdbc:sqlserver://" + host;
      if (host.indexOf(":") < 0 && index < 0) {
        url = url + ":" + defaultPort;
      }
      if (!repositoryName.isEmpty()) {
        url = url + ";databaseName=" + repositoryName;
      }
    }

    try {
      // A missing driver jar, a missing class and any SQL failure all become one connection-failed
      // MIRException carrying the cause's message.
      Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
      MBC_SSRISDB.MSG_CONNECTING.log(url);
      connection = DriverManager.getConnection(url, connectionProperties);
      MBC_SSRISDB.MSG_CONNECTED.log();
    } catch (ClassNotFoundException | NoClassDefFoundError | SQLException ex) {
      throw new MIRException(MBC_SSRISDB.ERR_CONNECTION_FAILED.getMessage(ex.getMessage()));
    } finally {
      // clean tokenizer
      tokenizer = null;
      credentialsTokenizer = null;

    }
    return connection;
  }

  /**
   * Writes the selected packages, connections and parameters of the projects to an XML file.
   * @param map folder name to projects map
   * @param tokens String Array argument
   * @param fXmlFile exporting file
   * @throws MIRException throw
   */
  private void ExportToXml(HashMap<String, HashSet<Repository.Project>> map,
                                 String[] tokens, File fXmlFile) throws MIRException {
    Iterator<HashSet<Repository.Project>> entryIterator = null;
    try {
      // Sorts the caller's array in place, so selections are processed in lexical order and the
      // caller also sees it sorted.
      Arrays.sort(tokens);
      ByteArrayOutputStream outStream = null;
      DocumentBuilder builder = XmlUtil.getDocumentBuilder();
      // External entities and DTDs referenced by package XML resolve to empty input, so parsing
      // never fetches them.
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity (String publicId, String systemId)
          throws SAXException, IOException
        {
          return new InputSource(new StringReader(""));
        }
      });
      builder.setErrorHandler(new SAXErrorHandler(MIRLogger.getLogger()));
      FileOutputStream fileOutStream = new FileOutputStream(fXmlFile);
      Document packageDocNewRoot = builder.newDocument();
      Element projectsElement = packageDocNewRoot.createElement("ExecutablePackages");
      Element projectElement = null;
      Element projectParamsElement = null;
      Element parameterElement = null;
      Element parN = null;
      // output to file starts
      String folder = "";
      HashSet<Repository.Project> projectSet = null;
      HashMap<String, Element> projectsMap = new HashMap<>();

      // each argument loop starts
      for (String arg : tokens) {
        // Each selection is "folder/project/package". Missing trailing parts default to "*", and
        // "*" only matches a whole part. For example "F/P" exports every package of project P in
        // folder F, and "*" alone exports everything.
        String folderName = "*";
        String projectName = "*";
        String packageName = "*";
        // parse packages file path in string array
        String[] newPackageArray = arg.split("/");
        // fetch folder name from string array
        if (newPackageArray.length > 0) {
          folderName = newPackageArray[0];
        }
        // fetch project name from string array
        if (newPackageArray.length > 1) {
          projectName = newPackageArray[1];
        }
        // fetch package name from string array
        if (newPackageArray.length > 2) {
          packageName = newPackageArray[2];
        }

        // An unknown folder is logged and skipped rather than failing the export.
        if (null == map.get(folderName) && !folderName.equals("*")) {
          MBC_SSRISDB.MSG_FOLDER_NOTFOUND.log(folderName);
          continue;
        }
        // "*" walks every folder. Otherwise the iterator yields only the named folder's project
        // set.
        entryIterator = folderName.equals("*") ? map.values().iterator() : new ArrayList<>(Arrays.asList(map.get(folderName))).iterator();

        // folders loop starts
        while (entryIterator.hasNext()) {
          projectSet = entryIterator.next();
          // project loop starts
          for (Repository.Project v : projectSet) {
            // check for package pattern match with all wildcard, folder name
            // and project name
            if (!(projectName.equals(v.getName()) || projectName.equals("*"))) {
              continue;
            }
            // The folder message is logged only when the folder differs from the previous
            // project's. Starting from "" makes the first one always log.
            if (!folder.equals(v.getFolder())) {
              folder = v.getFolder();
              MBC_SSRISDB.MSG_EXPORT_FOLDER.log(folder);
            }

            parN = null;
            // Project elements are keyed by folder and project name. A project matched again by a
            // later selection reuses its element, parN stays null, and its connections, parameters
            // and server parameters are written only once.
            projectElement = projectsMap.get(v.getFolder() + "/" + v.getName());
            if (null == projectElement) {
              projectElement = projectsElement.getOwnerDocument().createElement("Project");
              projectsMap.put(v.getFolder() + "/" + v.getName(), projectElement);
              projectElement.setAttribute("name", v.getName());
              projectElement.setAttribute("folder", v.getFolder());
              projectsElement.appendChild(projectElement);

              parN = projectElement.getOwnerDocument().createElement("Parameters");
              parN.setAttribute("name", v.getName());
              parN.setAttribute("folder", v.getFolder());
              projectElement.appendChild(parN);
            }

            // package loop starts
            for (Repository.Project.Package pack : v.getPackages()) {
              // check for package pattern match with all wildcard, folder name
              // and project name
              if (!(packageName.equals(pack.getName()) || packageName.equals("*"))) {
                continue;
              }
              // Each package is written to memory and reparsed so its root element can be copied
              // into the output document.
              outStream = new ByteArrayOutputStream();
              v.writePackage(pack, outStream);
              Document document = builder.parse(new ByteArrayInputStream(outStream.toByteArray()));
              Element packageElement = document.getDocumentElement();
              MBC_SSRISDB.MSG_EXPORTING_PACKAGE.log(pack.getName());
              // A node from another document must be imported (deep copy) before it can be
              // appended here. Appending it directly raises a DOM error.
              Node node = projectElement.getOwnerDocument().importNode(packageElement, true);
              projectElement.appendChild(node);
            } // package loop ends.

            if (null != parN) {
            for (ByteArrayOutputStream outStream1 : v.getConnections()) {
              Document document = builder.parse(new ByteArrayInputStream(outStream1.toByteArray()));
              Element packageElement = document.getDocumentElement();

              Node node = projectElement.getOwnerDocument().importNode(packageElement, true);
              projectElement.appendChild(node);
            }
            for (ByteArrayOutputStream outStream1 : v.getParams()) {
              Document document = builder.parse(new ByteArrayInputStream(outStream1.toByteArray()));
              Element packageElement = document.getDocumentElement();

              Node node = projectElement.getOwnerDocument().importNode(packageElement, true);
              // Every project parameter gets its own "Project.params" wrapper under the project.
              projectParamsElement = projectElement.getOwnerDocument().createElement("Project.params");
              projectElement.appendChild(projectParamsElement);
              projectParamsElement.appendChild(node);
            }
            }
            if (null != parN) {
              for (Repository.Parameter par : v.getServerParameters()) {
                parameterElement = projectsElement.getOwnerDocument().createElement("Parameter");
                parameterElement.setAttribute("name", par.getName());
                parameterElement.setAttribute("description", par.getDescription());
                parameterElement.setAttribute("defaultValue", par.getDefaultValue());
                parameterElement.setAttribute("designValue", par.getDesignValue());
                parameterElement.setAttribute("object", par.getObjectName());
                parameterElement.setAttribute("objectType", par.getObjectType());
                parameterElement.setAttribute("set", String.valueOf(par.getSet()));
                parN.appendChild(parameterElement);
              }
            }

            // project loop ends
          }
        }
        // folder loop ends
      }
      // each argument loop ends
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      // The "ExecutablePackages" element is never attached to its document. It is serialized
      // directly as the file's root.
      transformer.transform(new DOMSource(projectsElement), new StreamResult(fileOutStream));
      fileOutStream.close();
    } catch (Exception e) {
      // Any failure, including a package that does not parse as XML, becomes a MIRException with
      // the same message.
      throw new MIRException(e.getMessage(), e);
    } finally {
      // local variable clean
      entryIterator = null;
    }
  }

  /**
   * Closes the database connection, if any, and clears the field.
   */
  private void closeConnection() {
    if (null != connection) {
      try {
        connection.close();
      } catch (SQLException e) {
        // do nothing
      }
      connection = null;
    }
  }

  /**
   * @return Command-line key limit package count
   */
  private int getLimitCount() {
    // Reads "-c" from the miscellaneous options. A missing, empty or non-numeric value gives 0.
    int limit = 0;
    // get limit count from miscelleniousMap
    String val = miscelleniousMap.get("-c");
    if (null != val && !val.isEmpty()) {
      try {
        // convert limit count from string to integer
        limit = Integer.parseInt(val);
      } catch (NumberFormatException nfe) {
        // do nothing
      }
    }

    return limit;
  }

  /**
   * Does nothing.
   * @param options - Bridge Options
   * @throws MIRException - throws MIRException
   */
  @Override
  public boolean test(BridgeOptions options) throws MIRException {
    // Always reports success without connecting to the database.
    return true;
  }

  /**
   * Bridge API.
   *
   * @param mixManager - browse type
   * @param options    - Bridge options
   * @return MIRDirectoryStructureModel database content model
   */
  @Override
  public MIRDirectoryStructureModel browse(String mixManager, BridgeOptions options)
          throws MIRException {
    HashSet<Project> entryValueSet = null;
    // get repository name value from UI parameter
    String repository = options.getValue(MBC_SSRISDB.BP_REPOSITORY);
    // get miscellenious value from UI parameter
    String misc = options.getValue(MBC_SSRISDB.BP_MISCELLANEOUS);
    // Parsed before connecting so that getLimitCount sees this call's "-c".
    miscelleniousMap = Exec.getArguments(misc);

    connection = connect(options);
    try {

    // create root folder in content model to load all child folder
    MIRDirectoryStructureModel directoryStructureModel = new MIRDirectoryStructureModel();

    // set repository name in root folder
    directoryStructureModel.setName(repository);

    // create repository instance
    Repository repositoryI = new Repository(repository, connection);
    // mix browse
    if (mixManager.equals("Browse Folder Filter")) {
      // get folders name from the repository
      for (Map.Entry<String, Integer> map : repositoryI.getFolders().entrySet()) {
        // XML agent replaces special tokens with escape sequence while transfer
        String nativeId = EscapedStringTokenizer.escapeChar(map.getKey());
        // get Package count from each folder
        int packageCount = map.getValue();
        // get folder content for loading the packages
        MIRFolder curfolder = (MIRFolder) directoryStructureModel
            .getFolderContent(map.getKey());
        // create a folder model if it does not exist in folder content
        if (null == curfolder && (packageCount > 0)) {
          MIRFolder parentFolderDetails = new MIRFolder();
          // set folder name
          parentFolderDetails.setName(map.getKey());
          // set folder type
          parentFolderDetails.setNativeType("Folder");
          // set folder id
          parentFolderDetails.setNativeId(nativeId);
          // add folder in root folder
          directoryStructureModel.addFolderContent(parentFolderDetails);
        }
      }
    } else {
      // file browse
      // get filter value from UI parameter
      String filter = options.getValue(MBC_SSRISDB.BP_FOLDER_FILTER);
      EscapedStringTokenizer filterTokens = new EscapedStringTokenizer(filter);
      String[] folderNames = filterTokens.getAllTokens();
      // get map of folder name as key and its packages list
      HashMap<String, HashSet<Project>> map = repositoryI.getRepositoryStucture(getLimitCount(), folderNames);

      // loop for storing each folder details in root folder
      for (Iterator<HashSet<Project>> entryIterator = map.values()
              .iterator(); entryIterator.hasNext();) {
        MIRFolder parentFolderDetails;
        MIRFolder child2Folder;
        // get folder name and its packages map value
        entryValueSet = entryIterator.next();
        // loop for projects data
        for (Project v : entryValueSet) {
          // loop for packages name from projects data
          for (Project.Package pack : v.getPackages()) {
            // XML agent replaces special tokens with escape sequence while transfer
            String nativeId = EscapedStringTokenizer.escapeChar(v.getFolder());
            // check for folder content for loading the packages
            parentFolderDetails = (MIRFolder) directoryStructureModel
            .getFolderContent(v.getFolder());
            if (null == parentFolderDetails) {
              // create new folder content to store the package if folder does
              // not exist in directory structure model
              parentFolderDetails = new MIRFolder();
              // set folder name
              parentFolderDetails.setName(v.getFolder());
              // set folder type
              parentFolderDetails.setNativeType("Folder");
              // set folder id
              parentFolderDetails.setNativeId(nativeId + "/*");
              // add folder in root folder
              directoryStructureModel
              .addFolderContent(parentFolderDetails);
            }
            child2Folder = (MIRFolder) parentFolderDetails
                .getFolderContent(v.getName());
            if (null == child2Folder) {
              // create project folder if it is not found in folder content
              child2Folder = new MIRFolder();
              // set child2 folder name
              child2Folder.setName(v.getName());
              // set child2 folder type
              child2Folder.setNativeType("Project");
              // set child2 folder id
              child2Folder.setNativeId(nativeId + "/" + v.getName() + "/*");
              // add child2 folder in root folder content
              parentFolderDetails.addFolderContent(child2Folder);
            }

            MIRStoreContent store = new MIRStoreContent();
            // set store content name
            store.setName(pack.getName());
            // set store content id
            store.setNativeId(nativeId + "/" + v.getName() + "/" + pack.getName());
            // set store content type
            store.setNativeType("Package");
            // add import information detail to store content
            child2Folder.addFolderContent(store);
          }
        }
      }
    }
    // set origin information for loaded root content model
    directoryStructureModel.addMetadataOrigin(generateMetadataOrigin());
    // return root content model
    return directoryStructureModel;
    } finally {
      closeConnection();
    }
  }

  /**
   * Bridge API.
   *
   * @param mixManager - multi model manager
   * @param options    - Bridge options
   * @return MIRDirectoryStructureModel database content model
   */
  @Override
  public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mixManager) throws MIRException {
    // get repository name value from UI parameter
    String repository = options.getValue(MBC_SSRISDB.BP_REPOSITORY);
    // get packages selection from UI parameter
    String project = options.getValue(MBC_SSRISDB.BP_PROJECT_I);
    // get UI parameter as filter
    String filter = options.getValue(MBC_SSRISDB.BP_FOLDER_FILTER);
    // get miscellenious value from UI parameter
    String misc = options.getValue(MBC_SSRISDB.BP_MISCELLANEOUS);
    miscelleniousMap = Exec.getArguments(misc);
    File outFile = null;
    File dir = null;

    EscapedStringTokenizer tokenizer = new EscapedStringTokenizer(project);
    String[] packages = tokenizer.getAllTokens();

    connection = connect(options);
    try {

    // create root folder in content model to load all child folder
    MIRDirectoryStructureModel directoryStructureModel = new MIRDirectoryStructureModel();

    // set repository name in root folder
    directoryStructureModel.setName(repository);

    // create repository instance
    Repository repositoryI = new Repository(repository, connection);

    HashSet<String> set = new HashSet<>();
    tokenizer = new EscapedStringTokenizer(filter);
    String[] folderNames = tokenizer.getAllTokens();
    // With no folder filter, the folders come from the first part of each selection, e.g. "A/P1"
    // and "B/P2/Pk" give {A, B}. A selection whose folder part is "*" clears the set and stops, so
    // the structure is requested with an empty folder list, as with an empty filter.
    if (folderNames.length == 0) {
      for (String arg : packages) {
        String folderName = "*";
        String[] newPackageArray = arg.split("/");
        if (newPackageArray.length > 0) {
          folderName = newPackageArray[0];
        }

        if (!folderName.equals("*")) {
          set.add(folderName);
        } else {
          set.clear();
          break;
        }
      }
      folderNames = (String[]) set.toArray(new String[set.size()]);
    }

    // get map of folder name as key and its packages list
    HashMap<String, HashSet<Project>> map = repositoryI.getRepositoryStucture(getLimitCount(), folderNames);

    dir = MIRBridgeLib.makeTempDir("MIR");
    // "-p" names a file to keep the export in. One leading and one trailing double quote are
    // stripped, so a quoted path works.
    String file = miscelleniousMap.getOrDefault("-p", "");
    file = file.replaceAll("^\"|\"$", "");
    // create a XML file for storing package
    if (!file.isEmpty()) {
      outFile = new File(file);
    } else {
      outFile = MIRBridgeLib.makeTempFile(dir, "MIR", ".dtsx");
    }

    try {
      ExportToXml(map, packages, outFile);
      if (!file.isEmpty()) {
        // With "-p" set, the run ends here by throwing a MIRException that reports the export as
        // done. Nothing is imported, and the file is kept.
        throw new MIRException(
            BLIB.MSG_EXPORT_DONE_WHITOUTIMPORTING.getMessage("SSIS Catalog", file));
      }

      // setting the MITI parameter
      MicrosoftSqlServerFileBridgeMIMBTask microsoftsqlserverTask = new MicrosoftSqlServerFileBridgeMIMBTask(outFile.getPath(), mixManager.getMultiModelFile().getParent(), options);
      // A failed import task ends the run with null.
      if (!microsoftsqlserverTask.call()) {
        return null;
      }
      MBC_SSRISDB.MSG_EXPORT_COMPLETE.log();
      // set origin information for loaded root content model
      directoryStructureModel.addMetadataOrigin(generateMetadataOrigin());
      // return root content model
      return mixManager.loadDirectoryStructure();
    } finally {
      // Only a temporary export file is deleted, and a "-p" file is kept. The temporary directory
      // is always removed.
      if (file.isEmpty()) {
        outFile.delete();
      }
      Util.deleteDir(dir);
    }
    } finally {
      closeConnection();
    }

  }

}
