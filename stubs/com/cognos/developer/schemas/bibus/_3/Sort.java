// Stand-in for the class of that name of the Cognos Content Manager SDK (its web-service client),
// which no registry serves: a sort of the objects a query returns.
package com.cognos.developer.schemas.bibus._3;

public class Sort
{
	/**
	 * Starts as ascending here, whereas the generated SDK bean leaves order null until it is set.
	 */
	private OrderEnum order = OrderEnum.ascending;
	private PropEnum propName;

	public OrderEnum getOrder()
	{
		return order;
	}

	public void setOrder(OrderEnum order)
	{
		this.order = order;
	}

	public PropEnum getPropName()
	{
		return propName;
	}

	public void setPropName(PropEnum propName)
	{
		this.propName = propName;
	}
}
