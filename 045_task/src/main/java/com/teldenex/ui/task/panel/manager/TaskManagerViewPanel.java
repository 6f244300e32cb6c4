/*
 * Shows the tasks of one context in a TasksComposite and keeps a single ManagerInput in step with
 * selection and deletion events from the EventDispatcher. createUserInterface seeds the input with
 * the context's project root and registers ManagerListener under several view ids and model
 * classes. A navigator selection replaces all five input lists and goes through refreshView, which
 * normalizes the input and passes it to inputChanged. refresh then builds a new TasksModel from
 * the input. Filter and manager selections push roles, categories or capacities straight to the
 * composite, while deletions prune the input's lists.
 */
package com.teldenex.ui.task.panel.manager;

import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.filter.ICategoriesList;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.filter.TaskCapacitiesFilter;
import com.teldenex.rcp.simulations.ui.views.skills.model.ISkillsList;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.task.panel.manager.content.TaskColumnManager;
import com.teldenex.ui.task.panel.manager.model.TasksModel;
import com.teldenex.ui.task.panel.manager.view.TasksComposite;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class TaskManagerViewPanel extends ViewPanel<ManagerInput> {
   /**
    * These ids serve both as dispatcher registration keys and as the values compared against
    * SelectionEvent.getViewId in the listener.
    */
   private static final String PLANNINGFILTER = "com.teldenex.ui.task.panel.filter";
   private static final String PROJECTNAVIGATOR = "com.teldenex.ui.task.panel.navigator";
   private static final String PROJECTMANAGER = "com.teldenex.ui.task.panel.manager";

   private TasksComposite ui;
   /**
    * The same instance is handed to ManagerListener, so every change the listener makes lands in
    * this object.
    */
   private final ManagerInput input = new ManagerInput();
   private final ManagerListener listener = new ManagerListener(input);
   private final SelectionListener selistener = new SelectionListener();

   /**
    * The context must be set before getContext().getProjects() is read. Only the projects list is
    * seeded; the other four stay as the empty lists ManagerInput starts with.
    */
   protected Composite createUserInterface(Composite container, int style) {
      ui = new TasksComposite(container, style, new TaskColumnManager());

      // State containers
      input.setContext(getDisplayPart().getContext());
      List<Task> projects = new ArrayList<Task>(1);

      // The single starting entry is the context's project root task, not a list of its children.
      projects.add(input.getContext().getProjects());
      input.setProjects(projects);


      // Listen to change
      EventDispatcher dispatcher = EventDispatcher.getInstance();

      // The listener is registered under view-id strings and under model classes, so it receives
      // both view selections and model changes such as deletions.
      dispatcher.registerListener(PLANNINGFILTER, listener);
      dispatcher.registerListener(AbstractSkill.class, listener);
      dispatcher.registerListener(Calendar.class, listener);
      dispatcher.registerListener(Coefficient.class, listener);
      dispatcher.registerListener(com.teldenex.rcp.simulations.model.services.category.AbstractCategory.class, listener);
      dispatcher.registerListener(Task.class, listener);
      dispatcher.registerListener(PROJECTNAVIGATOR, listener);
      dispatcher.registerListener(TaskCapacitiesFilter.class, listener);
      dispatcher.registerListener(PROJECTMANAGER, listener);

      // Selections
      dispatcher.registerListener(PROJECTMANAGER, EventType.SELECTION, selistener);
      dispatcher.registerListener("com.teldenex.rcp.simulations.ui.views.tasks.view.TasksToolBar", EventType.SELECTION, selistener);
      return ui;
   }

   /**
    * Clears the shared input before unregistering, then disposes the composite once and drops the
    * reference.
    */
   protected void dispose() {
      input.clear();
      EventDispatcher.getInstance().unregisterListener(listener);
      EventDispatcher.getInstance().unregisterListener(selistener);

      if (ui != null) {
         ui.dispose();
      }
      ui = null;
   }

   /**
    * A new TasksModel is built on every call from the given input's lists, but its context comes
    * from the display part, not from input.getContext().
    */
   protected void refresh(ManagerInput input) {
      TasksModel model = new TasksModel(input.getProjects(), getDisplayPart().getContext());
      
      model.setSelectedCalendars(input.getCalendars());
      model.setSelectedCategories(input.getCategories());

      model.setSelectedCoefficients(input.getCoeffs());
      model.setSelectedSkills(input.getProfiles());

      ui.setModel(model);
   }

   /**
    * Translates dispatcher events into changes of the shared ManagerInput. The type field records
    * which root the current projects belong to and stays null until a navigator selection with at
    * least one project sets it.
    */
   private class ManagerListener extends GlobalEventListenerAdapter {
      private final ManagerInput input;
      private MODE type;

      private ManagerListener(ManagerInput input) {
         this.input = input;
      }

      /**
       * All four parsers run for every event; each one checks the view id and the target type
       * itself and returns early when the event is not meant for it.
       */
      public void objectSelected(SelectionEvent event) {
         if (event == null) {
            return;
         }

         parseSelectedProjects(event);
         parseSelectedRoles(event);
         parseSelectedCapacities(event);
         parseSelectedCategories(event);
      }

      /**
       * Handles only navigator selections for this panel's context whose target is an ITasksList.
       * All five lists are replaced together from that target, the mode is taken from the first
       * project, and then the view is refreshed.
       */
      private void parseSelectedProjects(SelectionEvent event) {
         if (!PROJECTNAVIGATOR.equals(event.getViewId())) {
            return;
         }

         Context c = event.getSource();
         if (c == null) {
            return;
         }

         if (c.equals(input.getContext())) {

            Object root = event.getTarget();
            if (root != null && root instanceof ITasksList) {

               ITasksList task = (ITasksList) root;

               input.setProjects(task.getList());
               input.setProfiles(task.getRoles());
               input.setCalendars(task.getCalendars());
               input.setCoeffs(task.getCoefficients());
               input.setCategories(task.getCategories());

               // The mode is left as it was when the new project list is null or empty.
               if (input.getProjects() != null && input.getProjects().isEmpty() == false) {
                  type = getMode(input.getProjects().get(0));
               }
               refreshView();
            }
         }
      }

      /**
       * The roots are checked in the order projects, templates, fragments, and the first one that
       * is an ancestor wins. Example: a task under the templates root fails the projects check and
       * returns TEMPLATE. A task with no context, or under none of the roots, also yields
       * TEMPLATE.
       */
      private MODE getMode(Task task) {
         Context context = task.getContext();
         if (context != null) {
            Task projects = context.getProjects();
            if (projects != null && projects.isAncestorOf(task)) {
               return MODE.PROJECT;
            }
            projects = context.getTemplates();
            if (projects != null && projects.isAncestorOf(task)) {
               return MODE.TEMPLATE;
            }
            projects = context.getFragments();
            if (projects != null && projects.isAncestorOf(task)) {
               return MODE.FRAGMENT;
            }
         }

         return MODE.TEMPLATE;
      }

      /**
       * Handles filter or manager selections for this panel's context whose target is an
       * ISkillsList. Only the profiles list is replaced, and only while the projects list is
       * non-null. The roles go straight to the composite without refreshView, so no new model is
       * built.
       */
      private void parseSelectedRoles(GlobalEvent event) {
         if (input.getContext() == null) {
            return;
         }

         String id = event.getViewId();
         if (PLANNINGFILTER.equals(id) || PROJECTMANAGER.equals(id)) {

            if (input.getContext().equals(event.getSource())) {

               Object root = event.getTarget();
               if (root != null && root instanceof ISkillsList) {

                  ISkillsList set = (ISkillsList) root;
                  // The second null check guards against a null list returned by getList before it
                  // is passed to the composite.
                  if (input.getProjects() != null) {
                     input.setProfiles(set.getList());
                     if (input.getProfiles() != null) {
                        ui.setSelectedRoles(input.getProfiles());
                     }
                  }
               }
            }
         }
      }

      /**
       * Like parseSelectedRoles but for ICategoriesList targets. The first guard tests the current
       * categories list, and the second tests the newly set one.
       */
      private void parseSelectedCategories(SelectionEvent event) {
         if (input.getContext() == null) {
            return;
         }

         String id = event.getViewId();
         if (PLANNINGFILTER.equals(id) || PROJECTMANAGER.equals(id)) {

            if (input.getContext().equals(event.getSource())) {

               Object root = event.getTarget();
               if (root != null && root instanceof ICategoriesList) {

                  ICategoriesList set = (ICategoriesList) root;
                  if (input.getCategories() != null) {
                     input.setCategories(set.getList());
                     if (input.getCategories() != null) {
                        ui.setSelectedCategories(input.getCategories());
                     }
                  }
               }
            }
         }
      }

      /**
       * Calendars and coefficients are replaced together from a TaskCapacitiesFilter and sent to
       * the composite in one call, even when either of them is null.
       */
      private void parseSelectedCapacities(SelectionEvent event) {
         if (input.getContext() == null) {
            return;
         }

         String id = event.getViewId();
         if (PLANNINGFILTER.equals(id) || PROJECTMANAGER.equals(id)) {
            if (input.getContext().equals(event.getSource())) {
               Object source = event.getTarget();

               // A null target fails instanceof as well, so it also returns here.
               if (source instanceof TaskCapacitiesFilter == false) {
                  return;
               }

               TaskCapacitiesFilter filter = (TaskCapacitiesFilter) source;

               input.setCalendars(filter.getCalendars());
               input.setCoeffs(filter.getCoefficients());

               ui.setSelectedCapacities(input.getCalendars(), input.getCoeffs());
            }
         }
      }

      /**
       * Dispatches on the type of the deleted target. Single items (Role, Calendar,
       * SimpleCoefficient, Category) are removed in place from the live list. Folders rebuild the
       * list, keeping members whose isDeleted is false. None of these branches refreshes the view;
       * only the task branch below can.
       */
      public void objectDeleted(DeletionEvent event) {
         if (event == null) {
            return;
         }

         if (event.getTarget() instanceof Role) {
            // Delete one object
            if (input.getProfiles() == null || input.getProfiles().isEmpty()) {
               return;
            }

            Role profile = (Role) event.getTarget();
            // remove drops only the first equal element, so a duplicate entry would stay in the
            // list.
            if (input.getProfiles().contains(profile)) {
               input.getProfiles().remove(profile);
            }

            return;
         }

         if (event.getTarget() instanceof SkillFolder) {
            // Delete current instance
            if (input.getProfiles() == null || input.getProfiles().isEmpty()) {
               return;
            }

            // A new list is built instead of removing during iteration, and then it is swapped in
            // through the setter.
            List<SimpleSkill> temp = new LinkedList<SimpleSkill>();
            for (SimpleSkill skill : input.getProfiles()) {
               if (!skill.isDeleted()) {
                  temp.add(skill);
               }
            }

            input.setProfiles(temp);

            return;
         }

         if (event.getTarget() instanceof Calendar) {
            // Delete one object
            if (input.getCalendars() == null || input.getCalendars().isEmpty()) {
               return;
            }

            Calendar calendar = (Calendar) event.getTarget();
            if (input.getCalendars().contains(calendar)) {
               input.getCalendars().remove(calendar);
            }

            return;
         }

         if (event.getTarget() instanceof SimpleCoefficient) {
            // Delete one object
            if (input.getCoeffs() == null || input.getCoeffs().isEmpty()) {
               return;
            }

            SimpleCoefficient simple = (SimpleCoefficient) event.getTarget();
            if (input.getCoeffs().contains(simple)) {
               input.getCoeffs().remove(simple);
            }

            return;
         }

         if (event.getTarget() instanceof CoefficientFolder) {
            // Delete current instance
            if (input.getCoeffs() == null || input.getCoeffs().isEmpty()) {
               return;
            }

            List<Coefficient> temp = new LinkedList<Coefficient>();
            for (Coefficient coeff : input.getCoeffs()) {
               if (!coeff.isDeleted()) {
                  temp.add(coeff);
               }
            }

            input.setCoeffs(temp);

            return;
         }

         if (event.getTarget() instanceof com.teldenex.rcp.simulations.model.services.category.Category) {
            // Delete one object
            if (input.getCategories() == null || input.getCategories().isEmpty()) {
               return;
            }

            com.teldenex.rcp.simulations.model.services.category.Category cat = (com.teldenex.rcp.simulations.model.services.category.Category) event.getTarget();
            if (input.getCategories().contains(cat)) {
               input.getCategories().remove(cat);
            }

            return;
         }

         if (event.getTarget() instanceof CategoryFolder) {
            // Delete current instance
            if (input.getCategories() == null || input.getCategories().isEmpty()) {
               return;
            }

            List<AbstractCategory> temp = new LinkedList<AbstractCategory>();
            for (AbstractCategory cat : input.getCategories()) {
               if (!cat.isDeleted()) {
                  temp.add(cat);
               }
            }

            input.setCategories(temp);

            return;
         }

         // Deletions of any other type are ignored from here on.
         if (!(event.getTarget() instanceof ProjectTask) && !(event.getTarget() instanceof ProjectFolder)
               && !(event.getTarget() instanceof TaskGroup)) {
            // Only tasks
            return;
         }

         if (input.getProjects() == null || input.getProjects().isEmpty()) {
            return;
         }


         Task task = (Task) event.getTarget();

         List<Task> temp = new LinkedList<Task>();
         // Deleting a project folder drops every project flagged as deleted. Any other task
         // removes only itself, on a copy of the list. Example: projects [A, B] with B deleted
         // gives [A], which is non-empty, so nothing is refreshed.
         if (task instanceof ProjectFolder) {
            for (Task projectTask : input.getProjects()) {
               if (!projectTask.isDeleted()) {
                  temp.add(projectTask);
               }
            }
         } else {
            temp.addAll(input.getProjects());
            temp.remove(task);
         }

         input.setProjects(temp);

         // Once the list is empty, it falls back to the root matching the recorded mode and
         // refreshes the view; the refresh happens only in this case.
         if (input.getProjects().isEmpty()) {
            switch (type) {
            case PROJECT:
               input.getProjects().add(input.getContext().getProjects());
               break;
            case TEMPLATE:
               input.getProjects().add(input.getContext().getTemplates());
               break;
            case FRAGMENT:
               input.getProjects().add(input.getContext().getFragments());
               break;
            }
            refreshView();
         }
      }


      /**
       * Normalizing first turns null lists from the navigator's ITasksList getters into empty
       * lists before the input is passed on.
       */
      private void refreshView() {
         // Re-normalize input
         input.normalize();
         TaskManagerViewPanel.this.inputChanged(input);
      }
   }

   private class SelectionListener extends GlobalEventListenerAdapter {
   }

   /**
    * Which context root (projects, templates or fragments) the shown tasks come from; used to
    * choose a root again after every shown project is deleted.
    */
   private enum MODE {
      PROJECT, TEMPLATE, FRAGMENT;
   }
}
