/*
 * Wraps a SAS metadata factory for one import run. initializeFactory must run first, because
 * connectToServer, getAllRepositories and readData all go through the factory it creates. After a
 * server connection, repository listing and data readers use the same factory. Failures while
 * creating the factory, listing repositories or reading data are logged as warnings and do not
 * stop the caller; only a failed connection throws.
 */
package MITI.bridges.sas.bi.Import;

import MITI.MIRException;
import MITI.bridges.sas.bi.Import.SasContainers.SasDataReader;
import MITI.bridges.sas.bi.Import.SasObjects.SasObjectBase;
import MITI.messages.MIRSas.MBI_SASBI;

import com.sas.metadata.remote.CMetadata;
import com.sas.metadata.remote.MdException;
import com.sas.metadata.remote.MdFactoryImpl;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.NO_PERMISSION;

public class SASManager
{
	/**
	 * Null until initializeFactory succeeds; every later method dereferences it.
	 */
	private MdFactoryImpl _factory;
	/**
	 * Stored for factory debug and log output.
	 */
	private final OutputStream _outputStream;

	public SASManager(OutputStream outputStream)
	{
		_outputStream = outputStream;
	}

	public void initializeFactory()
	{
		try
		{
			_factory = new MdFactoryImpl(false);
			// Debug output is disabled.
			if (false)
			{
				_factory.setDebug(false);
				_factory.setLoggingEnabled(false);
				_factory.getUtil().setOutputStream(_outputStream);
				_factory.getUtil().setLogStream(_outputStream);
			}
		}
		catch (Exception e)
		{
			// A failure is only logged, so the factory stays null and later calls depend on it
			// having been created.
			MBI_SASBI.WRN_GENERAL.log(e, e.getMessage());
		}
	}

	/**
	 * Requires initializeFactory to have created the factory.
	 */
	public void connectToServer(String host, String port, String userName, String password) throws MIRException
	{
		try
		{
			_factory.getConnection().makeOMRConnection(host, port, userName, password);
		}
		catch (MdException mdException)
		{
			// The exception is rethrown as MIRException when there is no cause, or when the cause
			// is COMM_FAILURE or NO_PERMISSION. Any other cause logs the severity warning first,
			// and is then rethrown as MIRException as well.
			Throwable t = mdException.getCause();

			if (t == null)
			{
				throw new MIRException(MBI_SASBI.ERROR_CONNECTING_TO_SERVER.getMessage(host, mdException.getLocalizedMessage()), mdException);
			}

			// The SAS severity and message are logged only when a severity is present; the
			// exception is thrown either way.
			String severity = mdException.getSASMessageSeverity();
			String sasMessage = mdException.getSASMessage();
			if (severity != null)
				MBI_SASBI.WRN_GENERAL.log(t, severity + ": " + sasMessage);

			if (t instanceof COMM_FAILURE)
			{
				throw new MIRException(MBI_SASBI.ERROR_CONNECTING_TO_SERVER.getMessage(host, mdException.getLocalizedMessage()), mdException);
			}

			if (t instanceof NO_PERMISSION)
			{
				throw new MIRException(MBI_SASBI.ERROR_CONNECTING_TO_SERVER.getMessage(host, mdException.getLocalizedMessage()), mdException);
			}

			throw new MIRException(MBI_SASBI.ERROR_CONNECTING_TO_SERVER.getMessage(host, mdException.getLocalizedMessage()), mdException);
		}
		catch (RemoteException e)
		{
			// A remote failure is reported with the same connection error, using the exception's
			// own message.
			throw new MIRException(MBI_SASBI.ERROR_CONNECTING_TO_SERVER.getMessage(host, e.getMessage()), e);
		}
	}

	/**
	 * After logging the message and stack trace of any failure, returns an empty list, so callers
	 * can iterate without a null check.
	 */
	public List<CMetadata> getAllRepositories()
	{
		try
		{
			return _factory.getOMIUtil().getRepositories();
		}
		catch (Exception e)
		{
			MBI_SASBI.WRN_GENERAL.log(e, String.format("%s: %s", e.getMessage(), getStackTrace(e)));
		}

		return Collections.emptyList();
	}

	/**
	 * methodName and the shared factory are passed straight to the reader; any exception it raises
	 * is logged with its stack trace and not rethrown.
	 */
	public <T extends SasObjectBase> void readData(SasDataReader<T> sasDataReader, String methodName) throws MIRException
	{
		try
		{
			sasDataReader.readData(methodName, _factory);
		}
		catch (Exception e)
		{
			MBI_SASBI.WRN_GENERAL.log(e, String.format("%s: %s", e.getMessage(), getStackTrace(e)));
		}
	}

	/**
	 * Prints the trace into an in-memory writer and returns it as one string.
	 */
	public static String getStackTrace(Throwable throwable)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		return sw.toString();
	}
}
