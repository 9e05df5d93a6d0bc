/*
 * Immutable specification entry pairing a bridge's capability flags with its vendor name;
 * MimbDriver.getBridgeSpecs builds one per specification.
 */
package MITI.sf.client.axis.gen;

/** The specification of one bridge: the bridge and its vendor. */
public class GetBridgeSpecsResponseModelBridge {

	/** What a bridge can do. */
	public static class Bridge {
		/**
		 * The bridge identifier as its specification gives it.
		 */
		private final String id;
		private final boolean isRepositoryMultiModel;
		private final boolean isIncrementallyHarvestable;
		private final boolean isRepositoryBrowsable;

		/**
		 * The flags are fixed at construction, copied by MimbDriver from the specification's
		 * matching fields.
		 */
		public Bridge(String id, boolean isRepositoryMultiModel, boolean isIncrementallyHarvestable, boolean isRepositoryBrowsable) {
			this.id = id;
			this.isRepositoryMultiModel = isRepositoryMultiModel;
			this.isIncrementallyHarvestable = isIncrementallyHarvestable;
			this.isRepositoryBrowsable = isRepositoryBrowsable;
		}

		public String getId() {
			return id;
		}

		/**
		 * The getter names double the is prefix of the fields: isIsRepositoryMultiModel reads
		 * isRepositoryMultiModel.
		 */
		public boolean isIsRepositoryMultiModel() {
			return isRepositoryMultiModel;
		}

		public boolean isIsIncrementallyHarvestable() {
			return isIncrementallyHarvestable;
		}

		public boolean isIsRepositoryBrowsable() {
			return isRepositoryBrowsable;
		}
	}

	/** The vendor of the bridge's tool. */
	public static class Vendor {
		/**
		 * The vendor name, the only vendor data carried.
		 */
		private final String name;

		public Vendor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private final Bridge bridge;
	private final Vendor vendor;

	public GetBridgeSpecsResponseModelBridge(Bridge bridge, Vendor vendor) {
		this.bridge = bridge;
		this.vendor = vendor;
	}

	public Bridge getBridge() {
		return bridge;
	}

	public Vendor getVendor() {
		return vendor;
	}
}
