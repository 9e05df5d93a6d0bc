/*
 * Adds no behaviour: properties, system type and connection-name mask all come from
 * tHiveConnection, and only the node-based constructor is offered, so it cannot be built from a
 * converter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.Processor.ContextProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;

/**
 * The Hive connection a Spark job's tHiveConfiguration node sets up, used by its tSqlRow nodes.
 */
public class tHiveConfiguration extends tHiveConnection {

    public tHiveConfiguration(INodeType node, ProjectStructure projectStructure, ContextProcessor contextProcessor) {
        super(node, projectStructure, contextProcessor);
    }
}
