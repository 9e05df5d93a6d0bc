/*
 * Imports a Cognos Query Studio report XML file into a report-type store model. run decodes the
 * options, checks the file, parses the XML and requires a CRQReport root. processNodes then builds
 * two packages: a "Report" package holding a report, one page, optional title and subtitle texts
 * and a chart, and a "Queries" package holding one data set with an attribute per Column element.
 * Each attribute gets a converted derived type tied to a cached base type, plus a feature map
 * whose operation is the column expression, which the expression parser reads afterwards. The base
 * type cache and the set of already-reported unknown names live in fields and are cleared at the
 * end of every run.
 */
package MITI.bridges.cognos.querystudio.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRReportingLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRCognosRnQueryStudio.MBI_CQS;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Both test and run re-decode the options, and run keeps the model, parsed report and packages in
 * instance fields, so one instance serves one import at a time.
 */
public class MIRCognosRnQueryStudioImport extends JavaBridge implements ModelImport, ModelTest
{
	/*Options */
        private String					bo_filePath; 
	private String					bo_reportName;
	/**
	 * Set to false by the "-r" miscellaneous option; run then deletes the report page structure
	 * after the report fields are post-processed.
	 */
	private boolean				_misc_importPages = true;
	
	private	MIRStoreModel model = null;
	private MIRLogger log = MIRLogger.getLogger();
	
	private	MIRDesignPackage theReportPackage = null;
        private	MIRDesignPackage theQueryPackage = null;
        private	MIRReport theReport = null;
	private File file;
	private MIRDOMElement report = null;	
	
	private ExpressionParser expressionParser = new ExpressionParser(log, this);
	/**
	 * Keyed by logical type name, so each logical base type is added to the model once per run,
	 * however many columns use it.
	 */
	private HashMap<String, MIRBaseType> baseTypes = new HashMap<String, MIRBaseType>(10);
	/**
	 * Holds names already logged as not found, so each missing name is warned about only once per
	 * run.
	 */
	private HashSet<String> unknownObjects = new HashSet<String>(5);
        
        private MIRDataTypeConverter dataTypeConverter = null;
        
        /**
         * The checks run in order (exists, not a directory, readable), so only the first failure
         * is reported; the file is returned only when all three pass.
         */
        private File getFile() throws MIRException
	{
		File file = new File(bo_filePath);
		if (!file.exists())
			throw new MIRException(MBI_CQS.UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file does not exist."));
		if (file.isDirectory())
			throw new MIRException(MBI_CQS.UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file is a directory."));
		if (!file.canRead())
			throw new MIRException(MBI_CQS.UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file is not readable."));
		return file;
	}


	private void decodeOptions(BridgeOptions options) throws MIRException
	{
		/* Get bridge options */
		bo_filePath = options.getValue(MBI_CQS.BP_FILE,true);
		bo_reportName = options.getValue(MBI_CQS.BP_MODEL_NAME, false);

		// Exec.getArguments turns the miscellaneous string into key/value pairs; any key other
		// than "-r" is logged as unsupported, with its value if there is one, and the import
		// carries on.
		Map<?, ?> misc_options = Exec.getArguments(options.getValue(MBI_CQS.BP_MISCELLANEOUS, false));
		for (Map.Entry<?, ?> entry : misc_options.entrySet()) {
			String key = (String) entry.getKey();
			String val = (String) entry.getValue();
                        if ("-r".equals(key)) {
                            _misc_importPages = false;
                        } else {
                            BLIB.WRN_UNSUPPORTED_MISC_PARAM.log(key + (val != null ? " " + val: ""));
                        }
		}
	}
        
	/**
	 * Validates the options and the input file without parsing it; failures surface as exceptions,
	 * so a normal return is always true.
	 */
	public boolean test(BridgeOptions options) throws MIRException
	{
		decodeOptions(options);
		file = getFile();
		return true;
	}
        
	public MIRStoreModel run (BridgeOptions options) throws MIRException {
		decodeOptions(options);
		file = getFile();

		// With no model name supplied, the file name including its extension becomes the name,
		// e.g. "sales.xml".
		if (bo_reportName.isEmpty()) {
			bo_reportName = file.getName();
		}

		model = new MIRStoreModel();
		model.setStoreType(MIRStoreType.REPORT);
		model.setName(bo_reportName);
		model.setNativeType("Query");

		try {
                    
			MBI_CQS.IMPORTING_MODEL.log();

			/* Parse the report query XML */
                        report = new MIRDOM(log).parseFile(file);
                        // Any well-formed XML whose root tag is not CRQReport is rejected before
                        // anything is added to the model.
                        if (!report.getTagName().equals("CRQReport")) {
                            throw new MIRException(MBI_CQS.NOT_COGNOS_XML.getMessage());
                        }
                       
                        // An empty report only logs a warning; the report, page and chart are
                        // still built, just with no fields.
                        if (isReportEmpty()) {
                            MBI_CQS.REPORT_NO_COLUMNS.log(model.getName());
                        }
                                    
			/* Start processing, create the report, the query data set and its columns */
                        initializeDatatypeMappings();
			processNodes(report);
                       
			MBI_CQS.POST_PROCESSING.log();
			/* Factorize the type objects */
			MIRTypeLib.factorizeTypes(model);
			/* Process the objects imported into the connection package */
			MIRBridgeLib.processConnectionPackageImportedObjects(model);

			/* Then post-process the report fields */
			MIRReportingLib.postProcessReportFields(model, log, "");
			// Page deletion runs only after the fields have been post-processed, so that
			// post-processing still sees the full page structure.
			if (!_misc_importPages) {
				MIRReportingLib.deleteReportPageStructure(model);
			}	
			MIRMetadataOrigin origin = generateMetadataOrigin();
			origin.setProfileId(ProfileIds.COGNOS_BI_REPORTING__QUERYSTUDIO);
			model.addMetadataOrigin(origin);
			origin.setFormatName("XML");
			origin.setSource(file.getPath());
                        origin.setEncoding("UTF-8");
                        
		} catch (MIRException e) {
			throw e;
		} finally {
			cleanup();
		} 		
		return model;
	}
        
	private void cleanup()
	{
		baseTypes.clear();
		unknownObjects.clear();
	}
        
	private void initializeDatatypeMappings() throws MIRException
	{
                // The converter is keyed by the store name and version 8.3.0, which decides how
                // the Cognos type names are mapped.
                MIRDataStoreVersion dataStoreVersion = new MIRDataStoreVersion("COGNOS RN QUERY STUDIO",8,3,0);
                dataTypeConverter = new MIRDataTypeConverter(dataStoreVersion, "COGNOS RN QUERY STUDIO");	
	}                
	private boolean isReportEmpty()
	{
		// True when no report has been parsed or the root has no Column children.
		if (report != null && report.getElementCount("Column") != 0) {
			return false;
		} else {
			return true;
		}
	}                
        private MIRBaseType getBaseType(String originalType)
	{
		// Native names are first reduced to a logical name, so two native types that share a
		// logical name share one MIRBaseType in the model.
		String typeName = MIRBaseTypeList.getLogicalName(originalType);
		MIRBaseType result = baseTypes.get(typeName);
		if (result == null) {
			result = MIRTypeLib.createBaseType(typeName);
			model.addType(result);
			baseTypes.put(typeName, result);
		}
		return result;
	}
       
        private MIRDerivedType convertDataTypeCognosToMIR(String dataType)
	{
            // Only the type name matters here; zeros and an empty string are passed for the
            // remaining arguments.
            return dataTypeConverter.getImportType(dataType, 0, 0, "");
        }
        
	/**
	 * Returns the feature's existing destination feature map, or creates one with the feature as
	 * its destination and attaches it to the classifier's destination classifier map. If that
	 * classifier map is absent too, it is created with the classifier as both its source and its
	 * destination. processNodes calls this twice per feature: once to set the operation, then
	 * again to hand the map to the parser.
	 */
	private MIRFeatureMap fetchDestinationOfFeatureMap(MIRFeature feature) {
		MIRFeatureMap result = feature.getDestinationOfFeatureMap();
		MIRClassifierMap classifierMap = feature.getClassifier().getDestinationOfClassifierMap();
		if (result == null) {
			result = new MIRFeatureMap();
			result.addDestinationFeature(feature);
			if (classifierMap == null) {
				classifierMap = new MIRClassifierMap();
				classifierMap.addDestinationClassifier(feature.getClassifier());
				classifierMap.addClassifier(feature.getClassifier());
			}
			result.addClassifierMap(classifierMap);
		}
		return result;
	}
    
	private void processNodes(MIRDOMElement report) throws MIRException
	{
		theReportPackage = new MIRDesignPackage();
                theReportPackage.setName("Report");
                model.addDesignPackage(theReportPackage);

                theQueryPackage = new MIRDesignPackage();
 		theQueryPackage.setName("Queries");
		theQueryPackage.setNativeType("Query");
		model.addDesignPackage(theQueryPackage);
                
                theReport = new MIRReport();
                theReport.setName(bo_reportName);
                theReportPackage.addNamespaceElement(theReport);
                
                MIRReportPage reportPage = new MIRReportPage();
                reportPage.setName(bo_reportName);
                theReport.addReportItem(reportPage);
                // The position is read after the page is added, so this first page gets position
                // 1.
                reportPage.setPosition((short)theReport.getReportItemCount());

                String reportQueryName = report.getAttribute("queryName");
		// A report without a queryName attribute gives its data set and chart the report name
		// instead.
		if (reportQueryName.isEmpty()) {
			reportQueryName = bo_reportName;
                }
                MIRDataSet dataSet = new MIRDataSet();
                dataSet.setName(reportQueryName);
		theQueryPackage.addNamespaceElement(dataSet);
                
                String reportTitle=""; String reportSubtitle="";
                MIRDOMElement reportArea = report.getFirstElement("TitleArea");
                if ( reportArea != null) {
                    List<MIRDOMElement> titles = reportArea.getElements("Title");
                    if ( titles != null) { 
                        // When several titles are marked default, the last one in document order
                        // wins; the same holds for subtitles below.
                        for (MIRDOMElement title : titles) {
                             if ( title.getAttribute("default").equals("true"))
                                reportTitle = title.getAttribute("value");
                        }
                    }
                    List<MIRDOMElement> subTitles = reportArea.getElements("Subtitle");
                    if ( subTitles != null) { 
                        for (MIRDOMElement subTitle : subTitles) {
                             if ( subTitle.getAttribute("default").equals("true"))
                                reportSubtitle = subTitle.getAttribute("value");
                        }
                    }
                }	
                // A text item is added only when a default title was found with a non-empty value.
                if (!reportTitle.isEmpty()) {
                    MIRReportText titleText = new MIRReportText();
                    titleText.setName("Title");
                    titleText.setValue(reportTitle);
                    MIRReportingLib.addChildReportItem(reportPage, titleText);
                 }
                
                if (!reportSubtitle.isEmpty()) {
                    MIRReportText subtitleText = new MIRReportText();
                    subtitleText.setName("Subtitle");
                    subtitleText.setValue(reportSubtitle);
                    MIRReportingLib.addChildReportItem(reportPage, subtitleText);
                }
             
                String reportChartType = "";
                MIRDOMElement chartElement = report.getFirstElement("chart");
                if ( chartElement != null) {
                    reportChartType = chartElement.getAttribute("type");
                }
                
                // The chart is always created; without a chart element its native type stays an
                // empty string.
                MIRReportChart chart = new MIRReportChart();
                chart.setName(reportQueryName);
                chart.setNativeType(reportChartType);
                MIRReportingLib.addChildReportItem(reportPage, chart);
                
                for (MIRDOMElement column : (List<MIRDOMElement>) report.getElements("Column")) {
                    String columnName = column.getAttribute("originalName");
                    String columnExpression = column.getAttribute("expression");
                    String columnNativeType = column.getAttribute("metadataType");
                    String columnDatatype = column.getAttribute("type");
                    
                    MIRDataAttribute feature = new MIRDataAttribute();
                    feature.setName(columnName);
                    feature.setNativeType(columnNativeType);
                    // The position is the feature count before the add, so columns are numbered 0,
                    // 1, 2 in document order, unlike the page, which starts at 1.
                    feature.setPosition((short)dataSet.getFeatureCount());
                    dataSet.addFeatureUniqueName(feature);

                    feature.addType(importDatatype(columnDatatype));
                    MIRFeatureMap columnMap = fetchDestinationOfFeatureMap(feature);
                    // The raw expression text is stored as the mapping operation; it is parsed
                    // only after every column exists.
                    columnMap.setOperation(columnExpression);
                    
                    
                    MIRReportField field = new MIRReportField();
		    field.setName(columnName);
                    MIRReportingLib.addChildReportItem(chart, field);
		    // Each report field is tied to its data set attribute, so the chart's fields trace
		    // back to the query columns.
		    field.addFeature(feature); 
                    
                }
                /* Parse the report expressions */
		MBI_CQS.PARSING_REPORT_EXPRESSIONS.log(log);
                
                // This second pass starts only once the column loop has added every attribute to
                // the data set.
                Iterator<MIRFeature> it = dataSet.getFeatureIterator();
                while (it.hasNext()) {
                    MIRFeature feature = it.next();
                    MIRFeatureMap columnMap = fetchDestinationOfFeatureMap(feature);
                    expressionParser.parse(columnMap);
                }		
	}
        
	/**
	 * Each call adds a new derived type to the model, linked to the shared base type;
	 * MIRTypeLib.factorizeTypes later in run reduces the resulting type objects.
	 */
	private MIRType importDatatype(String dataType)
	{
		MIRDerivedType type = convertDataTypeCognosToMIR(dataType);
		/* Get related base type */
			MIRBaseType baseType = getBaseType(type.getDataType());
			type.addDerivedFromConcreteType(baseType);
			model.addType(type);
		return type;
	}
	
	/**
	 * Warns once per distinct name per run; cleanup empties the set afterwards.
	 */
	protected void complainObjectNotFound(String name)
	{
		if (!unknownObjects.contains(name)) {
			MBI_CQS.OBJECT_NOT_FOUND.log(name);
			unknownObjects.add(name);
		}
	}

	/**
	 * An empty part is skipped; otherwise it is bracketed and dot-joined, e.g. "" plus "Sales"
	 * gives "[Sales]", then plus "Qty" gives "[Sales].[Qty]".
	 */
	private String appendCognosName(String name, String n)
	{
		if (n.isEmpty()) {
			return name;
		}
			if (name.length() > 0) {
				name += ".";
			}
			name += "[" + n + "]";
			return name;
	}

        /**
         * Covers the name parts from start up to but not including end; with parts A, B, C and
         * range 1 to 3 the result is "[B].[C]".
         */
        protected String getCognosName(List<MIRElementNamePart> nameParts, int start, int end)
	{
		String name = "";
		for (int i = start; i < end; ++i) {
			MIRElementNamePart namePart = (MIRElementNamePart)nameParts.get(i);
			name = appendCognosName(name, namePart.getName());
		}
		return name;
	}
	
	protected MIRStoreModel getModel() { return model; }
}
