/*
 * Turns links between tasks into links between each task's source, keeping the link type and the
 * lag or progress value; the general overload checks the runtime kind and rejects any other kind.
 */
package com.teldenex.biz.link;

import com.teldenex.biz.task.ITask;

public class ILinkFactory {

	public static ILink<String> createReferenceLink(ILink<ITask> link) {
		if (link instanceof ILagLink) {
			// The cast makes Java pick the lag-link overload at compile time; without it the call
			// would resolve to this same method and recurse.
			return createReferenceLink((ILagLink<ITask>) link);
		}
		if (link instanceof IProgressLink) {
			return createReferenceLink((IProgressLink<ITask>) link);
		}
		throw new IllegalStateException("Unexpected object : "
				+ link.getClass());
	}

	public static ILagLink<String> createReferenceLink(ILagLink<ITask> link) {
		return new LagLink<String>(link.getOrigin().getSource(), link
				.getDestination().getSource(), link.getType(), link.getLag());
	}

	public static IProgressLink<String> createReferenceLink(
			IProgressLink<ITask> link) {
		return new ProgressLink<String>(link.getOrigin().getSource(), link
				.getDestination().getSource(), link.getType(),
				link.getProgress());
	}
}
