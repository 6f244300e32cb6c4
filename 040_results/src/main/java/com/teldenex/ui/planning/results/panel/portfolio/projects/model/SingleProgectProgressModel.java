/*
 * Adapts a shared PortfolioProgressModel to the per-project chart interface
 * PortfolioProgressSingleModel for one ProjectTask. Each curve getter asks the shared model for
 * this project's data. When the cumulated flag is set, getProgress and getRealized return the
 * cumulated curve instead. The previously planned curve is cumulated whatever the flag. The last
 * realized date, realized dates and end date come from the shared model without reference to the
 * project, so they are the same for every project. A null model, or a null or deleted project,
 * makes the curve getters return null rather than throw; the name getter returns an empty string
 * and the load getter zero.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel;

import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class SingleProgectProgressModel implements PortfolioProgressSingleModel {

	private PortfolioProgressModel model;

	private ProjectTask project;
	
	/**
	 * Context passed to the shared model to pick the earlier plan for comparison; the two-argument
	 * constructor leaves it null.
	 */
	private Context previousContext;

	private boolean cumulated;


	/** Creates a new instance with the specified model. */
	public SingleProgectProgressModel(PortfolioProgressModel model, ProjectTask project) {
		this.model = model;
		this.project = project;
		// Curves are cumulated by default when built through this constructor.
		this.cumulated = true;
		previousContext = null;
	}

	/** Creates a new instance with the specified model. */
	public SingleProgectProgressModel(PortfolioProgressModel model,
			ProjectTask project, final Context previousContext, boolean cumulated) {
		this.model = model;
		this.project = project;
		this.cumulated = cumulated;
		this.previousContext = previousContext;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getLastRealizedDate()
	 */
	@Override
	public DateTime getLastRealizedDate() {
		if(model != null) {
			return model.getLastRealizedDate();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getProjectCompletionDate()
	 */
	@Override
	public DateTime getProjectCompletionDate() {
		if(model != null) {
			return model.getProjectCompletionDate(project);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getProgress()
	 */
	@Override
	public AllocationCurve getProgress() {
		if(model != null && project != null && !project.isDeleted()) {
			AllocationCurve tmp = model.getProjectProgress(project);
			if(tmp!= null && cumulated)
				return tmp.cumulate();
			return tmp;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getRealized()
	 */
	@Override
	public AllocationCurve getRealized() {
		if(model != null && project != null && !project.isDeleted()) {
			AllocationCurve tmp = model.getProjectRealized(project);
			if(cumulated && tmp!=null ) return tmp.cumulate();
			return tmp;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getPreviouslyPlanned()
	 */
	@Override
	public AllocationCurve getPreviouslyPlanned() {
		if(model != null && project != null && !project.isDeleted()) {
			// Cumulated unconditionally, unlike getProgress and getRealized, so the cumulated flag
			// has no effect on this curve.
			AllocationCurve projectPreviousBaseProgress =  model.getPreviousProgress(project, previousContext);
			if(projectPreviousBaseProgress != null) {
				return projectPreviousBaseProgress.cumulate();
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getPreviouslyPlannedLoad()
	 */
	@Override
	public long getPreviouslyPlannedLoad() {
		// Returns the volume of the max entry of the realized curve over the span where
		// realization began before the earlier plan, or 0 in every other case. A null or deleted
		// project gives a null realized curve through getRealized, so the result falls to 0.
		if(model != null) {
			AllocationCurve previousProgress =  model.getPreviousProgress(project, previousContext);
			// Goes through getRealized, so this curve is already cumulated when the cumulated flag
			// is set.
			AllocationCurve realized = getRealized();
			if(previousProgress != null && realized != null) {
				DateTime rStartDate = realized.getStartDate();
				DateTime pStartDate = previousProgress.getStartDate();

				if(rStartDate != null && pStartDate != null) {
					// Joda's Interval rejects an end before its start, and equal starts would give
					// an empty span, so only a strictly earlier realized start is measured. For
					// example, realized from day 10 and earlier plan from day 40 gives the
					// half-open span from day 10 up to but not including day 40.
					if(rStartDate.isBefore(pStartDate)) {
						AllocationCurve curve = realized.subCurve(new Interval(rStartDate.getMillis(), pStartDate.getMillis()));
						if(curve != null && curve.size() > 0)
							return curve.getMaxEntry().getValue().getVolume();
					}
				}
			}
		}

		return 0;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getProjectName()
	 */
	@Override
	public String getProjectName() {
		if(project != null && !project.isDeleted()) {
			return	project.getName();
		}
		// An empty name, not null, is returned for a missing or deleted project.
		return "";
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#isCumulated()
	 */
	@Override
	public boolean isCumulated() {
		return cumulated;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getRealizedDates()
	 */
	@Override
	public List<DateTime> getRealizedDates() {
		if(model != null)
			return model.getRealizedDates();
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.chart.model.PortfolioProgressSingleModel#getColor()
	 */
	@Override
	public Color getColor() {
		if(model != null)
			return model.getProjectColor(project);
		return null;
	}

	@Override
	public DateTime getEndDate() {
		if(model != null) {
			// The end date is the end of the last planner's results interval, and is null when the
			// model, planner or interval is missing.
			ResourcePlanner lastPlanner = model.getLastPlanner();
			if(lastPlanner != null) {
				Interval resultsInterval = lastPlanner.getResultsInterval();
				if(resultsInterval != null) {
					return resultsInterval.getEnd();
				}
			}
		}
		return null;
	}
}
