/*
 * Looks up validator message texts in the messages resource bundle, which is loaded once when the
 * class is initialised.
 */
package com.teldenex.biz.rule.validator;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
   private static final String BUNDLE_NAME = "com.teldenex.biz.rule.validator.messages"; //$NON-NLS-1$

   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);


   private Messages()
   {
   }


   public static String getString(String key)
   {
      try
      {
         return RESOURCE_BUNDLE.getString(key);
      }
      catch (MissingResourceException e)
      {
         // A missing key comes back wrapped in exclamation marks, so key foo gives !foo! instead
         // of an exception.
         return '!' + key + '!';
      }
   }
}
