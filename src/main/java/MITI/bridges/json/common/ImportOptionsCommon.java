package MITI.bridges.json.common;

import MITI.MIRException;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class embedding all parameters of the different browse and import operations for JSON document repositories.
 */
public class ImportOptionsCommon {
  /**
   * The database host.
   */
  private String host = null;
  /**
   * The database port.
   */
  private int port = 0;
  /**
   * The database user name.
   */
  private String user = null;
  /**
   * The database password.
   */
  private String password = null;
  /**
   * The connection URL
   */
  private String connectString = "";
  /**
   * The name of the database.
   */
  private String dbName = null;
  /**
   * The collections to import (comma-separated list of names)
   */
  private String collections = null;
  /**
   * The path to the JSON file containing the test data.
   */
  private String mongoJsonPath = null;
  /**
   * The memory option.
   */
  private String memoryOption = null;
  /**
   * The java option.
   */
  private String javaOptions = null;
  /**
   * The ouput directory for json documents (temporary if save option is not set)
   */
  private String jsonPath;
  /**
   * The collections datafilter printer
   */
  private JdbcSqlFilterPrinter collectionsFilterPrn;
  /**
   * User option for save JSON samples immediately
   */
  private String mongoUserSamplesJsonPath;

  /**
   * Sets the host value.
   *
   * @param host The new host.
   */
  public void setHost(String host) {
    this.host =  host;
  }

  /**
   * Returns the host value.
   *
   * @return The host value.
   */
  public String getHost() {
    return host;
  }

  /**
   * Sets the port value.
   *
   * @param port The new port.
   */
  public void setPort(int port) {
    this.port =  port;
  }

  /**
   * Returns the port value.
   *
   * @return The port value.
   */
  public int getPort() {
    return port;
  }

  /**
   * Sets the user value.
   *
   * @param user The new user.
   */
  public void setUser(String user) {
    this.user =  user;
  }

  /**
   * Returns the user value.
   *
   * @return The user value.
   */
  public String getUser() {
    return user;
  }

  /**
   * Sets the password value.
   *
   * @param password The new password.
   */
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * Returns the password value.
   *
   * @return The password value.
   */
  public String getPassword() {
    return password;
  }


  /**
   * Sets the database name value.
   *
   * @param dbName The new database name.
   */
  public void setDatabaseName(String dbName) {
    this.dbName = dbName;
  }

  /**
   * Returns the database name value.
   *
   * @return The database name value.
   */
  public String getDatabaseName() {
    return dbName;
  }


  /**
   * Sets the collections filter
   *
   * @param collectionsPath The new collection filter.
   */
  public void setCollections(String collectionsPath) {
    this.collections = collectionsPath;
  }

  /**
   * Returns the collections filter
   *
   * @return The collections filter.
   */
  public String getCollections() {
    return collections;
  }

  /**
   * Sets the miscellaneous parameters
   *
   * @param miscellaneous The new miscellaneous option.
   */
  public void setMiscellaneous(String miscellaneous) throws MIRException {
    Map<String,String> args = Exec.getMiscellaneousArguments(miscellaneous);
    // Overwrites any earlier value. It becomes null when "-zip" is absent.
    mongoUserSamplesJsonPath = args.get("-zip");
    // If the "-zip" folder already holds files, mongoJsonPath is cleared. listFiles gives null
    // when the path is not a directory, and then mongoJsonPath is kept.
    if (mongoJsonPath != null && mongoUserSamplesJsonPath != null) {
      File[] jsonList = new File(mongoUserSamplesJsonPath).listFiles();
      if ((jsonList != null) && (jsonList.length > 0)) {
        BLIB.DBG_DEBUG.log(mongoUserSamplesJsonPath);
        mongoJsonPath = null;
      }
    }
    // Both become null when their flag is absent, which leaves them out of the task's command
    // text.
    memoryOption = args.get("-m");
    javaOptions = args.get("-j");
  }

  /**
   * Returns the mongoDb JSON file path.
   *
   * @return The mongoDb JSON file path.
   */
  public String getMongoJsonPath() {
    return mongoJsonPath;
  }

  /**
   * Set new target mongoDb JSON file path
   *
   * @param mongoJsonPath The new file path.
   */
  public void setMongoJsonPath(String mongoJsonPath) {
    this.mongoJsonPath = mongoJsonPath;
  }

  /**
   * Set new target collections datafilter printer
   *
   * @param collectionsFilterPrn The new datafilter printer.
   */
  public void setCollectionsPrinter(JdbcSqlFilterPrinter collectionsFilterPrn) {
    this.collectionsFilterPrn = collectionsFilterPrn;
  }

  /**
   * Return the collections datafilter printer
   *
   * @return The collections datafilter printer
   */
  public JdbcSqlFilterPrinter getCollectionsPrinter() {
    return collectionsFilterPrn;
  }

  /**
   * Returns the memory option value.
   *
   * @return The memory option value.
   */
  public String getMemoryOption() {
    return memoryOption;
  }


  /**
   * Returns the java option value.
   *
   * @return The java option value.
   */
  public String getJavaOptions() {
    return javaOptions;
  }


  /**
   * Set new target directory for json documents
   *
   * @param jsonPath The new directory.
   */
  public void setOutputJsonPath(String jsonPath) {
    this.jsonPath = jsonPath;
  }

  /**
   * Return the current target directory for json documents
   *
   * @return The current output directory for json documents.
   */
  public String getOutputJsonPath() {
    return jsonPath;
  }

  /**
   * Group 2 is the host. Group 3 is either ":port" or the first "/", and group 4 holds the port
   * digits. A host must be followed by ":" plus digits or by "/".
   */
  final String urlTemplate = "htt(p|ps):\\/\\/([^:\\/]*)(:(\\d+)|\\/).*";
  Pattern urlPattern = Pattern.compile(urlTemplate);

  public void setConnectionString(String connectString) {
    this.connectString = connectString;
    Matcher matcher = urlPattern.matcher(this.connectString);
    if (matcher.matches()) {
      this.host = matcher.group(2);
      if (matcher.groupCount()==4) {
        if (matcher.group(3).equals("/"))
          this.port = matcher.group(1).equals("ps") ? 443 : 80;
        else
          this.port = Integer.valueOf(matcher.group(4));
      }
    }
  }

  public String getConnectionString() {
    return this.connectString;
  }

  public String getMongoUserSamplesJsonPath() {
    return mongoUserSamplesJsonPath;
  }
}
