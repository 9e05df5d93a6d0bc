// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: how a query encodes the data it returns.
package com.cognos.developer.schemas.bibus._3;

public enum EncodingEnum
{
	MIMECompressed
}
