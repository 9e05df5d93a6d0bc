// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the answer of the dispatcher to a ping: its version.
package com.cognos.developer.schemas.bibus._3;

public class PingReply
{
	private String value;

	public PingReply()
	{
	}

	public PingReply(String value)
	{
		this.value = value;
	}

	public String getVersion()
	{
		return value;
	}
}
