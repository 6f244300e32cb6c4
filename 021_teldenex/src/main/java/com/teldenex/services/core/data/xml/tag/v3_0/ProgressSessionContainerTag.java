/*
 * Root tag that gathers the sessions of its v3_0 progress session children in reading order.
 */
package com.teldenex.services.core.data.xml.tag.v3_0;

import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.data.xml.tag.v3_0.description.ProgressSessionTag;

import java.util.LinkedList;
import java.util.List;

public class ProgressSessionContainerTag extends RootTag {
	
	private final List<ProgressSession> sessions = new LinkedList<>();

	public void addProgressSession(ProgressSessionTag tag) {
		// Adds the child's session without a null check.
		sessions.add(tag.getSession());
	}

	public List<ProgressSession> getSessions() {
		// Returns the live list, so changes a caller makes to it alter this tag's contents.
		return sessions;
	}
}
