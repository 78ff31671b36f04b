/*
 * Builds the app's dependency graph with Dagger. A builder takes the Application, and the
 * constructor fills a set of Provider fields. The inject methods then push those objects into the
 * App, MainActivity, fragments and two services. Each injectable class maps to a provider of a
 * small factory, which makes an injector for one instance; a DispatchingAndroidInjector uses these
 * maps to route an instance to its injector. ViewModels are reached through a MapViewModelFactory
 * built from a class-to-provider map. A nested MainActivity scope extends both maps, while the
 * context, database, MessageService and SocketManager providers are memoized and shared by every
 * scope.
 */
package com.landario.workplace.app.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.api.WorkplaceApi;
import base.core.ui.view.fragment.BaseFragmentMembersInjector;
import app.viewmodel.factory.MapViewModelFactory;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.landario.workplace.app.App;
import com.landario.workplace.app.AppMembersInjector;
import com.landario.workplace.common.Notification.MyFireBaseMessagingService;
import com.landario.workplace.common.Notification.MyFireBaseMessagingService_MembersInjector;
import com.landario.workplace.offline.WorkPlaceDatabase;
import com.landario.workplace.service.MessageService;
import com.landario.workplace.service.NotificationHelper_Factory;
import com.landario.workplace.service.SocketManager;
import com.landario.workplace.service.SocketManager_Factory;
import com.landario.workplace.service.SocketService;
import com.landario.workplace.service.SocketService_MembersInjector;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.MainActivityMembersInjector;
import com.landario.workplace.view.community.injection.GroupListFragmentInjector;
import com.landario.workplace.view.community.injection.GroupsFragmentInjector;
import com.landario.workplace.view.community.groups.GroupsFragment;
import com.landario.workplace.view.community.groups.GroupsViewModel;
import com.landario.workplace.view.community.groups.GroupsViewModelFactory;
import com.landario.workplace.view.community.groups.expended.GroupListFragment;
import com.landario.workplace.view.event.di.EventDetailSubcomponent;
import com.landario.workplace.view.event.di.EventListSubcomponent;
import com.landario.workplace.view.endorsement.EndorseViewModel;
import com.landario.workplace.view.endorsement.EndorseViewModel_Factory;
import com.landario.workplace.view.endorsement.EndorsementFragment;
import com.landario.workplace.view.endorsement.EndorseSubcomponent;
import com.landario.workplace.view.event.eventcreate.CreateEventViewModel;
import com.landario.workplace.view.event.eventcreate.CreateEventViewModelFactory;
import com.landario.workplace.view.event.eventcreate.EventCreateFragment;
import com.landario.workplace.view.event.eventdetail.EventDetailFragment;
import com.landario.workplace.view.event.eventdetail.EventDetailViewModel;
import com.landario.workplace.view.event.eventdetail.EventDetailViewModelFactory;
import com.landario.workplace.view.event.eventlist.EventListFragment;
import com.landario.workplace.view.event.eventlist.EventListViewModel;
import com.landario.workplace.view.event.eventlist.EventListViewModelFactory;
import com.landario.workplace.view.givefeedback.FeedbackFragment;
import com.landario.workplace.view.givefeedback.GiveFeedbackSubcomponent;
import com.landario.workplace.view.givefeedback.GiveFeedbackViewModel;
import com.landario.workplace.view.givefeedback.GiveFeedbackViewModelFactory;
import com.landario.workplace.view.group.GroupCreateFragment;
import com.landario.workplace.view.group.GroupViewModel;
import com.landario.workplace.view.group.GroupViewModelFactory;
import com.landario.workplace.view.main.ChatSubcomponent;
import com.landario.workplace.view.main.EventCreateSubcomponent;
import com.landario.workplace.view.main.GroupSubcomponent;
import com.landario.workplace.view.main.MainViewModel;
import com.landario.workplace.view.main.MainViewModel_Factory;
import com.landario.workplace.view.main.MessagingListSubcomponent;
import com.landario.workplace.view.main.MessagingViewModel;
import com.landario.workplace.view.main.MessagingViewModel_Factory;
import com.landario.workplace.view.main.NoticeDetailSubcomponent;
import com.landario.workplace.view.main.NoticeListSubcomponent;
import com.landario.workplace.view.main.SkillSetSubcomponent;
import com.landario.workplace.view.main.SkillsUsersSubcomponent;
import com.landario.workplace.view.main.MainDetailSubcomponent;
import com.landario.workplace.view.main.chat.ChatFragment;
import com.landario.workplace.view.main.chat.ChatViewModel;
import com.landario.workplace.view.main.chat.ChatViewModel_Factory;
import com.landario.workplace.view.main.messaginglist.MessagingListFragment;
import com.landario.workplace.view.main.messaginglist.MessagingListViewModel;
import com.landario.workplace.view.main.messaginglist.MessagingListViewModel_Factory;
import com.landario.workplace.view.main.usersearch.UserSearchFragment;
import com.landario.workplace.view.main.usersearch.UserSearchViewModel;
import com.landario.workplace.view.main.usersearch.UserSearchViewModel_Factory;
import com.landario.workplace.view.notice.noticedetail.NoticeDetailFragment;
import com.landario.workplace.view.notice.noticedetail.NoticeViewModel;
import com.landario.workplace.view.notice.noticedetail.NoticeViewModelFactory;
import com.landario.workplace.view.notice.noticelist.NoticeListFragment;
import com.landario.workplace.view.notice.noticelist.NoticeListViewModel;
import com.landario.workplace.view.notice.noticelist.NoticeListViewModelFactory;
import com.landario.workplace.view.post.PostDetailFragment;
import com.landario.workplace.view.post.PostDetailSubcomponent;
import com.landario.workplace.view.post.PostDetailViewModel;
import com.landario.workplace.view.post.PostDetailViewModel_Factory;
import com.landario.workplace.view.search.skillsusers.SkillsUsersFragment;
import com.landario.workplace.view.search.skillsusers.SkillsUsersViewModel;
import com.landario.workplace.view.search.skillsusers.SkillsUsersViewModelFactory;
import com.landario.workplace.view.skillset.SkillSetFragment;
import com.landario.workplace.view.skillset.SkillSetFragmentViewModel;
import com.landario.workplace.view.skillset.SkillSetFragmentViewModelFactory;
import com.landario.workplace.view.survey.SurveyCreateFragment;
import com.landario.workplace.view.survey.SurveySubcomponent;
import com.landario.workplace.view.survey.SurveyViewModel;
import com.landario.workplace.view.survey.SurveyViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Every Provider field is assigned once, in initialize, and later read by the inner injector
 * classes. Those classes are non-static, so any injector they create uses this component's shared
 * database, MessageService and SocketManager rather than fresh ones.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Holds the same instance that applicationProvider wraps; it is read directly only when
   * injecting SocketService.
   */
  private final Application application;

  /**
   * Each injector-factory field yields a new factory object on every get(). The factory classes
   * have no fields, so creating one per lookup costs only the allocation.
   */
  private Provider<MainActivitySubcomponent.Builder> mainActivityInjectorFactory;

  private Provider<EventDetailSubcomponent.EventDetailSubcomponentBuilder> eventDetailInjectorFactory;

  private Provider<EventListSubcomponent.EventListSubcomponentBuilder> eventListInjectorFactory;

  private Provider<PostDetailSubcomponent.Builder> postDetailInjectorFactory;

  private Provider<SurveySubcomponent.SurveySubcomponentBuilder> surveyInjectorFactory;

  private Provider<GiveFeedbackSubcomponent.Builder> giveFeedbackInjectorFactory;

  private Provider<GroupsFragmentInjector.GroupsFragmentSubcomponentBuilder> groupsInjectorFactory;

  private Provider<GroupListFragmentInjector.GroupListFragmentSubcomponentBuilder> groupListInjectorFactory;

  /**
   * SocketService's entry in both injector maps. The service gets the application, database and
   * MessageService rather than a ViewModel factory.
   */
  private Provider<SocketServiceSubcomponent.Builder> socketServiceInjectorFactory;

  private Provider<MyFirebaseMessagingServiceSubcomponent.Builder> messagingServiceInjectorFactory;

  /**
   * Constant provider of the builder's Application; every ViewModel factory in this file receives
   * it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Memoized with DoubleCheck: the first get() calls the AppModule method, and later calls return
   * that same Context.
   */
  private Provider<Context> context;

  /**
   * Memoized, so there is one WorkPlaceDatabase per component. It is shared by App, SocketService
   * and the group, chat and messaging-list ViewModels.
   */
  private Provider<WorkPlaceDatabase> workPlaceDatabase;

  /**
   * Not wrapped in DoubleCheck, so nothing is cached here. Each get() goes back to the UtilModule
   * factory, and whether callers share one WorkplaceApi depends on that module method.
   */
  private Provider<WorkplaceApi> repository;

  /**
   * ViewModel provider fields are not memoized, so no ViewModel instance is cached at this level.
   */
  private Provider<EventDetailViewModel> eventDetailViewModelProvider;

  private Provider<EventListViewModel> eventListViewModelProvider;

  /**
   * Memoized MessageService from NotificationHelper_Factory. The same object reaches
   * SocketManager, SocketService, the messaging service and ChatViewModel.
   */
  private Provider<MessageService> notificationProvider;

  /**
   * Memoized SocketManager that depends on the MessageService above. It is shared by the
   * post-detail, main, messaging, chat and messaging-list ViewModels.
   */
  private Provider<SocketManager> socketServiceProvider;

  private Provider<PostDetailViewModel> postDetailViewModelProvider;

  private Provider<SurveyViewModel> surveyViewModelProvider;

  private Provider<GiveFeedbackViewModel> giveFeedbackViewModelProvider;

  private Provider<GroupsViewModel> groupsViewModelProvider;

  /**
   * Private: instances come only from AppComponentBuilder.build(), which has already checked that
   * the Application is non-null.
   */
  private AppComponentImpl(
      AppModule appModuleParam,
      UtilModule utilModuleParam,
      Application applicationParam) {
    this.application = applicationParam;
    // Must run in the constructor: every inject method and inner injector reads the Provider
    // fields, which stay null until this call returns.
    initialize(appModuleParam, utilModuleParam, applicationParam);

  }

  /**
   * Builds a fresh dispatcher and a fresh 10-entry map on every call. The second map passed in is
   * empty, so only the class-keyed entries take part in lookup.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), ImmutableMap.of());
  }

  /**
   * Component-level factory over the 6 ViewModels declared at this level. Fragments injected
   * through the nested MainActivity scope get the larger 18-entry factory instead.
   */
  private MapViewModelFactory viewModelFactory() {
    return new MapViewModelFactory(viewModelProviderMap());
  }

  /**
   * Keys are the concrete classes this dispatcher can inject. The raw Provider casts widen each
   * typed builder provider to the map's value type, which the generic types alone would not
   * permit. Guava's builder rejects duplicate keys in build(), so registering a class twice makes
   * every inject call that assembles this map throw.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
    // The expected size of 10 matches the entries below; it only presizes the builder, so a wrong
    // number causes no error.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(10)
              .put(MainActivity.class, (Provider) mainActivityInjectorFactory)
              .put(EventDetailFragment.class, (Provider) eventDetailInjectorFactory)
              .put(EventListFragment.class, (Provider) eventListInjectorFactory)
              .put(PostDetailFragment.class, (Provider) postDetailInjectorFactory)
              .put(SurveyCreateFragment.class, (Provider) surveyInjectorFactory)
              .put(FeedbackFragment.class, (Provider) giveFeedbackInjectorFactory)
              .put(GroupsFragment.class, (Provider) groupsInjectorFactory)
              .put(GroupListFragment.class, (Provider) groupListInjectorFactory)
              .put(SocketService.class, (Provider) socketServiceInjectorFactory)
              .put(MyFireBaseMessagingService.class, (Provider) messagingServiceInjectorFactory)
              .build();
  }

  /**
   * The 6 ViewModels whose dependencies come only from this component's fields. A class not listed
   * here has no provider in this map.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviderMap() {
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(6)
              .put(EventDetailViewModel.class, (Provider) eventDetailViewModelProvider)
              .put(EventListViewModel.class, (Provider) eventListViewModelProvider)
              .put(PostDetailViewModel.class, (Provider) postDetailViewModelProvider)
              .put(SurveyViewModel.class, (Provider) surveyViewModelProvider)
              .put(GiveFeedbackViewModel.class, (Provider) giveFeedbackViewModelProvider)
              .put(GroupsViewModel.class, (Provider) groupsViewModelProvider)
              .build();
  }

  /**
   * Callers must call application(...) before build(); otherwise build() throws.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  @CanIgnoreReturnValue
  @SuppressWarnings("unchecked")
  private DaggerApplication injectDelegate(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    // Returning the instance allows chaining, but callers here ignore it.
    return instance;
  }

  /**
   * Order matters: each factory create(...) receives the current value of the provider fields it
   * names, so a field must be assigned before any line that passes it. For example, moving the
   * notificationProvider line below socketServiceProvider would hand SocketManager_Factory a null
   * provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final UtilModule utilModuleParam,
      final Application applicationParam) {
    // The ten injector-factory providers capture only this component and build a stateless factory
    // per get(), so their order among themselves does not matter.
    this.mainActivityInjectorFactory = new Provider<MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivitySubcomponent.Builder get() {
        return new MainActivityInjectorFactory();
      }
    };
    this.eventDetailInjectorFactory = new Provider<EventDetailSubcomponent.EventDetailSubcomponentBuilder>() {
      @Override
      public EventDetailSubcomponent.EventDetailSubcomponentBuilder get() {
        return new EventDetailInjectorFactory();
      }
    };
    this.eventListInjectorFactory = new Provider<EventListSubcomponent.EventListSubcomponentBuilder>() {
      @Override
      public EventListSubcomponent.EventListSubcomponentBuilder get() {
        return new EventListInjectorFactory();
      }
    };
    this.postDetailInjectorFactory = new Provider<PostDetailSubcomponent.Builder>() {
      @Override
      public PostDetailSubcomponent.Builder get() {
        return new PostDetailInjectorFactory();
      }
    };
    this.surveyInjectorFactory = new Provider<SurveySubcomponent.SurveySubcomponentBuilder>() {
      @Override
      public SurveySubcomponent.SurveySubcomponentBuilder get() {
        return new SurveyInjectorFactory();
      }
    };
    this.giveFeedbackInjectorFactory = new Provider<GiveFeedbackSubcomponent.Builder>() {
      @Override
      public GiveFeedbackSubcomponent.Builder get() {
        return new GiveFeedbackInjectorFactory();
      }
    };
    this.groupsInjectorFactory = new Provider<GroupsFragmentInjector.GroupsFragmentSubcomponentBuilder>() {
      @Override
      public GroupsFragmentInjector.GroupsFragmentSubcomponentBuilder get() {
        return new GroupsInjectorFactory();
      }
    };
    this.groupListInjectorFactory = new Provider<GroupListFragmentInjector.GroupListFragmentSubcomponentBuilder>() {
      @Override
      public GroupListFragmentInjector.GroupListFragmentSubcomponentBuilder get() {
        return new GroupListInjectorFactory();
      }
    };
    this.socketServiceInjectorFactory = new Provider<SocketServiceSubcomponent.Builder>() {
      @Override
      public SocketServiceSubcomponent.Builder get() {
        return new SocketServiceInjectorFactory();
      }
    };
    this.messagingServiceInjectorFactory = new Provider<MyFirebaseMessagingServiceSubcomponent.Builder>() {
      @Override
      public MyFirebaseMessagingServiceSubcomponent.Builder get() {
        return new MessagingServiceInjectorFactory();
      }
    };
    // Constant provider; the builder's null check guarantees a non-null value here.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Needs applicationProvider assigned above. DoubleCheck makes the AppModule call run at most
    // once, even if the first calls happen at the same time.
    this.context = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
    // Needs context already set. The database is created on the first get(), which injectApp or
    // SocketService injection triggers.
    this.workPlaceDatabase = DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(appModuleParam, context));
    this.repository = UtilModule_ProvideUtilFactory.create(utilModuleParam);
    // The ViewModel providers need repository and applicationProvider assigned first. Argument
    // order must match each factory's create signature, and that order differs between factories
    // (compare the MainActivity scope).
    this.eventDetailViewModelProvider = EventDetailViewModelFactory.create(repository, applicationProvider);
    this.eventListViewModelProvider = EventListViewModelFactory.create(repository, applicationProvider);
    // Must come before socketServiceProvider, which receives it as a dependency.
    this.notificationProvider = DoubleCheck.provider(NotificationHelper_Factory.create(applicationProvider));
    this.socketServiceProvider = DoubleCheck.provider(SocketManager_Factory.create(applicationProvider, notificationProvider));
    // Reads socketServiceProvider, so it must stay below that assignment.
    this.postDetailViewModelProvider = PostDetailViewModel_Factory.create(repository, socketServiceProvider, applicationProvider);
    this.surveyViewModelProvider = SurveyViewModelFactory.create(repository, applicationProvider);
    this.giveFeedbackViewModelProvider = GiveFeedbackViewModelFactory.create(repository, applicationProvider);
    this.groupsViewModelProvider = GroupsViewModelFactory.create(repository, applicationProvider);
  }

  @CanIgnoreReturnValue
  @SuppressWarnings("unchecked")
  private App injectApp(App instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    // This get() creates the database, and the Context it needs, if nothing has done so yet.
    AppMembersInjector.injectDatabase(instance, workPlaceDatabase.get());
    return instance;
  }

  /**
   * Overloads are picked by the argument's static type, so an App passed as a DaggerApplication
   * lands here and receives no database.
   */
  @Override
  public void inject(DaggerApplication daggerApplication) {
    injectDelegate(daggerApplication);
  }

  @Override
  public void inject(App app) {
    // Covers the App type, which also needs its database field set.
    injectApp(app);
  }

  /**
   * Holds the only required input: build() creates both modules with their no-argument
   * constructors.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent.Builder application(Application applicationParam) {
      // Delegates so that setApplication's null check also covers this path.
      this.setApplication(applicationParam);
      return this;
    }

    public AppComponentBuilder setApplication(Application appApplication) {
      // Throws NullPointerException on null, so the field is either unset or non-null.
      this.application = Preconditions.checkNotNull(appApplication);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws when application(...) was never called, before any graph is built.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each built component gets its own AppModule and UtilModule, so state held by those modules
      // is not shared across components.
      return new AppComponentImpl(new AppModule(), new UtilModule(), application);
    }
  }

  /**
   * Each factory in this group rejects a null target and wraps it in a new injector. The injector
   * constructors ignore the instance, so every piece of state lives in the enclosing component.
   */
  private final class MainActivityInjectorFactory implements MainActivitySubcomponent.Builder {
    @Override
    public MainActivitySubcomponent create(MainActivity instance) {
      // Throws NullPointerException for a null activity before any subcomponent is created.
      Preconditions.checkNotNull(instance);
      // Creating the scope here runs initializeMainActivity, which builds the per-activity
      // providers.
      return new MainActivitySubcomponentImpl(instance);

    }
  }

  private final class EventDetailInjectorFactory implements EventDetailSubcomponent.EventDetailSubcomponentBuilder {
    @Override
    public EventDetailSubcomponent create(EventDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new EventDetailInjectorImpl(instance);

    }
  }

  private final class EventListInjectorFactory implements EventListSubcomponent.EventListSubcomponentBuilder {
    @Override
    public EventListSubcomponent create(EventListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new EventListInjectorImpl(instance);

    }
  }

  private final class PostDetailInjectorFactory implements PostDetailSubcomponent.Builder {
    @Override
    public PostDetailSubcomponent create(PostDetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PostDetailInjectorImpl(instance);

    }
  }

  private final class SurveyInjectorFactory implements SurveySubcomponent.SurveySubcomponentBuilder {
    @Override
    public SurveySubcomponent create(SurveyCreateFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SurveyInjectorImpl(instance);

    }
  }

  private final class GiveFeedbackInjectorFactory implements GiveFeedbackSubcomponent.Builder {
    @Override
    public GiveFeedbackSubcomponent create(FeedbackFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GiveFeedbackInjectorImpl(instance);

    }
  }

  /**
   * create returns GroupsFragmentInjector, the same type GroupsInjectorImpl implements.
   */
  private final class GroupsInjectorFactory implements GroupsFragmentInjector.GroupsFragmentSubcomponentBuilder {
    @Override
    public GroupsFragmentInjector create(GroupsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GroupsInjectorImpl(instance);

    }
  }

  private final class GroupListInjectorFactory implements GroupListFragmentInjector.GroupListFragmentSubcomponentBuilder {
    @Override
    public GroupListFragmentInjector create(GroupListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GroupListInjectorImpl(instance);

    }
  }

  private final class SocketServiceInjectorFactory implements SocketServiceSubcomponent.Builder {
    @Override
    public SocketServiceSubcomponent create(SocketService instance) {
      Preconditions.checkNotNull(instance);
      return new SocketServiceInjectorImpl(instance);

    }
  }

  private final class MessagingServiceInjectorFactory implements MyFirebaseMessagingServiceSubcomponent.Builder {
    @Override
    public MyFirebaseMessagingServiceSubcomponent create(MyFireBaseMessagingService instance) {
      Preconditions.checkNotNull(instance);
      return new MessagingServiceInjectorImpl(instance);

    }
  }

  /**
   * Scope created per MainActivity. It adds ten fragment factories and twelve ViewModel providers
   * on top of the component's, and reads the component's shared providers through the enclosing
   * instance.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private Provider<EventCreateSubcomponent.Factory> eventCreateInjectorFactory;

    private Provider<SkillSetSubcomponent.Factory> skillSetInjectorFactory;

    private Provider<SkillsUsersSubcomponent.Factory> skillsUsersInjectorFactory;

    private Provider<NoticeDetailSubcomponent.Factory> noticeDetailInjectorFactory;

    private Provider<NoticeListSubcomponent.Factory> noticeListInjectorFactory;

    private Provider<GroupSubcomponent.Factory> groupInjectorFactory;

    private Provider<ChatSubcomponent.Factory> chatInjectorFactory;

    /**
     * Backs the UserSearchFragment entry of this scope's injectorMap.
     */
    private Provider<MainDetailSubcomponent.Factory> profileInjectorFactory;

    private Provider<MessagingListSubcomponent.Factory> messagingListInjectorFactory;

    private Provider<EndorseSubcomponent.Builder> endorsementInjectorFactory;

    /**
     * These ViewModel providers belong to one MainActivity's scope. A second MainActivity gets its
     * own provider objects, wired to the same shared singletons.
     */
    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<CreateEventViewModel> createEventViewModelProvider;

    private Provider<SkillSetFragmentViewModel> skillSetViewModelProvider;

    private Provider<SkillsUsersViewModel> skillsUsersViewModelProvider;

    private Provider<NoticeViewModel> noticeViewModelProvider;

    private Provider<NoticeListViewModel> noticeListViewModelProvider;

    private Provider<GroupViewModel> groupViewModelProvider;

    private Provider<MessagingViewModel> messagingViewModelProvider;

    private Provider<UserSearchViewModel> userSearchViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<MessagingListViewModel> messagingListViewModelProvider;

    private Provider<EndorseViewModel> endorseViewModelProvider;

    @SuppressWarnings("unchecked")
    private void initializeMainActivity(MainActivity mainActivityParam) {
      this.eventCreateInjectorFactory = new Provider<EventCreateSubcomponent.Factory>() {
        @Override
        public EventCreateSubcomponent.Factory get() {
          return new EventCreateInjectorFactory();
        }
      };
      this.skillSetInjectorFactory = new Provider<SkillSetSubcomponent.Factory>() {
        @Override
        public SkillSetSubcomponent.Factory get() {
          return new SkillSetInjectorFactory();
        }
      };
      this.skillsUsersInjectorFactory = new Provider<SkillsUsersSubcomponent.Factory>() {
        @Override
        public SkillsUsersSubcomponent.Factory get() {
          return new SkillsUsersInjectorFactory();
        }
      };
      this.noticeDetailInjectorFactory = new Provider<NoticeDetailSubcomponent.Factory>() {
        @Override
        public NoticeDetailSubcomponent.Factory get() {
          return new NoticeDetailInjectorFactory();
        }
      };
      this.noticeListInjectorFactory = new Provider<NoticeListSubcomponent.Factory>() {
        @Override
        public NoticeListSubcomponent.Factory get() {
          return new NoticeListInjectorFactory();
        }
      };
      this.groupInjectorFactory = new Provider<GroupSubcomponent.Factory>() {
        @Override
        public GroupSubcomponent.Factory get() {
          return new GroupInjectorFactory();
        }
      };
      this.chatInjectorFactory = new Provider<ChatSubcomponent.Factory>() {
        @Override
        public ChatSubcomponent.Factory get() {
          return new ChatInjectorFactory();
        }
      };
      this.profileInjectorFactory = new Provider<MainDetailSubcomponent.Factory>() {
        @Override
        public MainDetailSubcomponent.Factory get() {
          return new ProfileInjectorFactory();
        }
      };
      this.messagingListInjectorFactory = new Provider<MessagingListSubcomponent.Factory>() {
        @Override
        public MessagingListSubcomponent.Factory get() {
          return new MessagingListInjectorFactory();
        }
      };
      this.endorsementInjectorFactory = new Provider<EndorseSubcomponent.Builder>() {
        @Override
        public EndorseSubcomponent.Builder get() {
          return new EndorsementInjectorFactory();
        }
      };
      // MainViewModel and MessagingViewModel depend on the shared SocketManager, not on the
      // repository.
      this.mainViewModelProvider = MainViewModel_Factory.create(applicationProvider, socketServiceProvider);
      // These factories take applicationProvider first; keep each call in the order its create
      // method declares.
      this.createEventViewModelProvider = CreateEventViewModelFactory.create(applicationProvider, repository);
      this.skillSetViewModelProvider = SkillSetFragmentViewModelFactory.create(applicationProvider, repository);
      this.skillsUsersViewModelProvider = SkillsUsersViewModelFactory.create(applicationProvider, repository);
      this.noticeViewModelProvider = NoticeViewModelFactory.create(applicationProvider, repository);
      this.noticeListViewModelProvider = NoticeListViewModelFactory.create(applicationProvider, repository);
      // Passes the memoized database provider rather than a value; each get() on it returns the
      // component's single WorkPlaceDatabase.
      this.groupViewModelProvider = GroupViewModelFactory.create(repository, workPlaceDatabase, applicationProvider);
      this.messagingViewModelProvider = MessagingViewModel_Factory.create(applicationProvider, socketServiceProvider);
      this.userSearchViewModelProvider = UserSearchViewModel_Factory.create(repository, applicationProvider);
      // ChatViewModel is the only ViewModel in either scope that also receives the MessageService.
      this.chatViewModelProvider = ChatViewModel_Factory.create(applicationProvider, socketServiceProvider, workPlaceDatabase, notificationProvider);
      this.messagingListViewModelProvider = MessagingListViewModel_Factory.create(repository, socketServiceProvider, workPlaceDatabase, applicationProvider);
      this.endorseViewModelProvider = EndorseViewModel_Factory.create(repository, applicationProvider);
    }

    @SuppressWarnings("unchecked")
    private DispatchingAndroidInjector<Object> inject() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), ImmutableMap.of());
    }

    /**
     * Called once per fragment injection in this scope, so each fragment gets its own
     * MapViewModelFactory over the same providers.
     */
    private MapViewModelFactory viewModelFactory() {
      return new MapViewModelFactory(viewModelProviderMap());
    }

    /**
     * Repeats the component's ten entries, so this dispatcher can also route component-level
     * fragments and services, then adds this scope's ten fragments. A class listed in both groups
     * would make build() throw on the duplicate key.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // 20 matches the entries below: ten from the component and ten from this scope.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(20)
              .put(MainActivity.class, (Provider) mainActivityInjectorFactory)
              .put(EventDetailFragment.class, (Provider) eventDetailInjectorFactory)
              .put(EventListFragment.class, (Provider) eventListInjectorFactory)
              .put(PostDetailFragment.class, (Provider) postDetailInjectorFactory)
              .put(SurveyCreateFragment.class, (Provider) surveyInjectorFactory)
              .put(FeedbackFragment.class, (Provider) giveFeedbackInjectorFactory)
              .put(GroupsFragment.class, (Provider) groupsInjectorFactory)
              .put(GroupListFragment.class, (Provider) groupListInjectorFactory)
              .put(SocketService.class, (Provider) socketServiceInjectorFactory)
              .put(MyFireBaseMessagingService.class, (Provider) messagingServiceInjectorFactory)
              .put(EventCreateFragment.class, (Provider) eventCreateInjectorFactory)
              .put(SkillSetFragment.class, (Provider) skillSetInjectorFactory)
              .put(SkillsUsersFragment.class, (Provider) skillsUsersInjectorFactory)
              .put(NoticeDetailFragment.class, (Provider) noticeDetailInjectorFactory)
              .put(NoticeListFragment.class, (Provider) noticeListInjectorFactory)
              .put(GroupCreateFragment.class, (Provider) groupInjectorFactory)
              .put(ChatFragment.class, (Provider) chatInjectorFactory)
              .put(UserSearchFragment.class, (Provider) profileInjectorFactory)
              .put(MessagingListFragment.class, (Provider) messagingListInjectorFactory)
              .put(EndorsementFragment.class, (Provider) endorsementInjectorFactory)
              .build();
    }

    /**
     * Superset of the component map: the same 6 component-level entries plus 12 from this scope,
     * 18 in all. Fragments injected by this scope's injectors can therefore obtain ChatViewModel,
     * which the 6-entry map lacks.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviderMap() {
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(18)
              .put(EventDetailViewModel.class, (Provider) eventDetailViewModelProvider)
              .put(EventListViewModel.class, (Provider) eventListViewModelProvider)
              .put(PostDetailViewModel.class, (Provider) postDetailViewModelProvider)
              .put(SurveyViewModel.class, (Provider) surveyViewModelProvider)
              .put(GiveFeedbackViewModel.class, (Provider) giveFeedbackViewModelProvider)
              .put(GroupsViewModel.class, (Provider) groupsViewModelProvider)
              .put(MainViewModel.class, (Provider) mainViewModelProvider)
              .put(CreateEventViewModel.class, (Provider) createEventViewModelProvider)
              .put(SkillSetFragmentViewModel.class, (Provider) skillSetViewModelProvider)
              .put(SkillsUsersViewModel.class, (Provider) skillsUsersViewModelProvider)
              .put(NoticeViewModel.class, (Provider) noticeViewModelProvider)
              .put(NoticeListViewModel.class, (Provider) noticeListViewModelProvider)
              .put(GroupViewModel.class, (Provider) groupViewModelProvider)
              .put(MessagingViewModel.class, (Provider) messagingViewModelProvider)
              .put(UserSearchViewModel.class, (Provider) userSearchViewModelProvider)
              .put(ChatViewModel.class, (Provider) chatViewModelProvider)
              .put(MessagingListViewModel.class, (Provider) messagingListViewModelProvider)
              .put(EndorseViewModel.class, (Provider) endorseViewModelProvider)
              .build();
    }

    private MainActivitySubcomponentImpl(MainActivity mainActivityParam) {

      initializeMainActivity(mainActivityParam);

    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      // The activity gets the 20-entry dispatcher, so fragment lookups made through it see both
      // groups of factories.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, inject());
      // Then its ViewModel factory, built over the 18 providers.
      MainActivityMembersInjector.injectViewModelFactory(instance, viewModelFactory());
      return instance;
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);

    }

    /**
     * Like the component-level factories: null-checks the fragment and wraps it in an injector
     * that keeps nothing from it.
     */
    private final class EventCreateInjectorFactory implements EventCreateSubcomponent.Factory {
      @Override
      public EventCreateSubcomponent create(EventCreateFragment instance) {
        Preconditions.checkNotNull(instance);
        return new EventCreateInjectorImpl(instance);

      }
    }

    private final class SkillSetInjectorFactory implements SkillSetSubcomponent.Factory {
      @Override
      public SkillSetSubcomponent create(SkillSetFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SkillSetInjectorImpl(instance);

      }
    }

    private final class SkillsUsersInjectorFactory implements SkillsUsersSubcomponent.Factory {
      @Override
      public SkillsUsersSubcomponent create(SkillsUsersFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SkillsUsersInjectorImpl(instance);

      }
    }

    private final class NoticeDetailInjectorFactory implements NoticeDetailSubcomponent.Factory {
      @Override
      public NoticeDetailSubcomponent create(NoticeDetailFragment instance) {
        Preconditions.checkNotNull(instance);
        return new NoticeDetailInjectorImpl(instance);

      }
    }

    private final class NoticeListInjectorFactory implements NoticeListSubcomponent.Factory {
      @Override
      public NoticeListSubcomponent create(NoticeListFragment instance) {
        Preconditions.checkNotNull(instance);
        return new NoticeListInjectorImpl(instance);

      }
    }

    private final class GroupInjectorFactory implements GroupSubcomponent.Factory {
      @Override
      public GroupSubcomponent create(GroupCreateFragment instance) {
        Preconditions.checkNotNull(instance);
        return new GroupInjectorImpl(instance);

      }
    }

    private final class ChatInjectorFactory implements ChatSubcomponent.Factory {
      @Override
      public ChatSubcomponent create(ChatFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ChatInjectorImpl(instance);

      }
    }

    private final class ProfileInjectorFactory implements MainDetailSubcomponent.Factory {
      @Override
      public MainDetailSubcomponent create(UserSearchFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ProfileInjectorImpl(instance);

      }
    }

    private final class MessagingListInjectorFactory implements MessagingListSubcomponent.Factory {
      @Override
      public MessagingListSubcomponent create(MessagingListFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MessagingListInjectorImpl(instance);

      }
    }

    private final class EndorsementInjectorFactory implements EndorseSubcomponent.Builder {
      @Override
      public EndorseSubcomponent create(EndorsementFragment instance) {
        Preconditions.checkNotNull(instance);
        return new EndorsementInjectorImpl(instance);

      }
    }

    /**
     * Inside this scope, an unqualified viewModelFactory() resolves to the MainActivity scope's
     * method, giving these fragments the 18-entry map. Each fragment injector in this scope
     * performs only that one step.
     */
    private final class EventCreateInjectorImpl implements EventCreateSubcomponent {
      private EventCreateInjectorImpl(EventCreateFragment instance) {


      }

      @CanIgnoreReturnValue
      private EventCreateFragment injectEventCreateFragment(EventCreateFragment instance) {
        // Example: routing an EventCreateFragment through this scope's dispatcher finds
        // eventCreateInjectorFactory. Its get() returns a new EventCreateInjectorFactory,
        // create(fragment) returns this injector, and inject(fragment) sets a MapViewModelFactory
        // built from 18 providers.
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(EventCreateFragment fragment) {
        injectEventCreateFragment(fragment);

      }
    }

    private final class SkillSetInjectorImpl implements SkillSetSubcomponent {
      private SkillSetInjectorImpl(SkillSetFragment instance) {


      }

      @CanIgnoreReturnValue
      private SkillSetFragment injectSkillSetFragment(SkillSetFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(SkillSetFragment fragment) {
        injectSkillSetFragment(fragment);

      }
    }

    private final class SkillsUsersInjectorImpl implements SkillsUsersSubcomponent {
      private SkillsUsersInjectorImpl(SkillsUsersFragment instance) {


      }

      @CanIgnoreReturnValue
      private SkillsUsersFragment injectSkillsUsersFragment(SkillsUsersFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(SkillsUsersFragment fragment) {
        injectSkillsUsersFragment(fragment);

      }
    }

    private final class NoticeDetailInjectorImpl implements NoticeDetailSubcomponent {
      private NoticeDetailInjectorImpl(NoticeDetailFragment instance) {


      }

      @CanIgnoreReturnValue
      private NoticeDetailFragment injectNoticeDetailFragment(NoticeDetailFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(NoticeDetailFragment fragment) {
        injectNoticeDetailFragment(fragment);

      }
    }

    private final class NoticeListInjectorImpl implements NoticeListSubcomponent {
      private NoticeListInjectorImpl(NoticeListFragment instance) {


      }

      @CanIgnoreReturnValue
      private NoticeListFragment injectNoticeListFragment(NoticeListFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(NoticeListFragment fragment) {
        injectNoticeListFragment(fragment);

      }
    }

    private final class GroupInjectorImpl implements GroupSubcomponent {
      private GroupInjectorImpl(GroupCreateFragment instance) {


      }

      @CanIgnoreReturnValue
      private GroupCreateFragment injectGroupFragment(GroupCreateFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(GroupCreateFragment fragment) {
        injectGroupFragment(fragment);

      }
    }

    private final class ChatInjectorImpl implements ChatSubcomponent {
      private ChatInjectorImpl(ChatFragment instance) {


      }

      @CanIgnoreReturnValue
      private ChatFragment injectChatFragment(ChatFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);

      }
    }

    /**
     * Implements MainDetailSubcomponent but injects UserSearchFragment; keep this pairing in step
     * with injectorMap's UserSearchFragment entry.
     */
    private final class ProfileInjectorImpl implements MainDetailSubcomponent {
      private ProfileInjectorImpl(UserSearchFragment instance) {


      }

      @CanIgnoreReturnValue
      private UserSearchFragment injectUserSearchFragment(UserSearchFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(UserSearchFragment fragment) {
        injectUserSearchFragment(fragment);

      }
    }

    private final class MessagingListInjectorImpl implements MessagingListSubcomponent {
      private MessagingListInjectorImpl(MessagingListFragment instance) {


      }

      @CanIgnoreReturnValue
      private MessagingListFragment injectMessagingListFragment(MessagingListFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(MessagingListFragment fragment) {
        injectMessagingListFragment(fragment);

      }
    }

    private final class EndorsementInjectorImpl implements EndorseSubcomponent {
      private EndorsementInjectorImpl(EndorsementFragment instance) {


      }

      @CanIgnoreReturnValue
      private EndorsementFragment injectEndorsementFragment(EndorsementFragment instance) {
        BaseFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        return instance;
      }

      @Override
      public void inject(EndorsementFragment fragment) {
        injectEndorsementFragment(fragment);

      }
    }
  }

  /**
   * Component-level fragment injectors call AppComponentImpl.this.viewModelFactory(). These
   * fragments therefore get the 6-entry map even when reached through the MainActivity dispatcher,
   * which maps their classes to these same outer factories.
   */
  private final class EventDetailInjectorImpl implements EventDetailSubcomponent {
    private EventDetailInjectorImpl(EventDetailFragment instance) {


    }

    @CanIgnoreReturnValue
    private EventDetailFragment injectEventDetailFragment(EventDetailFragment instance) {
      // Example: an EventDetailFragment's factory holds the EventDetail, EventList, PostDetail,
      // Survey, GiveFeedback and Groups ViewModels, but not MainViewModel or ChatViewModel.
      BaseFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.viewModelFactory());
      return instance;
    }

    @Override
    public void inject(EventDetailFragment fragment) {
      injectEventDetailFragment(fragment);

    }
  }

  private final class EventListInjectorImpl implements EventListSubcomponent {
    private EventListInjectorImpl(EventListFragment instance) {


    }

    @CanIgnoreReturnValue
    private EventListFragment injectEventListFragment(EventListFragment instance) {
      BaseFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.viewModelFactory());
      return instance;
    }

    @Override
    public void inject(EventListFragment fragment) {
      injectEventListFragment(fragment);

    }
  }

  private final class PostDetailInjectorImpl implements PostDetailSubcomponent {
    private PostDetailInjectorImpl(PostDetailFragment instance) {


    }

    @CanIgnoreReturnValue
    private PostDetailFragment injectPostDetailFragment(PostDetailFragment instance) {
      // PostDetailViewModel is the one ViewModel in this 6-entry map wired to the shared
      // SocketManager.
      BaseFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.viewModelFactory());
      return instance;
    }

    @Override
    public void inject(PostDetailFragment fragment) {
      injectPostDetailFragment(fragment);

    }
  }

  private final class SurveyInjectorImpl implements SurveySubcomponent {
    private SurveyInjectorImpl(SurveyCreateFragment instance) {


    }

    @CanIgnoreReturnValue
    private SurveyCreateFragment injectSurveyCreateFragment(SurveyCreateFragment instance) {
      BaseFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.viewModelFactory());
      return instance;
    }

    @Override
    public void inject(SurveyCreateFragment fragment) {
      injectSurveyCreateFragment(fragment);

    }
  }

  private final class GiveFeedbackInjectorImpl implements GiveFeedbackSubcomponent {
    private GiveFeedbackInjectorImpl(FeedbackFragment instance) {


    }

    @CanIgnoreReturnValue
    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      BaseFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.viewModelFactory());
      return instance;
    }

    @Override
    public void inject(FeedbackFragment fragment) {
      injectFeedbackFragment(fragment);

    }
  }

  private final class GroupsInjectorImpl implements GroupsFragmentInjector {
    private GroupsInjectorImpl(GroupsFragment instance) {


    }

    @CanIgnoreReturnValue
    private GroupsFragment injectGroupsFragment(GroupsFragment instance) {
      BaseFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.viewModelFactory());
      return instance;
    }

    @Override
    public void inject(GroupsFragment fragment) {
      injectGroupsFragment(fragment);

    }
  }

  private final class GroupListInjectorImpl implements GroupListFragmentInjector {
    private GroupListInjectorImpl(GroupListFragment instance) {


    }

    @CanIgnoreReturnValue
    private GroupListFragment injectGroupListFragment(GroupListFragment instance) {
      BaseFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.viewModelFactory());
      return instance;
    }

    @Override
    public void inject(GroupListFragment fragment) {
      injectGroupListFragment(fragment);

    }
  }

  private final class SocketServiceInjectorImpl implements SocketServiceSubcomponent {
    private SocketServiceInjectorImpl(SocketService instance) {


    }

    @CanIgnoreReturnValue
    private SocketService injectSocketService(SocketService instance) {
      // Uses the application field, the same object that applicationProvider returns.
      SocketService_MembersInjector.injectApplication(instance, application);
      // This is the same database instance that App and the database-backed ViewModels receive.
      SocketService_MembersInjector.injectDatabase(instance, workPlaceDatabase.get());
      // This is the same MessageService that SocketManager was built with.
      SocketService_MembersInjector.injectNotificationHelper(instance, notificationProvider.get());
      return instance;
    }

    @Override
    public void inject(SocketService socketService) {
      injectSocketService(socketService);

    }
  }

  private final class MessagingServiceInjectorImpl implements MyFirebaseMessagingServiceSubcomponent {
    private MessagingServiceInjectorImpl(MyFireBaseMessagingService instance) {


    }

    @CanIgnoreReturnValue
    private MyFireBaseMessagingService injectMyFireBaseMessagingService(
        MyFireBaseMessagingService instance) {
      // Because notificationProvider is memoized, this service shares one MessageService with
      // SocketManager, SocketService and ChatViewModel.
      MyFireBaseMessagingService_MembersInjector.injectMessageService(instance, notificationProvider.get());
      return instance;
    }

    @Override
    public void inject(MyFireBaseMessagingService messagingService) {
      injectMyFireBaseMessagingService(messagingService);

    }
  }
}
