package com.teldenex.ui.resource.panel.manager.controller;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideBottomPanelItem;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideLeftPanelItem;
import com.teldenex.ui.resource.panel.manager.model.IResourceManagerModel;
import com.teldenex.ui.resource.panel.manager.resource.controller.IResourceTreeTableManagerController;
import com.teldenex.ui.resource.panel.manager.view.IResourceManagerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.custom.SashForm;

/**
 * The resource manager controller manages the component that allows displaying and editing the resources of a resource set.
 *  Its methods allow to manage the component resource manager that displays the resources of a resource set.
 *
 */
public class ResourceManagerController implements IResourceManagerController {

	/**
	 * the logger
	 */
	private static final Logger logger = Logger.getLogger(ResourceManagerController.class);

	/**
	 * check that the specified object is not null
	 * @param object
	 * @return true if the object reference is not null
	 */
	@SuppressWarnings("all")
	private static boolean isNotNull(final Object object) {
		if(object == null)
			logger.warn("object reference == null");
		return (object != null ? true : false);
	}

	/**
	 * the graphical component
	 */
	private final IResourceManagerView view;

	/**
	 * the resource manager model
	 */
	private IResourceManagerModel model;

	/**
	 * check that references to the component are not null
	 * @return true if references are not null
	 */
	private boolean isValid() {
		// Every missing reference is logged before returning, so one call reports all of them; any
		// single missing one makes the result false.
		boolean valid = true;
		if(this.view != null) {
			// check the resource manager filter bar
			if(this.view.getResourceManagerFilterBar() == null) {
				logger.error("filter bar of the resource manager == null");
				valid = false;
			}
			// check the resource manager component
			if(this.view.getResourceManager() == null) {
				logger.error("resource manager component == null");
				valid = false;
			}
			// check the profiles filter sash form item
			if(this.view.getProfilesFilterSashFormItem() == null) {
				logger.error("sash form for the profiles filter == null");
				valid = false;
			}
		} else {
			logger.error("view == null");
			valid = false;
		}
		return valid;
	}

	/**
	 * @return the controller of the resource tree table manager of the resource manager
	 */
	private IResourceTreeTableManagerController getResourceTreeTableManagerController() {
		// Returns null when the view or any checked part of it is missing, so callers must handle
		// null.
		if(this.isValid()) {
			return this.view.getResourceManager().getController();
		}
		return null;
	}

	/**
	 * Sets the controller for the resource tree table manager that is used by the resource manager filter bar controller to filter the resources in the tree table
	 */
	private void setResourceTreeTableManagerController() {
		// The filter bar filters through the tree table controller, so both must exist before the
		// filter bar is wired.
		final IResourceTreeTableManagerController c = getResourceTreeTableManagerController();
		// A missing controller is logged and then thrown as a NullPointerException, so
		// construction fails instead of leaving a filter bar with nothing to filter.
		if(c != null) {
			if(this.isValid()) {
				this.view.getResourceManagerFilterBar().setController(c);
			}
		} else {
			logger.error("controller == null");
			throw new NullPointerException("controller of the ResourceTreeTableManager == null"); //$NON-NLS-1$
		}
	}

	/**
	 * @param view the view
	 * @param model the model
	 */
	public ResourceManagerController(final IResourceManagerView view, final IResourceManagerModel model) {
		// The view must be assigned first, because both steps below read it through isValid.
		this.view = view;
		logger.info("creates a ResourceManagerController");
		// The model reaches the resource manager before the filter bar gets its controller.
		this.setModel(model);
		this.setResourceTreeTableManagerController();
	}

    // SET METHODS

	public void setModel(final IResourceManagerModel model) {
		logger.info("setModel : " + model);
		// A null model is ignored with a warning, and the previous model is kept.
		if(isNotNull(model)) {
			this.model = model;
			if(this.isValid()) {
				this.view.getResourceManager().setModel(model);
			}
		}
	}

	public void setResourcesFilterSashForm(SashForm sashForm) {
		logger.info("setProfilesFilterSashForm : " + sashForm);
		if(isNotNull(sashForm)) {
			// get the sash form hide left panel item
			final SashFormHideLeftPanelItem sashFormHideLeftPanelItem = this.view.getResourcesFilterSashFormItem();
			if(sashFormHideLeftPanelItem == null) {
				logger.warn("sashFormHideLeftPanelItem == null");
			} else {
				sashFormHideLeftPanelItem.setSashForm(sashForm);
			}
		}
	}

	public void setProfilesFilterSashForm(final SashForm sashForm) {
		logger.info("setProfilesFilterSashForm : " + sashForm);
		if(isNotNull(sashForm) && this.isValid()) {
			this.view.getProfilesFilterSashFormItem().
				setSashForm(sashForm);
		}
	}

	public void setResourceDetailsSashForm(SashForm sashForm) {
		logger.info("setResourceDetailsSashForm : " + sashForm);
		if(isNotNull(sashForm)) {
			// get the sash form hide bottom panel item
			final SashFormHideBottomPanelItem sashFormHideBottomPanelItem = this.view.getResourceDetailsSashFormItem();
			if(sashFormHideBottomPanelItem == null) {
				logger.warn("sashFormHideBottomPanelItem == null");
			} else {
				sashFormHideBottomPanelItem.setSashForm(sashForm);
			}
		}
	}

	public void setSelection(Resource resourceFunction) {
		logger.info("setSelection : " + resourceFunction);
		// A null resource does nothing, so the current selection is left as it is.
		if(isNotNull(resourceFunction) && this.isValid()) {
			this.view.getResourceManager().setSelection(resourceFunction);
		}
	}

	public void addSelectionChangedListener(final ISelectionChangedListener listener) {
		logger.info("addSelectionChangedListener : " + listener);
		if(isNotNull(listener) && this.isValid()) {
			this.view.getResourceManager().
				addSelectionChangedListener(listener);
		}
	}

	public void removeSelectionChangedListener(final ISelectionChangedListener listener) {
		logger.info("removeSelectionChangedListener : " + listener);
		if(isNotNull(listener) && this.isValid()) {
			this.view.getResourceManager().
				removeSelectionChangedListener(listener);
		}
	}

	public void setDisplayedDynamicData(final List<? extends INode<?>> ... data) {
		logger.info("setDisplayedDynamicData");
		// data is the varargs array. It is non-null even when no lists are passed, so only an
		// explicit null array is rejected.
		if(isNotNull(data) && this.isValid()) {
			this.view.getResourceManager().
				setDisplayedDynamicData(data);
		}
	}

    // GET METHODS

	public IResourceManagerModel getModel() {
		return model;
	}

	public Resource getSelectedResource() {
		// Returns null when the component is invalid, unlike the getUsed methods, which return an
		// empty list.
		if(this.isValid()) {
			return this.view.getResourceManager().getSelectedResource();
		}
		return null;
	}

	public List<Resource> getSelectedResources() {
		if(this.isValid()) {
			return this.view.getResourceManager().getSelectedResources();
		}
		return null;
	}

	public List<SimpleSkill> getUsedRoles() throws ModelException {
		if(this.isValid()) {
			return this.view.getResourceManager().
				getUsedRoles();
		}
		// Returns a new empty list on each call when the component is invalid.
		return new ArrayList<>();
	}

	public List<SimpleSkill> getUsedSkills() throws ModelException {
		if(this.isValid()) {
			return this.view.getResourceManager().
				getUsedSkills();
		}
		return new ArrayList<>();
	}

	public List<Calendar> getUsedCalendars() throws ModelException {
		if(this.isValid()) {
			return this.view.getResourceManager().
				getUsedCalendars();
		}
		return new ArrayList<>();
	}

	public List<Coefficient> getUsedCoefficients() throws ModelException {
		if(this.isValid()) {
			return this.view.getResourceManager().
				getUsedCoefficients();
		}
		return new ArrayList<>();
	}

	@Override
	public List<AbstractCategory> getUsedCategories() throws ModelException {
		if(this.isValid()) {
			return this.view.getResourceManager().
				getUsedCategories();
		}
		return new ArrayList<>();
	}

	public IResourceManagerView getView() {
		return view;
	}

}
