/*
 * Builds the single-coefficient editor panel as three rows stacked top to bottom: parameter
 * fields, a seven-column toolbar row, and a multi-point editor that takes the remaining height. It
 * also implements the editor view interface over that panel. The constructor builds the widgets
 * first and then hands this composite to an InitCoefficientEditorView, and nearly every setter and
 * many getters simply forward to that object. The widget getters expose the raw controls so that
 * other objects can wire behaviour onto them. A SingleCoefficientEditorController is created by
 * the first setModel call and reused on later calls, so getModel only works once setModel has run.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.coefficient.dialog.controller.CoefficientEditorMode;
import com.teldenex.ui.coefficient.dialog.controller.ISingleCoefficientEditorListener;
import com.teldenex.ui.coefficient.dialog.controller.SingleCoefficientEditorController;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientEditorModel;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.params.view.CoefficientParams;
import com.teldenex.ui.coefficient.dialog.params.view.ICoefficientParams;
import com.teldenex.ui.coefficient.dialog.view.control.MultiPointEditor;
import com.teldenex.ui.coefficient.dialog.view.control.ThumbScroller;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class SingleCoefficientEditorComposite extends Composite implements ISingleCoefficientEditorView {
    private static final Logger logger = Logger.getLogger(SingleCoefficientEditorComposite.class);

    private ThumbScroller thumbScroller;
    private Combo comboViewSelector;
    private Label labelRender;
    private Composite compositeGraphToolBar;
    private CoefficientParams coefficientParams;
    private Composite paramComposite;
    private Composite editorComposite;
    private ToolItem applyToolItem;
    private ToolBar toolBar;
    private MultiPointEditor multiPointEditor;
    private Label labelDays;
    private Text textDays;
    private Label labelSingleStatistic;
    /**
     * Null until setModel first runs, and getModel dereferences it without a check.
     */
    private SingleCoefficientEditorController controller;
    /**
     * Created in the constructor right after initGUI, and it receives the calls behind most of
     * this view's setters and getters.
     */
    private InitCoefficientEditorView initView;

    private void initGUI() {
        try {
            logger.info("initGUI");
            // A single equal-width column with no margins or vertical gaps, so the three child
            // composites stack flush against each other.
            GridLayout thisLayout = new GridLayout();
            thisLayout.makeColumnsEqualWidth = true;

            thisLayout.marginHeight = 0;
            thisLayout.marginWidth = 0;
            thisLayout.verticalSpacing = 0;

            setLayout(thisLayout);

            // This is only an initial size: when this composite sits in a parent with a layout,
            // such as the dialog's GridData FILL, the parent's layout sets the real bounds.
            setSize(780, 378);

            {
                paramComposite = new Composite(this, SWT.NONE);
                GridLayout paramCompositeLayout = new GridLayout();
                paramCompositeLayout.makeColumnsEqualWidth = true;

                paramCompositeLayout.marginWidth = 0;

                // The 10-pixel bottom margin separates the parameter fields from the toolbar row
                // below.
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

                    coefficientParams = new CoefficientParams(paramComposite, SWT.NONE);
                    coefficientParams.setLayoutData(coefficientParamsLData);
                }

            }
            {
                compositeGraphToolBar = new Composite(this, SWT.NONE);
                GridLayout compositeGraphToolBarLayout = new GridLayout();
                // The seven columns match the seven controls created below (render label, view
                // combo, thumb scroller, days label, days text, tool bar, statistic label), so all
                // of them sit in one row. Adding a control without raising this count wraps the
                // last control onto a new row.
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
                    labelRenderLData.heightHint = 15;
                    labelRender.setLayoutData(labelRenderLData);
                    labelRender.setText(CoefficientDic.COEFFICIENT_EDITOR_GRAPH_TYPE);
                    labelRender.setAlignment(SWT.LEFT);

                }

                {
                    comboViewSelector = new Combo(compositeGraphToolBar, SWT.READ_ONLY);
                    // The combo gets no GridData, so the grid layout sizes it to its preferred
                    // size and replaces this setSize when it lays out.
                    comboViewSelector.setSize(72, 17);

                }

                {
                    GridData thumbScrollerLData = new GridData();
                    thumbScrollerLData.widthHint = 200;
                    thumbScrollerLData.heightHint = 25;

                    // The layout uses the widthHint of 200, so the 250 passed to setSize is
                    // overridden whenever the row is laid out.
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

                // The tool bar has no GridData and holds only the apply item that getApplyButton
                // returns; no listener is attached here, so whoever fetches the item through that
                // getter supplies its behaviour.
                toolBar = new ToolBar(compositeGraphToolBar, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
                {
                    applyToolItem = new ToolItem(toolBar, SWT.NONE);
                    applyToolItem.setImage(TIcon.REFRESH_PNG.image());
                    applyToolItem.setToolTipText(CoefficientDic.TOTAL_DAYS_REFRESH_TOOLTIPTEXT);

                }

                {

                    labelSingleStatistic = new Label(compositeGraphToolBar, SWT.NONE);

                    labelSingleStatistic.setText(Messages.SingleCoefficientEditorComposite_statistic);
                    GridData label1LData = new GridData();

                    // Filling and grabbing the spare width, then right-aligning the text, pushes
                    // the statistic to the right edge of the row whatever width the other controls
                    // take.
                    label1LData.horizontalAlignment = GridData.FILL;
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
                // Only this row grabs vertical space, so when the composite grows, the multi-point
                // editor alone gets taller.
                editorCompositeLData.verticalAlignment = GridData.FILL;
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

                }

            }

            // Lays out the newly created children at once instead of waiting for the next resize.
            this.layout();

        } catch (Exception e) {
            e.printStackTrace();
            logger.error("exception error", e);
            ExceptionHandler.showDialog(e, e.getMessage());
        }

    }

    private void createInitView(final CoefficientEditorMode mode) {
        logger.info("creates the initializer");
        // Passes this composite, whose controls now exist, so the init view can reach them through
        // the getters below.
        initView = new InitCoefficientEditorView(this, mode);

    }

    private void createController(final ICoefficientEditorModel model) {
        logger.info("creates the controller");
        controller = new SingleCoefficientEditorController(model, this);

    }

    /**
     * initGUI must run before createInitView because the init view is given this composite and its
     * controls. The controller is not created here but on the first setModel call.
     */
    public SingleCoefficientEditorComposite(Composite parent, int style, final CoefficientEditorMode mode) {
        super(parent, style);
        initGUI();
        createInitView(mode);
    }

    public static void main(String[] args) {
        showGUI();
    }

    public static void showGUI() {
        // Uses the default display and runs its own event loop until the shell is disposed, so the
        // call blocks the calling thread.
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        CoefficientDataPreviewComposite inst = new CoefficientDataPreviewComposite(shell, SWT.NULL);
        Point size = inst.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        // A size of 0 by 0 means no explicit size was set, so the composite and shell are packed
        // to their preferred sizes. Otherwise the shell is enlarged by its trim so that its client
        // area matches the composite's size.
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

    @Override
    public void setEditorModel(final IMultiPointEditorModel editorModel) {

        initView.setEditorModel(editorModel);
    }

    @Override
    public void setModel(final ICoefficientEditorModel model) {
        // Every call resets the init view's default value to "100" before the model is applied,
        // and this includes later model changes.
        initView.setDefaultValue("100");

        layout(true);
        // The first call builds the controller with this view. Later calls only swap the model on
        // the existing controller.
        if (controller == null) {
            createController(model);
        } else {
            controller.setModel(model);
        }
    }

    @Override
    public void setCurrentRender(final IMultiPointRender render) {
        initView.setCurrentRender(render);
    }

    @Override
    public void setViewListener(final ISingleCoefficientEditorListener viewListener) {

        initView.setViewListener(viewListener);

    }

    @Override
    public void setParenDialog(final IDialogTarget parent) {
        initView.setParentDialog(parent);
    }

    @Override
    public void setSingleStatistic(final String statistic) {

        initView.setSingleStatistic(statistic);

    }

    @Override
    public void showHolidayGui(final boolean showFlag) {

        initView.showHolidayGui(showFlag);

    }

    @Override
    public void highlightStatistic(final Color color) {

        initView.highlightStatistic(color);

    }

    @Override
    public void changeEditorValue(final int index, final String selectedValue) {

        initView.changeEditorValue(index, selectedValue);

    }

    @Override
    public void setHolidayValue(final String holidayValue) {
        initView.setHolidayValue(holidayValue);
    }

    @Override
    public boolean removeCoefficient() {

        return initView.removeCoefficient();

    }

    @Override
    public boolean exitWithoutSave() {
        // Tells the init view's listener to cancel the modification and then always reports that
        // the editor may close. This relies on a listener already being available from the init
        // view.
        initView.getListener().cancelModification();
        return true;
    }

    @Override
    public ICoefficientEditorModel getModel() {

        // Throws NullPointerException if called before setModel, because the controller is created
        // there.
        return controller.getModel();
    }

    @Override
    public boolean askUser(final String question, final String detailledQuestion) {
        return initView.askUser(question, detailledQuestion);
    }

    @Override
    public Shell getParentShell() {

        return initView.getParentShell();
    }

    @Override
    public IMultiPointEditorModel getDataModel() {
        return initView.getDataModel();
    }

    @Override
    public IMultiPointRender getCurrentRender() {
        return initView.getCurrentRender();
    }

    @Override
    public IDialogTarget getParentDialog() {
        return initView.getParentDialog();
    }

    @Override
    public String getHolidayValue() {

        return initView.getHolidayValue();
    }

    @Override
    public ThumbScroller getThumbScroller() {
        return thumbScroller;
    }

    @Override
    public ToolItem getApplyButton() {
        return applyToolItem;
    }

    @Override
    public Label getDaysLabel() {
        return labelDays;
    }

    @Override
    public Text getDaysText() {
        return textDays;
    }

    @Override
    public MultiPointEditor getEditor() {
        return multiPointEditor;
    }

    @Override
    public Combo getHistogramSelector() {
        return comboViewSelector;
    }

    @Override
    public Label getStatisticLabel() {
        return labelSingleStatistic;
    }

    @Override
    public SingleCoefficientEditorComposite getComposite() {
        return this;
    }

    @Override
    public ICoefficientParams getParams() {
        return coefficientParams;
    }

    @Override
    public void showDefaultCursor() {
        // A null cursor makes the control fall back to its default cursor.
        this.setCursor(null);
    }

    @Override
    public void showWaitCursor() {
        // System cursors belong to the display, so nothing needs disposing when showDefaultCursor
        // later clears the cursor.
        this.setCursor(this.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
    }

    @Override
    public void showValuesEditor(boolean showFlag) {
        // Hiding the editor does not exclude it from the grid layout, so its space stays reserved
        // and blank.
        multiPointEditor.setVisible(showFlag);
    }

    @Override
    public void showInfoMessage(final String title, final String message){
        // The message box is modal and parented on this composite's shell, and open blocks until
        // the user presses OK.
        MessageBox mb = new MessageBox(getShell(), SWT.OK | SWT.ICON_INFORMATION);

        mb.setText(title);
        mb.setMessage(message);
        mb.open();
    }
    
}
