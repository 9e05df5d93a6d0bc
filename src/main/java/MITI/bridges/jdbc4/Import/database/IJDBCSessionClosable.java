package MITI.bridges.jdbc4.Import.database;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Callback for close of open JDBC session 
 */
public interface IJDBCSessionClosable {
	/**
	 * Callback to close a DB connection session with the result set
	 * @param resultSet
	 */
	void close(ResultSet resultSet);
	
	/**
	 * Callback to close a DB connection session with the statement
	 */
	void close(Statement statement);
}
