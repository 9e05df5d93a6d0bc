/*
 * Models the objects pmrep lists as labels keyed by folder, name and kind. Sets and maps of labels
 * therefore keep one entry per object, whatever its version or flags. OBJECT_TYPE_UNKNOWN is the
 * kind of a fresh label.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

import java.util.Objects;

/**
 * The repository objects pmrep lists.
 */
public class Common
{
	/** The kinds of repository objects. */
	public enum InfaObjectType
	{
		OBJECT_TYPE_UNKNOWN,
		OBJECT_TYPE_FOLDER,
		OBJECT_TYPE_SOURCE,
		OBJECT_TYPE_TARGET,
		OBJECT_TYPE_MAPPING,
		OBJECT_TYPE_WORKFLOW,
		OBJECT_TYPE_WORKLET,
		OBJECT_TYPE_MAPPLET,
		OBJECT_TYPE_TRANSFORMATION,
		OBJECT_TYPE_SESSION
	}

	/**
	 * A repository object as pmrep lists it: its folder (empty for a folder), name, kind, version
	 * and flags. Two labels are the same object when folder, name and kind match.
	 */
	public static class InfaObjectLabel implements Cloneable
	{
		public String folder = "";
		public String objectName = "";
		public InfaObjectType objectType = InfaObjectType.OBJECT_TYPE_UNKNOWN;
		public String version = "";
		public boolean deleted = false;
		public boolean reusable = false;
		public boolean checkedOut = false;
		public boolean shortcut = false;

		@Override
		public Object clone()
		{
			try
			{
				// A field-by-field copy is enough here, since every field is a String, an enum or
				// a boolean and none can be changed through the copy.
				return super.clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new IllegalStateException(e);
			}
		}

		@Override
		public boolean equals(Object other)
		{
			// Version and the four flags are left out, and hashCode hashes the same three fields,
			// so two listings of one object at versions 2 and 3 are equal and share a hash.
			if (!(other instanceof InfaObjectLabel))
				return false;
			InfaObjectLabel label = (InfaObjectLabel) other;
			return Objects.equals(folder, label.folder) && Objects.equals(objectName, label.objectName) && objectType == label.objectType;
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(folder, objectName, objectType);
		}

		/** As "folder1/mapping/m_load (version 3)". */
		@Override
		public String toString()
		{
			return folder + "/" + Util.getObjectTypeName(objectType) + "/" + objectName + " (version " + version + ")";
		}
	}
}
