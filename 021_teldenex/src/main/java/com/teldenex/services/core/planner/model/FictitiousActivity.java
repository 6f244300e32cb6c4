/*
 * A scheduling activity of fictitious type standing for a start or end marker inside its parent
 * task.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.ITaskScheduler;
import com.teldenex.services.core.planner.result.ActivityAllocation;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.FictitiousTask;

import java.util.HashSet;
import java.util.Set;

class FictitiousActivity extends Activity {

	private static final boolean SPECIAL = false;

	FictitiousActivity(final FictitiousTask ficTask,
			final SchedulingModel model) {
		super(ficTask, model);
	}

	@Override
	protected TypeTask getType() {
		return TypeTask.FICTITIOUS;
	}

	@Override
	protected Path getPath(final UniqueTask tsk) {
		final FictitiousTask ft = (FictitiousTask) tsk;
		Path path = new Path(NodeUtils.getIndexPath(ft.getParent()));
		switch (ft.getPosition()) {
		case START:
			path = path.append(Integer.MIN_VALUE);
			break;
		case END:
			path = path.append(Integer.MAX_VALUE);
			break;
		default:
			break;
		}
		return path;
	}

	@Override
	public void populateResults(final ITaskScheduler scheduler,
			final ActivityAllocation allocation) {
	}

	private final Set<String> startLinks = new HashSet<String>();

	// Predecessor Links
	@Override
	void initLinks(final SchedulingModel model) {

		// Only the inherited link setup is done.
		super.initLinks(model);

	}

}
