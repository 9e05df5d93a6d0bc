/*
 * A named object that collects its Attribute child nodes, each holding only a name.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.util.HashSet;
import java.util.Set;

public class OfsaaApplicationDataInterface extends BaseOfsaaObject implements IOfsaaNamedObject
{
	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	@Override public String getName() {
		return name;
	}

	@OfsaaNodeAnnotation(nodeName="Attribute")
	public static class ADIAttribute{
		@OfsaaAttributeAnnotation(attributeName="name")
		String name;
		public String getName() {
			return name;
		}
	}

	/**
	 * ADIAttribute does not override equals, so attributes with equal names are all kept. The set
	 * is unordered, and getAttributes returns a copy of it.
	 */
	Set<ADIAttribute> attributes = new HashSet<ADIAttribute>();

	@OfsaaMethodAnnotation(methodName="Attribute")
	void addAttribute(ADIAttribute a) {
		attributes.add(a);
	}

	public Set<ADIAttribute> getAttributes() {
		return new HashSet<ADIAttribute>(attributes);
	}
}
