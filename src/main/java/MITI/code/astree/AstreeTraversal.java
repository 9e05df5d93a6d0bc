package MITI.code.astree;

import MITI.MIRException;

/**
 * Dispatches each node to the handler for its concrete class. The traversal never visits children
 * or siblings itself, so each handler decides whether to recurse by calling analyze(child, data).
 */
public abstract class AstreeTraversal<T> {
    /**
	 * analyze the sub-tree
	 * @param root the root of sub-tree
	 * @throws MIRException when there are errors when analyzing the data
	 */
    public void analyze(Node root) throws MIRException{
        // Starts with no parent data and discards the result, so only a handler's side effects
        // survive a top-level call.
        analyze(root,null);
    }
    
    /**
	 * analyze the sub-tree with some data come from parent node
	 * @param root the root of sub-tree
	 * @param inputData the input data from parent node 
	 * @return the analyzed data to return to parent node
	 * @throws MIRException when there are errors when analyzing the data
	 */
    protected T analyze(Node root,T inputData) throws MIRException{
        
        // The order of these checks matters only if a node class extends another node class. Every
        // node class here extends Node directly, so each node matches exactly one branch.
        if(root instanceof NodeStatement ){
            return this.analyzeStatement((NodeStatement)root,inputData);
        }else if(root instanceof NodeOperator){
            return this.analyzeOperator((NodeOperator)root,inputData);
        }else if(root instanceof NodeLiteral){
            return this.analyzeLiteral((NodeLiteral)root,inputData);
        }else if(root instanceof NodeOperation){
            return this.analyzeOperation((NodeOperation)root,inputData);
        }else if(root instanceof NodeLiteralPart){
            return this.analyzeLiteralPart((NodeLiteralPart)root,inputData);
        }else if(root instanceof NodeCompound){
            return this.analyzeCompound((NodeCompound)root,inputData);
        }
        // A null root, or a Node subclass without a branch here, yields null and no handler runs.
        return null;
    }

    /**
     * analyze the statement node
     * @param node the statement node
     * @param inputData the input data come from parent node
     * @return the analyzed data to return to parent node
     * @throws MIRException when there are errors when analyzing the data
     */
    protected abstract T analyzeStatement(NodeStatement node,T inputData) throws MIRException;
    
    /**
     * analyze the operator node
     * @param node the operator node
     * @param inputData the input data come from parent node
     * @return the analyzed data to return to parent node
     * @throws MIRException when there are errors when analyzing the data
     */
    protected abstract T analyzeOperator(NodeOperator node,T inputData) throws MIRException;

    /**
     * analyze the literal node
     * @param node the literal node
     * @param inputData the input data come from parent node
     * @return the analyzed data to return to parent node
     * @throws MIRException when there are errors when analyzing the data
     */
    protected abstract T analyzeLiteral(NodeLiteral node,T inputData) throws MIRException;
    
    /**
     * analyze the operation node
     * @param node the operation node
     * @param inputData the input data come from parent node
     * @return the analyzed data to return to parent node
     * @throws MIRException when there are errors when analyzing the data
     */
    protected abstract T analyzeOperation(NodeOperation node,T inputData) throws MIRException;

    /**
     * analyze the literal part node
     * @param node the literal part node
     * @param inputData the input data come from parent node
     * @return the analyzed data to return to parent node
     * @throws MIRException when there are errors when analyzing the data
     */
    protected abstract T analyzeLiteralPart(NodeLiteralPart node,T inputData) throws MIRException;

    /**
     * analyze the compound node
     * @param node the compound node
     * @param inputData the input data come from the parent node
     * @return the analyzed data to return to parent node
     * @throws MIRException when there are errors when analyzing the data
     */
    protected abstract T analyzeCompound(NodeCompound node, T inputData)throws MIRException;
}
