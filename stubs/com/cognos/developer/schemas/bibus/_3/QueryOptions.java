// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the page of objects a query returns and how their data is encoded.
package com.cognos.developer.schemas.bibus._3;

import java.math.BigInteger;

public class QueryOptions
{
	private BigInteger maxObjects;
	private BigInteger skipObjects;
	private EncodingEnum dataEncoding;

	public BigInteger getMaxObjects()
	{
		return maxObjects;
	}

	public void setMaxObjects(BigInteger maxObjects)
	{
		this.maxObjects = maxObjects;
	}

	public BigInteger getSkipObjects()
	{
		return skipObjects;
	}

	public void setSkipObjects(BigInteger skipObjects)
	{
		this.skipObjects = skipObjects;
	}

	public void setDataEncoding(EncodingEnum dataEncoding)
	{
		this.dataEncoding = dataEncoding;
	}
}
