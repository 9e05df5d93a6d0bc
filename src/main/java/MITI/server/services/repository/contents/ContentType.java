/*
 * Encodes model content types as integers and classifies them by range.
 */
package MITI.server.services.repository.contents;

/**
 * The content types of model versions: a store model (100 plus its MIRStoreType), a multi-model
 * (200), a mapping model (201), a configuration (302) or a glossary (303).
 */
public class ContentType
{
	public static final int STORE_MODEL = 100;
	public static final int MULTI_MODEL = 200;
	public static final int MAPPING_MODEL = 201;

	public static int fromStoreType(byte storeType)
	{
		// A store type of 5, for example, gives 105.
		return STORE_MODEL + storeType;
	}

	public static boolean isStoreModel(int contentType)
	{
		// Store models fill 100 to 199, so only store types 0 to 99 pass; a negative byte falls
		// below 100.
		return contentType >= STORE_MODEL && contentType < MULTI_MODEL;
	}

	public static boolean isMultiModel(int contentType)
	{
		return contentType == MULTI_MODEL;
	}
}
