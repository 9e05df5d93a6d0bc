/*
 * Native type strings that the task and utility classes compare against each content's native type
 * to decide how it is downloaded and imported.
 */
package MITI.bridges.oracle.biee.Import;

public class ObieeConstants {
	
	public static final String NATIVE_TYPE_REPOSITORY = "Web Catalog";
	public static final String NATIVE_TYPE_REPORT = "Answers Report";
	public static final String NATIVE_TYPE_FOLDER = "Folder";
	public static final String NATIVE_TYPE_CONNECTION = "Connection";  
	public static final String NATIVE_TYPE_DASHBOARD_PAGE = "Dashboard Page"; 
	public static final String NATIVE_TYPE_VARIABLES = "Variables";
	public static final String NATIVE_TYPE_RPD = "RPD";
	public static final String NATIVE_TYPE_KPI = "KPI";	
}
