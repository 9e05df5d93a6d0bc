/*
 * Adapts the code analyzer's argument atoms to IArgumentProvider. getArgument finds an atom by
 * name and unwraps a name = value pair to its value side. getArgumentValue turns that atom's
 * constant text into an ArgumentValue, and getArgumentAttachment returns the model object it
 * refers to.
 */
package MITI.bridges.glue.Import.converter;

import MITI.bridges.glue.Import.function.IArgumentProvider;
import MITI.bridges.glue.Import.function.parameter.ArgumentValue;
import MITI.bridges.glue.Import.function.parameter.graph.StringArgumentValue;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Pair;
import MITI.sdk.MIRObject;

import java.util.List;

/**
 * The arguments of a call in a job's script, as the code analyzer hands them to a transform
 * handler: each argument is named after the parameter it matched (or, left unmatched, is a
 * name = value pair of the call), its constant text is its value and what it refers to in the
 * model (the frame it holds) is its attachment.
 */
public class ArgumentAdapter implements IArgumentProvider
{
	private final List<? extends ExecutionAtom> arguments;

	public ArgumentAdapter(List<? extends ExecutionAtom> arguments)
	{
		this.arguments = arguments;
	}

	private ExecutionAtom getArgument(String name)
	{
		// The first atom with that name wins. Null atoms are skipped, and a null name throws
		// NullPointerException.
		for (ExecutionAtom argument : arguments)
			if (argument != null && name.equals(argument.getName()))
				return argument instanceof Pair && ((Pair) argument).getRight() != null ? ((Pair) argument).getRight() : argument;
		return null;
	}

	/**
	 * The constant text of the argument, read as a Python value; a text that is no Python value
	 * stays a string.
	 */
	@Override
	public ArgumentValue getArgumentValue(String name)
	{
		ExecutionAtom argument = getArgument(name);
		if (argument == null || argument.getValue() == null)
			return null;
		ArgumentValue value = StringArgumentValue.create(argument.getValue());
		// When the text doesn't parse, it is quoted with its double quotes escaped and parsed
		// again, so an unparsed text such as my table is retried as "my table".
		return value != null ? value : StringArgumentValue.create("\"" + argument.getValue().replace("\"", "\\\"") + "\"");
	}

	/**
	 * @return the first model object the argument refers to, or null
	 */
	public MIRObject getArgumentAttachment(String name)
	{
		ExecutionAtom argument = getArgument(name);
		// Only the first attachment is returned; an absent argument, or one with no attachments,
		// gives null.
		return argument == null || argument.getAttachments().isEmpty() ? null : argument.getAttachments().get(0);
	}
}
