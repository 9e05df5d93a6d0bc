/*
 * Common part of the stand-in JDBC drivers of stubs/ (Oracle, Teradata, SQL Server, SAP HANA,
 * Snowflake, Netezza, Redshift): a driver that takes the URLs of one vendor and opens them on the
 * PostgreSQL server at the same address, through the PostgreSQL driver, where the catalogue of that
 * vendor the bridges read is laid out. A vendor's driver says how its URL names the server, and may
 * set the schemas the session resolves names in, pass each request on in PostgreSQL's terms (with
 * the values it names as parameters), or read text columns as CLOBs.
 */
package standin.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.rowset.serial.SerialClob;

public abstract class PostgreSqlForwardingDriver implements Driver {
	private final String prefix;

	protected PostgreSqlForwardingDriver(String prefix) {
		this.prefix = prefix;
	}

	protected static void register(Driver driver) {
		try {
			DriverManager.registerDriver(driver);
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** host:port/database of the PostgreSQL server, from the URL less its prefix and the properties. */
	protected abstract String getAddress(String address, Properties info);

	/** The schemas the session resolves unqualified names in, or null. */
	protected String getSearchPath() {
		return null;
	}

	/** A request in the terms of PostgreSQL. */
	protected String translate(String sql) {
		return sql;
	}

	/**
	 * The values of the parameters of the translation of a request, in the order of its "?", or
	 * null when it has none.
	 */
	protected List<String> getValues(String sql) {
		return null;
	}

	/** Whether getClob reads a text column. */
	protected boolean readsTextAsClob() {
		return false;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		Connection connection = DriverManager.getConnection("jdbc:postgresql://" + getAddress(url.substring(prefix.length()), info), info);
		if (getSearchPath() != null)
			try (Statement statement = connection.createStatement()) {
				statement.execute("SET search_path TO " + getSearchPath());
			}
		return (Connection) wrap(connection, Connection.class);
	}

	private Object wrap(Object target, Class<?> type) {
		return Proxy.newProxyInstance(PostgreSqlForwardingDriver.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, arguments) -> {
			if (type == ResultSet.class && method.getName().equals("getClob") && readsTextAsClob()) {
				String text = (String) ResultSet.class.getMethod("getString", method.getParameterTypes()).invoke(target, arguments);
				return text == null ? null : new SerialClob(text.toCharArray());
			}
			if (type == Statement.class && arguments != null && arguments.length == 1 && arguments[0] instanceof String
					&& method.getName().startsWith("execute") && getValues((String) arguments[0]) != null) {
				List<String> values = getValues((String) arguments[0]);
				PreparedStatement statement = ((Statement) target).getConnection().prepareStatement(translate((String) arguments[0]));
				for (int i = 0; i < values.size(); i++)
					statement.setString(i + 1, values.get(i));
				if (method.getName().equals("executeQuery"))
					return wrap(statement.executeQuery(), ResultSet.class);
				return statement.execute();
			}
			if (type != ResultSet.class && arguments != null && arguments.length > 0 && arguments[0] instanceof String)
				arguments[0] = translate((String) arguments[0]);
			Object result;
			try {
				result = method.invoke(target, arguments);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (result instanceof ResultSet)
				return wrap(result, ResultSet.class);
			if (result instanceof CallableStatement)
				return wrap(result, CallableStatement.class);
			if (result instanceof PreparedStatement)
				return wrap(result, PreparedStatement.class);
			if (result instanceof Statement)
				return wrap(result, Statement.class);
			// Other results, such as the DatabaseMetaData of getMetaData, come straight from the
			// PostgreSQL driver, so they name PostgreSQL as the product and driver where the
			// vendor's driver would name its own.
			return result;
		});
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(prefix);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
