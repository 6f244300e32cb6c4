/*
 * Holds a SimulationContentFilter; both the constructor and setFilter install a fresh default
 * filter instead of keeping null.
 */
package com.teldenex.services.core.data.xml.tag.file;

public class SimulationContentDataModel {
   public SimulationContentFilter filter;

   public SimulationContentDataModel() {
      this.filter = new SimulationContentFilter();
   }

   public SimulationContentFilter getFilter() {
      return this.filter;
   }

   public void setFilter(final SimulationContentFilter filter) {
      if (filter == null) {
         this.filter = new SimulationContentFilter();
      } else {
         this.filter = filter;
      }
   }
}
