/*
 * Pairs the arguments of a call with a function's declared parameters and hands each parameter and
 * value pair to a consumer. Named arguments are matched by name, and positional ones take the
 * remaining parameters in order.
 */
package MITI.code.analyzer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 参数匹配器
 * 
 */
class ParameterMatcher
{
	/**
	 * 参数处理接口
	 */
	interface ParameterConsumer
	{
		/**
		 * 参数及对应值处理器
		 * @param parameter 参数
		 * @param value 参数值
		 */
		void consume(ExecutionAtom parameter, ExecutionAtom value);
	}
	
	/**
	 * 按名称或位置匹配参数
	 * @param function 函数
	 * @param parameters 调用实参
	 * @param consumer 处理器
	 */
	static void match(Function function, List<Pair> parameters, ParameterConsumer consumer)
	{
		LinkedList<ExecutionAtom> leftParas = new LinkedList<ExecutionAtom>(function.getParameters());
		Iterator<Pair> paraIter = parameters.iterator();
		ExecutionAtom lastSchematicPara = null;
		// Once a "**" parameter has been passed over during a name search, it catches every later
		// named argument with no exact match.
		ExecutionAtom kwRest = null;
		
		// Runs until both sides are used up, so unfilled parameters reach the consumer with a null
		// value and extra arguments arrive with a null parameter.
		while(!leftParas.isEmpty() || paraIter.hasNext())
		{
			Pair call = paraIter.hasNext() ? paraIter.next() : null;
			ExecutionAtom value = call != null ? call.getRight() : null;
			ExecutionAtom matchedPara = null;

			if(call != null && call.getName() != null && !call.getName().isEmpty())
			{
				lastSchematicPara = null;
				// A named argument's value combines both sides of the pair.
				value = ExecutionAtom.merge(call.left, call.right);
				Iterator<ExecutionAtom> leftParaIter = leftParas.iterator();
				while(leftParaIter.hasNext())
				{
					ExecutionAtom leftPara = leftParaIter.next();
					if(leftPara.getName().startsWith("**"))
					{
						kwRest = leftPara;
						leftParaIter.remove();
					}
					else if(call.getName().equals(leftPara.getName()))
					{
						matchedPara = leftPara;
						leftParaIter.remove();
						break;
					}
				}
				
				if(matchedPara == null && kwRest != null)
					matchedPara = kwRest;
			}
			else if(lastSchematicPara != null && value != null)
				matchedPara = lastSchematicPara;
			else if(!leftParas.isEmpty())
			{
				// For parameters (a, *rest) and arguments 1, 2, 3, a gets 1, then *rest gets 2 and
				// keeps taking 3 through lastSchematicPara; "**" names are excluded by the charAt
				// check.
				matchedPara = leftParas.remove(0);
				if((leftParas.isEmpty() && matchedPara.getOriginalType().endsWith("[]")) ||
						(matchedPara.getName().startsWith("*")
							&& matchedPara.getName().length() > 1
							&& matchedPara.getName().charAt(1) != '*'))
					lastSchematicPara = matchedPara;
			}
			
			consumer.consume(matchedPara, value);
		}
	}
}
