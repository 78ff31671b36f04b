package com.landario.workplace.view.endorsement;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.databinding.l_2;
import androidx.lifecycle.k_2;
import androidx.lifecycle.r_2;

import app.api.WorkplaceApi;
import app.core.ui.base.viewmodel.BaseViewModel;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import com.landario.workplace.R;
import com.landario.workplace.app.App;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.endorsement.Skill;

import java.util.List;

import kotlin.q_2;

/**
 * Holds the load state and skill list for the endorsement screen; loadEndorsements and loadSkills
 * share both, so the last response to arrive decides what is shown.
 */
public final class EndorseViewModel extends BaseViewModel implements k_2 {

    private final WorkplaceApi workplaceServiceManager;

    private final l_2<ViewState> loadState;

    private r_2<List<Skill>> skills;

    public final r_2<List<Skill>> getSkills() {
        return this.skills;
    }

    private Context context;

    /**
     * Static entry point so the anonymous callbacks in endorseSkill can raise the error toast,
     * which is a private member.
     */
    public static final void onEndorseFailed(EndorseViewModel model) {
        model.showErrorToast();
    }

    private final void showErrorToast() {
        // Uses the application context passed in at construction, so the toast does not depend on
        // any screen still being alive.
        Context context = this.context;
        Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
    }

    /**
     * Sets LOADING first, then CONTENT with the list, CONTENT_EMPTY for an empty list, or ERROR on
     * failure.
     */
    public final void loadEndorsements(String userId) {
        kotlin.w.c.k_2.c(userId, "userId");
        this.loadState.a(ViewState.LOADING);
        this.workplaceServiceManager.getUserSkillSet(userId, new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> response) {
                List<Skill> skills;
                // A null response or null model leaves the state at LOADING and the list
                // unchanged.
                if (response != null && (skills = response.getModel()) != null) {
                    if (!skills.isEmpty()) {
                        EndorseViewModel.this.getLoadState().a(ViewState.CONTENT);
                        // The state is set before the list is published, so observers of both see
                        // CONTENT first.
                        EndorseViewModel.this.getSkills().a(skills);
                    } else {
                        // An empty result does not clear the list, so skills from an earlier load
                        // can stay in the observable.
                        EndorseViewModel.this.getLoadState().a(ViewState.CONTENT_EMPTY);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                EndorseViewModel.this.getLoadState().a(ViewState.ERROR);
            }
        });
    }

    public final l_2<ViewState> getLoadState() {
        return this.loadState;
    }

    /**
     * Sends the skill's endorse flag as it is now; the adapter flips that flag before calling
     * back, so the value sent is the new one.
     */
    public final void endorseSkill(String userId, final Skill skill) {
        kotlin.w.c.k_2.c(userId, "userId");
        kotlin.w.c.k_2.c(skill, "it");
        this.workplaceServiceManager.addEndorsement(userId, skill.getKey(), skill.isEndorse(), new TypedResponseHandler<Boolean, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<Boolean> response) {
                // A missing response is reported like an error
                if (response == null) {
                    EndorseViewModel.onEndorseFailed(EndorseViewModel.this);
                    q_2 unit = q_2.a;
                }

                // Runs after a null response too, so the push count is signalled even when the
                // error toast has just been shown.
                App.Companion.getPushCount().a(Boolean.valueOf(true));
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                EndorseViewModel.onEndorseFailed(EndorseViewModel.this);
            }
        });
    }

    /**
     * Same state flow as loadEndorsements, but loads the user's interests into the same skills
     * observable.
     */
    public final void loadSkills(String userId) {
        kotlin.w.c.k_2.c(userId, "userId");
        this.loadState.a(ViewState.LOADING);
        this.workplaceServiceManager.getUserInterest(userId, new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> response) {
                List<Skill> skills;
                if (response != null && (skills = response.getModel()) != null) {
                    if (!skills.isEmpty()) {
                        EndorseViewModel.this.getLoadState().a(ViewState.CONTENT);
                        EndorseViewModel.this.getSkills().a(skills);
                    } else {
                        EndorseViewModel.this.getLoadState().a(ViewState.CONTENT_EMPTY);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                EndorseViewModel.this.getLoadState().a(ViewState.ERROR);
            }
        });
    }

    public EndorseViewModel(WorkplaceApi workplaceServiceManager, Application app) {
        super(app);
        kotlin.w.c.k_2.c(workplaceServiceManager, "workplaceServiceManager");
        kotlin.w.c.k_2.c(app, "app");
        this.workplaceServiceManager = workplaceServiceManager;
        // Starts at EMPTY, so no load has been shown as started until one of the load methods
        // runs.
        this.loadState = new l_2<>(ViewState.EMPTY);
        this.skills = new r_2<>();
        this.context = app;
    }
}
