/*
 * Holds the filter that decides which contexts SharedDataFile writes. If no model name is given,
 * or the name is null, every context is accepted; otherwise a context is kept only when its
 * getModel value matches the given name under Check.equals. The filter is fixed at construction.
 */
package com.teldenex.services.core.data.xml.tag.file;

import com.teldenex.biz.filter.ObjectFilter;
import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.context.AbstractContext;

public class SharedDataModel {

   @SuppressWarnings("synthetic-access")
   private static class ModelNameFilter implements ObjectFilter<AbstractContext> {
      private final String model;

      ModelNameFilter(final String model) {
         this.model = model;
      }

      @Override
      public boolean filter(final AbstractContext acontext) {
         // A rejection here also removes the context's descendants from the shared data output,
         // because they are never visited.
         return Check.equals(acontext.getModel(), this.model);
      }
   }

   @SuppressWarnings("synthetic-access")
   private static class Unfiltered implements ObjectFilter<AbstractContext> {
      @Override
      public boolean filter(final AbstractContext acontext) {
         return true;
      }
   }

   private final ObjectFilter<AbstractContext> filter;

   /**
    * @param model
    *           - the model of persisted contexts.
    */
   public SharedDataModel(final String model) {
      // A null model falls back to the accept-all filter instead of matching only contexts whose
      // model is null.
      this.filter = (model == null) ? new Unfiltered() : new ModelNameFilter(model);
   }

   /**
    * Default is no filter
    */
   public SharedDataModel() {
      this.filter = new Unfiltered();
   }

   public ObjectFilter<AbstractContext> getFilter() {
      return this.filter;
   }
}
