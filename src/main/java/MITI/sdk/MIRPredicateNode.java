/*
 * Models an expression node that holds a set of predicates and may be tied one-to-one to another
 * expression node. The ExpressionNode link sets this node's field and the other node's
 * hasPredicateNode back-reference together, and the Predicate link pairs this node's collection
 * with each predicate's hasPredicateNode field, mirroring the methods in MIRPredicate. Predicates
 * can be read by name, as a sorted set, or as a list ordered by Position.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public class MIRPredicateNode extends MIRExpressionNode {

  public MIRPredicateNode() {

    super();

  }

  public MIRPredicateNode( MIRPredicateNode predicatenode ) {

    super();

    this.setFrom(predicatenode);

  }

  public Object clone() {

    return new MIRPredicateNode(this);

  }

  public short getElementType() {

    return MIRElementType.PREDICATE_NODE;

  }

  //
  // --- Links ---
  //

  // ExpressionNode

  protected transient MIRExpressionNode hasExpressionNode = null;

  /**
   * Checks both ends of the one-to-one link: this node must have no expression node yet (the same
   * one gives CANNOT_ADD_TWICE, another ALREADY_LINKED), and the argument must not already point
   * to a predicate node. Both fields are then set so removeExpressionNode can clear them together.
   */
  public final void addExpressionNode( MIRExpressionNode expressionnode ) {

    if ( expressionnode == null ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_NULL.getMessage( "PredicateNode", "ExpressionNode" ) );

    } else if ( expressionnode._equals(this) ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_SELF.getMessage( "PredicateNode", "ExpressionNode" ) );

    } else if ( this.hasExpressionNode != null ) {

      if ( this.hasExpressionNode._equals(expressionnode) ) {

        throw new IllegalArgumentException( 

          MIRSDK.CANNOT_ADD_TWICE.getMessage( "PredicateNode", "ExpressionNode" ) );

      } else {

        throw new IllegalArgumentException( 

          MIRSDK.ALREADY_LINKED.getMessage( "PredicateNode", "ExpressionNode" ) );

      }

    } else if ( expressionnode.hasPredicateNode != null ) {

      throw new IllegalArgumentException( 

        MIRSDK.ALREADY_LINKED.getMessage( "ExpressionNode", "PredicateNode" ) );

    }

    this.hasExpressionNode = expressionnode;

    expressionnode.hasPredicateNode = this;

  }

  public final MIRExpressionNode getExpressionNode() {

    return this.hasExpressionNode;

  }

  /**
   * Clears the other node's back-reference before this field, since the field is the only path to
   * it; returns false when nothing is linked.
   */
  public final boolean removeExpressionNode() {

    if ( this.hasExpressionNode != null ) {

      this.hasExpressionNode.hasPredicateNode = null;

      this.hasExpressionNode = null;

      return true;

    }

    return false;

  }

  // Predicate

  protected transient MIRObjectCollection<MIRPredicate> predicates = null;

  /**
   * Reassigns the field from MIRObjectCollections.get; addPredicate and
   * MIRPredicate.addPredicateNode go through it before adding, while readers treat a null field as
   * no predicates.
   */
  protected MIRObjectCollection<MIRPredicate> getPredicateCollection() {

    this.predicates = MIRObjectCollections.get( this.predicates, MIRSdkCollection.Type.OBJECT );

    return this.predicates;

  }

  public SortedSet<MIRPredicate> getPredicates() {

    return MIRObjectCollections.sortedSet(this.predicates);

  }

  /**
   * Rejects null, this node itself, a predicate already under any node, and one already in this
   * collection. A member's back-reference already points here, so re-adding it stops at the
   * already-linked check.
   */
  public final void addPredicate( MIRPredicate predicate ) {

    if ( predicate == null ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_NULL.getMessage( "PredicateNode", "Predicate" ) );

    } else if ( predicate._equals(this) ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_SELF.getMessage( "PredicateNode", "Predicate" ) );

    } else if ( predicate.hasPredicateNode != null ) {

      throw new IllegalArgumentException( 

        MIRSDK.ALREADY_LINKED.getMessage( "Predicate", "PredicateNode" ) );

    } else if ( ( this.predicates != null ) && this.predicates.contains(predicate) ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_TWICE.getMessage( "PredicateNode", "Predicate" ) );

    }

    // Collection entry and back-reference are set together; removePredicate and removePredicates
    // undo both.
    this.getPredicateCollection().add(predicate);

    predicate.hasPredicateNode = this;

  }

  public final int getPredicateCount() {

    if ( this.predicates != null ) {

      return this.predicates.size();

    }

    return 0;

  }

  public final boolean containsPredicate( MIRPredicate predicate ) {

    if ( ( predicate != null ) && ( this.predicates != null ) ) {

      return this.predicates.contains(predicate);

    }

    return false;

  }

  public final MIRPredicate getPredicate( String name ) {

    if ( this.predicates != null ) {

      return this.predicates.get(name);

    }

    return null;

  }

  public final Iterator<MIRPredicate> getPredicateIterator() {

    if ( this.predicates != null ) {

      return this.predicates.iterator();

    }

    return MIRObjectCollections.<MIRPredicate>emptySet().iterator();

  }

  /**
   * Copies the collection's values into a new list and sorts it with MIRPredicate.ByPosition, so
   * positions 5, 2, 9 come back as 2, 5, 9, and changing the list leaves the collection alone.
   * With no predicates it returns MIRObjectCollections.emptyList instead.
   */
  public final List<MIRPredicate> getPredicateByPosition() {

    List<MIRPredicate> positionsorted;

    if ( this.predicates != null ) {

      positionsorted =  new ArrayList<>();

      positionsorted.addAll(this.predicates.values());

      MIRObjectCollections.sort(positionsorted, MIRPredicate.ByPosition);

      return positionsorted;       

    }

    return MIRObjectCollections.<MIRPredicate>emptyList();

  }

  /**
   * Clears the back-reference only after a successful removal and resets the field to null when
   * the last predicate goes; false covers null, no collection, or a non-member.
   */
  public final boolean removePredicate( MIRPredicate predicate ) {

    if ( ( predicate != null ) && ( this.predicates != null ) &&

         this.predicates.remove(predicate) ) {

      predicate.hasPredicateNode = null;

      if ( this.predicates.isEmpty() ) {

        this.predicates = null;

      }

      return true;

    }

    return false;

  }

  /**
   * Clears every predicate's back-reference before dropping the collection as a whole.
   */
  public final void removePredicates() {

    if ( this.predicates != null ) {

      for( Iterator<MIRPredicate> iter = this.predicates.iterator(); iter.hasNext(); ) {

        iter.next().hasPredicateNode = null;

      }

      this.predicates = null;

    }

  }

  //
  // --- Meta Class ---
  //

  static private MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Cached on first call under the MIRExpressionNode metaclass; the Predicate link 314 names 312
   * as its counterpart, the id of the PredicateNode link declared in MIRPredicate.
   */
  static public MIRMetaClass staticGetMetaClass() {
    
    if ( metaClass == null ) {

      metaClass = new MIRMetaClass( MIRExpressionNode.staticGetMetaClass(), 
                                    MIRElementType.PREDICATE_NODE, 
                                    "PredicateNode", 
                                    false );
  
      new MIRMetaLink( metaClass, (short) 313,
                       "ExpressionNode", true, 
                       (byte) 3, 
                       MIRElementType.EXPRESSION_NODE,
                       (short) 291 );

      new MIRMetaLink( metaClass, (short) 314,
                       "Predicate", false, 
                       (byte) 3, 
                       MIRElementType.PREDICATE,
                       (short) 312 );

    }

    return metaClass;

  }

  public MIRMetaClass getMetaClass() {

    return staticGetMetaClass();

  }

}
