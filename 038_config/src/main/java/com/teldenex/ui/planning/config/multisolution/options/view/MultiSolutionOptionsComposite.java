/*
 * Builds the SWT panel for the multi-solution options. One group holds two radio buttons that pick
 * the method, and a second group holds the indicator table with up and down buttons. The widgets
 * are built in the constructor, but the controller arrives later through setController, which also
 * ticks the radio matching the model's method. Each listener forwards to the controller only once
 * one is set. The radios pass their method, table selection changes ask for a button refresh, and
 * the up and down buttons move the current selection. No content or label providers are set here;
 * the viewer and columns are exposed through the view interface for that.
 */
package com.teldenex.ui.planning.config.multisolution.options.view;

import com.teldenex.ui.planning.config.multisolution.options.controller.MultiSolutionOptionsController;
import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionMethodEnum;
import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionOptionsModel;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class MultiSolutionOptionsComposite extends Composite implements IMultiSolutionOptionsView {

	/**
	 * Stays null until setController is called. Every listener checks it, so clicks before then do
	 * nothing.
	 */
	private MultiSolutionOptionsController controller;
	private Button chosenSolutionBtn;
	private Button solutionFinderBtn;
	private Button downBtn;

	private Button upBtn;
	private Composite buttonsComposite;
	private TableViewer indicatorsTableViewer;
	private TableViewerColumn selectedTVColumn;
	private TableViewerColumn nameTVColumn;
	private TableViewerColumn orderTVColumn;
	/**
	 * Holds the method group first and is then reassigned to the indicators group, so after
	 * initGUI it refers only to the second group.
	 */
	private Group indicatorsGroup;

	public MultiSolutionOptionsComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	/**
	 * Call this after construction, since init reads radio buttons that initGUI creates.
	 */
	public void setController(final MultiSolutionOptionsController controller) {
		this.controller = controller;
		init();
	}

	private void init() {
		if(controller != null) {
			MultiSolutionOptionsModel model = controller.getModel();
			if(model != null) {
				// Ticks only the radio for the current method. Programmatic setSelection sends no
				// selection event, so this does not write the method back through the controller.
				switch (model.getMethod()) {
				case CHOSEN_SOLUTION:
					if(chosenSolutionBtn != null) {
						chosenSolutionBtn.setSelection(true);
					}
					break;
				case SOLUTION_FINDER:
					if(solutionFinderBtn != null) {
						solutionFinderBtn.setSelection(true);
					}
					break;
				default:
					break;
				}

			}
		}
	}

	/**
	 * Any exception during building is printed and swallowed, which can leave later widgets null.
	 * The null checks in init, setUpEnabled and setDownEnabled cover that case.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.numColumns = 2;
			this.setLayout(thisLayout);
			// The two-column layout puts the method group, with its 145-pixel width hint, beside
			// the indicators group, which grabs the spare width.
			this.setSize(533, 263);
			{
				indicatorsGroup = new Group(this, SWT.NONE);
				GridLayout indicatorsGroupLayout = new GridLayout();
				indicatorsGroupLayout.makeColumnsEqualWidth = true;
				indicatorsGroupLayout.numColumns = 2;
				indicatorsGroup.setLayout(indicatorsGroupLayout);
				indicatorsGroup.setText(Messages.MultiSolutionOptionsComposite_method);
				GridData indicatorsGroupLData = new GridData();
				indicatorsGroupLData.horizontalAlignment = GridData.CENTER;
				indicatorsGroupLData.widthHint = 145;
				indicatorsGroupLData.verticalAlignment = GridData.FILL;
				indicatorsGroupLData.grabExcessVerticalSpace = true;
				indicatorsGroup.setLayoutData(indicatorsGroupLData);
				{
					// The RADIO style makes the two buttons in this group exclusive when the user
					// clicks them.
					chosenSolutionBtn = new Button(indicatorsGroup, SWT.RADIO | SWT.LEFT);
					chosenSolutionBtn.setText(Messages.MultiSolutionOptionsComposite_chosen_sol_button);
					chosenSolutionBtn.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							if (controller != null) {
								controller.setMultiSolutionMethod(MultiSolutionMethodEnum.CHOSEN_SOLUTION);
							}
						}
					});
				}
				{
					solutionFinderBtn = new Button(indicatorsGroup, SWT.RADIO | SWT.LEFT);
					GridData solutionFinderBtnLData = new GridData();
					// Spanning both columns of the two-column grid puts this radio on its own row,
					// below the first one.
					solutionFinderBtnLData.horizontalSpan = 2;
					solutionFinderBtn.setLayoutData(solutionFinderBtnLData);
					solutionFinderBtn.setText(Messages.MultiSolutionOptionsComposite_sol_finder_button);
					solutionFinderBtn.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							if (controller != null) {
								controller.setMultiSolutionMethod(MultiSolutionMethodEnum.SOLUTION_FINDER);
							}
						}
					});
				}
			}

			{
				indicatorsGroup = new Group(this, SWT.NONE);
				GridLayout group1Layout = new GridLayout();
				group1Layout.numColumns = 2;
				group1Layout.makeColumnsEqualWidth = false;
				indicatorsGroup.setLayout(group1Layout);
				GridData group1LData = new GridData();
				group1LData.verticalAlignment = GridData.FILL;
				group1LData.horizontalAlignment = GridData.FILL;
				group1LData.grabExcessVerticalSpace = true;
				group1LData.grabExcessHorizontalSpace = true;
				indicatorsGroup.setLayoutData(group1LData);
				indicatorsGroup.setText(Messages.MultiSolutionOptionsComposite_indicators);
				{
					GridData indicatorsTableViewerLData = new GridData();
					indicatorsTableViewerLData.grabExcessVerticalSpace = true;
					indicatorsTableViewerLData.grabExcessHorizontalSpace = true;
					indicatorsTableViewerLData.verticalAlignment = GridData.FILL;
					indicatorsTableViewerLData.horizontalAlignment = GridData.FILL;
					// FULL_SELECTION highlights the whole row. Without the MULTI style only one
					// row can be selected, which matches moving one indicator at a time.
					indicatorsTableViewer = new TableViewer(indicatorsGroup, SWT.FULL_SELECTION);
					indicatorsTableViewer.getControl().setLayoutData(indicatorsTableViewerLData);
					indicatorsTableViewer
							.getTable().setHeaderVisible(true);
					indicatorsTableViewer
							.getTable().setLinesVisible(true);
					// Every selection change lets the controller recompute whether up and down
					// apply to the new row.
					indicatorsTableViewer
							.addSelectionChangedListener(new ISelectionChangedListener() {
								public void selectionChanged(SelectionChangedEvent event) {
									if (controller != null) {
										controller.updateButtons();
									}
								}
							});
				}
				{
					selectedTVColumn = new TableViewerColumn(
							indicatorsTableViewer, SWT.NONE);
					selectedTVColumn.getColumn().setText(" "); //$NON-NLS-1$
					selectedTVColumn.getColumn().setToolTipText(""); //$NON-NLS-1$
					// Keeps the first column narrow, since its header is blank.
					selectedTVColumn.getColumn().setWidth(25);
				}
				{
					nameTVColumn = new TableViewerColumn(
							indicatorsTableViewer, SWT.NONE);
					nameTVColumn.getColumn().setText(Messages.MultiSolutionOptionsComposite_name);
					nameTVColumn.getColumn().setToolTipText(""); //$NON-NLS-1$
					nameTVColumn.getColumn().setWidth(300);
				}
				{
					orderTVColumn = new TableViewerColumn(
							indicatorsTableViewer, SWT.NONE);
					orderTVColumn.getColumn().setText(Messages.MultiSolutionOptionsComposite_order);
					orderTVColumn
							.getColumn().setToolTipText(Messages.MultiSolutionOptionsComposite_order_TV_priority);
					orderTVColumn.getColumn().setWidth(44);
				}
				{
					// Fills the second cell of the indicators grid, aligned to the end beside the
					// table and stretched to its height.
					buttonsComposite = new Composite(indicatorsGroup,
							SWT.NONE);
					GridLayout buttonsCompositeLayout = new GridLayout();
					buttonsCompositeLayout.makeColumnsEqualWidth = true;
					GridData buttonsCompositeLData = new GridData();
					buttonsCompositeLData.verticalAlignment = GridData.FILL;
					buttonsCompositeLData.horizontalAlignment = GridData.END;
					buttonsCompositeLData.grabExcessVerticalSpace = true;
					buttonsCompositeLData.grabExcessHorizontalSpace = false;
					buttonsComposite.setLayoutData(buttonsCompositeLData);
					buttonsComposite.setLayout(buttonsCompositeLayout);
					{
						upBtn = new Button(buttonsComposite, SWT.PUSH
								| SWT.CENTER);
						GridData UpBtnLData = new GridData();
						UpBtnLData.widthHint = 46;
						UpBtnLData.heightHint = 25;
						upBtn.setLayoutData(UpBtnLData);
						upBtn.setText(Messages.MultiSolutionOptionsComposite_up);
						// Up starts disabled, and down below does too, until the controller
						// enables them through setUpEnabled and setDownEnabled.
						upBtn.setEnabled(false);
						upBtn.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent e) {
								if (controller != null) {
									controller.upCurrentSelection();
								}
							}
						});
					}
					{
						downBtn = new Button(buttonsComposite, SWT.PUSH
								| SWT.CENTER);
						GridData downBtnLData = new GridData();
						downBtnLData.widthHint = 46;
						downBtnLData.heightHint = 25;
						downBtn.setLayoutData(downBtnLData);
						downBtn.setText(Messages.MultiSolutionOptionsComposite_down);
						downBtn.setEnabled(false);
						downBtn.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent e) {
								if (controller != null) {
									controller.downCurrentSelection();
								}
							}
						});
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the panel itself so the caller can place it in a dialog's layout.
	 */
	@Override
	public Composite getComposite() {
		return this;
	}

	@Override
	public TableViewer getTableViewer() {
		return indicatorsTableViewer;
	}

	@Override
	public TableViewerColumn getSelectedTVColumn() {
		return selectedTVColumn;
	}

	@Override
	public TableViewerColumn getNameTVColumn() {
		return nameTVColumn;
	}

	@Override
	public TableViewerColumn getOrderTVColumn() {
		return orderTVColumn;
	}

	/**
	 * The null check covers the case where initGUI failed before this button was created.
	 */
	@Override
	public void setUpEnabled(final boolean enabled) {
		if(upBtn != null) {
			upBtn.setEnabled(enabled);
		}
	}

	@Override
	public void setDownEnabled(final boolean enabled) {
		if(downBtn != null) {
			downBtn.setEnabled(enabled);
		}
	}

	@Override
	public MultiSolutionOptionsController getController() {
		return controller;
	}

}
