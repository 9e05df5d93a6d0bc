/*
 * Imports an IBM DataStage export into a directory-structure model, then resolves parameters
 * across its design tree. run picks an import scope from the options, converts a .dsx export to a
 * temporary XML file when needed, has cDsImporter process and map that file, and hands the root
 * model to cDsDesignTreeProcessor with two DsSimpleParameterFinder instances. The nested classes
 * adapt the shared ETL library to DataStage syntax: the finder strips DataStage markers from found
 * names, and the processor decides how parameters, positional query arguments, operations and
 * stores are classified. Browsing returns no model and the test always passes.
 */
package MITI.bridges.ibm.DataStage.Import;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.EtlBridgeLib.parameterProcessor.MIRSimpleParameterFinder;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRIbmDataStage.MBI_ASCL;
import MITI.sdk.MIRConnectedTransformation;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * IBM DataStage Model Import bridge
 * 
 */
public class IbmDataStageImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {

	protected static class DsSimpleParameterFinder extends MIRSimpleParameterFinder {

		public DsSimpleParameterFinder(String markerStart, String markerEnd, String delims) {
			super(markerStart, markerEnd, delims);
		}

		@Override
		public String findParameter(String option, MIRParameterFinder.Positions positions) {
			String value = super.findParameter(option, positions);
			// A value wrapped in hash marks loses both, so "#X#" becomes "X"; a value with a
			// leading "@" loses only that, so "@X" becomes "X"; anything else is returned
			// unchanged.
			if (value.startsWith("#") && value.endsWith("#")) {
				value = value.substring(1, value.length() - 1);
			} else if (value.startsWith("@")) {
				value = value.substring(1, value.length());
			}
			return value;
		}

	}

	protected static class cDsDesignTreeProcessor extends DesignTreeProcessor {

		public cDsDesignTreeProcessor(MIRLogger log, MIRMixManager mim, ArrayList<MIRParameterFinder> parameterFinders,
				MIRDirectoryStructureModel rootModel, String userOptions) {
			super(log, mim, parameterFinders, 11, rootModel, userOptions);
		}

		@Override
		public String getQueryParameterName(String parameterName) {
			// a name starting with @ or # is a local parameter: strip the prefix
			return (parameterName.length() > 1 && parameterName.startsWith("@")) || parameterName.startsWith("#")
					? parameterName.substring(1, parameterName.length()) : "";
		}

		@Override
		public String getTransformationTaskVariableName(MIRElement source, String name) {
			return "";
		}

		@Override
		public int getQueryParameterByPosition(String castName, int position) {
			int result = -1;

			// A bare "?" keeps the caller's position, a ":" name is parsed after the colon and
			// shifted down by one, and any other name yields -1.
			if (castName.equals("?")) {
				result = position;
			} else if (castName.charAt(0) == ':') {
				result = cDsImporter.parseInt(castName.substring(1, castName.length())) - 1;
			}
			return result;
		}

		@Override
		public int getTransformationExpressionDbType(MIRFeatureMap expression) {
			// Every expression reports the same fixed type code, whatever the feature map holds.
			return 8;
		}

		@Override
		protected String getParameterValue(MIRElement modelElement, MIRParameterDefinition parameterDefinition, MIRParameterDefinition variableDefinition) {
			// Only a value equal to "$PROJDEF", ignoring case, is rewritten; every "$" is removed
			// from the name, so parameter "$DB_USER" yields "PROJDEF_DB_USER".
			if (parameterDefinition != null && parameterDefinition.getValue() != null && parameterDefinition.getValue().equalsIgnoreCase("$PROJDEF")) {
				return "PROJDEF_" + parameterDefinition.getName().replace("$", "");
			} else {
				return super.getParameterValue(modelElement, parameterDefinition, variableDefinition);
			}
		}

		@Override
		public void customizeOperationNode(MIROperationNode operation) {
			// Upper-casing makes the test case-insensitive, so "dsx_func", "iconv" and "OCONV" all
			// get native type "DS".
			String opName = operation.getName().toUpperCase();
			operation.setNativeType(
					opName.startsWith("DS") || opName.equals("ICONV") || opName.equals("OCONV") ? "DS"
							: "DS.B");		// by default, place the stages in the built-in library
		}

		@Override
		public String getRelationalStoreType(MIRConnectedTransformation storage) {
			// A fresh counter is passed and then discarded, so only the mapped type string is
			// kept; a null store maps to an empty string.
			return (storage != null) ? cDsImporter.mapSystemType(storage.getNativeType(), new AtomicInteger()) : "";
		}

		@Override
		public boolean ignoreElementNode(MIRElementNode operation) {
			// The "NOTFOUND" suffix and the two exact names are compared case-sensitively.
			return operation.getName().endsWith("NOTFOUND") || operation.getName().equals("@date") || operation.getName().equals("@true");
		}

		@Override
		protected int getModelProfileId(MIRModel model) {
			// Store models get the data-store profile; every other model gets the job profile.
			return model.isInstanceOf(MIRElementType.STORE_MODEL) ? ProfileIds.IBM_INFOSPHERE_DATASTAGE__DATA_STORE
					: ProfileIds.IBM_INFOSPHERE_DATASTAGE__JOB;
		}
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager mim) throws MIRException {

		String xmlPath = options.getValue(MBI_ASCL.OPTION_FILE);
		String configPath = options.getValue(MBI_ASCL.BP_VARIABLE_VALUES_FILE);
		String scope = options.getValue(MBI_ASCL.OPTION_SCOPE);
		String userOptions = options.getValue(MBI_ASCL.BP_MISCELLANEOUS);

		// The name is taken before xmlPath may be redirected to a temp file, so the importer still
		// sees the original export's name.
		String xmlFileName = new File(xmlPath).getName();
		cObject.eImportScope importScope = cObject.eImportScope.eisAll;
		// Any scope text not matched below keeps the default of all objects.
		if (scope.equals("Table definitions only"))
			importScope = cObject.eImportScope.eisTables;
		else if (scope.equals("Sequences and standalone jobs"))
			importScope = cObject.eImportScope.eisSequence;
		else if (scope.equals("All supported objects"))
			importScope = cObject.eImportScope.eisAll;

		MIRDirectoryStructureModel rootModel;
		File tempFile = null;
		try {

			// The extension check is case-insensitive; other files are read as XML directly.
			if (xmlPath.toUpperCase().endsWith(".DSX")) {
				try {
					Element document = cDsImporter.processDsxFile(new File(xmlPath));
					tempFile = MIRBridgeLib.makeTempFile(xmlFileName, ".java.xml");
					// deleteOnExit backs up the explicit delete in the finally block in case that
					// delete fails.
					tempFile.deleteOnExit();
					xmlPath = tempFile.getAbsolutePath();
					TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(tempFile));
				} catch (TransformerException ex) {
					// Only transformer failures are wrapped; other exceptions propagate, and the
					// finally block still removes the temp file.
					throw new MIRException(ex);
				}
			}

			MBI_ASCL.PARSING_FILE.log(xmlPath);

			cDsImporter importer = new cDsImporter(this, mim, xmlFileName, xmlPath, configPath, importScope, userOptions);
			// process must run before mapping, since mapping reads what processing built.
			importer.process();

			int mask = 0;
			rootModel = importer.mapToMirDirectoryStructureModel(mask);

			ArrayList<MIRParameterFinder> parameterFinders = new ArrayList<MIRParameterFinder>();
			// The first finder matches names enclosed in "#" markers; the second matches names
			// after "$" with no end marker, so one of the delimiter characters ends the name.
			parameterFinders.add(new DsSimpleParameterFinder("#", "#", " ,()[]+-*/|\\\"'!`~%^&#@?<>\t\n\r="));
			parameterFinders.add(new DsSimpleParameterFinder("$", "", " ,()[]+-*/|\\\"'!`~%^&$#@?<>\t\n\r="));

			DesignTreeProcessor pr = new cDsDesignTreeProcessor(MIRLogger.getLogger(), mim, parameterFinders, rootModel, userOptions);
			// Parameter resolution works on the already mapped root model, so it must come after
			// mapToMirDirectoryStructureModel.
			pr.execute();
		} finally {
			if (tempFile != null) {
				tempFile.delete();
			}
		}
		return rootModel;
	}

	@Override
	public MIRDirectoryStructureModel browse(String browsePath, BridgeOptions options) throws MIRException {
		return null; // Not supported
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		return true;
	}
}
