/*
 * Builds a text form of a mapping expression by walking its node tree and appending to one shared
 * buffer. convertExpression resets that state and prints the expression. When there is none, it
 * falls back to the map's operation text, or, for a feature map with an empty operation, to the
 * source features. printExpressionNode dispatches each node to a per-type print method, and these
 * call back into it for child nodes. All output passes through addNode, addElement, addDelimiter
 * and addText, which track whether a space is needed next and whether the expression stays simple.
 */
package MITI.expression.converter;

import MITI.expression.functions.FunctionFormat;
import MITI.expression.functions.MIRFunctionMapping;
import MITI.sdk.MIRArgumentType;
import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.sdk.MIRPredicate;
import MITI.sdk.MIRPredicateNode;
import MITI.sdk.MIRQueryNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MIRExpressionConverter
{
   private MIRFunctionMapping functions;
   protected abstract String getElementName(MIRElement pElement);

   /**
    * Output built by the add methods; clearExpression replaces it with a new buffer.
    */
   private StringBuffer exp = new StringBuffer();
   /**
    * Starts true and is cleared by addNode for any node type other than 104, 111 or 117; callers
    * read it through isSimple after a conversion.
    */
   private boolean simple = true;
   /**
    * Set after each non-empty piece of text: true unless that text ended in '(' or '.', in which
    * case the next text gets no leading space.
    */
   private boolean needSpace = false;

   /**
    * Set by printStatementNode once a statement with references is printed; it makes
    * printElementNode print referenced expression nodes inline instead of the element.
    */
   protected boolean followRefs = false;

   /*
    * Public Methods
    */
   public MIRExpressionConverter(int pType, int pVersion)
   {
      functions = new MIRFunctionMapping(pType, pVersion);
      clearExpression();
   }

   protected MIRFunctionMapping getFunctions()
   {
      return functions;
   }
   
   protected void clearExpression()
   {
      // Resets every piece of state, so one converter can convert many maps in turn; both
      // convertExpression methods call this first.
      exp = new StringBuffer();
      simple = true;
      needSpace = false;
      followRefs = false;
   }

   protected int length()
   {
      return exp.length();
   }

   public String toString()
   {
      return exp.toString();
   }

   public boolean isSimple()
   {
      return simple;
   }

   public void setSimple()
   {
      simple = true;
   }

   public void setComplex()
   {
      simple = false;
   }

   public final String convertExpression(MIRClassifierMap pClassMap)
   {
      clearExpression();

      MIRExpression exp = pClassMap.getExpression();

      if (exp == null)
      {
         // If there is no expression, convert the operation instead.
         addText(pClassMap.getOperation());
      }
      else
      {
         printExpression(exp);
      }
      
      return this.toString();
   }
   
   public final String convertExpression(MIRFeatureMap pFeatMap)
   {
      clearExpression();

      MIRExpression exp = pFeatMap.getExpression();
      
      if (exp == null)
      {
         // If there is no expression, convert the operation instead.
         if (pFeatMap.getOperation().isEmpty())
         {
            // This is a simple mapping between one or two features.  This
            // code does not care which direction the mapping goes, it
            // diagrams the two features regardless of direction.
            MIRFeature name = pFeatMap.getDestinationFeature();
            // One source feature prints just its name; two are printed only when the destination
            // is a condition whose classifier is a join, and any other case leaves the output
            // empty.
            if (pFeatMap.getSourceFeatureCount() == 1)
            {
               addElement(pFeatMap.getSourceFeature(null));
            }
            else if (pFeatMap.getSourceFeatureCount() == 2 &&
                     name.getElementType() == MIRElementType.CONDITION &&
                     name.getClassifier() != null &&
                     name.getClassifier().getElementType() == MIRElementType.JOIN)
            {
               Iterator i = pFeatMap.getSourceFeatureIterator();               
               // The first two features from the iterator go on either side of '=', giving text
               // like 'A = B'.
               addElement((MIRElement)i.next());
               addText("=");
               addElement((MIRElement)i.next());
            }
         }
         else
         {
            addText(pFeatMap.getOperation());
         }
      }
      else
      {
         printExpression(exp);
      }
      
      return this.toString();
   }


   
   /*
    * Protected Methods
    */
   protected void printExpression(MIRExpression pExpression)
   {
      List nodes = pExpression.getStatementNodeByPosition();
      for (int i = 0; i < nodes.size(); ++i)
      {
         // Statements are joined by getStatementSeparator, a newline by default, added with no
         // leading space.
         if (i != 0) addDelimiter(getStatementSeparator());
         printExpressionNode((MIRExpressionNode) nodes.get(i));
      }
   }

   protected void printExpressionNode(MIRExpressionNode pNode)
   {
      // Block nodes are wrapped in parentheses; the '(' leaves needSpace false so the first child
      // follows it directly, and ')' goes in as a delimiter so no space comes before it.
      if (pNode.getBlock())
      {
         addText("(");
      }

      // Dispatch on the element type of the node.
      switch (pNode.getElementType())
      {
         case MIRElementType.BRANCHING_NODE:
            printBranchingNode((MIRBranchingNode)pNode);
            break;
         case MIRElementType.CONSTANT_NODE:
            printConstantNode((MIRConstantNode)pNode);
            break;
         case MIRElementType.DELIMITER_NODE:
            printDelimiterNode((MIRDelimiterNode)pNode);
            break;
         case MIRElementType.ELEMENT_NODE:
            printElementNode((MIRElementNode)pNode);
            break;
         case MIRElementType.OPERATION_NODE:
            printOperationNode((MIROperationNode)pNode);
            break;
         case MIRElementType.OPERATOR_NODE:
            printOperatorNode((MIROperatorNode)pNode);
            break;
         case MIRElementType.PREDICATE_NODE:
            printPredicateNode((MIRPredicateNode)(Object)pNode);
            break;
         case MIRElementType.QUERY_NODE:
            printQueryNode((MIRQueryNode)pNode);
            break;
         case MIRElementType.STATEMENT_NODE:
            printStatementNode((MIRStatementNode)pNode);
            break;
         // Other element types print nothing.
         default: 
            break;
      }

      if (pNode.getBlock()) addDelimiter(")");
   }

   /**
    * Prints a branching node.
    * 
    * @param pNode -  the branching node to print.
    * 
    * @see MIRBranchingNode
    */
   protected void printBranchingNode(MIRBranchingNode pNode)
   {
      // The branch's own text comes first, then its condition, then each positioned child such as
      // THEN and ELSE delimiter nodes.
      addNode(pNode);

      if (pNode.getConditionExpressionNode() != null)
      {
         printExpressionNode(pNode.getConditionExpressionNode());
      }

      List nodes =  pNode.getExpressionNodeByPosition();
      for (int i = 0; i < nodes.size(); ++i)
      {
         printExpressionNode((MIRExpressionNode) nodes.get(i));
      }
   }

   protected void printConstantNode(MIRConstantNode pNode)
   {
      addNode(pNode);
   }

   protected void printDelimiterNode(MIRDelimiterNode pNode)
   {
      addNode(pNode);

      // If Star Expression(select *), then don't print children
      if (pNode.getName().equals("*") && pNode.getDelimiter().equals(","))
      {
         return;
      }
      
      List nodes =  pNode.getExpressionNodeByPosition();
      for (int i = 0; i < nodes.size(); ++i)
      {
         // Children are separated by the node's own delimiter text, and the optional condition
         // follows the last child.
         if (i != 0) addDelimiter(pNode.getDelimiter());
         printExpressionNode((MIRExpressionNode) nodes.get(i));
      }

      if (pNode.getConditionExpressionNode() != null)
      {
         printExpressionNode(pNode.getConditionExpressionNode());
      }
   }

   protected void printElementNode(MIRElementNode pNode)
   {
      // If there aren't any referenced elements or more than one, print the
      // element node.  A reference to the node's own query node is skipped.
      List l = pNode.getElementNamePartByPosition();
      // Only the references of the last name part decide what is printed.
      MIRElementNamePart part = (MIRElementNamePart) l.get(l.size() - 1);
      int size = part.getReferencedElementCount();

      if (size > 0)
      {
         Iterator itr = part.getReferencedElementIterator(); 
         MIRElement ref;

         // Without followRefs, the first reference other than the own query node settles the
         // output and returns. A single reference to a non-expression element prints that
         // element's name, while several references, or one to an expression node, print the
         // node's own text. If every reference is the query node, nothing is printed.
         for (int i = 0; i < size; ++i)
         {
            ref = (MIRElement)itr.next();
            if (ref != pNode.getQueryNode())
            {
               if (followRefs && ref.isInstanceOf(MIRElementType.EXPRESSION_NODE))
               {
                  // Consecutive inline references are separated by getUnionSeparator, ';' by
                  // default.
                  if (i != 0) addDelimiter(getUnionSeparator());
                  printExpressionNode((MIRExpressionNode)ref);
               }
               else
               {
                  if (size > 1 || ref.isInstanceOf(MIRElementType.EXPRESSION_NODE))
                  {
                     addNode(pNode);
                  }
                  else
                  {
                     addElement(ref);
                  }        
                  return;
               }
            }
         }
      }
      else
      {
         addNode(pNode);   
      }
   }

   protected void printOperationNode(MIROperationNode pNode)
   {
      List l =  pNode.getExpressionNodeByPosition();

      // The format is looked up by name and argument count, so one name may map differently at
      // different arities.
      FunctionFormat format = functions.getFormat(pNode.getName(),
                                                  l.size());

      if (format == null || format.isDefaultFormat())
      {
         if (format == null)
         {
            addNode(pNode);
         }
         else
         {
            // A default format only renames the function; the arguments still follow in
            // parentheses separated by commas.
            addText(format.getImplName());
         }
         addDelimiter("(");
         for (int i = 0; i < l.size(); ++i)
         {
            if (i != 0) addDelimiter(",");
            printExpressionNode((MIRExpressionNode) l.get(i));
         }
         addDelimiter(")");
      }
      else
      {
         // "$n" in the format stands for the n-th argument.
         String ft = format.getFormat();
         // Each '$' must be followed by one digit d, which selects argument d-1; the text before
         // each '$' is printed, then that argument, and the text after the last one. So only
         // arguments 1 to 9 can be referenced.
         int i = ft.indexOf('$');
         
         while (i != -1)
         {
            String t = ft.substring(0, i);
            addText(t);
            MIRExpressionNode e = (MIRExpressionNode) l.get((ft.charAt(i+1)-'0')-1);
            // A null entry at the chosen position prints nothing, leaving only the surrounding
            // text.
            if (e != null) printExpressionNode(e);
            ft = ft.substring(i+2);
            i = ft.indexOf('$');
         }
         addText(ft);
         
      }
   }

   protected void printOperatorNode(MIROperatorNode pNode)
   {
      if (pNode.getLeftExpressionNode() != null) printExpressionNode(pNode.getLeftExpressionNode());

      // Infix order: left operand, operator text, right operand, then any condition.
      addNode(pNode);

      if (pNode.getRightExpressionNode() != null) printExpressionNode(pNode.getRightExpressionNode());

      if (pNode.getConditionExpressionNode() != null)
      {
         printExpressionNode(pNode.getConditionExpressionNode());
      }
   }

   protected void printPredicateNode(MIRPredicateNode pNode)
   {
      // Predicates have an ordered set if prefixed and postfixed predicates.
      // This code handles printing these predicates in the correct order by
      // prefixing the prefixed ones, then this node and the postfixed.
      List list = pNode.getPredicateByPosition();
      
      for (int i = 0; i < list.size(); ++i)
      {
         MIRPredicate p = (MIRPredicate) list.get(i);
         if (p.getPrefix())
         {
            addText(p.getName());
         }
      }

      if (pNode.getExpressionNode() != null)
      {
         printExpressionNode(pNode.getExpressionNode());
      }

      for (int i = 0; i < list.size(); ++i)
      {
         MIRPredicate p = (MIRPredicate) list.get(i);
         if (!p.getPrefix())
         {
            addText(p.getName());
         }
      }
      
   }

   protected void printQueryNode(MIRQueryNode pNode)
   {
      if (pNode.getClassifierElementNode() != null)
      {
         printExpressionNode(pNode.getClassifierElementNode());
      }
      if (pNode.getFeatureDelimiterNode() != null)
      {
         printExpressionNode(pNode.getFeatureDelimiterNode());
      }
      // Printed in the order classifier, feature list, the query node's own text, then its
      // statement.
      addNode(pNode);
      
      if (pNode.getQueryStatementNode() != null)
      {
         printExpressionNode(pNode.getQueryStatementNode());
      }
   }

   protected void printStatementNode(MIRStatementNode pNode)
   {
      // If there are statement references in this statement, don't print this statement.
      // Instead print a delimited list of the referenced statements.
      if (pNode.getReferencedExpressionNodeCount() > 0)
      {
         // followRefs stays true until the next clearExpression, so element nodes printed later in
         // this conversion also print referenced expressions inline.
         followRefs = true;
         
         ArrayList list = new ArrayList();
         list.addAll(pNode.getReferencedExpressionNodes());
         for (int i = 0; i < list.size(); ++i)
         {
            if (i != 0) addDelimiter(getUnionSeparator());
            // getRefNode swaps an OUT element node that refers to one expression node for that
            // referenced node.
            printExpressionNode(getRefNode((MIRExpressionNode) list.get(i)));
         }
      }
      else
      {
         addNode(pNode);

         List list = pNode.getExpressionNodeByPosition();
         for (int i = 0; i < list.size(); ++i)
         {
            printExpressionNode((MIRExpressionNode) list.get(i));
         }
      }
   }
   
   private MIRExpressionNode getRefNode(MIRExpressionNode pNode)
   {
      // Returns the referenced node only for an element node of kind OUT whose last name part has
      // exactly one reference, and only if that reference is an expression node; otherwise it
      // returns pNode unchanged.
      if (pNode.getElementType() == MIRElementType.ELEMENT_NODE)
      {
         MIRElementNode node = (MIRElementNode)pNode;
      
         if (node.getKind() == MIRArgumentType.OUT)
         {
            List l = node.getElementNamePartByPosition();
            MIRElementNamePart part = (MIRElementNamePart) l.get(l.size() - 1);
            if (part.getReferencedElementCount() == 1)
            {
               MIRElement ref = part.getReferencedElement(null);
               return (ref.isInstanceOf(MIRElementType.EXPRESSION_NODE)) ? (MIRExpressionNode)ref : pNode;
            }
         }
      }
      
      return pNode;
   }

   protected String formatString(String pString)
   {
      return pString;
   }
   
   protected String getNodeText(MIRExpressionNode pNode)
   {
      // Constants and operations print their original text, and every other node prints its name.
      if (pNode.getElementType() == MIRElementType.CONSTANT_NODE ||
          pNode.getElementType() == MIRElementType.OPERATION_NODE)
         return pNode.getOriginalText();
      else return pNode.getName();
   }
                                                   

   protected void addElement(MIRElement pElement)
   {
      // Element names are appended without passing through formatString.
      addText(getElementName(pElement), needSpace);                                                    
   }

   protected void addNode(MIRExpressionNode pNode)
   {
      if (simple)
      {
         // The expression stays simple only while it contains nothing but
         // constant, element and type 117 nodes.
         
         short type = pNode.getElementType();
         // Once false, simple becomes true again only through setSimple or clearExpression.
         if (type != 104 &&
            type != 111 &&
            type != 117)
            simple = false;
      }
      
      addText(formatString(getNodeText(pNode)), needSpace);
   }

   protected void addDelimiter(String pString)
   {
      // Delimiters never get a leading space, but they still set needSpace for the text that
      // follows.
      addText(formatString(pString), false);
   }
   
   protected void addText(String pString)
   {
      addText(formatString(pString), needSpace);
   }
   
   private void addText(String pString, boolean pSpace)
   {
      // Empty strings are dropped and leave needSpace as it was. For example, 'SUM(' then 'x' then
      // the delimiter ')' yields 'SUM(x)', while text 'a', '+', 'b' yields 'a + b'.
      if (!pString.isEmpty())
      {
         if (pSpace && !pString.isEmpty()) exp.append(' ');
         needSpace = (!pString.endsWith("(") && !pString.endsWith("."));    
         exp.append(pString);         
      }
   }

   protected String getStatementSeparator()
   {
      return "\n";
   }
   
   protected String getUnionSeparator()
   {
      return ";";
   }
}
