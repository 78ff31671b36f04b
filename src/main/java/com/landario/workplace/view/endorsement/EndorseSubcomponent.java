/*
 * Declares the Dagger AndroidInjector that injects an EndorsementFragment, with its factory
 * Builder.
 */
package com.landario.workplace.view.endorsement;

import dagger.android.AndroidInjector;

public interface EndorseSubcomponent extends AndroidInjector<EndorsementFragment> {

    public interface Builder extends AndroidInjector.Factory<EndorsementFragment> {
    }
}
