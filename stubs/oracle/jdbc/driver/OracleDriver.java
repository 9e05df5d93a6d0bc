/*
 * Stand-in for the Oracle JDBC driver (oracle.jdbc.driver.OracleDriver), whose thin protocol no
 * server here speaks. It takes the URLs the Oracle import builds, jdbc:oracle:thin:@host:port:SID
 * and jdbc:oracle:thin:@//host:port/service, and opens them on the PostgreSQL server at that
 * address, in the database named by the SID or service, through the PostgreSQL driver. That
 * database holds the Oracle dictionary views the import reads (schema sys, and V$ views); the
 * session resolves unqualified names in sys first, as Oracle resolves them through its public
 * synonyms.
 */
package oracle.jdbc.driver;

import java.util.Properties;

import standin.jdbc.PostgreSqlForwardingDriver;

public class OracleDriver extends PostgreSqlForwardingDriver {
	static {
		register(new OracleDriver());
	}

	public OracleDriver() {
		super("jdbc:oracle:thin:@");
	}

	/** @//host:port/service, or host:port:SID */
	@Override
	protected String getAddress(String address, Properties info) {
		if (address.startsWith("//"))
			return address.substring(2);
		// Oracle also takes host:port/service without the slashes; here the last colon is always
		// read as coming before a SID.
		int sid = address.lastIndexOf(':');
		return address.substring(0, sid) + "/" + address.substring(sid + 1);
	}

	@Override
	protected String getSearchPath() {
		return "sys, public";
	}
}
