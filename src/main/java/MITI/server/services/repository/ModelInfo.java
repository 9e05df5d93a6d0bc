/*
 * Copies an id into itself as ContextInfo does, and adds the content type plus saved and cached
 * flags. The _is methods sort the type through ContentType.
 */
package MITI.server.services.repository;

import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.contents.ContentType;

/**
 * A model version of the repository: its id and its content type (302 a configuration, 303 a
 * glossary ...), and whether its model is saved in the repository or only cached.
 */
public class ModelInfo extends ObjectIdentifier
{
	private int type;
	private boolean saved;
	private boolean cached;

	public ModelInfo(ObjectIdentifier id, int type, boolean saved, boolean cached)
	{
		super(id.getModelId(), id.getObjectId());
		this.type = type;
		this.saved = saved;
		this.cached = cached;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * Leaves the decision to ContentType.isStoreModel.
	 */
	public boolean _isStoreModel()
	{
		return ContentType.isStoreModel(type);
	}

	public boolean _isMultiModel()
	{
		return ContentType.isMultiModel(type);
	}

	/**
	 * An exact comparison with ContentType.MAPPING_MODEL, with no ContentType helper in between.
	 */
	public boolean _isMappingModel()
	{
		return type == ContentType.MAPPING_MODEL;
	}

	public boolean isSaved()
	{
		return saved;
	}

	public boolean isCached()
	{
		return cached;
	}
}
