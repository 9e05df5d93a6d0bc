package MITI.mimb.executable.actions;

import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.Mimb.MIMB;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.reports.SimpleReport;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeSpecificationLiteral;

import java.io.File;

/**
 * Writes a simple report on the model imported into dir. Cases that are skipped still end with
 * SUCCESS.
 */
public class ReportAction extends Action
{
	/** ReportAction Constructor. */
	public ReportAction(final MIRSetup setup, final String userIdentity, final BridgeRunRequest params)
	{
		super(null, setup, null, userIdentity, null);

		bridgeId=params.getBridgeId();
		disableLog=params.getDisablelog();
	}

	@Override
	public void run()
	{
		final MIRLogger log=MIRLogger.getLogger();
		// Looked up in the import direction. When no specification is found, the category filter
		// is skipped and a report is attempted.
		final BridgeSpecificationLiteral spec=MIRModelBridges.getBridgeSpecificationLiteral(bridgeId, false);

		if(spec!=null)
		{
			// Only provide a report for certain tool categories
			final String ToolCategory=spec.getMethodology_ToolCategory();

			// Categories are compared exactly, including case.
			if(!ToolCategory.equals("Business Intelligence") &&
				!ToolCategory.equals("Database") &&
				!ToolCategory.equals("Data Integration") &&
				!ToolCategory.equals("Data Modeling") &&
				!ToolCategory.equals("Object Modeling") &&
				!ToolCategory.equals("XML Modeling"))
			{
				result=MimbExecutable.MIMBReturnCode.SUCCESS;
				return;
			}
		}

		// Multi-model content is not reported on
		final File multiModel=MIRMixManager.getMultiModelFile(dir);

		// Multi-model content gets no report, and this still counts as success.
		if(multiModel.exists())
		{
			result=MimbExecutable.MIMBReturnCode.SUCCESS;
			return;
		}

		// Get the input file
		final File file=MIRMixManager.getModelFile(dir);

		// We currently only provide a simple report for models up to 400 Mb
		if(file.length()>400L*1024L*1024L)
		{
			// Models above 400 * 1024 * 1024 = 419,430,400 bytes are skipped. A missing file
			// reports length 0, so loading is still attempted.
			result=MimbExecutable.MIMBReturnCode.SUCCESS;
			return;
		}

		try
		{
			final MIRObject object=MIRMIXImport.load(file);

			// A loaded object that is not a MIRModel gets no report but still ends with SUCCESS.
			if(object instanceof MIRModel)
			{
				final SimpleReport report=new SimpleReport();
				report.run((MIRModel)object, log);
			}
		}
		catch(final Throwable t)
		{
			MIMB.GENERAL_ERROR.log(log, t, t.getMessage());

			// Only a failure while loading or reporting yields ERROR_REPORT.
			result=MimbExecutable.MIMBReturnCode.ERROR_REPORT;
			response=new ErrorResponse(result);

			return;
		}

		result=MimbExecutable.MIMBReturnCode.SUCCESS;
	}

	@Override
	public void printCommandLine(final StringBuilder sb)
	{
		// The ReportAction is not provided in the command line version
	}

	/** The identifier of the bridge that was used to import the model. */
	protected String bridgeId;
}
