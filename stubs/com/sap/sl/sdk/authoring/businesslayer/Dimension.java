/*
 * Stand-in for the semantic layer SDK of the BusinessObjects Information Design Tool
 * (com.sap.sl.sdk, sl_sdk.jar), which no registry serves: a dimension of a business layer.
 */
package com.sap.sl.sdk.authoring.businesslayer;

public class Dimension extends BlItem
{
}
