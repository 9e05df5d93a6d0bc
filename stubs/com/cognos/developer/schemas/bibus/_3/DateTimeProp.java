// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a time property of a content store object.
package com.cognos.developer.schemas.bibus._3;

public class DateTimeProp
{
	private java.util.Calendar value;

	public DateTimeProp()
	{
	}

	public DateTimeProp(java.util.Calendar value)
	{
		this.value = value;
	}

	public java.util.Calendar getValue()
	{
		return value;
	}
}
