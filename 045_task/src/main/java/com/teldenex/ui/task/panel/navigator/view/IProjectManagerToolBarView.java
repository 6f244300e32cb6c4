/*
 * Gives direct access to each navigator tool bar item: folder and project creation, template
 * conversion, delete, copy, cut and paste.
 */
package com.teldenex.ui.task.panel.navigator.view;

import org.eclipse.swt.widgets.ToolItem;

public interface IProjectManagerToolBarView {
	public ToolItem getCreateProjectFolderToolItem ();
	public ToolItem getCreateProjectToolItem ();
	
	public ToolItem getFromToTemplateToolItem ();
	
	public ToolItem getDeleteToolItem ();
	public ToolItem getCopyToolItem ();
	public ToolItem getCutToolItem ();
	public ToolItem getPasteToolItem ();
}
