// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: the properties a query asks for.
package com.cognos.developer.schemas.bibus._3;

public enum PropEnum
{
	defaultName, searchPath, defaultDescription, creationTime, modificationTime, storeID, contact, contactEMail, owner, metadataModel, metadataModelPackage, model, specification, definition, deploymentReferences, module, catalog, schema, baseDefinition, target, connectionString, aggregates, componentID, version, policies, userName, notificationEMail
}
