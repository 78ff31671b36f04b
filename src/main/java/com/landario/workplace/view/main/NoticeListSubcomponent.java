/*
 * Dagger subcomponent whose factory builds a members injector for a NoticeListFragment, used by
 * Dagger's Android injection to fill its fields.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.notice.noticelist.NoticeListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * NoticeListFragment subcomponent.
 */
@Subcomponent
public interface NoticeListSubcomponent extends AndroidInjector<NoticeListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NoticeListFragment> {
    }
}
