/*
 * Keeps its column mappings and join infos in id-indexed containers, so a repeated id stays in
 * iteration order but lookup finds the first one read; linkObjects lists the source under its
 * logical table by parentId.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

/**
 * A source of a logical table: how its columns map to physical expressions, its filter and the joins it uses.
 */
public class OBILogicalTableSource extends OBIObject {

	public OBIObjectHashtable<OBIColumnMapping> columnMappings = new OBIObjectHashtable<OBIColumnMapping>();
	public String filterExpression = "";
	public OBIObjectHashtable<OBILogicalTableSourceJoinInfo> joinInfos = new OBIObjectHashtable<OBILogicalTableSourceJoinInfo>();

	public OBILogicalTableSource(String id, String name) {
		super(OBI_OBJECT_TYPE.OBI_LOGICAL_TABLE_SOURCE, id, name);
	}
}
