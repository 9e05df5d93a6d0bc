/*
 * Base of the per-language rules the analyzer uses for built-in types. Subclasses give the literal
 * type and operator rules, and they put OperationInterpreter implementations into the static map.
 * interpretOperation builds a key from the sender's original type and the operation name, and it
 * hands back the stackTop it was given when nothing matches.
 */
package MITI.code.analyzer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Language rules the execution tree analyzer applies to built-in types: the type of literals, the
 * result of operators, and operations of built-in types registered by key. A key is the type
 * name, or the type name, "." and the operation name, e.g. "str.split".
 */
public abstract class CodeInterpreter
{
	/**
	 * Runs one operation of a built-in type.
	 */
	public interface OperationInterpreter
	{
		/**
		 * @param args the arguments of the call
		 * @param sender the atom the operation is called on, or null
		 * @param stackTop the result built so far
		 * @return the result of the operation
		 */
		ExecutionAtom interpret(List<? extends ExecutionAtom> args, ExecutionAtom sender, ExecutionAtom stackTop);
	}

	/**
	 * The operations registered by the interpreters of each language.
	 */
	protected static final Map<String, OperationInterpreter> operationInterpreters = new HashMap<>();

	/**
	 * The name of the built-in type of a literal.
	 *
	 * @param type the literal type
	 * @return the type name of the language, or null when it has none
	 */
	protected abstract String inerpretBuiltinType(ExecutionAtomType type);

	/**
	 * The result of an operator applied to its operands.
	 *
	 * @param operator the operator
	 * @param left the atom the operator applies to, or null
	 * @param args the operands
	 * @return the result, or null when the operator is not known
	 */
	protected abstract ExecutionAtom interpretOperator(String operator, ExecutionAtom left, List<ExecutionAtom> args);

	/**
	 * Runs the registered operation for a call, found by the type of the sender and the operation
	 * name. A call with no operation name, through a variable, uses the type alone; a call with no
	 * sender uses the operation name alone, as for a constructor of a built-in type.
	 *
	 * @param name the operation name, may be empty
	 * @param args the arguments
	 * @param sender the atom the operation is called on, or null
	 * @param stackTop the result built so far
	 * @return the interpreted result, or stackTop when no operation is registered or it gives none
	 */
	protected ExecutionAtom interpretOperation(String name, List<? extends ExecutionAtom> args, ExecutionAtom sender, ExecutionAtom stackTop)
	{
		String key = name;
		// A sender whose original type is null or empty counts as no sender, so the key is the
		// bare name, which may itself be null.
		if (sender != null && sender.getOriginalType() != null && !sender.getOriginalType().isEmpty())
			key = sender.getOriginalType() + (name == null || name.isEmpty() ? "" : "." + name);
		// The map is static and shared by every subclass, so two languages that register the same
		// key overwrite each other, and the last registration wins.
		OperationInterpreter operation = key == null ? null : operationInterpreters.get(key);
		if (operation == null)
			return stackTop;
		ExecutionAtom result = operation.interpret(args, sender, stackTop);
		// A null result means no change, so a non-null stackTop always gives a non-null return.
		return result != null ? result : stackTop;
	}
}
