package MITI.bridges.TibcoSpotfire.Document.Import.DataAccessPlan;

import MITI.bridges.dom.MIRDOMElement;

/**
 * DataConnection parsed from the xml of a data connections library item.
 */
public class DataConnection {

	/** the id of the data connection. */
	private String id;

	/** The name. */
	private String name;

	/** The description. */
	private String description;

	/** The data source. */
	private DataSource dataSource;

	/** The library item. */
	private LibraryItem libraryItem;

	/**
	 * Parse the passed in data connection node.
	 * 
	 * @param element
	 *            the data connection node
	 */
	public void parse(MIRDOMElement element) {

		// Id and Name come from attributes, while Description comes from a child element value.
		// The nested DataSource reads its description from an attribute instead.
		this.id = element.getAttribute("Id");
		this.name = element.getAttribute("Name");
		this.description = element.getFirstElementValue("Description");

		// libraryItem stays null when the element is absent, so callers of getLibraryItem must
		// handle null.
		MIRDOMElement libraryItemElement = element.getFirstElement("LibraryItem");
		if (libraryItemElement != null) {

			this.libraryItem = new LibraryItem();
			this.libraryItem.parse(libraryItemElement);
		}

		// dataSource is created only when a DataConnectionLink element exists; otherwise
		// getDataSource returns null.
		MIRDOMElement dataConnectionLinkElement = element.getFirstElement("DataConnectionLink");
		if (dataConnectionLinkElement != null) {

			MIRDOMElement dataSourceElement = dataConnectionLinkElement.getFirstElement("DataSource");
			this.dataSource = new DataSource();
			this.dataSource.parse(dataSourceElement);
		}

	}

	/**
	 * Returns the id.
	 * 
	 * @return the XML "Id" attribute value as it is.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Returns the description.
	 * 
	 * @return the description.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Returns the name.
	 * 
	 * @return the name.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Returns the dataSource.
	 * 
	 * @return the dataSource.
	 */
	public DataSource getDataSource() {
		return this.dataSource;
	}

	/**
	 * Returns the libraryItem.
	 * 
	 * @return the libraryItem.
	 */
	public LibraryItem getLibraryItem() {
		return this.libraryItem;
	}

	/**
	 * DataSource.
	 */
	public class DataSource {

		/** The description. */
		private String description;

		/** The library item. */
		private LibraryItem libraryItem;

		/** The adapter type. */
		private String adapterType;

		/** The connection string. */
		private String connectionString = "";

		/**
		 * Parse the passed in data source node.
		 * 
		 * @param element
		 *            the data source node
		 */
		public void parse(MIRDOMElement element) {

			this.description = element.getAttribute("Description");

			MIRDOMElement libraryItemElement = element.getFirstElement("LibraryItem");
			if (libraryItemElement != null) {

				this.libraryItem = new LibraryItem();
				this.libraryItem.parse(libraryItemElement);
			}

			MIRDOMElement dataSourceLinkElement = element.getFirstElement("DataSourceLink");
			if (dataSourceLinkElement != null) {
				// Without a DataSourceLink, adapterType stays null and connectionString stays "".
				this.adapterType = dataSourceLinkElement.getAttribute("AdapterTypeId");

				MIRDOMElement dataAdapterElement = dataSourceLinkElement.getFirstElement("DataAdapter");
				if (dataAdapterElement != null) {

					// DatabaseName
					String databaseName = dataAdapterElement.getFirstElementValue("Database");
					String dataSourceName = dataAdapterElement.getFirstElementValue("DataSource");

					// The connection string starts empty and is built from DataAdapter children.
					// For example, DataSource "host" and Database "db" give "host/db", while a
					// Database with no DataSource gives "/db".
					if (dataSourceName != null && !dataSourceName.isEmpty()) this.connectionString = dataSourceName;
					if (databaseName != null && !databaseName.isEmpty()) this.connectionString += "/" + databaseName;

					// ConnectionSettings
					MIRDOMElement connectionSettingsElement = dataAdapterElement.getFirstElement("ConnectionSettings");
					if (connectionSettingsElement != null) {

						String server = connectionSettingsElement.getFirstElementValue("Server");
						String service = connectionSettingsElement.getFirstElementValue("Service");
						String port = connectionSettingsElement.getFirstElementValue("Port");

						// When ConnectionSettings is present, it replaces whatever was built
						// above. For example, Server "srv", Port "1234" and Service "svc" give
						// "srv:1234/svc", and an empty port or service is left out.
						this.connectionString = server;
						if (port != null && !port.isEmpty()) this.connectionString += ":" + port;

						if (service != null && !service.isEmpty()) this.connectionString += "/" + service;
					}
				}
			}
		}

		/**
		 * Returns the description.
		 * 
		 * @return the description.
		 */
		public String getDescription() {
			return this.description;
		}

		/**
		 * Returns the library item.
		 * 
		 * @return the library item.
		 */
		public LibraryItem getLibraryItem() {
			return this.libraryItem;
		}

		/**
		 * Returns the adapter type.
		 * 
		 * @return the adapter type.
		 */
		public String getAdapterType() {
			return this.adapterType;
		}

		/**
		 * Returns the connection string.
		 * 
		 * @return the connection string.
		 */
		public String getConnectionString() {
			return this.connectionString;
		}
	}
}
