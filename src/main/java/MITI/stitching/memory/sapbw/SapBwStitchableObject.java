package MITI.stitching.memory.sapbw;

import MITI.sdk.MIRObject;
import MITI.stitching.memory.MirStitchableObject;

/**
 * StitchableObject for SapBw Stitching
 */

public class SapBwStitchableObject extends MirStitchableObject<SapBwStitchableObject>
{
	/**
	 * Wraps any MIR object. Which objects become children is decided by
	 * SapBwMemoryStitcher.listChildren.
	 */
	public SapBwStitchableObject(MIRObject object)
	{
		super(object);
	}

	@Override
	public boolean isReferenced()
	{
		// SAP BW objects are never treated as referenced
		return false;
	}

	@Override
	public boolean isDefault()
	{
		// SAP BW objects are never default objects
		return false;
	}
}
