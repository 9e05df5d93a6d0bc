/*
 * Evaluates Scala string concatenation into the result atom, which always ends up typed as a
 * string; a null receiver value counts as empty and null argument values are skipped.
 */
package MITI.code.interpreter.scala;

import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.ExecutionAtomType;
import MITI.code.analyzer.Pair;

import java.util.List;

/**
 * Operations of the Scala String type.
 */
class StringInterpreter
{
	/**
	 * "+" on a String: the receiver's value followed by the value of each argument.
	 */
	static void concatenate(List<? extends ExecutionAtom> args, ExecutionAtom receiver, ExecutionAtom result)
	{
		if (receiver == null || result == null)
			return;
		// E.g. receiver "ab" with arguments "c" and an atom of null value gives "abc".
		StringBuilder value = new StringBuilder(receiver.getValue() == null ? "" : receiver.getValue());
		for (ExecutionAtom arg : args)
		{
			// an operand of no declared signature comes as the pair of the call
			if (arg instanceof Pair)
				arg = ((Pair) arg).getRight();
			if (arg != null && arg.getValue() != null)
				value.append(arg.getValue());
		}
		result.setValue(value.toString());
		result.setType(ExecutionAtomType.STRING);
		result.setOriginalType(ScalaInterpreter.STRING);
	}
}
