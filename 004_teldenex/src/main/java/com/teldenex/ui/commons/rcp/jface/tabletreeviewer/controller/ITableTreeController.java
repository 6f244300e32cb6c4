/*
 * Exposes the three collaborators that link a table tree viewer to its data and to edit commands:
 * a content provider, a label provider and an actions handler.
 */
package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.controller;

import com.teldenex.ui.commons.rcp.action.IActionsHandler;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.ITableTreeContentProvider;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.view.ITableTreeLabelProvider;

public interface ITableTreeController {

    public ITableTreeContentProvider getContentProvider();

    public ITableTreeLabelProvider getLabelProvider();

    public IActionsHandler getActionsHandler();

}
