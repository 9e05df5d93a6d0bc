/*
 * Base of the messages: id starts at 0 and text at null until they are set. Each subclass writes
 * both to XML in toXML and reads them back in parseXml.
 */
package MITI.server.services.remoterequest;

import org.w3c.dom.Element;

/**
 * A message passed between the server and a remote agent: its id and its text, written to and
 * read from XML by each kind of message.
 */
public abstract class RemoteMessage
{
	private long id = 0;
	private String text = null;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public abstract String toXML();

	public abstract void parseXml(Element e);
}
