/*
 * Builds Reference instances, either by parsing a SOURCE:ID string or from a source type plus an
 * ID or an abbreviation and number. Every overload returns a package-private ReferenceImpl. The
 * string overload returns null for null input instead of throwing.
 */
package com.teldenex.biz.reference;

import com.teldenex.biz.meta.MetaDataCache;
import com.teldenex.biz.model.IBizObject;

public class ReferenceFactory
{
   public static Reference createReference(String source)
   {
      if (source == null) { return null; }
      return new ReferenceImpl(source);
   }


   public static Reference createReference(ReferenceSource source, IBizObject mo)
   {
      // The object's getId() is used as is, so it must already contain a hyphen or the constructor
      // throws IllegalArgumentException.
      return new ReferenceImpl(source, mo.getId());
   }


   public static Reference createReference(ReferenceSource source, Class<? extends IBizObject> klass, String id)
   {
      // The class abbreviation from MetaDataCache becomes the ID prefix, so abbreviation T and id
      // 12 give T-12.
      return new ReferenceImpl(source, MetaDataCache.getInstance().getClassAbbreviation(klass), id);
   }


   public static Reference createReference(ReferenceSource source, Class<? extends IBizObject> klass, long id)
   {
      // Appending an empty string turns the long into its decimal text, so 42 becomes "42".
      return new ReferenceImpl(source, MetaDataCache.getInstance().getClassAbbreviation(klass), id + "");
   }


   public static Reference createReference(ReferenceSource source, String abbrev, long id)
   {
      return new ReferenceImpl(source, abbrev, id + "");
   }
}
