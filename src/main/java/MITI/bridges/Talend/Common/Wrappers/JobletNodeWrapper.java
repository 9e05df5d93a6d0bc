/*
 * Node wrapper for joblet nodes; it defines only a pass-through constructor.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

public class JobletNodeWrapper extends NodeTypeWrapper {
	
	public JobletNodeWrapper(Element element) {
		super(element);
	}
	
}
