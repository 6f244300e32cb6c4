package com.teldenex.ui.commons.swt.sashform.view;

import com.teldenex.ui.commons.swt.ImageSource;
import com.teldenex.ui.commons.swt.sashform.model.ISashFormHideItemModel;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;

/**
 * Interface implemented by the classes that shows an item on a sash form
 * that causes the contents of the sash form to either collapse or
 * expand.
 *
 */
public interface ISashFormHideItem {

    /**
     * Set the <code>ISashFormHideItemModel</code> to be used on the controller.
     */
    void setModel(ISashFormHideItemModel model);

    /**
     * Sets the hidden status of this view.
     */
    void setHiddenStatus(boolean hide);

    /**
     * Sets the <code>SashForm</code>.
     */
    void setSashForm(SashForm sashForm);

    /**
     * Sets the <code>Control</code> to maximize when the view is going to shown.
     */
    void setMaximizeControl(Control control);

    /**
     * Add a selection listener that listen the tool item actions.
     */
    void addToolItemSelectionListener(SelectionListener listener);

    /**
     *  Removes the selection listener.
     */
    void removeToolItemSelectionListener(SelectionListener listener);

    /**
     * Sets the <code>ImageSource</code> to show while the contents are not hidden.
     */
    void setBeforeIcon(ImageSource imageSource);

    /**
     * Sets the <code>String</code> to show while the contents are not hidden.
     */
    void setBeforeMessage(String message);

    /**
     * Sets the <code>ImageSource</code> to show while the contents are hidden.
     */
    void setAfterIcon(ImageSource imageSource);

    /**
     * Sets the <code>String</code> to show while the contents are hidden.
     */
    void setAfterMessage(String message);

    /**
     * @return ISashFormHideItemModel
     */
    ISashFormHideItemModel getModel();

    /**
     * @return <code>true</code> if the item is hidden.
     */
    boolean isHidden();

    /**
     * Gets the <code>SashForm</code>.
     *
     * @return SashForm
     */
    SashForm getSashForm();

    /**
     * Gets the <code>Control</code> to maximize.
     *
     * @return Control
     */
    Control getMaximizeControl();
}
