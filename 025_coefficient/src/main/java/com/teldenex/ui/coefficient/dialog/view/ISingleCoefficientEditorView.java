/*
 * Extends the widget accessors of ICoefficientEditorViewDescription with the operations a
 * controller drives on a single coefficient editor. The controller sets the models, listener,
 * renderer and parent dialog. It shows the statistic text, highlights it in a given color, and
 * sets or reads the holiday value. It also changes one editor value by index, switches between the
 * wait and default cursors, toggles the values editor, and asks the user questions through methods
 * that return booleans.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.ui.coefficient.dialog.controller.ISingleCoefficientEditorListener;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientEditorModel;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Shell;

public interface ISingleCoefficientEditorView extends ICoefficientEditorViewDescription {

	public void setModel(ICoefficientEditorModel model);

	public void setEditorModel(IMultiPointEditorModel editorModel);

	public void setViewListener(ISingleCoefficientEditorListener listener);

	public void setCurrentRender(IMultiPointRender currentRender);

	public void setParenDialog(IDialogTarget parentDialog);

	public void setSingleStatistic(String statistic);

 	public void showHolidayGui(boolean showHolidayGui);

	public void highlightStatistic(Color errorColor);

	/**
	 * The index selects the point, and the new value is passed as text.
	 */
	public void changeEditorValue(int index, String value);

	public void setHolidayValue(String valueOf);

	public boolean askUser(String dialogBoxTitle, String dialogBoxMessage);

	public boolean removeCoefficient();

	public boolean exitWithoutSave();

	public ICoefficientEditorModel getModel();

	public IMultiPointRender getCurrentRender();

	public Shell getParentShell();

	public IMultiPointEditorModel getDataModel();

	public String getHolidayValue();

	public IDialogTarget getParentDialog();

	public void showDefaultCursor();

	public void showWaitCursor();

	public void showValuesEditor(boolean visible);

	public void showInfoMessage(String title, String message);
	
}
