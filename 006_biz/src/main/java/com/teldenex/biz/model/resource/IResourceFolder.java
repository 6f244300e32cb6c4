/*
 * A resource node that can hold other resources: existing ones are attached as children, which may
 * fail, and new subfolders are created by name.
 */
package com.teldenex.biz.model.resource;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.xls.IXlsModel;

public interface IResourceFolder extends IAbstractResource,
        IXlsModel.ResourceFolder {

    void addResourceAsChild(IAbstractResource resource) throws ApplicationException;

    IResourceFolder createResourceFolderAsChild(String name);
}
