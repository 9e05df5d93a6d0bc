/*
 * Builds a text id for an operation from its name and its arguments so that overloads of one name
 * stay apart; the id is rebuilt from the held operation on every call.
 */
package MITI.ddl.util;

import MITI.sdk.MIRArgument;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRType;

/**
 * Builds the native id of a procedure or function from its whole signature: its name, then the
 * kind and type of each argument in position order, so overloads of one name get different ids.
 * For example "GET_ORDER(1 NUMBER,2 VARCHAR2)".
 */
public class ProcedureIdBuilder
{
	private final MIROperation operation;

	public ProcedureIdBuilder(MIROperation operation)
	{
		this.operation = operation;
	}

	public String getNativeId()
	{
		StringBuilder id = new StringBuilder(operation.getName()).append('(');
		// The flag puts commas only between arguments, so an operation without arguments gives
		// "NAME()".
		boolean first = true;
		for (MIRArgument argument : operation.getArgumentByPosition())
		{
			if (!first)
				id.append(',');
			first = false;
			MIRType type = argument.getType();
			// An argument without a type still adds its kind and a trailing space.
			id.append(argument.getKind()).append(' ').append(type == null ? "" : type.getName());
		}
		return id.append(')').toString();
	}
}
