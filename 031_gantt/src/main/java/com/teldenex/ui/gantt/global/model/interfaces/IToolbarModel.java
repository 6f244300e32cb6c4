/*
 * Exposes the toolbar model's categories as a List of Category.
 */
package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.rcp.simulations.model.services.category.Category;

import java.util.List;

public interface IToolbarModel {

    public List<Category> getCategoriesList();
}
