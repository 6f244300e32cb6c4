package com.teldenex.ui.commons.swt.sashform.view;

import com.teldenex.ui.commons.swt.sashform.model.HideBottomPanelModel;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Class that shows an item on a SashForm that causes the contents of the SashForm to either collapse or
 * expand. This class only works vertically.
 *
 */
public class SashFormHideBottomPanelItem extends SashFormHideItem {

    /**
     * Contructor of the SashFormHideBottomPanelItem.
     *
     * @param parent
     * @param style
     */
    public SashFormHideBottomPanelItem(Composite parent, int style) {
        super(parent, style, new HideBottomPanelModel());
    }


    /**
     * @see com.teldenex.ui.commons.swt.sashform.view.SashFormHideItem#setSashForm(org.eclipse.swt.custom.SashForm)
     */
    @Override
    public void setSashForm(SashForm sashForm) {
        // sashForm must not be null, since getTabList is called on it right after the controller
        // receives it.
        super.setSashForm(sashForm);

        // In this vertical layout, index 0 is the top panel, which is kept when the bottom one is
        // hidden. A null or empty tab list leaves the maximize control unchanged.
        Control[] children = sashForm.getTabList();
        if ((children != null) && (children.length >= 1)) {
            Control control = children[0];

            if (control != null) {
                setMaximizeControl(control);
            }
        }
    }

}
