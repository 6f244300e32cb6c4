package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.ui.gantt.global.model.Messages;

/**
 * Pairs each logical TaskLink with the localized label shown for it in the Gantt.
 */
public enum EGTaskLink {
	/**
	 * Link type 1
	 */
	START_TO_START(TaskLink.START_TO_START, Messages.GLink_dd), /**
	 * Link type 2
	 */
	START_TO_END(TaskLink.START_TO_END, Messages.GLink_df), /**
	 * Link type 3
	 */
	END_TO_START(TaskLink.END_TO_START, Messages.GLink_fd), /**
	 * Link type 4
	 */
	END_TO_END(TaskLink.END_TO_END, Messages.GLink_ff);

	private final TaskLink tl;
	private final String label;

	private EGTaskLink(TaskLink tl, String label) {
		this.tl = tl;
		this.label = label;
	}

	@Override
	public String toString() {
		// Display code gets the localized label, not the constant name.
		return label;
	}

	/**
	 * @return the link exists inside the Logical Model
	 */
	public TaskLink getTaskLink() {
		return tl;
	}

	/**
	 * @param link
	 * @return the EGTask
	 */
	public static EGTaskLink getMatching(TaskLink link) {

		for (EGTaskLink egTaskLink : values()) {
			// Returns null when nothing matches, including when link is null.
			if (egTaskLink.getTaskLink().equals(link))
				return egTaskLink;
		}
		return null;
	}
}
