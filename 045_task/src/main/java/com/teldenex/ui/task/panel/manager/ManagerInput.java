/*
 * Holds the task manager panel's selection state: a context plus five lists of projects, skills,
 * calendars, coefficients and categories. The getters hand out the live lists and the setters
 * store the given list objects, so callers can edit the lists in place or swap whole lists.
 * normalize turns any null list back into an empty one, and equals compares all five lists and the
 * context.
 */
package com.teldenex.ui.task.panel.manager;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ManagerInput {
   private Context context;
   
   /**
    * Starts as empty lists, so a fresh instance has no null list until a setter installs one.
    */
   private List<Task> projects = new LinkedList<Task>();
   private List<SimpleSkill> profiles = new LinkedList<SimpleSkill>();
   private List<Calendar> calendars = new LinkedList<Calendar>();
   private List<Coefficient> coeffs = new LinkedList<Coefficient>();
   private List<AbstractCategory> categories = new LinkedList<AbstractCategory>();

   void setContext(Context context) {
      this.context = context;
   }
   
   Context getContext()  {
      return context;
   }
   
   /**
    * Empties, in place, whichever list objects are held now, including any handed in through a
    * setter; the context is kept.
    */
   void clear() {
      profiles.clear();
      projects.clear();
      calendars.clear();
      coeffs.clear();
      categories.clear();
   }

   List<Task> getProjects() {
      return projects;
   }

   List<SimpleSkill> getProfiles() {
      return profiles;
   }

   List<Calendar> getCalendars() {
      return calendars;
   }

   List<Coefficient> getCoeffs() {
      return coeffs;
   }

   List<AbstractCategory> getCategories() {
      return categories;
   }

   /**
    * Stores the given reference itself, which may be null; normalize replaces a null later.
    */
   void setProjects(List<Task> projects) {
      this.projects = projects;
   }

   void setProfiles(List<SimpleSkill> profiles) {
      this.profiles = profiles;
   }

   void setCalendars(List<Calendar> calendars) {
      this.calendars = calendars;
   }

   void setCoeffs(List<Coefficient> coeffs) {
      this.coeffs = coeffs;
   }

   void setCategories(List<AbstractCategory> categories) {
      this.categories = categories;
   }
   
   /**
    * Null lists become empty ArrayLists; lists already set, even empty ones, are left untouched.
    */
   void normalize() {
      if (calendars == null) {
         calendars = new ArrayList<Calendar>();
      }
      if (categories == null) {
         categories = new ArrayList<AbstractCategory>();
      }
      if (coeffs == null) {
         coeffs = new ArrayList<Coefficient>();
      }
      if (profiles == null) {
         profiles = new ArrayList<SimpleSkill>();
      }
      if (projects == null) {
         projects = new ArrayList<Task>();
      }
   }

   /**
    * Lists are compared with List.equals, so element order matters; each list field is
    * dereferenced directly, which relies on them being non-null, as after normalize.
    */
   public boolean equals(Object obj) {
      if (obj instanceof ManagerInput == false) {
         return false;
      }

      ManagerInput other = (ManagerInput) obj;
      
      if (!calendars.equals(other.calendars)) {
         return false;
      }
      if (!categories.equals(other.categories)) {
         return false;
      }
      if (!coeffs.equals(other.coeffs)) {
         return false;
      }
      if (!profiles.equals(other.profiles)) {
         return false;
      }
      if (!projects.equals(other.projects)) {
         return false;
      }
      // Two null contexts count as equal; otherwise the context's own equals decides.
      if (context == null ? other.context != null : !context.equals(other.context)) {
         return false;
      }
      
      return true;
   }
}
