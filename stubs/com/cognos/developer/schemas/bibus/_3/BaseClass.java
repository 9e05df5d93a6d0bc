// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: an object of the content store, with the properties the content store
// stand-in (ContentStore) reads for it from its file.
package com.cognos.developer.schemas.bibus._3;

import java.util.EnumMap;
import java.util.Map;

public class BaseClass
{
	/**
	 * Properties live in one map keyed by PropEnum and are set only through set() within this
	 * package, not through public bean setters as in the SDK.
	 */
	private final Map<PropEnum, Object> properties = new EnumMap<PropEnum, Object>(PropEnum.class);

	Object get(PropEnum property)
	{
		return properties.get(property);
	}

	void set(PropEnum property, Object value)
	{
		properties.put(property, value);
	}

	public StringProp getDefaultName()
	{
		return (StringProp) get(PropEnum.defaultName);
	}

	public StringProp getSearchPath()
	{
		return (StringProp) get(PropEnum.searchPath);
	}

	public DateTimeProp getCreationTime()
	{
		return (DateTimeProp) get(PropEnum.creationTime);
	}

	public DateTimeProp getModificationTime()
	{
		return (DateTimeProp) get(PropEnum.modificationTime);
	}

	public GuidProp getStoreID()
	{
		return (GuidProp) get(PropEnum.storeID);
	}

	public BaseClassArrayProp getOwner()
	{
		return (BaseClassArrayProp) get(PropEnum.owner);
	}
}
