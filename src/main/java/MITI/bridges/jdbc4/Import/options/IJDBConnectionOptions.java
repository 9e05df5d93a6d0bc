/*
 * Lists what a JDBC connection needs: driver class, connection string, credentials that can be
 * replaced, schemas to read and driver properties.
 */
package MITI.bridges.jdbc4.Import.options;

import java.util.Properties;
import java.util.Set;

public interface IJDBConnectionOptions {
	String getConnectionString();
	String getDriverClassName();
	String getUser();
	String getPassword();
	void   setUser(String user);
	void   setPassword(String password);
	Set<String>	getSchemas();
	Properties getDriverProperties();
}
