package com.landario.workplace.common.binding;

import android.widget.TextView;

import com.landario.workplace.R;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.endorsement.Skill;

/**
 * Text adapters called from the bindings for skills, group privacy and event locations.
 */
public final class SkillTextBinder {

    private SkillTextBinder() {
    }

    public static void bindSkillName(TextView view, Skill skill) {
        // A null skill clears the text, so a recycled view shows no stale name.
        view.setText(skill != null ? skill.getText() : null);
    }

    /**
     * A private group reads as private whatever its subscription type; otherwise type 1 is closed
     * and any other type is open.
     */
    public static void bindGroupText(TextView view, CommunityGroupModel group) {
        // A null group clears the text rather than keeping the last label.
        if (group == null) {
            view.setText(null);
        } else if (Boolean.TRUE.equals(group.getPrivate())) {
            view.setText(R.string.private_group);
        } else if (Integer.valueOf(1).equals(group.getSubscriptionType())) {
            view.setText(R.string.closed_group);
        } else {
            view.setText(R.string.open_group);
        }
    }

    public static void bindLocationText(TextView view, String location) {
        view.setText(location);
    }
}
