/*
 * Maps the ErrorCode ordinals of ListEvents, FinalizeConfirmation and CommunityGroupJoin to the
 * case numbers 1, 2 and 3. Every other ErrorCode keeps the array default of 0.
 */
package com.landario.workplace.view.event.eventlist;

import com.landario.workplace.common.base.ErrorCode;

/**
 * Switch index table for ErrorCode values.
 */
public final class EventListStatusSwitchMap {
    public static final int[] $SwitchMap$com$landario$workplace$common$base$ErrorCode = new int[ErrorCode.values().length];

    static {
        $SwitchMap$com$landario$workplace$common$base$ErrorCode[ErrorCode.ListEvents.ordinal()] = 1;
        $SwitchMap$com$landario$workplace$common$base$ErrorCode[ErrorCode.FinalizeConfirmation.ordinal()] = 2;
        $SwitchMap$com$landario$workplace$common$base$ErrorCode[ErrorCode.CommunityGroupJoin.ordinal()] = 3;
    }
}
