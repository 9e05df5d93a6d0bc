/*
 * Adapts the base expression printing to a target syntax by rewriting operator names through a
 * case-insensitive table, so ':' becomes '+', AND becomes '&&' and <> becomes '!='. An IF branch
 * with exactly one THEN and one ELSE delimiter, each holding one expression, is rebuilt as an IIF
 * operation node. Its arguments are the condition, the then-value and the else-value, and it is
 * printed as a function call. Operations whose name and argument count have no format in the
 * function mapping are printed with the prefix "Custom.".
 */
package MITI.expression.converter;

import MITI.sdk.MIRBranchingNode;
import MITI.sdk.MIRDelimiterNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;

import java.util.List;
import java.util.TreeMap;

public abstract class MIRDataStageTalendConverter extends MIRExpressionConverter
{
    /**
     * Keys are compared ignoring case, so 'and', 'And' and 'AND' all map to '&&'; names without an
     * entry are printed unchanged.
     */
    private static TreeMap<String, String> operators = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    static
    {
        operators.put(":", "+");
        operators.put("AND", "&&");
        operators.put("OR", "||");
        operators.put("=", "==");
        operators.put("<>", "!=");
        operators.put("NOT", "!");
        
        operators.put("Int", "Integer");        
    }

   public MIRDataStageTalendConverter(int pType, int pVersion)
   {
      super(pType, pVersion);
   }
   
   protected void printBranchingNode(MIRBranchingNode pNode)
   {
      if (isSimpleIfThenElse(pNode))
      {
         MIROperationNode op = new MIROperationNode();
         op.setName("IIF");
         op.addExpressionNode(pNode.getConditionExpressionNode());
         List l = pNode.getExpressionNodeByPosition();
         // isSimpleIfThenElse has already checked that each delimiter holds exactly one node, so
         // get(0) on each is the branch value.
         op.addExpressionNode((MIRExpressionNode) ((MIRDelimiterNode) l.get(0)).getExpressionNodeByPosition().get(0));
         op.addExpressionNode((MIRExpressionNode) ((MIRDelimiterNode) l.get(1)).getExpressionNodeByPosition().get(0));

         printOperationNode(op);
      }
      else
      {
         super.printBranchingNode(pNode);
      }
   }
   
   protected void printOperationNode(MIROperationNode pNode)
   {
       // A null format means the base class prints the node's own text, so the prefix lands in
       // front of it; the IIF built above passes through here too and is prefixed unless IIF with
       // 3 arguments has a format.
       if (getFunctions().getFormat(pNode.getName(), pNode.getExpressionNodeCount()) == null)
       {
           addText("Custom.");
       }
       super.printOperationNode(pNode);
   }
   
   protected void printOperatorNode(MIROperatorNode pNode)
   {
      // Unlike the base version this prints no condition expression and does not call addNode, so
      // printing the operator does not clear the simple flag.
      if (pNode.getLeftExpressionNode() != null) printExpressionNode(pNode.getLeftExpressionNode());
      addText(getOperatorText(pNode));
      if (pNode.getRightExpressionNode() != null) printExpressionNode(pNode.getRightExpressionNode());
   }
   
   private String getOperatorText(MIROperatorNode pNode)
   {
      String text = pNode.getName();
      String conv = operators.get(text);
      if (conv != null) return conv;
      else return text;
   }

   private boolean isSimpleIfThenElse(MIRBranchingNode pNode)
   {
      if (pNode.getName().equalsIgnoreCase("IF") && pNode.getConditionExpressionNode() != null)
      {
         List exp = pNode.getExpressionNodeByPosition();
         
         if (exp.size() == 2)
         {
            MIRExpressionNode e1 = (MIRExpressionNode) exp.get(0);
            MIRExpressionNode e2 = (MIRExpressionNode) exp.get(1);

            // 107: delimiter node
            if (e1.getElementType() == MIRElementType.DELIMITER_NODE && e1.getName().equalsIgnoreCase("THEN") &&
                e2.getElementType() == MIRElementType.DELIMITER_NODE && e2.getName().equalsIgnoreCase("ELSE") &&
                ((MIRDelimiterNode)e1).getExpressionNodeCount()==1 &&
                ((MIRDelimiterNode)e2).getExpressionNodeCount()==1 
                ) return true;
         }
      }
      return false;
   }

}
