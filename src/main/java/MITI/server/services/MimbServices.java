/*
 * Holds one reference each to six services (authentication, file access, integration server, log,
 * operation, repository), so callers can fetch them all from a single object, and Services extends
 * it with more. Every slot starts null and changes only through its setter, which stores the given
 * reference without checks. A getter therefore returns null until its setter has been called.
 */
package MITI.server.services;

import MITI.server.services.authentication.Authentication;
import MITI.server.services.fileaccess.FileAccess;
import MITI.server.services.integrationserver.IntegrationServer;
import MITI.server.services.log.Log;
import MITI.server.services.operation.Operation;
import MITI.server.services.repository.Repository;

public class MimbServices {
	
	private Authentication authentication = null;
	private FileAccess	fileAccess	= null;
	private IntegrationServer integrationServer = null;
	private Log log = null;
	private Operation operation = null;
	private Repository repository = null;


	public Authentication getAuthentication() {
		return authentication;
	}
	/**
	 * Accepts null, which empties the slot, and a later call replaces the earlier reference; the
	 * other setters here behave the same way.
	 */
	public void setAuthentication(Authentication authentication) {
		this.authentication = authentication;
	}
	public FileAccess getFileAccess() {
		return fileAccess;
	}
	public void setFileAccess(FileAccess fileAccess) {
		this.fileAccess = fileAccess;
	}
	public IntegrationServer getIntegrationServer() {
		return integrationServer;
	}
	public void setIntegrationServer(IntegrationServer integrationServer) {
		this.integrationServer = integrationServer;
	}
	public Log getLog() {
		return log;
	}
	public void setLog(Log log) {
		this.log = log;
	}
	public Operation getOperation() {
		return operation;
	}
	public void setOperation(Operation operation) {
		this.operation = operation;
	}
	public Repository getRepository() {
		return repository;
	}
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

}
