/*
 * Keeps the checked skills of the filter tab in step with the rest of the application through the
 * global event dispatcher. Construction lets the superclass create the tab, then registers for
 * skill events and three panel view ids, publishes checks as SelectionEvents, and applies theme
 * and font. Incoming skills lists whose source is this manager's context replace the checked
 * elements, and a new skill under a checked parent is checked too. Listening stops on dispose.
 */
package com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.SkillFilterComposite;
import com.teldenex.rcp.simulations.ui.views.skills.model.ISkillsList;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.ui.commons.swt.dyntab.DynTabItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesSkillsFilterTabManager extends ActivitiesSkillsFilterHighTabManager
		implements GlobalEventListener {
	private static final Logger logger = Logger
			.getLogger(ActivitiesSkillsFilterTabManager.class);

	public static final String ID = "com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills.ActivitiesSkillsFilterTabManager";

	/**
	 * Called from both dispose() and the dispose listener; only a call made while isDisposed is
	 * still false unregisters.
	 */
	protected void unregister() {
		if (!isDisposed()) {
			EventDispatcher.getInstance().unregisterListener(this);
		}
	}

	/**
	 * Returns the SKILLS tab's composite only when it is a SkillFilterComposite; a missing tab or
	 * another composite type gives null, so each caller checks for null.
	 */
	protected SkillFilterComposite getSkillsFilterComposite() {

		DynTabItem tabItem = getTabItem(FixedActivitiesSkillsFilterTab.SKILLS.getKey());
		if (tabItem != null)
		{
			Composite composite = tabItem.getComposite();

			if (composite instanceof SkillFilterComposite) {
				SkillFilterComposite skillsFilterComposite = (SkillFilterComposite) composite;

				return skillsFilterComposite;
			} else
				logger.warn("composite isn't a SkillFilterComposite");
		}
		else
			logger.error("tabItem == null");

		return null;
	}

	private void init() {
		try {
			logger.info("init");
			EventDispatcher eventDispatcher = EventDispatcher.getInstance();

			eventDispatcher.registerListener(AbstractSkill.class, this);
			eventDispatcher.registerListener("com.teldenex.ui.task.panel.requirements", this);
			eventDispatcher.registerListener("com.teldenex.ui.task.panel.navigator", this);
			eventDispatcher.registerListener("com.teldenex.ui.task.panel.center", this);

			// Relies on the superclass constructor having already added the SKILLS tab; without a
			// filter composite no check listener is attached.
			final SkillFilterComposite skillsFilterComposite = getSkillsFilterComposite();
			if (skillsFilterComposite != null) {

				skillsFilterComposite.addCheckStateListener(new ICheckStateListener() {

					public void checkStateChanged(CheckStateChangedEvent event) {

						// With no context nothing is published; otherwise the event carries this
						// manager's ID, the context and a fresh list of the selected simple-skill
						// leaves.
						if (getModel() != null) {
							ISkillsList skillsList = SkillsList.getNewInstance(skillsFilterComposite
									.getSelectedSimpleSkillsLeaves());

							EventDispatcher.getInstance()
									.fireGlobalEvent(
											new SelectionEvent(
													ActivitiesSkillsFilterTabManager.ID,
													getModel(), skillsList));
						}
					}
				});
			} else
				logger.error("skillsFilterComposite == null");

			// safe dispose
			addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					unregister();
				}
			});

		} catch (Exception e) {
			// A failure while registering or wiring listeners is shown in a dialog and logged
			// rather than aborting construction, which can leave the manager partly registered.
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}

	private void commonConstruction() {
		logger.info("creates a ActivitiesSkillsFilterTabManager");
 
		init();

		TabManagerColorFactory.setSubActivitiesTheme(this);
		
		setAllTabsFont(TFont.TITLE5);
	}

	public ActivitiesSkillsFilterTabManager(Composite parent, int style) {
		super(parent, style);
		commonConstruction();
	}

	public ActivitiesSkillsFilterTabManager(Composite parent, int style, Context model) {
		super(parent, style, model);
		commonConstruction();
	}

	public ActivitiesSkillsFilterTabManager() {
		this(createDefaultShell(), SWT.NULL);
	}

	@Override
	public void dispose() {
		// Unregisters before super.dispose() so the dispatcher drops this manager while isDisposed
		// is still false.
		unregister();
		super.dispose();
	}

	/**
	 * Example: with a folder checked, a child skill created under it is added to the checked
	 * elements, the selection is reapplied and a SelectionEvent with the new leaf list is fired. A
	 * skill with no parent or an unchecked parent changes nothing.
	 */
	private void abstractSkillCreated(AbstractSkill skill) {

		if (skill == null)
			return;

		AbstractSkill parent = skill.getParent();

		if (parent != null) {

			SkillFilterComposite skillsFilterComposite = getSkillsFilterComposite();

			if (skillsFilterComposite != null) {
				List checkedElements = skillsFilterComposite.getCheckedElements();

				if (checkedElements.contains(parent)) {
					checkedElements.add(skill);
					skillsFilterComposite.setSelectedElements(checkedElements);

					ISkillsList skillsList = SkillsList.getNewInstance(skillsFilterComposite
							.getSelectedSimpleSkillsLeaves());

					EventDispatcher.getInstance().fireGlobalEvent(
							new SelectionEvent(ActivitiesSkillsFilterTabManager.ID, getModel(),
									skillsList));
				}
			}
		}

	}

	/**
	 * Replaces the checked elements with a copy of the list's skills; a null list object or null
	 * inner list leaves the selection as it was.
	 */
	private void setSelectedSkillsList(ISkillsList skillsList) {

		if (skillsList == null)
			return;

		SkillFilterComposite skillsFilterComposite = getSkillsFilterComposite();

		if (skillsFilterComposite != null) {

			List<? extends AbstractSkill> skills = skillsList.getList();
			if (skills != null)
				skillsFilterComposite.setSelectedElements(new ArrayList<AbstractSkill>(skills));
		}
	}

	/**
	 * True only when the source is a Context equal to this manager's model; null events, other
	 * source types and a null model give false.
	 */
	private boolean isSameSource(GlobalEvent event) {
		if (event != null) {
			Object source = event.getSource();
			if (source != null && source instanceof Context)
				return source.equals(getModel());
		}

		return false;
	}

	/**
	 * Skill creation is handled for any view and source; a skills list is applied only when it
	 * comes from the requirements panel and this manager's context. Both tests run on the same
	 * target.
	 */
	public void objectCreated(CreationEvent event) {
		if (event != null) {

			String viewId = event.getViewId();
			Object target = event.getTarget();

			if (target != null) {

				if (target instanceof AbstractSkill) {
					AbstractSkill skill = (AbstractSkill) target;
					abstractSkillCreated(skill);
				}

				if ("com.teldenex.ui.task.panel.requirements".equals(viewId) && target instanceof ISkillsList) {

					ISkillsList skillsList = (ISkillsList) target;
					if (isSameSource(event)) {
						setSelectedSkillsList(skillsList);
					}
				}
			}
		}
	}

	/**
	 * Unlike objectCreated, a selected skills list is applied from any view id, provided the
	 * source is this manager's context.
	 */
	public void objectSelected(SelectionEvent event) {
		if (event != null) {

			event.getViewId();
			Object target = event.getTarget();

			if (target instanceof ISkillsList) {
				ISkillsList skillsList = (ISkillsList) target;
				if (isSameSource(event)) {
					setSelectedSkillsList(skillsList);
				}
			}
		}
	}

}
