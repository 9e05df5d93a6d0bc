/*
 * Process wrapper that also searches joblet nodes. getNode first tries the inherited lookup and
 * turns to the jobletNodes descendants only when that finds nothing.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JobletProcessWrapper extends ProcessTypeWrapper {

	public JobletProcessWrapper(Element element) {
		super(element);
	}

	public List<JobletNodeWrapper> getJobletNodes() {
		List<JobletNodeWrapper> ret = new ArrayList<JobletNodeWrapper>();
		// Every jobletNodes descendant is wrapped anew on each call, in document order.
		NodeList lst = _element.getElementsByTagName("jobletNodes");
		if (lst != null) {
			for (int i = 0; i < lst.getLength(); i++) {
				Element ele = (Element) lst.item(i);
				JobletNodeWrapper item = new JobletNodeWrapper(ele);
				ret.add(item);
			}
		}
		return ret;
	}

	@Override
	public INodeType getNode(String debugId) {
		INodeType nd = super.getNode(debugId);
		if (nd == null) {
			// Ids are compared ignoring case, and the loop does not stop at a hit, so the last
			// matching joblet node is returned.
			for(JobletNodeWrapper ptw : getJobletNodes()) {
				if (ptw.getId().compareToIgnoreCase(debugId) == 0) {
					nd = ptw;
				}
			}
		}
		return nd;
	}

}
