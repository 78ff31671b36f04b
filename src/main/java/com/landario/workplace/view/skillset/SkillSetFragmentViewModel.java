/*
 * Keeps the user's chosen skills or interests, searches the backend for more and sends the chosen
 * set back. applySkills seeds selectedSkills and the view state, loadSkillSet searches with the
 * current searchText, addSkill adds a pick to both selectedSkills and pendingSkills, and
 * submitSkillSet merges the pending picks into the selection and posts it. The SkillSetType passed
 * in decides whether the skill calls or the interest calls are used. Request results come back
 * through loading, errorMessage and skillList.
 */
package com.landario.workplace.view.skillset;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.state.Language;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.endorsement.Skill;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import app.core.ui.base.viewmodel.BaseViewModel;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SkillSetFragmentViewModel extends BaseViewModel implements LifecycleObserver {

    public MutableLiveData<List<Skill>> getSkillList() {
        return skillList;
    }

    public MutableLiveData<String> getSearchText() {
        return searchText;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public SkillSetFragmentViewModel(Application app, WorkplaceApi serviceManager) {
        super(app);
        this.application = app;
        this.serviceManager = serviceManager;
    }

    private final Application application;
    private final WorkplaceApi serviceManager;
    /**
     * The current selection, which submitSkillSet and addSkill change in place; the list passed to
     * applySkills is held as is, so later edits go into the caller's list.
     */
    private MutableLiveData<List<Skill>> selectedSkills = new MutableLiveData<>();
    private MutableLiveData<List<Skill>> skillList = new MutableLiveData<>();
    private MutableLiveData<String> searchText = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Picks made since the selection was applied; submitSkillSet sends a request only when this
     * list is not empty.
     */
    private List<Skill> pendingSkills = new ArrayList<>();
    private final ObservableField<ViewState> state = new ObservableField<>(ViewState.EMPTY);
    /**
     * Stays as first set until loadHeaderColor finds a stored, non-empty value.
     */
    private final ObservableField<String> headerColor = new ObservableField<>("");

    /**
     * contains and remove use Skill equality. A skill that is already pending is removed but stays
     * active; any other skill is marked active and added.
     */
    private void toggleSkill(Skill skill) {
        if (pendingSkills.contains(skill)) {
            pendingSkills.remove(skill);
        } else {
            skill.setActive(true);
            pendingSkills.add(skill);
        }
    }

    private void submitInterests() {
        // Sends the whole selection, not only the pending picks.
        serviceManager.createInterest(selectedSkills.getValue(), new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                // A successful reply sets loading to true; submitSkillSet does the same when there
                // is nothing to send.
                loading.setValue(true);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (errorModel != null) {
                    ServiceErrorModel error = errorModel.getError();
                    // The message is null when the error body has no parsed error.
                    errorMessage.setValue(error != null ? error.getClientMessage() : null);
                }
                loading.setValue(false);
            }
        });
    }

    private void submitSkills() {
        serviceManager.createSkillSet(selectedSkills.getValue(), new TypedResponseHandler<String, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                loading.setValue(true);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                if (errorModel != null) {
                    ServiceErrorModel error = errorModel.getError();
                    errorMessage.setValue(error != null ? error.getClientMessage() : null);
                }
                loading.setValue(false);
            }
        });
    }

    private void loadInterests() {
        serviceManager.searchInterest(searchText.getValue(), new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> response) {
                // The typed text comes first as a quoted entry, ahead of the server results;
                // searching Java gives ["\"Java\"", result1, result2, ...].
                List<Skill> list = CollectionsKt.mutableListOf(createSkill(searchText.getValue()));
                list.addAll(response.getModel());
                skillList.setValue(list);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                // A failed search shows an empty list, without the typed entry.
                skillList.setValue((new ArrayList<>()));
            }
        });
    }

    private void loadSkills() {
        serviceManager.searchSkill(searchText.getValue(), new TypedResponseHandler<List<Skill>, ServiceErrorModel>() {
            @Override
            public void onResponse(ApiResponse<List<Skill>> response) {
                List<Skill> list = CollectionsKt.mutableListOf(createSkill(searchText.getValue()));
                list.addAll(response.getModel());
                skillList.setValue(list);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> errorModel) {
                skillList.setValue((new ArrayList<>()));
            }
        });
    }

    public void applySkills(List<Skill> list) {
        // Resets the selection first, so a null list leaves it empty.
        selectedSkills.setValue(new ArrayList<>());
        if (list != null) {
            for (Skill skill : list) {
                skill.setActive(true);
            }
            selectedSkills.setValue(list);
        }
        // The state is CONTENT only for a non-null, non-empty list.
        if (list == null || list.isEmpty()) state.set(ViewState.EMPTY);
        else state.set(ViewState.CONTENT);
    }

    public MutableLiveData<List<Skill>> getSelectedSkills() {
        return selectedSkills;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public List<Skill> getPendingSkills() {
        return pendingSkills;
    }

    public ObservableField<String> getHeaderColor() {
        return headerColor;
    }

    public ObservableField<ViewState> getState() {
        return state;
    }

    public void loadHeaderColor() {
        // Reads the colour from Hawk storage; a missing or empty value leaves the current colour
        // unchanged.
        String color = Hawk.get("headerColor");
        if (!(color == null || color.length() == 0)) {
            headerColor.set(color);
        }
    }

    /**
     * Any copies of pending skills are removed from the selection and one copy of each is added at
     * the end. For example, selection [A, B, C, B] with pending [B] becomes [A, C, B]. The list is
     * changed in place without setValue, so observers of selectedSkills are not notified.
     */
    public void submitSkillSet(SkillSetType type) {
        if (!pendingSkills.isEmpty()) {
            List<Skill> list = selectedSkills.getValue();
            if (list != null) {
                list.removeAll(pendingSkills);
            }

            list = selectedSkills.getValue();
            if (list != null) {
                list.addAll(pendingSkills);
            }
            // The type only picks which endpoint receives the merged selection.
            switch (type) {
                case Interest:
                    submitInterests();
                    break;
                case Skill:
                    submitSkills();
                    break;
            }
        } else
            loading.setValue(true);
    }

    /**
     * Searches with the current searchText; results arrive asynchronously in skillList.
     */
    public void loadSkillSet(SkillSetType type) {
        switch (type) {
            case Interest:
                loadInterests();
                break;
            case Skill:
                loadSkills();
                break;
        }
    }

    // Builds a quoted entry from the typed text, tagged with the app language's country code
    public Skill createSkill(String skill) {
        SharedPreferences preferences = AppPreferences.Companion.getOrInitSharedPreferences(application.getApplicationContext());
        // With no preferences langValue is null, and unboxing it for fromId throws; with
        // no stored value Turkish is the default.
        Integer langValue = preferences != null ? preferences.getInt(AppPreferences.Companion.getAppLanguage(), Language.Turkish.getId()) : null;
        String countryCode = Language.fromId(langValue).getCode();
        // Wraps the text in double quotes: Java becomes "Java" with the quotes included.
        skill = "\"" + skill + "\"";
        return new Skill(null, skill, countryCode, 0, false, true);
    }

    /**
     * Appends to the existing selection in place, or starts a new list when there is none, then
     * publishes it so observers are notified.
     */
    public void addSkill(Skill skill) {
        List<Skill> newList = selectedSkills.getValue();
        skill.setActive(true);
        if (newList != null)
            newList.add(skill);
        // Only true when there was no list, because an existing list already holds the new skill
        // after the add above.
        if (newList == null || newList.isEmpty()) newList = CollectionsKt.mutableListOf(skill);
        selectedSkills.setValue(newList);
        // Called after the append, so adding the same skill twice puts it in the selection twice
        // but takes it out of pending.
        toggleSkill(skill);
    }
}
