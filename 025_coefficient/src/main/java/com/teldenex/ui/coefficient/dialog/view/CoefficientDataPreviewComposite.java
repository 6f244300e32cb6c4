/*
 * Shows coefficient data as a read-only chart with a toolbar above it. The toolbar holds a bold
 * label, a read-only combo that picks the drawing style, and a thumb scroller. initGUI builds the
 * toolbar and the MultiPointEditor, and choosing a combo entry installs a new MultiPointRenderImpl
 * in the editor. setDataPreviewModel supplies the data: it gives the model to the editor, makes
 * the editor read-only and auto-sized, and only then binds the thumb scroller to it. showGUI and
 * main open the composite alone in a shell with its own event loop.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.rcp.simulations.commons.colors.ColorPaletteFactory;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointEditor;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointRenderImpl;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointRenderImpl.RenderOption;
import com.teldenex.ui.coefficient.dialog.view.control.ThumbScroller;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class CoefficientDataPreviewComposite extends Composite 
				implements ICoefficientDataPreviewView {

	private ThumbScroller thumbScroller;
	private Combo comboViewSelector;
	private Label labelRender;
	private Composite compositeGraphToolBar;
	private MultiPointEditor multiPointEditor;

	/**
	 * Stored by setParentDialog and returned by getParentDialog; nothing else in this class reads
	 * it.
	 */
	private ITitleDialogTarget parent;
	
	/**
	 * Any exception thrown while the widgets are built is printed and shown in a dialog instead of
	 * being thrown. The constructor can therefore return with the fields that were not yet
	 * assigned still null.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			// This non-zero starting size makes showGUI size the shell with computeTrim instead of
			// packing it.
			this.setSize(787, 217);
			{
				compositeGraphToolBar = new Composite(this, SWT.NONE);
				RowLayout compositeGraphToolBarLayout = new RowLayout(org.eclipse.swt.SWT.HORIZONTAL);
				compositeGraphToolBarLayout.spacing = 4;
				// With fill set, each toolbar child is stretched to the height of the tallest one
				// in the row.
				compositeGraphToolBarLayout.fill = true;
				GridData compositeGraphToolBarLData = new GridData();
				compositeGraphToolBarLData.grabExcessHorizontalSpace = true;
				compositeGraphToolBarLData.horizontalAlignment = GridData.FILL;
				compositeGraphToolBar.setLayoutData(compositeGraphToolBarLData);
				compositeGraphToolBar.setLayout(compositeGraphToolBarLayout);
				{
					labelRender = new Label(compositeGraphToolBar, SWT.NONE);
					RowData labelRenderLData = new RowData();
					labelRenderLData.width = 83;
					labelRenderLData.height = 18;
					labelRender.setLayoutData(labelRenderLData);
					labelRender.setText(Messages.CoefficientDataPreviewComposite_graph);
					labelRender.setFont(TFont.BOLD.font());
					labelRender.setAlignment(SWT.CENTER);
				}
				{
					comboViewSelector = new Combo(compositeGraphToolBar, SWT.READ_ONLY);
					// The order of these items must match the switch in getRenderOption, which
					// turns a position into a RenderOption.
					comboViewSelector.setItems(new String[] { 
							Messages.CoefficientDataPreviewComposite_histo,
							Messages.CoefficientDataPreviewComposite_histo_line,
							Messages.CoefficientDataPreviewComposite_histo_rounded,
							Messages.CoefficientDataPreviewComposite_histo_level,
							Messages.CoefficientDataPreviewComposite_curve,
							Messages.CoefficientDataPreviewComposite_line
							}
					);
					// A programmatic select does not fire a selection event in SWT, so the
					// editor's renderer stays as it is until the user picks an entry or
					// setCurrentRender is called.
					comboViewSelector.select(0);
					comboViewSelector.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent evt) {
							comboViewSelectorWidgetSelected(evt);
						}
					});
				}
				{
					RowData thumbScrollerLData = new RowData();
					thumbScrollerLData.width = 303;
					thumbScrollerLData.height = 22;
					thumbScroller = new ThumbScroller(compositeGraphToolBar, SWT.NONE);
					thumbScroller.setLayoutData(thumbScrollerLData);
				}
			}
			{
				GridData multiPointEditorLData = new GridData();
				multiPointEditorLData.horizontalAlignment = GridData.FILL;
				multiPointEditorLData.grabExcessHorizontalSpace = true;
				// The chart is fixed at 168 pixels high, which leaves the rest of the 217-pixel
				// composite for the toolbar row.
				multiPointEditorLData.heightHint = 168;
				multiPointEditor = new MultiPointEditor(this, SWT.NONE);
				multiPointEditor.setLayoutData(multiPointEditorLData);
			}
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
        }
	}
	
	/**
	 * Each selection builds a fresh renderer with the CoefficientsI palette, which replaces any
	 * renderer set earlier through setCurrentRender.
	 */
	protected void comboViewSelectorWidgetSelected(SelectionEvent evt) {
		
		multiPointEditor.setRender(new MultiPointRenderImpl(getRenderOption(comboViewSelector.getSelectionIndex()), ColorPaletteFactory.Palette.CoefficientsI.getPalette()));
		
	}

	/**
	 * Maps a combo position to a style. For example, index 2 (the rounded histogram entry) gives
	 * Histogram3D. A getSelectionIndex of -1, or any index above 5, falls through to Line.
	 */
	private RenderOption getRenderOption(int selectionIndex) {
		switch (selectionIndex) {
			case 0: return RenderOption.Histogram;
			case 1: return RenderOption.HistogramLine;
			case 2: return RenderOption.Histogram3D;
			case 3: return RenderOption.HistogramWithLevels;
			case 4: return RenderOption.CatmullRom;
			case 5: return RenderOption.Line;
			default: return RenderOption.Line;
		}
		
	}

	public CoefficientDataPreviewComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	public static void main(String[] args) {
		showGUI();
	}
	
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		CoefficientDataPreviewComposite inst = new CoefficientDataPreviewComposite(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// Because initGUI sets 787x217, the else branch normally runs, and computeTrim adds the
		// shell's borders around that client size.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// The SWT event loop runs until the user closes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	@Override
	public void setParentDialog(ITitleDialogTarget parent) {
		this.parent = parent;
	}

	@Override
	public void setDataPreviewModel(IMultiPointEditorModel previewModel) {
		// A null model is ignored and the editor keeps its previous model. The thumb scroller is
		// bound to the editor only in this branch, so it has no target until a non-null model
		// arrives.
		if (previewModel!=null) {
			this.layout();
			multiPointEditor.layout();
			multiPointEditor.setModel(previewModel);
			multiPointEditor.setReadOnly(true);
			multiPointEditor.setAutoSize(true);
			thumbScroller.setThumbTarget(multiPointEditor);
			thumbScroller.setAllowMove(false);
		}
	}

	@Override
	public void setCurrentRender(IMultiPointRender render) {
		// A null render is ignored, so the current renderer stays in place.
		if (render!=null) {
			multiPointEditor.setRender(render);
			multiPointEditor.layout();
		}
	}

	@Override
	public ITitleDialogTarget getParentDialog() {
		return parent; 
	}

	@Override
	public IMultiPointRender getCurrentRender() {
		// After a combo selection, this returns the MultiPointRenderImpl built in
		// comboViewSelectorWidgetSelected.
		return multiPointEditor.getRender();
	}
	
}
