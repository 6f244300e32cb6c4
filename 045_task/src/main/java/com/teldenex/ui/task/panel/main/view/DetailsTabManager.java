/*
 * A dynamic tab manager that, once init has given it a sash form and a control, maximizes that
 * control in the sash form whenever the selected tab reports itself as maximized, and restores the
 * normal layout otherwise.
 */
package com.teldenex.ui.task.panel.main.view;

import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;
import com.teldenex.ui.commons.swt.dyntab.DynTabItem;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DetailsTabManager extends DefaultDynTabManager {

    private SashForm sashForm;
    private Control control;

    /**
     * Constructor
     * @param parent
     * @param style
     */
    public DetailsTabManager(final Composite parent, final int style) {
        super(parent, style);
    }

    /**
     * Until init is called, both fields are null and selecting a tab leaves the sash form
     * unchanged.
     */
    public void init(SashForm sashForm, Control control){
        this.sashForm = sashForm;
        this.control = control;
    }
    
    @Override
    protected void tabItemSelected(DynTabItem tabItem) {
        
        logger.warn("Clic "+tabItem.getKey());
        if(sashForm != null && control != null){
            if(tabItem.isMaximized()){
                sashForm.setMaximizedControl(control);
            }else{
                sashForm.setMaximizedControl(null);
            }
        }
    }



   

}
