/*
 * Lists the three source kinds whose names prefix a Reference's text.
 */
package com.teldenex.biz.reference;

public enum ReferenceSource
{
   PFD, MPP, XML
}
