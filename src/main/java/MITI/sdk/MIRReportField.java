/*
 * A report field is a report item that can be tied to at most one feature. Linking writes both
 * this field's reference and the feature's report-field collection, and unlinking clears both.
 * Renaming updates the field's key in that feature's collection and then defers to the report-item
 * rename for the other links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * (Class - Concrete)
 *
 **/
public class MIRReportField extends MIRReportItem {

	public MIRReportField() { super(); }

	/**
	 * Copies attributes through setFrom, which for report items includes the position.
	 */
	public MIRReportField(MIRReportField object) { super(); setFrom(object); }

	public Object clone() { return new MIRReportField(this); }

	public short getElementType() { return MIRElementType.REPORT_FIELD; }

	// Link Feature
	protected transient MIRFeature hasFeature = null;
	public final void addFeature(MIRFeature object) {
		if (object == null) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ReportField","Feature"));
		}
		if (object._equals(this)) {
			throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ReportField","Feature"));
		}
		// A field that already has a feature is refused. The same feature gives the twice message
		// and any other feature gives the already-linked message, so call removeFeature first.
		if (hasFeature != null) {
			if (hasFeature._equals(object)) {
				throw new java.lang.IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ReportField","Feature"));
			}
			throw new java.lang.IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ReportField", "Feature"));
		}
		hasFeature = object;
		object.getReportFieldCollection().add(this);
	}
	public final MIRFeature getFeature() { return hasFeature; }
	public final boolean removeFeature() {
		if (hasFeature != null) {
			hasFeature.reportFields.remove(this);
			// A feature collection left empty is set back to null, so the feature never holds an
			// empty one.
			if (hasFeature.reportFields.isEmpty() != false) {
				hasFeature.reportFields = null;
			}
			hasFeature = null;
			return true;
		}
		return false;
	}

	static private MIRMetaClass metaClass = staticGetMetaClass();
	static public MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
				metaClass = new MIRMetaClass(MIRReportItem.staticGetMetaClass(), MIRElementType.REPORT_FIELD, "ReportField", false);
				new MIRMetaLink(metaClass, (short)319, "Feature", true, (byte)1, MIRElementType.FEATURE, (short)317);
		}
		return metaClass;
	}
	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

	// keeps the feature's name mapping of this field up to date
	protected void _rename(String name) {
		if (hasFeature != null) hasFeature.reportFields.rename(this, name);
		super._rename(name);
	}
}
