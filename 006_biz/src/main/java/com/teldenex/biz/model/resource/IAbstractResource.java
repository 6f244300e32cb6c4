/*
 * Common resource contract that is both a business object and an IXlsModel abstract resource: a
 * source, an editable name, a list of child resources and a settable reference.
 */
package com.teldenex.biz.model.resource;

import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.reference.Reference;

import java.util.List;

public interface IAbstractResource extends IBizObject, IXlsModel.AbstractResource {

    String getSource();

    String getName();

    void setName(String name);

    List<IAbstractResource> getResourceChildren();

    void setReference(Reference reference);

}
