package MITI.sdk.diagrams;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Diagram relationship object
 *
 */
public class Relationship extends DiagramObject {

	/**
	 * Line routing style enum for DiagramRelationship
	 */
	public enum LineRoutingStyle {
		/** Line style orthogonal */
		ORTHOGONAL,
		/** Line style diagonal */
		DIAGONAL
	};

	/**
	 * Diagram relationship type enum
	 */
	public enum DiagramRelationshipType {
		/** Default diagram relationship type */
		DEFAULT,
		/** Aggregation diagram relationship type */
		AGGREGATION,
		/** Association diagram relationship type */
		ASSOCIATION,
		/** Join diagram relationship type */
		JOIN,
		/** Sub diagram relationship type */
		SUB_TYPE,
		/** Super diagram relationship type */
		SUPER_TYPE,
		/** View diagram relationship type */
		VIEW
	};

	/**
	 * Diagram relationship role name enum
	 */
	public enum RoleNameDisplayType {
		/** Display role names on both sides */
		FROM_AND_TO,
		/** Display role name on the from side only */
		FROM_ONLY,
		/** Display role name on the to side only */
		TO_ONLY
	};

	// private variables
	private String								description		= "";
	private DiagramRelationshipType		type					= DiagramRelationshipType.DEFAULT;
	private LineRoutingStyle				style					= LineRoutingStyle.ORTHOGONAL;
	private int									size					= 1;
	private String								color					= Color.BLACK;
	private RoleNameDisplayType			roleNames			= RoleNameDisplayType.FROM_AND_TO;
	private Role									from					= null;
	private Role									to						= null;
	private ArrayList<Point>				bendingPoints	= new ArrayList<Point>();
	private ArrayList<DiagramLabel>		labels				= new ArrayList<DiagramLabel>();

	/**
	 * Create a new diagram relationship
	 * @param objectId ObjectIdentifier id of the logical relationship
	 */
	public Relationship(ObjectIdentifier objectId) {
		super(objectId);
	}

	/* (non-Javadoc)
	 * @see MITI.sdk.diagrams.DiagramObject#delete()
	 */
	@Override
	public void delete() {
		this.diagram.removeRelationship(this);
	}

	/**
	 * Method copyGraphicalInfo.
	 * @param srcRelationship Relationship
	 */
	public void copyGraphicalInfo(Relationship srcRelationship) {
		this.style = srcRelationship.style;
		this.size = srcRelationship.size;
		this.color = srcRelationship.color;
		this.roleNames = srcRelationship.roleNames;

		// Both roles must already be set on this relationship and on the source, or this throws.
		// Only layout is copied; type, description and labels stay as they are.
		this.from.copyGraphicalInfo(srcRelationship.from);
		this.to.copyGraphicalInfo(srcRelationship.to);

		this.bendingPoints.clear();
		for (Point bp : srcRelationship.bendingPoints) {
			// A new Point is built from each source point, so the two relationships never share
			// Point objects.
			this.bendingPoints.add(new Point(bp));
		}
	}

	/**
	 * Method hasLayout.
	 * @return boolean
	 */
	public boolean hasLayout() {
		// A relationship has layout when either end has an attached point. Both roles must be set
		// before this is called.
		return (this.from.getPoint() != null) || (this.to.getPoint() != null);
	}

	/**
	 * Method getDescription.
	 * @return String
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Method setDescription.
	 * @param description String
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Accessor for the diagram relationship type
	 * @return diagram relationship type
	 */
	public DiagramRelationshipType getType() {
		return type;
	}

	/**
	 * Mutator for the diagram relationship type
	 * @param type diagram relationship type
	 */
	public void setType(DiagramRelationshipType type) {
		this.type = type;
	}

	/**
	 * Accessor for the routing style
	 * @return routing style
	 */
	public LineRoutingStyle getRoutingStyle() {
		return style;
	}

	/**
	 * Mutator for the routing style
	 * @param style routing style
	 */
	public void setRoutingStyle(LineRoutingStyle style) {
		this.style = style;
	}

	/**
	 * Accessor for the size of the relationship
	 * @return size of the relationship
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Mutator for the size of the relationship
	 * @param size of the relationship
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Accessor for the relationship color
	 * @return relationship color
	 */
	public String getColor() {
		return color;
	}

	/**
	 * Mutator for the relationship color
	 * @param lineColor relationship color
	 */
	public void setColor(String lineColor) {
		this.color = lineColor;
	}

	/**
	 * Mutator for the display style for role names
	 * @param roleNames RoleNameDisplayType
	 */
	public void setRoleNames(RoleNameDisplayType roleNames) {
		this.roleNames = roleNames;
	}

	/**
	 * Accessor for the from role
	 * @return from role
	 */
	public Role getFrom() {
		return from;
	}

	/**
	 * Mutator for the from role
	 * @param from role
	 */
	public void setFrom(Role from) {
		// Links the role back to this relationship and to its diagram. The role takes the diagram
		// held at this moment, so it is null if this relationship is not yet in a diagram. A null
		// role throws.
		from.diagram = this.diagram;
		from.relationship = this;

		this.from = from;
	}

	/**
	 * Accessor for the to role
	 * @return to role
	 */
	public Role getTo() {
		return to;
	}

	/**
	 * Mutator for the to role
	 * @param to role
	 */
	public void setTo(Role to) {
		// Same linking as setFrom, applied to the to side.
		to.diagram = this.diagram;
		to.relationship = this;

		this.to = to;
	}
	
	/**
	 * Method addBendingPoint.
	 * @param point Point
	 */
	public void addBendingPoint(Point point) {
		// Stores the given point itself, unlike copyGraphicalInfo, so later edits to that point
		// move this bend.
		bendingPoints.add(point);
	}

	/**
	 * Method getBendingPoints.
	 * @return Point[]
	 */
	public Point[] getBendingPoints() {
		// The returned array is new, but it holds the same Point objects as this relationship.
		return bendingPoints.toArray(new Point[bendingPoints.size()]);
	}

	/**
	 * Method setBendingPoints.
	 * @param points Point[]
	 */
	public void setBendingPoints(Point[] points) {
		this.bendingPoints.clear();
		// Points are replaced in array order. A null array throws after the existing points are
		// cleared.
		for (Point point: points)
			addBendingPoint(point);
	}

	/**
	 * Method addLabel.
	 * @param label DiagramLabel
	 */
	public void addLabel(DiagramLabel label) {
		labels.add(label);
	}

	/**
	 * Method removeLabel.
	 * @param label DiagramLabel
	 */
	public void removeLabel(DiagramLabel label) {
		labels.remove(label);
	}
	
	/**
	 * Method getLabels.
	 * @return List<DiagramLabel>
	 */
	public List<DiagramLabel> getLabels() {
		// Returns the live list, so changes made through it apply to this relationship.
		return labels;
	}

}
