/*
 * Splits the schema names given by an ISchemaNamesProvider into included and excluded sets, using
 * an optional filter expression parsed into a JdbcSqlFilterPrinter. With no filter, every schema
 * is included, but an empty name list raises a MIRException. With a filter, schema names written
 * in the filter that the database lacks are warned about, and an empty result logs the filter
 * text. In both cases, the provider is then given the excluded names to clear.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.MIRException;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

public class FilterValidator {
	/**
	 * Stays null when the filter string is null or empty, which makes validateSchema keep every
	 * schema.
	 */
	JdbcSqlFilterPrinter filter = null;
	boolean isCaseSensitive = true;
	
	public FilterValidator(String filterString, boolean isCaseSensitive){
		this.isCaseSensitive = isCaseSensitive;
		if (filterString != null && !filterString.isEmpty()){			
			filter = new JdbcSqlFilterPrinter(new SqlFilterParser(filterString), SqlFilterPrinter.TargetType.Schema, isCaseSensitive);
		}	
	}
	
	public FilterValidator(String filterString){
		this(filterString, true);
	}

	
	@SuppressWarnings("unchecked")
	public Set<String> validateSchema(ISchemaNamesProvider schemaNamesProvider, boolean isStrict) throws MIRException{
			Set<String> excludedSchemaSet = new HashSet<>();
			Set<String> includedSchemaSet = new HashSet<>();
			Set<String> allSchemaSet = schemaNamesProvider.getAllSchemaNames();

			if(filter == null){
				if (allSchemaSet.isEmpty()){					
					throw new MIRException(MBI_JDBC4.WRN_NO_AVAILABLE_SCHEMES.getMessage());
				}else {
					// The provider's own set is returned, not a copy, and nothing is excluded.
					includedSchemaSet = allSchemaSet;
				}
			}else{
				for(String schemaName : allSchemaSet){
					if (filter.isPrinted(schemaName))
						includedSchemaSet.add(schemaName);
					else
						excludedSchemaSet.add(schemaName);
				}
				
				// Validate user schema names
				List<String> userSchemaNames = (List<String>) (List<?>) filter.getFullNamesNodes();
				// The filter's full-name nodes are treated as schema name strings through an
				// unchecked cast. Each name the database lacks gives one warning, and filtering
				// still goes on.
				for(String userSchemaName : userSchemaNames){
					if (!doesDbContainSchema(allSchemaSet, userSchemaName)){
						MBI_JDBC4.WRN_BAD_USER_SCHEMA_NAME.log(userSchemaName);
					}
				}
				
				if(includedSchemaSet.isEmpty()){
					// Strips the SQL wrapper and fills each "?" in order. For example, " AND
					// (column = ?)" with the parameter SALES becomes "column = 'SALES'".
					// quoteReplacement keeps "$" and "\" in the values literal.
					String strFilterExpression = filter.getSQLFilter("column").replace(" AND (","").replaceFirst("\\)$", "");	
					// The message shows each "?" with its value.
					for (String value : filter.getSQLFilterParameters())
						strFilterExpression = strFilterExpression.replaceFirst("\\?", Matcher.quoteReplacement("'" + value + "'"));
					MBI_JDBC4.ERR_BAD_SCHEMA_FILTER.log(strFilterExpression);
					MBI_JDBC4.MSG_SCHEMES_FILTER_DOESNT_MATCH.log(strFilterExpression);
				}
			}
			schemaNamesProvider.clearFilteredSchemes(excludedSchemaSet);
			return includedSchemaSet;
	}
	
	private boolean doesDbContainSchema(Set<String> schemaSet, String schemaName) {
		// The case-insensitive branch scans every name linearly, which matches the filter printer
		// built with the same flag.
		if(isCaseSensitive)
			return schemaSet.contains(schemaName);
		else{
			for (String dbSchemaName : schemaSet){
				if(dbSchemaName.equalsIgnoreCase(schemaName))
					return true;
			}
			return false;
		}
	}

	/**
	 * Provides all schema names and clears the excluded ones
	 */
	public interface ISchemaNamesProvider {
		Set<String> getAllSchemaNames() throws MIRException;
		void clearFilteredSchemes(Set<String> excludedSchemaSet);
	}
}
