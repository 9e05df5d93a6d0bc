/*
 * Describes one argument of a stored procedure: its direction, its position and the procedure it
 * belongs to, on top of the location and name data held by Feature. getProcedure turns that back
 * into a standalone Procedure object.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class Argument extends Feature {

  private static final long serialVersionUID = -8909553942737544561L;

  public enum ArgumentType {UNKNOWN, IN, OUT, IN_OUT, RESULT}
  
  private ArgumentType kind = ArgumentType.UNKNOWN;
  private String procedureName = null; // short procedure name
  private int procedurePosition = 0;
  private String procedureId = null;

  public Argument(String catalog, String schema, String classifier,
      String procedure, String name, String canonicalName) {
    super(catalog, schema, classifier, name, canonicalName);
    // The procedure name goes through getNameString like the other names, so it is interned and,
    // in truncate mode, trimmed.
    this.procedureName = getNameString(procedure);
  }

  public void setKind(ArgumentType kind) {
    this.kind = kind;
  }

  public ArgumentType getKind() {
    return kind;
  }
 
  public int getProcedurePosition() {
    return procedurePosition;
  }

  public void setProcedurePosition(int procedurePosition) {
    this.procedurePosition = procedurePosition;
  }

  public String getProcedureName() {
    return procedureName;
  }

  public void setProcedureId(String procedureId) {
    this.procedureId = procedureId;
  }

  /**
   * Builds a new Procedure on each call with native type "PROCEDURE", copying position and id;
   * these stay 0 and null unless the setters ran first.
   */
  public Procedure getProcedure() {
    Procedure procedure = new Procedure(
      this.getCatalogName(),
      this.getSchemaName(),
      this.getClassifierName(),
      this.getProcedureName(),
      "PROCEDURE"
    );
    procedure.setPosition(this.procedurePosition);
    procedure.setId(this.procedureId);

    return procedure;
  }
}
