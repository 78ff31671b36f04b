/*
 * Click listener that the adapter puts on the button when the status is Joined. It works like
 * JoinGroupClickListener but asks onJoinClick to leave (false). When the callback returns, it
 * redraws the button through updateJoinStatus with a snackbar and then stores the new status on
 * the model for later rebinds.
 */
package com.landario.workplace.view.community.groups;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.landario.workplace.model.response.community.CommunityGroupModel;

import com.landario.workplace.common.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class LeaveGroupClickListener implements View.OnClickListener {
    final View progressView;

    final CommunityGroupModel data;

    final AppCompatTextView button;

    final GroupAdapter adapter;

    LeaveGroupClickListener(GroupAdapter adapter, View progressView, CommunityGroupModel data, AppCompatTextView button) {
        this.adapter = adapter;
        this.progressView = progressView;
        this.data = data;
        this.button = button;
    }

    @Override
    public final void onClick(View it) {
        ViewUtils.disableView(progressView);
        // The group id and false go to the adapter's onJoinClick, which throws if it was never
        // set.
        adapter.getOnJoinClick().invoke(data.getId(), false,


                new Function1<String, Unit>() {

                    @Override
                    public Unit invoke(String result) {
                        ViewUtils.enableView(progressView);
                        adapter.updateJoinStatus(data, button, progressView, result, true);
                        // Stored after the redraw so that bindJoinButton shows the same status
                        // when this row is bound again.
                        data.setJoinStatus(result);
                        return Unit.INSTANCE;
                    }
                });

    }


}
