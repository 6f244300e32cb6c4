/*
 * Turns user actions on the resource tree (add a group, add a set, delete, change a resource's
 * kind) into model changes and announces each change as a global event. Each action reads the tree
 * selection through the wrapped ResourceTreeTableManagerController. It then asks the model
 * manager's resource factory, or the resource itself, to make the change. Afterwards it fires a
 * creation, deletion, property-update or replacement event tagged with that controller's id.
 * Creation, update and replacement are followed by a selection event whose filter request answers
 * false. The getAll and getUsed methods collect, without duplicates, the roles, skills, calendars,
 * coefficients and categories used by the model's root resources.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.resource.PermanentResource;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.editors.IFilterResourceRequest;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;
import com.teldenex.rcp.simulations.ui.ressources.ResourceActionDic;
import com.teldenex.ui.resource.panel.manager.resource.model.IResourceTreeTableManagerModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class InnerResourceManagerActionController {

	private static final Logger logger = Logger.getLogger(InnerResourceManagerActionController.class);
	
	/**
	 * Returns whether the reference is non-null and logs a warning when it is null, so callers can
	 * test and log in one step.
	 */
	private static boolean isNotNull(final Object object){
		final boolean ok = (object != null);
		if(!ok){
			logger.warn("the object reference is null");
		}
		return ok;
	}

	/**
	 * Get the model manager
	 * @return ModelManager
	 */
	private static ModelManager getModelManager() {
		return ModelManager.getInstance();
	}

	/**
	 * @return the resource factory of the model manager, or null
	 */
	private static ResourceFactory getResourceFactory() {
		logger.info("getResourceFactory");

		final ModelManager mm = getModelManager();
		if (isNotNull(mm)) {
			return mm.getResourceFactory();
		}
		logger.error("model manager == null");
		return null;
	}

	/**
	 * Gives the roles folder of the controller's context, or null when there is no controller or
	 * no context.
	 */
	protected SkillFolder getRolesRoot() throws ModelException{
		logger.info("getProfilesRoot");
		final Context context = this.getCurrentContext();
		if(context != null){
			return context.getRoles();
		}
		return null;
	}


	/**
	 * Never returns null: a missing controller or model gives a new empty list, so the loops below
	 * need no null check; otherwise it returns the list of roots that the model itself hands out.
	 */
	private List<Resource> getAllResources(){
		if(controller != null){
			final IResourceTreeTableManagerModel model = controller.getResourceManagerModel();
			if(model != null){
				return model.getRoots();
			}
			logger.error("model == null");
			return new ArrayList<Resource>();
		}
		logger.error("controller == null");
		return new ArrayList<Resource>();
	}
	
	
	
	/**
	 * Unions the roles used by each root resource; the HashSet keeps one entry when two resources
	 * use the same role, and the result follows hash order, not resource order.
	 */
	protected List<SimpleSkill> getAllProfiles(){
		logger.info("gets all profiles used by resources");
		final Set<SimpleSkill> roles = new HashSet<SimpleSkill>();
		final List<Resource> resources = this.getAllResources();
		for (final Resource  resource : resources) {
			roles.addAll(resource.getUsedRoles());
		}
		return new LinkedList<SimpleSkill>(roles);
	}
	
	/**
	 * Same union as getAllProfiles, applied to the skills used by each root resource.
	 */
	protected List<SimpleSkill> getAllSkills(){
		logger.info("gets all skills used by resources");
		final Set<SimpleSkill> skills = new HashSet<SimpleSkill>();
		final List<Resource> resources = this.getAllResources();
		for (final Resource resource : resources) {
			skills.addAll(resource.getUsedSkills());
		}
		return new LinkedList<SimpleSkill>(skills);
	}

	
	/**
	 * Same union for calendars; an empty model gives an empty list.
	 */
	protected List<Calendar> getAllCalendars() {
	
		logger.info("gets all calendars used by resources");
		final Set<Calendar> calendars = new HashSet<Calendar>();
		final List<Resource> resources = this.getAllResources();
		for (final Resource resource : resources) {
			calendars.addAll(resource.getUsedCalendars());
		}
		return new LinkedList<Calendar>(calendars);
	}
	
	/**
	 * Same union for coefficients.
	 */
	protected List<Coefficient> getAllCoefficients() {
		logger.info("gets all coefficients used by resources");
		final Set<Coefficient> coefficients = new HashSet<Coefficient>();
		final List<Resource> resources = this.getAllResources();
		for (final Resource resource : resources) {
			coefficients.addAll(resource.getUsedCoefficients());
		}
		return new LinkedList<Coefficient>(coefficients);
	}

	
	/**
	 * Same union for categories.
	 */
	protected List<AbstractCategory> getAllCategories() {
		logger.info("gets all categories used by resources");
		final Set<AbstractCategory> categories = new HashSet<AbstractCategory>();
		final List<Resource> resources = this.getAllResources();
		for (final Resource resource : resources) {
			categories.addAll(resource.getUsedCategories());
		}
		return new LinkedList<AbstractCategory>(categories);
	}
	

	
	
	
	
	/**
	 * Delegates to getAllProfiles, so the result only covers roles used by the root resources.
	 */
	protected List<SimpleSkill> getUsedRoles() throws ModelException {
		return this.getAllProfiles();
	}

	protected List<SimpleSkill> getUsedSkills() throws ModelException {
		return this.getAllSkills();
	}

	protected List<Calendar> getUsedCalendars() throws ModelException{
		return this.getAllCalendars();
	}

	protected List<Coefficient> getUsedCoefficients() throws ModelException {
		return this.getAllCoefficients();
	}

	
	protected List<AbstractCategory> getUsedCategories() throws ModelException {
		return this.getAllCategories();
	}

	

	
	
	
	
	
	/**
	 * Create a resource group
	 * @param resource the parent resource
	 */
	private static ResourceGroup createResourceGroup(final Resource resource) throws ModelException{
		final ResourceFactory resourceFactory = getResourceFactory();
		logger.info("createResourceGroup, resourceFactory : "+resourceFactory);
		if(isNotNull(resourceFactory)){
			final ResourceGroup rg =  resourceFactory.createResourceGroup(resource);
			logger.info("created resource group : "+rg);
			return rg;
		}
		return null;
	}

	/**
	 * Create a resource set
	 * @param resource the parent resource
	 */
	private static ResourceSet createResourceSet(final Resource resource) throws ModelException{
		final ResourceFactory resourceFactory = getResourceFactory();
		logger.info("createResourceSet, resourceFactory : "+resourceFactory);
		if(isNotNull(resourceFactory)){
			final ResourceSet rs =  resourceFactory.createResourceSet(resource);
			logger.info("created resource leaf : "+rs);
			return rs;
		}
		return null;
	}


	//==============================================================================================================================
	// Events Section
	//==============================================================================================================================
	private void fireResourceCreated(final Resource resource){

		logger.info("fireResourceCreated : "+resource);

		if (resource != null)
		{
			final Context context = resource.getContext();
			EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(controller.getId(), context, resource)); 

			this.removeFilters();	
		} else {
			logger.warn("resource == null");
		}
	}

	/**
	 * Propagate an update event
	 * 
	 * @param resource
	 */
	private void fireResourceUpdated(final Resource resource) {
		logger.info("fireResourceUpdated : " + resource);

		if (resource != null) {

			final Context context = resource.getContext();
			EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(controller.getId(), context, resource, PropertyType.MUTE.toString(), "", ""));
			
			this.removeFilters();
			
		} else {
			logger.warn("resource == null");
		}
	}

	/**
	 * Returns null when the controller is absent, and removeFilters then sends that null context.
	 */
	private Context getCurrentContext(){
		final IResourceTreeTableManagerController treeController = this.getController();
		if(treeController != null){
			return treeController.getContext();
		}
		return null;
	}
	
	/**
	 * Fires a SelectionEvent with a fixed sender string instead of the controller id, carrying a
	 * filter request whose getSelection always answers false.
	 */
	private void removeFilters(){
		EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.manager", this.getCurrentContext(), new IFilterResourceRequest() {
			
			@Override
			public boolean getSelection() {
				return false;
			}
		}));
	
	}

	private void fireResourceRemoved(final Resource resource){
		logger.info("fireResourceRemoved : "+resource);
		final Context context = resource.getContext();
		EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(controller.getId(), context, resource)); 
	}

	/**
	 * Fires one DeletionEvent per entry, in list order; null entries are logged and skipped.
	 */
	private void fireResourceRemoved(final List<Resource> resources){
		logger.info("fireResourceRemoved : "+resources);
		for (final Resource resource : resources) {
			if(resource != null) {
				this.fireResourceRemoved(resource);
				continue;
			}
			logger.error("resource == null");
		}
		
	}


	/**
	 * Needs the UI thread, since it parents the box to the current display's active shell; a
	 * Resource that is neither a group nor a set gets a box with a title and no message.
	 */
	private MessageBox getDeletionResourceMessageBox(final Resource resource){
		final MessageBox mb = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		mb.setText(ResourceActionDic.RESOURCE_MANAGER_QUESTION_CONFIRMATION_TITLE);
		if (resource instanceof ResourceGroup){
			mb.setMessage(ResourceActionDic.RESOURCE_MANAGER_DELETE_RESOURCEGROUP_QUESTION +" : "+resource.getName());
		}else if (resource instanceof ResourceSet){
			mb.setMessage(ResourceActionDic.RESOURCE_MANAGER_DELETE_RESOURCESET_QUESTION +" : "+resource.getName());
		}
		return mb;
	}

	/**
	 * Puts each name on its own tab-indented line after two line breaks; for resources A and B the
	 * question is followed by "\n\n\tA\n\tB\n".
	 */
	private MessageBox getDeletionResourceMessageBox(final List<Resource> resources){
		final MessageBox mb = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		mb.setText(ResourceActionDic.RESOURCE_MANAGER_QUESTION_CONFIRMATION_TITLE);
		final StringBuffer sb = new StringBuffer("\n\n");

		for (final Resource resource : resources) {
			sb.append("\t");
			sb.append(resource.getName());
			sb.append("\n");
		}

		mb.setMessage(ResourceActionDic.RESOURCE_MANAGER_DELETE_MULTIRESOURCES_QUESTION + sb.toString());
		return mb;
	}

	/**
	 * Delete the resource after the user confirmed it
	 * @param resource
	 * @throws ModelException
	 */
	private void deleteResource(final Resource resource) throws ModelException {
		logger.info("deleteResource : "+resource);
		if(isNotNull(resource)) {
			final MessageBox mb = getDeletionResourceMessageBox(resource);
			if(mb.open() == SWT.YES) {
				resource.delete();
				this.fireResourceRemoved(resource);
			}
		}
	}

	private void deleteResources(final List<Resource> resources) throws ModelException {
		logger.info("deleteResources : "+ resources);
		if(isNotNull(resources)) {
			final MessageBox mb = getDeletionResourceMessageBox(resources);
			// Every resource is deleted before any event fires; a ModelException from one delete
			// ends the loop, and events are then sent only for those already deleted.
			if(mb.open() == SWT.YES) {
				// Records successful deletes so that the finally block reports exactly those, even
				// when a later delete throws.
				final List<Resource> deleted = new ArrayList<Resource>();
				try {
					for (final Resource resource : resources) {
					resource.delete();
					deleted.add(resource);
					}
				} finally {
					this.fireResourceRemoved(deleted);
				}
			}
		}
	}

	/**
	 * Walks controller, view, tree viewer and tree to reach the tree's shell; any missing link
	 * falls back to the display's active shell.
	 */
	private Shell getShell(){
		if (controller != null) {
			final ITreeViewerView view = controller.getView();
			if (view != null) {
				final TreeViewer treeViewer = view.getTreeViewer();
				if (treeViewer != null) {
					final Tree tree = treeViewer.getTree();
					if (tree != null) {
						return tree.getShell();
					}
				}
			}
		}
		return Display.getCurrent().getActiveShell();
	}
	/**
	 * Get the current ResourceGroup that is used as a context for new creation of resources
	 * @return the selected group, the parent group of the selected set, or the first root group
	 */
	private ResourceGroup getCurrentSelectedGroup() {
		ResourceGroup rg = null;

		final Object o = controller.getCurrentSelection();
		if (o != null) {
			if (o instanceof ResourceGroup)
			{
				rg = (ResourceGroup) o;
			}
			/* Detect selected resource and select its parent resource group, or itself if a resource group is already selected. */
			else if (o instanceof ResourceSet)
			{
				final Resource resourceParent = ((ResourceSet) o).getParent();
				if (resourceParent instanceof ResourceGroup) {
					rg = (ResourceGroup) resourceParent;
				}
				else {
					logger.warn("resourceParent isn't a ResourceGroup : " + (resourceParent != null ? resourceParent.getClass() : null));
				}
			}
		}
		else {

			final INode root = controller.getModel().getFirstRoot();
			if( root instanceof ResourceGroup)
			{
				rg = ((ResourceGroup)root);
			}
		}
		return rg;
	}


	/**
	 * Constructor with the associated controller
	 * @param controller ResourceTreeTableManagerController
	 */
	public InnerResourceManagerActionController(final ResourceTreeTableManagerController controller) {
		logger.info("creates an InnerResourceManagerActionController with : "+controller);
		this.controller = controller;
	}

	/**
	 * Supplies the selection, model, view, context and event sender id for every action.
	 */
	private final ResourceTreeTableManagerController controller;



	//==============================================================================================================================
	// Actions managment part
	//==============================================================================================================================

	/**
	 * Add a new resource group
	 * @throws ModelException
	 */
	public void addResourceGroup() throws ModelException {
		logger.info("addResourceGroup");

		final ResourceGroup rg = this.getCurrentSelectedGroup();

		if(isNotNull(rg)){
			logger.warn("CREATE RESOURCE GROUP");
			final ResourceGroup resourceGroup = createResourceGroup(rg);
			logger.warn("FIRE RESOURCE GROUP CREATED");
			this.fireResourceCreated(resourceGroup);
		}
	}

	/**
	 * Add a new resource leaf
	 * @throws ModelException
	 */
	public void addResourceSet() throws ModelException {
		logger.info("addResourceSet");
		final ResourceGroup rg = this.getCurrentSelectedGroup();

		if(isNotNull(rg)){
			logger.warn("CREATE RESOURCE LEAF");
			final ResourceSet resourceLeaf = createResourceSet(rg);
			logger.warn("FIRE RESOURCE LEAF CREATED");
			this.fireResourceCreated(resourceLeaf);
		}
	}


	/**
	 * Delete things on the current selection
	 * @throws ModelException
	 */
	public void deleteSelection() throws ModelException {
		logger.info("deleteSelection");
		final TreeItem[] items = controller.getMultiSelection();

		if (isNotNull(items)) {
			// With zero items, the list is empty, and the box still opens and names no resource.
			if(items.length != 1){
				final List<Resource> resources = new ArrayList<Resource>();
				for (final TreeItem treeItem : items) {
					if(treeItem != null){
						final Object data = treeItem.getData();
						if(data != null){
							if(data instanceof Resource){
								resources.add((Resource)data);
							}
						}
					}
				}
				deleteResources(resources);
			}else{
				final TreeItem treeItem = items[0];
				if(treeItem != null){
					final Object data = treeItem.getData();
					if(data != null){
						if(data instanceof Resource){
							final Resource resource = (Resource)data;
							deleteResource(resource);
						}
					}
				}
			}
		}
	}

	
	/**
	 * Get the selected resource
	 * @return Resource
	 */
	public Resource getSelectedResource(){
		// Reads the single current selection; a non-resource selection gives null, and so does a
		// deleted resource: the tree shows it until the deletion event, which comes after the
		// focus that the confirmation box gives back to the tree (and that refreshes the actions).
		final Object data = controller.getCurrentSelection();
		if(data != null) {
			if(data instanceof Resource && !((Resource) data).isDeleted()) {
				return (Resource)data;
			}
		}
		return null;
	}
	
	
	/**
	 * Get the selected resources
	 * @return List<Resource>
	 */
	public List<Resource> getSelectedResources(){
		final TreeItem[] items = controller.getMultiSelection();
		final List<Resource> resources = new ArrayList<Resource>();
		if (items != null) {
			for (final TreeItem treeItem : items) {
				if(treeItem != null){
					final Object data = treeItem.getData();
					if(data != null){
						if(data instanceof Resource){
							if(!resources.contains((Resource)data)){
								resources.add((Resource)data);
							}
						}
					}
				}
			}
			return resources;
		}
		return resources;
	}
	

	/**
	 * @return true if a resource is selected
	 */
	public boolean existSelectedResource() {
		if( this.getSelectedResource() != null ) {
			return true;
		}
		return false;
	}
	
	
	public IResourceTreeTableManagerController getController() {
		return controller;
	}
	
	
	/**
	 * Mute a resource to permanent resource
	 */
	public void muteToPermanentResourceAction(){
		final Resource res = this.getSelectedResource();
		if(res != null) {
			try {
				final Resource resource = res.muteAs(PermanentResource.class);
				fireResourceUpdated(resource);
				this.fireResourceReplaced(resource, res);
			} catch (final ModelException e) {
				showMuteError();
			}
			catch (final Exception e) {					
				logger.error(e);
			}	
		}
	}
	
	/**
	 * Takes the context from the new resource and then fires the selection event; a null new
	 * resource sends nothing.
	 */
	private void fireResourceReplaced(final Resource newResource, final Resource oldRessource) {
		logger.info("fireResourceReplaced : " + newResource);

		if (newResource != null) {
			final Context context = newResource.getContext();
			EventDispatcher.getInstance().fireGlobalEvent(new ReplacementEvent(controller.getId(), context, oldRessource, newResource));
			
			this.removeFilters();			
		} else {
			logger.warn("resource == null");
		}
		
	}

	/**
	 * Parents the dialog to the tree's shell when it can be reached, otherwise to the active
	 * shell.
	 */
	private void showMuteError() {
		MessageDialog.openError(getShell(), 
					Messages.InnerResourceManagerActionController_error_mute_title, 
								Messages.InnerResourceManagerActionController_error_mute_msg);
	}
	
	/**
	 * Mute a resource to resource set
	 */
	public void muteToResourceAction(){
		final Resource res = this.getSelectedResource();
		if(res != null) {
			try {
				final Resource resource = res.muteAs(ResourceSet.class);
				fireResourceUpdated(resource);
				this.fireResourceReplaced(resource, res);
			} catch (final ModelException e) {	
				showMuteError();
			}
			catch (final Exception e) {					
				logger.error(e);
			}		
		}
	}
	
		

	/**
	 * @return the number of selected tree items
	 */
	public int getSelectedResourceCount() {
		final TreeItem[] items = controller.getMultiSelection();
		logger.info("getSelectedResourceCount, items : "+items);
		if (isNotNull(items)) {
			return items.length;
		}
		return 0;
	}

}
