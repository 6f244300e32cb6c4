package com.teldenex.ui.commons.swt.sashform.view;

import com.teldenex.ui.commons.swt.sashform.model.HideUpPanelModel;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Class that shows an item on a SashForm that causes the contents of the SashForm to either collapse or
 * expand. This class only works vertically.
 *
 */
public class SashFormHideUpPanelItem extends SashFormHideItem {

    /**
     * Contructor of the SashFormHideUpPanelItem.
     *
     * @param parent
     * @param style
     */
    public SashFormHideUpPanelItem(Composite parent, int style) {
        super(parent, style, new HideUpPanelModel());
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.SashFormHideItem#setSashForm(org.eclipse.swt.custom.SashForm)
     */
    @Override
    public void setSashForm(SashForm sashForm) {
        // sashForm must not be null, since getTabList is called on it right after the controller
        // receives it.
        super.setSashForm(sashForm);

        // At least two children are needed. Index 1, the bottom panel, is kept when the upper one
        // is hidden; otherwise the maximize control stays unchanged.
        Control[] children = sashForm.getTabList();
        if ((children != null) && (children.length >= 2)) {
            Control control = children[1];

            if (control != null) {
                setMaximizeControl(control);
            }
        }
    }

}
