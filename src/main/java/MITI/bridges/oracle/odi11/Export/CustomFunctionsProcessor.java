/*
 * Walks the folder tree of a directory structure model and loads each data integration design
 * content through the mix manager. A model that carries a business rule definition property is
 * turned into procedure code by OdiCustomFunctionXmlParser. That code is kept in
 * procedureStepCode, so parse must run before createProcedure. createProcedure wraps the code in a
 * one-line BeanShell ODI procedure and persists it. When several models qualify, only the code
 * from the last one processed remains.
 */
package MITI.bridges.oracle.odi11.Export;

import MITI.MIRException;
import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMappingModel;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.mix.MIRMixManager;

import java.util.Iterator;
import java.util.List;

import oracle.odi.core.OdiInstance;
import oracle.odi.core.persistence.IOdiEntityManager;
import oracle.odi.domain.project.OdiFolder;
import oracle.odi.domain.project.OdiProcedureLineCmd;
import oracle.odi.domain.project.OdiUserProcedure;
import oracle.odi.domain.project.OdiUserProcedureLine;
import oracle.odi.domain.topology.OdiContext;
import oracle.odi.domain.topology.OdiTechnology;
import oracle.odi.domain.topology.finder.IOdiTechnologyFinder;
import oracle.odi.domain.xrefs.expression.Expression;

public class CustomFunctionsProcessor extends AbstractExporter {

	public MIRMixManager xmiManager=null;
	private MIRDirectoryStructureModel directoryStructureModel;


	public CustomFunctionsProcessor(OdiExportProcessor parent, MIRMixManager xmm, MIRDirectoryStructureModel dsm) {
		super(parent);

		xmiManager = xmm;
		directoryStructureModel = dsm;
	}


	public void parse() throws MIRException {
		Iterator<MIRFolderContent> fci = directoryStructureModel.getFolderContentIterator();
		processBusinessRules( fci );
	}


	/**
	 * Recurses depth-first into subfolders; contents that are neither folders nor design contents
	 * are skipped.
	 */
	private void processBusinessRules( Iterator<MIRFolderContent> fci ) throws MIRException {

		while( fci.hasNext() ) {

			MIRFolderContent fc = fci.next();
			if( fc instanceof MIRFolder ) {

				Iterator<MIRFolderContent> cfci = ((MIRFolder)fc).getFolderContentIterator();
				if( cfci != null )
					processBusinessRules(cfci);

			} else if( fc instanceof MIRDiDesignContent ) {

				// The loaded model is cast through Object so it can be tested against MIRDiModel;
				// models of any other kind are ignored.
				MIRMappingModel mf = (MIRMappingModel)(Object) xmiManager.loadModel( (MIRContent) fc );
				if( (Object)mf instanceof MIRDiModel ) {

					processExcelBusinessRule((MIRDiModel)(Object)mf);
				}
			}
		}
	}


    /**
     * Holds the code from the most recent successful conversion; if no model matched, it stays
     * empty and createProcedure emits an empty code block.
     */
    private String procedureStepCode = "";
    static final String BUSINESS_RULE_DEFINITION_PROP_NAME = "__BUSINESS_RULE_DEFINITION__";
    private boolean processExcelBusinessRule(MIRDiModel mf ) {

		MIRPropertyValue prop = mf.getPropertyValue( BUSINESS_RULE_DEFINITION_PROP_NAME);
	    if( prop != null ) {

	        int inputCount = mf.getInputConnectionDataSetCount();
	        int outputCount = mf.getOutputConnectionDataSetCount();


			// Only models with at most one input and at most one output data set are converted; a
			// model with two inputs returns false and leaves procedureStepCode unchanged.
			if( inputCount <= 1 && outputCount <= 1) {

				String content = prop.getValue();
				MIRConnectionDataSet inputDataStore  = getFirstConnectionDataSet( mf, true);
				MIRConnectionDataSet outputDataStore = getFirstConnectionDataSet( mf, false);				

		        OdiCustomFunctionXmlParser parser = new OdiCustomFunctionXmlParser(inputDataStore,outputDataStore,mf.getName());
				parser.parseXml( content );
				procedureStepCode = parser.generateOdiProcedureCode();
				return true;
			}
	    }
	    return false;
	}


	/**
	 * Returns the first input or output connection data set, or null when the model has none,
	 * which is possible because zero counts pass the check above.
	 */
	static MIRConnectionDataSet getFirstConnectionDataSet( MIRDiModel mf, boolean input ) {

		MIRConnectionDataSet cds = null;		
        Iterator<MIRConnectionDataSet> i = input? mf.getInputConnectionDataSetIterator() : mf.getOutputConnectionDataSetIterator();

        if( i.hasNext() )
			cds = i.next();

        return cds;		
	}

	public void createProcedure( String procedureName, OdiFolder procModelFolder ) {


		OdiContext exportODIContext = exportProcessor.getExportODIContext();
		IOdiEntityManager entityManager = exportProcessor.getODIEntityManager();
		OdiInstance odiInstance = exportProcessor.getOdiInstance();

		// Creates nothing if the parent processor lacks a context, an entity manager or an
		// instance.
		if(	exportODIContext == null || entityManager == null || odiInstance == null ){

			BridgeUtils.debugMsg("Some critical data were not initialized!"); 
			return;
		}


		IOdiTechnologyFinder otf = (IOdiTechnologyFinder)odiInstance.getTransactionalEntityManager().getFinder(OdiTechnology.class);
		OdiTechnology beanshellTech = otf.findByCode( "BEANSHELL");

        // create the procedure with one task
		OdiUserProcedure procedure = new OdiUserProcedure(procModelFolder,procedureName);
		// Adds the single line that the loop below configures.
		procedure.addLine("Excel Custom Functions");

		procedure.setDefaultSourceTechnology(beanshellTech);
		procedure.setDefaultTargetTechnology(beanshellTech);

		OdiProcedureLineCmd procCmd = new OdiProcedureLineCmd();
		procCmd.setExecutionContext(exportODIContext);
		procCmd.setTechnology(beanshellTech);
		procCmd.setAutoCommitMode();

		String expr;
		// Wraps the stored code in <? ... ?> markers so that all of it forms one expression for
		// the BeanShell command.
		expr = "<?\n"+procedureStepCode+"\n?>";

		Expression expression = new Expression(expr,null, Expression.SqlGroupType.NONE );
		procCmd.setExpression(expression);

		// The raw List cast allows a typed loop; every line gets the same command object and log
		// level 4.
		for( OdiUserProcedureLine procLine : (List<OdiUserProcedureLine>)(List) procedure.getLines() )
		{
			procLine.setOnTargetCommand(procCmd);
			procLine.setLogLevel(4);
		}

		// Persists through the instance's transactional entity manager; the entityManager fetched
		// above is only null-checked.
		odiInstance.getTransactionalEntityManager().persist(procedure);
	}
}
