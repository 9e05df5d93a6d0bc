package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
* An abstract shape.
*
*/
public abstract class MIRPresentationElement
	extends MIRObject
{

    /** The default white color */
    public final static int MIR_COLOR_WHITE = 0xffffff;

    /** The default black color */
    public final static int MIR_COLOR_BLACK = 0;


	/**
	 * Must stay equal to the type id tested in setFrom and registered in staticGetMetaClass; all
	 * three use 61.
	 */
	public short getElementType(){
		return MIRElementType.PRESENTATION_ELEMENT;
	}

	/**
	 * Copies the base attributes first, then the 17 presentation attributes, but only when the
	 * source is itself a presentation element (type 61). Any other source keeps the defaults here.
	 * Links to the diagram, shapes and subject model object are never copied.
	 */
	public void setFrom(MIR_Object model_element) {
        super.setFrom(model_element);
        if(model_element.isInstanceOf(MIRElementType.PRESENTATION_ELEMENT)) {
            setBackgroundColor(((MIRPresentationElement)model_element).getBackgroundColor());
            setBold(((MIRPresentationElement)model_element).getBold());
            setDisplayOptions(((MIRPresentationElement)model_element).getDisplayOptions());
            setFontColor(((MIRPresentationElement)model_element).getFontColor());
            setFontName(((MIRPresentationElement)model_element).getFontName());
            setFontSize(((MIRPresentationElement)model_element).getFontSize());
            setHeight(((MIRPresentationElement)model_element).getHeight());
            setItalic(((MIRPresentationElement)model_element).getItalic());
            setLineColor(((MIRPresentationElement)model_element).getLineColor());
            setLineSize(((MIRPresentationElement)model_element).getLineSize());
            setShapeType(((MIRPresentationElement)model_element).getShapeType());
            setStrike(((MIRPresentationElement)model_element).getStrike());
            setUnderline(((MIRPresentationElement)model_element).getUnderline());
            setWidth(((MIRPresentationElement)model_element).getWidth());
            setX(((MIRPresentationElement)model_element).getX());
            setY(((MIRPresentationElement)model_element).getY());
            setZ(((MIRPresentationElement)model_element).getZ());
        }
	}

    /**
     * A linked diagram takes precedence over whatever parent the base class would report.
     */
    public MIRObject getParent(){
        if(this.hasDiagram != null){
            return this.hasDiagram;
        }
        return super.getParent();
    }

    /**
     * Adds 1 for a linked diagram on top of the base count, so the result matches what getParent
     * can return.
     */
    public int getParentCount(){
        int result = ((hasDiagram != null) ? 1 : 0);
        return result + super.getParentCount();
    }

    // //////////////////////////////////////////////////
    // Attributes
    // //////////////////////////////////////////////////

    protected transient int aBackgroundColor = MIR_COLOR_WHITE;

     /**
      * All attribute defaults below must match the defaults registered in staticGetMetaClass. For
      * example, LineSize is 1 in both places while the other numeric attributes start at 0.
      */
     protected transient boolean aBold = false;

     protected transient int aDisplayOptions = 0;

     protected transient int aFontColor = MIR_COLOR_BLACK;

     protected transient String aFontName = "";

     protected transient int aFontSize = 0;

     protected transient int aHeight = 0;

     protected transient boolean aItalic = false;

     protected transient int aLineColor = MIR_COLOR_BLACK;

     protected transient int aLineSize = 1;

     protected transient byte aShapeType = 0;

     protected transient boolean aStrike = false;

     protected transient boolean aUnderline = false;

     protected transient int aWidth = 0;

     protected transient int aX = 0;

     protected transient int aY = 0;

     protected transient int aZ = 0;

    /**
     * Sets the Background color.
     *
     * @param pInteger the value to set.
     */
    public final void setBackgroundColor(int pInteger) {
            aBackgroundColor = pInteger;
    }

    /**
    * Gets the Background color.
    *
    * @return the value of the color or <code>#ffffff</code> if it is not set.
    */
    public final int getBackgroundColor() {
        return aBackgroundColor;
    }

    /**
     * Sets the Bold attribute.
     *
     * @param pBoolean the value to set.
     */
    public final void setBold(boolean pBoolean) {
            aBold = pBoolean;
    }

    /**
    * Gets the Bold attribute.
    *
    * @return the value of the attribute or <code>false</code> if it is not set.
    */
    public final boolean getBold() {
        return aBold;
    }

    /**
     * Sets the DisplayOptions display option
     *
     * @param pInteger the value to set.
     */
    public final void setDisplayOptions(int pInteger) {
            aDisplayOptions = pInteger;
    }

    /**
    * Gets the DisplayOptions display option
    *
    * @return the value of the display option or <code>0</code> if it is not set.
    */
    public final int getDisplayOptions() {
        return aDisplayOptions;
    }

    /**
     * Sets the FontColor attribute.
     *
     * @param pInteger the value to set.
     */
    public final void setFontColor(int pInteger) {
            aFontColor = pInteger;
    }

    /**
    * Gets the FontColor attribute.
    *
    * @return the value of the attribute or <code>#000000</code> if it is not set.
    */
    public final int getFontColor() {
        return aFontColor;
    }

    /**
     * Sets the FontName attribute.
     *
     * @param pString the value to set.
     */
    public final void setFontName(String pString) {
            // A null font name is stored as the empty string, so getFontName never returns null.
            if(pString == null){
                aFontName = "";
            }
            else{
                aFontName = pString;
            }
    }

    /**
    * Gets the FontName attribute.
    *
    * @return the value of the attribute or empty string if it is not set.
    */
    public final String getFontName() {
        return aFontName;
    }

    /**
     * Sets the FontSize.
     *
     * @param pInteger the value to set.
     */
    public final void setFontSize(int pInteger) {
            aFontSize = pInteger;
    }

    /**
    * Gets the FontSize.
    *
    * @return the value of the attribute or <code>0</code> if it is not set.
    */
    public final int getFontSize() {
        return aFontSize;
    }

    /**
     * Sets the Height.
     *
     * @param pInteger the value to set.
     */
    public final void setHeight(int pInteger) {
            aHeight = pInteger;
    }

    /**
    * Gets the Height.
    *
    * @return the value of the attribute or <code>0</code> if it is not set.
    */
    public final int getHeight() {
        return aHeight;
    }

    /**
     * Sets the Italic attribute
     *
     * @param pBoolean the value to set.
     */
    public final void setItalic(boolean pBoolean) {
            aItalic = pBoolean;
    }

    /**
    * Gets the Italic attribute.
    *
    * @return the value of the attribute or <code>false</code> if it is not set.
    */
    public final boolean getItalic() {
        return aItalic;
    }

    /**
     * Sets the LineColor attribute.
     *
     * @param pInteger the value to set.
     */
    public final void setLineColor(int pInteger) {
            aLineColor = pInteger;
    }

    /**
    * Gets the LineColor attribute.
    *
    * @return the value of the attribute or <code>#000000</code> if it is not set.
    */
    public final int getLineColor() {
        return aLineColor;
    }

    /**
     * Sets the LineSize.
     *
     * @param pInteger the value to set.
     */
    public final void setLineSize(int pInteger) {
            aLineSize = pInteger;
    }

    /**
    * Gets the LineSize.
    *
    * @return the value of the attribute or <code>1</code> if it is not set.
    */
    public final int getLineSize() {
        return aLineSize;
    }

    /**
     * Sets the ShapeType.
     *
     * @param pByte the value to set.
     *
     * @see MIRShapeType
     */
    public final void setShapeType(byte pByte) {
            aShapeType = pByte;
    }

    /**
    * Gets the ShapeType.
    *
    * @return the value of the attribute or <code>0</code> if it is not set.
    *
    * @see MIRShapeType
    */
    public final byte getShapeType() {
        return aShapeType;
    }

    /**
     * Sets the Strike attribute
     *
     * @param pBoolean the value to set.
     */
    public final void setStrike(boolean pBoolean) {
            aStrike = pBoolean;
    }

    /**
    * Gets the Strike attribute.
    *
    * @return the value of the attribute or <code>false</code> if it is not set.
    */
    public final boolean getStrike() {
        return aStrike;
    }

    /**
     * Sets the Underline attribute
     *
     * @param pBoolean the value to set.
     */
    public final void setUnderline(boolean pBoolean) {
            aUnderline = pBoolean;
    }

    /**
    * Gets the Underline attribute.
    *
    * @return the value of the attribute or <code>false</code> if it is not set.
    */
    public final boolean getUnderline() {
        return aUnderline;
    }

    /**
     * Sets the Width.
     *
     * @param pInteger the value to set.
     */
    public final void setWidth(int pInteger) {
            aWidth = pInteger;
    }

    /**
    * Gets the Width.
    *
    * @return the value of the attribute or <code>0</code> if it is not set.
    */
    public final int getWidth() {
        return aWidth;
    }

    /**
     * Sets the x.
     *
     * @param pInteger the value to set.
     */
    public final void setX(int pInteger) {
            aX = pInteger;
    }

    /**
    * Gets the x.
    *
    * @return the value of the attribute or <code>0</code> if it is not set.
    */
    public final int getX() {
        return aX;
    }

    /**
     * Sets the y.
     *
     * @param pInteger the value to set.
     */
    public final void setY(int pInteger) {
            aY = pInteger;
    }

    /**
    * Gets the y.
    *
    * @return the value of the attribute or <code>0</code> if it is not set.
    */
    public final int getY() {
        return aY;
    }

    /**
     * Sets the z.
     *
     * @param pInteger the value to set.
     */
    public final void setZ(int pInteger) {
            aZ = pInteger;
    }

    /**
    * Gets the z.
    *
    * @return the value of the attribute or <code>0</code> if it is not set.
    */
    public final int getZ() {
        return aZ;
    }

    // //////////////////////////////////////////////////
    // Association hasDiagram
    // //////////////////////////////////////////////////

    protected transient MIRDiagram hasDiagram = null;

    /**
     * Checks run in this order: null, self, then an existing link. Relinking to the same diagram
     * reports CANNOT_ADD_TWICE; linking to a different one reports ALREADY_LINKED, so
     * removeDiagram must be called first. Both sides are set: the field first, then the diagram's
     * collection.
     */
    public final void addDiagram(MIRDiagram pMIRDiagram) {
        if (pMIRDiagram == null) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("PresentationElement", "Diagram"));
        }
        if (pMIRDiagram._equals(this)) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("PresentationElement", "Diagram"));
        }
        if (hasDiagram != null) {
            if(hasDiagram._equals(pMIRDiagram)) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("PresentationElement", "Diagram"));
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("PresentationElement", "Diagram"));
        }
        hasDiagram = pMIRDiagram;
        hasDiagram.getPresentationElementCollection().add(this);
    }

    public final MIRDiagram getDiagram() {
        return this.hasDiagram;
    }

    /**
     * Removes this element from the diagram's collection, and drops that collection to null once
     * it is empty. This keeps the convention that an empty association is held as null. Returns
     * false when no diagram is linked.
     */
    public final boolean removeDiagram() {
        if(hasDiagram != null) {
            hasDiagram.presentationElements.remove(this);
            if (hasDiagram.presentationElements.isEmpty()) {
                hasDiagram.presentationElements = null;
            }
            hasDiagram = null;
            return true;
        }
        return false;
    }

    // //////////////////////////////////////////////////
    // Association hasEndOfShape
    // //////////////////////////////////////////////////

    protected transient MIRObjectCollection<MIRShape> endOfShapes = null;

    /**
     * Creates the collection on first use. Every other accessor reads the field directly and
     * treats null as "no shapes".
     */
    protected MIRObjectCollection<MIRShape> getEndOfShapeCollection() {
        endOfShapes = MIRObjectCollections.get(endOfShapes, MIRSdkCollection.Type.OBJECT);
        return endOfShapes;
    }

    public SortedSet<MIRShape> getEndOfShapes() {
        return MIRObjectCollections.sortedSet(endOfShapes);
    }

    /**
     * A shape can have only one end element, so a shape already pointing at any end element is
     * rejected before the duplicate check. The duplicate check only runs once the collection
     * exists. The collection entry and the shape's back-reference are set together.
     */
    public final void addEndOfShape(MIRShape pMIRShape) {
        if (pMIRShape == null) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("PresentationElement", "EndOfShape"));
        }
        if (pMIRShape._equals(this)) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("PresentationElement", "EndOfShape"));
        }
        if(pMIRShape.hasEndPresentationElement != null){
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Shape", "EndPresentationElement"));
        }
        if (endOfShapes != null) {
            if(endOfShapes.contains(pMIRShape)) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("PresentationElement", "EndOfShape"));
        }
        getEndOfShapeCollection().add(pMIRShape);
        pMIRShape.hasEndPresentationElement = this;
    }

    /**
     * Returns 0 while the collection has not been created or has been dropped after emptying.
     */
    public final int getEndOfShapeCount() {
        if (endOfShapes != null) return endOfShapes.size();
        return 0;
    }

    public final boolean containsEndOfShape(MIRShape pMIRShape) {
        if(pMIRShape == null) return false;
        if(endOfShapes != null){
            return endOfShapes.contains(pMIRShape);
        }
        return false;
    }

    /**
     * Looks up by key and returns null when there are no end shapes.
     */
    public final MIRShape getEndOfShape(String pKey) {
        if(endOfShapes != null){
            return endOfShapes.get(pKey);
        }
        return null;
    }

    public final Iterator<MIRShape> getEndOfShapeIterator() {
        if (endOfShapes != null){
            return endOfShapes.iterator();
        }
        // Hands out a shared empty iterator rather than creating the collection.
        return (Iterator<MIRShape>)MIRObjectCollections.emptySet().iterator();
    }

    /**
     * The shape's back-reference is cleared only if it was actually in this collection. The
     * collection returns to null when its last shape is removed.
     */
    public final boolean removeEndOfShape(MIRShape pMIRShape) {
        if(pMIRShape == null) return false;
        if(endOfShapes != null) {
            if (endOfShapes.remove(pMIRShape)) {
                pMIRShape.hasEndPresentationElement = null;
                if (endOfShapes.isEmpty()) {
                    endOfShapes = null;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Clears every shape's back-reference before dropping the whole collection, so no shape keeps
     * pointing here.
     */
    public final void removeEndOfShapes() {
        if(endOfShapes != null){
            Iterator<MIRShape>  endShapesIterator = endOfShapes.iterator();
            while(endShapesIterator.hasNext()){
                endShapesIterator.next().hasEndPresentationElement = null;
            }
            endOfShapes = null;
        }
    }

    // //////////////////////////////////////////////////
    // Association hasStartOfShape
    // //////////////////////////////////////////////////

    protected transient MIRObjectCollection<MIRShape> startOfShapes = null;

    /**
     * Lazily creates the start-shape collection. Elsewhere, null means empty.
     */
    protected MIRObjectCollection<MIRShape> getStartOfShapeCollection() {
        startOfShapes = MIRObjectCollections.get(startOfShapes, MIRSdkCollection.Type.OBJECT);
        return startOfShapes;
    }

    public SortedSet<MIRShape> getStartOfShapes() {
        return MIRObjectCollections.sortedSet(startOfShapes);
    }

    /**
     * Mirrors addEndOfShape for the start side: each shape has at most one start element, and both
     * sides are linked together.
     */
    public final void addStartOfShape(MIRShape pMIRShape) {
        if (pMIRShape == null) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("PresentationElement", "StartOfShape"));
        }
        if (pMIRShape._equals(this)) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("PresentationElement", "StartOfShape"));
        }
        if(pMIRShape.hasStartPresentationElement != null){
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Shape", "StartPresentationElement"));
        }
        if (startOfShapes != null) {
            if(startOfShapes.contains(pMIRShape)) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("PresentationElement", "StartOfShape"));
        }
        getStartOfShapeCollection().add(pMIRShape);
        pMIRShape.hasStartPresentationElement = this;
    }

    public final int getStartOfShapeCount() {
        if (startOfShapes != null) return startOfShapes.size();
        return 0;
    }

    public final boolean containsStartOfShape(MIRShape pMIRShape) {
        if(pMIRShape == null) return false;
        if(startOfShapes != null){
            return startOfShapes.contains(pMIRShape);
        }
        return false;
    }

    public final MIRShape getStartOfShape(String pKey) {
        if(startOfShapes != null){
            return startOfShapes.get(pKey);
        }
        return null;
    }

    public final Iterator<MIRShape> getStartOfShapeIterator() {
        if (startOfShapes != null){
            return startOfShapes.iterator();
        }
        return (Iterator<MIRShape>)MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Clears the back-reference only on a successful removal, and nulls the collection once it is
     * empty.
     */
    public final boolean removeStartOfShape(MIRShape pMIRShape) {
        if(pMIRShape == null) return false;
        if(startOfShapes != null) {
            if (startOfShapes.remove(pMIRShape)) {
                pMIRShape.hasStartPresentationElement = null;
                if (startOfShapes.isEmpty()) {
                    startOfShapes = null;
                }
                return true;
            }

        }
        return false;
    }

    /**
     * Unlinks every start shape's back-reference, then drops the collection.
     */
    public final void removeStartOfShapes() {
        if(startOfShapes != null){
            Iterator<MIRShape>  startShapesIterator = startOfShapes.iterator();
            while(startShapesIterator.hasNext()){
                startShapesIterator.next().hasStartPresentationElement = null;
            }
            startOfShapes = null;
        }
    }

    // //////////////////////////////////////////////////
    // Association hasSubjectModelObject
    // //////////////////////////////////////////////////

    protected transient MIRModelObject hasSubjectModelObject = null;

    /**
     * A presentation element shows at most one model object. Relinking to the same object reports
     * CANNOT_ADD_TWICE, and a different one reports ALREADY_LINKED. The field is set before this
     * element is added to the model object's collection.
     */
    public final void addSubjectModelObject(MIRModelObject pMIRModelObject) {
        if (pMIRModelObject == null) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("PresentationElement", "SubjectModelObject"));
        }
        if (pMIRModelObject._equals(this)) {
            throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("PresentationElement", "SubjectModelObject"));
        }
        if (hasSubjectModelObject != null) {
            if(hasSubjectModelObject._equals(pMIRModelObject)) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("PresentationElement", "SubjectModelObject"));
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("PresentationElement", "SubjectModelObject"));
        }
        hasSubjectModelObject = pMIRModelObject;
        hasSubjectModelObject.getPresentationPresentationElementCollection().add(this);
    }

    public final MIRModelObject getSubjectModelObject() {
        return this.hasSubjectModelObject;
    }

    /**
     * Undoes both sides of the link and nulls the model object's collection when it becomes empty.
     * Returns false if no subject is linked.
     */
    public final boolean removeSubjectModelObject() {
        if(hasSubjectModelObject != null) {
            hasSubjectModelObject.presentationPresentationElements.remove(this);
            if (hasSubjectModelObject.presentationPresentationElements.isEmpty()) {
                hasSubjectModelObject.presentationPresentationElements = null;
            }
            hasSubjectModelObject = null;
            return true;
        }
        return false;
    }





	// //////////////////////////////////////////////////
	// Metamodel
	// //////////////////////////////////////////////////

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Built lazily, once. The static field initializer calls this, and getMetaClass calls it
     * again. The parent metaclass is fetched first so this class is attached under it. Attribute
     * defaults here must agree with the field initializers.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
    		MIRMetaClass parent = MIRObject.staticGetMetaClass();

             metaClass = new MIRMetaClass(parent, MIRElementType.PRESENTATION_ELEMENT,
                             "PresentationElement" , true);

            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__BACKGROUND_COLOR, "BackgroundColor", "java.lang.Integer", null, new Integer(MIR_COLOR_WHITE));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__LINE_COLOR, "LineColor", "java.lang.Integer", null, new Integer(MIR_COLOR_BLACK));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__FONT_COLOR, "FontColor", "java.lang.Integer", null, new Integer(MIR_COLOR_BLACK));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__FONT_NAME, "FontName", "java.lang.String", null, "");
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__FONT_SIZE, "FontSize", "java.lang.Integer", null, new Integer(0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__ITALIC, "Italic", "java.lang.Boolean", null, new Boolean(false));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__BOLD, "Bold", "java.lang.Boolean", null, new Boolean(false));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__UNDERLINE, "Underline", "java.lang.Boolean", null, new Boolean(false));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__STRIKE, "Strike", "java.lang.Boolean", null, new Boolean(false));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__X, "X", "java.lang.Integer", null, new Integer(0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__Y, "Y", "java.lang.Integer", null, new Integer(0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__Z, "Z", "java.lang.Integer", null, new Integer(0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__WIDTH, "Width", "java.lang.Integer", null, new Integer(0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__HEIGHT, "Height", "java.lang.Integer", null, new Integer(0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__SHAPE_TYPE,
                            "ShapeType", "java.lang.Byte", MIRShapeType.class, new Byte((byte) 0));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__LINE_SIZE, "LineSize", "java.lang.Integer", null, new Integer(1));
            new MIRMetaAttribute(metaClass, MIRAttributeType.PRESENTATION_ELEMENT__DISPLAY_OPTIONS, "DisplayOptions", "java.lang.Integer", null, new Integer(0));

    		new MIRMetaLink(metaClass, (short) 210, "Diagram", true,
                            (byte) 2, MIRElementType.DIAGRAM,
                             (short) 90);

            new MIRMetaLink(metaClass, (short) 1028,
                             "EndOfShape", false, (byte) 1,
                             MIRElementType.SHAPE, (short) 1030);

            new MIRMetaLink(metaClass, (short) 1029,
                             "StartOfShape", false, (byte) 1,
                             MIRElementType.SHAPE, (short) 1031);

            new MIRMetaLink(metaClass, (short) 211,
                             "SubjectModelObject", true, (byte) 1,
                             MIRElementType.MODEL_OBJECT, (short) 186);
    	}

    	return metaClass;
    }

    public MIRMetaClass getMetaClass(){
    	return staticGetMetaClass();
    }

    /**
     * Turns bits on without touching others. For example, options 0b0101 with value 0b0010 become
     * 0b0111.
     */
    public void setDisplayOption(int newValue){
        aDisplayOptions = aDisplayOptions | newValue;
    }

    /**
     * Turns the given bits off. For example, 0b0111 with value 0b0010 becomes 0b0101.
     */
    public void unsetDisplayOption(int newValue){
        aDisplayOptions = aDisplayOptions & ~newValue;
    }

    /**
     * True if any bit of the mask is set, not all of them. For example, mask 0b0110 against
     * options 0b0100 gives true. A mask of 0 always gives false.
     */
    public boolean hasDisplayOption(int newValue){
        return (aDisplayOptions & newValue) != 0;
    }

    /**
     * The collections holding this element are re-keyed before super._rename, so the element still
     * carries its old name while they update. Otherwise getEndOfShape-style keyed lookups in the
     * parents would go stale.
     */
    protected void _rename(String pNewName)
    {
        if(hasDiagram != null)
        {
            hasDiagram.presentationElements.rename(this, pNewName);
        }
        if(hasSubjectModelObject != null)
        {
            hasSubjectModelObject.presentationPresentationElements.rename(this, pNewName);
        }
        super._rename(pNewName);
    }
}
