/*
 * Provides only a public constructor that takes no arguments.
 */
package com.teldenex.biz.reference.merger;

public class ReferenceInjector
{
   public ReferenceInjector()
   {
   }
}
