/*
 * Four ranks whose ordinal() runs 0 to 3 in declaration order.
 */
package com.landario.workplace.common.state;

public enum Rank {
    FIRST,
    SECOND,
    THIRD,
    FOURTH;
}
