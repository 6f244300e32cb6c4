/*
 * Names the two model hierarchies: one for tasks and one for resources.
 */
package com.teldenex.biz.reference.merger;

public enum ModelHierarchy
{
   TASKS, RESOURCES
}
