package com.landario.workplace.view.event.eventdetail;

import android.app.Application;

import app.api.WorkplaceApi;
import h.c.c;

/**
 * Each get() builds a new view model, taking the current values from both providers at that
 * moment.
 */
public final class EventDetailViewModelFactory implements c<EventDetailViewModel> {
    private final m.a.a<WorkplaceApi> workplaceApiProvider;
    private final m.a.a<Application> applicationProvider;
    public EventDetailViewModelFactory(final m.a.a<WorkplaceApi> workplaceApiProvider,m.a.a<Application> applicationProvider){
        this.workplaceApiProvider = workplaceApiProvider;
        this.applicationProvider = applicationProvider;
    }

    public static EventDetailViewModelFactory create(m.a.a<WorkplaceApi> workplaceApiProvider,m.a.a<Application> applicationProvider)
    {
        return new EventDetailViewModelFactory(workplaceApiProvider,applicationProvider);
    }
    @Override
    public EventDetailViewModel get(){
        return new EventDetailViewModel(workplaceApiProvider.get(),applicationProvider.get());
    }

}
