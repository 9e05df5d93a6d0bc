package MITI.sdk.diagrams.impl;

import MITI.sdk.diagrams.Box;
import MITI.sdk.diagrams.Box.DiagramShapeType;
import MITI.sdk.diagrams.Column;
import MITI.sdk.diagrams.Coordinates;
import MITI.sdk.diagrams.Diagram;
import MITI.sdk.diagrams.DiagramFont;
import MITI.sdk.diagrams.Entity;
import MITI.sdk.diagrams.EntityDisplayOptions.EntityDisplayType;
import MITI.sdk.diagrams.Point;
import MITI.sdk.diagrams.Relationship;
import MITI.sdk.diagrams.Relationship.LineRoutingStyle;
import MITI.sdk.diagrams.Role;
import MITI.sdk.diagrams.Shape;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides the common APIs to create an entity or a model/sub-model type diagram.
 */
public abstract class DiagramBuilder 
{


	//=================================================================================================================
	// STATIC VARIABLES
	//=================================================================================================================

	private final static int HEADER_HORIZONTAL_MARGIN = 1;
	private final static int HEADER_VERTICAL_MARGIN = 3;
	private final static int COLUMN_HORIZONTAL_MARGIN = 5;
	private final static int COLUMN_VERTICAL_MARGIN = 1;
	private final static int ICON_SIZE = 16;	
	private final static int GRID_TEXT_PADDING = 5;
	private final static int FLASH_TEXT_PADDING = 2;
	

	/**
	 * Validate a diagram object.
	 * 
	 * @param diagram The diagram being validated.
	 */
	public static void validateDiagram(Diagram diagram)
	{
		// Only keep relationships with both ends existing in the diagram		
		for (Relationship rel : diagram.getRelationships())
		{
			// A relationship whose From or To entity cannot be resolved is removed from the
			// diagram.
			if ((rel.getFrom().getEntity() == null) || (rel.getTo().getEntity() == null))
				diagram.removeRelationship(rel);
		}
		
		// Detach shapes whose ends do not exist in the diagram
		for (Shape shape : diagram.getShapes())
		{
			// An id that no longer resolves to an object detaches both ends together. This makes
			// the shape standalone, so processShape may then rebase its bending points onto its
			// box.
			if (((shape.getFromDiagramObjectId() != null) && (shape.getFromDiagramObject() == null)) ||
				((shape.getToDiagramObjectId() != null) && (shape.getToDiagramObject() == null)))
			{
				shape.setFromDiagramObjectId(null);
				shape.setToDiagramObjectId(null);
			}
		}
	}

	/**
	 * Update a diagram object, ensuring that all auto-sized entities have an appropriate size and coordinates and that
	 * all relationships are attached to entities in the correct positions.
	 * 
	 * @param diagram The diagram being updated.
	 */
	public static void updateDiagram(Diagram diagram)
	{
		// This TreeMap has no comparator, so ObjectIdentifier keys must be mutually comparable. It
		// holds only autosized entities.
		TreeMap<ObjectIdentifier,Coordinates> entityCoordinatesMap = new TreeMap<ObjectIdentifier,Coordinates>();

		// Determine the adjusted coordinates for any entities that were sized automatically
		for (Entity e : diagram.getEntities())
		{
			if (e.isAutosize())
				entityCoordinatesMap.put(e.getId(), computeEntitySize(e));
		}

		// Process each shape before processing the relationship attachments, as the shape size and bending points may
		// need to be updated as well
		for (Shape shape : diagram.getShapes())
		{
			processShape(shape);
		}

		// Process all relationship attachments to entities
		for (Relationship rel : diagram.getRelationships())
		{
			// Don't continue if the relationship has not been drawn yet
			if ((rel.getFrom().getPoint() != null) && (rel.getTo().getPoint() != null))
				processRelationship(rel, entityCoordinatesMap);
		}

		// Update any entities whose sizes were changed to fit their contents appropriately
		for (ObjectIdentifier id : entityCoordinatesMap.keySet())
		{
			// Boxes are resized only after relationships are processed. Role ends are snapped to
			// the new coordinates from the map, while edge detection in fishhook and straighten
			// still reads the old boxes.
			Entity entity = diagram.getEntity(id);
			Coordinates coords = entityCoordinatesMap.get(id);
			setCoordinates(entity.getBox(), coords);
		}
	}

	/**
	 * Compute the best size for an entity based on the display options and entity contents. The resulting width and
	 * height should be exactly the minimum necessary to fit the entire entity contents as designed by the modeler,
	 * using the font type and size selected for the given entity.
	 * 
	 * @param entity The entity to evaluate.
	 * @return Coordinates object containing the entity x, y, height, and width.
	 */
	public static Coordinates computeEntitySize(Entity entity)
	{
		EntityDisplayType displayType = entity.getDisplayType();
		Box entityBox = entity.getBox();
		double x = entityBox.getX();
		double y = entityBox.getY();
		double width = entityBox.getWidth();
		double height = entityBox.getHeight();

		if (entity.isAutosize())
		{
			DiagramFont font = entity.getFont();
			
			// Start with the header height
			height = font.getHeight() + 6;

			// Get the display name width
			width = font.getTextWidth(DiagramBuilder.getEntityDisplayName(entity)) +
					DiagramBuilder.HEADER_HORIZONTAL_MARGIN + DiagramBuilder.GRID_TEXT_PADDING; 

			// Add room for icon
			if (entity.getDimensionalType() > 0)
			{
				// The icon needs at least ICON_SIZE of header height and adds ICON_SIZE of width.
				height = Math.max(height, DiagramBuilder.ICON_SIZE);
				width += DiagramBuilder.ICON_SIZE;
			}

			// Measuring uses a font built from name and size only.
			DiagramFont measureFont = new DiagramFont(font.getName(), font.getSize());

			// type=definition
			if (displayType == EntityDisplayType.DESCRIPTION)
			{
				// no wrap
				if (entity.getDiagram().getDefinitionMaxLength() == 0)
				{
					// Add room for text
					height += measureFont.getTextHeight(entity.getDescription(),
									(int)(entityBox.getWidth() == 0 ? width : entityBox.getWidth())) +
							measureFont.getOffset();

					// Without wrapping, the text is measured at the current box width, or at the
					// header width when the box has no width yet. The box never gets narrower than
					// it was.
					width = Math.max(width, entityBox.getWidth());
				}
				else // wordwrap
				{
					// Add room for text
					ArrayList<String> entityText = DiagramBuilder.getEntityText(entity);
					// Each wrapped line takes font height plus 1.
					height += (measureFont.getHeight() + 1) * entityText.size();

					// Apply max text length to matching elements in text
					for (String txt : entityText)
					{
						width = Math.max(width, measureFont.getTextWidth(txt) + DiagramBuilder.GRID_TEXT_PADDING);
					}
				}
			}
			// display=explicit or type=entity
			else if ((displayType == EntityDisplayType.ENTITY) ||	(displayType == EntityDisplayType.DESCRIPTION))
			{
				// no text
			}
			// display=logical, physicalORder, or primaryKey
			else // column(s)
			{
				// All maximum text sizes
				int[] maxSizes = {0, 0, 0, 0, 0, 0};
				int colCount = 0;
				boolean hasPK = false;
				int hasNullable = 0; // int to allow bitwise operation

				// Iterate the columns in columnCollection
				for (Column column : entity.getColumns())
				{
					// Only process if it can be displayed in the requested format, otherwise ignore it
					if (column.canDisplay(displayType))
					{
						// Initialize whether or not there is a primary key
						hasPK |= column.isPk();
						// Set to 1 as soon as any displayable column is not a primary key. A value
						// of 0 means every displayable column is a key, or none was displayable.
						hasNullable |= !column.isPk() ? 1 : 0;
						colCount++;

						// For grid display format
						if (entity.isDisplayGrid())
						{
							// Left column calculation
							maxSizes[0] = Math.max(maxSizes[0], measureFont.getTextWidth(column.getName()) + DiagramBuilder.GRID_TEXT_PADDING);

							// Empty datatype or domain strings do not widen their column;
							// getDatatype and getDomain must not return null.
							if (entity.isDisplayDatatype() && !column.getDatatype().isEmpty())
								maxSizes[1] = Math.max(maxSizes[1], measureFont.getTextWidth(column.getDatatype()) + DiagramBuilder.GRID_TEXT_PADDING);

							if (entity.isDisplayDomain() && !column.getDomain().isEmpty())
								maxSizes[2] = Math.max(maxSizes[2], measureFont.getTextWidth(column.getDomain()) + DiagramBuilder.GRID_TEXT_PADDING);

							if (entity.isDisplayNullable())
								maxSizes[3] = Math.max(maxSizes[3], measureFont.getTextWidth(column.getNullable()) + DiagramBuilder.GRID_TEXT_PADDING);

							if (entity.isDisplayForeignKey() && column.isShowFk())
								maxSizes[4] = Math.max(maxSizes[4], measureFont.getTextWidth(column.getFkIndicator()) + DiagramBuilder.GRID_TEXT_PADDING);

							if (entity.isDisplayAlternateKey() && column.isShowAk())
								maxSizes[5] = Math.max(maxSizes[5], measureFont.getTextWidth(column.getAkIndicator()) + DiagramBuilder.GRID_TEXT_PADDING);
						}
						else // Name only display format
							maxSizes[0] = Math.max(maxSizes[0], measureFont.getTextWidth(column.getDisplayText()) + DiagramBuilder.GRID_TEXT_PADDING);
					}
				}

				// Add nullability row
				if (!hasPK && (displayType != EntityDisplayType.PHYSICAL_ORDER))
					colCount++;

				// Each of these two conditions adds one extra row beyond the displayable columns.
				if ((hasNullable == 0) && (displayType != EntityDisplayType.PRIMARY_KEY))
					colCount++;

				// add rows for columns
				int pkIconSize = 0;

				// If displaying primary keys...
				if ((hasPK) && entity.isDisplayPrimaryKey())
					pkIconSize = DiagramBuilder.ICON_SIZE;

				// Each row is font height plus 2. Example: font height 12 and 3 rows add 42.
				height += (measureFont.getHeight() + 2) * colCount;

				// Add all sections of the display columns together
				width = Math.max(width, maxSizes[0] + maxSizes[1] + maxSizes[2] + maxSizes[3] + maxSizes[4] + maxSizes[5] + pkIconSize +
								 DiagramBuilder.GRID_TEXT_PADDING);
			}

			//------------------------------------------------------------------
			// Add the header margins (except vertical, because it is accounted for already)
			width += DiagramBuilder.HEADER_HORIZONTAL_MARGIN * 2;
		}

		// Align middle of new size with old size
		x += (entityBox.getWidth() - width) / 2.0;
		// Resizing keeps the centre fixed. Example: x 100, width 200, new width 150 gives x 125,
		// centre still 200. When the entity is not autosized, width and height are unchanged, so
		// the same box comes back.
		y += (entityBox.getHeight() - height) / 2.0;

		// Return coordinates
		return new Coordinates(x, y, width, height);
	}	
	
	
	/**
	 * Get the name to display for an entity, based on the owner name and whether it shows the namespace.
	 * 
	 * @param entity The entity being evaluated
	 * @return The name that should be displayed for the entity
	 */
	public static String getEntityDisplayName(Entity entity)
	{
		 // A non-empty owner is prefixed as "owner.name"; getOwner must not return null.
		 if (!entity.getOwner().isEmpty())
			 return entity.getOwner() + "." + entity.getName();
		 
		 return entity.getName();
	}
	

	/**
	 * Get entity description text broken by newlines.
	 * 
	 * @param entity The entity being evaluated.
	 * @return Entity text as ArrayList of String
	 */
	private static ArrayList<String> getEntityText(Entity entity)
	{
		// Get text
		String text = entity.getDescription();
		// At least one line is always returned, so an empty description still adds one row of
		// height in the word-wrap branch.
		ArrayList<String> textAr = new ArrayList<String>();

		// If maxLength is 0 (no wrap) then just add the current text to the collection, otherwise do the wrapping
		if ((entity.getDiagram().getDefinitionMaxLength() == 0) || text.isEmpty())
			textAr.add(text);
		else
		{
			int start = 0;
			// len already counts the character at i, so it equals i - start + 1 when the break
			// check runs.
			int len = 1;
			int back = 0; // position of the last whitespace character seen

			// Iterate through the text, and look for newlines or max line length
			for (int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);

				// Newline or max line length reached, so split string
				if ((len == entity.getDiagram().getDefinitionMaxLength()) || (i == text.length() - 1) || (c == '\n'))
				{
					// Reverse position into text if current line cuts a word (not at end, not a whitespace character)
					if (!Character.isWhitespace(c) && (i != text.length() - 1) && (back > start))
					{
						// The rewind only happens when whitespace was seen after start, so a word
						// longer than the maximum is cut mid-word. The whitespace at back goes
						// into neither line, because the next line starts at back + 1.
						len = back - start;
						i = back;
					}

					// Add substring to text
					textAr.add(text.substring(start, start + len));

					// New substring's new start position is at the current index, and set new length
					start = i + 1;
					len = 0;
				}

				// Update wordwrap numbers
				if (Character.isWhitespace(c))
					back = i;

				len++;
			}
		}

		return textAr;
	}


	/**
	 * Implement changes made by the autosize process to coordinates of an entity.
	 * 
	 * @param box The box object to modifiy
	 * @param coords The Coordinates object containing the new x, y, width, and height of the entity.
	 */
	private static void setCoordinates(Box box, Coordinates coords)
	{
		box.setX(coords.getX());
		box.setY(coords.getY());
		box.setWidth(coords.getWidth());
		box.setHeight(coords.getHeight());
	}


	/**
	 * Process a shape to ensure proper size and position and convert link univeral-relative bending point coordinates
	 * to those that are relative to the target box (shape is a link).
	 * 
	 * @param shape The shape being processed.
	 */
	private static void processShape(Shape shape)
	{
		// Update bending points if the box is standalone and not in the right place
		// Bending points are not linked to any universal objects
        if ((shape.getFromDiagramObjectId() == null) && (shape.getToDiagramObjectId() == null) && (shape.getBendingPoints().length > 0))
        {
            // Set the box coordinates to those that enclose all bending points if they are not already set
            if ((shape.getBox().getHeight() == 0) || (shape.getBox().getWidth() == 0))
            	setCoordinates(shape.getBox(), shape.computeSize());

            // Update coordinates of bending points to match relative location inside box
            for (Point point : shape.getBendingPoints())
            {
                // Bending points change from diagram coordinates into offsets from the box origin.
                // The origin is subtracted on every call, so the points must still be in diagram
                // coordinates on entry.
                point.setX(point.getX() - shape.getBox().getX());
                point.setY(point.getY() - shape.getBox().getY());
            }
        }

        // kludge - allows for rendering label of notes (bottom of last line inside of box)
        if (!shape.getName().isEmpty() && (shape.getBox().getShapeType() == DiagramShapeType.NOTE))
            shape.getBox().setHeight(shape.getBox().getHeight() + shape.getFont().getOffset());
	}


	/**
	 * Process a relationship to ensure proper bending points and attach points.
	 * 
	 * @param rel The relationship being processed.
	 * @param entityCoordinatesMap A map of all entity Ids and their corresponding possibly modified coordinates. This
	 * map allows relationship ends to be attached to entities that have been resized, so their coordinates may be off
	 * from the original ones contained in the entity object itself.
	 */
	private static void processRelationship(Relationship rel, TreeMap<ObjectIdentifier,Coordinates> entityCoordinatesMap)
	{
		// Determine if relationship is a fishhook or straight line and update accordingly
        if (rel.getFrom().getEntityId().equals(rel.getTo().getEntityId()))
            DiagramBuilder.fishhook(rel);
        else if (rel.getRoutingStyle() != LineRoutingStyle.DIAGONAL)
            DiagramBuilder.straighten(rel);
        
		//------------------------------------------------------------------------------------------------------------ 
		// Verify and update connection points --------------------------------------------------------------------- 
        
        // Begin by adding all current bending points forward, then all in reverse and look for changes.
        // This ensures that each endpoint is compared to the first/last bending point
		LinkedList<Point> points = new LinkedList<Point>();

		// processRole edits the Point objects held in this list. The duplicate pass below reads
		// rel.getBendingPoints() again rather than this list.
		for (Point point : rel.getBendingPoints())
			points.add(point);

		// Process each end and adjust to nearest edge point if necessary
		DiagramBuilder.processRole(rel.getFrom(), points, entityCoordinatesMap);

		// Variable points is already in forward order, so reverse to do process backwards
		Collections.reverse(points); // reverse in place
		
		// After the reverse the last bending point comes first, so the To end adjusts the tail of
		// the route the same way the From end adjusted its head.
		DiagramBuilder.processRole(rel.getTo(), points, entityCoordinatesMap);

		// Apply new points to relationship
		points.clear();

		// Remove duplicate points
		for (Point point : rel.getBendingPoints())
		{
			// If it's not the first point and it does not match the previous one, add it to the list
			if (points.isEmpty() || !point.matches(points.getLast()))
				points.add(point);
		}

		// Consecutive points that match are collapsed to one.
		rel.setBendingPoints(points.toArray(new Point[points.size()]));
	}


	/**
	 * Create a "fishhook" effect on a relationship, if it does not have more than two bending points.
	 * 
	 * @param rel The relationship being processed.
	 */
	private static void fishhook(Relationship rel)
	{
		// Do not fishhook an already-fishhooked relationship
		if (rel.getBendingPoints().length < 3)
		{
			// Check if create or both ends overlap and fix the top one to the right or left of the right or left
			// point
			if (rel.getFrom().getPoint().matches(rel.getTo().getPoint()))
			{
				// When both ends sit on the same spot, the To end moves to the bottom centre of
				// the From box if the From end is on a left or right side, otherwise to the middle
				// of its right side, so the hook has two distinct ends.
				Box rect = rel.getFrom().getEntity().getBox();

				// Put on bottom or right depending on near which side of the from entity the from point is
				if (DiagramBuilder.getEdgeType(rel.getFrom()).isVertical())
					rel.getTo().setPoint(new Point(rect.getX() + (rect.getWidth() / 2.0), rect.getY() + rect.getHeight()));
				else
					rel.getTo().setPoint(new Point(rect.getX() + rect.getWidth(), rect.getY() + (rect.getHeight() / 2.0)));
			}

			// Calculate a midpoint for shifting the middle bending point
			Point midpoint = DiagramBuilder.getMiddlePoint(rel.getFrom().getPoint(), rel.getTo().getPoint());

			// Move each point to match the middle point (bending point is copied to avoid both roles sharing a point)
			// and set the result as the new bending points
			rel.setBendingPoints(new Point[] { DiagramBuilder.getBendingPoint(rel.getFrom(), midpoint),
											   midpoint,
											   DiagramBuilder.getBendingPoint(rel.getTo(), midpoint) });
		}
	}


	/**
	 * Straighten out a relationship if it only has one unnecessary bending point that straightens out the relationship.
	 * 
	 * @param rel The relationship being processed.
	 */
	private static void straighten(Relationship rel)
	{
		if (rel.getBendingPoints().length == 1)
		{
			Point pointFrom = rel.getFrom().getPoint();
			Point pointTo = rel.getTo().getPoint();
			// The point is left alone when it already shares an X or Y with the From end and also
			// with the To end, since both segments are then straight.
			Point midPoint = rel.getBendingPoints()[0];

			// If it's important to have a midpoint because they don't intersect
			if ((midPoint.getX() != pointFrom.getX()) && (midPoint.getY() != pointFrom.getY()) ||
				(midPoint.getX() != pointTo.getX()) && (midPoint.getY() != pointTo.getY()))
			{
				EdgeType fromEdge = DiagramBuilder.getEdgeType(rel.getFrom());
				EdgeType toEdge = DiagramBuilder.getEdgeType(rel.getTo());

				// Midpoints for each end of the relationship (midpoints variable stays just in case fromVert == toVert)
				Point frompoint = midPoint;
				// Both frompoint and topoint start as the existing bending point itself. With ends
				// on different orientations, both moves land on that one point and make an L.
				// Example: From on a right edge at (100,30), To on a top edge at (200,80), bending
				// point (150,50) becomes (200,30).
				Point topoint = midPoint;

				// If roles both on the same orientation (on the horizontal or vertical edges), we need to add a "Z"
				if (fromEdge.isVertical() == toEdge.isVertical())
				{
					// Ends on the same orientation need a second point to form a Z. Example: both
					// ends on vertical edges, From (100,30), To (200,80), bending point (150,50):
					// it becomes (150,30) and the added copy becomes (150,80).
					topoint = new Point(midPoint.getX(), midPoint.getY());
					rel.addBendingPoint(topoint);
				}

				// Move midpoints to stay straight
				if (fromEdge.isVertical())
					frompoint.setY(pointFrom.getY());
				else
					frompoint.setX(pointFrom.getX());

				if (toEdge.isVertical())
					topoint.setY(pointTo.getY());
				else
					topoint.setX(pointTo.getX());
			}
		}
	}


	/**
	 * Update the coordinates on an entity in a relationship role, ensuring that the point is on one of the sides of
	 * the entity.
	 * 
	 * @param role The Role object in the relationship to process.
	 * @param entityCoordinatesMap A map of all entity Ids and their corresponding possibly modified coordinates. This
	 * map allows relationship ends to be attached to entities that have been resized, so their coordinates may be off
	 * from the original ones contained in the entity object itself.
	 * @param points List of bending points associated with the relationship.
	 */
	private static void processRole(Role role, List<Point> points, TreeMap<ObjectIdentifier,Coordinates> entityCoordinatesMap)
	{
		Point point = role.getPoint();
		double pointX = point.getX();
		double pointY = point.getY();

		Coordinates entityBox = role.getEntity().getBox();
		// Autosized entities are attached using their new coordinates from the map; all others
		// keep their current box.
		Coordinates newCoordinates = entityCoordinatesMap.get(role.getEntityId());
		if (newCoordinates == null)
			newCoordinates = entityBox;
		
		// Get the closest point(s) to the desired roleShape coordinate (pointX(,Y)) along the edge of the entity
		// First number is X axis, second number in tuple is for Y axis 
		double newX = DiagramBuilder.adjustPoint(pointX, newCoordinates.getX(), newCoordinates.getWidth());
		double newY = DiagramBuilder.adjustPoint(pointY, newCoordinates.getY(), newCoordinates.getHeight());

		// Properly adjust the corresponding point in points if it matches the relationship end point
		if (points != null)
		{
			boolean adjustX = true;
			boolean adjustY = true;

			// The role's point is only moved after this loop, so each comparison still uses the
			// old end position. Leading bending points that shared the old X (or Y) follow the end
			// to its new value. On each axis, the first point that does not match stops all
			// further adjustment on that axis.
			for (Point p : points)
			{
				// Adjust X, or turn off adjustment
				if (adjustX && (p.getX() == role.getPoint().getX()))
					p.setX(newX);
				else
					adjustX = false;

				// Adjust Y, or turn off adjustment
				if (adjustY && (p.getY() == role.getPoint().getY()))
					p.setY(newY);
				else
					adjustY = false;
			}
		}

		// Apply the new coords to the corresponding role
		point.setX(newX);
		point.setY(newY);
	}


	/**
	 * Calculate the appropriate point for an entity based on the x or y coordinate dimension and the width/height or
	 * the entity.
	 * 
	 * @param pointVal The X or Y coordinate of the point being adjusted.
	 * @param entityDim The X or Y coordinate of the edge of the entity being adjusted to.
	 * @param entitySize The width or height of the entity.
	 * @return The new X or Y coordinate of the point.
	 */
	private static double adjustPoint(double pointVal, double entityDim, double entitySize)
	{
		double value = pointVal;

		if (value < entityDim)
			value = entityDim;
		else if (value > entityDim + entitySize)
			value = entityDim + entitySize;

		// A near miss is clamped onto the edge, but when clamping moved the value more than
		// max(10, size/10) the end is recentred instead. Example: edge at 100, size 200: 95
		// becomes 100, but 50 clamps to 100, moved 50 > 20, so it becomes 200. A value already
		// inside the range is returned unchanged.
		if (Math.abs(value - pointVal) > Math.max(10, entitySize / 10))
			value = entityDim + (entitySize / 2);

		return value;
	}

	
	/**
	 * Format text containing carriage return characters by removing the carriage return characters.
	 * 
	 * @param text The string to format.
	 * @return The formatted string.
	 */
	protected String getMultiLineText(String text)
	{
		// Only carriage returns are removed, so "\r\n" line ends become "\n".
		return text.replace("\r", "");
	}

	
	/**
	 * Convert the points in a point based font to the number of pixels required to display the text at the equivalent
	 * size.
	 * 
	 * @param font Font size in points.
	 * @return Font size in pixels.
	 */
	protected int adjustFontSize(int font)
	{
		// 96 pixels per 72 points. Example: 12 points gives 16 pixels; 10 points gives 13 after
		// flooring.
		return (int) Math.floor((font * 96.0) / 72.0);
	}

	/**
	 * Matches integer pairs written as "(x,y)" with an optional minus sign and no spaces. Text
	 * between pairs is skipped, and decimal or spaced pairs are not matched. Example: "(10,20)
	 * (-5,3)" gives (10,20) and (-5,3).
	 */
	private final static Pattern POINT_PATTERN = Pattern.compile("\\((-?\\d+),(-?\\d+)\\)");
	
	/**
	 * Parse line points string into List of Point.
	 * 
	 * @param positionInfoArray Position information string for the line.
	 * @return ArrayList of Point parsed from the position information string.
	 */
	public static ArrayList<Point> parseLinePoints(String positionInfoArray)
	{
		ArrayList<Point> pointAr = new ArrayList<Point>();

		// If there is any text
		if (!positionInfoArray.isEmpty())
		{
			// Match each (x,y) coordinate pair through regex
			Matcher match = POINT_PATTERN.matcher(positionInfoArray);

			// Fill point collection
			while (match.find())
				pointAr.add(new Point(Double.parseDouble(match.group(1)), Double.parseDouble(match.group(2))));
		}

		return pointAr;
	}
	
	
	/**
	 * Get a point representing the middle of two other points.
	 * 
	 * @param point1 First point.
	 * @param point2 Second point.
	 * @return Middle point of point1 and point2
	 */
	private static Point getMiddlePoint(Point point1, Point point2)
	{
		// Example: (0,0) and (10,4) give (5,2).
		return new Point(point1.getX() + ((point2.getX() - point1.getX()) / 2.0),
						 point1.getY() + ((point2.getY() - point1.getY()) / 2.0));
	}

	
	/**
	 * Create a new bending point that matches a role point in the coordinate that is here is on an edge of the entity.
	 * 
	 * @param role The role being processed.
	 * @param midPoint Midpoint of the top or bottom of a fishhook.
	 * @return New Point final bending point/
	 */
	private static Point getBendingPoint(Role role, Point midPoint)
	{
		// The midpoint passed in is changed as well, so the fishhook's middle point lines up with
		// both offset points. Example: box (0,0,100,60), From at (100,30) on the right, To at
		// (50,60) on the bottom, midpoint (75,45). The From call gives (150,30) and moves the
		// midpoint to x=150; the To call gives (50,110) and moves it to y=110. The route is then
		// (100,30),(150,30),(150,110),(50,110),(50,60).
		Point rolePoint = role.getPoint();
		Box entityBox = role.getEntity().getBox();
		
		// Copy the current point and then determine which coordinate to keep (first part of tuple is X axis, second
		// part is Y axis)
		EdgeType edge = DiagramBuilder.getEdgeType(rolePoint, entityBox);
		Point newPoint = new Point(rolePoint.getX(), rolePoint.getY());

		// For edge calculation
		switch (edge)
		{
			case LEFT:
				newPoint.setX(entityBox.getX() - EDGE_OFFSET);
				if (midPoint != null)
					midPoint.setX(newPoint.getX());
				break;

			case RIGHT:
				newPoint.setX(entityBox.getX() + entityBox.getWidth() + EDGE_OFFSET);

				if (midPoint != null)
					midPoint.setX(newPoint.getX());

				break;

			case TOP:
				newPoint.setY(entityBox.getY() - EDGE_OFFSET);

				if (midPoint != null)
					midPoint.setY(newPoint.getY());

				break;

			case BOTTOM:
				newPoint.setY(entityBox.getY() + entityBox.getHeight() + EDGE_OFFSET);

				if (midPoint != null)
					midPoint.setY(newPoint.getY());

				break;
		}

		return newPoint;
	}


	//=================================================================================================================
	// STATIC VARIABLES
	//=================================================================================================================

	private static double EDGE_OFFSET = 50.0;
	
	
	/**
	 * Enum of edges to be referred to when normalizing straight relationships and fishhooks
	 */
	private enum EdgeType
	{
		/**
		 * Vertical refers to the edge itself: LEFT and RIGHT are upright sides, and straighten
		 * meets them with a horizontal segment.
		 */
		LEFT(true),
		RIGHT(true),
		TOP(false),
		BOTTOM(false);

		private boolean vertical;

		EdgeType(boolean vertical)
		{
			this.vertical = vertical;
		}

		/**
		 * Is the edge vertical (LEFT/RIGHT) or not (TOP/BOTTOM)
		 */
		public boolean isVertical()
		{
			return vertical;
		}
	}

		
	//=================================================================================================================
	// PRIVATE METHODS
	//=================================================================================================================


	private static EdgeType getEdgeType(Role role)
	{
		return DiagramBuilder.getEdgeType(role.getPoint(), role.getEntity().getBox());
	}
	
	
	/**
	 * Given the point at which a role in an relationship joins an entity, determine which edge of the entity (left,
	 * right, top, or bottom), it is closest to.
	 * 
	 * @param point The point a the entity.
	 * @param e The coordinates of the entity.
	 * @return The edge type that the point is on.
	 */
	private static EdgeType getEdgeType(Point point, Coordinates e)
	{
		// If the distances of each are equal, the first one listed takes precedence
		double dX = Math.abs(e.getX() - point.getX());
		double dX2 = Math.abs((e.getX() + e.getWidth()) - point.getX());
		double dY = Math.abs(e.getY() - point.getY());
		double dY2 = Math.abs((e.getY() + e.getHeight()) - point.getY());

		// close is cheapest distance
		double close = Math.min(dX, dX2);
		close = Math.min(close, dY);
		close = Math.min(close, dY2);

		// Return pieces
		if (close == dX)
			return EdgeType.LEFT; // XLeft - left

		if (close == dX2)
			return EdgeType.RIGHT; // XRight - right

		if (close == dY)
			return EdgeType.TOP; // YTop - top

		if (close == dY2)
			return EdgeType.BOTTOM;// YBot - bottom

		// Reached only when a distance is NaN, since otherwise close equals one of the four.
		return EdgeType.LEFT;
	}
}
