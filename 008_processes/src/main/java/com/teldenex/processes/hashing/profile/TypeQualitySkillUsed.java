/*
 * Defines four constants, each tied to a fixed int code from 0 to 3. getValue gives a constant's
 * code, and getTypeQualitySkillUsed turns a code back into its constant, so the two round-trip.
 */
package com.teldenex.processes.hashing.profile;

@SuppressWarnings({ "EnumeratedConstantNamingConvention", "MagicNumber" })
public enum TypeQualitySkillUsed {
    /** FIRST_SKILL_NOT_ADDITIONAL_SKILL */
    FIRST_SKILL_NOT_ADDITIONAL_SKILL ( 0 ),
    /** FIRST_SKILL_ADDITIONAL_SKILL */
    FIRST_SKILL_ADDITIONAL_SKILL ( 1 ),
    /** NOT_FIRST_SKILL_ADDITIONAL_SKILL */
    NOT_FIRST_SKILL_ADDITIONAL_SKILL ( 2 ),
    /** UNDO */
    UNDO ( 3 );

    private int value = 0;
    // Kept by hand at 4, the number of constants, because it is not derived from values(); adding
    // a constant means changing this too.
    private static final int SIZE = 4;

    /**
     * @param value int
     */
    private TypeQualitySkillUsed( final int value ) {
        this.value = value;
    }

    /**
     * @return int
     */
    public int getValue() {
        return this.value;
    }

    /**
     * @return String
     */
    public String getName() {
        return toString();
    }

    /**
     * @return int
     */
    public static int getSize() {
        return SIZE;
    }

    /**
     * @param index int
     * @return TypeQualitySkillUsed
     */
    public static TypeQualitySkillUsed getTypeQualitySkillUsed( final int index ) {
        // Codes outside 0 to 3, such as -1 or 4, leave type null and the method returns null. For
        // each constant c, getTypeQualitySkillUsed(c.getValue()) returns c.
        TypeQualitySkillUsed type = null;
        if ( index == 0 ) {
            type = TypeQualitySkillUsed.FIRST_SKILL_NOT_ADDITIONAL_SKILL;
        }
        else if ( index == 1 ) {
            type = TypeQualitySkillUsed.FIRST_SKILL_ADDITIONAL_SKILL;
        }
        else if ( index == 2 ) {
            type = TypeQualitySkillUsed.NOT_FIRST_SKILL_ADDITIONAL_SKILL;
        }
        else if ( index == 3 ) {
            type = TypeQualitySkillUsed.UNDO;
        }
        return type;
    }
}
