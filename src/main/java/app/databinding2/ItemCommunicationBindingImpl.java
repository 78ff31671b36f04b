/*
 * Binds a communication message item: the avatar image, title, company name and creation time of a
 * CommunicationMessage are copied into four views. The message is a plain object that is never
 * observed, so new values appear only when setCommunicationMessage is called again or the binding
 * is invalidated. Both paths set a dirty bit that executeBindings reads and clears before it
 * refreshes all four views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landario.workplace.R;
import com.landario.workplace.common.binding.ImageBindingAdapter;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;

public class ItemCommunicationBindingImpl extends ItemNoticeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 message replaced, 0x2 full rebind; it starts at -1 so the first pass binds
     * everything.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only txtItemPic is found by id, in slot 5; the four bound views in slots 1 to 4 are
        // found by binding tag.
        sViewsWithIds.put(R.id.txtItemPic, 5);
    }

    public ItemCommunicationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCommunicationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields: nothing in the message is watched for changes.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            );
        // Binding tags are cleared on the four bound views and on the root once they are held in
        // fields.
        this.avatarIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the check in executeBindings uses 0x3, so either bit
                // refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCommunicationMessage(CommunicationMessage CommunicationMessage) {
        // The message is stored without registration, so changes to its contents are not noticed
        // on their own.
        this.mCommunicationMessage = CommunicationMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only variable id 2 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setCommunicationMessage((CommunicationMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No slot is ever registered, so there is no field change to handle and no rebind is requested
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock before any view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String communicationMessageTitle = null;
        String communicationMessageCreationTime = null;
        String communicationMessageCompanyName = null;
        String communicationMessagePhotoUrl = null;
        CommunicationMessage communicationMessage = mCommunicationMessage;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null message all four values stay null, and that null is passed on to
                // each view below.
                if (communicationMessage != null) {
                    // read CommunicationMessage.title
                    communicationMessageTitle = communicationMessage.getTitle();
                    // read CommunicationMessage.creationTime
                    communicationMessageCreationTime = communicationMessage.getCreationTime();
                    // read CommunicationMessage.companyName
                    communicationMessageCompanyName = communicationMessage.getCompanyName();
                    // read CommunicationMessage.photoUrl
                    communicationMessagePhotoUrl = communicationMessage.getPhotoUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.loadImage(this.avatarIcon, communicationMessagePhotoUrl);
            TextViewBindingAdapter.setText(this.titleText, communicationMessageTitle);
            // bodyText receives the company name, not any other text from the message.
            TextViewBindingAdapter.setText(this.bodyText, communicationMessageCompanyName);
            TextViewBindingAdapter.setText(this.dateText, communicationMessageCreationTime);
        }
    }

}
