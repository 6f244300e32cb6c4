/*
 * Controller-side type for the level set explorer; it adds nothing to ILevelSetExplorer.
 */
package com.teldenex.ui.skill.levelset.explorer.controller;

import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer;

public interface ILevelSetExplorerController extends ILevelSetExplorer {

    
}
