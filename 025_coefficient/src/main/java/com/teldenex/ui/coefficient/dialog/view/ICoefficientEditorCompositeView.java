/*
 * The contract a controller uses to drive the coefficient editor composite. The period and
 * granularity units each come as a pair: a setter for the list of choices and a setter for the
 * selected entry. The controller also pushes in the default dates, the name, the data model, the
 * renderer and the parent dialog. It reads back the name, the data model, the renderer and the
 * factory parameters the user entered.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.ui.coefficient.dialog.controller.ICoefficientEditorListener;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientEditorModel;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientFactoryParams;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointRenderImpl;

import org.joda.time.DateTime;

public interface ICoefficientEditorCompositeView {
	
	public void setModel(ICoefficientEditorModel model);
	
	public void setPeriodTimeUnits(String[] periodTimeUnits);
	
	public void setPeriodTimeUnit(String periodTimeUnit);

	public void setGranularityTimeUnit(String granularityTimeUnit);

	public void setGranularityTimeUnits(String[] granularityTimeUnits);
	
	public void setDefaultDates(DateTime startDate, DateTime endDate);

	public void setCoefficientName(String coefficientName);

	public void showEditor(boolean show);

	public void setCoefficientEditorListener(ICoefficientEditorListener listener);

	public void showError(String message);

	public void setMultiPointEditorModel(IMultiPointEditorModel dataModel);

	public void setParenDialog(ITitleDialogTarget dialog);
	
	/**
	 * Puts a question to the user and returns the answer as a boolean.
	 */
	public boolean askUser(String title, String question);
	
	public void setCurrentRender(IMultiPointRender render);
	
	public ITitleDialogTarget getParentDialog();
	
	public IMultiPointEditorModel getDataModel();
	
	public IMultiPointRender getCurrentRender();
	
	/**
	 * Returns the RenderOption enum value, whereas getCurrentRender returns the renderer object
	 * itself.
	 */
	public MultiPointRenderImpl.RenderOption getCurrentRenderSubType();

	public String getCoefficientName();
	
	public ICoefficientFactoryParams getInterfaceParameters();

}
