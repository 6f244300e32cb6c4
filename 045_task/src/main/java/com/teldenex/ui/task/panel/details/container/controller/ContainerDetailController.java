/*
 * Pushes a container detail model into its composite by splitting it into three parts: the
 * selection text, the summary section and the resources-manager section. It also passes capacity
 * column requests on to the summary section. Each step looks up its child widget from the view and
 * does nothing when the view or that child is null.
 */
package com.teldenex.ui.task.panel.details.container.controller;

import com.teldenex.ui.task.panel.details.container.model.IContainerDetailModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.view.RMComposite;
import com.teldenex.ui.task.panel.details.container.summary.view.SummaryComposite;
import com.teldenex.ui.task.panel.details.container.view.ContainerDetailComposite;

import org.eclipse.swt.widgets.Text;
import org.joda.time.Interval;

public class ContainerDetailController {
	private ContainerDetailComposite view;

	public ContainerDetailController(final ContainerDetailComposite view) {
		this.view = view;
	}

	public void setModel(final IContainerDetailModel model) {
		// A null model leaves every section as it was.
		if (model != null) {
			setSelectionLabel(model.getSelectionLabel());
			setSummaryModel(model);
			setRMModel(model);
		}
	}

	private void setSelectionLabel(final String label) {
		if (viewIsValid()) {
			Text text = view.getSelectionText();
			// A null label keeps the previous text instead of clearing it.
			if (text != null && label != null) {
				text.setText(label);
			}
		}
	}

	private void setSummaryModel(final IContainerDetailModel model) {
		if (model != null && viewIsValid()) {
			SummaryComposite composite = view.getSummaryComposite();
			if (composite != null) {
				composite.setModel(model.getSummaryModel());
			}
		}
	}

	private void setRMModel(final IContainerDetailModel model) {
		if (model != null && viewIsValid()) {
			RMComposite composite = view.getRMComposite();
			if (composite != null) {
				composite.setModel(model.getRMModel());
			}
		}
	}

	private boolean viewIsValid() {
		if (view != null)
			return true;
		return false;
	}

	/**
	 * Hands the interval to the summary composite's calculateCapacityColumns, and does nothing
	 * when there is no view or no summary composite.
	 */
	public void calculateCapacityColumns(final Interval interval) {
		if (viewIsValid()) {
			SummaryComposite composite = view.getSummaryComposite();
			if (composite != null) {
				composite.calculateCapacityColumns(interval);
			}
		}
	}
}
