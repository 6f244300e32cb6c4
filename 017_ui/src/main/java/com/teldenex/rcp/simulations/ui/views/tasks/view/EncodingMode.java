/*
 * Four plain constants, ROLES, SKILLS, CAPACITIES and CATEGORIES, with no fields or methods.
 */
package com.teldenex.rcp.simulations.ui.views.tasks.view;

public enum EncodingMode {
  ROLES,
  SKILLS,
  CAPACITIES,
  CATEGORIES
}
