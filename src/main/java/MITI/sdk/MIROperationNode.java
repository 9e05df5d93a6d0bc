/*
 * An operation node in an expression tree that keeps four links, each mirrored on the other side:
 * a set of element name parts and a set of child expression nodes (each points back through its
 * hasOperationNode field), at most one operation, and a set of referenced elements that also list
 * this node among their referrers. Each collection is created on first add and set back to null
 * when its last member is removed. The count, contains, lookup and iterator methods therefore
 * treat a null collection as empty. Add methods run every check before changing either side, and
 * renaming pushes the new name into the other side's collections before the superclass applies it.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public class MIROperationNode extends MIRExpressionNode {
  public MIROperationNode() { 
  }
  /**
   * clone builds its copy through this constructor, so what the copy holds is decided by setFrom.
   */
  public MIROperationNode(MIROperationNode _e) { 
    setFrom(_e);
  }
  @Override public Object clone() { 
    return new MIROperationNode(this);
  }

  @Override public short getElementType() {
    return MIRElementType.OPERATION_NODE;
  }

  /**
   * Null until the first part is added and again after the last one is removed; transient, so it
   * is not kept by Java serialization.
   */
  protected transient MIRObjectCollection<MIRElementNamePart> elementNameParts = null;

  protected MIRObjectCollection<MIRElementNamePart> getElementNamePartCollection() {
    // The result is written back to the field, so later calls and adds work on the same
    // collection.
    elementNameParts = MIRObjectCollections.get(elementNameParts, MIRSdkCollection.Type.OBJECT);
    return elementNameParts;
  }

  public SortedSet<MIRElementNamePart> getElementNameParts() {
    return MIRObjectCollections.sortedSet(elementNameParts);
  }

  /**
   * A part can belong to only one operation node. A part added here already points back to this
   * node, so adding it again is normally rejected by the linked check before the duplicate check
   * is reached.
   */
  public final void addElementNamePart(MIRElementNamePart _e) {
    if (_e == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("OperationNode", "ElementNamePart"));
    }
    if (_e._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("OperationNode", "ElementNamePart"));
    }
    if (_e.hasOperationNode != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ElementNamePart", "OperationNode"));
    }
    if (elementNameParts != null && elementNameParts.contains(_e)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("OperationNode", "ElementNamePart"));
    }
    // The collection entry and the back pointer are set together, only after all four checks pass,
    // so a thrown exception leaves both sides as they were.
    getElementNamePartCollection().add(_e);
    _e.hasOperationNode = this;
  }

  public final int getElementNamePartCount() {
    if (elementNameParts != null) {
      return elementNameParts.size();
    }
    return 0;
  }

  public final boolean containsElementNamePart(MIRElementNamePart _e) {
    if (_e != null) {
      if (elementNameParts != null) {
        return elementNameParts.contains(_e);
      }
    }
    return false;
  }

  public final MIRElementNamePart getElementNamePart(String _name) {
    if (elementNameParts != null) {
      return elementNameParts.get(_name);
    }
    return null;
  }

  public final Iterator<MIRElementNamePart> getElementNamePartIterator() {
    if (elementNameParts != null) {
      return elementNameParts.iterator();
    }
    return MIRObjectCollections.<MIRElementNamePart>emptySet().iterator();
  }

  /**
   * Copies the members into a new list sorted by ByPosition, so callers may change the list
   * without touching the node; with no parts it returns an empty list.
   */
  public final List<MIRElementNamePart> getElementNamePartByPosition() {
    if (elementNameParts != null) {
      List<MIRElementNamePart> l = new ArrayList<MIRElementNamePart>();
      l.addAll(elementNameParts.values());
      MIRObjectCollections.sort(l, MIRElementNamePart.ByPosition);
      return l;
    }
    return MIRObjectCollections.emptyList();
  }

  /**
   * Returns false for null, for a node with no parts, or for a part that is not a member; only a
   * successful removal clears the part's back pointer.
   */
  public final boolean removeElementNamePart(MIRElementNamePart _e) {
    if (_e != null) {
      if (elementNameParts != null
       && elementNameParts.remove(_e)) {
        _e.hasOperationNode = null;
        // Dropping the empty collection keeps the null-means-empty rule, so the count reads 0 and
        // the next add starts a new collection.
        if (elementNameParts.isEmpty()) {
          elementNameParts = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Clears every back pointer while iterating and then drops the whole collection, rather than
   * removing parts one by one during the iteration.
   */
  public final void removeElementNameParts() {
    if (elementNameParts != null) {
      Iterator<MIRElementNamePart> _i = elementNameParts.iterator();
      while (_i.hasNext()) {
        MIRElementNamePart _e = _i.next();
        _e.hasOperationNode = null;
      }
      elementNameParts = null;
    }
  }

  /**
   * Child expressions of this node; each child records this node in its own hasOperationNode
   * field.
   */
  protected transient MIRObjectCollection<MIRExpressionNode> expressionNodes = null;

  protected MIRObjectCollection<MIRExpressionNode> getExpressionNodeCollection() {
    expressionNodes = MIRObjectCollections.get(expressionNodes, MIRSdkCollection.Type.OBJECT);
    return expressionNodes;
  }

  public SortedSet<MIRExpressionNode> getExpressionNodes() {
    return MIRObjectCollections.sortedSet(expressionNodes);
  }

  /**
   * Same rules as for name parts: a child can hang under only one operation node, and it must not
   * be this node itself.
   */
  public final void addExpressionNode(MIRExpressionNode _e) {
    if (_e == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("OperationNode", "ExpressionNode"));
    }
    if (_e._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("OperationNode", "ExpressionNode"));
    }
    if (_e.hasOperationNode != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "OperationNode"));
    }
    if (expressionNodes != null && expressionNodes.contains(_e)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("OperationNode", "ExpressionNode"));
    }
    getExpressionNodeCollection().add(_e);
    _e.hasOperationNode = this;
  }

  public final int getExpressionNodeCount() {
    if (expressionNodes != null) {
      return expressionNodes.size();
    }
    return 0;
  }

  public final boolean containsExpressionNode(MIRExpressionNode _e) {
    if (_e != null) {
      if (expressionNodes != null) {
        return expressionNodes.contains(_e);
      }
    }
    return false;
  }

  public final MIRExpressionNode getExpressionNode(String _name) {
    if (expressionNodes != null) {
      return expressionNodes.get(_name);
    }
    return null;
  }

  public final Iterator<MIRExpressionNode> getExpressionNodeIterator() {
    if (expressionNodes != null) {
      return expressionNodes.iterator();
    }
    return MIRObjectCollections.<MIRExpressionNode>emptySet().iterator();
  }

  /**
   * Like the name-part version, this returns a sorted copy, so the node's own collection order is
   * left unchanged.
   */
  public final List<MIRExpressionNode> getExpressionNodeByPosition() {
    if (expressionNodes != null) {
      List<MIRExpressionNode> l = new ArrayList<MIRExpressionNode>();
      l.addAll(expressionNodes.values());
      MIRObjectCollections.sort(l, MIRExpressionNode.ByPosition);
      return l;
    }
    return MIRObjectCollections.emptyList();
  }

  /**
   * On success the child is detached from this node, and the collection is set to null once it is
   * empty.
   */
  public final boolean removeExpressionNode(MIRExpressionNode _e) {
    if (_e != null) {
      if (expressionNodes != null
       && expressionNodes.remove(_e)) {
        _e.hasOperationNode = null;
        if (expressionNodes.isEmpty()) {
          expressionNodes = null;
        }
        return true;
      }
    }
    return false;
  }

  public final void removeExpressionNodes() {
    if (expressionNodes != null) {
      Iterator<MIRExpressionNode> _i = expressionNodes.iterator();
      while (_i.hasNext()) {
        MIRExpressionNode _e = _i.next();
        _e.hasOperationNode = null;
      }
      expressionNodes = null;
    }
  }

  /**
   * The single operation this node belongs to; the operation keeps the reverse side in its
   * operationNodes collection.
   */
  protected transient MIROperation hasOperation = null;

  /**
   * A node holds one operation at a time. Re-adding the same operation throws CANNOT_ADD_TWICE,
   * while a different one throws ALREADY_LINKED, so moving a node requires calling removeOperation
   * first.
   */
  public final void addOperation(MIROperation _e) {
    if (_e == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("OperationNode", "Operation"));
    }
    if (_e._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("OperationNode", "Operation"));
    }
    if (hasOperation != null) {
      if (hasOperation._equals(_e)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("OperationNode", "Operation"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("OperationNode", "Operation"));
    }
    hasOperation = _e;
    // Going through the collection getter makes sure the operation's collection exists before this
    // node is added to it.
    _e.getOperationNodeCollection().add(this);
  }

  public final MIROperation getOperation() {
    return hasOperation;
  }

  /**
   * Detaches from both sides and nulls the operation's collection when this was its last node,
   * matching the lazy-collection rule; returns false when no operation is set.
   */
  public final boolean removeOperation() {
    if (hasOperation != null) {
      hasOperation.operationNodes.remove(this);
      if (hasOperation.operationNodes.isEmpty()) {
        hasOperation.operationNodes = null;
      }
      hasOperation = null;
      return true;
    }
    return false;
  }

  /**
   * Many-to-many link: each referenced element lists its referring nodes in
   * referencedByOperationNodes.
   */
  protected transient MIRObjectCollection<MIRElement> referencedElements = null;

  protected MIRObjectCollection<MIRElement> getReferencedElementCollection() {
    referencedElements = MIRObjectCollections.get(referencedElements, MIRSdkCollection.Type.OBJECT);
    return referencedElements;
  }

  public SortedSet<MIRElement> getReferencedElements() {
    return MIRObjectCollections.sortedSet(referencedElements);
  }

  /**
   * Unlike the owned links, there is no already-linked check, so one element may be referenced by
   * any number of operation nodes.
   */
  public final void addReferencedElement(MIRElement _e) {
    if (_e == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("OperationNode", "ReferencedElement"));
    }
    if (_e._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("OperationNode", "ReferencedElement"));
    }
    if (referencedElements != null && referencedElements.contains(_e)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("OperationNode", "ReferencedElement"));
    }
    getReferencedElementCollection().add(_e);
    _e.getReferencedByOperationNodeCollection().add(this);
  }

  public final int getReferencedElementCount() {
    if (referencedElements != null) {
      return referencedElements.size();
    }
    return 0;
  }

  public final boolean containsReferencedElement(MIRElement _e) {
    if (_e != null) {
      if (referencedElements != null) {
        return referencedElements.contains(_e);
      }
    }
    return false;
  }

  public final MIRElement getReferencedElement(String _name) {
    if (referencedElements != null) {
      return referencedElements.get(_name);
    }
    return null;
  }

  public final Iterator<MIRElement> getReferencedElementIterator() {
    if (referencedElements != null) {
      return referencedElements.iterator();
    }
    return MIRObjectCollections.<MIRElement>emptySet().iterator();
  }

  /**
   * Removes the link on both sides, and nulls each side's collection that becomes empty.
   */
  public final boolean removeReferencedElement(MIRElement _e) {
    if (_e != null) {
      if (referencedElements != null
       && referencedElements.remove(_e)) {
        _e.referencedByOperationNodes.remove(this);
        if (_e.referencedByOperationNodes.isEmpty()) {
          _e.referencedByOperationNodes = null;
        }
        if (referencedElements.isEmpty()) {
          referencedElements = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * For each referenced element, removes this node from its referrer set before dropping this
   * node's own collection.
   */
  public final void removeReferencedElements() {
    if (referencedElements != null) {
      Iterator<MIRElement> _i = referencedElements.iterator();
      while (_i.hasNext()) {
        MIRElement _e = _i.next();
        _e.referencedByOperationNodes.remove(this);
        if (_e.referencedByOperationNodes.isEmpty()) {
          _e.referencedByOperationNodes = null;
        }
      }
      referencedElements = null;
    }
  }

  /**
   * Calling the builder from the static initializer builds the metadata when the class loads; the
   * null check makes later calls return that same instance.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      // The parent meta class is the expression node's, followed by one meta link for each of the
      // four relations kept above, named as in the add methods.
      metaClass = new MIRMetaClass(MIRExpressionNode.staticGetMetaClass(), MIRElementType.OPERATION_NODE, "OperationNode", false);
      new MIRMetaLink(metaClass, (short)1115, "ElementNamePart", false, (byte)3, MIRElementType.ELEMENT_NAME_PART, (short)1114);
      new MIRMetaLink(metaClass, (short)306, "ExpressionNode", false, (byte)3, MIRElementType.EXPRESSION_NODE, (short)290);
      new MIRMetaLink(metaClass, (short)305, "Operation", true, (byte)1, MIRElementType.OPERATION, (short)304);
      new MIRMetaLink(metaClass, (short)540, "ReferencedElement", false, (byte)1, MIRElementType.ELEMENT, (short)539);
    }
    return metaClass;
  }

  @Override
  public MIRMetaClass getMetaClass() {
    return MIROperationNode.staticGetMetaClass();
  }

  @Override
  protected void _rename(String _name) {
    if (hasOperation != null) {
      // The operation's collection and each referrer set can look this node up by name, so they
      // are re-keyed before super applies the new name; otherwise lookups by the new name would
      // miss there.
      hasOperation.operationNodes.rename((MIROperationNode)this, _name);
    }
    if (referencedElements != null) {
      Iterator<MIRElement> _i = referencedElements.iterator();
      while (_i.hasNext()) {
        MIRElement _e = _i.next();
        _e.referencedByOperationNodes.rename((MIROperationNode)this, _name);
      }
    }
    super._rename(_name);
  }
}
