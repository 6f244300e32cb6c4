/*
 * Shows a summary tree whose rows are ISLine objects, in eight columns: name, quantity, maximum
 * quantity, availability, load, remaining load, capacity and corrected capacity. The constructor
 * builds the widgets, then registers a selection listener that republishes the chosen line as a
 * global SelectionEvent, then creates the SummaryController with this composite. Model changes and
 * capacity computation both go through that controller, and calculateCapacityColumns runs it
 * inside a UI job shown in a progress dialog. Numeric cells share one formatter and stay blank on
 * the -1 sentinel. The two capacity columns colour their text by comparing it against the
 * remaining load.
 */
package com.teldenex.ui.task.panel.details.container.summary.view;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.task.panel.details.container.summary.controller.SummaryController;
import com.teldenex.ui.task.panel.details.container.summary.model.ISummaryModel;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.ISLine;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SRequirementGroupLine;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SRequirementLine;
import com.teldenex.ui.task.panel.details.container.summary.model.objetcs.SRoleLine;

import java.text.DecimalFormat;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TreeColumn;
import org.joda.time.Interval;

/**
 * Composite that owns the tree viewer and its controller; callers reach the viewer through
 * getTreeViewer.
 */
public class SummaryComposite extends Composite {

	private static final Logger logger = Logger.getLogger(SummaryComposite.class);
	// ////////////
	// CONSTANTS //
	// //////////////
	public static final String ID = "com.teldenex.ui.task.panel.details.container.summary.view.summary"; //$NON-NLS-1$
	/**
	 * Static and shared by every instance. Display.getCurrent() reads the calling thread, so the
	 * colour is tied to the display of whichever thread first loads this class.
	 */
	private static final Color greenColor = new Color(Display.getCurrent(), 68, 169, 29);

	// ////////////
	// i18n label //
	// //////////////
	private static final String NAME_LABEL = Messages.SummaryComposite_header_name_label;
	private static final String AVAILABLE_LABEL = Messages.SummaryComposite_header_available_label;
	private static final String QUANTITY_LABEL = Messages.SummaryComposite_header_q;
	private static final String QUANTITY_MAX_LABEL = Messages.SummaryComposite_header_q_max;
	private static final String LOAD_LABEL = Messages.SummaryComposite_header_load;
	private static final String CAPACITY_LABEL = Messages.SummaryComposite_header_cap;
	private static final String GROUP_LABEL = Messages.SummaryComposite_header_sum;
	/**
	 * Sentinel for "no value". SRequirementGroup also uses -1, both before its capacities are
	 * calculated and when getResourceQuantity finds no match.
	 */
	protected static final double INVALID_VALUE = -1;
	private static final String REMAINING_LOAD_LABEL = Messages.SummaryComposite_header_rem_load;
	private static final String CORRECTED_CAPACITY_LABEL = Messages.SummaryComposite_header_cor_cap;
	private static final String REFRESH_LABEL = Messages.SummaryComposite_refresh;
	/**
	 * Shown in the corrected capacity column when the value is NaN or the line's remaining load is
	 * zero.
	 */
	protected static final String NO_AVAILABLE = Messages.SummaryComposite_no_available;

	// ////////////
	// UI attr //
	// //////////////
	private TreeViewer treeViewer;

	/**
	 * Created last in the constructor. setModel and the capacity job check for null before
	 * delegating to it.
	 */
	private SummaryController controller;
	/**
	 * Every label provider shares this formatter, which keeps at most two fraction digits, e.g.
	 * 3.14159 becomes 3.14. The separators follow the default locale.
	 */
	private DecimalFormat formatter;

	/**
	 * Must run before addListener, which registers on the treeViewer created here. Any exception
	 * is caught below, so construction carries on with whatever widgets were already built.
	 */
	private void initGUI() {
		formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(2);
		try {
			GridLayout thisLayout = new GridLayout();
			// Zero margins and spacing let the single child group fill the composite edge to edge.
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.horizontalSpacing = 0;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			this.setLayout(thisLayout);
			this.layout();
			{
				// === Group ===//
				GridData groupData = new GridData();
				// Fill alignment plus grabbing excess space makes the group take all the room the
				// composite gives it.
				groupData.horizontalAlignment = GridData.FILL;
				groupData.verticalAlignment = GridData.FILL;
				groupData.grabExcessHorizontalSpace = true;
				groupData.grabExcessVerticalSpace = true;

				GridLayout groupLayout = new GridLayout();
				groupLayout.makeColumnsEqualWidth = true;
				groupLayout.horizontalSpacing = 0;
				groupLayout.marginHeight = 0;
				groupLayout.marginWidth = 0;
				groupLayout.verticalSpacing = 0;

				Group group = new Group(this, SWT.NONE);
				group.setLayout(groupLayout);
				group.setLayoutData(groupData);
				group.setText(GROUP_LABEL);
				{
					// === TreeViewer ===//
					GridData treeViewData = new GridData();
					treeViewData.verticalAlignment = GridData.FILL;
					treeViewData.horizontalAlignment = GridData.FILL;
					treeViewData.grabExcessHorizontalSpace = true;
					treeViewData.grabExcessVerticalSpace = true;
					// The tree is the group's only child, and its layout data makes it fill the
					// group in both directions.
					treeViewer = new TreeViewer(group, SWT.NONE);
					treeViewer.getControl().setLayoutData(treeViewData);
					// Headers must be visible for the column labels set below to appear.
					treeViewer.getTree().setHeaderVisible(true);
					treeViewer.getTree().setLinesVisible(true);
					treeViewer.getTree().setBackground(TColor.WHITE.color());
					{
						// /////////////
						// nameColumn //
						// ////////////////
						TreeViewerColumn nameViewerColumn = new TreeViewerColumn(treeViewer,
								SWT.NONE);
						TreeColumn nameColumn = nameViewerColumn.getColumn();
						nameColumn.setText(NAME_LABEL);
						nameColumn.setToolTipText(NAME_LABEL);
						// The name column is wider than the others; every numeric column below is
						// 60 pixels.
						nameColumn.setWidth(246);
						nameViewerColumn.setLabelProvider(new ColumnLabelProvider() {
							@Override
							public String getText(Object element) {
								// Any element that is not an ISLine gets null text, which leaves
								// its cell empty; the other columns follow the same rule.
								if (element instanceof ISLine) {
									ISLine r = (ISLine) element;
									return r.getName();
								} else {
									return null;
								}
							}

							public Image getImage(Object element) {
								// Requirement lines get the task icon, while group and role lines
								// get the skill icon. Anything else falls back to the default
								// image.
								if (element instanceof SRequirementLine) {
									return TIcon.TASK.image();
								} else if ((element instanceof SRequirementGroupLine)
										|| (element instanceof SRoleLine)) {
									return TIcon.SKILL.image();
								} else
									return super.getImage(element);
							}

						});

						// ///////////////////
						// quantityColumn //
						// ////////////////////
						TreeViewerColumn quantityViewerColumn = new TreeViewerColumn(treeViewer,
								SWT.NONE);
						TreeColumn quantityColumn = quantityViewerColumn.getColumn();
						quantityColumn.setText(QUANTITY_LABEL);
						quantityColumn.setToolTipText(QUANTITY_LABEL);
						quantityColumn.setWidth(60);
						quantityViewerColumn.setLabelProvider(new ColumnLabelProvider() {
							@Override
							public String getText(Object element) {
								if (element instanceof ISLine) {
									ISLine r = (ISLine) element;
									// A quantity equal to -1 leaves the cell blank rather than
									// printing the sentinel.
									if (r.getQuantity() != INVALID_VALUE) {
										return formatter.format(r.getQuantity());
									} else {
										return null;
									}
								} else {
									return null;
								}
							}
						});
						// ////////////////////
						// quantityMaxColumn //
						// //////////////////////
						TreeViewerColumn maxQuantityViewerColumn = new TreeViewerColumn(
								treeViewer, SWT.NONE);
						TreeColumn maxQuantityColumn = maxQuantityViewerColumn.getColumn();
						maxQuantityColumn.setText(QUANTITY_MAX_LABEL);
						maxQuantityColumn.setToolTipText(QUANTITY_MAX_LABEL);
						maxQuantityColumn.setWidth(60);
						maxQuantityViewerColumn.setLabelProvider(new ColumnLabelProvider() {
							@Override
							public String getText(Object element) {
								if (element instanceof ISLine) {
									ISLine r = (ISLine) element;
									// This column, and the availability, load and remaining load
									// columns, are gated on getQuantity() rather than on their own
									// value. A line whose quantity is -1 therefore shows all four
									// of them blank.
									if (r.getQuantity() != INVALID_VALUE) {
										return formatter.format(r.getQuantityMax());
									} else {
										return null;
									}
								} else {
									return null;
								}
							}
						});
						// ////////////////////
						// availableColumn //
						// //////////////////////
						TreeViewerColumn availableViewerColumn = new TreeViewerColumn(treeViewer,
								SWT.NONE);
						TreeColumn availableColumn = availableViewerColumn.getColumn();
						availableColumn.setText(AVAILABLE_LABEL);
						availableColumn.setToolTipText(AVAILABLE_LABEL);
						availableColumn.setWidth(60);
						availableViewerColumn.setLabelProvider(new ColumnLabelProvider() {
							@Override
							public String getText(Object element) {
								if (element instanceof ISLine) {
									ISLine r = (ISLine) element;
									if (r.getQuantity() != INVALID_VALUE) {
										return formatter.format(r.getAvailabilities());
									} else {
										return null;
									}
								} else {
									return null;
								}
							}
						});
						// /////////////////
						// loadColumn //
						// ///////////////////
						TreeViewerColumn loadViewerColumn = new TreeViewerColumn(treeViewer,
								SWT.NONE);
						TreeColumn loadColumn = loadViewerColumn.getColumn();
						loadColumn.setText(LOAD_LABEL);
						loadColumn.setToolTipText(LOAD_LABEL);
						loadColumn.setWidth(60);
						loadViewerColumn.setLabelProvider(new ColumnLabelProvider() {
							@Override
							public String getText(Object element) {
								if (element instanceof ISLine) {
									ISLine r = (ISLine) element;
									if (r.getQuantity() != INVALID_VALUE) {
										return formatter.format(r.getLoad());
									} else {
										return null;
									}
								} else {
									return null;
								}
							}
						});

						// ///////////////////////
						// remainingLoadColumn //
						// /////////////////////////

						TreeViewerColumn remainingLoadViewerColumn = new TreeViewerColumn(
								treeViewer, SWT.NONE);
						TreeColumn remainingLoadColumn = remainingLoadViewerColumn.getColumn();
						remainingLoadColumn.setText(REMAINING_LOAD_LABEL);
						remainingLoadColumn.setToolTipText(REMAINING_LOAD_LABEL);
						remainingLoadColumn.setWidth(60);
						remainingLoadViewerColumn.setLabelProvider(new ColumnLabelProvider() {
							@Override
							public String getText(Object element) {
								if (element instanceof ISLine) {
									ISLine r = (ISLine) element;
									if (r.getQuantity() != INVALID_VALUE) {
										return formatter.format(r.getRemainingLoad());
									} else {
										return null;
									}
								} else {
									return null;
								}
							}
						});

						// /////////////////////
						// capacityColumn //
						// /////////////////////
						TreeViewerColumn capacityViewerColumn = new TreeViewerColumn(treeViewer,
								SWT.NONE);
						TreeColumn capacityColumn = capacityViewerColumn.getColumn();
						capacityColumn.setText(CAPACITY_LABEL);
						capacityColumn.setToolTipText(CAPACITY_LABEL);
						capacityColumn.setWidth(60);
						capacityViewerColumn.setLabelProvider(new ColumnLabelProvider() {

							@Override
							public String getText(Object element) {
								if (element instanceof ISLine) {
									ISLine r = (ISLine) element;
									// Any negative capacity, including the -1 held before
									// calculateCapacityColumns has run, leaves the cell blank.
									if (r.getCapacity() >= 0) {
										return formatter.format(r.getCapacity());
									} else {
										return null;
									}
								} else {
									return null;
								}
							}

							@Override
							public Color getBackground(Object element) {
								// The background is fixed for every row, whatever the element, and
								// matches the corrected capacity column.
								return TColor.RED_BLUE_THEME_1.color();
							}

							public Color getForeground(Object element) {
								if (element instanceof ISLine) {
									ISLine line = (ISLine) element;
									// Red when the remaining load exceeds the capacity, green
									// otherwise. For example, a remaining load of 12 against a
									// capacity of 10 is red, and equal values are green. While the
									// capacity is still -1, any non-negative remaining load is
									// drawn red even though the cell text is blank.
									if (line.getRemainingLoad() > line.getCapacity()) {
										return TColor.RED.color();
									} else {
										return greenColor;
									}
								}
								// Non-line elements get white text, the same colour as the tree
								// background.
								return TColor.WHITE.color();
							}

						});
						// ////////////////////////////
						// correctedCapacityColumn //
						// /////////////////////////////
						TreeViewerColumn correctedCapacityViewerColumn = new TreeViewerColumn(
								treeViewer, SWT.NONE);
						TreeColumn correctedCapacityColumn = correctedCapacityViewerColumn
								.getColumn();
						correctedCapacityColumn.setText(CORRECTED_CAPACITY_LABEL);
						correctedCapacityColumn.setToolTipText(CORRECTED_CAPACITY_LABEL);
						correctedCapacityColumn.setWidth(60);
						correctedCapacityViewerColumn
								.setLabelProvider(new ColumnLabelProvider() {

									@Override
									public String getText(Object element) {
										if (element instanceof ISLine) {
											ISLine line = (ISLine) element;
											double corrCap = line.getCorrectedCapacity();
											// NaN differs from -1, so it passes this check and
											// needs the separate isNaN test below.
											if (line.getCorrectedCapacity() != INVALID_VALUE) {
												// The value is shown only when it is a number and
												// there is remaining load. A line with remaining
												// load 0 shows NO_AVAILABLE even when a corrected
												// capacity was computed.
												boolean valid = !Double.isNaN(corrCap)
														&& line.getRemainingLoad() != 0;
												if (valid)
													return formatter.format(line
															.getCorrectedCapacity());
												else
													return NO_AVAILABLE;
											} else {
												return null;
											}
										} else {
											return null;
										}
									}

									@Override
									public Color getBackground(Object element) {
										return TColor.RED_BLUE_THEME_1.color();
									}

									public Color getForeground(Object element) {
										if (element instanceof ISLine) {
											ISLine line = (ISLine) element;
											// Any comparison with NaN is false, so a NaN corrected
											// capacity, shown as NO_AVAILABLE, is drawn green.
											if (line.getRemainingLoad() > line.getCorrectedCapacity()) {
												return TColor.RED.color();
											} else {
												return greenColor;
											}
										}
										return TColor.WHITE.color();
									}

								});

					}

					// The tree is disabled once all eight columns exist.
					treeViewer.getTree().setEnabled(false);
				}
			}
		} catch (Exception e) {
			// The error is printed to standard error rather than sent to the logger, and the
			// composite may be left partly built.
			e.printStackTrace();
		}

	}

	/**
	 * Forwards the first selected line to the rest of the application through the global
	 * EventDispatcher, with ID as the event source and the line's own context.
	 */
	private void addListener() {
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				logger.info("selectionChanged");
				if (event != null) {
					ISelection sel = event.getSelection();
					// Selections that are not tree selections, and first elements that are not
					// ISLine, are ignored without firing anything.
					if (sel instanceof TreeSelection) {
						Object element = ((TreeSelection) sel).getFirstElement();
						if (element instanceof ISLine) {
							ISLine sline = (ISLine) element;
							EventDispatcher.getInstance().fireGlobalEvent(
									new SelectionEvent(ID, sline.getContext(), sline));
						}
					}
				}
				Object element = event.getSelection();
			}
		});
	}

	/**
	 * The order matters: initGUI creates treeViewer, addListener then attaches to it, and the
	 * controller is built last, once the widgets exist.
	 */
	public SummaryComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
		addListener();

		controller = new SummaryController(this);
	}

	/**
	 * The model is ignored if no controller exists.
	 */
	public void setModel(ISummaryModel model) {
		if (controller != null) {
			controller.setModel(model);
		}
	}

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * The controller's computation runs in the UI thread through SWTJob, wrapped in a one-job
	 * JobFolder and driven by a JobDialog on this shell so progress is shown. The interval is
	 * final because the anonymous job captures it.
	 */
	public void calculateCapacityColumns(final Interval inter) {
		SWTJob refreshJob = new SWTJob(REFRESH_LABEL, getShell()) {

			@Override
			protected void runInUI() {
				if (controller != null) {
					controller.calculateCapacityColumns(inter);
				}
			}

		};
		JobFolder jf = new JobFolder(Messages.SummaryComposite_refreshing, new Job[] { refreshJob });
		new JobDialog(getShell()).run(jf);
	}

	public void getCalculatedColumnPosition() {
		treeViewer.getTree().getColumns();
	}
}
