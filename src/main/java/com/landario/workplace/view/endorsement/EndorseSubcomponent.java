package com.landario.workplace.view.endorsement;

/**
 * Injector for EndorsementFragment.
 */
public interface EndorseSubcomponent extends dagger.android.b<EndorsementFragment> {

    public interface Builder extends dagger.android.b.a<EndorsementFragment> {
    }
}
