/*
 * Declares the checksum call a bridge implements to compare an imported model with its earlier
 * import.
 */
package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.checksum.MixChecksum;

/**
 * A bridge that computes the checksum of a model it imported, to tell whether it changed.
 */
public interface ModelChecksum
{
	MixChecksum compute(MIRModel model) throws MIRException;
}
