// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the SOAP header that carries the session between calls. The stand-in's
// services answer in process, so no header is ever returned.
package com.cognos.developer.schemas.bibus._3;

public class BiBusHeader
{
}
