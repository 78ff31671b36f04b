/*
 * Dagger Android injector for PostDetailFragment, with a factory type that builds it.
 */
package com.landario.workplace.view.post;

import dagger.android.AndroidInjector;

public interface PostDetailSubcomponent extends AndroidInjector<PostDetailFragment> {

    interface Builder extends AndroidInjector.Factory<PostDetailFragment> {
    }
}
