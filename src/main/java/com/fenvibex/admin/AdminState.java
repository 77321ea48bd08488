/*
 * Lazily created single shared instance that fetches its language resources from
 * AdminResourcesHolder on the first getLang call and returns the same object afterwards.
 */
package com.fenvibex.admin;

import com.fenvibex.admin.settings.AdminResources;
import com.fenvibex.admin.settings.AdminResourcesHolder;

public class AdminState
{
   protected static AdminState instance = null;

   private static String workingDirectory = System.getProperty( "user.dir" ) + System.getProperty( "file.separator" );

   AdminResources lang = null;

   public static AdminState getInstance()
   {
      if (instance == null)
      {
         instance = new AdminState();
      }
      return instance;
   }

   public AdminResources getLang()
   {
      if (lang == null)
      {
         lang = AdminResourcesHolder.getInstance();
      }
      return lang;
   }
}
