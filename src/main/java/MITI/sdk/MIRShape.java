package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Represents a shape on a presentation diagram.
 */
public class MIRShape extends MIRPresentationElement {

    /**
     * The shape is horizontally left-aligned.
     */
    public static final int DISPLAY_HALIGN_LEFT = 2;

    /**
     * The shape is horizontally centred.
     */
    public static final int DISPLAY_HALIGN_CENTER = 4;

    /**
     * The shape is horizontally right-aligned.
     */
    public static final int DISPLAY_HALIGN_RIGHT = 8;

    /**
     * The shape is vertically top-aligned.
     */
    public static final int DISPLAY_VALIGN_TOP = 16;

    /**
     * The shape is vertically centred.
     */
    public static final int DISPLAY_VALIGN_CENTER = 32;

    /**
     * The shape is vertically bottom-aligned.
     */
    public static final int DISPLAY_VALIGN_BOTTOM = 64;

    /**
     * Constructor.
     */
    public MIRShape()
    {
    }

    /**
     * Copy constructor.
     */
    public MIRShape(MIRShape other)
    {
        // Copies through setFrom, which in this class copies only the line points on top of what
        // the parent's setFrom copies.
        setFrom(other);
    }

    /**
     * Returns a clone of this object.
     */
    public Object clone()
    {
        return new MIRShape(this);
    }

    /**
     * Returns the type of this element.
     */
    public short getElementType()
    {
        // This number must match the id given to the meta class in staticGetMetaClass and the one
        // tested in setFrom.
        return MIRElementType.SHAPE;
    }

    /**
     * Sets the values of this object from another object.
     */
    public void setFrom(MIR_Object from)
    {
        super.setFrom(from);
        // The cast below relies on this check. A source of another type still gets its inherited
        // values copied by super.setFrom, and this shape keeps its own line points.
        if (from.isInstanceOf(MIRElementType.SHAPE)) {
            setLinePoints(((MIRShape)from).getLinePoints());
        }
    }

    // A
    /**
     * Collection of line-break co-ordinates.
     */
    protected transient String aLinePoints = "";

    /**
     * Collection of line-break co-ordinates.
     */
    public final void setLinePoints(String aLinePoints)
    {
        // Null is stored as an empty string, so after any call to this setter the getter returns
        // "" rather than null.
        if (aLinePoints == null) {
            this.aLinePoints = "";
        } else {
            this.aLinePoints = aLinePoints;
        }
    }

    /**
     * Collection of line-break co-ordinates.
     */
    public final String getLinePoints()
    {
        return this.aLinePoints;
    }

    // R
    /**
     * This link denotes the PresentationElement that a connecting line Shape ends at.
     */
    protected transient MIRPresentationElement hasEndPresentationElement = null;

    /**
     * This link denotes the PresentationElement that a connecting line Shape ends at.
     */
    public final void addEndPresentationElement(MIRPresentationElement hasEndPresentationElement)
    {
        // The checks run in a fixed order: null first, then self, then an existing link. Re-adding
        // the same element and linking a second one raise different messages, and nothing changes
        // unless every check passes.
        if (hasEndPresentationElement == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Shape", "EndPresentationElement"));
        }
        if (hasEndPresentationElement._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Shape", "EndPresentationElement"));
        }
        if (this.hasEndPresentationElement != null) {
            if (this.hasEndPresentationElement._equals(hasEndPresentationElement)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Shape", "EndPresentationElement"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Shape", "EndPresentationElement"));
            }
        }
        this.hasEndPresentationElement = hasEndPresentationElement;
        // Both sides are updated together, so this shape is in the element's end collection
        // exactly when it points at that element.
        hasEndPresentationElement.getEndOfShapeCollection().add(this);
    }

    /**
     * This link denotes the PresentationElement that a connecting line Shape ends at.
     */
    public final MIRPresentationElement getEndPresentationElement()
    {
        return this.hasEndPresentationElement;
    }

    public final boolean removeEndPresentationElement()
    {
        if (hasEndPresentationElement != null) {
            hasEndPresentationElement.endOfShapes.remove(this);
            // The element's collection is set to null once its last shape is removed, so code that
            // reads endOfShapes directly must allow for null.
            if (hasEndPresentationElement.endOfShapes.isEmpty()) hasEndPresentationElement.endOfShapes = null;
            hasEndPresentationElement = null;
            return true;
        }
        return false;
    }

    /**
     * This link denotes the PresentationElement that a connecting line Shape starts at.
     */
    protected transient MIRPresentationElement hasStartPresentationElement = null;

    /**
     * This link denotes the PresentationElement that a connecting line Shape starts at.
     */
    public final void addStartPresentationElement(MIRPresentationElement hasStartPresentationElement)
    {
        if (hasStartPresentationElement == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Shape", "StartPresentationElement"));
        }
        if (hasStartPresentationElement._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Shape", "StartPresentationElement"));
        }
        if (this.hasStartPresentationElement != null) {
            if (this.hasStartPresentationElement._equals(hasStartPresentationElement)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Shape", "StartPresentationElement"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Shape", "StartPresentationElement"));
            }
        }
        this.hasStartPresentationElement = hasStartPresentationElement;
        hasStartPresentationElement.getStartOfShapeCollection().add(this);
    }

    /**
     * This link denotes the PresentationElement that a connecting line Shape starts at.
     */
    public final MIRPresentationElement getStartPresentationElement()
    {
        return this.hasStartPresentationElement;
    }

    public final boolean removeStartPresentationElement()
    {
        if (hasStartPresentationElement != null) {
            hasStartPresentationElement.startOfShapes.remove(this);
            // As for the end link: an empty start collection is replaced by null.
            if (hasStartPresentationElement.startOfShapes.isEmpty()) hasStartPresentationElement.startOfShapes = null;
            hasStartPresentationElement = null;
            return true;
        }
        return false;
    }

    /**
     * The Note that was represented by this Shape.
     */
    protected transient MIRNote hasSubjectNote = null;

    /**
     * The Note that was represented by this Shape.
     */
    public final void addSubjectNote(MIRNote hasSubjectNote)
    {
        if (hasSubjectNote == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Shape", "SubjectNote"));
        }
        if (hasSubjectNote._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Shape", "SubjectNote"));
        }
        if (this.hasSubjectNote != null) {
            if (this.hasSubjectNote._equals(hasSubjectNote)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Shape", "SubjectNote"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Shape", "SubjectNote"));
            }
        }
        // A note may have only one presentation shape. This check runs before either side is
        // changed, so a failed call leaves both objects as they were.
        if (hasSubjectNote.hasPresentationShape != null) {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Note", "PresentationShape"));
        }
        this.hasSubjectNote = hasSubjectNote;
        hasSubjectNote.hasPresentationShape = this;
    }

    /**
     * The Note that was represented by this Shape.
     */
    public final MIRNote getSubjectNote()
    {
        return this.hasSubjectNote;
    }

    public final boolean removeSubjectNote()
    {
        if (hasSubjectNote != null) {
            // The note's back-link is cleared as well, so the note can later be linked to another
            // shape.
            hasSubjectNote.hasPresentationShape = null;
            hasSubjectNote = null;
            return true;
        }
        return false;
    }

    /**
     * Meta class for this class.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Returns the meta class for this class.
     */
    public static MIRMetaClass staticGetMetaClass()
    {
        // The static field initializer calls this method while the class loads. The null check
        // means the meta class, its attribute and its links are built only once. The parent's meta
        // class is fetched first, since it is passed to the constructor.
        if (metaClass == null) {
            // Initialize
            metaClass = new MIRMetaClass((MIRMetaClass)MIRPresentationElement.staticGetMetaClass(), MIRElementType.SHAPE, "Shape", false);
            new MIRMetaAttribute(metaClass, MIRAttributeType.SHAPE__LINE_POINTS, "LinePoints", "java.lang.String", null, "");
            new MIRMetaLink(metaClass, (short) 1030, "EndPresentationElement", true, (byte) 0, MIRElementType.PRESENTATION_ELEMENT, (short) 1028);
            new MIRMetaLink(metaClass, (short) 1031, "StartPresentationElement", true, (byte) 0, MIRElementType.PRESENTATION_ELEMENT, (short) 1029);
            new MIRMetaLink(metaClass, (short) 376, "SubjectNote", true, (byte) 0, MIRElementType.NOTE, (short) 375);
        }
        return metaClass;
    }

    /**
     * Returns the meta class for this object.
     */
    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

    // Special case for rename if there are collections to fix.
    protected void _rename(String newId)
    {
        // The owners' collections are renamed while this shape still carries its old id, since
        // super._rename runs last. The subject note is held by a plain reference and needs no
        // rename.
        if (hasEndPresentationElement != null) {
            hasEndPresentationElement.endOfShapes.rename(this, newId);
        }
        if (hasStartPresentationElement != null) {
            hasStartPresentationElement.startOfShapes.rename(this, newId);
        }
        super._rename(newId);
    }

}
