/*
 * Is created from a referencable business object and a list of path strings.
 */
package com.teldenex.biz.reference.merger;

import com.teldenex.biz.reference.IReferencable;

import java.util.List;

public class ReferenceCandidate
{
   public ReferenceCandidate(IReferencable ref, List<String> path)
   {
   }
}
