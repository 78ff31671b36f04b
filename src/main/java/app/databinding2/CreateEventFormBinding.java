package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.landario.workplace.view.event.eventcreate.base.CreateEventFirstFragment;

/**
 * Base binding for the first create-event form; the form state is the first step fragment itself.
 */
public abstract class CreateEventFormBinding extends ViewDataBinding {
  public final TextInputEditText eventNameInput;

  public final TextInputLayout eventNameLayout;

  public final TextInputEditText eventDescInput;

  public final TextInputLayout eventDescLayout;

  public final TextInputEditText eventDateInput;

  public final AppCompatImageView dateIcon;

  public final AppCompatImageView timeIcon;

  public final TextInputEditText eventTimeInput;

  public final ProgressBar progressBar;

  public final TextInputLayout eventTimeLayout;

  public final TextInputEditText eventLocationInput;

  public final TextInputEditText eventUrlInput;

  public final TextInputLayout eventUrlLayout;

  /**
   * Holds the fragment for binding expressions; it is protected and set only through setFormState.
   */
  protected CreateEventFirstFragment formState;

  public final AppCompatTextView submitButton;

  /**
   * Several parameters, including the header icon, the containers, the date selection title and
   * the date and location layouts, are accepted but never stored.
   */
  protected CreateEventFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView headerIcon, LinearLayout formContainer, TextInputEditText eventNameEditText,
      TextInputLayout eventNameLayout, TextInputEditText descriptionEditText,
      TextInputLayout descriptionLayout, TextInputEditText dateInput,
      TextInputLayout dateTextInputLayout, AppCompatImageView dateIcon,
      AppCompatImageView timeIcon, TextInputEditText timeInput, ProgressBar progressBar,
      TextInputLayout timeTextInputLayout, TextInputEditText locationInput,
      TextInputLayout locationTextInput, TextInputEditText urlInput, TextInputLayout urlLayout,
      ScrollView innerContainer, AppCompatTextView submitButton, AppCompatTextView dateSelectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventNameInput = eventNameEditText;
    this.eventNameLayout = eventNameLayout;
    // Description views keep the eventDesc names here although the parameters are named
    // differently.
    this.eventDescInput = descriptionEditText;
    this.eventDescLayout = descriptionLayout;
    this.eventDateInput = dateInput;
    this.dateIcon = dateIcon;
    this.timeIcon = timeIcon;
    this.eventTimeInput = timeInput;
    this.progressBar = progressBar;
    // The time layout parameter is stored as eventTimeLayout; the date and location layouts have
    // no fields.
    this.eventTimeLayout = timeTextInputLayout;
    this.eventLocationInput = locationInput;
    this.eventUrlInput = urlInput;
    this.eventUrlLayout = urlLayout;
    this.submitButton = submitButton;
  }

  /**
   * Subclasses decide how the form state reaches the inputs.
   */
  public abstract void setFormState(CreateEventFirstFragment formState);
}
