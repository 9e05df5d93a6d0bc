/*
 * Pairs a source tree with a target tree by child name. stitchChildren matches the two given
 * objects, then stitches each source child recursively with every target child of the same name.
 * It prints a warning with the source child's path when no name matches.
 */
package MITI.stitching.sapbw;

import MITI.MIRException;
import MITI.messages.MIRStitchingUtil.STCHU;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.stitching.Stitcher;
import MITI.stitching.StitchingObject;
import MITI.stitching.base.StitchingOptions;

import java.util.Collection;

public abstract class SapBwStitcher <T extends StitchingObject<T>> extends Stitcher<T, MIRException>
{
	public SapBwStitcher(StitchingOptions options)
	{
		super(options);
	}

	/**
	 * SAP BW Objects have no references
	 */
	@Override
	protected Collection<T> listReferences(T object)
	{
		return null;
	}

	@Override
	protected void stitchChildren(T source, T target) throws AuthenticationException, AuthorizationException, MIRException
	{
		// The pair is matched before its children, so a parent is matched ahead of its
		// descendants.
		match(source, target);

		// match children by name, warn about source children without a counterpart
		Collection<T> sourceChildren = getChildren(source);
		Collection<T> targetChildren = getChildren(target);

		for(T s: sourceChildren)
		{
			boolean found = false;

			for(T t: targetChildren)
			{
				// There is no break, so every target child with a duplicate name is stitched with
				// the same source child; names are compared case-sensitively.
				if(t.getName().equals(s.getName()))
				{
					found = true;
					stitchChildren(s,t);
				}
			}

			if(!found)
			{
				printWarning(STCHU.WRN_MISSING_CONNECTION_OBJECT.getMessage(getPath(s)));
			}
		}
	}
}
