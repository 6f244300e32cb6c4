/*
 * Empty abstract base type that declares no members.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

public abstract class TaskTag {
}
