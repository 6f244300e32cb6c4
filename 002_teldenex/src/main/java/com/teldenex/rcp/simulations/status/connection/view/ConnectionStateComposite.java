/*
 * Shows the connected user's login in a small bordered strip, with a log-off button and a state
 * icon, and keeps them in step with global selection events. The constructor builds the widgets,
 * wires the button, and then registers with the EventDispatcher singleton for SELECTION events,
 * unregistering again on dispose. Selections from the login view or from this composite's own ID
 * go through objectSelected to setUserConnected, which fills the controls for a User and restores
 * the empty state otherwise. Logging off closes all editors, disconnects CurrentUser and fires a
 * selection with no target under this composite's ID, so the display clears through the same path.
 */
package com.teldenex.rcp.simulations.status.connection.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.ui.actions.common.CloseAllEditorsAction;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Displays information about the current connection status of the user
 */
public class ConnectionStateComposite extends Composite implements GlobalEventListener
{

	/**
	 * Used as the view id of the selection fired at log-off; objectSelected also accepts this id,
	 * which is how the composite reacts to its own log-off event.
	 */
	private static final String ID = "com.teldenex.rcp.simulations.status.connection.view.ConnectionStateComposite"; //$NON-NLS-1$
	/**
	 * Placeholder shown whenever no User is connected, both right after construction and after any
	 * non-User selection.
	 */
	private static final String NO_USER = Messages.ConnectionStateComposite_no_user;

	private Text userConnectedText;

	private Label userConnectedLabel;


	/**
	 * Disabled until a User is shown, so log-off can only be asked for while someone is displayed.
	 */
	private Button logOutButton;
	/**
	 * Switches between the excluded icon for the no-user state and the imposed icon for a
	 * connected user.
	 */
	private Label image;


	/**
	 * Register the component for viewing selection events and
	 * auto remove at disposal
	 */
	private void registerListeners ()
	{
		EventDispatcher ed = EventDispatcher.getInstance();

		// Registers for SelectionEvent from the model
		ed.registerListener(EventType.SELECTION, this);

		// Registers for disposal
		addDisposeListener ( new DisposeListener()
				{
			// Without this, SELECTION events could still reach setUserConnected after the widgets
			// are gone, and SWT throws when a disposed widget is changed.
			public void widgetDisposed(DisposeEvent e) {
				unregisterListeners();
			}
				}
		);
	}

	/**
	 * Unregister the composite from all event dispatching
	 */
	private void unregisterListeners ()
	{
		// No event type is given, so this one call covers the SELECTION registration made in
		// registerListeners.
		EventDispatcher.getInstance().unregisterListener(this);
	}

	/**
	 * Add the listeners for the log out button
	 */
	private void addListeners ()
	{
		logOutButton.addSelectionListener(new SelectionAdapter()
				{
			// Asks for confirmation first; if openQuestion returns false, the user stays connected
			// and nothing else happens.
			public void widgetSelected(SelectionEvent e) {
				//log out the user
				boolean query = MessageDialog.openQuestion(
						getShell()
						, Messages.ConnectionStateComposite_log_off_title
						, Messages.ConnectionStateComposite_log_off_message
				);
				if(query)
					logout();
			}

				}
		);
	}


	/**
	 * Log off
	 */
	private void logout (){
		// Close all open editors
		new CloseAllEditorsAction().run();

		// Editors are closed before the disconnect is tried, so they stay closed even when
		// disconnect throws.
		CurrentUser instance = CurrentUser.getInstance();
		try {
			// If this throws, no event is fired and the display keeps showing the user; the
			// exception is shown in a dialog.
			instance.disconnect();

			// The target of the fired event is null, which objectSelected turns into the no-user
			// display; the user is read again from CurrentUser after the disconnect and passed as
			// the third argument.
			fireUserDisconnected(CurrentUser.getInstance().getUser());
		}
		catch (Exception e){
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Fire a new <code>NO USER<code> selection
	 * @param user
	 */
	private void fireUserDisconnected (User user)
	{
		// Written with its full name because SWT's SelectionEvent is imported under the same
		// simple name.
		EventDispatcher.getInstance().fireGlobalEvent(
				new com.teldenex.rcp.simulations.model.event.SelectionEvent(ID, null, user)
		);
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI() {
		// Any exception while building the widgets is shown in a dialog and is not thrown out of
		// the constructor.
		try {

			// Zero margins let the inner bordered strip reach the edges of this composite.
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.numColumns = 1;
			this.setLayout(thisLayout);
			// Children draw on their parent's background, so the label, text and icon sit on the
			// white strip.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			this.setSize(300, 40);
			
			Composite composite = new Composite(this, SWT.BORDER);
			composite.setBackground(TColor.WHITE.color());
			GridLayout compositeLayout = new GridLayout();
			// One column per child, in creation order: button, label, text, icon.
			compositeLayout.numColumns = 4;
			compositeLayout.marginWidth = 0;
			compositeLayout.marginHeight = 0;
			compositeLayout.marginLeft = 2;
			compositeLayout.marginRight = 2;
			GridData compositeLData = new GridData();
			compositeLData.grabExcessVerticalSpace = true;
			compositeLData.verticalAlignment = GridData.BEGINNING;
			// Fixed 300 by 20 strip, matching the 300-pixel width set on this composite.
			compositeLData.widthHint = 300;
			compositeLData.heightHint = 20;
			composite.setLayoutData(compositeLData);
			composite.setLayout(compositeLayout);
			
			Font boldFont = TFont.BOLD.font();
			// Cursors are operating-system resources that SWT does not free on garbage collection,
			// so this help cursor is disposed together with the label it is set on.
			final Cursor handCursor = new Cursor(getDisplay(), SWT.CURSOR_HELP);
			
			logOutButton = new Button(composite, SWT.CENTER);
			logOutButton.setText(Messages.ConnectionStateComposite_log_off_label);
			GridData logOutButtonLData = new GridData();
			logOutButtonLData.widthHint = 45;
			logOutButtonLData.heightHint = 18;
			logOutButton.setLayoutData(logOutButtonLData);
			// Starts in the no-user state; setUserConnected enables it once a User arrives.
			logOutButton.setEnabled(false);

			userConnectedLabel = new Label(composite, SWT.CENTER);
			userConnectedLabel.setFont(boldFont);
			userConnectedLabel.setCursor(handCursor);
			userConnectedLabel.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					handCursor.dispose();
				}
			});
			userConnectedLabel.setText(Messages.ConnectionStateComposite_current_user + " :"); //$NON-NLS-1$

			userConnectedText = new Text(composite, SWT.LEFT | SWT.BORDER);
			GridData userConnectedTextLData = new GridData();
			// The text takes whatever width is left after the fixed-width button, the label and
			// the 16-pixel icon.
			userConnectedTextLData.grabExcessHorizontalSpace = true;
			userConnectedTextLData.horizontalIndent = 0;
			userConnectedTextLData.heightHint = 12;
			userConnectedTextLData.horizontalAlignment = GridData.FILL;
			userConnectedText.setLayoutData(userConnectedTextLData);
			// Neither editable nor enabled: until a user connects the field only shows the
			// placeholder.
			userConnectedText.setEditable(false);
			userConnectedText.setText(NO_USER);
			userConnectedText.setEnabled(false);
			
			GridData imageLData = new GridData();
			imageLData.widthHint = 16;
			imageLData.heightHint = 16;
			imageLData.horizontalAlignment = GridData.END;
			imageLData.verticalAlignment = GridData.BEGINNING;
			imageLData.grabExcessVerticalSpace = true;

			// SWT.NULL is 0, so the label gets no style bits.
			image = new Label(composite, SWT.NULL);
			image.setLayoutData(imageLData);
			image.setSize(16, 16);
			// Same icon that setUserConnected(null) restores, so start-up and log-off look alike.
			image.setImage(TIcon.RESOURCE_EXCLUDED_GIF.image());

			// Lays the children out now so they have sizes before the first paint.
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Default constructor
	 * @param parent
	 * @param style
	 */
	public ConnectionStateComposite(Composite parent, int style) {
		// The order matters: addListeners needs the button created by initGUI, and registration
		// comes last so no selection reaches setUserConnected before the controls exist.
		super(parent, style);
		initGUI();
		addListeners();
		registerListeners();
	}

	//===============================================================
	// Currently unused Global Events
	//===============================================================

	public void objectCreated(CreationEvent event) {}
	/**
	 * Empty implementations the GlobalEventListener interface requires; only selections change
	 * this display.
	 */
	public void objectDeleted(DeletionEvent event) {}
	public void objectReplaced(ReplacementEvent event) {}
	public void objectUpdated(PropertyUpdateEvent event) {}

	
	/*
	 *  ==============================================================================================================================================
	 *  Global Event Methods
	 *   ==============================================================================================================================================
	 */

	
	/**
	 * Updates the components when the login view or this composite
	 * selects an element; a non-User target clears the display
	 */
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
		if(	event.getViewId().equals(
		"com.teldenex.ui.multiuser.welcome.view.login")
				|| event.getViewId().equals(ID)){
			Object o = event.getTarget();
			User usr = null;
			// Any target that is not a User, null included, leaves usr null; the log-off event,
			// with a null target, therefore clears the display.
			if(o instanceof User)
				usr = (User) o;
			this.setUserConnected(usr);
		}
	}

	/**
	 * Updates the controls with a user. if usr == null displays default message
	 * @param user
	 */
	private void setUserConnected (User user)
	{
		// Both branches set the same four controls, so the display always shows one consistent
		// state.
		if(user != null) {
			userConnectedText.setText(user.getLogin());
			logOutButton.setEnabled(true);
			image.setImage(TIcon.RESOURCE_IMPOSED_GIF.image());
			userConnectedText.setEnabled(true);
		}
		else {
			userConnectedText.setText(NO_USER);
			logOutButton.setEnabled(false);
			image.setImage(TIcon.RESOURCE_EXCLUDED_GIF.image());
			userConnectedText.setEnabled(false);
			
		}
	}
}
