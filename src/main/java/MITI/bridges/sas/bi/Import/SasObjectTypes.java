/*
 * Maps each kind of read object to its class and to the singleton container that holds objects of
 * that kind.
 */
package MITI.bridges.sas.bi.Import;

import MITI.bridges.sas.bi.Import.SasContainers.SasContainerBase;
import MITI.bridges.sas.bi.Import.SasContainers.SasLibraries;
import MITI.bridges.sas.bi.Import.SasContainers.SasOlapSchemas;
import MITI.bridges.sas.bi.Import.SasObjects.SasLibrary;
import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;
import MITI.bridges.sas.bi.Import.SasObjects.SasOlapSchema;

/** The kinds of objects read from a metadata repository, each with its class and container. */
public enum SasObjectTypes
{
	LIBRARY(SasLibrary.class),
	OLAPSCHEMA(SasOlapSchema.class);

	private final Class<? extends SasObjectBase> _class;

	SasObjectTypes(Class<? extends SasObjectBase> objectClass)
	{
		_class = objectClass;
	}

	/** The kind of objects of a class; null for a class of no kind. */
	public static SasObjectTypes getValue(Class<?> objectClass)
	{
		// Compares classes by identity, not assignability, so a subclass of SasLibrary or
		// SasOlapSchema maps to no kind.
		for (SasObjectTypes type : values())
			if (type._class == objectClass)
				return type;
		return null;
	}

	public SasContainerBase<? extends SasObjectBase> getContainer()
	{
		// Any kind other than LIBRARY gets the OLAP schema container, so a new constant also needs
		// its own case here.
		return this == LIBRARY ? SasLibraries.getInstance() : SasOlapSchemas.getInstance();
	}
}
