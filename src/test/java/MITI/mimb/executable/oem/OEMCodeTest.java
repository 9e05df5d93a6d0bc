/*
 * Checks how an OEM code limits bridges. NOT_OEM accepts any bridge spec, even null, and owns no
 * OEM bridges. MIMB_WEB accepts none of the listed specs but owns MetaIntegrationXml. Caller ids
 * map to codes, and unknown or null ids fall back to NOT_OEM, whose token is empty.
 */
package MITI.mimb.executable.oem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.messages.MIRBridgeConstants.MBLST;

import org.junit.jupiter.api.Test;

class OEMCodeTest
{
	@Test
	void anOemOffersOnlyItsBridgesAndThoseEnabledForIt()
	{
		assertTrue(OEMCode.NOT_OEM.isValidBridge(MBLST.BRIDGE_SPEC_OPENAPI_IMPORT, false));
		assertTrue(OEMCode.NOT_OEM.isValidBridge(null, false));
		assertFalse(OEMCode.NOT_OEM.isOemBridge("MetaIntegrationXml", false));
		// no bridge of the list is enabled for OEM use
		assertFalse(OEMCode.MIMB_WEB.isValidBridge(MBLST.BRIDGE_SPEC_OPENAPI_IMPORT, false));
		assertFalse(OEMCode.MIMB_WEB.isValidBridge(null, false));
		assertTrue(OEMCode.MIMB_WEB.isOemBridge("MetaIntegrationXml", true));
		assertFalse(OEMCode.MIMB_WEB.isOemBridge("OpenApi", false));
	}

	@Test
	void aCallerIdNamesItsCode()
	{
		assertEquals(OEMCode.MIMB_WEB, OEM.getOemCode("mimb_web"));
		assertEquals(OEMCode.NOT_OEM, OEM.getOemCode("SomeoneElse"));
		assertEquals(OEMCode.NOT_OEM, OEM.getOemCode(null));
		assertEquals("", OEM.getOemToken(OEMCode.NOT_OEM));
	}
}
