/*
 * Reports the outcome of a request with a String success body back to a FileActionsFragment.
 * Success only fires the fragment's completion callback and ignores the body. Failure shows a
 * long, error-level notice on the fragment's activity. Both paths read the fragment's fields when
 * the result arrives, so either field may be null by then.
 */
package com.landario.workplace.view.file;

import android.widget.Toast;

import com.landario.workplace.R;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;

import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

class ShareLinkCallback implements TypedResponseHandler<String, ServiceErrorModel> {
    final FileActionsFragment dialog ;

    ShareLinkCallback(FileActionsFragment dialog) {
        this.dialog = dialog ;
    }


    @Override
    public void onResponse(ApiResponse<String> response) {
        // A sheet that the system recreated has no callback to tell.
        if (dialog.callback != null) dialog.callback.onComplete();
    }

    @Override
    public void onError(ErrorModel<ServiceErrorModel> error) {
        // With no host activity there is nowhere to show the notice, so the error is dropped
        // silently.
        if (dialog.activity != null) {
            UiHelper.showNotice(dialog.activity,
                    dialog.getString(R.string.error),
                    Toast.LENGTH_LONG,
                    NoticeLevel.Error);
        }
    }
}//ShareLinkCallback
