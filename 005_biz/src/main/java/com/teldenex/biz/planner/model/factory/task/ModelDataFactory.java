/*
 * Gives each activity its identifier string and its name. The identifier joins a prefix for the
 * kind of task with the task's index, and the name is copied from the task, the container or the
 * source activity. For example, index 4 yields M-4, RT-4 or T-4 for a unique task, VT-4-S and
 * VT-4-E for a container, and GLT-4 for a group link.
 */
package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.data.activity.ModelData;
import com.teldenex.biz.task.ModelMilestone;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelSingleTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;

public abstract class ModelDataFactory {

   //package private
   static ModelData createModelData(final ModelUniqueTask task, final int index) {
      ModelData data = null;

      if (task instanceof ModelMilestone) {
         data = new ModelData("M-" + index);
      } else if (task instanceof ModelRecurrentTask) {
         data = new ModelData("RT-" + index);
      } else if (task instanceof ModelSingleTask) {
         data = new ModelData("T-" + index);
      }

      // An unmatched type leaves data null and is rejected here, before setName would be reached.
      if (data == null) {
         throw new IllegalArgumentException("Unexpected type : " + task.getClass());
      }

      data.setName(task.getName());

      return data;
   }

   public static ModelData createGroupLinkModelData(final Activity a, final int index) {
      final ModelData data = new ModelData("GLT-" + index);
      // A group link reuses the source activity's name, so it reads the same as the activity it
      // links.
      data.setName(a.getModelData().getName());
      return data;
   }

   //package private
   static ModelData[] createVirtualModelDatas(final ModelTaskContainer container, final int index) {
      final ModelData[] datas = new ModelData[2];
      datas[0] = createVirtualModelData("VT-" + index + "-S", container);
      datas[1] = createVirtualModelData("VT-" + index + "-E", container);

      return datas;
   }

   private static ModelData createVirtualModelData(final String id, final ModelTaskContainer container) {
      final ModelData data = new ModelData(id);
      data.setName(container.getName());

      return data;
   }

}
