/*
 * Lets a controller give a preview view its parent dialog, data model and renderer, and read back
 * the dialog and the renderer.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;

public interface ICoefficientDataPreviewView {
	void setParentDialog(ITitleDialogTarget parent);
	void setDataPreviewModel(IMultiPointEditorModel previewModel);
	void setCurrentRender(IMultiPointRender render);
	IMultiPointRender getCurrentRender();
	ITitleDialogTarget getParentDialog();
}
