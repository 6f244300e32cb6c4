/*
 * Builds an SWT panel of three stacked rows: a parameters panel, a toolbar with the render combo
 * and a thumb scroller, and a multi-point editor for the step values. The composite is both the
 * view a controller drives and the listener its own parameters panel and combo call; it relays
 * those calls to its listener field. The first setModel creates the controller, which sets itself
 * as that listener, so events before then are dropped. setParenDialog wires the dialog's OK button
 * to save and close, and its Cancel button to close only.
 */
package com.teldenex.ui.coefficient.dialog.intensity.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.coefficient.dialog.controller.CoefficientEditorMode;
import com.teldenex.ui.coefficient.dialog.intensity.controller.IntensityCoefficientController;
import com.teldenex.ui.coefficient.dialog.intensity.model.IntensityCoefficientModel;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientEditorModel;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.view.CoefficientDataPreviewComposite;
import com.teldenex.ui.coefficient.dialog.view.CoefficientDic;
import com.teldenex.ui.coefficient.dialog.view.IDialogTarget;
import com.teldenex.ui.coefficient.dialog.view.IMultiPointRender;
import com.teldenex.ui.coefficient.dialog.view.InitCoefficientEditorView;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointEditor;
import com.teldenex.ui.coefficient.dialog.view.control.ThumbScroller;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class IntensityCoefficientEditorComposite extends org.eclipse.swt.widgets.Composite implements IIntensityCoefficientView, IIntensityParamsListener {

	private static final Logger logger = Logger.getLogger(IntensityCoefficientEditorComposite.class);

	private ThumbScroller thumbScroller;
	private Combo comboViewSelector;
	private Label labelRender;
	private Composite compositeGraphToolBar;
	private IntensityParamsComposite coefficientParams;
	private Composite paramComposite;
	private Composite editorComposite;
	private ToolItem applyToolItem;
	private ToolBar toolBar;
	private MultiPointEditor multiPointEditor;
	private Label labelDays;
	private Text textDays;
	private Label labelSingleStatistic;
	
	/**
	 * Created by the first setModel and reused after, so later models go through
	 * controller.setModel.
	 */
	private IntensityCoefficientController controller;
	
	private InitCoefficientEditorView initView;
	/**
	 * Kept for the OK and Cancel handlers, which set its return code and close it.
	 */
	private IDialogTarget parentDialog;
	
	/**
	 * Any exception while building is printed, logged and shown in a dialog rather than thrown, so
	 * the constructor still returns and controls not yet created stay null.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			this.setLayout(thisLayout);
			// showGUI reads this size back and fits the shell's trim around 780 by 378.
			this.setSize(780, 378);
			{
				paramComposite = new Composite(this, SWT.NONE);
				GridLayout paramCompositeLayout = new GridLayout();
				paramCompositeLayout.makeColumnsEqualWidth = true;
				paramCompositeLayout.marginWidth = 0;
				paramCompositeLayout.marginBottom = 10;
				GridData paramCompositeLData = new GridData();
				paramCompositeLData.horizontalAlignment = GridData.FILL;
				paramCompositeLData.grabExcessHorizontalSpace = true;
				paramComposite.setLayoutData(paramCompositeLData);
				paramComposite.setLayout(paramCompositeLayout);
				{
					GridData coefficientParamsLData = new GridData();
					coefficientParamsLData.horizontalAlignment = GridData.FILL;
					coefficientParamsLData.grabExcessHorizontalSpace = true;
					coefficientParamsLData.grabExcessVerticalSpace = true;
					coefficientParams = new IntensityParamsComposite(paramComposite, SWT.NONE);
					coefficientParams.setLayoutData(coefficientParamsLData);
					// Parameter changes arrive at this composite's onParametersChanged, which
					// passes them on to the listener.
					coefficientParams.setListener(this);
				}
			}
			{
				compositeGraphToolBar = new Composite(this, SWT.NONE);
				GridLayout compositeGraphToolBarLayout = new GridLayout();
				compositeGraphToolBarLayout.numColumns = 7;
				compositeGraphToolBarLayout.marginHeight = 0;
				compositeGraphToolBarLayout.verticalSpacing = 0;
				GridData compositeGraphToolBarLData = new GridData();
				compositeGraphToolBarLData.grabExcessHorizontalSpace = true;
				compositeGraphToolBarLData.horizontalAlignment = GridData.FILL;
				compositeGraphToolBar.setLayoutData(compositeGraphToolBarLData);
				compositeGraphToolBar.setLayout(compositeGraphToolBarLayout);
				{
					labelRender = new Label(compositeGraphToolBar, SWT.NONE);
					GridData labelRenderLData = new GridData();
					labelRenderLData.widthHint = 60;
					labelRenderLData.heightHint = 13;
					labelRender.setLayoutData(labelRenderLData);
					labelRender.setText(CoefficientDic.COEFFICIENT_EDITOR_GRAPH_TYPE);
					labelRender.setAlignment(SWT.LEFT);
				}
				{
					comboViewSelector = new Combo(compositeGraphToolBar, SWT.READ_ONLY);
					comboViewSelector.setSize(72, 17);
					// A combo choice reaches the controller as the selected index through
					// onRendererChanged.
					comboViewSelector.addSelectionListener(createSelectionListener());
				
				}
				{
					GridData thumbScrollerLData = new GridData();
					thumbScrollerLData.widthHint = 200;
					thumbScrollerLData.heightHint = 25;
					thumbScroller = new ThumbScroller(compositeGraphToolBar, SWT.NONE);
					thumbScroller.setLayoutData(thumbScrollerLData);
					thumbScroller.setSize(250, 25);
				}
				{
					labelDays = new Label(compositeGraphToolBar, SWT.NONE);
					labelDays.setText(CoefficientDic.TOTAL_DAYS);
					GridData label1LData1 = new GridData();
					labelDays.setLayoutData(label1LData1);
					labelDays.setAlignment(SWT.RIGHT);
				}
				{
					textDays = new Text(compositeGraphToolBar, SWT.BORDER);
					GridData textDaysLData = new GridData();
					textDaysLData.widthHint = 33;
					textDaysLData.heightHint = 13;
					textDays.setLayoutData(textDaysLData);
					textDays.setSize(33, 13);
				}
				{
					labelSingleStatistic = new Label(compositeGraphToolBar, SWT.NONE);
					labelSingleStatistic.setText(Messages.IntensityCoefficientEditorComposite_statistic);
					GridData label1LData = new GridData();
					label1LData.horizontalAlignment = SWT.FILL;
					label1LData.grabExcessHorizontalSpace = true;
					labelSingleStatistic.setFont(TFont.BOLD.font());
					labelSingleStatistic.setLayoutData(label1LData);
					labelSingleStatistic.setAlignment(SWT.RIGHT);
				}
			}
			{
				editorComposite = new Composite(this, SWT.NONE);
				GridLayout editorCompositeLayout = new GridLayout();
				editorCompositeLayout.makeColumnsEqualWidth = true;
				GridData editorCompositeLData = new GridData();
				editorCompositeLData.horizontalAlignment = GridData.FILL;
				editorCompositeLData.grabExcessHorizontalSpace = true;
				editorCompositeLData.verticalAlignment = GridData.FILL;
				// Only the editor row grabs vertical space, so it takes all the height the other
				// rows leave.
				editorCompositeLData.grabExcessVerticalSpace = true;
				editorComposite.setLayoutData(editorCompositeLData);
				editorComposite.setLayout(editorCompositeLayout);
				{
					GridData multiPointEditorLData = new GridData();
					multiPointEditorLData.horizontalAlignment = GridData.FILL;
					multiPointEditorLData.grabExcessHorizontalSpace = true;
					multiPointEditorLData.verticalAlignment = GridData.FILL;
					multiPointEditorLData.grabExcessVerticalSpace = true;
					multiPointEditor = new MultiPointEditor(editorComposite, SWT.NONE);
					multiPointEditor.setLayoutData(multiPointEditorLData);
					multiPointEditor.setBackground(TColor.WHITE.color());
					multiPointEditor.setEditorColumnWidth(30);
					
				}
			}
			thumbScroller.setAllowMove(false);
			thumbScroller.setThumbTarget(multiPointEditor);
			

			// These hidden controls still hold their toolbar cells, since none of their GridData
			// sets exclude.
			labelDays.setVisible(false);
			textDays.setVisible(false);
			labelSingleStatistic.setVisible(false);
			
			// Lays out the children now that all exist.
			layout();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("exception error", e);
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	private SelectionListener createSelectionListener() {
		
		return new SelectionAdapter (  ){

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Goes through onRendererChanged so a selection made before the controller exists
				// is ignored.
				IntensityCoefficientEditorComposite.this.onRendererChanged(comboViewSelector.getSelectionIndex());
			}
		};
	}

	private void createController(ICoefficientEditorModel model) {
		logger.info("creates the controller");

	}

	/**
	 * Builds the widgets only; the editor has no data and no listener is set until setModel is
	 * called.
	 */
	public IntensityCoefficientEditorComposite(Composite parent, int style, CoefficientEditorMode mode) {
		super(parent, style);
		initGUI();
	}
	
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Opens the composite alone in a new shell with a null mode and no model, then runs the SWT
	 * event loop until the shell closes.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		IntensityCoefficientEditorComposite inst = new IntensityCoefficientEditorComposite(shell, SWT.NULL, null);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI sets 780 by 378, so the else branch normally runs and sizes the shell to that
		// client area plus its trim; a zero size falls back to packing.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}

		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	public IIntensityCoefficientParams getCoefficientParams() {
		return coefficientParams.getParams();
	}

	/**
	 * Returns the editor's current model, which the controller's save turns into fractions.
	 */
	public IMultiPointEditorModel getStepsValues() {
		return multiPointEditor.getModel();
	}


	/**
	 * The controller's constructor calls back into setRenderOptions, showParameters, setRender,
	 * showData and setListener on this composite before returning.
	 */
	public void setModel(IntensityCoefficientModel model)
	{
		
		if(controller == null) {
			controller = new IntensityCoefficientController(this, model);
		} else {
			controller.setModel(model);
		}
		
	}

	public void showData(IMultiPointEditorModel data) {
		try 
		{
			// A null model is skipped and leaves the previous data shown; other failures are only
			// printed.
			if(data != null) 
			{
				multiPointEditor.setModel(data);
				multiPointEditor.setAutoSize(true);
				multiPointEditor.refresh();
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Before setModel the listener is null and the change is dropped.
	 */
	public void onParametersChanged() 
	{
		if(listener != null) 
		{
			listener.onParametersChanged();
		}
		
	}
	
	public void setListener(IIntensityParamsListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Set to the controller by its setModel; null until then.
	 */
	IIntensityParamsListener listener;

	public void showParameters(IIntensityCoefficientParams parameters) {
		coefficientParams.setModel(parameters);
	}
	
	public void setParenDialog(IDialogTarget parent) {

		parentDialog = parent;
		try
		{
			// Both buttons are looked up by their message keys in the parent's button map; any
			// exception here is printed, and wiring after the failing step is skipped.
			Button bOk = parent.getControlButtons().get(Messages.IntensityCoefficientEditorComposite_ok);
			Button bCancel = parent.getControlButtons().get(Messages.IntensityCoefficientEditorComposite_cancel);
			
			bOk.addSelectionListener(new SelectionAdapter(){

				@Override
				public void widgetSelected(SelectionEvent e) {
					// Saving runs before the return code is set and the dialog closes, so the
					// model holds the edited fractions when the caller sees SWT.OK; with no
					// listener the dialog closes without saving.
					if(listener != null) {
						listener.onSaveRequested();
					}
					parentDialog.setDialogReturnCode(SWT.OK);
					parentDialog.closeDialog();
				}
			});
			
			
			bCancel.addSelectionListener(new SelectionAdapter(){

				@Override
				public void widgetSelected(SelectionEvent e) {
					// Cancel closes without asking the listener, so the model keeps its old data.
					parentDialog.setDialogReturnCode(SWT.CANCEL);
					parentDialog.closeDialog();
				}
			});
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	

	public void setRender(IMultiPointRender render) {
		multiPointEditor.setRender(render);	
	}

	public void setRenderOptions(String[] options) {
		comboViewSelector.setItems(options);
		// The first option is selected to match the controller's initial renderer; in SWT a
		// programmatic select fires no selection event, so no renderer change is sent.
		comboViewSelector.select(0);
	}

	public void onRendererChanged(int index) {
		if(listener != null)
		{
			listener.onRendererChanged(index);
		}
	}
	
	
	/**
	 * Does nothing here; save requests reach the listener directly from the OK handler.
	 */
	public void onSaveRequested() {
	
	}

}
