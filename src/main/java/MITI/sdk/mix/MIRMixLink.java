/*
 * Holds an object, a link and a target, so the link can be added later; process adds it through
 * the link's own add.
 */
package MITI.sdk.mix;

import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRObject;

/**
 * A link read from a MIX document whose target was not defined yet; it is added once the whole
 * document is read.
 */
public class MIRMixLink {

	private final MIRObject object;
	private final MIRMetaLink link;
	private final MIRObject target;

	public MIRMixLink(MIRObject object, MIRMetaLink link, MIRObject target) {
		this.object = object;
		this.link = link;
		this.target = target;
	}

	public void process() {
		link.add(object, target);
	}
}
