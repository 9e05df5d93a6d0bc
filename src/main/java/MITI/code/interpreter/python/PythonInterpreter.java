/*
 * Evaluates Python expressions for the inherited CodeInterpreter. A static block registers
 * handlers for list count, str split and str(...) in the inherited operationInterpreters map.
 * interpretOperator turns bracket, colon and two-operand operators into ExecutionAtoms, each
 * carrying an operation string rebuilt from its operands. Int arithmetic and string concatenation
 * are folded into a value when the operand types allow.
 */
package MITI.code.interpreter.python;

import MITI.code.analyzer.CodeInterpreter;
import MITI.code.analyzer.CodeLibUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.ExecutionAtomType;
import MITI.code.analyzer.Pair;
import MITI.code.analyzer.Sequence;
import MITI.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PythonInterpreter extends CodeInterpreter {
	/**
	 * Python type names whose values ListInterpreter compares by their text; filled once in the
	 * static block below.
	 */
	static Set<String> BUILTIN_PRIMITIVES = new HashSet<>();

	final static String INT = "int";
	final static String LONG = "long";
	final static String FLOAT = "float";
	final static String COMPLEX = "complex";
	final static String BOOL = "bool";
	final static String STRING = "str";

	final static String LIST = "List";
	final static String SET = "Set";
	final static String TUPLE = "Tuple";

	static {
		BUILTIN_PRIMITIVES
				.addAll(Arrays.asList(new String[] { INT, LONG, FLOAT, COMPLEX, BOOL, STRING }));
	}

	static {
		// Keys are the type name, a dot and the method, as in "List.count"; the bare "str" key is
		// for the str(...) call.
		operationInterpreters.put(LIST + ".count",
				new CodeInterpreter.OperationInterpreter() {

					@Override
					public ExecutionAtom interpret(List<? extends ExecutionAtom> args, 
							ExecutionAtom sender, ExecutionAtom stackTop) {
						ListInterpreter
								.count(args, sender, stackTop);
						return stackTop;
					}
				});

		operationInterpreters.put(STRING + ".split",
				new CodeInterpreter.OperationInterpreter() {
					@Override
					public ExecutionAtom interpret(List<? extends ExecutionAtom> args, 
							ExecutionAtom sender, ExecutionAtom stackTop) {
						// Unlike the other handlers, this returns the new Sequence that split
						// builds, or null, instead of stackTop.
						return StringInterpreter.split(args, sender,
								stackTop);
					}
				});

		operationInterpreters.put(STRING, new OperationInterpreter() {
			
			@Override
			public ExecutionAtom interpret(List<? extends ExecutionAtom> args, ExecutionAtom sender,
					ExecutionAtom stackTop) {
				StringInterpreter.str(args, sender, stackTop);
				
				return stackTop; 
			}
		});
	}

	@Override
	protected ExecutionAtom interpretOperator(String operator, ExecutionAtom left,
			List<ExecutionAtom> args) {
		ExecutionAtom stackTop = null;
		
		// With a left operand this is indexing: left is copied, so "a" with argument 0 gives
		// "a[0]"; without one it builds a list literal, so arguments 1 and 2 give "[1,2]".
		if ("[]".equals(operator)) {
			String operation = "";

			if (left != null) {
				stackTop = CodeLibUtil.copyFrom(left);
				operation = left.toString();
			} else {
				Sequence seq = new Sequence(operator);
				seq.setOriginalType(LIST);

				for (ExecutionAtom arg : args) {

					seq.addValue(arg);

				}

				stackTop = seq;
			}

			stackTop.setOperation(operation + "[" + printOperands(args) + "]");
		} else if ("{}".equals(operator)) {
			Sequence seq = new Sequence(operator);
			seq.setOriginalType(SET);

			for (ExecutionAtom arg : args) {

				seq.addValue(arg);

			}

			stackTop = seq;

			stackTop.setOperation("{" + printOperands(args) + "}");
		} else if ("()".equals(operator)) {
			Sequence seq = new Sequence(operator);
			seq.setOriginalType(TUPLE);

			for (ExecutionAtom arg : args) {

				seq.addValue(arg);

			}

			stackTop = seq;

			stackTop.setOperation("(" + printOperands(args) + ")");

		} else if (":".equals(operator)) {
			// Arguments a and b give "a:b", a alone gives ":a", and no arguments give ":".
			Pair pair = new Pair();

			if (args.size() > 0) {
				pair.setLeft(args.get(0));

				if (args.size() > 1) {
					pair.setRight(args.get(1));
				}
			}

			stackTop = pair;

			if (pair.getRight() != null) {
				stackTop.setOperation(pair.getLeft().toString() + operator
						+ pair.getRight().toString());
			} else if (pair.getLeft() != null) {
				stackTop.setOperation(operator + pair.getLeft());
			} else {
				stackTop.setOperation(operator);
			}
		} else if (args.size() == 2) {
			stackTop = new ExecutionAtom("");
			
			ExecutionAtom arg1 = args.get(0);
			ExecutionAtom arg2 = args.get(1);

			// When either operand is null, the new atom is returned with no operation set.
			if (arg1 != null && arg2 != null) {
                //如果是算术表达式就直接计算表达式的结果
                //如果不是算术表达式，得再次判断是不是字符串相加
				if (!interpretArithmeticalExpression(operator, arg1,
						arg2, stackTop)) {
					// Concatenation applies when either side is str, so str "a" plus int "1" gives
					// the value "a1".
					if ("+".equals(operator)) {
						String type1 = arg1.getOriginalType();
						String type2 = arg2.getOriginalType();

						if (STRING.equals(type1) || STRING.equals(type2)) {
							stackTop.setType(ExecutionAtomType.STRING);
							stackTop.setOriginalType(STRING);
							stackTop.setValue(arg1.getValue() + arg2.getValue());
						}
					}
				}

				// The operation text is parenthesised, so operands 1 and 2 with "+" give "(1+2)".
				StringBuilder result = new StringBuilder();

				result.append("(");
				result.append(arg1.toString());
				result.append(operator);
				result.append(arg2.toString());
				result.append(")");

				stackTop.setOperation(result.toString());
			}
		}

		// Stays null when no branch matched, such as an unknown operator with one or three
		// operands.
		return stackTop;
	}

	/**
	 * Joins the operands' toString forms with commas and no spaces.
	 */
	private String printOperands(List<ExecutionAtom> operands) {
		List<String> strings = new LinkedList<>();

		for (ExecutionAtom ea : operands) {
			strings.add(ea.toString());
		}

		return StringUtil.join(strings, ",");
	}

	@Override
	protected String inerpretBuiltinType(ExecutionAtomType type) {
		if (type == ExecutionAtomType.STRING) {
			return STRING;
		} else if (type == ExecutionAtomType.BOOLEAN) {
			return BOOL;
		} else if (type == ExecutionAtomType.NUMBER) {
			return INT;
		}

		return null;
	}
	
	/**
	  *算数表达式的运算
	 * @param operator 运算符
	 * @param arg1 左操作数
	 * @param arg2 右操作数
	 * @param op 存放运算结果的原子
	 * @return 两个操作数都是 int、值为整数且运算符是 - + * / % ** 之一时返回 true
	 */
	private boolean interpretArithmeticalExpression(String operator,
			ExecutionAtom arg1, ExecutionAtom arg2, ExecutionAtom op) {
		String type1 = arg1.getOriginalType();
		String type2 = arg2.getOriginalType();

		// Returns true once both sides are int with integer values and the operator is one listed
		// below. Any other operator, such as a comparison or "//", is left unevaluated.
		if (INT.equals(type1) && INT.equals(type2)) {
			// Values that are not integer text, such as "1.5", are not evaluated here.
			int subject1;
			int subject2;
			// Both values are parsed before the operator is checked, so a parse failure returns
			// false with op untouched.
			try {
				subject1 = Integer.valueOf(arg1.getValue());
				subject2 = Integer.valueOf(arg2.getValue());
			} catch (NumberFormatException e) {
				return false;
			}

			if ("-".equals(operator)) {
				op.setValue(String.valueOf(subject1 - subject2));
			} else if ("+".equals(operator)) {
				op.setValue(String.valueOf(subject1 + subject2));
			} else if ("*".equals(operator)) {
				op.setValue(String.valueOf(subject1 * subject2));
			} else if ("/".equals(operator)) {
				// Java int division truncates toward zero, so 7/2 gives 3 and -7/2 gives -3; a
				// zero divisor throws ArithmeticException.
				op.setValue(String.valueOf(subject1 / subject2));
			} else if ("%".equals(operator)) {
				// The remainder takes the sign of the left side, so -7%2 gives -1.
				op.setValue(String.valueOf(subject1 % subject2));
			} else if ("**".equals(operator)) {
				// Math.pow returns a double that is cast down, so 2**10 gives 1024 and 2**-1 gives
				// 0.
				op.setValue(String.valueOf((int) Math.pow(subject1, subject2)));
			} else {
				return false;
			}

			op.setType(ExecutionAtomType.NUMBER);
			op.setOriginalType(INT);
			
			return true;
		} else {
			return false;
		}
	}
}
