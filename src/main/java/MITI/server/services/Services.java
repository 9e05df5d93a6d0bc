/*
 * Extends MimbServices with twenty-one more service slots, so one instance carries these plus the
 * six inherited ones. Each slot follows the same pattern: it starts null, is filled by its setter
 * without checks, and is read back by its getter. Whoever builds the instance must call each
 * needed setter before other code reads that slot. The slots are independent, so setting one never
 * fills or clears another.
 */
package MITI.server.services;

import MITI.server.services.audit.Audit;
import MITI.server.services.authorization.Authorization;
import MITI.server.services.businessview.BusinessView;
import MITI.server.services.comparison.Comparison;
import MITI.server.services.configuration.Configuration;
import MITI.server.services.connection.Connection;
import MITI.server.services.datapreview.DataPreview;
import MITI.server.services.documenter.Documenter;
import MITI.server.services.documenter.dsm.DataSetModel;
import MITI.server.services.documenter.ldm.LogicalDataModel;
import MITI.server.services.documenter.pdm.PhysicalDataModel;
import MITI.server.services.glossary.Glossary;
import MITI.server.services.license.License;
import MITI.server.services.lineage.Lineage;
import MITI.server.services.mapping.data.DataMapping;
import MITI.server.services.mapping.editor.SemanticMappingEditor;
import MITI.server.services.mapping.editor.StitchingEditor;
import MITI.server.services.notification.Notification;
import MITI.server.services.remoterequest.RemoteRequest;
import MITI.server.services.schedule.Schedule;
import MITI.server.services.search.Search;

public class Services extends MimbServices {
	
	private Audit audit	= null;
	private Authorization authorization = null;
	private Comparison comparison = null;
	private Configuration configuration = null;
	private Connection connection	= null;
	private DataPreview dataPreview = null;
	private Documenter documenter = null;
	/**
	 * dsm, ldm and pdm are kept apart from documenter, so setting the documenter leaves these
	 * three null. They are read through getDataSetModel, getLogicalDataModel and
	 * getPhysicalDataModel, whose names do not match the fields.
	 */
	private DataSetModel dsm = null;
	private LogicalDataModel ldm = null;
	private PhysicalDataModel pdm = null;
	private Glossary glossary = null;
	private License license = null;
	private Lineage lineage = null;
	/**
	 * The mapping slots are read through getDataMapping, getSemanticMapping and
	 * getStitchingEditor, whose names differ from dMapping, sMapping and stitchingMapping.
	 */
	private DataMapping dMapping = null;
	private SemanticMappingEditor sMapping = null;
	private StitchingEditor stitchingMapping = null;
	private Schedule schedule = null;
	private Search search = null;
	private BusinessView businessView = null;
	private RemoteRequest remoteRequest = null;
	private Notification notification = null;

	/**
	 * Audit and Authorization have no link to the inherited Authentication slot, and each one is
	 * set on its own.
	 */
	public Audit getAudit() {
		return audit;
	}

	public void setAudit(Audit audit) {
		this.audit = audit;
	}
	
	public Authorization getAuthorization() {
		return authorization;
	}

	public void setAuthorization(Authorization authorization) {
		this.authorization = authorization;
	}

	public Comparison getComparison() {
		return comparison;
	}

	public void setComparison(Comparison comparison) {
		this.comparison = comparison;
	}
	
	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}
	

	public DataPreview getDataPreview() {
		return dataPreview;
	}

	public void setDataPreview(DataPreview dataPreview) {
		this.dataPreview = dataPreview;
	}

	public Documenter getDocumenter() {
		return documenter;
	}

	/**
	 * Replaces any earlier documenter, and passing null empties the slot again.
	 */
	public void setDocumenter(Documenter newDocumenter) {
              this.documenter = newDocumenter;
	}
	
	public DataSetModel getDataSetModel() {
      return dsm;
	}

	/**
	 * The parameter is named newDocumenter, but the value goes only into dsm and leaves documenter
	 * untouched.
	 */
	public void setDataSetModel(DataSetModel newDocumenter) {
            this.dsm = newDocumenter;
	}
	
	public LogicalDataModel getLogicalDataModel() {
        return ldm;
	}

	/**
	 * Writes only ldm, and the documenter and the other model slots keep their values.
	 */
	public void setLogicalDataModel(LogicalDataModel newDocumenter) {
            this.ldm = newDocumenter;
	}
	
	public PhysicalDataModel getPhysicalDataModel() {
        return pdm;
	}

	/**
	 * Writes only pdm, independent of documenter, dsm and ldm.
	 */
	public void setPhysicalDataModel(PhysicalDataModel newDocumenter) {
            this.pdm = newDocumenter;
	}

	public Glossary getGlossary()
	{
    	return this.glossary;
    }
	
	public void setGlossary(Glossary newGlossary)
	{
    	this.glossary = newGlossary;
    }
	
	public License getLicense() {
		return license;
	}
	
	public void setLicense(License license) {
		this.license = license;
	}

	public Lineage getLineage() {
		return lineage;
	}

	public void setLineage(Lineage lineage) {
		this.lineage = lineage;
	}
	
	public DataMapping getDataMapping() {
		return dMapping;
	}
	
	public void setDataMapping(DataMapping dMapping) {
		this.dMapping = dMapping;
	}
	
	public SemanticMappingEditor getSemanticMapping() {
		return sMapping;
	}

	/**
	 * Here the setter comes before its getter, unlike the other pairs; it writes stitchingMapping,
	 * which is separate from the sMapping slot.
	 */
	public void setStitchingEditor(StitchingEditor stitchingMapping)
	{
		this.stitchingMapping = stitchingMapping;
	}

	public StitchingEditor getStitchingEditor()
	{
		return this.stitchingMapping;
	}

	/**
	 * Stores into sMapping, the slot that getSemanticMapping reads, and leaves the stitching
	 * editor slot unaffected.
	 */
	public void setSemanticMapping(SemanticMappingEditor sMapping) {
		this.sMapping = sMapping;
	}

	public Schedule getSchedule() {
		return schedule;
	}
	
	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}
	
	public Search getSearch() {
		return search;
	}
	
	public void setSearch(Search search) {
		this.search = search;
	}

	public BusinessView getBusinessView() {
		return businessView;
	}

	public void setBusinessView(BusinessView businessView) {
		this.businessView = businessView;
	}

	public RemoteRequest getRemoteRequest() {
		return remoteRequest;
	}

	public void setRemoteRequest(RemoteRequest remoteRequest) {
		this.remoteRequest = remoteRequest;
	}

        /**
         * Returns null until setNotification has run, like every other getter in this class.
         */
        public Notification getNotification() {
            return notification;
        }

        public void setNotification(Notification notification) {
            this.notification = notification;
        }
}
