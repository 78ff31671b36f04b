/*
 * Builds the app's dependency graph the way the application does, by attaching a base context,
 * then uses its injector on an activity, two fragments and two services and checks that each
 * received its dependencies. The fragments go through the activity's own injector, so they are
 * injected only after the activity is. The services' shared objects are compared by identity,
 * which shows they come from one graph.
 */
package com.landario.workplace.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.ViewModelProvider;

import app.api.WorkplaceApi;
import com.landario.workplace.common.Notification.MyFireBaseMessagingService;
import com.landario.workplace.offline.WorkPlaceDatabase;
import com.landario.workplace.service.MessageService;
import com.landario.workplace.service.SocketService;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.community.groups.GroupsFragment;
import com.landario.workplace.view.community.groups.GroupsViewModel;
import com.landario.workplace.view.notice.noticelist.NoticeListFragment;
import com.landario.workplace.view.notice.noticelist.NoticeListViewModel;
import dagger.android.AndroidInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** App's component, built as App builds it, injects MainActivity, its fragments and the services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppComponentTest {

    /**
     * Walks from the runtime class up through its superclasses and returns the value of the first
     * declared field whose type equals the given class exactly. A field of a subtype does not
     * match, because the comparison is ==. The test fails if no class in the chain declares such a
     * field.
     */
    private static Object field(Object target, Class<?> type) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.getType() == type) { f.setAccessible(true); return f.get(target); }
        throw new AssertionError(type + " in " + target);
    }

    @Test
    public void componentInjectsActivityFragmentsAndServices() throws Exception {
        App app = new App();
        // The test relies on attachBaseContext alone to set up the component: the injector and the
        // database are read right after it, and onCreate is never called.
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        AndroidInjector<Object> injector = app.androidInjector();
        assertNotNull(app.database);

        MainActivity activity = new MainActivity();
        injector.inject(activity);
        // A non-null factory field shows that the activity got its injections.
        assertNotNull(field(activity, ViewModelProvider.Factory.class));
        NoticeListFragment notices = new NoticeListFragment();
        // Fragments use the activity's injector, which is used only after the activity was
        // injected above.
        activity.androidInjector().inject(notices);
        assertNotNull(field(notices.getViewModelFactory().create(NoticeListViewModel.class), WorkplaceApi.class));
        GroupsFragment groups = new GroupsFragment();
        activity.androidInjector().inject(groups);
        assertNotNull(field(groups.getViewModelFactory().create(GroupsViewModel.class), WorkplaceApi.class));

        SocketService socket = new SocketService();
        injector.inject(socket);
        // assertSame shows the service holds the app's own database instance, not another one.
        assertSame(app.database, field(socket, WorkPlaceDatabase.class));
        MyFireBaseMessagingService push = new MyFireBaseMessagingService();
        injector.inject(push);
        // Both services hold one MessageService instance, so the component gives out a single one.
        assertSame(field(socket, MessageService.class), field(push, MessageService.class));
    }
}
