/*
 * Holds one pair of columns from a foreign key: the referencing column and the column it refers
 * to. The object takes its name from the key of the referencing column. The update and delete
 * rules, the deferrability and the disabled flag are set through setters after construction.
 */
package MITI.bridges.jdbc4.Import.database.objects;

/**
 * One column pair of a foreign key: the referenced (primary or unique key) column and the
 * referencing column.
 */
public class Association extends DbObject {
  private static final long serialVersionUID = -1466433226227574404L;

  /** The referential actions of JDBC's getImportedKeys (importedKeyCascade ...). */
  public enum RuleType {UNSPECIFIED, NONE, CASCADE, SET_NULL, SET_DEFAULT, RESTRICT}

  private KeyColumn pkColumn;
  private KeyColumn fkColumn;
  /**
   * UNSPECIFIED until a setter runs, so a rule the source never reported stays distinct from NONE.
   */
  private RuleType updateRule = RuleType.UNSPECIFIED;
  private RuleType deleteRule = RuleType.UNSPECIFIED;
  private short deferrability = 0;
  private boolean isDisabled = false;

  /** Its name is the foreign key's name. */
  public Association(KeyColumn pkColumn, KeyColumn fkColumn) {
    // The name is read from the referencing column's key, so fkColumn must not be null; pkColumn
    // is stored without any check.
    super(fkColumn.getKeyName());
    this.pkColumn = pkColumn;
    this.fkColumn = fkColumn;
  }

  public KeyColumn getPkColumn() { return pkColumn; }
  public KeyColumn getFkColumn() { return fkColumn; }
  public RuleType getUpdateRule() { return updateRule; }
  public void setUpdateRule(RuleType updateRule) { this.updateRule = updateRule; }
  public RuleType getDeleteRule() { return deleteRule; }
  public void setDeleteRule(RuleType deleteRule) { this.deleteRule = deleteRule; }
  public short getDeferrability() { return deferrability; }
  public void setDeferrability(short deferrability) { this.deferrability = deferrability; }
  public boolean isDisabled() { return isDisabled; }
  public void setDisabled(boolean isDisabled) { this.isDisabled = isDisabled; }
}
