package com.teldenex.ui.skill.levelset.combo.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;
import com.teldenex.ui.commons.jface.provider.ComboLevelSetLabelProvider;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.mvc.listeners.UpdatableFocusListener;
import com.teldenex.ui.commons.mvc.listeners.UpdatableSelectionChangedListener;
import com.teldenex.ui.skill.levelset.combo.view.ILevelSetComboExplorerView;
import com.teldenex.ui.skill.levelset.explorer.model.EmptyLevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ToolItem;

/**
 * implementation of the level set explorer controller
 */
public class LevelSetComboExplorerController implements ILevelSetComboExplorerController, IUpdatable
{
	private final static Logger logger = Logger.getLogger(LevelSetComboExplorerController.class);
	
	private final ILevelSetComboExplorerView view;
	/**
	 * Records listeners added through this controller. A duplicate add is ignored, and a remove
	 * only detaches listeners recorded here, so each listener is attached to the widget at most
	 * once.
	 */
	private final List<Object> listeners;
	
	private ILevelSetExplorerModel model;
	private final ILevelSetComboExplorerActionFactory actionFactory;
	
	private final FocusListener levelSetFocusListener;
	private final ISelectionChangedListener levelSetSelectionChangedListener;
	
	/**
	 * Set to true by init. unregister() clears it, so the dispatcher is unregistered at most once.
	 */
	private boolean unregister = true;
	
	/**
	 * set the unregister status
	 * @param unregister the status of the variable unregister
	 */
	private void setUnregisterStatus(boolean unregister)
	{
		this.unregister = unregister;
	}
	
	/**
	 * get the unregister status
	 * @return the status of the variable unregister
	 */
	private boolean getUnregisterStatus()
	{
		return unregister;
	}
	
	/**
	 * get the current list of skill level set
	 * @return the current skill level set list
	 */
	private List<SkillLevelSet> getCurrentList()
	{
		ILevelSetExplorerModel model = getModel();
		if(model != null)
		{
			return model.getLevelsSets();
		}
		return null;
	}
	
	/**
	 * tell if the view is valid or not
	 * @return true if the view is valid, else false
	 */
	private boolean isValid()
	{
		// Every check runs, so all missing view parts are logged, not only the first one.
		boolean valid = true;
		if(view != null)
		{
			if(view.getCreateLevelSetToolItem() == null)
			{
				logger.error("create tool item == null");
				valid = false;
			}
			if(view.getDeleteLevelSetToolItem() == null)
			{
				logger.error("delete tool item == null");
				valid = false;
			}
			if(view.getLevelSetCombo() == null)
			{
				logger.error("combo viewer == null");
				valid = false;
			}
		}
		else
		{
			logger.error("view == null");
			valid = false;
		}
		return valid;
	}
	
	/**
	 * return the first level set if it exist or null
	 * @return if the current list is not empty, it returns the first level set of this list, else null 
	 */
	private SkillLevelSet getFirstLevelSet()
	{
		ILevelSetExplorerModel model = getModel();
		if(model != null)
		{
			List<SkillLevelSet> ls = model.getLevelsSets();
			if(ls != null && ! ls.isEmpty())
			{
				return ls.get(0);
			}
		}
		return null;
	}
	
	/**
	 * get the current context (this getter uses the LevlSetComboController view)
	 * @return the current corresponding context
	 */
	private Context getCurrentContext()
	{
		if(isValid())
		{
			// The context is looked up from the combo viewer. It is null when the view is invalid.
			return SimulationManagerEditor.getCorrespondingContext(view.getLevelSetCombo());
		}
		return null;
	}
	
	/**
	 * initialize the view elements
	 */
	private void init()
	{
		if(isValid())
		{
			ComboViewer levelSetCombo = view.getLevelSetCombo();
			
			initToolItem(view.getCreateLevelSetToolItem(), actionFactory.getCreateLevelSetAction());
			initToolItem(view.getDeleteLevelSetToolItem(), actionFactory.getDeleteAction());
			levelSetCombo.setContentProvider(new ComboContentProvider());
			levelSetCombo.setLabelProvider(new ComboLevelSetLabelProvider());
			// A combo selection is rebroadcast as a global SelectionEvent under the level set
			// explorer id. Empty selections fire nothing.
			levelSetCombo.addSelectionChangedListener(new ISelectionChangedListener()
			{
				
				public void selectionChanged(SelectionChangedEvent event)
				{
					if(event != null)
					{
						ISelection selection = event.getSelection();
						if(selection != null && selection instanceof IStructuredSelection)
						{
							IStructuredSelection structuredSelection = (IStructuredSelection) selection;
							Object firstElement = structuredSelection.getFirstElement();
							if(firstElement != null)
							{
								
								EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer", 
																								 getCurrentContext(), 
																								 firstElement));
							}
						}
					}
				}
			});
		}
		
		// Set even when the view is invalid, so unregister() still removes the dispatcher
		// registration.
		this.setUnregisterStatus(true);
	}
	
	/**
	 * initialize a tool item
	 * @param item the tool item to initialize
	 * @param action the action used to initialize this tool item
	 */
	private void initToolItem(ToolItem item, Action action)
	{
		if(item != null)
		{
			if(action != null)
			{
				// The anonymous listener below can only capture a final local.
				final Action actionRun = action;
				item.setToolTipText(action.getText());
				item.setImage(action.getIconImage());
				item.addSelectionListener(new SelectionAdapter()
				{

					@Override
					public void widgetSelected(org.eclipse.swt.events.SelectionEvent event)
					{
						actionRun.run();
					}
					
				});
			}
			else
			{
				logger.error("action == null");
			}
		}
		else
		{
			logger.error("toolItem == null");
		}
	}
	
	/**
	 * set the current selection of the combo viewer
	 * @param selection the selection to set
	 */
	private void setCurrentSelection(ISelection selection)
	{
		if(isValid())
		{
			view.getLevelSetCombo().setSelection(selection);
		}		
	}
	
	/**
	 * set the combo viewer's input
	 */
	private void setInput()
	{
		if(isValid())
		{
			ComboViewer levelSetCombo = view.getLevelSetCombo();
			List<SkillLevelSet> ls = getCurrentList();
			if(ls != null)
			{
				levelSetCombo.setInput(ls.toArray());
			}
			else
			{
				logger.error("ls == null");
				// A null list falls back to empty input, so the combo shows no entries instead of
				// keeping old ones.
				SkillLevelSet[] levelSets = new SkillLevelSet[0];
				levelSetCombo.setInput(levelSets);
			}
		}
	}
	
	/**
	 * method returning focus listener that need to be attached to the curent view
	 */
	private FocusListener getFocusListener()
	{
		return levelSetFocusListener;
	}
	
	/**
	 * method returning selection changed listener that need to be attached to the curent view
	 */
	private ISelectionChangedListener getSelectionChangedListener()
	{
		return levelSetSelectionChangedListener;
	}
	
	/**
	 * add listeners to user manipulation in the view
	 */
	private void addListenersToController()
	{
		addComboFocusListener(getFocusListener());
		addComboSelectionChangedListener(getSelectionChangedListener());
	}
	
	/**
	 * method which test the class of the event's target
	 * @param event the event whose target is tested
	 * @return the target casted to SkillLevelSet if the target is an instance of this class, else null
	 */
	private SkillLevelSet getTarget(GlobalEvent event)
	{
		if(event != null)
		{
			Object target = event.getTarget();
			if(target != null && target instanceof SkillLevelSet)
			{
				return (SkillLevelSet) target;
			}
		}
		return null;
	}
	
	/**
	 * automatic selection is done
	 */
	private void autoFirstSelection()
	{
		SkillLevelSet firstLevelSet = getFirstLevelSet();
		if(firstLevelSet != null)
		{
			setCurrentSelection(new StructuredSelection(firstLevelSet));
		}
		else
		{
			// With no level sets, the selection is cleared.
			setCurrentSelection(null);
		}
	}
	
	/**
	 * method which say if a level set is used by a list of skills 
	 * @param levelSet the level set to test
	 * @param skills the skill list on which the test will be do
	 * @return true if the level set is used by one skill of the list, else false
	 */
	private static boolean isUsedBy(SkillLevelSet levelSet, List<? extends AbstractSkill> skills)
	{
		if(levelSet != null && skills != null)
		{
			for(AbstractSkill skill : skills)
			{
				// Deleted skills do not count as users.
				if(skill != null && ! skill.isDeleted())
				{
					if(levelSet.equals(skill.getLevelSet()))
					{
						return true;
					}
				}
			}
		}
		else
		{
			// A null level set or a null skill list counts as unused.
			return false;
		}
		
		return false;
	}
	
	/**
	 * method which say if a level set is used by skill or role 
	 * @param levelSet the level set to test
	 * @return true if the level set is used, else false
	 */
	private static boolean isUsed(SkillLevelSet levelSet)
	{
		if(levelSet != null)
		{
			Context context = levelSet.getContext();
			if(context != null)
			{
				try
				{
					List<? extends AbstractSkill> skills = context.getSkillLeaves();
					List<? extends AbstractSkill> roles = context.getRoleLeaves();
					// A level set used by any live skill leaf or role leaf must not be deleted.
					return isUsedBy(levelSet, skills) || isUsedBy(levelSet, roles);
				}
				catch(ModelException e)
				{
					// After a model exception, the error is shown and true is returned, so the
					// set counts as used.
					e.printStackTrace();
					logger.error("model exception error", e);
					ExceptionHandler.showDialog(e, e.getMessage());
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * create a new level set combo explorer controller
	 * @param view the view controlled by this controller
	 */
	public LevelSetComboExplorerController(ILevelSetComboExplorerView view)
	{
		logger.info("creates a LevelSetComboExplorerController");
		this.view = view;
		// The factory calls back into getSelectedLevelSet, which reads the view, so view must be
		// assigned before this line.
		this.actionFactory = new LevelSetComboExplorerActionFactory(this);
		this.listeners = new ArrayList<Object>();
		this.levelSetFocusListener = new UpdatableFocusListener(this);
		this.levelSetSelectionChangedListener = new UpdatableSelectionChangedListener(this);
		// init wires the tool items to the factory's actions, so it must run after the factory is
		// created.
		init();
		addListenersToController();
		EventDispatcher.getInstance().registerListener("com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer", this);
		EventDispatcher.getInstance().registerListener("com.teldenex.rcp.simulations.ui.std.levelset.form.view.ILevelSetText", this);
		// The model is still null here, so the combo and the delete tool item start disabled.
		// setModel then loads an empty model and selects its first set, if any.
		refreshUI();
		setModel(new EmptyLevelSetExplorerModel());
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void refreshUI()
	{
		List<SkillLevelSet> current = getCurrentList();
		boolean enable = true;
		if(actionFactory != null)
		{
			actionFactory.refreshActions();
		}
		// The combo and the delete tool item are disabled when the list is null or empty. This is
		// separate from the delete action's own enabled state.
		if(current != null)
		{
			if(current.isEmpty())
			{
				enable = false;
			}
		}
		else
		{
			enable = false;
		}
		if(isValid())
		{
			view.getLevelSetCombo().refresh();
			view.getLevelSetCombo().getControl().setEnabled(enable);
			view.getDeleteLevelSetToolItem().setEnabled(enable);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void objectCreated(CreationEvent event)
	{
		SkillLevelSet levelSet = getTarget(event);
		if(levelSet != null)
		{
			setInput();
			// A newly created level set becomes the selection.
			setCurrentSelection(new StructuredSelection(levelSet));
			refreshUI();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectDeleted(DeletionEvent event)
	{
		SkillLevelSet levelSet = getTarget(event);
		if(levelSet != null)
		{
			setInput();
			// After a deletion, the first remaining set is selected, or nothing if the list is
			// empty.
			autoFirstSelection();
			refreshUI();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectReplaced(ReplacementEvent event)
	{
		
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectSelected(SelectionEvent event)
	{
		
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectUpdated(PropertyUpdateEvent event)
	{
		SkillLevelSet levelSet = getTarget(event);
		if(levelSet != null)
		{
			if(isValid())
			{
				// An update only relabels entries. Input and selection stay unchanged.
				view.getLevelSetCombo().refresh();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void unregister()
	{
		if(getUnregisterStatus())
		{
			setUnregisterStatus(false);
			EventDispatcher.getInstance().unregisterListener(this);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void addComboFocusListener(FocusListener focusListener)
	{
		if(focusListener != null)
		{
			// Adding the same listener twice has no effect.
			if(! listeners.contains(focusListener))
			{
				listeners.add(focusListener);
				if(isValid())
				{
					view.getLevelSetCombo().getControl().addFocusListener(focusListener);
				}
			}
		}
		else
		{
			logger.error("listener == null");
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void addComboSelectionChangedListener(ISelectionChangedListener selectionListener)
	{
		if(selectionListener != null)
		{
			if(! listeners.contains(selectionListener))
			{
				listeners.add(selectionListener);
				if(isValid())
				{
					view.getLevelSetCombo().addSelectionChangedListener(selectionListener);
				}
			}
		}
		else
		{
			logger.error("listener == null");
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void removeComboFocusListener(FocusListener focusListener)
	{
		if(focusListener != null)
		{
			if(listeners.contains(focusListener))
			{
				// Only listeners added through this controller are detached.
				listeners.remove(focusListener);
				if(isValid())
				{
					view.getLevelSetCombo().getControl().removeFocusListener(focusListener);
				}
			}
		}
		else
		{
			logger.error("listener == null");
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void removeComboSelectionChangedListener(ISelectionChangedListener selectionListener)
	{
		if(selectionListener != null)
		{
			if(listeners.contains(selectionListener))
			{
				listeners.remove(selectionListener);
				if(isValid())
				{
					view.getLevelSetCombo().removeSelectionChangedListener(selectionListener);
				}
			}
		}
		else
		{
			logger.error("listener == null");
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean removeCurrentSelection() throws ModelException
	{
		SkillLevelSet selectedLevelSet = getSelectedLevelSet();
		boolean removed = false;
		// The question is asked even when nothing is selected. In that case nothing is deleted and
		// false is returned.
		MessageBox mb = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_QUESTION|SWT.YES|SWT.NO);
		mb.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_TITLE);
		mb.setMessage(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_QUESTIONS);
		
		if(mb.open() == SWT.YES && selectedLevelSet != null)
		{
			if(! isUsed(selectedLevelSet))
			{
				// The model deletion happens before the DeletionEvent, so listeners see the set
				// already deleted.
				selectedLevelSet.delete();
				EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent("com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer", getCurrentContext(), selectedLevelSet));
				removed = true;
			}
			else
			{
				// A level set still in use is kept. The user is told why, and false is returned.
				MessageBox infoBox = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_INFORMATION|SWT.OK);
				infoBox.setText(Messages.LevelSetComboExplorerController_denied_action);
				infoBox.setMessage(Messages.LevelSetComboExplorerController_denied_action_message_part1 + selectedLevelSet.getName() + Messages.LevelSetComboExplorerController_denied_action_message_part2);
				infoBox.open();
			}
		}
		
		return removed;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setModel(ILevelSetExplorerModel model)
	{
		if(model != null)
		{
			// A null model is ignored, and the previous model and combo content are kept.
			this.model = model;
			setInput();
			// Every model change resets the selection to the first level set.
			autoFirstSelection();
		}
		else
		{
			logger.error("model == null");
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ILevelSetExplorerModel getModel()
	{
		return this.model;
	}

	/**
	 * {@inheritDoc}
	 */
	public ISelection getCurrentSelection()
	{
		if(isValid())
		{
			return view.getLevelSetCombo().getSelection();
		}
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public SkillLevelSet getSelectedLevelSet()
	{
		ISelection selection = getCurrentSelection();
		
		// Only a SkillLevelSet as the first element counts. Anything else yields null.
		if(selection != null && selection instanceof IStructuredSelection)
		{
			IStructuredSelection ss = (IStructuredSelection) selection;
			Object firstElement = ss.getFirstElement();
			if(firstElement != null && firstElement instanceof SkillLevelSet)
			{
				return (SkillLevelSet) firstElement;
			}
		}
		
		return null;
	}
}
