/*
 * Supplies what generation needs: the version, an object filter and the root objects to write.
 */
package com.teldenex.biz.dataset;

import com.teldenex.biz.filter.ObjectFilter;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.pfd.version.Version;

import java.util.List;

public interface GeneratorModel {

	Version getVersion();

	ObjectFilter<IBizObject> getFilter();

	List<IBizObject> getDataRoots();

}
