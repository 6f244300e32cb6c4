/*
 * Supplies a resource combo with the query model's resource set as an array; any other input, null
 * included, yields an empty array, so the combo shows no items.
 */
package com.teldenex.ui.diagnosis.results.controller.query;

import com.teldenex.ui.diagnosis.results.model.query.QueryResultsDiagnosisModel;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ArrayContentProvider;

public class ResourceArrayContentProvider extends ArrayContentProvider {
    @Override
    public Object[] getElements(Object inputElement) {
      if (inputElement instanceof QueryResultsDiagnosisModel){
    	  QueryResultsDiagnosisModel input = (QueryResultsDiagnosisModel) inputElement;
    	  return input.getResourcesSet().toArray();
      }
      return new ArrayList<Object>().toArray();
    }
  }
