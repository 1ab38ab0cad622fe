/*
 * Enumerates content kinds, each paired with a fixed integer code.
 */
package com.selnerel.user.mind.architecture;

public
enum ContentsType {
    NONE(0), BOOK(1), DICTIONARY(2), SCRIPTS(3);
    private int value;

    ContentsType(int aValue) {
        value = aValue;
    }
}
