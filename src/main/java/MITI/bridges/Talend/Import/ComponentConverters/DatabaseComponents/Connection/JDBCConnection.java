/*
 * Describes a generic JDBC connection reported as system type JDBC with name mask 33, which can be
 * built from a converter or directly from a node.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

public class JDBCConnection extends AbstractConnectionProperties {
	public JDBCConnection(AbstractComponentConverter converter)
	{
		super( converter);
		
	}
	
	public JDBCConnection( INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor)
	{
		super( node, projectStructure, contextProcessor);
	}
	
	@Override
	protected PropertyMap getPropertyMap() {
		PropertyMap map = new PropertyMap();
		// The slots are reused for JDBC settings: the URL fills Server, the driver jar fills
		// Database and the driver class fills Schema.
		map.Server = new Property( "URL");
		map.Database = new Property( "DRIVER_JAR");
		
		map.Schema = new Property( "DRIVER_CLASS");
		map.User = new Property("USER");
		map.Table = new Property("TABLE", Property.Scope.Node);
		return map;
	}

	@Override
	public String GetSystemType() {
		return "JDBC";
	}
	

	@Override
	protected int getConnectionNameMask() {
		return 33;
	}
}
