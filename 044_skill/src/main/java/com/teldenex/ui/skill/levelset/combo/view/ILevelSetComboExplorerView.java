package com.teldenex.ui.skill.levelset.combo.view;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Exposes the widgets a controller needs from the combo explorer, without handing it the composite
 * itself.
 */
public interface ILevelSetComboExplorerView {
    
    /**
     * Returns the delete level set tool item.
     * 
     * @return the delete level set tool item.
     */
    ToolItem getDeleteLevelSetToolItem();
    
    /**
     * Returns the create level set tool item.
     * 
     * @return the create level set tool item.
     */
    ToolItem getCreateLevelSetToolItem();
    
    /**
     * Returns the level set combo viewer.
     * 
     * @return the level set combo viewer.
     */
    ComboViewer getLevelSetCombo();

}
