/*
 * Describes the CouchDB import to the bridge framework: the options it takes, the bridge class and
 * jar that run it, and its specification, built from the CouchDB messages.
 */
package MITI.bridges.apache.couchdb.rest;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.json.database.common.JsonDatabaseImportBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRCouchDb.MBI_COUCHDB;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;

/**
 * The bridge interface of the CouchDB import: the options CouchDbImportBridge.createOptions reads.
 */
public class CouchDbImportBridgeInterface extends JsonDatabaseImportBridgeInterface
{
	@Override
	public Parameters getParameters()
	{
		Parameters ret = new Parameters();
		// Options are declared in the order URL, user, password, database; only URL and user pass
		// true as the second argument.
		ret.addParameter(MBI_JSONCOM.BP_URL, true, null, Parameter.OpenMode.DEFAULT, false);
		ret.addParameter(MBI_JSONCOM.BP_USER, true, null, Parameter.OpenMode.DEFAULT, false);
		ret.addParameter(MBI_JSONCOM.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		ret.addParameter(MBI_COUCHDB.BP_DATABASE, false, null, Parameter.OpenMode.DEFAULT, false);
		return ret;
	}

	@Override
	protected String getBridgeClassName()
	{
		// Taken from the class itself, so a rename of CouchDbImportBridge stays in step.
		return CouchDbImportBridge.class.getName();
	}

	@Override
	public BridgeSpecification getSpecification(String locale) throws MIRException
	{
		return MIRModelBridges.buildSpecification(locale, false, MBLST.BRIDGE_SPEC_COUCHDB_IMPORT, MBI_COUCHDB.prefix(), getClass());
	}

	@Override
	protected String getBridgeJarName()
	{
		return "CouchDb.jar";
	}
}
