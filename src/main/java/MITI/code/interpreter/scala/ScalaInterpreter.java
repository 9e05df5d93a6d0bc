/*
 * Adds Scala typing to the shared CodeInterpreter: the STRING atom type maps to java.lang.String,
 * the only builtin primitive, and static blocks register handlers in the inherited
 * operationInterpreters map for string concatenation and array access. interpretOperator returns
 * null for every input.
 */
package MITI.code.interpreter.scala;

import MITI.code.analyzer.CodeInterpreter;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.ExecutionAtomType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScalaInterpreter extends CodeInterpreter {

	static Set<String> BUILTIN_PRIMITIVES = new HashSet<>();

	static final String STRING = "java.lang.String";
	static final String ARRAY = "scala.Array";
	
	static {
		BUILTIN_PRIMITIVES.addAll(Arrays.asList( new String[] { STRING }));
	}

	@Override
	protected String inerpretBuiltinType(ExecutionAtomType type) {
		
		// Every atom type other than STRING gets no Scala name.
		if(type == ExecutionAtomType.STRING) {
			return STRING;
		}
		return null;
		
	}

	static {
		// Concatenation is keyed by the type name plus ".+"; StringInterpreter fills the third
		// atom, which is then returned.
		operationInterpreters.put(STRING + ".+", new OperationInterpreter() {

			@Override
			public ExecutionAtom interpret(List<? extends ExecutionAtom> params, ExecutionAtom prev,	ExecutionAtom result) {
				StringInterpreter.concatenate(params, prev, result);
				return result;
			}
		});

		// Array access is keyed by the bare type name, with no operation suffix.
		operationInterpreters.put(ARRAY, new OperationInterpreter() {

			@Override
			public ExecutionAtom interpret(List<? extends ExecutionAtom> paramenters, ExecutionAtom previous, ExecutionAtom current) {
				ArrayInterpreter.access(paramenters, previous, current);
				return current;
			}
		});

	}

	@Override
	protected ExecutionAtom interpretOperator(String type, ExecutionAtom operation, List<ExecutionAtom> children) {
		return null;
	}
}
