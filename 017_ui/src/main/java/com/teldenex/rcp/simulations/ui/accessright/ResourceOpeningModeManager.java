/*
 * Reports whether the current user's role carries the resource-management privilege, reading the
 * user from CurrentUser on every call.
 */
package com.teldenex.rcp.simulations.ui.accessright;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.rcp.simulations.model.services.user.UserRole;

public class ResourceOpeningModeManager
{

   private static UserRole getUserRole()
   {
      User user = CurrentUser.getInstance().getUser();

      if (user != null)
         return user.getRole();

      return null;
   }

   /**
    * Returns false when there is no current user or the user has no role.
    */
   public static boolean isResourceManager()
   {
      UserRole userRole = getUserRole();
      if (userRole != null)
         return userRole.hasPrivilege(Privilege.MANAGE_RESOURCES);

      return false;
   }

}
