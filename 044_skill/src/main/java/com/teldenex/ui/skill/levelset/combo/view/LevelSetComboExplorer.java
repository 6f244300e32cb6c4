/*
 * Builds an SWT composite with a toolbar (add, delete and help items) beside a labelled read-only
 * combo of level sets, then hands those widgets to a LevelSetComboExplorerController through an
 * anonymous view adapter. The constructor order matters: initGUI creates the widgets,
 * createController wraps them, and addListeners wires the help item and a dispose hook that needs
 * the controller. Getting and setting the model are passed straight to the controller, and
 * disposing the composite unregisters it. The static showGUI method runs the composite on its own
 * in a shell with an event loop.
 */
package com.teldenex.ui.skill.levelset.combo.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.levelset.combo.action.LevelManagerHelpAction;
import com.teldenex.ui.skill.levelset.combo.controller.ILevelSetComboExplorerController;
import com.teldenex.ui.skill.levelset.combo.controller.LevelSetComboExplorerController;
import com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Composite that owns the widgets but leaves their behaviour to the controller, except for the
 * help item, which it wires itself.
 */
public class LevelSetComboExplorer extends Composite implements ILevelSetExplorer {
    
    /* static */

    private static final Logger logger = Logger.getLogger(LevelSetComboExplorer.class);

    /* members */

    private final LevelManagerHelpAction helpAction;
    private ToolBar toolBar;
    private Composite comboComposite;
    private ComboViewer levelSetCombo;
    private Label currentLevelSetLabel;
    private ToolItem deleteToolItem;
    private ToolItem addToolItem;
    private ToolItem helpToolItem;
    /**
     * Assigned in the constructor after initGUI, so setModel and getModel rely on construction
     * having finished.
     */
    private ILevelSetComboExplorerController controller;
    
    /* methods */
    
    /**
     * Returns the help tool item.
     * 
     * @return the help tool item.
     */
    private ToolItem getHelpToolItem() {
        return this.helpToolItem;
    }
    
    /**
     * Returns the level manager help action.
     * 
     * @return the level manager help action.
     */
    private LevelManagerHelpAction getHelpAction() {
        return this.helpAction;
    }

    /**
     * Creates the view.
     * 
     * @return the View.
     */
    private ILevelSetComboExplorerView createView() {
        // The getters read the enclosing fields on each call rather than copying them, so they
        // return whatever initGUI has assigned, or null for any widget that was not created.
        return new ILevelSetComboExplorerView() {

            public ComboViewer getLevelSetCombo() {
                return LevelSetComboExplorer.this.levelSetCombo;
            }

            public ToolItem getDeleteLevelSetToolItem() {
                return LevelSetComboExplorer.this.deleteToolItem;
            }

            public ToolItem getCreateLevelSetToolItem() {
                return LevelSetComboExplorer.this.addToolItem;
            }
        };
    }

    /**
     * Creates the controller.
     */
    private void createController() {
        logger.info("creates the controller");
        // Must run after initGUI so that the view handed to the controller returns real widgets
        // instead of null.
        this.controller = new LevelSetComboExplorerController(createView());
    }

    /**
     * Adds the listeners.
     */
    private void addListeners() {
       
        /* help listener */
        {
            final ToolItem helpToolItem=getHelpToolItem();
            if (helpToolItem!=null) {
                // Runs the help action held by this composite on each selection; the action is
                // checked for null before run is called.
                helpToolItem.addSelectionListener(new SelectionAdapter () {
                    
                    @Override
                    public void widgetSelected(SelectionEvent event) {
                        LevelManagerHelpAction action=getHelpAction();
                        if (action!=null) {
                            action.run();
                        }
                    }
                });
            } else {
                LevelSetComboExplorer.logger.error("helpToolItem == null");
            }
        }
        
        /* dispose listener */
        {
            // Unregisters the controller whenever this composite is disposed, including disposal
            // paths that never call the dispose() override below.
            this.addDisposeListener(new DisposeListener() {
                
                public void widgetDisposed(DisposeEvent event) {
                    if (controller!=null) {
                        controller.unregister();
                    }
                }
            });
        }
    }

    /**
     * Initialize the GUI.
     */
    private void initGUI() {
        // Any exception while building widgets is logged and shown in a dialog instead of
        // propagating, so the constructor still goes on to createController, possibly with some
        // widgets left null.
        try {

            logger.info("initGUI");
            {
                GridLayout layout = new GridLayout();
                // The first column holds the toolbar and the second holds comboComposite, giving
                // the toolbar on the left and the label and combo on the right.
                layout.numColumns = 2;
                layout.marginHeight = 0;
                layout.marginWidth = 0;
                super.setLayout(layout);
                // This fixed 538x477 size is non-zero, so showGUI takes its else branch and sizes
                // the shell from it instead of packing.
                super.setSize(538, 477);
            }
            {
                this.toolBar=new ToolBar(this, SWT.NONE);
                
                /* add item */
                {
                    // The add and delete items get no image or tooltip in this class; they reach
                    // the controller only through the view's getters.
                    this.addToolItem=new ToolItem(this.toolBar, SWT.NONE);
                }
                
                /* delete item */
                {
                    this.deleteToolItem=new ToolItem(this.toolBar, SWT.NONE);
                }
                
                /* help item */
                {
                    this.helpToolItem=new ToolItem(this.toolBar, SWT.NONE);
                    this.helpToolItem.setImage(TIcon.HELP_PNG.image());
                    this.helpToolItem.setToolTipText(LevelManagerDic.LEVEL_MANAGER_HELP);
                }
            }
            {
                this.comboComposite = new Composite(this, SWT.NONE);
                
                /* layout */
                final GridLayout comboLayout;
                {
                    comboLayout=new GridLayout();
                    comboLayout.numColumns=2;
                    comboLayout.marginHeight=0;
                    comboLayout.marginWidth=0;
                }
                
                /* layout data */
                final GridData comboCompositeData;
                {
                    comboCompositeData = new GridData();
                    // FILL combined with grabbing excess space makes comboComposite take all the
                    // width left over after the toolbar.
                    comboCompositeData.horizontalAlignment = GridData.FILL;
                    comboCompositeData.grabExcessHorizontalSpace = true;
                }
                
                /* init */
                {
                    this.comboComposite.setLayoutData(comboCompositeData);
                    this.comboComposite.setLayout(comboLayout);
                }
            }
            {
                this.currentLevelSetLabel = new Label(this.comboComposite, SWT.NONE);
                
                /* layout data */
                final GridData data;
                {
                    data = new GridData();
                    // END alignment with excess space grabbed pushes the label to the right, so it
                    // sits directly against the combo.
                    data.horizontalAlignment = GridData.END;
                    data.grabExcessHorizontalSpace=true;
                }
                
                /* init */
                {
                    this.currentLevelSetLabel.setLayoutData(data);
                    this.currentLevelSetLabel.setText(LevelManagerDic.LEVEL_MANAGER_CURRENT_SELECTION+":");
                }
            }
            {
            	final GridData data;
            	
        		{
        			data=new GridData();
        			// Fixed size hints of 141x21 keep the combo from resizing with the length of
        			// its entries.
        			data.widthHint=141;
        			data.heightHint=21;
        		}
                // READ_ONLY means the user can only choose from the combo's existing entries and
                // cannot type a new level set name.
                this.levelSetCombo = new ComboViewer(this.comboComposite, SWT.READ_ONLY);
                this.levelSetCombo.getControl().setBackground(TColor.GRAY_L5.color());
                this.levelSetCombo.getControl().setLayoutData(data);
                this.levelSetCombo.getControl().setToolTipText(LevelManagerDic.LEVEL_MANAGER_SELECT_LEVEL_SET);
            }
            super.layout();
        } catch (Exception e) {
            logger.error("exception error",e);
            e.printStackTrace();
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    /**
     * Creates a composite.
     *
     * @param parent the parent composite.
     * @param style the style.
     */
    public LevelSetComboExplorer(final Composite parent, int style) {
        super(parent, style);
        // Created before initGUI because the final field must be set here, and the help listener
        // reads it later through getHelpAction.
        this.helpAction=new LevelManagerHelpAction();
        LevelSetComboExplorer.logger.info("creates a LevelSetComboViewer");
        initGUI();
        createController();
        addListeners();
    }
    
    /**
     * Releases the composite resources.
     */
    @Override
    public void dispose() {
        // The isDisposed check keeps a repeated dispose() call from unregistering the controller a
        // second time.
        if ((!isDisposed())&&(this.controller!=null)) {
            this.controller.unregister();
        }
        super.dispose();
    }
    
    /* test method */
    public static void main(String[] args) {
        showGUI();
    }

    /**
     * Shows the GUI.
     */
    public static void showGUI() {
        final Display display=Display.getDefault();
        final Shell shell=new Shell(display);
        final LevelSetComboExplorer composite=new LevelSetComboExplorer(shell, SWT.NONE);
        Point size = composite.getSize();
        shell.setLayout(new FillLayout());
        shell.layout();
        // A size of 0x0 means no explicit size was set, so both are packed. Otherwise, for example
        // 538x477, computeTrim adds the shell's borders and title bar to that client area.
        if(size.x == 0 && size.y == 0) {
            composite.pack();
            shell.pack();
        } else {
            Rectangle shellBounds = shell.computeTrim (0, 0, size.x, size.y);
            shell.setSize (shellBounds.width, shellBounds.height);
        }
        shell.open();
        // The standard SWT event loop dispatches events until the shell is closed, sleeping
        // whenever the queue is empty.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        shell.dispose();
    }

    /**
     * @see com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer#setModel(com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel)
     */
    public void setModel(ILevelSetExplorerModel model) {
        // The controller, not this composite, holds the model; this method only passes it on.
        this.controller.setModel(model);
    }

    /**
     * @see com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer#getModel()
     */
    public ILevelSetExplorerModel getModel() {
        return this.controller.getModel();    
    }

}
