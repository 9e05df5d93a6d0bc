/*
 * Evaluates Python str methods for PythonInterpreter: split builds a Sequence of pieces, and str
 * copies its argument's value into the return atom.
 */
package MITI.code.interpreter.python;

import MITI.code.analyzer.CodeLibUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Sequence;

import java.util.List;
import java.util.regex.Pattern;

/**
 * string的解析器
 */
public class StringInterpreter {
    /**
     * Returns a list of the words in the string, using sep as the delimiter string.
     *
     * Usage: STR.split(STR1);
     *
     * @param args 方法的参数
     * @param receiver 方法接受者
     * @param returnAtom 返回值
     * @return 切分后的序列；没有接受者、分隔符或值时返回 null
     */
    static Sequence split(List<? extends ExecutionAtom> args, ExecutionAtom receiver,
                        ExecutionAtom returnAtom) {
        Sequence ret = new Sequence("");

        if (receiver != null) {
            // No arguments means no delimiter, so control falls through to the null return.
            if (args.size() == 0) {

            } else {
                ExecutionAtom delimiter = args.get(0);
                String target = receiver.getValue();

                if (target != null) {
                    String del = delimiter.getValue();

                    if (del != null) {
                        // Pattern.quote makes the delimiter literal, so "a.b" split on "." gives
                        // "a" and "b"; String.split drops trailing empty pieces, so "a,b," split
                        // on "," gives two pieces.
                        String[] strs = target.split(Pattern.quote(del));

                        for (String str : strs) {
                            // Each piece is a copy of the receiver with only its value replaced,
                            // so it keeps the receiver's types.
                            ExecutionAtom piece = CodeLibUtil.copyFrom(receiver);

                            piece.setValue(str);
                            ret.addValue(piece);
                        }

                        return ret;
                    }
                }
            }
        }

        return null;
    }

    static void str(List<? extends ExecutionAtom> args, ExecutionAtom receiver,
                    ExecutionAtom returnAtom) {
        // With no arguments, returnAtom is left unchanged.
        if (!args.isEmpty()) {
            ExecutionAtom argAtom = args.get(0);
            //将返回原子的值设置为参数原子的值
            returnAtom.setValue(argAtom.getValue());
        }
    }
}
