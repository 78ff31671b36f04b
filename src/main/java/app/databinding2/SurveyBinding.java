/*
 * Declares the survey screen's view references and its SurveyViewModel slot. A generated subclass
 * finds the views and binds author, photo, title and share-icon state. The constructor receives
 * sixteen views in a fixed order and keeps nine of them as public fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.landario.workplace.common.view.CircleImageView;
import com.landario.workplace.view.survey.SurveyViewModel;

public abstract class SurveyBinding extends ViewDataBinding {

  @NonNull
  public final TextInputEditText endDateEditText;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final CircleImageView photoImage;

  @NonNull
  public final LinearLayout itemSurveyAnswerLl;

  @NonNull
  public final RelativeLayout answerRelativeLayout;

  @NonNull
  public final TextInputEditText itemSurveyQuestionEt;

  @NonNull
  public final TextInputLayout itemSurveyQuestionLl;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * Set through the subclass's setViewModel and read there on each binding pass.
   */
  @Bindable
  protected SurveyViewModel mViewModel;

  /**
   * Views are matched by position, so the subclass must pass them in this order. Three fields take
   * differently named parameters: itemSurveyAnswerLl from answerLayout, itemSurveyQuestionEt from
   * questionEditText and itemSurveyQuestionLl from questionLayout.
   */
  protected SurveyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextInputEditText endDateEditText, TextInputLayout endDateLayout,
      AppCompatImageView moreImage, AppCompatImageView shareIcon,
      AppCompatImageView locationImage, CircleImageView photoImage,
      LinearLayout answerLayout, RelativeLayout answerRelativeLayout,
      TextInputEditText questionEditText, TextInputLayout questionLayout, Group layoutLocation,
      LinearLayout communityLayout, AppCompatTextView titleTextView,
      AppCompatTextView placeText, AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateEditText = endDateEditText;
    this.moreImage = moreImage;
    this.shareIcon = shareIcon;
    this.photoImage = photoImage;
    this.itemSurveyAnswerLl = answerLayout;
    this.answerRelativeLayout = answerRelativeLayout;
    this.itemSurveyQuestionEt = questionEditText;
    this.itemSurveyQuestionLl = questionLayout;
    this.nameText = nameText;
  }

  /**
   * The implementation stores the model, observes it and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable SurveyViewModel viewModel);
}
