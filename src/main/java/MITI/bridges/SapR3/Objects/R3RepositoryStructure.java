/*
 * Lists the repository structures the import works with, and pairs each one with a fixed name
 * string that TableName returns.
 */
package MITI.bridges.SapR3.Objects;

public enum R3RepositoryStructure {
	SystemInfo("SYSTEMINFO"),
	ApplicationComponent("DF14"),
	ApplicationComponentHierarchy("TNODE01"),
	Hierarchies("SCUS_HIER"),
	Package("TDEVC"),
	TablePackageIndex("DEVTB"),
	Table("DD02"),
	TableField("DD03"),
	ForeignKeyField("DD05"),
	SecondaryIndexHeader("DD12"),
	SecondaryIndexesField("DD17S"),
	Domain("DD01"),
	DomainValues("DD07"),
	DataElement("DD04"),
	Documentation("DOKTL_DATAELEMETS"),
	AggregateHeader("DD25L"),
	ViewsSText("DD25T"),
	AggregateField("DD27S"),
	ViewsCondition("DD28S"),
	ViewsTables("DD26S"),
	ViewsDirectory("DEVVW"),
	FunctionGroup("FUGR"),
	FunctionGroupDocumentation("DOKTL_FUGR"),
	Program("PROG"),
	Class("CLAS"),
	Transaction("TRAN"),
	TransactionPrograms("TSTC"),
	TransactionParameters("TSTCP"),
	EntityTables("D010TAB_TABLES"),
	EntityViews("D010TAB_VIEWS"),
	Function("TFDIR"),
	BaseIDoctypes("BASEIDOCTYPES"),
	IDoctypes("IDOCTYPES");

	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private String _tableName;
	R3RepositoryStructure(String TableName)
	{
		_tableName = TableName;
	}

	public String TableName()
	{
		return _tableName;
	}
}
