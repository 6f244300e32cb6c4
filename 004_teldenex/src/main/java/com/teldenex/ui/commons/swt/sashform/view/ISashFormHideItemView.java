package com.teldenex.ui.commons.swt.sashform.view;

import org.eclipse.swt.widgets.ToolItem;

/**
 * Interface for the view of the component that hide a sash form section.
 *
 */
public interface ISashFormHideItemView {

    /**
     * @return the <code>ToolItem</code> which causes the hide of a section of a sash form.
     */
    ToolItem getToolItem();
}
