/*
 * Shared no-op CompletionListener that GroupAdapter hands to the group update screen when there is
 * no refresh listener.
 */
package com.landario.workplace.view.community.groups;

import app.ui.listener.CompletionListener;

final class EmptyCompletionListener implements CompletionListener {
    public static final EmptyCompletionListener INSTANCE = new EmptyCompletionListener();

    @Override
    public void onComplete() {
    }
}
