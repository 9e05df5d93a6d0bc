/*
 * Builds an XML mapping between two bridges' metamodels without running either bridge. It looks up
 * both bridge specifications, reflects over their boolean coverage methods, filters each kind by
 * the join type and writes the result as one UTF-8 file. A missing specification, or any failure
 * while reflecting or writing, ends with ERROR_EXE and an ErrorResponse, and success ends with
 * SUCCESS_METAMODEL_MAPPING. The result and response fields it sets are the action's output to its
 * caller.
 */
package MITI.mimb.executable.actions;

import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.requests.GetMetamodelMappingRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.RunMimbResponse;
import MITI.util.XmlUtil;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Writes to the mapping file how the metamodel of the import bridge maps to that of the export
 * bridge: one Mapping element for each kind of metadata the bridge specifications cover
 * (isMethodology_MetadataCoverage_...), telling whether each side covers it. The join type
 * chooses the kinds written: INNER those both cover, LEFT those the import covers, RIGHT those
 * the export covers, and any other (FULL, empty) those either covers.
 */
public class GetMetamodelMappingAction extends Action
{
	private static final String COVERAGE = "isMethodology_MetadataCoverage_";

	private String importBridgeId;
	private String exportBridgeId;
	private String mappingFile;
	private String joinType;

	public GetMetamodelMappingAction(final MIRSetup setup, final MIRModelBridges modelBridges, final GetMetamodelMappingRequest request)
	{
		// No bridge is loaded or run, only their specifications are read.
		super(null, setup, modelBridges, request.getUserIdentity(), null);
		importBridgeId=request.getImportBridgeId();
		exportBridgeId=request.getExportBridgeId();
		mappingFile=request.getMappingFile();
		joinType=request.getMappingJoinType();
	}

	@Override
	public void run()
	{
		final MIRLogger log=MIRLogger.getLogger();
		// The boolean picks the direction the identifier is looked up in, so the same identifier
		// can be found as an import bridge and missing as an export one.
		final BridgeSpecificationLiteral importSpec=MIRModelBridges.getBridgeSpecificationLiteral(importBridgeId, false);
		final BridgeSpecificationLiteral exportSpec=MIRModelBridges.getBridgeSpecificationLiteral(exportBridgeId, true);
		// Both lookups are logged before returning, so the user sees every unsupported side at
		// once.
		if(importSpec==null || exportSpec==null)
		{
			if(importSpec==null)
				MIMB.TOOL_IMPORT_TOOL_NOT_SUPPORTED.log(log, importBridgeId);
			if(exportSpec==null)
				MIMB.TOOL_EXPORT_TOOL_NOT_SUPPORTED.log(log, exportBridgeId);
			result=MimbExecutable.MIMBReturnCode.ERROR_EXE;
			response=new ErrorResponse(result);
			return;
		}

		final StringBuilder xml=new StringBuilder();
		// Attribute values are escaped because the identifiers and the join type come from the
		// request.
		xml.append("<MetamodelMapping importBridgeIdentifier=\"").append(XmlUtil.escapeXml(importBridgeId))
			.append("\" exportBridgeIdentifier=\"").append(XmlUtil.escapeXml(exportBridgeId))
			.append("\" joinType=\"").append(XmlUtil.escapeXml(joinType)).append("\">\n");
		try
		{
			// getMethods gives the public methods in no fixed order, so the Mapping elements may
			// come out in a different order between runs.
			for(final Method method : BridgeSpecificationLiteral.class.getMethods())
			{
				// Only methods returning primitive boolean are taken, which makes the Boolean cast
				// and unboxing below hold.
				if(!method.getName().startsWith(COVERAGE) || method.getReturnType()!=boolean.class)
					continue;
				final boolean onImport=(Boolean)method.invoke(importSpec);
				final boolean onExport=(Boolean)method.invoke(exportSpec);
				final boolean kept;
				// Example for a kind only the import covers (true, false): INNER drops it, LEFT
				// keeps it, RIGHT drops it, and FULL, empty or null keep it, since
				// equalsIgnoreCase(null) is false for all three names.
				if("INNER".equalsIgnoreCase(joinType))
					kept=onImport && onExport;
				else if("LEFT".equalsIgnoreCase(joinType))
					kept=onImport;
				else if("RIGHT".equalsIgnoreCase(joinType))
					kept=onExport;
				else
					kept=onImport || onExport;
				if(kept)
					xml.append("  <Mapping metadata=\"").append(method.getName().substring(COVERAGE.length()))
						.append("\" import=\"").append(onImport).append("\" export=\"").append(onExport).append("\"/>\n");
			}
			xml.append("</MetamodelMapping>\n");
			// The file is written only after the whole document is built, so a failure inside the
			// loop writes nothing.
			FileUtil.writeContent(new File(mappingFile), xml.toString(), FileUtil.UTF8);
		}
		catch(final Throwable t)
		{
			// Throwable also catches reflection errors, such as an InvocationTargetException from
			// a coverage method.
			MIMB.GENERAL_ERROR.log(log, t, t.getMessage());
			result=MimbExecutable.MIMBReturnCode.ERROR_EXE;
			response=new ErrorResponse(result);
			return;
		}
		result=MimbExecutable.MIMBReturnCode.SUCCESS_METAMODEL_MAPPING;
		response=new RunMimbResponse(result);
	}

	@Override
	public void printCommandLine(final StringBuilder sb)
	{
		// The metamodel mapping is not part of the command line script
	}
}
