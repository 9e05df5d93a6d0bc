package MITI.bridges.glue.Import.function;

import MITI.bridges.glue.Import.function.parameter.ArgumentValue;

/**
 * The arguments of one transform, by name: those of a call in a job's script, or those of a node
 * of the job's data flow graph.
 */
public interface IArgumentProvider
{
	/**
	 * @return the value of the argument, or null when the transform has no such argument
	 */
	ArgumentValue getArgumentValue(String name);
}
