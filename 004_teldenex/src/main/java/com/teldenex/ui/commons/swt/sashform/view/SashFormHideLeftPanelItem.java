package com.teldenex.ui.commons.swt.sashform.view;

import com.teldenex.ui.commons.swt.sashform.model.HideLeftPanelModel;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Class that shows an item on a SashForm that causes the contents of the SashForm to either collapse or
 * expand. This class only works horizontally.
 *
 */
public class SashFormHideLeftPanelItem extends SashFormHideItem {

    /**
     * Contructor of the SashFormHideLeftPanelItem.
     *
     * @param parent
     * @param style
     */
    public SashFormHideLeftPanelItem(Composite parent, int style) {
        super(parent, style, new HideLeftPanelModel());
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.SashFormHideItem#setSashForm(org.eclipse.swt.custom.SashForm)
     */
    @Override
    public void setSashForm(SashForm sashForm) {
        // sashForm must not be null, since getTabList is called on it right after the controller
        // receives it.
        super.setSashForm(sashForm);

        // At least two children are needed. Index 1, the right panel, is kept when the left one is
        // hidden; otherwise the maximize control stays as before.
        Control[] children = sashForm.getTabList();
        if ((children != null) && (children.length >= 2)) {
            Control control = children[1];

            if (control != null) {
                setMaximizeControl(control);
            }
        }
    }

}
