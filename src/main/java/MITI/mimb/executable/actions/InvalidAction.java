/*
 * Action whose run sets no response or result, and whose command-line printing appends nothing to
 * the builder.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.mimb.MIRSetup;

public class InvalidAction extends Action
{
	public InvalidAction(final MIRSetup setup, final String userIdentity)
	{
		super(null, setup, null, userIdentity, null);
	}

	@Override
	public void run()
	{
	}

	@Override
	public void printCommandLine(final StringBuilder sb)
	{
	}
}
