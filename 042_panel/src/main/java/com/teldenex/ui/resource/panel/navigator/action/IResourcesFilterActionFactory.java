/*
 * A contract for a factory that supplies one Action per navigator command: add group, add set,
 * delete, cut, copy, paste, rename and help. setController and refreshActions let callers rebind
 * and update what it supplies.
 */
package com.teldenex.ui.resource.panel.navigator.action;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.actions.common.IActionsFactory;
import com.teldenex.ui.resource.panel.navigator.controller.IResourcesFilterController;

public interface IResourcesFilterActionFactory extends IActionsFactory {

    public void setController(IResourcesFilterController controller);

    public void refreshActions();

    public Action getAddResourceGroupAction();

    public Action getAddResourceSetAction();

    public Action getDeleteAction();

    public Action getCutAction();

    public Action getCopyAction();

    public Action getPasteAction();

    public Action getRenameAction();
    
    public Action getHelpAction();

}
