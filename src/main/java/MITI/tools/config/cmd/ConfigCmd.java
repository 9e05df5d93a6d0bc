/*
 * Applies command-line settings to the stored configuration without a UI. Options are parsed into
 * the static Option objects, then main reads each option that is set and passes its value to the
 * server, embedded database or product object obtained from MMConfiguration. Each of those objects
 * is saved at most once, and only when at least one of its own options was given. Giving both a
 * host and a port also imports that host's certificate into a keystore file under the configured
 * Java home.
 */
package MITI.tools.config.cmd;

import MITI.tools.config.EmbeddedDatabase;
import MITI.tools.config.MMConfiguration;
import MITI.tools.config.OemProduct;
import MITI.tools.config.TomcatServer;
import MITI.tools.config.log.ConfigLog;
import MITI.tools.config.util.ConfigKeyStore;
import MITI.util.cmd.CommandLineOption;
import MITI.util.cmd.CommandLineParser;
import MITI.util.cmd.HelpOption;
import MITI.util.cmd.Option;
import MITI.util.cmd.TypedOption;
import MITI.util.config.MitiConfig;
import MITI.util.file.FileUtil;

import java.io.File;
import java.io.IOException;

public class ConfigCmd
{
private static HelpOption helpOption = new HelpOption();
private static Option tomcatPortOption = new Option(new String[] { "-tp", "--tomcat-port" }, "Tomcat: set the port number",
      TypedOption.Type.INT);
private static Option tomcatMemoryOption = new Option(new String[] { "-tm", "--tomcat-memory" }, "Tomcat: set the maximum memory in Mb",
      TypedOption.Type.INT);
private static Option tomcatMimbOption = new Option(new String[] { "-ta", "--tomcat-agent" }, "Tomcat: switch to metadata harvesting only", TypedOption.Type.BOOL);
private static Option tomcatServiceOption = new Option(new String[] { "-ts", "--tomcat-service" }, "Tomcat: install or remove tomcat as a service",
    TypedOption.Type.BOOL);
private static Option sslOption = new Option(new String[] { "-s", "--ssl" }, "SSL: enable or disable ssl", TypedOption.Type.BOOL);
private static Option sslCertOption = new Option(new String[] { "-sc", "--ssl-cert-file" }, "SSL: the X.509 file containing the SSL certificate",
    TypedOption.Type.FILE);
private static Option sslKeyFileOption = new Option(new String[] { "-sk", "--ssl-key-file" }, "SSL: the X.509 file containing the SSL key",
    TypedOption.Type.FILE);
private static Option sslKeyPwdOption = new Option(new String[] { "-sp", "--ssl-key-password" }, "SSL: the password for the SSL key file");
private static Option sslChainFileOption = new Option(new String[] { "-sr", "--ssl-root-chain-file" },
    "SSL: the X.509 file containing the SSL certificate chain", TypedOption.Type.FILE);
private static Option databaseServiceOption = new Option(new String[] { "-ds", "--database-service" }, "Database: install or remove database as a service", TypedOption.Type.BOOL);
private static Option databasePortOption = new Option(new String[] { "-dp", "--database-port" }, "Database: set the port number",
      TypedOption.Type.INT);
private static Option erwinProductOption = new Option(new String[] { "-ep", "--erwin-product" }, "Erwin: the edition to switch to: EWP or EDG");
private static Option oracleProductOption = new Option(new String[] { "-op", "--oracle-product" }, "Oracle: the edition to switch to: OEMM or OMM4OBI");
private static Option certificateHostOption = new Option(new String[] { "-ch", "--certificate-host" }, "Certificate: the host name to retrieve the certificate for");
private static Option certificatePortOption = new Option(new String[] { "-cp", "--certificate-port" }, "Certificate: the port number to connect to",
    TypedOption.Type.INT);
/**
 * Order here is the order the parser lists options in the usage text. Every option that main reads
 * must appear in this array, or the parser never fills it in.
 */
private static CommandLineOption[] options = new CommandLineOption[] { helpOption, tomcatPortOption, tomcatMemoryOption, tomcatMimbOption,
    tomcatServiceOption, sslOption, sslCertOption, sslKeyFileOption, sslKeyPwdOption, sslChainFileOption, databaseServiceOption,
    databasePortOption, erwinProductOption, oracleProductOption, certificateHostOption, certificatePortOption };




/**
 * Prints usage to stdout for both the help request and a parse error.
 */
private static void printUsage()
{
   CommandLineParser.printUsage(options, System.out);
}


public static void main(String[] args) throws Exception
{

   // Parse the command line.
   try
   {
      // Offset 0 means every argument is treated as an option. Values are stored in the static
      // Option fields, which the rest of main reads back.
      CommandLineParser.process(args, 0, options);
   }
   catch (IllegalArgumentException e)
   {
      // A malformed command line stops before any configuration is loaded or written, with exit
      // status 1. The help path below exits with 0 instead.
      System.err.println(e.getMessage());
      printUsage();
      System.exit(1);
   }

   // Process the command line.
   if (helpOption.isSet())
   {
      printUsage();
      System.exit(0);
   }

   // The handler is attached after parsing, so usage and parse errors go straight to the console
   // rather than through ConfigLog.
   ConfigLog.addHandler(new CmdLog());

   try {

         MMConfiguration configuration = MMConfiguration.get();
         
         TomcatServer server = configuration.getServer();

         // Set by any server option so that server.save() runs once, after all setters. With no
         // server option given, the server's saved state is left as it was.
         boolean serverSaveRequired = false;
         
         if (tomcatPortOption.isSet()) {
           server.setConnectorPort(tomcatPortOption.getIntValue());
           serverSaveRequired = true;
         }   
         
         if (tomcatMemoryOption.isSet()) {  
            server.setMaxMemory(tomcatMemoryOption.getIntValue());
            serverSaveRequired = true;
         }  
         
         if (tomcatMimbOption.isSet()) {  
           server.setMetadataHarvestingOnly(tomcatMimbOption.getBooleanValue());
           serverSaveRequired = true;
         }
         
         if (tomcatServiceOption.isSet()) {  
           server.setServiceEnabled(tomcatServiceOption.getBooleanValue());
           serverSaveRequired = true;
         }
         
         if (sslOption.isSet()) {  
           server.setSslEnabled(sslOption.getBooleanValue());
           serverSaveRequired = true;
         }
         
         if (sslCertOption.isSet()) {  
           server.setCertFile(new File(sslCertOption.getStringValue()));
           serverSaveRequired = true;
         }
         
         if (sslKeyFileOption.isSet()) {  
           server.setKeyFile(new File(sslKeyFileOption.getStringValue()));
           serverSaveRequired = true;
         }
         
         if (sslKeyPwdOption.isSet()) {
           // The method name is used as the TomcatServer API spells it.
           server.setKeyPassowrd(sslKeyPwdOption.getStringValue());
           serverSaveRequired = true;
         }
         
         if (sslChainFileOption.isSet()) {
           server.setChainFile(new File(sslChainFileOption.getStringValue()));
           serverSaveRequired = true;
         }
         
        if (serverSaveRequired)
           server.save();
        
        // Database configuration
        EmbeddedDatabase database = configuration.getDatabase();
        // The database and product sections are optional in the configuration. When either is
        // null, its options are silently ignored.
        if (database != null) {
           boolean databaseSaveRequired = false;
           
           if (databaseServiceOption.isSet()) {
              database.setServiceEnabled(databaseServiceOption.getBooleanValue());
              databaseSaveRequired = true;
           }
           
           if (databasePortOption.isSet()) {
              database.setPortNumber(databasePortOption.getIntValue());
              databaseSaveRequired = true;
           }
           
           if (databaseSaveRequired) {
              database.save();
           }
        }

        // OEM product
        OemProduct product = configuration.getProduct();
        if (product != null) {
           // Only the option that matches the installed product's OEM is applied. For example,
           // passing the Oracle edition option on an ERWIN install changes nothing.
           if (product.getOem() == OemProduct.OEM.ERWIN && erwinProductOption.isSet()) {
              // Input is upper-cased before the enum lookup, so "ewp" resolves to EWP. A name
              // matching no constant makes valueOf throw IllegalArgumentException, which the
              // IOException handler below does not catch.
              product.setEdition(OemProduct.Edition.valueOf(erwinProductOption.getStringValue().toUpperCase()));
              product.save();
           }

           if (product.getOem() == OemProduct.OEM.ORACLE && oracleProductOption.isSet()) {
              product.setEdition(OemProduct.Edition.valueOf(oracleProductOption.getStringValue().toUpperCase()));
              product.save();
           }
        }
        
        // Install certificate
        if (certificateHostOption.isSet() && certificatePortOption.isSet()) {
          // Both host and port must be given. Either one alone is ignored without a message.
          String host = certificateHostOption.getStringValue();
          int port = certificatePortOption.getIntValue();
          
          // The Java home comes from the MitiConfig stored in the configuration directory, not
          // from the JVM running this tool.
          MitiConfig config = MitiConfig.load(MMConfiguration.getDir());
          File security = new File(config.getJavaHome(), "lib/security/jssecacerts");
          // On first use, the default cacerts store is copied to jssecacerts, so the new
          // certificate is added alongside the existing trusted roots.
          if (!security.exists())
           FileUtil.copy(new File(config.getJavaHome(), "lib/security/cacerts"), security);
          
          ConfigKeyStore store = new ConfigKeyStore(security);
          // The same password literal is used to load and to save, so the store's password stays
          // the same.
          store.load("changeit");
          store.addHostCertificate(host, host, port);
          store.save("changeit");
        }
     }
   catch (IOException e) {
      // Any I/O failure from loading or saving ends the run with status 1. Settings already saved
      // before the failure remain saved.
      e.printStackTrace();
      System.exit(1);
      }

}
}
