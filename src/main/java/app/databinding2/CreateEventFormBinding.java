/*
 * Abstract binding for an event-creation form of text inputs, date and time icons, a progress bar
 * and a submit button, plus a CreateEventFirstFragment held as formState for binding expressions.
 * The subclass passes twenty views in order and the constructor stores fourteen of them. Fields
 * are matched by position, so field names and the argument names they receive often differ.
 */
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

public abstract class CreateEventFormBinding extends ViewDataBinding {
  public final TextInputEditText fragmentCreateEventDescEt;

  public final TextInputLayout fragmentCreateEventDescTL;

  public final TextInputEditText fragmentCreateEventEndDateEt;

  public final TextInputLayout fragmentCreateEventEndDateTL;

  public final TextInputEditText fragmentCreateEventLocationEt;

  public final AppCompatImageView dateIcon;

  public final AppCompatImageView timeIcon;

  public final TextInputEditText fragmentCreateEventNameEt;

  public final ProgressBar progressBar;

  public final TextInputLayout fragmentCreateEventNameTL;

  public final TextInputEditText fragmentCreateEventRoomEt;

  public final TextInputEditText fragmentCreateEventStartDateEt;

  public final TextInputLayout fragmentCreateEventStartDateTL;

  protected CreateEventFirstFragment formState;

  public final AppCompatTextView fragmentCreteNext;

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
    // fragmentCreateEventDescEt holds the eventNameEditText argument and fragmentCreateEventDescTL
    // its layout; the end-date pair holds the description views.
    this.fragmentCreateEventDescEt = eventNameEditText;
    this.fragmentCreateEventDescTL = eventNameLayout;
    this.fragmentCreateEventEndDateEt = descriptionEditText;
    this.fragmentCreateEventEndDateTL = descriptionLayout;
    // fragmentCreateEventLocationEt receives dateInput; dateTextInputLayout is not stored.
    this.fragmentCreateEventLocationEt = dateInput;
    this.dateIcon = dateIcon;
    this.timeIcon = timeIcon;
    // The name pair gets timeInput and timeTextInputLayout, the room field gets locationInput, and
    // the start-date pair gets the url views; locationTextInput, headerIcon, formContainer,
    // innerContainer and dateSelectionTitle are not kept.
    this.fragmentCreateEventNameEt = timeInput;
    this.progressBar = progressBar;
    this.fragmentCreateEventNameTL = timeTextInputLayout;
    this.fragmentCreateEventRoomEt = locationInput;
    this.fragmentCreateEventStartDateEt = urlInput;
    this.fragmentCreateEventStartDateTL = urlLayout;
    this.fragmentCreteNext = submitButton;
  }

  /**
   * Stores the form state in formState for the layout's expressions; implemented by a subclass.
   */
  public abstract void setFormState(CreateEventFirstFragment formState);
}
