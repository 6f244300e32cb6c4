/*
 * Holds a source type and an ID of the form prefix-suffix, written out as SOURCE:ID such as
 * XML:T-12. The constructors can parse that text, take a ready ID, or join an abbreviation and an
 * ID. Every constructor leaves at least one hyphen in the ID, either by checking for it or by
 * inserting one. Equality compares the ID and the source type against any Reference
 * implementation.
 */
package com.teldenex.biz.reference;

class ReferenceImpl implements Reference
{
   final static String SEPARATOR = ":";
   final static String ID_SEPARATOR = "-";

   private final ReferenceSource source;
   private final String id;


   ReferenceImpl(String src)
   {
      int pos = src.indexOf(SEPARATOR);
      if (pos == -1) { throw new IllegalArgumentException("Source '" + src + "' is invalid"); }
      // The text before the first colon must exactly match a ReferenceSource constant name, or
      // valueOf throws IllegalArgumentException.
      this.source = ReferenceSource.valueOf(src.substring(0, pos));
      if (source == null) { throw new IllegalArgumentException("Source '" + src + "' is invalid"); }
      // Everything after the first colon, including further colons, is kept as the ID, so PFD:T-12
      // gives T-12.
      this.id = src.substring(pos + 1);
      if (id.indexOf(ID_SEPARATOR) == -1) { throw new IllegalArgumentException("Source '" + src + "' is invalid"); }
   }


   ReferenceImpl(ReferenceSource src, String sid)
   {
      if (sid.indexOf(ID_SEPARATOR) == -1) { throw new IllegalArgumentException("Source '" + src + "' is invalid"); }
      this.source = src;
      this.id = sid;
   }


   ReferenceImpl(ReferenceSource src, String abbrev, String sid)
   {
      this.source = src;
      this.id = abbrev + ID_SEPARATOR + sid;
   }


   @Override
   public String getID()
   {
      return id;
   }


   @Override
   public ReferenceSource getSourceType()
   {
      return source;
   }


   @Override
   public int hashCode()
   {
      // Uses the same two fields that equals compares, so equal references get equal hash codes.
      return source.hashCode() * this.id.hashCode();
   }


   @Override
   public boolean equals(Object o)
   {
      if (!(o instanceof Reference)) { return false; }

      Reference ref = (Reference) o;
      if (!(id.equals(ref.getID()) && source.equals(ref.getSourceType()))) { 
      	return false; 
      }
      
      return true;
   }


   @Override
   public String getSource()
   {
      // Rebuilds the text that the string constructor parses, so XML:T-12 comes back out
      // unchanged.
      return source + SEPARATOR + id;
   }


   @Override
   public String toString()
   {
      return getSource();
   }


   @Override
   public String getIDSuffix()
   {
      // Splits at the first hyphen: for T-12-3 the suffix is 12-3 and the prefix is T.
      int pos = id.indexOf(ID_SEPARATOR);
      return id.substring(pos + 1);
   }


   @Override
   public String getIDPrefix()
   {
      int pos = id.indexOf(ID_SEPARATOR);
      return id.substring(0, pos);
   }


   @Override
   public UniqueID getUniqueID()
   {
      // UniqueID splits the ID at hyphens and parses the part after the hyphen as a long, so T-12
      // gives abbreviation T and sequence 12.
      return new UniqueID(id);
   }
}
