/*
 * Builds a wizard page where the user ticks resources in a checkbox tree and narrows a start and
 * end date window, writing both choices into the shared ReportWizardModel. createControl lays out
 * the widgets, then initTreeViewer installs the providers before init gives the tree the planner
 * context's root resource and seeds both dates from the planner's results interval. The date combo
 * listeners accept a pick only if it keeps start before end and inside that results interval;
 * otherwise they put the last accepted value back. Every check or selection change runs
 * updateComplete, which rebuilds the model's resource list and decides whether the wizard may move
 * on.
 */
package com.teldenex.ui.planning.results.panel.reports.wizard;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.ressources.IconFactory;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.CheckBoxTreeViewerComposite;
import com.teldenex.ui.planning.results.panel.reports.model.ReportTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ResourceSelectionPage extends ReportPage {

	private static final Logger logger = Logger.getLogger(ResourceSelectionPage.class);

	private static final String PAGE_NAME = Messages.PAGE_NAME;
	private static final String TITLE = Messages.TITLE;
	private static final String DESCRIPTION = Messages.DESCRIPTION;

	/**
	 * Wizard model shared with the other pages; it may be null, in which case init, setInterval
	 * and updateComplete do nothing.
	 */
	private final ReportWizardModel model;

	private Composite intervalComposite;

	private CheckBoxTreeViewerComposite chooseResourceTreeViewerComposite;

	private Label startDateLabel;
	private Label endDateLabel;
	private DateTimeCombo startDateTimeCombo;
	private DateTimeCombo endDateTimeCombo;
	/**
	 * Last accepted bounds; the combo listeners check new picks against these and restore them
	 * into a combo when a pick is rejected.
	 */
	private DateTime startDate;
	private DateTime endDate;

	ResourceSelectionPage(final ReportWizardModel model) {
		super(model);

		this.model = model;

		setTitle(TITLE);
		setDescription(DESCRIPTION);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite panel = new Composite(parent, SWT.NONE);

		final GridLayout panelLayout = new GridLayout();
		panelLayout.makeColumnsEqualWidth = true;
		panel.setLayout(panelLayout);

		final GridData panelGridData = new GridData();
		panelGridData.grabExcessVerticalSpace = true;
		panelGridData.grabExcessHorizontalSpace = true;
		panelGridData.horizontalAlignment = GridData.FILL;
		panelGridData.verticalAlignment = GridData.FILL;

		panel.setLayout(panelLayout);
		panel.setLayoutData(panelGridData);

		final GridData chooseResourceTreeViewerCompositeGridData = new GridData();
		chooseResourceTreeViewerCompositeGridData.grabExcessVerticalSpace = true;
		chooseResourceTreeViewerCompositeGridData.verticalAlignment = GridData.FILL;
		chooseResourceTreeViewerCompositeGridData.grabExcessHorizontalSpace = true;
		chooseResourceTreeViewerCompositeGridData.horizontalAlignment = GridData.FILL;

		chooseResourceTreeViewerComposite = new CheckBoxTreeViewerComposite(panel, SWT.BORDER);
		chooseResourceTreeViewerComposite.setLayoutData(chooseResourceTreeViewerCompositeGridData);
		// Both listeners call updateComplete, so the model's resource list and the page
		// completeness follow each tick or untick immediately.
		chooseResourceTreeViewerComposite.getCheckboxTreeViewer().addPostSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				updateComplete();
			}
		});
		chooseResourceTreeViewerComposite.getCheckboxTreeViewer().addCheckStateListener(new ICheckStateListener() {
			@Override
			public void checkStateChanged(final CheckStateChangedEvent event) {
				updateComplete();
			}
		});

		intervalComposite = new Composite(panel, SWT.NONE);
		final GridLayout intervalCompositeLayout = new GridLayout();
		intervalCompositeLayout.makeColumnsEqualWidth = true;

		final GridData intervalCompositeLayoutData = new GridData();
		intervalCompositeLayoutData.horizontalAlignment = SWT.FILL;
		intervalCompositeLayoutData.grabExcessHorizontalSpace = true;
		intervalComposite.setLayoutData(intervalCompositeLayoutData);
		intervalComposite.setLayout(intervalCompositeLayout);

		startDateLabel = new Label(intervalComposite, SWT.NONE);

		final GridData startDateLabelData = new GridData();
		startDateLabelData.horizontalAlignment = SWT.FILL;
		startDateLabelData.grabExcessHorizontalSpace = true;
		startDateLabel.setLayoutData(startDateLabelData);
		startDateLabel.setText(Messages.START);

		final GridData startDateTimeComboData = new GridData();
		startDateTimeComboData.widthHint = 95;
		startDateTimeComboData.heightHint = 15;
		startDateTimeCombo = new DateTimeCombo(intervalComposite, SWT.BORDER);
		startDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
		startDateTimeCombo.setLayoutData(startDateTimeComboData);
		startDateTimeCombo.setSize(95, 15);
		startDateTimeCombo.setBackground(TColor.WHITE.color());		

		endDateLabel = new Label(intervalComposite, SWT.NONE);

		final GridData endDateLabelData = new GridData();
		endDateLabelData.horizontalAlignment = SWT.FILL;
		endDateLabelData.grabExcessHorizontalSpace = true;
		endDateLabel.setLayoutData(endDateLabelData);
		endDateLabel.setText(Messages.END);

		final GridData endDateTimeComboData = new GridData();
		endDateTimeComboData.widthHint = 95;
		endDateTimeComboData.heightHint = 15;
		endDateTimeCombo = new DateTimeCombo(intervalComposite, SWT.BORDER);
		endDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
		endDateTimeCombo.setLayoutData(endDateTimeComboData);
		endDateTimeCombo.setSize(95, 15);
		endDateTimeCombo.setBackground(TColor.WHITE.color());

		// initTreeViewer must run first because JFace refuses setInput on a viewer without a
		// content provider, and init calls setInput.
		initTreeViewer();
		init();

		setControl(panel);
	}

	private void initTreeViewer() {

		chooseResourceTreeViewerComposite.getTreeViewer().setLabelProvider(new LabelProvider() {
			@Override
			public String getText(final Object element) {
				if (element instanceof Resource) {
					return ((Resource) element).getName();
				}

				// Elements that are not Resource instances show no text.
				return null;
			}

			@Override
			public Image getImage(final Object element) {
				return IconFactory.getImage(element);
			}
		});

		chooseResourceTreeViewerComposite.getTreeViewer().setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getChildren(final Object element) {
				if (element instanceof Resource) {
					final Resource resource = (Resource) element;
					return resource.getChildren().toArray();
				}

				return new Object[0];
			}

			@Override
			public Object getParent(final Object element) {
				if (element instanceof Resource) {
					return ((Resource) element).getParent();
				}
				return null;
			}

			@Override
			public boolean hasChildren(final Object element) {
				// Only ResourceGroup nodes report children, so a plain Resource shows no expand
				// arrow even if its getChildren list is non-empty.
				return (element instanceof ResourceGroup);
			}

			@Override
			public Object[] getElements(final Object inputElement) {
				// The input is the one-element array built in init, so the root resource is itself
				// a row; any other input, or an empty array, shows an empty tree.
				if (inputElement instanceof Resource[]) {
					final Resource[] resourceArray = (Resource[]) inputElement;
					if (resourceArray.length > 0) {
						return resourceArray;
					}
				}
				return new Object[0];
			}

			@Override
			public void dispose() {

			}

			@Override
			public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

			}
		});
	}

	private void init() {
		if (model != null) {
			final Resource selectedResource = model.getPlanner().getContext().getResources();
			try {
				// Redraw is off while the input is set and every node is expanded, and the finally
				// block turns it back on even if expansion throws, so the tree is not left frozen.
				chooseResourceTreeViewerComposite.getTreeViewer().getTree().setRedraw(false);
				chooseResourceTreeViewerComposite.getTreeViewer().setInput(new Resource[] {selectedResource});
				chooseResourceTreeViewerComposite.expandAll();
			} finally {
				chooseResourceTreeViewerComposite.getTreeViewer().getTree().setRedraw(true);
			}

			// Defaults to the planner's full results interval and writes it to the model at once,
			// so updateComplete below already sees a non-null interval.
			startDate = model.getPlanner().getResultsInterval().getStart();
			endDate = model.getPlanner().getResultsInterval().getEnd();
			model.setInterval(new Interval(startDate, endDate));

			if (startDateTimeCombo != null) {
				startDateTimeCombo.setDateTime(startDate);
				startDateTimeCombo.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(final SelectionEvent e) {
						// The combo passes the chosen DateTime in the event's data field; events
						// carrying anything else are ignored.
						final Object source = e.data;
						if (source == null) {
							return;
						}

						if (!(source instanceof DateTime)) {
							return;
						}

						final DateTime date = (DateTime) source;
						// A new start must be strictly before the current end and not before the
						// results start. For example, with results on days 1 to 31 and the end at
						// day 20, day 5 is kept, but day 25 is refused and the combo shows the old
						// start again.
						if (date != null && date.isBefore(endDate) && !date.isBefore(model.getPlanner().getResultsInterval().getStart())) {
							startDate = date;
							setInterval();
						} else {
							startDateTimeCombo.setDateTime(startDate);
						}
					}
				});
			}

			if (endDateTimeCombo != null) {
				endDateTimeCombo.setDateTime(endDate);
				endDateTimeCombo.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(final SelectionEvent e) {
						final Object source = e.data;
						if (source == null) {
							return;
						}
						if (!(source instanceof DateTime)) {
							return;
						}

						final DateTime date = (DateTime) source;

						// This mirrors the start rule: the new end must be strictly after the
						// current start and not after the results end, so start and end can never
						// meet or cross.
						if (date != null && date.isAfter(startDate) && !date.isAfter(model.getPlanner().getResultsInterval().getEnd())) {
							endDate = date;
							setInterval();
						} else {
							endDateTimeCombo.setDateTime(endDate);
						}
					}
				});
			}

			// Sets the initial completeness from the freshly loaded tree and interval.
			updateComplete();
		}
	}

	private void setInterval() {
		// Joda's Interval constructor throws when the end precedes the start, so the model
		// interval is only replaced when start is strictly before end; otherwise the previous one
		// stays.
		if (model == null || startDate == null || endDate == null || !startDate.isBefore(endDate)) {
			return;
		}

		model.setInterval(new Interval(startDate, endDate));
	}

	public void updateComplete() {
		if (model == null) {
			return;
		}

		// Only resource planning reports need a resource choice; every other report type is always
		// marked complete.
		if (model.getReportType().equals(ReportTypeEnum.RESOURCE_PLANNING)) {
			final Object[] checkedObjects = chooseResourceTreeViewerComposite.getCheckboxTreeViewer().getCheckedElements();
			if (checkedObjects.length > 0) {

				final List<ResourceSet> resourceList = new ArrayList<ResourceSet>();
				// Only checked ResourceSet elements are kept; if the ticked items hold none, the
				// list is empty but not null, which still counts as a choice.
				for (final Object obj : checkedObjects) {
					if (obj instanceof ResourceSet) {
						resourceList.add((ResourceSet) obj);
					}
				}
				model.setResourceList(resourceList);
			} else {
				// With nothing ticked the list is cleared to null, which keeps the page
				// incomplete.
				model.setResourceList(null);
			}
			setPageComplete(model.getResourceList() != null && model.getInterval() != null);
		} else {
			setPageComplete(true);
		}
	}
}
