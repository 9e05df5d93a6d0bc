// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a model of a package, whose specification a query returns as a zipped attachment.
package com.cognos.developer.schemas.bibus._3;

public class Model extends BaseClass
{
}
