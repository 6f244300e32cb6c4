/*
 * Decides how imported task links are applied. getStrategy maps LINKS_LAGS to LINK_AND_LAG, which
 * adds a constraint link on the source task carrying type, lag and percentage. Null or any other
 * option gives NONE, which ignores the link.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.biz.task.ITask;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.commons.rules.ValidationException;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public enum TaskLinkStrategy {
	NONE {
		@Override
		void apply(ITask src, ITask dst, TaskLink type, float prc, Duration lag)
				throws ValidationException {
		}

	},
	LINK_AND_LAG {
		@Override
		void apply(ITask src, ITask dst, TaskLink type, float prc, Duration lag)
				throws ValidationException {
			// A link with either end missing is skipped without error.
			if (src != null && dst != null) {
				src.addTaskConstraintLink(type, lag, prc, dst);
			}
		}
	};

	public static final Logger logger = Logger
			.getLogger(TaskLinkStrategy.class);

	static TaskLinkStrategy getStrategy(TaskLinks tl) {
		if (tl == null) {
			return NONE;
		}

		switch (tl) {
		case LINKS_LAGS:
			return LINK_AND_LAG;
		}

		return NONE;
	}

	abstract void apply(ITask src, ITask dst, TaskLink type, float prc,
			Duration lag) throws ValidationException;

}
