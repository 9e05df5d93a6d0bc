/*
 * Models the layout settings of a delimited or fixed flat file as an abstract element: code page,
 * date format, separators, rows to skip, null marker and space trimming. It can also hold up to
 * three single-valued, two-way links to a connected transformation, a flat text file and a query
 * table. Each add method checks its arguments and then sets the field on both ends. The matching
 * remove method clears both ends, so the two objects always point at each other or at nothing. The
 * static meta class describes the same attributes and links by their type codes.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public abstract class MIRFlatFileDescriptor extends MIRElement {

	public MIRFlatFileDescriptor() { super(); }

	public short getElementType() { return MIRElementType.FLAT_FILE_DESCRIPTOR; }


	/**
	 * Copies the seven attribute values only when the source is itself a flat file descriptor; for
	 * any other element type, only the base-class part is copied. The three link fields are not
	 * touched here.
	 */
	public void setFrom(MIR_Object source) {

		super.setFrom(source);

		if (source.isInstanceOf(MIRElementType.FLAT_FILE_DESCRIPTOR)) {
			setCodePage(((MIRFlatFileDescriptor)source).getCodePage());
			setDateFormat(((MIRFlatFileDescriptor)source).getDateFormat());
			setDecimalSeparator(((MIRFlatFileDescriptor)source).getDecimalSeparator());
			setFirstRowsToSkip(((MIRFlatFileDescriptor)source).getFirstRowsToSkip());
			setNullCharacterString(((MIRFlatFileDescriptor)source).getNullCharacterString());
			setThousandsSeparator(((MIRFlatFileDescriptor)source).getThousandsSeparator());
			setTrimSpaces(((MIRFlatFileDescriptor)source).getTrimSpaces());
		}

		return;
	}


	/**
	 * The first non-null link wins, in the order transformation, text file, query table. Only when
	 * none is set does the base-class parent apply.
	 */
	public MIRObject getParent() {

		if (hasConnectedTransformation != null) return hasConnectedTransformation;
		if (hasFlatTextFile != null) return hasFlatTextFile;
		if (hasQueryTable != null) return hasQueryTable;

		return super.getParent();
	}


	/**
	 * Counts every link that is set, plus the base-class count. This can exceed one when several
	 * links are set at once, even though getParent returns just one of them.
	 */
	public int getParentCount() {
		return
			(hasConnectedTransformation != null ? 1 : 0) +
			(hasFlatTextFile != null ? 1 : 0) +
			(hasQueryTable != null ? 1 : 0) +
			 super.getParentCount();
	}

	/**
	 * Attributes are transient, start at their defaults, and match the defaults declared in
	 * staticGetMetaClass.
	 */
	protected transient String aCodePage = "";
	public final void setCodePage(String value) {
		// Null is stored as an empty string, so a value set through this setter is never read back
		// as null. The other string setters below follow the same rule.
		if (value == null)
			aCodePage = "";
		else
			aCodePage = value;
		return;
	}
	public final String getCodePage() { return aCodePage; }


	protected transient String aDateFormat = "";
	public final void setDateFormat(String value) {
		if (value == null)
			aDateFormat = "";
		else
			aDateFormat = value;
		return;
	}
	public final String getDateFormat() { return aDateFormat; }


	protected transient String aDecimalSeparator = "";
	public final void setDecimalSeparator(String value) {
		if (value == null)
			aDecimalSeparator = "";
		else
			aDecimalSeparator = value;
		return;
	}
	public final String getDecimalSeparator() { return aDecimalSeparator; }


	/**
	 * Taken as given, with no range check, so a negative count is stored unchanged.
	 */
	protected transient int aFirstRowsToSkip = 0;
	public final void setFirstRowsToSkip(int value) {
		aFirstRowsToSkip = value;
		return;
	}
	public final int getFirstRowsToSkip() { return aFirstRowsToSkip; }


	protected transient String aNullCharacterString = "";
	public final void setNullCharacterString(String value) {
		if (value == null)
			aNullCharacterString = "";
		else
			aNullCharacterString = value;
		return;
	}
	public final String getNullCharacterString() { return aNullCharacterString; }


	protected transient String aThousandsSeparator = "";
	public final void setThousandsSeparator(String value) {
		if (value == null)
			aThousandsSeparator = "";
		else
			aThousandsSeparator = value;
		return;
	}
	public final String getThousandsSeparator() { return aThousandsSeparator; }


	protected transient boolean aTrimSpaces = false;
	public final void setTrimSpaces(boolean value) {
		aTrimSpaces = value;
		return;
	}
	public final boolean getTrimSpaces() { return aTrimSpaces; }


	/**
	 * One end of a one-to-one link; the other end is the transformation's hasFlatFileDescriptor
	 * field, which is kept in step by add and remove.
	 */
	protected transient MIRConnectedTransformation hasConnectedTransformation = null;

	public final void addConnectedTransformation(MIRConnectedTransformation other) {
		// Checks run in this order: null, self, this side already linked (same object gives
		// CANNOT_ADD_TWICE, another gives ALREADY_LINKED), then the other side already linked to
		// some descriptor. Any failure throws before either field changes.
		if (other == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FlatFileDescriptor", "ConnectedTransformation"));
		else if (other._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FlatFileDescriptor", "ConnectedTransformation"));
		else if (hasConnectedTransformation != null)
			if (hasConnectedTransformation._equals(other))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FlatFileDescriptor", "ConnectedTransformation"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FlatFileDescriptor", "ConnectedTransformation"));
		else if (other.hasFlatFileDescriptor != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectedTransformation", "FlatFileDescriptor"));

		// Both ends are written together so that navigation works from either side.
		hasConnectedTransformation = other;
		other.hasFlatFileDescriptor = this;
		return;
	}

	public final MIRConnectedTransformation getConnectedTransformation() { return hasConnectedTransformation; }

	/**
	 * Returns false and changes nothing when no link exists. Otherwise it clears the back
	 * reference first, then this side.
	 */
	public final boolean removeConnectedTransformation() {

		if (hasConnectedTransformation != null) {
			hasConnectedTransformation.hasFlatFileDescriptor = null;
			hasConnectedTransformation = null;
			return true;
		}
		else
			return false;
	}


	protected transient MIRFlatTextFile hasFlatTextFile = null;

	/**
	 * Same rules as addConnectedTransformation. For example, if this descriptor is linked to file
	 * A, adding file B throws ALREADY_LINKED until removeFlatTextFile is called.
	 */
	public final void addFlatTextFile(MIRFlatTextFile other) {
		if (other == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FlatFileDescriptor", "FlatTextFile"));
		else if (other._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FlatFileDescriptor", "FlatTextFile"));
		else if (hasFlatTextFile != null)
			if (hasFlatTextFile._equals(other))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FlatFileDescriptor", "FlatTextFile"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FlatFileDescriptor", "FlatTextFile"));
		else if (other.hasFlatFileDescriptor != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FlatTextFile", "FlatFileDescriptor"));

		hasFlatTextFile = other;
		other.hasFlatFileDescriptor = this;
		return;
	}

	public final MIRFlatTextFile getFlatTextFile() { return hasFlatTextFile; }

	public final boolean removeFlatTextFile() {

		if (hasFlatTextFile != null) {
			hasFlatTextFile.hasFlatFileDescriptor = null;
			hasFlatTextFile = null;
			return true;
		}
		else
			return false;
	}


	protected transient MIRQueryTable hasQueryTable = null;

	/**
	 * Same checks and two-sided assignment as the other add methods, applied to the query table
	 * link.
	 */
	public final void addQueryTable(MIRQueryTable other) {
		if (other == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FlatFileDescriptor", "QueryTable"));
		else if (other._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FlatFileDescriptor", "QueryTable"));
		else if (hasQueryTable != null)
			if (hasQueryTable._equals(other))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FlatFileDescriptor", "QueryTable"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FlatFileDescriptor", "QueryTable"));
		else if (other.hasFlatFileDescriptor != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "FlatFileDescriptor"));

		hasQueryTable = other;
		other.hasFlatFileDescriptor = this;
		return;
	}

	public final MIRQueryTable getQueryTable() { return hasQueryTable; }

	public final boolean removeQueryTable() {

		if (hasQueryTable != null) {
			hasQueryTable.hasFlatFileDescriptor = null;
			hasQueryTable = null;
			return true;
		}
		else
			return false;
	}


	/**
	 * Assigning through the static method during class initialisation builds the meta class once,
	 * since the field is still null when the method first runs.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();
	public static  MIRMetaClass staticGetMetaClass() {

		if (metaClass == null) {
			// The final true marks this meta class as abstract-like, matching the abstract Java
			// class. Attributes and links are registered against it by the constructors below.
			metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.FLAT_FILE_DESCRIPTOR, "FlatFileDescriptor", true);

			new MIRMetaAttribute(metaClass, MIRAttributeType.FLAT_FILE_DESCRIPTOR__CODE_PAGE, "CodePage", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.FLAT_FILE_DESCRIPTOR__FIRST_ROWS_TO_SKIP, "FirstRowsToSkip", "java.lang.Integer", null, new Integer(0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.FLAT_FILE_DESCRIPTOR__NULL_CHARACTER_STRING, "NullCharacterString", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.FLAT_FILE_DESCRIPTOR__TRIM_SPACES, "TrimSpaces", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.FLAT_FILE_DESCRIPTOR__DECIMAL_SEPARATOR, "DecimalSeparator", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.FLAT_FILE_DESCRIPTOR__THOUSANDS_SEPARATOR, "ThousandsSeparator", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.FLAT_FILE_DESCRIPTOR__DATE_FORMAT, "DateFormat", "java.lang.String", null, "");

			// Each link gives its own type code and its reverse's code. The 1004 link to
			// FlatTextFile names 1005 as its reverse, and MIRFlatTextFile declares 1005 with 1004
			// as its reverse.
			new MIRMetaLink(metaClass, (short)1003, "ConnectedTransformation", true, (byte)2, MIRElementType.CONNECTED_TRANSFORMATION, (short)1002);
			new MIRMetaLink(metaClass, (short)1004, "FlatTextFile", true, (byte)2, MIRElementType.FLAT_TEXT_FILE, (short)1005);
			new MIRMetaLink(metaClass, (short)1022, "QueryTable", true, (byte)2, MIRElementType.QUERY_TABLE, (short)1023);
		}
		return metaClass;
	}

	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

}
