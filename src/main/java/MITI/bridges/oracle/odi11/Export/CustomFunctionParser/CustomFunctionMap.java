/*
 * Groups the conditions and expressions parsed from one map element, each kept in the order the
 * parser added them, and leaves code generation to subclasses, which read both lists back through
 * the iterators.
 */
package MITI.bridges.oracle.odi11.Export.CustomFunctionParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CustomFunctionMap {
	List<CustomFunctionCondition> conditions = new ArrayList<CustomFunctionCondition>();
	List<CustomFunctionExpression> expressions = new ArrayList<CustomFunctionExpression>();
	
    public void addCondition(CustomFunctionCondition condition) {
        conditions.add(condition);
    }
    
    protected Iterator<CustomFunctionCondition> getConditionIterator(){
        return conditions.iterator();
    }

    void addExpression(CustomFunctionExpression expression) {
        expressions.add(expression);
    }
    
    protected Iterator<CustomFunctionExpression> getExpressionsIterator(){
        return expressions.iterator();
    }

    public abstract String generateCode();
}
