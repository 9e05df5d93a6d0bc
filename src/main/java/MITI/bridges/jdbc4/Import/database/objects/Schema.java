/*
 * Holds a schema with its catalog, comment and system flag, plus a column count given at
 * construction. It also keeps an insertion-ordered set of names of other schemas it depends on.
 * toString returns the bare name.
 */
package MITI.bridges.jdbc4.Import.database.objects;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A schema (owner) of the database, inside an optional catalog.
 */
public class Schema extends DbObject {
  private static final long serialVersionUID = 5306143452278761520L;

  private String catalogName = null;
  private String comment = null;
  private boolean system = false;
  private int featuresCount = 0;
  /**
   * LinkedHashSet drops repeated names and keeps the order of first addition, so iteration is
   * stable.
   */
  private Set<String> dependentSchemas = new LinkedHashSet<>();

  public Schema(String catalog, String name) {
    super(getNameString(name));
    this.catalogName = getNameString(catalog);
  }

  public Schema(String catalog, String name, int featuresCount) {
    this(catalog, name);
    // featuresCount is set only here, because no setter exists; the two-argument constructor
    // leaves it at 0.
    this.featuresCount = featuresCount;
  }

  public String getCatalogName() {
    return catalogName;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public boolean isSystem() {
    return system;
  }

  public void setSystem(boolean system) {
    this.system = system;
  }

  public int getFeaturesCount() {
    return featuresCount;
  }

  /**
   * Names of the schemas this schema refers to (through synonyms or views).
   */
  public void addDependentSchema(String schemaName) {
    dependentSchemas.add(schemaName);
  }

  public Set<String> getDependentShemas() {
    // Returns the live set, so a caller that adds or removes through it changes this schema.
    return dependentSchemas;
  }

  /**
   * The schema's name: lists of schemas are printed from it.
   */
  @Override
  public String toString() {
    return getName();
  }
}
