// Stand-in for the mapper model's variable table of the vendor's designer library (not served by
// Maven Central): only the name that VarTableImplWrapper reads.
package org.talend.designer.mapper.model.emf.mapper.impl;

public class VarTableImpl {

	private String name;

	public String getName() {
		return name;
	}
}
