/*
 * Models a predicate with a short Position and a boolean Prefix, linked to at most one predicate
 * node that holds it in its predicates collection. addPredicateNode and removePredicateNode keep
 * this object's field and the node's collection in step, and the node's collection is reset to
 * null once its last predicate leaves. The ByPosition comparator lets the node list its predicates
 * in Position order.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Comparator;

public class MIRPredicate extends MIRObject {

  public MIRPredicate() {

    super();

  }

  public MIRPredicate( MIRPredicate predicate ) {

    super();

    this.setFrom(predicate);

  }

  public Object clone() {

    return new MIRPredicate(this);

  }

  public short getElementType() {

    return MIRElementType.PREDICATE;

  }

  /**
   * Copies Position and Prefix only from another predicate; this override copies no links.
   */
  public void setFrom( MIR_Object mirobject ) {

    super.setFrom( mirobject );

    if ( mirobject.isInstanceOf( MIRElementType.PREDICATE ) ) {

      this.setPosition( ((MIRPredicate)mirobject).getPosition() );
      this.setPrefix( ((MIRPredicate)mirobject).getPrefix() );

    }

  }

  /**
   * A linked predicate node takes precedence over the superclass's parent, and getParentCount
   * counts it once on the same condition.
   */
  public MIRObject getParent() {

    if ( this.hasPredicateNode != null ) {

      return this.hasPredicateNode;

    }

    return super.getParent();

  }

  public int getParentCount() {

    return (this.hasPredicateNode != null ? 1 : 0 ) + super.getParentCount();

  }


  //
  // --- Attributes ---
  //

  // Position

  protected transient short aPosition = (short)0;

  public final void setPosition( short position ) {

    this.aPosition = position;

  }

  public final short getPosition() {

    return this.aPosition;

  }

  // Prefix

  protected transient boolean aPrefix = false;

  public final void setPrefix( boolean prefix ) {

    this.aPrefix = prefix;

  }

  public final boolean getPrefix() {

    return this.aPrefix;

  }

  //
  // --- Links ---
  //

  // PredicateNode

  protected transient MIRPredicateNode hasPredicateNode = null;

  /**
   * Rejects null, this object itself, and any second node: the same node again gives
   * CANNOT_ADD_TWICE, a different one ALREADY_LINKED. The field is written before the node's
   * collection, obtained through getPredicateCollection, receives this predicate.
   */
  public final void addPredicateNode( MIRPredicateNode predicatenode ) {

    if ( predicatenode == null ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_NULL.getMessage( "Predicate", "PredicateNode" ) );

    } else if ( predicatenode._equals(this) ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_SELF.getMessage( "Predicate", "PredicateNode" ) );

    } else if ( this.hasPredicateNode != null ) {

      if ( this.hasPredicateNode._equals(predicatenode) ) {

        throw new IllegalArgumentException( 

          MIRSDK.CANNOT_ADD_TWICE.getMessage( "Predicate", "PredicateNode" ) );

      } else {

        throw new IllegalArgumentException( 

          MIRSDK.ALREADY_LINKED.getMessage( "Predicate", "PredicateNode" ) );

      }

    }

    this.hasPredicateNode = predicatenode;

    predicatenode.getPredicateCollection().add(this);

  }

  public final MIRPredicateNode getPredicateNode() {

    return this.hasPredicateNode;

  }

  /**
   * Undoes addPredicateNode from both ends and nulls the node's collection when it empties; false
   * means no node was linked.
   */
  public final boolean removePredicateNode() {

    if ( this.hasPredicateNode != null ) {

      this.hasPredicateNode.predicates.remove(this);

      if ( this.hasPredicateNode.predicates.isEmpty() ) {

        this.hasPredicateNode.predicates = null;

      }

      this.hasPredicateNode = null;

      return true;

    }

    return false;

  }


  //
  // --- Meta Class ---
  //

  static private MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Cached on first call; records Position with default 0, Prefix with default false, and the
   * PredicateNode link 312, whose last argument 314 is the id MIRPredicateNode gives its Predicate
   * link, which in turn names 312.
   */
  static public MIRMetaClass staticGetMetaClass() {
    
    if ( metaClass == null ) {

      metaClass = new MIRMetaClass( MIRObject.staticGetMetaClass(), 
                                    MIRElementType.PREDICATE, 
                                    "Predicate", 
                                    false );
  
      new MIRMetaAttribute( metaClass, MIRAttributeType.PREDICATE__POSITION,
                            "Position", 
                            "java.lang.Short", 
                            null, 
                            new Short((short)0) );

      new MIRMetaAttribute( metaClass, MIRAttributeType.PREDICATE__PREFIX,
                            "Prefix", 
                            "java.lang.Boolean", 
                            null, 
                            new Boolean(false) );

      new MIRMetaLink( metaClass, (short) 312,
                       "PredicateNode", true, 
                       (byte) 2, 
                       MIRElementType.PREDICATE_NODE,
                       (short) 314 );

    }

    return metaClass;

  }

  public MIRMetaClass getMetaClass() {

    return staticGetMetaClass();

  }

  /**
   * Re-keys this predicate in the node's collection before the superclass changes the name,
   * keeping the collection's entry in line with the new name.
   */
  protected void _rename (String newName) {
    if (hasPredicateNode != null) {
      hasPredicateNode.predicates.rename(this, newName);
    }
    super._rename(newName);
  }
  
  
  /**
   * Orders by ascending Position: for positions 3 and 1 it returns 2, placing the first after the
   * second. Both shorts widen to int, so the difference stays within -65535..65535 and cannot
   * overflow; equal positions compare as 0.
   */
  static protected final Comparator<MIRPredicate> ByPosition = new Comparator<MIRPredicate>() {
    public int compare(MIRPredicate p1, MIRPredicate p2) {
      return (p1.getPosition() - p2.getPosition());
    }
  };
}
