// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the order of a sort.
package com.cognos.developer.schemas.bibus._3;

public enum OrderEnum
{
	ascending, descending
}
