package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/** Corresponds to the MITI MIRQueryUnion */
public class MIRQueryUnion extends MIRFeature {
	/**
	 * A QueryUnion holds at most one object on each of its Left, Right and TopOfSqlQuery links.
	 * Each link is kept on both ends: an add always sets the matching field on the other object,
	 * and a remove always clears both.
	 */
	public MIRQueryUnion() {
		super();
	}

	/** Used in clone methods */
	public MIRQueryUnion(MIRQueryUnion aSource) {
		// setFrom in this class copies only Distinct and UnionType, not the links declared here,
		// so a clone starts with none of them set.
		setFrom(aSource);
	}

	/** @return a clone of this object */
	public Object clone() {
		return new MIRQueryUnion(this);
	}

	/** @return the MIR element type */
	public short getElementType() {
		// 337 is also the id tested in setFrom and given to the meta class in staticGetMetaClass;
		// all three must stay equal.
		return MIRElementType.QUERY_UNION;
	}

	/** Sets field values from <code>aSource</code> */
	public void setFrom(MIR_Object aSource) {
		super.setFrom(aSource);

		// The casts run only when the source passes isInstanceOf for 337. Any other source leaves
		// this object's Distinct and UnionType unchanged.
		if (aSource.isInstanceOf(MIRElementType.QUERY_UNION)) {
			setDistinct(((MIRQueryUnion) aSource).getDistinct());
			setUnionType(((MIRQueryUnion) aSource).getUnionType());
		}
	}

	/** Storage for field <code>Distinct</code> */
	protected transient boolean aDistinct = true;

	/** Sets field <code>Distinct</code> to <code>aDistinct</code> */
	public final void setDistinct(boolean aDistinct) {
		this.aDistinct = aDistinct;
	}

	/** @return field <code>Distinct</code> */
	public final boolean getDistinct() {
		return aDistinct;
	}

	/** Storage for field <code>UnionType</code> */
	protected transient byte aUnionType = 0;

	/** Sets field <code>UnionType</code> to <code>aUnionType</code> */
	public final void setUnionType(byte aUnionType) {
		this.aUnionType = aUnionType;
	}

	/** @return field <code>UnionType</code> */
	public final byte getUnionType() {
		return aUnionType;
	}

	/** Storage for link <code>LeftOfQueryUnion</code> */
	protected transient MIRQueryUnion hasLeftOfQueryUnion = null;

	/**
	 * Adds <code>aLeftOfQueryUnion</code> to the LeftOfQueryUnion link
	 *
	 * @throws IllegalArgumentException if <code>aLeftOfQueryUnion</code> already exists in this link
	 */
	public final void addLeftOfQueryUnion(MIRQueryUnion aLeftOfQueryUnion) {
		// The checks run in a fixed order: null, self, the same object already present
		// (CANNOT_ADD_TWICE), a different object present (ALREADY_LINKED), then the argument's
		// back link already taken. Every failure throws before either end changes, so a rejected
		// add leaves both objects as they were.
		if (aLeftOfQueryUnion == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryUnion", "LeftOfQueryUnion"));
		}
		if (aLeftOfQueryUnion._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryUnion", "LeftOfQueryUnion"));
		}
		if (hasLeftOfQueryUnion != null) {
			if (hasLeftOfQueryUnion._equals(aLeftOfQueryUnion)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryUnion", "LeftOfQueryUnion"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "LeftOfQueryUnion"));
		}
		// The argument's LeftQueryUnion must be free. The link is one-to-one, and overwriting it
		// would leave a third union still pointing at the argument.
		if (aLeftOfQueryUnion.hasLeftQueryUnion != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "LeftQueryUnion"));
		}
		// Both ends are set together. LeftOfQueryUnion here pairs with LeftQueryUnion on the other
		// object, as meta links 1063 and 1065 record.
		hasLeftOfQueryUnion = aLeftOfQueryUnion;
		aLeftOfQueryUnion.hasLeftQueryUnion = this;
	}

	/** Returns object on end of LeftOfQueryUnion link from class QueryUnion */
	public final MIRQueryUnion getLeftOfQueryUnion() {
		return (hasLeftOfQueryUnion);
	}

	/** Removes the object on the LeftOfQueryUnion link */
	public final boolean removeLeftOfQueryUnion() {
		// Clears the back reference through the current field before dropping this end. Returns
		// false when nothing was linked.
		if (hasLeftOfQueryUnion != null) {
			hasLeftOfQueryUnion.hasLeftQueryUnion = null;
			hasLeftOfQueryUnion = null;
			return true;
		}
		return false;
	}


	/** Storage for link <code>LeftQueryUnion</code> */
	protected transient MIRQueryUnion hasLeftQueryUnion = null;

	/**
	 * Adds <code>aLeftQueryUnion</code> to the LeftQueryUnion link
	 *
	 * @throws IllegalArgumentException if <code>aLeftQueryUnion</code> already exists in this link
	 */
	public final void addLeftQueryUnion(MIRQueryUnion aLeftQueryUnion) {
		// Mirror of addLeftOfQueryUnion with the ends swapped: this object becomes the argument's
		// LeftOfQueryUnion.
		if (aLeftQueryUnion == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryUnion", "LeftQueryUnion"));
		}
		if (aLeftQueryUnion._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryUnion", "LeftQueryUnion"));
		}
		if (hasLeftQueryUnion != null) {
			if (hasLeftQueryUnion._equals(aLeftQueryUnion)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryUnion", "LeftQueryUnion"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "LeftQueryUnion"));
		}
		if (aLeftQueryUnion.hasLeftOfQueryUnion != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "LeftOfQueryUnion"));
		}
		hasLeftQueryUnion = aLeftQueryUnion;
		aLeftQueryUnion.hasLeftOfQueryUnion = this;
	}

	/** Returns object on end of LeftQueryUnion link from class QueryUnion */
	public final MIRQueryUnion getLeftQueryUnion() {
		return (hasLeftQueryUnion);
	}

	/** Removes the object on the LeftQueryUnion link */
	public final boolean removeLeftQueryUnion() {
		if (hasLeftQueryUnion != null) {
			hasLeftQueryUnion.hasLeftOfQueryUnion = null;
			hasLeftQueryUnion = null;
			return true;
		}
		return false;
	}


	/** Storage for link <code>LeftSqlQuery</code> */
	protected transient MIRSqlQuery hasLeftSqlQuery = null;

	/**
	 * Adds <code>aLeftSqlQuery</code> to the LeftSqlQuery link
	 *
	 * @throws IllegalArgumentException if <code>aLeftSqlQuery</code> already exists in this link
	 */
	public final void addLeftSqlQuery(MIRSqlQuery aLeftSqlQuery) {
		// The back reference lives in the query's hasLeftOfQueryUnion, so a query can be the left
		// side of at most one union.
		if (aLeftSqlQuery == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryUnion", "LeftSqlQuery"));
		}
		if (aLeftSqlQuery._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryUnion", "LeftSqlQuery"));
		}
		if (hasLeftSqlQuery != null) {
			if (hasLeftSqlQuery._equals(aLeftSqlQuery)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryUnion", "LeftSqlQuery"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "LeftSqlQuery"));
		}
		if (aLeftSqlQuery.hasLeftOfQueryUnion != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SqlQuery", "LeftOfQueryUnion"));
		}
		hasLeftSqlQuery = aLeftSqlQuery;
		aLeftSqlQuery.hasLeftOfQueryUnion = this;
	}

	/** Returns object on end of LeftSqlQuery link from class QueryUnion */
	public final MIRSqlQuery getLeftSqlQuery() {
		return (hasLeftSqlQuery);
	}

	/** Removes the object on the LeftSqlQuery link */
	public final boolean removeLeftSqlQuery() {
		if (hasLeftSqlQuery != null) {
			hasLeftSqlQuery.hasLeftOfQueryUnion = null;
			hasLeftSqlQuery = null;
			return true;
		}
		return false;
	}


	/** Storage for link <code>RightOfQueryUnion</code> */
	protected transient MIRQueryUnion hasRightOfQueryUnion = null;

	/**
	 * Adds <code>aRightOfQueryUnion</code> to the RightOfQueryUnion link
	 *
	 * @throws IllegalArgumentException if <code>aRightOfQueryUnion</code> already exists in this link
	 */
	public final void addRightOfQueryUnion(MIRQueryUnion aRightOfQueryUnion) {
		// Same checks and pairing as the Left links, with RightOfQueryUnion paired to
		// RightQueryUnion (meta links 1067 and 1069).
		if (aRightOfQueryUnion == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryUnion", "RightOfQueryUnion"));
		}
		if (aRightOfQueryUnion._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryUnion", "RightOfQueryUnion"));
		}
		if (hasRightOfQueryUnion != null) {
			if (hasRightOfQueryUnion._equals(aRightOfQueryUnion)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryUnion", "RightOfQueryUnion"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "RightOfQueryUnion"));
		}
		if (aRightOfQueryUnion.hasRightQueryUnion != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "RightQueryUnion"));
		}
		hasRightOfQueryUnion = aRightOfQueryUnion;
		aRightOfQueryUnion.hasRightQueryUnion = this;
	}

	/** Returns object on end of RightOfQueryUnion link from class QueryUnion */
	public final MIRQueryUnion getRightOfQueryUnion() {
		return (hasRightOfQueryUnion);
	}

	/** Removes the object on the RightOfQueryUnion link */
	public final boolean removeRightOfQueryUnion() {
		if (hasRightOfQueryUnion != null) {
			hasRightOfQueryUnion.hasRightQueryUnion = null;
			hasRightOfQueryUnion = null;
			return true;
		}
		return false;
	}


	/** Storage for link <code>RightQueryUnion</code> */
	protected transient MIRQueryUnion hasRightQueryUnion = null;

	/**
	 * Adds <code>aRightQueryUnion</code> to the RightQueryUnion link
	 *
	 * @throws IllegalArgumentException if <code>aRightQueryUnion</code> already exists in this link
	 */
	public final void addRightQueryUnion(MIRQueryUnion aRightQueryUnion) {
		// Mirror of addRightOfQueryUnion: this object becomes the argument's RightOfQueryUnion.
		if (aRightQueryUnion == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryUnion", "RightQueryUnion"));
		}
		if (aRightQueryUnion._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryUnion", "RightQueryUnion"));
		}
		if (hasRightQueryUnion != null) {
			if (hasRightQueryUnion._equals(aRightQueryUnion)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryUnion", "RightQueryUnion"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "RightQueryUnion"));
		}
		if (aRightQueryUnion.hasRightOfQueryUnion != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "RightOfQueryUnion"));
		}
		hasRightQueryUnion = aRightQueryUnion;
		aRightQueryUnion.hasRightOfQueryUnion = this;
	}

	/** Returns object on end of RightQueryUnion link from class QueryUnion */
	public final MIRQueryUnion getRightQueryUnion() {
		return (hasRightQueryUnion);
	}

	/** Removes the object on the RightQueryUnion link */
	public final boolean removeRightQueryUnion() {
		if (hasRightQueryUnion != null) {
			hasRightQueryUnion.hasRightOfQueryUnion = null;
			hasRightQueryUnion = null;
			return true;
		}
		return false;
	}


	/** Storage for link <code>RightSqlQuery</code> */
	protected transient MIRSqlQuery hasRightSqlQuery = null;

	/**
	 * Adds <code>aRightSqlQuery</code> to the RightSqlQuery link
	 *
	 * @throws IllegalArgumentException if <code>aRightSqlQuery</code> already exists in this link
	 */
	public final void addRightSqlQuery(MIRSqlQuery aRightSqlQuery) {
		// A query can be the right side of at most one union, because its hasRightOfQueryUnion
		// holds the back reference.
		if (aRightSqlQuery == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryUnion", "RightSqlQuery"));
		}
		if (aRightSqlQuery._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryUnion", "RightSqlQuery"));
		}
		if (hasRightSqlQuery != null) {
			if (hasRightSqlQuery._equals(aRightSqlQuery)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryUnion", "RightSqlQuery"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "RightSqlQuery"));
		}
		if (aRightSqlQuery.hasRightOfQueryUnion != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SqlQuery", "RightOfQueryUnion"));
		}
		hasRightSqlQuery = aRightSqlQuery;
		aRightSqlQuery.hasRightOfQueryUnion = this;
	}

	/** Returns object on end of RightSqlQuery link from class QueryUnion */
	public final MIRSqlQuery getRightSqlQuery() {
		return (hasRightSqlQuery);
	}

	/** Removes the object on the RightSqlQuery link */
	public final boolean removeRightSqlQuery() {
		if (hasRightSqlQuery != null) {
			hasRightSqlQuery.hasRightOfQueryUnion = null;
			hasRightSqlQuery = null;
			return true;
		}
		return false;
	}


	/** Storage for link <code>TopOfSqlQuery</code> */
	protected transient MIRSqlQuery hasTopOfSqlQuery = null;

	/**
	 * Adds <code>aTopOfSqlQuery</code> to the TopOfSqlQuery link
	 *
	 * @throws IllegalArgumentException if <code>aTopOfSqlQuery</code> already exists in this link
	 */
	public final void addTopOfSqlQuery(MIRSqlQuery aTopOfSqlQuery) {
		// The back reference is the query's hasTopQueryUnion. A query already tied to another
		// union through it is rejected.
		if (aTopOfSqlQuery == null) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryUnion", "TopOfSqlQuery"));
		}
		if (aTopOfSqlQuery._equals(this)) {
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryUnion", "TopOfSqlQuery"));
		}
		if (hasTopOfSqlQuery != null) {
			if (hasTopOfSqlQuery._equals(aTopOfSqlQuery)) {
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryUnion", "TopOfSqlQuery"));
			}
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryUnion", "TopOfSqlQuery"));
		}
		if (aTopOfSqlQuery.hasTopQueryUnion != null) {
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SqlQuery", "TopQueryUnion"));
		}
		hasTopOfSqlQuery = aTopOfSqlQuery;
		aTopOfSqlQuery.hasTopQueryUnion = this;
	}

	/** Returns object on end of TopOfSqlQuery link from class QueryUnion */
	public final MIRSqlQuery getTopOfSqlQuery() {
		return (hasTopOfSqlQuery);
	}

	/** Removes the object on the TopOfSqlQuery link */
	public final boolean removeTopOfSqlQuery() {
		if (hasTopOfSqlQuery != null) {
			hasTopOfSqlQuery.hasTopQueryUnion = null;
			hasTopOfSqlQuery = null;
			return true;
		}
		return false;
	}


	/** Static MIR meta class object */
	private static MIRMetaClass metaClass = staticGetMetaClass();

	/** Returns static MIR meta class object, used during MIR library initialization */
	public static MIRMetaClass staticGetMetaClass() {
		// Built once and stored. The parent's meta class is obtained first so that it can be
		// passed in.
		if (metaClass == null) {
			// The meta class must exist before its attributes and links, which are constructed
			// against it. Each link's last argument is the id of its opposite end, so 1063 and
			// 1065 must name each other, and so must 1067 and 1069.
			metaClass = new MIRMetaClass(MIRFeature.staticGetMetaClass(),
											 MIRElementType.QUERY_UNION,
											 "QueryUnion",
											 false);
			// The default Byte 0 must stay equal to the aUnionType initializer. Its literals come
			// from MIRUnionType.
			new MIRMetaAttribute(metaClass,
									 MIRAttributeType.QUERY_UNION__UNION_TYPE,
									 "UnionType",              // name
									 "java.lang.Byte",         // type
									 MIRUnionType.class,     // enumerated literals
									 new java.lang.Byte((byte) 0)); // default value

			// The default true must stay equal to the aDistinct initializer.
			new MIRMetaAttribute(metaClass,
									 MIRAttributeType.QUERY_UNION__DISTINCT,
									 "Distinct",               // name
									 "java.lang.Boolean",      // type
									 null,                     // enumerated literals
									 new java.lang.Boolean(true)); // default value

			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 1063, // unique ID of the MIRMetaLink
									"LeftOfQueryUnion", // name of the associatively defined link
									true,
									(byte) 1,
									MIRElementType.QUERY_UNION,
									(short) 1065); // the unique ID of the corresponding end of the associative link


			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 1065, // unique ID of the MIRMetaLink
									"LeftQueryUnion", // name of the associatively defined link
									true,
									(byte) 0,
									MIRElementType.QUERY_UNION,
									(short) 1063); // the unique ID of the corresponding end of the associative link


			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 1064, // unique ID of the MIRMetaLink
									"LeftSqlQuery", // name of the associatively defined link
									true,
									(byte) 0,
									MIRElementType.SQL_QUERY,
									(short) 1058); // the unique ID of the corresponding end of the associative link


			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 1067, // unique ID of the MIRMetaLink
									"RightOfQueryUnion", // name of the associatively defined link
									true,
									(byte) 1,
									MIRElementType.QUERY_UNION,
									(short) 1069); // the unique ID of the corresponding end of the associative link


			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 1069, // unique ID of the MIRMetaLink
									"RightQueryUnion", // name of the associatively defined link
									true,
									(byte) 0,
									MIRElementType.QUERY_UNION,
									(short) 1067); // the unique ID of the corresponding end of the associative link


			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 1068, // unique ID of the MIRMetaLink
									"RightSqlQuery", // name of the associatively defined link
									true,
									(byte) 0,
									MIRElementType.SQL_QUERY,
									(short) 1061); // the unique ID of the corresponding end of the associative link


			// MIRMetaLink for the associatively defined link feature
			new MIRMetaLink(metaClass,                         // parentClass to which this MIRMetaLink belongs
									(short) 1089, // unique ID of the MIRMetaLink
									"TopOfSqlQuery", // name of the associatively defined link
									true,
									(byte) 1,
									MIRElementType.SQL_QUERY,
									(short) 1087); // the unique ID of the corresponding end of the associative link
		}
		return metaClass;
	}

	/** Returns MIR meta class object */
	public MIRMetaClass getMetaClass() {
		// Every instance returns the one shared static meta class.
		return staticGetMetaClass();
	}
}
