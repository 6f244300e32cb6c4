package com.teldenex.ui.commons.swt.sashform.view;

import com.teldenex.ui.commons.swt.sashform.model.HideRightPanelModel;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Class that shows an item on a SashForm that causes the contents of the SashForm to either collapse or
 * expand. This class only works horizontally.
 *
 */
public class SashFormHideRightPanelItem extends SashFormHideItem {

    /**
     * Contructor of the SashFormHideRightPanelItem.
     *
     * @param parent
     * @param style
     */
    public SashFormHideRightPanelItem(Composite parent, int style) {
        super(parent, style, new HideRightPanelModel());
    }


    /**
     * @see SashFormHideItem#setSashForm(org.eclipse.swt.custom.SashForm)
     */
    @Override
    public void setSashForm(SashForm sashForm) {
        // sashForm must not be null, since getTabList is called on it right after the controller
        // receives it.
        super.setSashForm(sashForm);

        // Index 0 is the left panel, which is kept when the right one is hidden. A null or empty
        // tab list leaves the maximize control unchanged.
        Control[] children = sashForm.getTabList();
        if ((children != null) && (children.length >= 1)) {
            Control control = children[0];

            if (control != null) {
                setMaximizeControl(control);
            }
        }
    }

}
