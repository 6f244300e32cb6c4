/*
 * Maps a TaskLinks option to one of two link strategies, then applies a link between two model
 * tasks through the chosen strategy. NONE drops each link, and LINK_AND_LAG stores the link on the
 * source task with its type, lag and percentage.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.commons.rules.ValidationException;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public enum TaskLinkStrategy {

	NONE {
		void apply(ModelTask src, ModelTask dst, com.teldenex.commons.enums.TaskLink type,
				float prc, Duration l) throws ValidationException {
		};
	},
	LINK_AND_LAG {
		void apply(ModelTask src, ModelTask dst, com.teldenex.commons.enums.TaskLink type,
				float prc, Duration l) throws ValidationException {
			// If either task is null, the link is skipped without raising ValidationException.
			if (src != null && dst != null) {
				// The lag is passed before the percentage, which is the reverse of apply's own
				// parameter order.
				src.addModelLink(type, l, prc, dst);
			}
		};
	};

	// ========================================= STATIC

	public static final Logger logger = Logger.getLogger(TaskLinkStrategy.class);

	// ======================================== ABSTRACT

	abstract void apply(ModelTask src, ModelTask dst, com.teldenex.commons.enums.TaskLink type,
			float prc, Duration l) throws ValidationException;

	// ======================================== STRATEGY

	static TaskLinkStrategy getStrategy(TaskLinks tl) {
		// A null option selects NONE, because switching on a null enum would throw
		// NullPointerException.
		if (tl == null) {
			return TaskLinkStrategy.NONE;
		}
		switch (tl) {
			case LINKS_LAGS:
				return TaskLinkStrategy.LINK_AND_LAG;

			// Every option other than LINKS_LAGS also maps to NONE.
			default:
				return TaskLinkStrategy.NONE;
		}
	}

}
