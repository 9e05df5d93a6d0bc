/*
 * Describes a data type by catalog, schema, name and display name, with size and scale set
 * afterwards and a flag telling whether it is user-defined.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class Type extends DbObject {

  private static final long serialVersionUID = -4427031918677756974L;
  private String catalogName = null;
  private String schemaName = null;
  private String displayName = null;
  private int size = 0;
  private int scale = 0;
  /**
   * Size and scale stay 0 until the setters run, and the constructor resets the user-defined flag
   * to false, so callers must set it explicitly for user-defined types.
   */
  private boolean userDefinedType = false;
  
  public Type( String catalog, 
    String schema, 
    String name,
    String         display ) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
    this.schemaName = getNameString(schema);
    // The display name is interned like the other names, and trimmed in truncate mode.
    this.displayName = getNameString(display);
    this.userDefinedType = false;
  }
  
  public boolean isUserDefinedType() {
    return userDefinedType;
  }
  
  public void setUserDefinedType(boolean userDefinedType) {
    this.userDefinedType = userDefinedType;
  }

  public String getCatalogName()    { return catalogName; }
  public String getSchemaName()     { return schemaName; }
  public int    getSize()           { return size; }
  public int    getScale()          { return scale; }
  public String getDisplayName() { return displayName; }

  /**
   * Set the size of a data element
   * @param size An integer
   */
  public void setSize( int size ) { this.size = size; }
  
  /**
   * Set the scale of a data element
   * 
   * @param scale An integer
   */
  public void  setScale( int scale ) { this.scale = scale; }
}
