package core.module.base.ui.annotation

import androidx.annotation.LayoutRes

/** The layout that a fragment inflates, read at run time by its base class. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FragmentLayout(@LayoutRes val value: Int)
