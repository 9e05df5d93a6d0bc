// Stand-in for the folder listing options of the BI EE web service client proxies (the vendor's
// SOAP client library, not served by Maven Central): the access control list and the permission
// filter sent with getSubItems.
package oracle.bi11.soa.proxy;

public class GetSubItemsParams {

	private boolean includeACL;
	private int withPermission;
	private int withPermissionMask;

	public boolean isIncludeACL() {
		return includeACL;
	}

	public void setIncludeACL(boolean includeACL) {
		this.includeACL = includeACL;
	}

	public int getWithPermission() {
		return withPermission;
	}

	public void setWithPermission(int withPermission) {
		this.withPermission = withPermission;
	}

	public int getWithPermissionMask() {
		return withPermissionMask;
	}

	public void setWithPermissionMask(int withPermissionMask) {
		this.withPermissionMask = withPermissionMask;
	}
}
