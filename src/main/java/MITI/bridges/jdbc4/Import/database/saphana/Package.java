/*
 * Represents a repository package as a DbObject whose name is held by the superclass and whose
 * catalog is kept here. Equality and hashing both use catalog and name, so two equal packages also
 * hash alike in sets and maps.
 */
package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.bridges.jdbc4.Import.database.objects.DbObject;

import java.util.Objects;

/**
 * A repository package of SAP HANA (_SYS_REPO.ACTIVE_OBJECT.PACKAGE_ID) that holds calculation
 * views. Packages are equal by catalog and name.
 */
public class Package extends DbObject {
	private static final long serialVersionUID = 2907443310932427314L;

	private String catalogName = null;

	public Package(String catalog, String name) {
		super(getNameString(name));
		this.catalogName = getNameString(catalog);
	}

	public String getCatalogName() {
		return catalogName;
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof, so equals(null) returns false.
		if (!(obj instanceof Package))
			return false;
		Package other = (Package) obj;
		return Objects.equals(catalogName, other.catalogName) && Objects.equals(getName(), other.getName());
	}

	@Override
	public int hashCode() {
		return Objects.hash(catalogName, getName());
	}

	/**
	 * The package's name: lists of packages are printed from it.
	 */
	@Override
	public String toString() {
		return getName();
	}
}
