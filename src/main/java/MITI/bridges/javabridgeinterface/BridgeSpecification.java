/*
 * Holds a bridge's self-description, which is read-only once built. JavaBridge.main builds one
 * from the specification keys of a call file in constructor order. generateMetadataOrigin copies
 * its company, product name and product version into a model's origin.
 */
package MITI.bridges.javabridgeinterface;

/**
 * What a bridge tells about itself: the tool it works with (web site, vendor, name, versions),
 * its methodology, its id, its own version, its description and whether it handles multi-model
 * repositories.
 */
public class BridgeSpecification
{
	private String productWeb;
	private String productCompany;
	private String productName;
	private String productVersion;
	private String productMethodology;
	private String bridgeId;
	private String bridgeVersion;
	private String bridgeToolTip;
	/**
	 * Tells whether the bridge works on a multi-model repository rather than one model.
	 */
	private boolean multiModel;

	public BridgeSpecification(String productWeb, String productCompany, String productName, String productVersion,
		String productMethodology, String bridgeId, String bridgeVersion, String bridgeToolTip, boolean multiModel)
	{
		this.productWeb = productWeb;
		this.productCompany = productCompany;
		this.productName = productName;
		this.productVersion = productVersion;
		this.productMethodology = productMethodology;
		this.bridgeId = bridgeId;
		this.bridgeVersion = bridgeVersion;
		this.bridgeToolTip = bridgeToolTip;
		this.multiModel = multiModel;
	}

	public String getProductWeb() { return productWeb; }
	public String getProductCompany() { return productCompany; }
	public String getProductName() { return productName; }
	public String getProductVersion() { return productVersion; }
	public String getProductMethodology() { return productMethodology; }
	public String getBridgeId() { return bridgeId; }
	public String getBridgeVersion() { return bridgeVersion; }
	public String getBridgeToolTip() { return bridgeToolTip; }
	public boolean getMultiModel() { return multiModel; }
}
