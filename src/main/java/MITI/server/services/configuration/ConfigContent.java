/*
 * Pairs a version id with the id of a multi-model version. Both are fixed at construction and
 * neither is checked, so either may be null as passed in.
 */
package MITI.server.services.configuration;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A version held by a configuration, with the multi-model version it is part of, if any.
 */
public class ConfigContent
{
	private ObjectIdentifier versionId;
	private ObjectIdentifier MMVersionId;

	public ConfigContent(ObjectIdentifier versionId, ObjectIdentifier MMVersionId)
	{
		this.versionId = versionId;
		this.MMVersionId = MMVersionId;
	}

	public ObjectIdentifier getVersionId()
	{
		return versionId;
	}

	public ObjectIdentifier getMMVersionId()
	{
		return MMVersionId;
	}
}
