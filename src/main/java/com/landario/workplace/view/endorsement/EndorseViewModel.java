/*
 * Holds the state for a screen listing a user's skills. It loads either the user's skill set or
 * their interests from WorkplaceApi into one shared skills LiveData, and it moves loadState
 * through LOADING, CONTENT, CONTENT_EMPTY or ERROR. endorseSkill sends one skill's current endorse
 * flag to the server and, once any response arrives, signals an app-wide skill update. Failures
 * show a long error toast built from the application context. loadEndorsements and loadSkills
 * write to the same skills and loadState, so whichever response arrives last decides what is
 * shown.
 */
package com.landario.workplace.view.endorsement;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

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


public final class EndorseViewModel extends BaseViewModel implements LifecycleObserver {

    /**
     * Service used by all three network calls; it is set once in the constructor.
     */
    private final WorkplaceApi workplaceServiceManager;

    /**
     * Screen state observed by the view; it starts at EMPTY and is set to LOADING before each load
     * request.
     */
    private final ObservableField<ViewState> loadState;

    /**
     * Latest non-empty list from either load method; an empty result is never posted here, so the
     * previous list stays.
     */
    private MutableLiveData<List<Skill>> skills;

    public final MutableLiveData<List<Skill>> getSkills() {
        return this.skills;
    }

    /**
     * Application context stored by the constructor and read only when building the error toast.
     */
    private Context context;

    /**
     * Static entry point that lets the anonymous endorse callbacks reach the private toast method.
     */
    public static final void onEndorseFailed(EndorseViewModel model) {
        model.showErrorToast();
    }

    private final void showErrorToast() {
        Context context = this.context;
        Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches the user's skill set. A non-empty list sets CONTENT and is posted with postValue, so
     * it may be delivered from the callback's thread; an empty list sets CONTENT_EMPTY.
     */
    public final void loadEndorsements(String userId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.loadState.set(ViewState.LOADING);
        this.workplaceServiceManager.getUserSkillSet(userId, new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> response) {
                List<Skill> skills;
                if (response != null && (skills = response.getModel()) != null) {
                    if (!skills.isEmpty()) {
                        EndorseViewModel.this.getLoadState().set(ViewState.CONTENT);
                        EndorseViewModel.this.getSkills().postValue(skills);
                    } else {
                        EndorseViewModel.this.getLoadState().set(ViewState.CONTENT_EMPTY);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                // Any service error switches the view to its error state and leaves skills as it
                // was.
                EndorseViewModel.this.getLoadState().set(ViewState.ERROR);
            }
        });
    }

    public final ObservableField<ViewState> getLoadState() {
        return this.loadState;
    }

    /**
     * Sends the skill's key and its current isEndorse flag. SkillAdapter flips that flag before it
     * calls its endorse callback, so when the call comes from there the new state is sent.
     */
    public final void endorseSkill(String userId, final Skill skill) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(skill, "it");
        this.workplaceServiceManager.addEndorsement(userId, skill.getKey(), skill.isEndorse(), new TypedResponseHandler<Boolean, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<Boolean> response) {
                // A missing response is reported like an error
                if (response == null) {
                    EndorseViewModel.onEndorseFailed(EndorseViewModel.this);
                }

                // Runs after a null response too, so the skill update is signalled even when the
                // error toast has just been shown.
                App.Companion.getSkillUpdated().postValue(Boolean.valueOf(true));
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                // A service error shows the toast but, unlike onResponse, does not post the
                // skill-update signal.
                EndorseViewModel.onEndorseFailed(EndorseViewModel.this);
            }
        });
    }

    /**
     * Same flow as loadEndorsements, but reads the user's interests through getUserInterest into
     * the same skills and loadState.
     */
    public final void loadSkills(String userId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.loadState.set(ViewState.LOADING);
        this.workplaceServiceManager.getUserInterest(userId, new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> response) {
                List<Skill> skills;
                if (response != null && (skills = response.getModel()) != null) {
                    if (!skills.isEmpty()) {
                        EndorseViewModel.this.getLoadState().set(ViewState.CONTENT);
                        EndorseViewModel.this.getSkills().postValue(skills);
                    } else {
                        EndorseViewModel.this.getLoadState().set(ViewState.CONTENT_EMPTY);
                    }
                }
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                EndorseViewModel.this.getLoadState().set(ViewState.ERROR);
            }
        });
    }

    public EndorseViewModel(WorkplaceApi workplaceServiceManager, Application app) {
        super(app);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(workplaceServiceManager, "workplaceServiceManager");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(app, "app");
        this.workplaceServiceManager = workplaceServiceManager;
        this.loadState = new ObservableField<>(ViewState.EMPTY);
        this.skills = new MutableLiveData<>();
        this.context = app;
    }
}
