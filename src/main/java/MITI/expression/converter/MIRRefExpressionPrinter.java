package MITI.expression.converter;

import MITI.expression.analyzer.decoration.MIRDecorUtil;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;

/**
 * Base class for expression converter which follows references.
 * 
 *
 */
public class MIRRefExpressionPrinter extends MIRExpressionConverter {

	/**
	 * Expressions longer than this many characters mark the printer as too complex, and toString
	 * then returns a placeholder instead of the text.
	 */
	private static final int MAX_EXP_LENGTH = 32767;
	
	/**
	 * Caches the printer built for each element node, so a node seen again is reused rather than
	 * expanded twice. Emptied by clearExpression.
	 */
	private HashMap<MIRElementNode, MIRRefExpressionPrinter> nodeExps;
	private boolean expTooComplex;
	
	public MIRRefExpressionPrinter(){
		super(0, 0);
		nodeExps = new HashMap<MIRElementNode, MIRRefExpressionPrinter>();
		expTooComplex = false;
	}
	
	/**
	 * Clears the current expression.
	 */
	protected void clearExpression() {
		super.clearExpression();
		// Guards against a call made before this field is assigned.
		if(nodeExps != null){
			nodeExps.clear();
		}
	}
	
	/**
	 * @return The ready expression.
	 */
	public String toString() {
		if(!expTooComplex){
			return super.toString();
		}
		return "### Expression is too complex ###"; //$NON-NLS-1$
	}

	protected String getElementName(MIRElement el) {
		return el.getName();
	}

	protected String formatString(String name) {
		return name.trim();
	}
	
	protected String getNodeText(MIRExpressionNode node) {
		if(node.getOriginalText().isEmpty() && 
				(node.getElementType() == MIRElementType.ELEMENT_NODE || node.getElementType() == MIRElementType.DELIMITER_NODE)) {
			// Falls back on the node name when there is no original text.
			return node.getName();
		}

		return node.getOriginalText();
	}

	/**
	 * Merges the specified expression printer into this one.
	 * @param exp Expression printer that will be merged into.
	 */
	protected void merge(MIRRefExpressionPrinter exp){
		if(!exp.isSimple()){
			setComplex();
		}
		// The too-complex state is sticky: once any merged printer overflowed, this one reports it
		// as well.
		expTooComplex |= exp.expTooComplex;
	}
	
	/**
	 * Creates and return a new FULL expression printer that will be used as a temporary copy.
	 * @return A new expression printer instance.
	 */
	protected MIRRefExpressionPrinter getNewExpressionPrinter(){
		MIRRefExpressionPrinter exp = new MIRRefExpressionPrinter();
		exp.followRefs = followRefs;
		return exp;
	}

	/**
	 * @return True if the element should be processed, false otherwise.
	 */
	protected boolean handleElement(){
		return false;
	}
	
	@Override
	protected void printOperatorNode(MIROperatorNode oprNode) {
		if(null != oprNode.getLeftExpressionNode()) {
			/* Deactivates the print of expressions on references when the right node is
			 * referenced by the last element part of the left node.
			 */
			final boolean savedFollowRefs = followRefs;
			// References are followed on the left side unless the right node is one of the left
			// node's last-part references. The caller's setting is restored before printing the
			// right and condition nodes.
			followRefs = !(oprNode.getLeftExpressionNode() instanceof MIRElementNode) 
					|| !MIRDecorUtil.getLastPart((MIRElementNode) oprNode.getLeftExpressionNode()).getReferencedElements().contains(oprNode.getRightExpressionNode());
			printExpressionNode(oprNode.getLeftExpressionNode());
			followRefs = savedFollowRefs;
		}
		addNode(oprNode);
		if(null != oprNode.getRightExpressionNode()) {
			printExpressionNode(oprNode.getRightExpressionNode());
		}
		if(null != oprNode.getConditionExpressionNode()) {
			printExpressionNode(oprNode.getConditionExpressionNode());
		}
	}
	
	@Override
	protected void printElementNode(MIRElementNode eNode) {
		MIRRefExpressionPrinter refExpPrinter = nodeExps.get(eNode);
		if(refExpPrinter == null){
			refExpPrinter = getNewExpressionPrinter();
			// Inherits the overflow state, so nested printers stop expanding once an outer one has
			// overflowed.
			refExpPrinter.expTooComplex |= expTooComplex;
			
			// Processes the referenced elements if any.
			final MIRElementNamePart eNamePart = (MIRElementNamePart) eNode.getElementNamePartByPosition().get(eNode.getElementNamePartCount()-1);
			int refCount = eNamePart.getReferencedElementCount();
			if(followRefs && refCount > 0){
				ArrayList<String> expFragments = new ArrayList<String>();
				
				for(MIRElement refEl : (SortedSet<MIRElement>) (SortedSet) eNamePart.getReferencedElements()){
					MIRRefExpressionPrinter refEl_exp = getNewExpressionPrinter();
					// Skipping the current query prevents expanding the query into itself. A
					// skipped element also leaves the fragment count short, so the node prints as
					// itself.
					if (refEl == eNode.getQueryNode()) {
						// Skips the elements that are the current query.
						continue;
					}
					if(refEl.isInstanceOf(MIRElementType.EXPRESSION_NODE)) {
						// Shares the cache so nodes already expanded are reused. Line 155 copies
						// new entries back.
						refEl_exp.nodeExps.putAll(this.nodeExps);
						refEl_exp.printExpressionNode((MIRExpressionNode) refEl);
						if(!refEl_exp.isSimple()){
							refExpPrinter.setComplex();
						}
						expFragments.add(refEl_exp.toString());
					} else if(handleElement()){
						refEl_exp.addElement(refEl);
						expFragments.add(refEl_exp.toString());
					}
	
					refExpPrinter.merge(refEl_exp);
					nodeExps.putAll(refEl_exp.nodeExps);
				}
				
				// Expands only when every referenced element produced a fragment. For example, 3
				// references and 2 fragments print the node itself.
				if(!refExpPrinter.expTooComplex && eNamePart.getReferencedElementCount() == expFragments.size()){
					// The element is fully resolved, prints its content.
					Collections.sort(expFragments);
					for(Iterator<String> it = expFragments.iterator(); it.hasNext();){
						refExpPrinter.addText(it.next());
						
						// Adds a separator for each fragment except for the last one.
						if(it.hasNext()){
							refExpPrinter.addDelimiter(getUnionSeparator());
						}
					}
				} else {
					refExpPrinter.addNode(eNode);
				}
				
			} else {
				refExpPrinter.addNode(eNode);
			}
			
			// Checked before caching, so later reuses of this node carry the flag.
			refExpPrinter.expTooComplex |= refExpPrinter.length() > MAX_EXP_LENGTH;
			nodeExps.put(eNode, refExpPrinter);
		}
		
		// Merges this expression into the current one.
		merge(refExpPrinter);
		addText(refExpPrinter.toString());
	}
	
	protected void printStatementNode(MIRStatementNode sNode){
		// Statements always follow references, and the flag stays set after this method returns.
		followRefs = true;
		if(sNode.getReferencedExpressionNodeCount() > 0){
			// The statement node references expression nodes.
			// Prints the statements found.
			ArrayList<String> expStrings = new ArrayList<String>();
			for(Iterator<MIRExpressionNode> it = sNode.getReferencedExpressionNodes().iterator(); it.hasNext(); ){
				MIRRefExpressionPrinter refExpPrinter = getNewExpressionPrinter();
				refExpPrinter.printExpressionNode(it.next());
				expStrings.add(refExpPrinter.toString());
				merge(refExpPrinter);
			}
			
			// Sorted for a stable order, e.g. "b", "a" joined as "a", separator, "b".
			Collections.sort(expStrings);
			for(Iterator<String> it = expStrings.iterator(); it.hasNext();){
				addText(it.next());
				if(it.hasNext()){
					addDelimiter(getUnionSeparator());
				}
			}
		} else {
			super.printStatementNode(sNode);
		}
	}
}
