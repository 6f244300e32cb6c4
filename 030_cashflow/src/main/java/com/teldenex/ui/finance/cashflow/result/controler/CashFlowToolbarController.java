/*
 * Connects the cash-flow toolbar composite to a toolbar model. The controller fills the project
 * combo with the model's projects behind a leading "all projects" entry. It passes the chosen
 * project as a filter to the chart container of the parent CashFlowComposite, and it prints an
 * image of that container when the print item is selected. The constructor stores the view, calls
 * init, then calls setModel (which fills the combo) and adds the listeners. setModel can be called
 * again later to refill the combo from another model.
 */
package com.teldenex.ui.finance.cashflow.result.controler;

import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.ui.commons.swt.PrintUtils;
import com.teldenex.ui.finance.cashflow.result.model.CashFlowToolbarModel;
import com.teldenex.ui.finance.cashflow.result.ui.CashFlowComposite;
import com.teldenex.ui.finance.cashflow.result.ui.CashFlowToolbarComposite;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class CashFlowToolbarController {

    private static final Logger logger = Logger.getLogger(CashFlowToolbarController.class);

    private CashFlowToolbarModel model;
    /**
     * Holds the list returned by the model and is read when the combo is filled.
     */
    private List<ProjectTask> projects;
    private final CashFlowToolbarComposite view;

    /**
     * Initialises the controller with the model.
     *
     * @param model the model
     */
    private void init(final CashFlowToolbarModel model) {
        if (this.view != null) {
        }
    }

    /**
     * Adds all of the listeners.
     */
    private void addListeners() {
        addPrintListener();
    }


    private void addPrintListener() {
        // The click handler casts the toolbar's parent to CashFlowComposite on each click and
        // snapshots its chart container as the image to print.
        view.getPrintToolItem().addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                final Image image = PrintUtils.getCompositeImage(((CashFlowComposite) view.getParent()).getChartContainerComposite());
                PrintUtils.printImage(image);
            }
        });
    }

    private void initProjectCombo() {
    	// Does nothing unless a view, a project list and a combo viewer are all present.
    	if (view != null && projects != null) {
    		ComboViewer projectCV = view.getProjectCombo();
    		if (projectCV != null) {
		        projectCV.setContentProvider(new ArrayContentProvider());
		        projectCV.setLabelProvider(new LabelProvider(){
		        	@Override
		        	public String getText(Object element) {
		        		// Null is the synthetic "all projects" entry inserted at index 0 below.
		        		if (element == null)
		        			return " - "+Messages.CashFlowToolbarController_AllProjects+" - ";
		        		if (element instanceof ProjectTask) {
		        			ProjectTask project = (ProjectTask)element;
		        			// A deleted project stays in the list but shows as an empty label.
		        			if (!project.isDeleted())
		        				return project.getName();
		        			return "";
		        		}
		        		return super.getText(element);
		        	}
		        });
		        // Example: projects [A, B] give combo entries [null, A, B], shown as the "all
		        // projects" label, then A and B; index 0 is selected, so "all projects" is the
		        // default.
		        projectCV.setInput(projects.toArray());
		        projectCV.insert(null, 0);
		        projectCV.getCombo().select(0);
    		}
    	}    	
    }    
    
    public CashFlowToolbarController(CashFlowToolbarComposite view, CashFlowToolbarModel model) {
        this.view = view;
        init(model);
        setModel(model);
        addListeners();
    }

    @SuppressWarnings("restriction")
	public void projectSelectionChanged() {
    	StructuredSelection projectSelection = (StructuredSelection)view.getProjectCombo().getSelection();
    	// Selecting the "all projects" entry yields null here, and that null is passed on to
    	// setFilter.
    	ProjectTask selectedProject = (ProjectTask)projectSelection.getFirstElement();
    	if (view != null) {
			Composite parent = view.getParent();
			// The filter is applied only when the toolbar sits directly inside a
			// CashFlowComposite.
			if (parent instanceof CashFlowComposite) {
				CashFlowComposite cfc = (CashFlowComposite)parent;
				cfc.getChartContainerComposite().setFilter(selectedProject);
			}
    	}
    }
    
    public void setModel(CashFlowToolbarModel model) {
        // A null model is ignored, and the previous model, projects and combo contents stay as
        // they were.
        if (model != null) {
            this.model = model;
            this.projects = this.model.getProjects();
            initProjectCombo();
        }
    }
}
