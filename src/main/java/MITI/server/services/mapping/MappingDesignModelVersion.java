/*
 * Pairs a name with a model version id, as DataMapping.getModelVersions returns them; only the id
 * can be read back.
 */
package MITI.server.services.mapping;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A model version that a mapping design connects to.
 */
public class MappingDesignModelVersion
{
	private String name;
	private ObjectIdentifier modelVersionId;

	public MappingDesignModelVersion(String name, ObjectIdentifier modelVersionId)
	{
		this.name = name;
		this.modelVersionId = modelVersionId;
	}


	public ObjectIdentifier getModelVersionId()
	{
		return modelVersionId;
	}
}
