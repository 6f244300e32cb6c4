/*
 * Keeps a list of resource filters together with a boolean operator, which starts as OR, for
 * callers to combine them with. Every insertion goes through addFilter, which drops nulls and
 * filters already held. That leaves the list in insertion order with no duplicates. setFilters
 * clears the list and then adds the new entries, so it replaces the filters rather than adding to
 * them. Readers get array copies, and the filter counts as active whenever at least one filter is
 * present.
 */
package com.teldenex.rcp.simulations.ui.editors;

import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.rcp.simulations.model.services.filter.ResourceFilter;

import java.util.ArrayList;
import java.util.List;

public class ResourceManagerFilter
implements IResourceManagerFilter
{
   /**
    * Ordered and duplicate-free as judged by equals, since addFilter is the only path that adds to
    * it.
    */
   private final List<ResourceFilter> filterList;
   /**
    * Starts as OR and is never set to null, so getBooleanOperator never returns null.
    */
   private BooleanOperator op;
   

   private List<ResourceFilter> getFiltersList()
   {
      return filterList;
   }

   /**
    * @param op
    * @param filterList
    */

   private ResourceManagerFilter(BooleanOperator op,List<ResourceFilter> filterList)
   {
      super();
      this.op = op;
      this.filterList = filterList;
   }

   public ResourceManagerFilter()
   {
      // A new filter combines with OR and starts empty, so isFilteredMode is false until a filter
      // is added.
      this(BooleanOperator.OR,new ArrayList<ResourceFilter>());
   }

   
   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#setBooleanOperator(com.teldenex.commons.enums.math.BooleanOperator)
    */

   @Override
   public void setBooleanOperator(BooleanOperator op)
   {      
      // A null argument is ignored and the previous operator stays in place.
      if (op != null)
      {
         this.op = op;
      }
   }

   
   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#setFilters(com.teldenex.rcp.simulations.model.services.filter.ResourceFilter[])
    */

   @Override
   public void setFilters(ResourceFilter...filters)
   {
      if (filterList != null)
      {
         // Clearing first makes this a replacement, and a null array leaves the list empty. For
         // example, with [a] held, setFilters(b, b, null) leaves [b].
         filterList.clear();

         if (filters != null)
         {
            for (ResourceFilter filter : filters)
            {
               addFilter(filter);
            }
         }
      }
   }


   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#setFilters(java.util.List)
    */

   @Override
   public void setFilters(List<ResourceFilter> list)
   {
      // A null list becomes the empty varargs call, which only clears.
      if (list != null)
         setFilters(list.toArray(new ResourceFilter[0]));
      else
         setFilters();
   }


   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#addFilter(com.teldenex.rcp.simulations.model.services.filter.ResourceFilter)
    */

   @Override
   public void addFilter(ResourceFilter filter)
   {
      // contains uses equals, so a filter equal to one already held is skipped and the first one
      // keeps its position.
      if (filterList != null && filter != null && !filterList.contains(filter))
      {
         filterList.add(filter);
      }
   }

   
   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#removeFilter(com.teldenex.rcp.simulations.model.services.filter.ResourceFilter)
    */

   @Override
   public void removeFilter(ResourceFilter filter)
   {
      // Removing a null or absent filter does nothing; otherwise the first equal element goes.
      if (filterList != null && filter != null && filterList.contains(filter))
      {
         filterList.remove(filter);
      }

   }

   
   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#clear()
    */

   @Override
   public void clear()
   {
      if (filterList != null)
      {
         filterList.clear();
      }

   }

   
   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#getBooleanOperator()
    */

   @Override
   public BooleanOperator getBooleanOperator()
   {
      return op;
   }

   
   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#getFilters()
    */

   @Override
   public ResourceFilter[] getFilters()
   {
      List<ResourceFilter> filtersList = getFiltersList();
      if (filtersList != null)
      {
         // toArray builds a new array, so changing the result does not touch the held list.
         return filtersList.toArray(new ResourceFilter[0]);
      }

      return new ResourceFilter[0];
   }

   
   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#isFilteredMode()
    */

   @Override
   public boolean isFilteredMode()
   {
      List<ResourceFilter> filtersList = getFiltersList();
      if (filtersList != null)
      {
         // Filtered mode depends only on the filter count, not on the operator.
         return !filtersList.isEmpty();
      }

      return false;

   }

   
 
   /**
    * @see com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter#containsFilter(com.teldenex.rcp.simulations.model.services.filter.ResourceFilter)
    */

   @Override
   public boolean containsFilter(ResourceFilter filter)
   {
      List<ResourceFilter> filtersList = getFiltersList();
      if (filtersList != null)
      {
         // A null argument gives false, because addFilter never stores null.
         return filtersList.contains(filter);
      }

      return false;

   }
   
   
 

}
