/*
 * Evaluates Scala array indexing: when the receiver is a Sequence and the first argument holds a
 * constant in-range index, the element's value, type and original type are copied into the result
 * atom.
 */
package MITI.code.interpreter.scala;

import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;

import java.util.List;

/**
 * Operations of the Scala Array type.
 */
class ArrayInterpreter
{
	/**
	 * arr(i): the value of the element at the index given by the first argument.
	 */
	static void access(List<? extends ExecutionAtom> args, ExecutionAtom receiver, ExecutionAtom result)
	{
		if (!(receiver instanceof Sequence) || args.isEmpty() || args.get(0) == null || result == null)
			return;
		List<ExecutionAtom> values = ((Sequence) receiver).getValues();
		try
		{
			// A null or non-numeric value throws here, and an index like 5 on three values fails
			// the bounds test; both leave result unchanged.
			int index = Integer.parseInt(args.get(0).getValue());
			if (index >= 0 && index < values.size())
			{
				ExecutionAtom element = values.get(index);
				result.setValue(element.getValue());
				result.setType(element.getType());
				result.setOriginalType(element.getOriginalType());
			}
		}
		catch (NumberFormatException e)
		{
			// the index is not a constant: the element stays unknown
		}
	}
}
