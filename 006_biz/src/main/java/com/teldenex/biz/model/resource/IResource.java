/*
 * A simple resource that also fits the IXlsModel resource view and accepts model schedules.
 */
package com.teldenex.biz.model.resource;

import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.model.schedule.ModelSchedule;

public interface IResource extends ISimpleResource, IXlsModel.Resource {

    void addModelSchedule(ModelSchedule modelSchedule);
}
