/*
 * Exposes the individual SWT widgets of a single coefficient editor to code outside the view: the
 * histogram combo, thumb scroller, days label and text, apply tool item, statistic label and chart
 * editor. It also gives access to the owning composite and its parameters.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.ui.coefficient.dialog.params.view.ICoefficientParams;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointEditor;
import com.teldenex.ui.coefficient.dialog.view.control.ThumbScroller;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;

public interface ICoefficientEditorViewDescription {

	public Combo getHistogramSelector();
	
	public ThumbScroller getThumbScroller();
	
	public Label getDaysLabel();

	public Text getDaysText();
	
	public ToolItem getApplyButton();

	public Label getStatisticLabel();

	public MultiPointEditor getEditor();

	public SingleCoefficientEditorComposite getComposite();

	public ICoefficientParams getParams();
}
