// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the account of a user.
package com.cognos.developer.schemas.bibus._3;

public class Account extends UiClass
{
}
