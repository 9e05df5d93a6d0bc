/*
 * Supplies the Cognos 11 parts of the common repository import: connecting and logging on through
 * Axis service stubs wrapped in a Cognos11Driver, and naming the bridges that import reports and
 * models. cognosConnect is what the driver pool calls for each session it opens. The three nested
 * subclasses differ only in whether models, reports or both are imported and in the bridge
 * interface they implement.
 */
package MITI.bridges.cognos.repository._11.Import;

import MITI.MIRException;
import MITI.bridges.cognos.repository.common.CognosDriver;
import MITI.bridges.cognos.repository.common.CognosRepositoryImport;
import MITI.bridges.cognos.repository.common.Version;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;

import com.cognos.developer.schemas.bibus._3.ContentManagerService_PortType;
import com.cognos.developer.schemas.bibus._3.ContentManagerService_ServiceLocator;
import com.cognos.developer.schemas.bibus._3.Dispatcher_PortType;
import com.cognos.developer.schemas.bibus._3.Dispatcher_ServiceLocator;
import com.cognos.developer.schemas.bibus._3.Query;
import com.cognos.developer.schemas.bibus._3.SearchPathSingleObject;
import com.cognos.developer.schemas.bibus._3.XmlEncodedXML;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * The repository import of Cognos 11, through the content manager and dispatcher services of its
 * SDK. The bridges run one of its three kinds: the whole repository subset, one model, or one
 * report.
 */
public abstract class MIRCognos11RepositoryImport extends CognosRepositoryImport
{
	/**
	 * Connects to the dispatcher and logs on with the credentials (anonymously without a user);
	 * unless only connectivity is tested, the dispatcher's version is read too.
	 */
	@Override
	protected CognosDriver cognosConnect(String dispatcherUrl, String namespace, String username, String password, boolean dummyConnect)
		throws MIRException
	{
		Cognos11Driver driver = null;
		try
		{
			// Both services use the same dispatcher URL; a malformed URL fails here, before any
			// driver exists.
			URL url = new URL(dispatcherUrl);
			ContentManagerService_PortType contentManager = new ContentManagerService_ServiceLocator().getcontentManagerService(url);
			Dispatcher_PortType dispatcher = new Dispatcher_ServiceLocator().getdispatcher(url);
			driver = new Cognos11Driver(contentManager, dispatcher);
			// Each credential value is escaped so that characters such as & or < cannot break the
			// XML; e.g. the password "a<b" is sent as "a&lt;b".
			String credential = "<credential><namespace>" + escape(namespace) + "</namespace><username>" + escape(username)
				+ "</username><password>" + escape(password) + "</password></credential>";
			contentManager.logon(new XmlEncodedXML(credential), new SearchPathSingleObject[0]);
			// A connectivity test stops after logon; otherwise the version is kept both in the
			// import's dispatcherVersion and in the driver.
			if (!dummyConnect)
			{
				dispatcherVersion = Version.parse(driver.getDispatcherVersion("/"));
				driver.setVersion(dispatcherVersion);
			}
			return driver;
		}
		catch (MalformedURLException e)
		{
			throw new MIRException(MBI_COGNR.ERR_MALFORMED_URL.getMessage(), e);
		}
		catch (ServiceException e)
		{
			throw new MIRException(MBI_COGNR.ERR_GENERAL_EXCEPTION.getMessage(e.getMessage()), e);
		}
		catch (RemoteException e)
		{
			// The server's text for the error goes to the log before the general communication
			// error is thrown.
			printCognosError(driver.getExceptionMessage(e), MBI_COGNR.ERR_GENERAL_COMMUNICATION_EXCEPTION.generateLogEvent(e));
			throw new MIRException(MBI_COGNR.ERR_GENERAL_COMMUNICATION_EXCEPTION.getMessage(), e);
		}
	}

	private static String escape(String text)
	{
		// A null value becomes an empty element; & is replaced first so the entities added by the
		// next replacements are not escaped twice.
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Query Studio reports are imported by its bridge, the other reports by Report Studio's.
	 */
	@Override
	protected String getReportBridgeId(Object report)
	{
		// Only SDK Query objects go to the Query Studio bridge; every other object, null included,
		// goes to Report Studio's.
		return report instanceof Query ? "CognosRnQueryStudio" : "CognosRnReportStudio";
	}

	@Override
	protected String getModelBridgeId()
	{
		// Every model is imported by this one bridge id.
		return "CognosRnFrameworkManager2";
	}

	/**
	 * Imports the models and reports of the repository subset into a multi-model.
	 */
	public static class RepositoryMultiModelImport extends MIRCognos11RepositoryImport implements MultiModelImport
	{
		/**
		 * Both models and reports are imported by the multi-model kind.
		 */
		protected boolean doImportModels() { return true; }
		protected boolean doImportReports() { return true; }
	}

	/**
	 * Imports one model or data module.
	 */
	public static class RepositoryModelImport extends MIRCognos11RepositoryImport implements ModelImport
	{
		protected boolean doImportModels() { return true; }
		protected boolean doImportReports() { return false; }
	}

	/**
	 * Imports one report or dashboard.
	 */
	public static class RepositoryReportImport extends MIRCognos11RepositoryImport implements ModelImport
	{
		protected boolean doImportModels() { return false; }
		protected boolean doImportReports() { return true; }
	}
}
