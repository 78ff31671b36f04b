/*
 * Implements the toolbar binding. It maps eighteen views from the inflated layout and observes the
 * view model and two of its ObservableField<String> values. Callbacks and setters only set bits in
 * dirtyFlags and request a rebind; executeBindings takes and clears those bits, then re-reads and
 * writes only the groups whose mask matches. Bits: 0x1 is the subtitle field, 0x2 the title field,
 * 0x4 a view model replaced or fully changed, 0x8 view-model property 12, and 0x10 invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landario.workplace.R;
import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.common.ui.ViewBindingAdapters;

public class MainToolbarBindingImpl extends MainToolbarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 4–17 are located by view id; slots 0–3 (toolbar, shareImage, profileButton, chatTitle)
    // are found through their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgShareWhite, 4);
    sViewsWithIds.put(R.id.ic_search, 5);
    sViewsWithIds.put(R.id.searchEt, 6);
    sViewsWithIds.put(R.id.close_button, 7);
    sViewsWithIds.put(R.id.btnPersonAvatar, 8);
    sViewsWithIds.put(R.id.txtOtherTitle, 9);
    sViewsWithIds.put(R.id.btnToolbarSearch, 10);
    sViewsWithIds.put(R.id.txtPostShare, 11);
    sViewsWithIds.put(R.id.btnTxtFinish, 12);
    sViewsWithIds.put(R.id.messagingSearch, 13);
    sViewsWithIds.put(R.id.profileMessagingButton, 14);
    sViewsWithIds.put(R.id.messagingBadge, 15);
    sViewsWithIds.put(R.id.btn_search, 16);
    sViewsWithIds.put(R.id.imgBackPressed, 17);
  }

  // views
  @NonNull
  private final Toolbar toolbar;
  // state
  private long dirtyFlags = -1L;

  public MainToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private MainToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields are observed: 0 is the subtitle ObservableField, 1 the title
    // ObservableField and 2 the view model; onFieldChange dispatches on these numbers.
    super(bindingComponent, root, 3
        , (com.landario.workplace.common.view.CircleImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (com.landario.workplace.common.view.CircleAvatar) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
    );
    this.profileButton.setTag(null);
    this.shareImage.setTag(null);
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[0];
    this.toolbar.setTag(null);
    this.chatTitle.setTag(null);
    setRootTag(root);
    // Leaves dirtyFlags at 0x10, which every group mask (0x15, 0x1c, 0x16) includes, so the first
    // execution runs all groups.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 9 is the generated property id for viewModel; any other id is left unset and reported by
    // returning false.
    if (9 == variableId) {
      setViewModel((com.landario.workplace.view.main.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeAvatarUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1:
        return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2:
        return onChangeViewModel((com.landario.workplace.view.main.MainViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeAvatarUrl(androidx.databinding.ObservableField<java.lang.String> avatarUrl,
      int fieldId) {
    // Field id 0 means the whole ObservableField changed, which is how a set on it is reported;
    // bit 0x1 reaches only the shareImage group (mask 0x15).
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> title, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModel(com.landario.workplace.view.main.MainViewModel viewModel,
      int fieldId) {
    // A full change (field 0) sets 0x4, which every group includes. Property 12 sets 0x8, which
    // only the room group (mask 0x1c) uses, so it refreshes the avatar and chat title without
    // re-reading the title or subtitle.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    } else if (fieldId == 12) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and zeroing the bits under the lock means a change that arrives while views are
      // being written sets fresh bits and requests another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.landario.workplace.view.main.MainViewModel viewModel = mViewModel;
    java.lang.String titleText0 = null;
    java.lang.String avatarUrlText1 = null;
    androidx.databinding.ObservableField<java.lang.String> titleText = null;
    java.lang.String roomRoomName3 = null;
    androidx.databinding.ObservableField<java.lang.String> avatarUrl = null;
    com.landario.workplace.offline.message.Room room4 = null;

    if ((dirtyFlags & 0x1fL) != 0) {

      // Example: title.set(...) leaves only 0x2. Since 0x2 & 0x15 and 0x2 & 0x1c are both 0, only
      // the 0x16 group runs, and only the toolbar title is re-read and written.
      if ((dirtyFlags & 0x15L) != 0) {

        if (viewModel != null) {
          // read viewModel.getSubtitleText()
          avatarUrl = viewModel.getSubtitleText();
        }
        // Registration is refreshed on each pass, so if the view model hands out a different
        // ObservableField instance, slot 0 follows the new one.
        updateRegistration(0, avatarUrl);

        if (avatarUrl != null) {
          // read viewModel.getSubtitleText().get()
          avatarUrlText1 = avatarUrl.get();
        }
      }
      // The room is read directly and is not registered, so changes inside it show up only when
      // the view model signals property 12 or a full change.
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          // read viewModel.room
          room4 = viewModel.getRoom();
        }

        if (room4 != null) {
          // read viewModel.room.roomName
          roomRoomName3 = room4.getRoomName();
        }
      }
      if ((dirtyFlags & 0x16L) != 0) {

        if (viewModel != null) {
          // read viewModel.titleText
          titleText = viewModel.getTitleText();
        }
        updateRegistration(1, titleText);
        if (titleText != null) {
          // read viewModel.titleText.get()
          titleText0 = titleText.get();
        }
      }
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // room4 and its name stay null when the view model or room is null, and those nulls are
      // passed on to the adapters.
      ImageBindingAdapter.setRoomAvatar(this.profileButton, room4);
      TextViewBindingAdapter.setText(this.chatTitle, roomRoomName3);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      ImageBindingAdapter.loadImage(this.shareImage, avatarUrlText1);
    }
    if ((dirtyFlags & 0x16L) != 0) {
      ViewBindingAdapters.setToolbarTitle(this.toolbar, titleText0);
    }
  }

  @Override
  public void setViewModel(@Nullable com.landario.workplace.view.main.MainViewModel ViewModel) {
    // Registering first moves slot 2's observer to the new view model, so later notifications from
    // it reach onChangeViewModel.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    // Announces property 9 to this binding's own listeners; requestRebind then schedules
    // executeBindings with bit 0x4, which refreshes all three groups.
    notifyPropertyChanged(9);
    super.requestRebind();
  }
}
