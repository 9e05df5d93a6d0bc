/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: a folder of a business layer, with its items and folders.
 */
package com.sap.sl.sdk.authoring.businesslayer;

import java.util.ArrayList;
import java.util.List;

public class Folder extends BlItem
{
	private final List<BlItem> children = new ArrayList<BlItem>();

	public List<BlItem> getChildren() { return children; }
}
