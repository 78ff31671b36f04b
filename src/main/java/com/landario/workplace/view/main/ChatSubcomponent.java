/*
 * Dagger subcomponent whose factory builds a members injector for a ChatFragment, used by Dagger's
 * Android injection.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.main.chat.ChatFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * ChatFragment subcomponent.
 */
@Subcomponent
public interface ChatSubcomponent extends AndroidInjector<ChatFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatFragment> {
    }
}
