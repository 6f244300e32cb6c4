/*
 * Builds the results panel: a bordered toolbar with a mode-toggle button, above a table. The
 * table's first column names each solution and each further column shows one selected indicator.
 * The constructor builds every widget at once, so the indicator list and its selection flags must
 * be ready before construction, because columns are never rebuilt later. Button clicks and table
 * double-clicks are passed to the controller, and both are ignored until one of the two
 * setController methods has run.
 */
package com.teldenex.ui.planning.config.multisolution.solutions.view;

import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.ui.planning.config.multisolution.options.model.Indicator;
import com.teldenex.ui.planning.config.multisolution.solutions.controller.MultiSolutionResultsController;
import com.teldenex.ui.planning.config.multisolution.solutions.controller.SolutionIndicatorLabelProvider;
import com.teldenex.ui.planning.config.multisolution.solutions.controller.SolutionNameManager;
import com.teldenex.ui.planning.config.resources.TImage;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class MultiSolutionResultsComposite extends Composite implements IMultiSolutionResultsView {

	/**
	 * Stays null until a setController overload runs, and both listeners check it, so events
	 * before linking do nothing.
	 */
	private MultiSolutionResultsController controller;
	/**
	 * Kept from the constructor and read only in initGUI, to decide which indicator columns exist.
	 */
	private List<Indicator> indicators;	
	
	
	private TableViewer resultsTableViewer;
	private Composite toolbarComposite;
	private Button modeBtn;
	
	private TableViewerColumn solutionNameTVColumn;
	private TableViewerColumn openTVColumn;
	
	public MultiSolutionResultsComposite(Composite parent, int style, List<Indicator> indicators) {
		super(parent, style);
		this.indicators = indicators;
		initGUI();
	}

	
	/**
	 * Builds a new controller for this panel and the given planner, replacing any earlier one. The
	 * dialog uses the other overload instead.
	 */
	public void setController(MultiPlanner mp) {
		this.controller = new MultiSolutionResultsController(this, mp);	
	}
	
	private void initGUI() {
		// Any exception during construction is printed and swallowed. A null indicator list, for
		// example, leaves a panel with only the name column instead of failing the caller.
		try {
			GridLayout thisLayout = new GridLayout();
			this.setLayout(thisLayout);
			{
				// Initial size only: the parent's layout may replace it when the panel is laid
				// out.
				this.setSize(533, 263);
				{
					toolbarComposite = new Composite(this, SWT.BORDER);
					GridLayout toolbarCompositeLayout = new GridLayout();
					toolbarCompositeLayout.horizontalSpacing = 10;
					toolbarCompositeLayout.marginHeight = 0;
					toolbarCompositeLayout.verticalSpacing = 0;
					toolbarCompositeLayout.marginWidth = 0;
					toolbarCompositeLayout.numColumns = 2;
					GridData toolbarCompositeLData = new GridData();
					toolbarCompositeLData.grabExcessHorizontalSpace = true;
					GridData toolbarCompositeLData1 = new GridData();
					toolbarCompositeLData1.grabExcessHorizontalSpace = true;
					// FILL with horizontal grab stretches the toolbar across the panel's full
					// width.
					toolbarCompositeLData1.horizontalAlignment = GridData.FILL;
					
					toolbarComposite.setLayoutData(toolbarCompositeLData1);
					toolbarComposite.setLayout(toolbarCompositeLayout);
					{
						modeBtn = new Button(toolbarComposite, SWT.NONE);
						// The button shows an image and no text.
						modeBtn.setImage(TImage.NUMERICAL_BUTTON.image());
						GridData modeBtnLData = new GridData();
						modeBtnLData.heightHint = 24;
						modeBtnLData.widthHint = 92;
						modeBtn.setLayoutData(modeBtnLData);
						modeBtn.addSelectionListener(new SelectionAdapter() {
							/*
							 * (non-Javadoc)
							 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
							 */
							public void widgetSelected(SelectionEvent e) {
								
								// Toggles the controller's mode, then refreshes the table so the
								// label providers redraw every cell under the new mode.
								if (controller != null){
									controller.switchMode();									
									if(resultsTableViewer != null){
										resultsTableViewer.refresh();
									}									
								}
							}

						});						
					}
				}
				{
					GridData resultsTableViewerLData = new GridData();
					resultsTableViewerLData.verticalAlignment = GridData.FILL;
					resultsTableViewerLData.horizontalAlignment = GridData.FILL;
					resultsTableViewerLData.grabExcessVerticalSpace = true;
					resultsTableViewerLData.grabExcessHorizontalSpace = true;
					// SWT.NULL is zero, so the table is created with default style bits.
					resultsTableViewer = new TableViewer(this, SWT.NULL);
					resultsTableViewer.getTable().setHeaderVisible(true);
					resultsTableViewer.getTable().setLinesVisible(true);
					resultsTableViewer.getControl().setLayoutData(resultsTableViewerLData);
					// A double-click anywhere in the table asks the controller to open a solution;
					// the click position is not passed on.
					resultsTableViewer.getTable().addMouseListener(new MouseAdapter(){
						/*
						 * (non-Javadoc)
						 * @see org.eclipse.swt.events.MouseAdapter#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
						 */
						public void mouseDoubleClick(MouseEvent e) {
							
							if (controller != null){
								controller.openSolution();
							}
						}
						
					});
					
					// Created before any indicator column, so the name column is always column 0,
					// and indicator columns follow in list order.
					this.solutionNameTVColumn = new TableViewerColumn(resultsTableViewer, SWT.NONE);
					solutionNameTVColumn.getColumn().setText(Messages.MultiSolutionResultsComposite_solution);
					solutionNameTVColumn.getColumn().setToolTipText(""); //$NON-NLS-1$
					solutionNameTVColumn.getColumn().setWidth(150);
	
					// The name manager is built on the same viewer, and only its label provider is
					// kept.
					solutionNameTVColumn.setLabelProvider(
							new SolutionNameManager(resultsTableViewer).getLabelProvider());
					
					// Only indicators with isSelected true get a column. With 3 of 5 selected, for
					// example, the table has 4 columns.
					for (Indicator indicator : indicators) { 
					     if(indicator.isSelected()){
						     TableViewerColumn indicatorTVColumn = new TableViewerColumn(resultsTableViewer, SWT.NONE);
						     indicatorTVColumn.getColumn().setText(indicator.getName());
						     indicatorTVColumn.getColumn().setToolTipText(""); //$NON-NLS-1$
						     indicatorTVColumn.getColumn().setWidth(90);
						     // Each column gets its own provider bound to its indicator.
						     SolutionIndicatorLabelProvider labelProvider = new SolutionIndicatorLabelProvider(indicatorTVColumn, indicator);		             
						     indicatorTVColumn.setLabelProvider(labelProvider);
					     }
			        }
	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public Composite getComposite() {
		// The panel is itself the view's composite.
		return this;
	}
	
	@Override
	public TableViewer getTableViewer() {
		return resultsTableViewer;
	}

	@Override
	public MultiSolutionResultsController getController() {
		return controller;
	}
	
	@Override
	public void setController(MultiSolutionResultsController controller) {
		this.controller = controller;
	}
	
	
	@Override
	public Button getSwitchModeButton() {
		return modeBtn;
	}


}
