/*
 * Parses a calculated column producer by deferring entirely to the DerivedColumnProducer parse,
 * adding no fields of its own.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class CalculatedColumnProducer extends DerivedColumnProducer
{
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		super.parse(object, domUtil);
	}
}
