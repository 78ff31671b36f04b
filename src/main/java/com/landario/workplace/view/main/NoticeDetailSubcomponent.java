/*
 * Dagger subcomponent whose factory builds a members injector for a NoticeDetailFragment, used by
 * Dagger's Android injection to fill its fields.
 */
package com.landario.workplace.view.main;

import com.landario.workplace.view.notice.noticedetail.NoticeDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * NoticeDetailFragment subcomponent.
 */
@Subcomponent
public interface NoticeDetailSubcomponent extends AndroidInjector<NoticeDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NoticeDetailFragment> {
    }
}
