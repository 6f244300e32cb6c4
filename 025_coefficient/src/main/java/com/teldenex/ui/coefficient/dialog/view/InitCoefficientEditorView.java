/*
 * Connects the widgets supplied by a view description into a coefficient editor. The constructor
 * fills the graph-type combo, seeds the days field and wires its handlers; later setters load the
 * editor model, render, statistic text and holiday value. Every widget access first passes
 * isValid, which logs each missing widget. A listener set through setViewListener is told about
 * edits, days changes, and the parent dialog's OK and Cancel clicks, so setParentDialog has to be
 * called before it.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.rcp.simulations.commons.colors.ColorPaletteFactory;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.coefficient.dialog.controller.CoefficientEditorMode;
import com.teldenex.ui.coefficient.dialog.controller.IMultiPointValueChangeListener;
import com.teldenex.ui.coefficient.dialog.controller.ISingleCoefficientEditorListener;
import com.teldenex.ui.coefficient.dialog.model.CoefficientFormModel;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientEditorModel;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointEditor;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointRenderImpl;
import com.teldenex.ui.coefficient.dialog.view.control.ThumbScroller;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolItem;

public class InitCoefficientEditorView {

	private static final Logger logger = Logger.getLogger(InitCoefficientEditorView.class);
	private final ICoefficientEditorViewDescription view;
	private ISingleCoefficientEditorListener listener;
	private String defaultValue;
	private IDialogTarget parent;
	private final CoefficientEditorMode mode;

	
	/**
	 * Returns the composite's own shell, or, once the composite is disposed, the current display's
	 * active shell; askUser uses the result as the message box parent. It is null when validation
	 * fails or no live display exists.
	 */
	private Shell getShell() 
	{
		if (isValid()) 
		{
			Composite composite = view.getComposite();
			if (!composite.isDisposed()) 
			{
				return composite.getShell();
			} else {
				Display display = Display.getCurrent();
				if (display != null && !display.isDisposed()) 
				{
					return display.getActiveShell();
				}
			}
		}
		return null;
	}
	

	/**
	 * Each required widget getter that returns null makes the result false, while a null params
	 * panel is only logged. Errors are logged on every call, so each public method called on a
	 * broken description logs the same messages again.
	 */
	private boolean isValid() 
	{

		boolean ok = true;
		if (view != null) 
		{
			if (view.getComposite() == null) 
			{
				logger.error("main composite == null");
				ok = false;
			}
			if (view.getParams() == null) 
			{
				logger.error("params panel == null");
			}

			if (view.getApplyButton() == null) 
			{
				logger.error("apply button == null");
				ok = false;
			}

			if (view.getDaysLabel() == null) 
			{
				logger.error("days label == null");
				ok = false;
			}
			if (view.getDaysText() == null) 
			{
				logger.error("days text == null");
				ok = false;
			}
			if (view.getEditor() == null) 
			{
				logger.error("editor == null");
				ok = false;
			}
			if (view.getHistogramSelector() == null) 
			{
				logger.error("histogram selector == null");
				ok = false;
			}
			if (view.getThumbScroller() == null) 
			{
				logger.error("thumb scroller == null");
				ok = false;
			}
			if (view.getStatisticLabel() == null) 
			{
				logger.error("statistics label == null");
				ok = false;
			}
		} else {
			logger.error("view == null");
			ok = false;
		}
		return ok;
	}


	public ISingleCoefficientEditorListener getListener() 
	{
		return listener;
	}

	private String getDefaultValue() 
	{
		return defaultValue;
	}

	/**
	 * The button is looked up under its localized label text; the result is null when no parent
	 * dialog is set or it has no button under that label.
	 */
	private Button getOkButton() 
	{
		IDialogTarget parent = getParentDialog();
		if (parent != null) 
		{
			return parent.getControlButtons().get(Messages.InitCoefficientEditorView_ok);
		}
		return null;
	}

	private Button getCancelButton() 
	{
		IDialogTarget parent = getParentDialog();
		if (parent != null) 
		{
			return parent.getControlButtons().get(Messages.InitCoefficientEditorView_cancel);
		}
		return null;
	}

	/**
	 * Buttons are fetched at this moment, so without a parent dialog no OK or Cancel handlers are
	 * attached. The handlers read the listener field at event time, not this parameter, so a later
	 * call redirects all earlier handlers to the new listener.
	 */
	private void setListener(final ISingleCoefficientEditorListener listener) 
	{
		this.listener = listener;
		final MultiPointEditor multiPointEditor = view.getEditor();
		final Button okButton = getOkButton();
		final Button cancelButton = getCancelButton();
		// Only the two valueChanged overloads report a modification; selection and in-progress
		// changes are ignored.
		multiPointEditor.setExternalValueChangeListener(new IMultiPointValueChangeListener() 
		{

			public void valueSelected(IKeyedValue keyedValue, double oldValue) 
			{

			}

			public void valueChanging(IKeyedValue keyedValue, double oldValue) 
			{
			}

			public void valueChanged(IKeyedValue keyedValue, String value) 
			{
				InitCoefficientEditorView.this.listener.modifyOccured();
			}

			public void valueChanged(IKeyedValue keyedValue, double oldValue) 
			{
				InitCoefficientEditorView.this.listener.modifyOccured();
			}

		});

		if (okButton != null) 
		{
			okButton.addSelectionListener(new SelectionAdapter() 
			{

				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					InitCoefficientEditorView.this.listener.saveRequested();
				}

			});
		}

		if (cancelButton != null) 
		{
			cancelButton.addSelectionListener(new SelectionAdapter() 
			{

				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					// In EDITION mode a changed editor first reports the modification and then
					// asks to close; any other mode cancels the creation, and a null mode ignores
					// the click.
					CoefficientEditorMode mode = getMode();
					if (mode != null) 
					{
						if (CoefficientEditorMode.EDITION.equals(mode)) 
						{
							if (multiPointEditor.isDataModified()) 
							{
								InitCoefficientEditorView.this.listener.modifyOccured();
							}
							InitCoefficientEditorView.this.listener.closeRequested();
						} else {
							InitCoefficientEditorView.this.listener.cancelCreation();
						}
					}
				}

			});
		}
	}

	/**
	 * Indexes follow the combo item order set in init: 0 histogram, 1 Catmull-Rom, 2 line. Any
	 * other index, including -1 when nothing is selected, also gives line.
	 */
	private static MultiPointRenderImpl.RenderOption getRenderOption(int selectionIndex) 
	{
		switch (selectionIndex) 
		{
		case 0:
			return MultiPointRenderImpl.RenderOption.Histogram;
		case 1:
			return MultiPointRenderImpl.RenderOption.CatmullRom;
		case 2:
			return MultiPointRenderImpl.RenderOption.Line;
		default:
			return MultiPointRenderImpl.RenderOption.Line;
		}
	}

	/**
	 * Keeps the text only if it parses as a positive int: "5" stays, while "0", "-3", "", "abc" or
	 * a number too large for int are replaced by the default value. modifyOccured fires in both
	 * cases, and the listener is not checked for null here.
	 */
	private void verifyTextDays() 
	{

		ISingleCoefficientEditorListener listener = getListener();
		Text textDays = view.getDaysText();

		try 
		{
			int nonWorkedDays = Integer.parseInt(textDays.getText());
			if (nonWorkedDays <= 0) 
			{
				// Throwing sends non-positive numbers into the same catch as parse failures, so
				// both get one reset path.
				throw new Exception("Invalid value");
			}
		
		} catch (Exception ex) 
		{
			textDays.setText(getDefaultValue());
		}
		listener.modifyOccured();
	}

	/**
	 * Runs once from the constructor; if validation fails nothing is wired and later setters only
	 * log.
	 */
	private void init() 
	{

		if (isValid()) 
		{
			final Combo comboViewSelector = view.getHistogramSelector();
			ToolItem buttonApply = view.getApplyButton();
			Text textDays = view.getDaysText();

			final MultiPointEditor multiPointEditor = view.getEditor();
			String[] items = new String[]{CoefficientDic.GRAPH_TYPE_HISTOGRAM, CoefficientDic.GRAPH_TYPE_CURVE, CoefficientDic.GRAPH_TYPE_LINES};
			comboViewSelector.setItems(items);
			// Selecting programmatically sends no selection event in SWT, so the first render
			// comes from setCurrentRender, not from this combo.
			comboViewSelector.select(0);

			comboViewSelector.addSelectionListener(new SelectionAdapter() 
			{
				public void widgetSelected(SelectionEvent evt) 
				{
					multiPointEditor.setRender(new MultiPointRenderImpl(getRenderOption(comboViewSelector.getSelectionIndex()), ColorPaletteFactory.Palette.CoefficientsI.getPalette()));
				};
			});

			// The field starts from the model's static day count, but defaultValue stays unset
			// until setDefaultValue or setHolidayValue is called.
			textDays.setText(Integer.toString(CoefficientFormModel.getNonWorkedDaysNumber()));
			textDays.addFocusListener(new FocusAdapter() 
			{

				public void focusLost(FocusEvent evt) 
				{
					verifyTextDays();
				}
			});

			// Enter or keypad Enter validates the days; unlike the focus and apply handlers, this
			// one does nothing while no listener is set.
			textDays.addKeyListener(new KeyAdapter() 
			{
				public void keyPressed(KeyEvent evt) 
				{
					ISingleCoefficientEditorListener listener = getListener();
					if (listener != null)
					{
						if (evt.keyCode == SWT.CR || evt.keyCode == SWT.KEYPAD_CR) 
						{
							verifyTextDays();
						}
					}
				};
			});

			textDays.addListener(SWT.KeyDown, new IntegerVerifyListener(textDays, false));
			buttonApply.addSelectionListener(new SelectionAdapter() 
			{

				public void widgetSelected(SelectionEvent evt) 
				{
					verifyTextDays();
				}
			});
			// The parent is laid out before the editor so the editor's own layout works with its
			// final size.
			multiPointEditor.getParent().layout();
			multiPointEditor.layout();
		}
	}

	private CoefficientEditorMode getMode() 
	{
		return mode;
	}

	/**
	 * View and mode are stored before init because init reads the view through isValid.
	 */
	public InitCoefficientEditorView(ICoefficientEditorViewDescription view, CoefficientEditorMode mode) 
	{
		if (logger.isInfoEnabled()) 
		{
			logger.info("creates an InitCoefficientEditorView");
		}
		this.view = view;
		this.mode = mode;
		init();
	}

	public void setViewListener(ISingleCoefficientEditorListener listener) 
	{
		setListener(listener);
	}
	
	public void setDefaultValue(String value) 
	{
		defaultValue = value;
	}

	public void setParentDialog(IDialogTarget parent) 
	{
		this.parent = parent;
	}

	/**
	 * The composite and editor are laid out before the model is set. The editor becomes editable
	 * with a fixed column width instead of auto-size, and the thumb scroller follows it but cannot
	 * move it.
	 */
	public void setEditorModel(IMultiPointEditorModel editorModel) 
	{
		if (isValid()) 
		{
			MultiPointEditor multiPointEditor = view.getEditor();
			ThumbScroller thumbScroller = view.getThumbScroller();

			if (editorModel != null) 
			{
				view.getComposite().layout();
				multiPointEditor.layout();
				multiPointEditor.setModel(editorModel);
				multiPointEditor.setReadOnly(false);
				multiPointEditor.setAutoSize(false);
				multiPointEditor.setEditorColumnWidth(47);
				thumbScroller.setThumbTarget(multiPointEditor);
				thumbScroller.setAllowMove(false);
			}

			 else {
				logger.error("editorModel == null");
			}
		}

	}

	public void setCurrentRender(IMultiPointRender render) 
	{
		if (isValid()) 
		{
			MultiPointEditor multiPointEditor = view.getEditor();
			if (render != null) 
			{
				multiPointEditor.setRender(render);
				multiPointEditor.layout();
			} else {
				logger.error("render == null");
			}
		}
	}

	public void setSingleStatistic(String statistic) 
	{
		if (isValid()) 
		{
			Label labelSingleStatistic = view.getStatisticLabel();
			labelSingleStatistic.setText(statistic);
		}
	}

	/**
	 * The apply item is hidden through its parent bar, along with the days label and text.
	 */
	public void showHolidayGui(boolean showFlag) 
	{
		if (isValid()) 
		{
			Label labelDays = view.getDaysLabel();
			Text textDays = view.getDaysText();
			ToolItem buttonApply = view.getApplyButton();
			labelDays.setVisible(showFlag);
			textDays.setVisible(showFlag);
			buttonApply.getParent().setVisible(showFlag);
		}
	}

	public void highlightStatistic(Color color) 
	{
		if (isValid()) 
		{
			Label labelSingleStatistic = view.getStatisticLabel();
			labelSingleStatistic.setForeground(color);
		}
	}

	public void changeEditorValue(int index, String value) 
	{
		if (isValid()) 
		{
			MultiPointEditor multiPointEditor = view.getEditor();
			multiPointEditor.setPointValue(index, value);
		}
	}

	/**
	 * The value also becomes the default that verifyTextDays restores on bad input.
	 */
	public void setHolidayValue(String value)
	{
		if (isValid()) 
		{
			setDefaultValue(value);
			Text textDays = view.getDaysText();
			textDays.setText(value);
		}
	}
	

	/**
	 * Skips isValid and walks composite, model and coefficient itself. Returns true both when the
	 * coefficient is deleted and when it is in use and kept. Returns false when any step is null,
	 * or when delete throws, in which case the error is logged and shown in a dialog.
	 */
	public boolean removeCoefficient() 
	{
		SingleCoefficientEditorComposite composite = view.getComposite();
		if (composite != null) 
		{
			ICoefficientEditorModel model = composite.getModel();
			if (model != null) 
			{
				StaticCoefficient coefficient = model.getStaticCoefficient();
				if (coefficient != null) {
					try 
					{
						if (!coefficient.isUsed()) 
						{
							coefficient.delete();
						}
						return true;
					} catch (ModelException e) {
						logger.error("model exception error", e);
						e.printStackTrace();
						ExceptionHandler.showDialog(e, e.getMessage());
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * True means the user chose Yes to leave without saving.
	 */
	public boolean askExitWithoutSave() 
	{
		return askUser(CoefficientDic.COEFFICIENT_WAS_MODIFIED, CoefficientDic.ASK_COEFFICIENT_MODIFIED);
	}

	public IMultiPointEditorModel getDataModel() 
	{
		if (isValid()) 
		{
			MultiPointEditor multiPointEditor = view.getEditor();
			return multiPointEditor.getModel();
		}
		return null;
	}

	public IMultiPointRender getCurrentRender() 
	{
		if (isValid()) 
		{
			MultiPointEditor multiPointEditor = view.getEditor();
			return multiPointEditor.getRender();
		}
		return null;
	}
	
	/**
	 * Unlike getShell, this uses the composite's parent and has no fallback for a disposed
	 * composite.
	 */
	public Shell getParentShell() 
	{
		if (isValid()) 
		{
			return view.getComposite().getParent().getShell();
		}
		return null;
	}
	
	public IDialogTarget getParentDialog() 
	{
		return parent;
	}

	/**
	 * Blocks until the box closes; only Yes returns true, and No or closing the box returns false.
	 */
	public boolean askUser(String title, String question) 
	{
		final MessageBox msgBox = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		msgBox.setMessage(question);
		msgBox.setText(title);
		int rc = msgBox.open();
		if (rc == SWT.YES) 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the raw text without the positive-number check done by verifyTextDays.
	 */
	public String getHolidayValue() 
	{
		if (isValid()) 
		{
			Text textDays = view.getDaysText();
			return textDays.getText();
		}
		return null;
	}

}
