// Part of the stand-in for the Cognos Content Manager SDK (its web-service client), which no
// registry serves: the content manager service, answering logons and queries from the content
// store stand-in. A query of a model hands its specification on as a zipped attachment.
package com.cognos.developer.schemas.bibus._3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.axis.AxisFault;
import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;

class ContentManagerService extends Stub implements ContentManagerService_PortType
{
	private final ContentStore store;
	private Account account;

	ContentManagerService(ContentStore store)
	{
		this.store = store;
	}

	public void logon(XmlEncodedXML credentials, SearchPathSingleObject[] roles) throws RemoteException
	{
		account = store.logon(credentials.getValue());
		if (account == null)
			throw new AxisFault("The credentials were not accepted by the content store");
	}

	public void logoff()
	{
		account = null;
	}

	/**
	 * properties is ignored: every object comes back with all of its properties filled, where the
	 * real service fills only those requested.
	 */
	public BaseClass[] query(SearchPathMultipleObject search, PropEnum[] properties, Sort[] sortBy, QueryOptions options) throws RemoteException
	{
		if (account == null)
			throw new AxisFault("No session: log on first");
		List<BaseClass> found = new ArrayList<BaseClass>(store.find(search.getValue(), account));
		for (int i = sortBy.length - 1; i >= 0; i--)
		{
			final PropEnum property = sortBy[i].getPropName();
			Comparator<BaseClass> comparator = Comparator.comparing(o -> {
				Object value = o.get(property);
				return value instanceof StringProp ? ((StringProp) value).getValue() : "";
			});
			found.sort(sortBy[i].getOrder() == OrderEnum.descending ? comparator.reversed() : comparator);
		}
		int skip = options.getSkipObjects() == null ? 0 : options.getSkipObjects().intValue();
		int max = options.getMaxObjects() == null ? found.size() : options.getMaxObjects().intValue();
		List<BaseClass> page = found.subList(Math.min(skip, found.size()), Math.min(found.size(), skip + max));
		if (!page.isEmpty() && page.get(0) instanceof Model && store.getSpecification(page.get(0)) != null)
			addAttachment(zip(store.getSpecification(page.get(0))));
		return page.toArray(new BaseClass[page.size()]);
	}

	private static AttachmentPart zip(String specification) throws AxisFault
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes))
			{
				zip.putNextEntry(new ZipEntry("model.xml"));
				zip.write(specification.getBytes(StandardCharsets.UTF_8));
			}
			AttachmentPart part = new AttachmentPart();
			part.setContent(new java.io.ByteArrayInputStream(bytes.toByteArray()), "application/octet-stream");
			return part;
		}
		catch (IOException e)
		{
			throw AxisFault.makeFault(e);
		}
	}
}
