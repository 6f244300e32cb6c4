/*
 * Stub BubbleModel that always reports itself as non-empty.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.test;

public class BubbleMockModel implements BubbleModel {

   public BubbleMockModel() {
   }

   public boolean isEmpty() {
      return false;
   }

}
