/*
 * Dagger Android injector for SurveyCreateFragment, with a factory interface to build it.
 */
package com.landario.workplace.view.survey;

import dagger.android.AndroidInjector;

public interface SurveySubcomponent extends AndroidInjector<SurveyCreateFragment> {
  interface SurveySubcomponentBuilder extends AndroidInjector.Factory<SurveyCreateFragment> {
  }
}
