/*
 * Robolectric tests for the generated data bindings. One test walks every R.layout entry the
 * binder mapper knows, inflates it, checks that the root maps back to its binding and feeds each
 * generated setter a value built by model. The other binds concrete models and reads the views.
 * inflater must run first in each test, since it creates the activity that model and the component
 * setup read. The view model factory comes from a MainActivity injected through the app's
 * component, so view-model variables get the instances that screen would.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.databinding2.CommunityUserItemBinding;
import app.databinding2.ItemMembersBinding;
import app.databinding2.MembersTitleBinding;
import app.databinding2.NoticeListBaseBinding;
import app.databinding2.UserSearchItemBinding;
import com.landario.workplace.BR;
import app.api.WorkplaceApi;
import com.landario.workplace.R;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.view.notice.noticelist.NoticeListViewModel;
import com.landario.workplace.app.App;
import com.landario.workplace.app.component.AppComponentImpl;
import com.landario.workplace.view.MainActivity;
import com.orhanobut.hawk.Hawk;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;
import com.landario.workplace.model.response.community.CommunityGroupUserModel;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each data-binding layout inflates through the mapper into its binding; bound models show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingLayoutsTest {

    /**
     * Set by inflater() and null until then.
     */
    private AppCompatActivity activity;

    /**
     * The theme, Hawk storage and EmojiCompat are set up before the LayoutInflater is handed out,
     * so every later inflation in the test sees them.
     */
    private LayoutInflater inflater() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        Hawk.init(activity).build();
        EmojiCompat.init(new BundledEmojiCompatConfig(activity));
        return LayoutInflater.from(activity);
    }

    /**
     * The FrameLayout parent supplies layout params without attaching the view;
     * executePendingBindings applies the bindings now instead of on the next frame.
     */
    private <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layout) {
        T binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(inflater.getContext()), false);
        binding.executePendingBindings();
        return binding;
    }

    /** The view models as MainActivity's component makes them; other variables from their smallest constructor. */
    private Object model(Class<?> type, ViewModelProvider.Factory viewModels) throws Exception {
        // A variable typed as something the activity is, such as Context, gets the activity
        // itself.
        if (type.isInstance(activity)) return activity;
        try {
            // The factory rejects a view model it does not hold with IllegalArgumentException,
            // which falls through to the constructor search below.
            if (ViewModel.class.isAssignableFrom(type)) return viewModels.create(type.asSubclass(ViewModel.class));
        } catch (IllegalArgumentException notInTheComponent) { // made by the default factory, as its screen does
        }
        if (type == String.class) return "Text";
        if (type == Boolean.class || type == boolean.class) return true;
        if (type == int.class || type == Integer.class) return 1;
        if (List.class.isAssignableFrom(type)) return new ArrayList<>();
        // Picks the public constructor with the fewest parameters, skipping any that takes a
        // Parcel. On a tie the first one found stays, since the comparison is strict; its
        // arguments come from calling model recursively for each parameter type.
        Constructor<?> made = null;
        for (Constructor<?> c : type.getConstructors())
            if ((made == null || c.getParameterCount() < made.getParameterCount())
                    && !Arrays.asList(c.getParameterTypes()).contains(Parcel.class)) made = c;
        Object[] args = new Object[made.getParameterCount()];
        for (int i = 0; i < args.length; i++) args[i] = model(made.getParameterTypes()[i], viewModels);
        return made.newInstance(args);
    }

    @Test
    public void everyLayoutInflatesThroughItsBindingAndTakesItsVariables() throws Exception {
        LayoutInflater inflater = inflater();
        App app = new App();
        // The component injects App, whose injector then fills MainActivity's fields; the activity
        // is never started, only injected.
        AppComponentImpl.builder().application(activity.getApplication()).build().inject(app);
        MainActivity main = new MainActivity();
        app.androidInjector().inject(main);
        Field factory = MainActivity.class.getDeclaredField("viewModelFactory");
        factory.setAccessible(true);
        ViewModelProvider.Factory viewModels = (ViewModelProvider.Factory) factory.get(main);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int count = 0, bound = 0;
        for (Field field : R.layout.class.getFields()) {
            int layout = field.getInt(null);
            // getLayoutId gives back the id only for layouts the mapper has a tag for, of the form
            // layout/<name>_0. Any other layout is skipped, so count covers only data-binding
            // layouts.
            if (mapper.getLayoutId("layout/" + field.getName() + "_0") != layout) continue;
            ViewDataBinding binding = inflate(inflater, layout);
            // The field name is the failure message, naming the layout that broke.
            assertSame(field.getName(), binding, DataBindingUtil.getBinding(binding.getRoot()));
            for (Method setter : binding.getClass().getMethods()) {
                String name = setter.getName();
                // Only single-argument setters declared in the generated app.databinding2 classes
                // count, which leaves out the public setters inherited from ViewDataBinding.
                if (!name.startsWith("set") || setter.getParameterCount() != 1
                        || !setter.getDeclaringClass().getName().startsWith("app.databinding2")) continue;
                setter.invoke(binding, model(setter.getParameterTypes()[0], viewModels));
                binding.executePendingBindings();
                bound++;
            }
            count++;
        }
        // These are fixed totals: adding or removing a data-binding layout or variable changes
        // them.
        assertEquals(52, count);
        assertEquals(37, bound);
    }

    @Test
    public void boundModelsShowInTheViews() {
        LayoutInflater inflater = inflater();
        MembersTitleBinding title = inflate(inflater, R.layout.item_members_title);
        // setVariable returns true only when the binding has a variable with that BR id.
        assertTrue(title.setVariable(BR.title, "Admins"));
        title.executePendingBindings();
        assertEquals("Admins", title.titleView.getText().toString());

        CommunityGroupUserModel member = new CommunityGroupUserModel();
        member.setName("Ada");
        member.setLastName("Lovelace");
        // An empty title is expected to hide titleText, as checked below.
        member.setTitle("");
        ItemMembersBinding members = inflate(inflater, R.layout.item_members);
        members.setModel(member);
        members.executePendingBindings();
        // Name and last name show joined by a space: Ada and Lovelace give "Ada Lovelace".
        assertEquals("Ada Lovelace", members.nameText.getText().toString());
        assertEquals(View.GONE, members.titleText.getVisibility());

        CommunityUserModel user = new CommunityUserModel();
        user.setName("Alan");
        user.setLastName("Turing");
        user.setCompanyName("Bletchley");
        CommunityUserItemBinding row = inflate(inflater, R.layout.item_skills_users);
        row.setUser(user);
        row.executePendingBindings();
        assertEquals("Alan Turing", row.nameText.getText().toString());
        assertEquals("Bletchley", row.companyText.getText().toString());

        UserSearchItemBinding hit = inflate(inflater, R.layout.item_messaging_user_search);
        hit.setUser(new UserSearchResponseModel("1", "Grace", "Hopper", null, "Admiral", "Navy", null));
        hit.executePendingBindings();
        assertEquals("Grace Hopper", hit.nameTextView.getText().toString());
        assertEquals("Admiral", hit.positionTextView.getText().toString());

        NoticeListBaseBinding notices = inflate(inflater, R.layout.notice_list_fragment);
        NoticeListViewModel model = new NoticeListViewModel(activity.getApplication(), new WorkplaceApi());
        notices.setModel(model);
        notices.executePendingBindings();
        // Before any state is set the list is hidden; setting CONTENT on the state field and
        // rebinding shows it.
        assertEquals(View.GONE, notices.noticeRecyclerView.getVisibility());
        model.getStateData().set(ViewState.CONTENT);
        notices.executePendingBindings();
        assertEquals(View.VISIBLE, notices.noticeRecyclerView.getVisibility());
    }
}
