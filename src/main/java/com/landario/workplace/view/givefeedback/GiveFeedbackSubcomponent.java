/*
 * Dagger subcomponent whose factory creates the injector that fills FeedbackFragment's injected
 * members.
 */
package com.landario.workplace.view.givefeedback;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GiveFeedbackSubcomponent extends AndroidInjector<FeedbackFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<FeedbackFragment> {
    }
}
