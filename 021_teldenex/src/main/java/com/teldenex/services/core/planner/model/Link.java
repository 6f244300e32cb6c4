/*
 * Wraps a precedence link between two activities for the scheduler: the link type, a lag in
 * milliseconds called weight, a progress rate, and the source and destination activities. A link
 * comes either from a constraint link, whose lag and rate the scheduler's link processor computes,
 * or is generated between activities with given values and no core id or paths. An inner ILinkTask
 * adapter converts the weight into process units once and resolves predecessor and successor
 * through the activities' own adapters. The comparator orders links by source path, then
 * destination path.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.facade.task.ILinkTask;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.compare.ObjectComparator;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.planner.ITaskScheduler;
import com.teldenex.services.core.tree.NodeUtils;

import org.joda.time.Duration;

/**
 * Link class.
 */
public class Link implements ProcessObject<TaskConstraintLink, ILinkTask> {

	/**
	 * static comparator
	 */
	protected static final ObjectComparator<Link> COMPARATOR = new LinkComparator();

	/**
	 * static sorter
	 */
	protected static final ObjectSorter<Link> SORTER = new ObjectSorter<Link>(
			COMPARATOR);

	private final Path sourcePath;
	private final Path destPath;
	private final String coreId;

	private final ProcessLink adapter;

	private final double progressRate;
	private final long weight;
	private final TaskLink type;

	private final Activity from;
	private Activity to;

	static final Factory<TaskConstraintLink, Link> FACTORY = new Factory<TaskConstraintLink, Link>() {

		@Override
		public Link create(final TaskConstraintLink object,
				final SchedulingModel model) {
			return new Link(object, model);
		}

	};

	/**
	 * Constructor
	 * 
	 * @param link
	 *            constraint link
	 * @param model
	 *            scheduling model
	 */
	Link(final TaskConstraintLink link, final SchedulingModel model) {
		super();
		coreId = link.getId();
		type = link.getPrecedenceType();
		sourcePath = new Path(NodeUtils.getIndexPath(link.getSourceTask()));
		destPath = new Path(NodeUtils.getIndexPath(link.getDestTask()));

		final ITaskScheduler scheduler = model.getContext().getTaskScheduler();
		// The lag is computed against the start of the scheduling interval; a null lag gives
		// weight 0.
		final Duration lag = scheduler.getLinkProcessor().getNewLag(link,
				scheduler.getSchedulingInterval().getStart());
		weight = lag != null ? lag.getMillis() : 0;
		progressRate = scheduler.getLinkProcessor().getNewRate(link);
		if (Double.valueOf(progressRate).isNaN()) {
			System.out.print("NAN");
		}
		// Both tasks are looked up in the model's task collection by their model objects.
		from = model.getTasks().getSO((UniqueTask) link.getSourceTask());
		to = model.getTasks().getSO((UniqueTask) link.getDestTask());
		adapter = new ProcessLink(model.getContext());
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 * @param type
	 * @param destination
	 */
	Link(final Activity source, final TaskLink type,
			final Activity destination, final SchedulingModel model) {
		// A plain generated link has no lag and rate 0, so the adapter's isProgressRate is false.
		this(source, type, destination, model, 0, 0);
	}

	/**
	 * Constructor of a generated link carrying the given lag (in milliseconds) and progress rate.
	 */
	Link(final Activity source, final TaskLink type, final Activity destination,
			final SchedulingModel model, final long weight, final double progressRate) {
		super();
		// Generated links have an empty core id, which getId also returns, and null paths.
		this.coreId = "";
		this.type = type;
		this.sourcePath = null;
		this.destPath = null;
		this.weight = weight;
		this.progressRate = progressRate;
		this.from = source;
		this.to = destination;
		adapter = new ProcessLink(model.getContext());
	}

	public Path getSourcePath() {
		return sourcePath;
	}

	public Path getDestPath() {
		return destPath;
	}

	@Override
	public ILinkTask getProcessAdapter() {
		return adapter;
	}

	@Override
	public void drop() {
	}

	@Override
	public String getCoreId() {
		return coreId;
	}

	@Override
	public String getId() {
		return coreId;
	}

	private static class LinkComparator extends ObjectComparator<Link> {

		LinkComparator() {
			super("+sourcePath", "+destPath");
		}

	}

	private class ProcessLink implements ILinkTask {

		private final long processWeight;
		private final boolean progress;

		private ProcessLink(final PlannerContext context) {
			// Converted once here, so weight must already hold its final value; both constructors
			// create the adapter last.
			this.processWeight = context.getUnitConverter()
					.toProcessQuantity(weight);
			// Only a strictly positive rate counts: 0.0 gives false, 0.25 gives true.
			this.progress = progressRate > 0;
		}

		@Override
		public ITask getPredecessor() {
			return from.getProcessAdapter();
		}

		/**
		 * Read on each call, so the process layer sees a destination replaced by setDestination.
		 */
		@Override
		public ITask getSuccessor() {
			return to.getProcessAdapter();
		}

		@Override
		public double getProgressRate() {
			return progressRate;
		}

		@Override
		public TaskLink getTypeLink() {
			return type;
		}

		@Override
		public long getWeight() {
			return processWeight;
		}

		@Override
		public boolean isProgressRate() {
			return progress;
		}

		@Override
		public boolean isGroupLink() {
			return false;
		}

		private String getHTMLLog() {
			final StringBuilder b = new StringBuilder();
			b.append("<br><br><b>ProcessLink</b>");
			b.append("<br>Weight ").append(this.processWeight);
			b.append("<br>Progress ? ").append(progress);
			return b.toString();
		}
	}

	@Override
	public String getHTMLLog() {
		final StringBuilder b = new StringBuilder();
		b.append("<br><br><b>Link</b>");
		b.append("<br>From ").append(from).append(" to ").append(to);
		b.append("<br>Type ").append(type);
		// The raw millisecond weight is shown in human form; the adapter part shows the converted
		// one.
		b.append("<br>Weight ").append(HumanTime.exactly(weight));
		b.append("<br>Progress rate ").append(progressRate);
		b.append(adapter.getHTMLLog());
		return b.toString();
	}

	/** @return the lag of the link in milliseconds */
	long getWeight() {
		return weight;
	}

	double getProgressRate() {
		return progressRate;
	}

	Activity getDestination() {
		return to;
	}

	Activity getSource() {
		return from;
	}

	/**
	 * The only mutable endpoint; the source stays fixed.
	 */
	void setDestination(final Activity a) {
		to = a;
	}
}
