/*
 * Converts one MIRDiagram into an in-memory Diagram made of entities, shapes and relationships.
 * build first calls init, which records whether the diagram is logical-only or physical-only and
 * maps each subject model object to its presentation element. buildDiagram then walks the
 * presentation elements, sending projections to buildEntity, shapes to buildShape and relationship
 * projections to buildRelationship, and also builds a relationship for each join among the model
 * elements. Every produced object takes its identifier from the shared MIRObjectCache. The
 * design-level flags decide which names, definitions, datatypes and columns are used, and the
 * result goes through the inherited validateDiagram and updateDiagram.
 */
package MITI.sdk.diagrams.impl;

import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDiagram;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPresentationElement;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRType;
import MITI.sdk.diagrams.Box;
import MITI.sdk.diagrams.BoxStyle;
import MITI.sdk.diagrams.Color;
import MITI.sdk.diagrams.Column;
import MITI.sdk.diagrams.Coordinates;
import MITI.sdk.diagrams.Diagram;
import MITI.sdk.diagrams.DiagramFont;
import MITI.sdk.diagrams.DiagramLabel;
import MITI.sdk.diagrams.Entity;
import MITI.sdk.diagrams.EntityDisplayOptions;
import MITI.sdk.diagrams.Point;
import MITI.sdk.diagrams.Relationship;
import MITI.sdk.diagrams.Role;
import MITI.sdk.diagrams.Shape;
import MITI.sdk.mix.MIRObjectCache;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * Per-diagram state is kept in fields that init resets, so each call to build overwrites the flags
 * and projection map left by the previous call.
 */
public class MemoryDiagramBuilder extends DiagramBuilder {

    /**
     * Supplies the identifier of every entity, shape, column, role and relationship, so ids in the
     * result match the cache's ids for the same MIR objects.
     */
    private MIRObjectCache mObjectCache;
    /**
     * Only consulted when choosing whether a relationship is identified by its foreign key or by
     * the relationship object itself.
     */
    private DiagramOptions mOptions;
    /**
     * True only for LOGICAL_ONLY diagrams; with any other design level both this and
     * mPhysicalDiagram are false and no design-level filter or name preference applies.
     */
    private boolean mLogicalDiagram;
    private boolean mPhysicalDiagram;
    /**
     * Keyed by subject model object; getLabelPosition and the association branch of
     * buildRelationship use it to find the presentation element of a role.
     */
    private TreeMap<MIRModelObject, MIRPresentationElement> mProjections;

    public MemoryDiagramBuilder(MIRObjectCache aObjectCache, DiagramOptions aOptions) {
        mObjectCache = aObjectCache;
        mOptions = aOptions;
    }

    /**
     * init must run first, because buildDiagram and every helper it calls read the design-level
     * flags and mProjections set there.
     */
    public Diagram build(MIRDiagram aMIRDiagram) {
        init(aMIRDiagram);

        Diagram lDiagram = buildDiagram(aMIRDiagram);
        validateDiagram(lDiagram);
        updateDiagram(lDiagram);

        return lDiagram;
    }

    private void init(MIRDiagram aMIRDiagram) {
        // The two flags are exclusive: a diagram is at most one of logical-only or physical-only.
        mLogicalDiagram = (aMIRDiagram.getDesignLevel() == MIRDesignLevelType.LOGICAL_ONLY);
        mPhysicalDiagram = (aMIRDiagram.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY);

        // A fresh map is built on each call. If two presentation elements share a subject, the
        // later one in iteration order replaces the earlier.
        mProjections = new TreeMap<>();
        for (Iterator<MIRPresentationElement> lIterator = aMIRDiagram.getPresentationElements().iterator(); lIterator.hasNext(); ) {
            MIRPresentationElement lPresentationElement = lIterator.next();
            MIRModelObject lSubjectModelObject = lPresentationElement.getSubjectModelObject();

            // Presentation elements with no subject, such as free shapes, are left out of the map
            // and can only be reached through the element list itself.
            if (lSubjectModelObject != null) {
                mProjections.put(lSubjectModelObject, lPresentationElement);
            }
        }
    }

    private Diagram buildDiagram(MIRDiagram aMIRDiagram) {
        Diagram lDiagram = new Diagram(mObjectCache.getObjectIdentifier(aMIRDiagram));
        lDiagram.setName(getName(aMIRDiagram));
        // The MIR notation value is used directly as an ordinal into DiagramNotationType, so it
        // must lie within that enum's range.
        lDiagram.setType(Diagram.DiagramNotationType.values()[aMIRDiagram.getNotation()]);
        lDiagram.setBackgroundColor(Color.getColor(aMIRDiagram.getBackgroundColor()));
        lDiagram.setDefinitionMaxLength(aMIRDiagram.getMaxDefinitionLength());

        // getPropertyValue returns an empty string when the property is absent, so lines-on-top
        // stays at its default unless the value is exactly "Yes".
        String lValue = getPropertyValue(aMIRDiagram, "Display lines on top");
        if (lValue.equals("Yes"))
            lDiagram.setLinesOnTop(true);

        // Each presentation element is dispatched on its element type; element types other than
        // projection, shape and relationship projection are ignored.
        for (Iterator<MIRPresentationElement> lIterator = aMIRDiagram.getPresentationElements().iterator(); lIterator.hasNext(); ) {
            MIRPresentationElement lPresentationElement = lIterator.next();
            MIRModelObject lSubjectModelObject = lPresentationElement.getSubjectModelObject();

            if (lPresentationElement.getElementType() == MIRElementType.PROJECTION) {
                // buildEntity returns null when the projection has no subject model object, and
                // such projections add nothing to the diagram.
                Entity lEntity = buildEntity(lSubjectModelObject, (MIRProjection) lPresentationElement);

                if (lEntity != null) {
                    lDiagram.addEntity(lEntity);
                }
            } else if (lPresentationElement.getElementType() == MIRElementType.SHAPE) {
                Shape lShape = buildShape((MIRShape) lPresentationElement);

                if (lShape != null) {
                    lDiagram.addShape(lShape);
                }


            } else if (lPresentationElement.getElementType() == MIRElementType.RELATIONSHIP_PROJECTION) {
                // buildRelationship returns null when either end role could not be resolved, so
                // half-connected relationships are dropped.
                Relationship lRelationship = buildRelationship(lSubjectModelObject, (MIRRelationshipProjection) lPresentationElement);

                if (lRelationship != null) {
                    lDiagram.addRelationship(lRelationship);
                }
            }
        }

        // Joins have no relationship projection, so they are built from the model elements with a
        // null projection; they get no colour, size or labels, and only join roles supply their
        // ends.
        for (Iterator<MIRModelElement> lIterator = aMIRDiagram.getModelElements().iterator(); lIterator.hasNext(); ) {
            MIRModelElement lModelElement = lIterator.next();

            if (lModelElement.getElementType() == MIRElementType.JOIN) {
                Relationship lRelationship = buildRelationship(lModelElement, null);

                if (lRelationship != null) {
                    lDiagram.addRelationship(lRelationship);
                }
            }
        }

        return lDiagram;
    }

    /**
     * Builds an entity from its model object, takes geometry, style and display settings from the
     * projection when there is one, and then adds the filtered columns.
     */
    private Entity buildEntity(MIRModelObject aModelObject, MIRProjection aProjection) {
        if (aModelObject == null)
            return null;

        Entity lEntity = new Entity(mObjectCache.getObjectIdentifier(aModelObject));
        lEntity.setName(getName(aModelObject));
        lEntity.setDescription(getDefinition(aModelObject));

        // Classes, generalizations and SQL view entities get a matching entity type; any other
        // element type leaves the type unset.
        if (aModelObject.getElementType() == MIRElementType.CLASS) {
            lEntity.setType(Entity.DiagramEntityType.TABLE);

            // The dimensional role is copied for physical-only and mixed diagrams, but not for
            // logical-only ones.
            if (!mLogicalDiagram)
                lEntity.setDimensionalType(((MIRClass) aModelObject).getDimensionalRole());
        } else if (aModelObject.getElementType() == MIRElementType.GENERALIZATION) {
            lEntity.setType(Entity.DiagramEntityType.GENERALIZATION);
            lEntity.setComplete(((MIRGeneralization) aModelObject).getComplete());
            lEntity.setExclusive(((MIRGeneralization) aModelObject).getExclusive());
        } else if (aModelObject.getElementType() == MIRElementType.SQL_VIEW_ENTITY) {
            lEntity.setType(Entity.DiagramEntityType.VIEW);
        }

        // ATTRIBUTE is the display type kept when there is no projection.
        EntityDisplayOptions.EntityDisplayType lDisplayType = EntityDisplayOptions.EntityDisplayType.ATTRIBUTE;

        if (aProjection != null) {
            setBox(lEntity.getBox(), aProjection);

            lEntity.setStyle(new BoxStyle());
            setStyle(lEntity.getStyle(), aProjection);

            // Generalization entities keep the default autosize setting and ignore the
            // projection's value.
            if (aModelObject.getElementType() != MIRElementType.GENERALIZATION)
                lEntity.setAutosize(aProjection.getAutoSize());

            // display
            if (aProjection.hasDisplayOption(32)) {
                lDisplayType = EntityDisplayOptions.EntityDisplayType.PHYSICAL_ORDER;
            } else if (aProjection.hasDisplayOption(16)) {
                lDisplayType = EntityDisplayOptions.EntityDisplayType.ATTRIBUTE;
            } else if (aProjection.hasDisplayOption(8)) {
                lDisplayType = EntityDisplayOptions.EntityDisplayType.KEY;
            } else if (aProjection.hasDisplayOption(4)) {
                lDisplayType = EntityDisplayOptions.EntityDisplayType.PRIMARY_KEY;
            } else if (aProjection.hasDisplayOption(2)) {
                lDisplayType = EntityDisplayOptions.EntityDisplayType.DESCRIPTION;
            } else {
                lDisplayType = EntityDisplayOptions.EntityDisplayType.ENTITY;
            }

            // Grid and per-attribute display settings are copied flag by flag from the projection
            // into a new EntityDisplayOptions.
            EntityDisplayOptions lEntityDisplayOptions = new EntityDisplayOptions();
            lEntityDisplayOptions.setDisplayGrid(aProjection.hasDisplayOption(2048));
            lEntityDisplayOptions.setAttributeDisplayOptions(aProjection.hasDisplayOption(16777216),
                    aProjection.hasDisplayOption(1048576),
                    aProjection.hasDisplayOption(2097152),
                    aProjection.hasDisplayOption(4194304),
                    aProjection.hasDisplayOption(8388608),
                    aProjection.hasDisplayOption(33554432));
            lEntity.setEntityDisplayOptions(lEntityDisplayOptions);

            // get owner
            if (aProjection.hasDisplayOption(1024)) {
                if (aModelObject instanceof MIRNamespaceElement) {
                    MIRDataPackage lDataPackage = ((MIRNamespaceElement) aModelObject).getDataPackage();

                    if (lDataPackage != null)
                        lEntity.setOwner(lDataPackage.getName());
                }
            }
        }

        lEntity.setEntityDisplayType(lDisplayType);

        // Child columns
        if (aModelObject instanceof MIRClassifier) {
            for (Iterator<MIRFeature> lIterator = ((MIRClassifier) aModelObject).getFeatures().iterator(); lIterator.hasNext(); ) {
                MIRFeature lFeature = lIterator.next();
                // Condition features never become columns.
                if (lFeature.getElementType() == MIRElementType.CONDITION)
                    continue;

                // In a view entity that has a native id, features without their own native id are
                // left out; if the view's native id is empty, no feature is dropped by this rule.
                if (aModelObject.getElementType() == MIRElementType.SQL_VIEW_ENTITY) {
                    if ((!aModelObject.getNativeId().isEmpty()) && lFeature.getNativeId().isEmpty())
                        continue;
                }

                // Logical-only diagrams drop physical-only features and physical-only diagrams
                // drop logical-only ones; features of any other design level are always kept.
                if ((mLogicalDiagram && (lFeature.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY)) ||
                        (mPhysicalDiagram && (lFeature.getDesignLevel() == MIRDesignLevelType.LOGICAL_ONLY)))
                    continue;

                // The column is built before the hide check, because whether it is a foreign key
                // column is known only after buildColumn has scanned its keys.
                Column lColumn = buildColumn(lFeature, aProjection.hasDisplayOption(8192));

                // foreign key columns are hidden
                if (aProjection.hasDisplayOption(4096)) {
                    if (lColumn.isFk())
                        continue;
                }

                lEntity.addColumn(lColumn);
            }
        }

        return lEntity;
    }

    /**
     * Note-backed shapes and free shapes are built the same way, except that a note shape is
     * identified by its note and named from the note text, while a free shape is identified by the
     * shape itself and gets no name.
     */
    private Shape buildShape(MIRShape aShape) {
        MIRObject lSubjectObject = null;
        if (aShape.getSubjectNote() != null) {
            MIRNote lNote = aShape.getSubjectNote();
            lSubjectObject = lNote;

            // Using the note's identifier lets connectors that end at this shape, resolved through
            // getRepresentedObject, refer to the same id.
            Shape lShape = new Shape(mObjectCache.getObjectIdentifier(lSubjectObject));
            lShape.setName(getMultiLineText(lNote.getValue()));

            setBox(lShape.getBox(), aShape);

            lShape.setStyle(new BoxStyle());
            setStyle(lShape.getStyle(), aShape);

            // Horizontal alignment is CENTER for flag 4, else RIGHT for flag 8, else LEFT; if both
            // flags are set, CENTER wins.
            if (aShape.hasDisplayOption(4))
                lShape.setHorizontalAlignment(Shape.HorizontalAlignment.CENTER);
            else if (aShape.hasDisplayOption(8))
                lShape.setHorizontalAlignment(Shape.HorizontalAlignment.RIGHT);
            else
                lShape.setHorizontalAlignment(Shape.HorizontalAlignment.LEFT);

            // Vertical alignment is CENTER for flag 32, else BOTTOM for flag 64, else TOP.
            if (aShape.hasDisplayOption(32))
                lShape.setVerticalAlignment(Shape.VerticalAlignment.CENTER);
            else if (aShape.hasDisplayOption(64))
                lShape.setVerticalAlignment(Shape.VerticalAlignment.BOTTOM);
            else
                lShape.setVerticalAlignment(Shape.VerticalAlignment.TOP);

            // From and to ids are set only when both ends exist and both resolve to an object;
            // otherwise the shape has no connection ids.
            MIRPresentationElement lStartElement = aShape.getStartPresentationElement();
            MIRPresentationElement lEndElement = aShape.getEndPresentationElement();

            if ((lStartElement != null) && (lEndElement != null)) {
                // Ends are resolved the same way shape and entity ids are chosen, so the ids point
                // at objects that exist in the built diagram.
                MIRObject lStart = getRepresentedObject(lStartElement);
                MIRObject lEnd = getRepresentedObject(lEndElement);

                if ((lStart != null) && (lEnd != null)) {
                    lShape.setFromDiagramObjectId(mObjectCache.getObjectIdentifier(lStart));
                    lShape.setToDiagramObjectId(mObjectCache.getObjectIdentifier(lEnd));
                }
            }

            // getLinePoints returns an empty list when the shape has no line points, in which case
            // no bending points are added.
            List<Point> lPoints = getLinePoints(aShape);
            for (Iterator<Point> lIterator = lPoints.iterator(); lIterator.hasNext(); ) {
                Point lPoint = lIterator.next();
                lShape.addBendingPoint(lPoint);
            }
            return lShape;
        } else
            lSubjectObject = aShape;

        // A free shape has no note, so the shape itself supplies the identifier.
        Shape lShape = new Shape(mObjectCache.getObjectIdentifier(lSubjectObject));

        setBox(lShape.getBox(), aShape);

        lShape.setStyle(new BoxStyle());
        setStyle(lShape.getStyle(), aShape);

        if (aShape.hasDisplayOption(4))
            lShape.setHorizontalAlignment(Shape.HorizontalAlignment.CENTER);
        else if (aShape.hasDisplayOption(8))
            lShape.setHorizontalAlignment(Shape.HorizontalAlignment.RIGHT);
        else
            lShape.setHorizontalAlignment(Shape.HorizontalAlignment.LEFT);

        if (aShape.hasDisplayOption(32))
            lShape.setVerticalAlignment(Shape.VerticalAlignment.CENTER);
        else if (aShape.hasDisplayOption(64))
            lShape.setVerticalAlignment(Shape.VerticalAlignment.BOTTOM);
        else
            lShape.setVerticalAlignment(Shape.VerticalAlignment.TOP);

        MIRPresentationElement lStartElement = aShape.getStartPresentationElement();
        MIRPresentationElement lEndElement = aShape.getEndPresentationElement();

        if ((lStartElement != null) && (lEndElement != null)) {
            MIRObject lStart = getRepresentedObject(lStartElement);
            MIRObject lEnd = getRepresentedObject(lEndElement);

            if ((lStart != null) && (lEnd != null)) {
                lShape.setFromDiagramObjectId(mObjectCache.getObjectIdentifier(lStart));
                lShape.setToDiagramObjectId(mObjectCache.getObjectIdentifier(lEnd));
            }
        }

       List<Point> lPoints = getLinePoints(aShape);
       for (Iterator<Point> lIterator = lPoints.iterator(); lIterator.hasNext(); ) {
               Point lPoint = lIterator.next();
               lShape.addBendingPoint(lPoint);
       }

        return lShape;

    }

    /**
     * Mirrors how ids are chosen elsewhere: a shape maps to its note or to itself, and any other
     * presentation element maps to its subject model object, which may be null.
     */
    private MIRObject getRepresentedObject(MIRPresentationElement aElement) {
        MIRObject lExternalObject = null;
        if (aElement.getElementType() == MIRElementType.SHAPE) {
            MIRShape lShape = (MIRShape) aElement;
            if (lShape.getSubjectNote() != null)
                lExternalObject = lShape.getSubjectNote();
            else
                lExternalObject = lShape;
        } else
            lExternalObject = aElement.getSubjectModelObject();

        return lExternalObject;
    }

    private void setBox(Box aBox, MIRPresentationElement aElement) {
        setCoordinates(aBox, aElement);
        aBox.setZOrder(aElement.getZ());
        // The MIR shape type is used as an ordinal into DiagramShapeType and must lie within that
        // enum's range.
        aBox.setShapeType(Box.DiagramShapeType.values()[aElement.getShapeType()]);
    }

    /**
     * MIR positions give the centre of the element, while Coordinates holds the top-left corner;
     * for example, centre X 100 with width 40 gives X 80, and centre Y 50 with height 20 gives Y
     * 40.
     */
    private void setCoordinates(Coordinates aCoordinates, MIRPresentationElement aElement) {
        aCoordinates.setX(aElement.getX() - (aElement.getWidth() / 2));
        aCoordinates.setY(aElement.getY() - (aElement.getHeight() / 2));
        aCoordinates.setWidth(aElement.getWidth());
        aCoordinates.setHeight(aElement.getHeight());
    }

    /**
     * Colour values pass through Color.getColor. The font is filled in place on the style's
     * existing font object, so the style must already have one.
     */
    private void setStyle(BoxStyle aStyle, MIRPresentationElement aElement) {
        aStyle.setFillColor(Color.getColor(aElement.getBackgroundColor()));
        aStyle.setBorderSize(aElement.getLineSize());
        aStyle.setBorderColor(Color.getColor(aElement.getLineColor()));

        setFont(aStyle.getFont(), aElement);
        aStyle.setFontColor(Color.getColor(aElement.getFontColor()));
    }

    private void setFont(DiagramFont aFont, MIRPresentationElement aElement) {
        // An empty font name leaves the whole font untouched, so size, bold, italic, strikeout and
        // underline keep their defaults as well.
        if (!aElement.getFontName().isEmpty()) {
            aFont.setName(aElement.getFontName());
            // The size passes through the inherited adjustFontSize and is not copied as is.
            aFont.setSize(adjustFontSize(aElement.getFontSize()));
            aFont.setBold(aElement.getBold());
            aFont.setItalic(aElement.getItalic());
            aFont.setStrikeout(aElement.getStrike());
            aFont.setUnderlined(aElement.getUnderline());
        }
    }

    /**
     * When aGeneratedKeysOnly is true, the key flags (Fk, Pk, Ak, Ie) are still set for every key,
     * but the matching Show flags are set only for keys whose index is generated.
     */
    private Column buildColumn(MIRFeature aFeature, boolean aGeneratedKeysOnly) {
        Column lColumn = new Column(mObjectCache.getObjectIdentifier(aFeature));
        lColumn.setName(getName(aFeature));
        // The logical position comes from the "Logical position" property when it holds a number;
        // the physical position is always the feature's own position.
        lColumn.setPosition(getLogicalPosition(aFeature));
        lColumn.setPhysicalPosition(aFeature.getPosition());

        // datatype
        if (aFeature.getType() != null) {
            lColumn.setDatatype(getDatatype(aFeature.getType()));
            lColumn.setDomain(getDomain(aFeature.getType()));
        }

        if (aFeature instanceof MIRStructuralFeature) {
            // Only structural features carry optionality; attributes among them also carry keys.
            lColumn.setNullable(((MIRStructuralFeature) aFeature).getOptional());

            if (aFeature instanceof MIRAttribute) {
                for (Iterator<MIRKey> lIterator = ((MIRAttribute) aFeature).getKeys().iterator(); lIterator.hasNext(); ) {
                    MIRKey lKey = lIterator.next();

                    // A column can belong to several keys, and the flags build up over the loop;
                    // the continue statements skip only the Show flag for that key.
                    if (lKey.getElementType() == MIRElementType.FOREIGN_KEY) {
                        lColumn.setFk(true);

                        if (aGeneratedKeysOnly && !isGeneratedKey(lKey))
                            continue;

                        lColumn.setShowFk(true);
                    }
                    // PK /AK 1
                    else if (((MIRCandidateKey) lKey).getPrimaryOfClass() != null) {
                        lColumn.setPk(true);

                        if (!aGeneratedKeysOnly || isGeneratedKey(lKey))
                            lColumn.setShowPk(true);

                        // The PK position comes from the index member whose attribute is this very
                        // feature, compared by reference; if several match, the last one wins.
                        if (lKey.getIndex() != null) {
                            for (Iterator<MIRIndexMember> lInnerIterator = lKey.getIndex().getIndexMembers().iterator(); lInnerIterator.hasNext(); ) {
                                MIRIndexMember lIndexMember = lInnerIterator.next();

                                if (lIndexMember.getAttribute() == aFeature)
                                    lColumn.setPkPosition(lIndexMember.getPosition());
                            }
                        }
                    }
                    // AK - 2
                    else {
                        // Non-primary candidate keys mark the column as AK when unique and as IE
                        // otherwise, and both use setShowAk for display.
                        if (((MIRCandidateKey) lKey).getUniqueKey())
                            lColumn.setAk(true);
                        else
                            lColumn.setIe(true);

                        if (aGeneratedKeysOnly && !isGeneratedKey(lKey))
                            continue;

                        lColumn.setShowAk(true);
                    }
                }
            }
        }

        return lColumn;
    }

    /**
     * Resolves from and to roles, a relationship type, an optional foreign key and an ordered list
     * of line points, according to the element type. It then adds styling and labels from the
     * projection and turns the points into end points and bending points.
     */
    private Relationship buildRelationship(MIRModelObject aProperty, MIRRelationshipProjection aProjection) {
        if (aProperty == null)
            return null;

        MIRObject lOwner = null;
        MIRForeignKey lForeignKey = null;
        Relationship.DiagramRelationshipType lType = Relationship.DiagramRelationshipType.DEFAULT;

        Role lFrom = null;
        Point lFromPoint = null;
        Role lTo = null;
        Point lToPoint = null;

        // Points are collected in order from the from end to the to end, so that the first point
        // and the last point can become the role end points.
        LinkedList<Point> lPoints = new LinkedList<Point>();

        if (aProperty.getElementType() == MIRElementType.GENERALIZATION_ROLE) {
            MIRGeneralizationRole lGeneralizationRole = (MIRGeneralizationRole) aProperty;

            lForeignKey = lGeneralizationRole.getForeignKey();

            // A role with a subtype-of generalization links the generalization entity to the
            // subtype class; otherwise the role is a supertype role and links the class to the
            // generalization.
            if (lGeneralizationRole.getSubtypeOfGeneralization() != null) {
                lType = Relationship.DiagramRelationshipType.SUB_TYPE;

                MIRGeneralization lGeneralization = lGeneralizationRole.getSubtypeOfGeneralization();
                // On a physical diagram that does not contain the generalization, and where the
                // generalization has exactly one supertype role, the subtype is linked directly to
                // that supertype's class. This branch reads the projection's diagram, so it needs
                // a projection.
                if (mPhysicalDiagram && (!aProjection.getDiagram().containsModelElement(lGeneralization)) && (lGeneralization.getSupertypeGeneralizationRoleCount() == 1)) {
                    lFrom = buildRole(lGeneralization.getSupertypeGeneralizationRole(null).getAssociatedClass());
                } else
                    lFrom = buildRole(lGeneralization);

                lTo = buildRole(lGeneralizationRole.getAssociatedClass());
            } else {
                lType = Relationship.DiagramRelationshipType.SUPER_TYPE;

                // super types are the others...
                lFrom = buildRole(lGeneralizationRole.getAssociatedClass());
                lTo = buildRole(lGeneralizationRole.getSupertypeOfGeneralization());
            }

            // Column pairs are added only when the role has a foreign key; buildOperation returns
            // at once otherwise.
            buildOperation(lFrom, lTo, lForeignKey);
            lPoints.addAll(parseLinePoints(aProjection.getLinePoints()));
        } else if (aProperty.getElementType() == MIRElementType.SQL_VIEW_ASSOCIATION) {
            lType = Relationship.DiagramRelationshipType.VIEW;

            MIRSQLViewAssociation lAssociation = (MIRSQLViewAssociation) aProperty;
            lFrom = buildRole(lAssociation.getSourceClassifier());
            lTo = buildRole(lAssociation.getDestinationSQLViewEntity());

            lPoints.addAll(parseLinePoints(aProjection.getLinePoints()));
        }
        else if (aProperty.getElementType() == MIRElementType.JOIN) {
            lType = Relationship.DiagramRelationshipType.JOIN;

            // The left join role becomes the from end and any other role becomes the to end, each
            // carrying its multiplicity as cardinality.
            for (Iterator<MIRJoinRole> lIterator = ((MIRJoin) aProperty).getJoinRoles().iterator(); lIterator.hasNext(); ) {
                MIRJoinRole lJoinRole = lIterator.next();

                if (lJoinRole.getLeft()) {
                    lFrom = buildRole(lJoinRole.getClassifier());
                    lFrom.setCardinality(lJoinRole.getMultiplicity());
                } else {
                    lTo = buildRole(lJoinRole.getClassifier());
                    lTo.setCardinality(lJoinRole.getMultiplicity());
                }
            }

            // put optional to be the from
            if ((lFrom.isNullable() || lFrom.isMany()) && (!lTo.isNullable() && !lTo.isMany())) {
                Role lSwap = lFrom;
                lFrom = lTo;
                lTo = lSwap;
            }

        } else if (aProperty.getElementType() == MIRElementType.ASSOCIATION) {
            MIRAssociation lAssociation = (MIRAssociation) aProperty;
            lType = lAssociation.getAggregation() ? Relationship.DiagramRelationshipType.AGGREGATION : Relationship.DiagramRelationshipType.ASSOCIATION;

            MIRAssociationRole lRole1 = null;
            MIRAssociationRole lRole2 = null;

            // The role marked as source becomes lRole1 whatever its position; only the first two
            // entries are read.
            List<MIRAssociationRole> lRoles = lAssociation.getAssociationRoleByPosition();

            if ((lRoles.get(0)).getSource()) {
                lRole1 = lRoles.get(0);
                lRole2 = lRoles.get(1);
            } else {
                lRole1 = lRoles.get(1);
                lRole2 = lRoles.get(0);
            }

            // The foreign key is taken from the non-source role.
            lForeignKey = lRole2.getForeignKey();

            // From
            lFrom = buildRole(lRole1);
            // Names and label positions are crossed: the from end shows lRole2's name placed at
            // lRole2's position, and the to end shows lRole1's.
            lFrom.setName(getName(lRole2));
            lFromPoint = getLabelPosition(lRole2);
            lFrom.setCardinality(lRole1.getMultiplicity());

            // Target
            lTo = buildRole(lRole2);
            lTo.setName(getName(lRole1));
            lToPoint = getLabelPosition(lRole1);
            lTo.setCardinality(lRole2.getMultiplicity());

            buildOperation(lFrom, lTo, lForeignKey);

            // From role -> from diagram
            lPoints.addAll(getLinePoints(mProjections.get(lRole1)));
            Collections.reverse((List<?>) lPoints);

            // From role -> to diagram
            lPoints.addAll(getLinePoints(mProjections.get(lRole2)));

        }

        // A relationship whose element type matched none of the branches above also ends here,
        // because both roles are still null.
        if ((lFrom == null) || (lTo == null))
            return null;

        // When the options ask for foreign keys and there is one, the relationship is identified
        // by the foreign key, and otherwise by the model object.
        Relationship lRelationship = new Relationship(mObjectCache.getObjectIdentifier(
                (mOptions.useForeignKeys() && (lForeignKey != null)) ? lForeignKey : aProperty));
        lRelationship.setName(getName(aProperty));
        lRelationship.setType(lType);

        lRelationship.setFrom(lFrom);
        lRelationship.setTo(lTo);

        // Only projected relationships get colour, size, routing and labels; joins skip this whole
        // block.
        if (aProjection != null) {
            lRelationship.setColor(getLineColor(aProjection));
            lRelationship.setSize(aProjection.getLineSize());

            if (aProjection.hasDisplayOption(1024))
                lRelationship.setRoutingStyle(Relationship.LineRoutingStyle.DIAGONAL);

            // relationship labels...
            if (aProjection.hasDisplayOption(2))
                lRelationship.addLabel(new DiagramLabel(DiagramLabel.DiagramLabelType.RELATIONSHIP_NAME));

            // With flag 4 a single roles label is added, and flags 8 and 16 only choose which role
            // names it shows; without flag 4 those same flags add separate from and to role
            // labels, placed at the crossed positions, which may be null.
            if (aProjection.hasDisplayOption(4)) {
                lRelationship.addLabel(new DiagramLabel(DiagramLabel.DiagramLabelType.RELATIONSHIP_ROLES));

                if (aProjection.hasDisplayOption(8) && aProjection.hasDisplayOption(16)) {
                    lRelationship.setRoleNames(Relationship.RoleNameDisplayType.FROM_AND_TO);
                } else if (aProjection.hasDisplayOption(8))
                    lRelationship.setRoleNames(Relationship.RoleNameDisplayType.FROM_ONLY);
                else if (aProjection.hasDisplayOption(16))
                    lRelationship.setRoleNames(Relationship.RoleNameDisplayType.TO_ONLY);
            } else {
                if (aProjection.hasDisplayOption(8)) {
                    DiagramLabel lLabel = new DiagramLabel(DiagramLabel.DiagramLabelType.FROM_ROLE);
                    lLabel.setPosition(lFromPoint);
                    lRelationship.addLabel(lLabel);
                }

                if (aProjection.hasDisplayOption(16)) {
                    DiagramLabel lLabel = new DiagramLabel(DiagramLabel.DiagramLabelType.TO_ROLE);
                    lLabel.setPosition(lToPoint);
                    lRelationship.addLabel(lLabel);
                }
            }

            if (aProjection.hasDisplayOption(32))
                lRelationship.addLabel(new DiagramLabel(DiagramLabel.DiagramLabelType.FROM_CARDINALITY));

            if (aProjection.hasDisplayOption(64))
                lRelationship.addLabel(new DiagramLabel(DiagramLabel.DiagramLabelType.TO_CARDINALITY));
        }

        // Add points...
        LinkedList<Point> lCorrectedPoints = new LinkedList<Point>();
        for (Iterator<Point> lIterator = lPoints.iterator(); lIterator.hasNext(); ) {
            Point lPoint = lIterator.next();

            if (!lCorrectedPoints.isEmpty() &&
                    (lPoint.matches(lCorrectedPoints.getLast())))
                continue;

            lCorrectedPoints.add(lPoint);
        }

        // we have at least 2...
        if (lCorrectedPoints.size() >= 2) {
            lFrom.setPoint(lCorrectedPoints.getFirst());

            for (int lIndex = 1; lIndex < lCorrectedPoints.size() - 1; lIndex++) {
                lRelationship.addBendingPoint(lCorrectedPoints.get(lIndex));
            }

            lTo.setPoint(lCorrectedPoints.getLast());
        } else if ((lCorrectedPoints.size() == 1) && lFrom.getEntityId().equals(lTo.getEntityId())) {
            // single point on a self reference: both ends start at it
            lFrom.setPoint(lCorrectedPoints.getFirst());
            // The to end gets a copy of the point, not the same object, so that changing one end
            // later does not move the other.
            lTo.setPoint(new Point(lFrom.getPoint().getX(), lFrom.getPoint().getY()));
        }

        return lRelationship;
    }

    /**
     * An association role gets its own identifier as role id and its associated class as entity;
     * any other object gets a null role id and is itself the entity.
     */
    private Role buildRole(MIRObject aObject) {
        Role lRole = null;

        if (aObject.getElementType() == MIRElementType.ASSOCIATION_ROLE) {
            MIRAssociationRole lAssociationRole = (MIRAssociationRole) aObject;
            lRole = new Role(mObjectCache.getObjectIdentifier(lAssociationRole));
            lRole.setEntityId(mObjectCache.getObjectIdentifier(lAssociationRole.getAssociatedClass()));
        } else {
            lRole = new Role(null);
            lRole.setEntityId(mObjectCache.getObjectIdentifier(aObject));
        }
        return lRole;

    }

    /**
     * Columns are paired only when the foreign key and its candidate key have the same number of
     * attributes. The to role gets every foreign key column, while the from role gets only the key
     * columns that could be matched, so the two lists can differ in length.
     */
    private void buildOperation(Role aFrom, Role aTo, MIRForeignKey aForeignKey) {
        if (aForeignKey == null)
            return;

        MIRCandidateKey lPrimaryKey = aForeignKey.getCandidateKey();
        if (lPrimaryKey.getAttributeCount() == aForeignKey.getAttributeCount()) {
            for (Iterator<MIRAttribute> lIterator = aForeignKey.getAttributes().iterator(); lIterator.hasNext(); ) {
                MIRAttribute lFKAttribute = lIterator.next();

                // Is there a CPK by the same name?
                MIRAttribute lCPKAttribute = null;
                // A name map that belongs to this very foreign key takes precedence. Only if none
                // exists is a candidate key attribute with an identical name used.
                for (Iterator<MIRAssociationRoleNameMap> lMapIterator = lFKAttribute.getDestinationOfAssociationRoleNameMaps().iterator(); lMapIterator.hasNext(); ) {
                    MIRAssociationRoleNameMap lMap = lMapIterator.next();

                    if (lMap.getForeignKey() == aForeignKey) {
                        lCPKAttribute = lMap.getSourceAttribute();
                        break;
                    }
                }

                if (lCPKAttribute == null) {
                    for (Iterator<MIRAttribute> lPKIterator = lPrimaryKey.getAttributes().iterator(); lPKIterator.hasNext(); ) {
                        MIRAttribute lPKAttribute = lPKIterator.next();

                        if (lPKAttribute.getName().equals(lFKAttribute.getName())) {
                            lCPKAttribute = lPKAttribute;
                            break;
                        }
                    }
                }

                if (lCPKAttribute != null)
                    aFrom.addColumnId(mObjectCache.getObjectIdentifier(lCPKAttribute));
                aTo.addColumnId(mObjectCache.getObjectIdentifier(lFKAttribute));
            }
        }
    }

    /**
     * Centres the role name on its presentation element and returns null when the element is
     * missing or has X or Y equal to 0. For example, X 200 with a text width of 60 gives a label X
     * of 170.
     */
    private Point getLabelPosition(MIRObject aPE) {
        String lName = getName(aPE);
        // uses the PE to return the point...
        MIRPresentationElement lPresentationElement = mProjections.get(aPE);

        if (lPresentationElement == null)
            return null;

        if (lPresentationElement.getX() == 0 || lPresentationElement.getY() == 0)
            return null;

        DiagramFont lFont = new DiagramFont();
        // The text is measured with the font of the parent object's presentation element, not the
        // role's own.
        setFont(lFont, mProjections.get(aPE.getParent()));

        return new Point(lPresentationElement.getX() - lFont.getTextWidth(lName) / 2,
                lPresentationElement.getY() - lFont.getHeight() / 2);
    }

    /**
     * Only shapes and relationship projections carry line points. A null element or any other
     * element type gives an empty, immutable list.
     */
    private List<Point> getLinePoints(MIRPresentationElement aElement) {
        if (aElement != null) {
            if (aElement.getElementType() == MIRElementType.SHAPE)
                return parseLinePoints(((MIRShape) aElement).getLinePoints());
            else if (aElement.getElementType() == MIRElementType.RELATIONSHIP_PROJECTION)
                return parseLinePoints(((MIRRelationshipProjection) aElement).getLinePoints());
        }

        return Collections.emptyList();
    }

    /**
     * On physical-only diagrams a non-empty physical name takes precedence; in every other case,
     * or when the physical name is empty, the plain name is used.
     */
    private String getName(MIRObject aElement) {
        if (mPhysicalDiagram && (aElement instanceof MIRModelObject)) {
            MIRModelObject lModelObject = (MIRModelObject) aElement;

            if (!lModelObject.getPhysicalName().isEmpty())
                return lModelObject.getPhysicalName();
        }

        return aElement.getName();
    }

    /**
     * On physical-only diagrams a non-empty comment is used in place of the description. Both pass
     * through getMultiLineText.
     */
    private String getDefinition(MIRElement aElement) {
        if (mPhysicalDiagram && (aElement instanceof MIRModelObject)) {
            MIRModelObject lModelObject = (MIRModelObject) aElement;

            if (!lModelObject.getComment().isEmpty())
                return getMultiLineText(lModelObject.getComment());
        }

        return getMultiLineText(aElement.getDescription());
    }

    private String getDatatype(MIRType aType) {
        if (aType != null) {
            // Non-physical diagrams prefer the native logical datatype when it is set;
            // physical-only diagrams always use the native datatype.
            if (!mPhysicalDiagram && !aType.getNativeLogicalDataType().isEmpty())
                return aType.getNativeLogicalDataType();

            return aType.getNativeDataType();
        }

        return "";
    }

    /**
     * Follows the chain of derived types until it finds one that is user-defined or derived
     * directly from a base type, and returns that type's name. A type whose actual type is not a
     * derived type yields an empty domain.
     */
    private String getDomain(MIRType aType) {
        if (aType != null) {
            MIRType lActualType = aType.getActualType();

            if ((lActualType != null) && (lActualType.getElementType() == MIRElementType.DERIVED_TYPE)) {
                MIRDerivedType lDerivedType = (MIRDerivedType) lActualType;
                MIRConcreteType lConcreteType = lDerivedType.getDerivedFromConcreteType();

                if (lDerivedType.getUserDefined() || (lConcreteType instanceof MIRBaseType))
                    return getName(lActualType);

                // This recursion continues with the concrete type the current one derives from, so
                // a chain of non-user derived types is followed one step per call.
                return getDomain(lDerivedType.getDerivedFromConcreteType());
            }
        }

        return "";
    }

    private int getLogicalPosition(MIRFeature aFeature) {
        // A property value that is not a valid integer, such as "abc", raises
        // NumberFormatException and falls back to the physical position, just as a missing
        // property does.
        try {
            String lPosition = getPropertyValue(aFeature, "Logical position");

            if (!lPosition.isEmpty())
                return Integer.parseInt(lPosition);
        } catch (NumberFormatException ex) {
            // do nothing...
        }

        return aFeature.getPosition();
    }

    /**
     * A key without an index never counts as generated.
     */
    private boolean isGeneratedKey(MIRKey aKey) {
        if (aKey.getIndex() != null)
            return aKey.getIndex().getGenerate();

        return false;
    }

    /**
     * The first property whose name matches exactly, with case counting, wins; when none matches,
     * an empty string is returned.
     */
    private String getPropertyValue(MIRElement aElement, String aPropertyName) {
        for (Iterator<MIRPropertyValue> lIterator = aElement.getPropertyValues().iterator(); lIterator.hasNext(); ) {
            MIRPropertyValue lPropertyValue = lIterator.next();

            if (lPropertyValue.getName().equals(aPropertyName))
                return lPropertyValue.getValue();
        }

        return "";
    }


    private String getLineColor(MIRPresentationElement aOwner) {
        int lColor = aOwner.getLineColor();

        // A line colour equal to 0xFFFFFF is replaced with 0 before conversion, while every other
        // value passes through unchanged.
        if (lColor == 0xFFFFFF)
            lColor = 0;

        return Color.getColor(lColor);
    }

}
