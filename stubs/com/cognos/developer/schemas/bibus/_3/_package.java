// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a package, the folder of the models of a Framework Manager project.
package com.cognos.developer.schemas.bibus._3;

public class _package extends UiClass
{
}
