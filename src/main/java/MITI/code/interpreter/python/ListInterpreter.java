/*
 * Evaluates Python list.count on a Sequence and writes the result into the given return atom.
 */
package MITI.code.interpreter.python;

import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.ExecutionAtomType;
import MITI.code.analyzer.Sequence;

import java.util.List;

class ListInterpreter {
	/**
	 * Returns the number of occurrences of element x.
	 * */
	static void count(List<? extends ExecutionAtom> args, ExecutionAtom receiver,
			ExecutionAtom returnAtom) {
		int cnt = 0;

		// A receiver that is not a Sequence returns at once and leaves returnAtom unchanged.
		if (!(receiver instanceof Sequence)) {
			return;
		}

		Sequence seq = (Sequence) receiver;

		if (!args.isEmpty()) {
			ExecutionAtom argAtom = args.get(0);

			// Matching compares value text only: for values "1", "2", "1" and argument "1" the
			// count is 2, while a missing or non-primitive argument gives 0.
			if (argAtom != null
					&& PythonInterpreter.BUILTIN_PRIMITIVES.contains(argAtom
							.getOriginalType())) {
				String val = argAtom.getValue();

				for (ExecutionAtom memeber : seq.getValues()) {
					if (val.equals(memeber.getValue())) {
						cnt++;
					}
				}
			}
		}

		returnAtom.setValue(String.valueOf(cnt));
		returnAtom.setType(ExecutionAtomType.NUMBER);
		returnAtom.setOriginalType(PythonInterpreter.INT);
	}

}
