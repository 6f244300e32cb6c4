/*
 * Builds the menus, toolbars and status line of each workbench window for the current product. The
 * constructor decides once whether Import and Export appear. makeActions creates and registers the
 * actions, and fillMenuBar then places those same fields, so it relies on makeActions having run
 * first under the same flags. Preferences visibility is not cached; both methods query the current
 * product for it. fillCoolBar adds three toolbars, each with groups A to D, whose managers force
 * text on action items inserted by group. The status line gets monitoring and connection items
 * when the product shows status.
 */
package com.teldenex.rcp.simulations.application;

import com.teldenex.application.extension.WelcomeIntroAction;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPoint;
import com.teldenex.rcp.simulations.status.connection.ConnectionStateItem;
import com.teldenex.rcp.simulations.status.monitoring.MonitoringStateItem;
import com.teldenex.rcp.simulations.ui.actions.common.AboutAction;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. Each window will be populated with
 * new actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    public static final Logger logger = Logger.getLogger(ApplicationActionBarAdvisor.class);
	
    /**
     * These stay null until makeActions runs. The import, export and preferences actions are
     * created only when their condition holds, and fillMenuBar checks the same condition before
     * adding each one.
     */
    private ActionFactory.IWorkbenchAction exitAction;
    private ActionFactory.IWorkbenchAction prefAction;
	private ActionFactory.IWorkbenchAction importAction;
	private ActionFactory.IWorkbenchAction exportAction; 
    
    private Action introAction;
    private Action aboutAction;
    
    /**
     * Set in the constructor and read by both makeActions and fillMenuBar, so the two methods
     * agree on which actions exist.
     */
    private boolean showImport = false;
    private boolean showExport = false;

	/**
     * Instantiates a new application action bar advisor.
     * 
     * @param configurer
     *            the configurer
     */
    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
        
        // Import needs only registered import wizards. Export also needs the current product to
        // allow exports, so both must be true for the Export item.
        this.showImport = ExtensionPoint.IMPORT_WIZARD.isExtensions();
        
        //--- Show export menu if the product allows exports and export wizards exist
        this.showExport = TeldeNex.getCurrentProduct().isExports()
        				  && ExtensionPoint.EXPORT_WIZARD.isExtensions();
    }

    /**
     * Make actions.
     * 
     * @param window
     *            the window
     */
    protected void makeActions(IWorkbenchWindow window) {
        // Creates the actions and registers them.
        // Registering also provides automatic disposal of the actions when
        // the window is closed.

        this.exitAction = ActionFactory.QUIT.create(window);
        this.exitAction.setText(com.teldenex.rcp.simulations.Messages.MENU_QUIT);
        this.exitAction.setToolTipText(com.teldenex.rcp.simulations.Messages.MENU_TOOLTIP_QUIT);
    	this.register(this.exitAction);
        
        // The import action is only built and registered when import wizards exist.
        if(this.showImport){
        	this.importAction = ActionFactory.IMPORT.create(window);
    		this.register(this.importAction);
        }
        
        if(this.showExport){
        	this.exportAction = ActionFactory.EXPORT.create(window);
    		this.register(this.exportAction);
        }
        
        //--- Define preferences menu if needed
        if(TeldeNex.getCurrentProduct().isPreferences()){
            // The preferences action exists only for products with preferences. fillMenuBar
            // repeats this check before adding the Window menu that holds it.
            this.prefAction = ActionFactory.PREFERENCES.create(window);
        	this.register(this.prefAction);
        }

        //--- Add introduction
        this.introAction = new WelcomeIntroAction();
        // The intro and about actions are always created, because the Help menu adds them without
        // any condition.
        this.register(this.introAction);
        
        this.aboutAction = new AboutAction();
        this.register(this.aboutAction);
    }

    /**
     * Fill menu bar.
     * 
     * @param menuBar
     *            the menu bar
     */
    protected void fillMenuBar(IMenuManager menuBar) {
    	
        MenuManager menu;
        // The File menu gets the id "file" so that contributions can target it by path.
        menu = new MenuManager(com.teldenex.rcp.simulations.Messages.MENU_FILE, "file");
        // This named MB_ADDITIONS separator at the top of the menu is where contributed items are
        // placed.
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        
        menu.add(new Separator());
        //--- Add import if any
        if(this.showImport){
        	menu.add(this.importAction);
        }
        
        //--- Add export if any, separator and exit
        if(this.showExport){
        	menu.add(this.exportAction);
        }
        
        // This gives the final File layout: contributions, then Import and Export when enabled,
        // then a separator, then Exit last.
        menu.add(new Separator());
        menu.add(this.exitAction);
        menuBar.add(menu);

        // This named "gmenu" separator sits after the File menu. It is added again after the
        // Window menu when that menu exists.
        menuBar.add(new Separator("gmenu"));
        
        //--- Define preferences menu if needed
        if(TeldeNex.getCurrentProduct().isPreferences()){
	        // The Window menu, with id "preferences", holds only the additions marker and the
	        // Preferences action.
	        menu = new MenuManager(com.teldenex.rcp.simulations.Messages.MENU_WINDOW, "preferences");
	        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
    		menu.add(this.prefAction);
	        menuBar.add(menu);
	        
	        menuBar.add(new Separator("gmenu"));
        }
        
        // The Help menu uses the standard help id, so contributions aimed at the workbench's help
        // menu land here.
        menu = new MenuManager(com.teldenex.rcp.simulations.Messages.MENU_HELP, IWorkbenchActionConstants.M_HELP);
    	// Intro comes first and About last, with the additions markers between them.
    	menu.add(this.introAction);

    	menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
    	menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        menu.add(this.aboutAction);

        menuBar.add(menu);
    }

	/**
	 * Add the toolbar.
	 * 
	 * @param coolBar
	 *            the cool bar
	 */
	protected void fillCoolBar(ICoolBarManager coolBar) {
		//--- Make main Toolbar
	    IToolBarManager tBar = new CustomToolBarManager(coolBar.getStyle());
	    
		// Every toolbar gets the same group names A to D, separated visually. Contributors choose
		// the toolbar by its id ("main", "contrib" or "help") and the position by group name.
		tBar.add(new GroupMarker("A"));
		tBar.add(new Separator());
		tBar.add(new GroupMarker("B"));
		tBar.add(new Separator());
		tBar.add(new GroupMarker("C"));
		tBar.add(new Separator());
		tBar.add(new GroupMarker("D"));		
		// The main toolbar is wrapped with id "main".
		coolBar.add(new ToolBarContributionItem(tBar, "main"));

		//--- Make Toolbar to show items from the contribute menus
	    IToolBarManager cBar = new CustomToolBarManager(coolBar.getStyle());

		cBar.add(new GroupMarker("A"));
		cBar.add(new Separator());
		cBar.add(new GroupMarker("B"));
		cBar.add(new Separator());
		cBar.add(new GroupMarker("C"));
		cBar.add(new Separator());
		cBar.add(new GroupMarker("D"));		
		// The toolbar for items from the contributed menus gets id "contrib".
		coolBar.add(new ToolBarContributionItem(cBar, "contrib"));

		//--- Make Toolbar to show items from the help menu
	    IToolBarManager hBar = new CustomToolBarManager(coolBar.getStyle());

		hBar.add(new GroupMarker("A"));
		hBar.add(new Separator());
		hBar.add(new GroupMarker("B"));
		hBar.add(new Separator());
		hBar.add(new GroupMarker("C"));
		hBar.add(new Separator());
		hBar.add(new GroupMarker("D"));		
		// The toolbar for items from the help menu gets id "help".
		coolBar.add(new ToolBarContributionItem(hBar, "help"));
		
		// Leaving the layout unlocked lets the user move the three toolbars.
		coolBar.setLockLayout(false);
	}

	/**
	 * Tool bar manager that forces text to be shown on action items.
	 */
	private static class CustomToolBarManager extends ToolBarManager {

        /**
         * The manager takes the cool bar's style with the 0x400 bit added.
         */
        private CustomToolBarManager(int style) {
            super(style | 0x400);
        }

		
		/**
		 * Action items positioned relative to an existing item are switched to forced-text mode,
		 * so their label shows even when they have an image.
		 */
		@Override
        public void insertAfter(String ID, IContributionItem item) {
            if (item instanceof ActionContributionItem) {
            	((ActionContributionItem)item).setMode(ActionContributionItem.MODE_FORCE_TEXT);
            }
            super.insertAfter(ID, item);
        }

        @Override
        public void insertBefore(String ID, IContributionItem item) {
            if (item instanceof ActionContributionItem) {
            	((ActionContributionItem)item).setMode(ActionContributionItem.MODE_FORCE_TEXT);
            }
            super.insertBefore(ID, item);
        }

        /**
         * The add and appendToGroup overrides only delegate. Items added through them keep their
         * mode unless the base class routes them through insertBefore or insertAfter.
         */
        @Override
		public void add(IAction action) {
			super.add(action);
		}
		
		@Override
		public void add(IContributionItem item) {
			super.add(item);
		}
		
		@Override
		public void appendToGroup(String groupName, IAction action) {
			super.appendToGroup(groupName, action);
		}
		
		@Override
		public void appendToGroup(String groupName, IContributionItem item) {
			super.appendToGroup(groupName, item);
		}
		
	}
	
    //--- Provide default status line
    @Override
    protected void fillStatusLine(IStatusLineManager statusLine) {
    	
    	// The monitoring and connection items are added only when the product shows status.
    	// super.fillStatusLine is called in either case.
    	if(TeldeNex.getCurrentProduct().isStatusShown()){
    		statusLine.add(new MonitoringStateItem());
    		statusLine.add(new ConnectionStateItem());
    	}
    	
    	super.fillStatusLine(statusLine);
    }

}
