/*
 * Parses request XML strings and hands the root element to Request.decodeXmlRequest, which returns
 * a request class matching the element name, filled from attributes and child elements. One test
 * checks a full run request field by field, and checks that its toString output decodes back to
 * the same values. The other decodes one request of each kind and expects an unknown element name
 * to raise MIRException.
 */
package MITI.mimb.executable.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.MIRException;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.XmlUtil;

import java.io.StringReader;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

class RequestTest
{
	/**
	 * Only the document's root element is passed to the decoder.
	 */
	private static Request decode(String xml) throws Exception
	{
		return Request.decodeXmlRequest(XmlUtil.getDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
	}

	@Test
	void decodesARunWithItsBridgesAndParameters() throws Exception
	{
		// Root attributes become the run settings, and validationLevel names a MIRValidationLevel.
		// Each BridgeParameter child becomes a user option whose text is the value, with its
		// clientSpecifiedText attribute kept alongside. No ExportRequest child means a null export
		// request.
		RunMimbExtendedRequest run = (RunMimbExtendedRequest)decode(
			"<RunMimbExtendedRequest userIdentity='ann' language='fr' logLevel='4' validationLevel='advanced' resetCache='CLEAN_ALL'>"
			+ "<ImportRequest bridgeIdentifier='OpenApi' disableLog='true'>"
			+ "<BridgeParameter bridgeParameterIdentifier='File' clientSpecifiedText='pets'>/tmp/petstore.json</BridgeParameter>"
			+ "<BridgeParameter bridgeParameterIdentifier='Worker Threads'>2</BridgeParameter></ImportRequest>"
			+ "</RunMimbExtendedRequest>");
		assertEquals("ann", run.getUserIdentity());
		assertEquals("fr", run.getLanguage());
		assertEquals("4", run.getLogLevel());
		assertEquals("CLEAN_ALL", run.getResetCache());
		assertEquals(MIRValidationLevel.ADVANCED, run.getValidationLevel());
		assertNull(run.getExportRequest());
		BridgeRunRequest in = run.getImportRequest();
		assertEquals("OpenApi", in.getBridgeId());
		// With no display name given, the display name falls back to the bridge identifier.
		assertEquals("OpenApi", in.getBridgeDisplayName());
		assertTrue(in.getDisablelog());
		assertEquals("/tmp/petstore.json", in.getUserOptions().getOption("File").getValue());
		assertEquals("pets", in.getUserOptions().getOption("File").getClientSpecifiedText());
		// The parameter sent as Worker Threads is found under the name Multiple threads, so
		// decoding maps some parameter names to others.
		assertEquals("2", in.getUserOptions().getOption("Multiple threads").getValue());

		// what toString writes reads back the same
		RunMimbExtendedRequest again = (RunMimbExtendedRequest)decode(run.toString());
		assertEquals("ann", again.getUserIdentity());
		assertEquals("/tmp/petstore.json", again.getImportRequest().getUserOptions().getOption("File").getValue());
	}

	@Test
	void decodesEachKindOfRequest() throws Exception
	{
		// direction='EXPORT' sets isExport. A request without a direction, such as the information
		// request below, counts as an import.
		GetBridgeListRequest list = (GetBridgeListRequest)decode("<GetBridgeListRequest direction='EXPORT' withSpecification='true'/>");
		assertTrue(list.isExport() && list.withSpecification());
		GetBridgeInformationRequest info = (GetBridgeInformationRequest)decode("<GetBridgeInformationRequest bridgeIdentifier='OpenApi'/>");
		assertEquals("OpenApi", info.getBridgeId());
		assertTrue(!info.isExport());
		GetMetamodelMappingRequest mapping = (GetMetamodelMappingRequest)decode(
			"<GetMetamodelMappingRequest importBridgeIdentifier='A' exportBridgeIdentifier='B' mappingFile='m.xml' mappingJoinType='INNER' mergeModels='true'/>");
		assertEquals("m.xml", mapping.getMappingFile());
		assertTrue(mapping.getMergeModels());
		BrowseRequest browse = (BrowseRequest)decode("<BrowseRequest bridgeIdentifier='X' direction='EXPORT' browseFile='b.xml' browseParameterIdentifier='Model' logLevel='5'/>");
		assertEquals("Model", browse.getBrowseParameterIdentifier());
		assertEquals("5", browse.getLogLevel());
		assertTrue(browse.isExport());
		assertTrue(decode("<TestRequest bridgeIdentifier='X'/>") instanceof TestRequest);
		assertTrue(decode("<SaveBridgeParametersRequest bridgeIdentifier='X'/>") instanceof SaveBridgeParametersRequest);
		assertEquals("X", ((GetBridgeSpecsRequest)decode("<GetBridgeSpecsRequest bridgeIdentifier='X' direction='EXPORT'/>")).getBridgeId());
		// An element name that matches no request kind is refused with MIRException.
		assertThrows(MIRException.class, () -> decode("<DeleteEverythingRequest/>"));
	}
}
