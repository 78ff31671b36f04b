/*
 * Maps Android layout resource ids and view tags to the data binding classes that wrap those
 * layouts, for the data binding library. A lookup first turns a layout resource id into a local
 * index from 1 to 52 through LAYOUT_IDS. getDataBinder then checks the root view's tag and picks
 * one of two factory methods by index range. That method compares the tag with the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId reverses the tag to a
 * resource id, and convertBrIdToString turns a binding variable id into its name; both use lazily
 * loaded static tables. Adding a layout means keeping LAYOUT_IDS, the switch cases and
 * InnerLayoutIdLookup in step.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.R;

import app.databinding2.EventProgramBindingImpl;
import app.databinding2.GiveFeedbackFragmentBinding;
import app.databinding2.GroupDetailBindingImpl;
import app.databinding2.FragmentCreateFirstBindingImpl;
import app.databinding2.ItemMessageBindingImpl;
import app.databinding2.MessageItemBinding;
import app.databinding2.SearchHashtagBinding;
import app.databinding2.EndorsementFragmentBinding;
import app.databinding2.CreateGroupMemberBinding;
import app.databinding2.CountryCodeItemBindingImpl;
import app.databinding2.EndorsementItemBindingImpl;
import app.databinding2.BottomSheetPanelBindingImpl;
import app.databinding2.CreateEventStepsBindingImpl;
import app.databinding2.CompanyTypeBindingImpl;
import app.databinding2.EventItemBinding;
import app.databinding2.EventTypeBindingImpl;
import app.databinding2.ShimmerSheetBinding;
import app.databinding2.CreateEventBinding;
import app.databinding2.GroupItemBinding;
import app.databinding2.FeedbackItemBinding;
import app.databinding2.LeaveSheetBinding;
import app.databinding2.FragmentEventDetailBindingImpl;
import app.databinding2.FragmentMessagingListBindingImpl;
import app.databinding2.ItemGroupsListBindingImpl;
import app.databinding2.BottomSheetLeaveBindingImpl;
import app.databinding2.EventFileBindingImpl;
import app.databinding2.FragmentEventMemberBindingImpl;
import app.databinding2.SearchUserBindingImpl;
import app.databinding2.ItemHorizontalGroupBindingImpl;
import app.databinding2.NoticeDetailBinding2;
import app.databinding2.PostDetailBinding;
import app.databinding2.MemberEmptyItemBinding;
import app.databinding2.NoticeListBindingImpl;
import app.databinding2.EventDetailBindingImpl;
import app.databinding2.SkillSetFragmentBindingImpl;
import app.databinding2.ItemMembersBindingImpl;
import app.databinding2.SkillsUsersFragmentBindingImpl;
import app.databinding2.SurveyBindingImpl;
import app.databinding2.MembersTitleBindingImpl;
import app.databinding2.MainToolbarBindingImpl;
import app.databinding2.MainBindingImpl;
import app.databinding2.EventListFragmentBinding;
import app.databinding2.ChatFragmentBindingImpl;
import app.databinding2.EventAboutFragmentBinding;
import app.databinding2.GroupListBindingImpl;
import app.databinding2.GroupsFragmentBinding;
import app.databinding2.CommunityUserItemBindingImpl;
import app.databinding2.MessagingListItemBindingImpl;
import app.databinding2.UserSearchItemBinding2;
import app.databinding2.ItemCommunicationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper that the data binding library consults to build bindings for this module's layouts. Every
 * method reads only static tables, so one instance holds no state of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout resource id to a local index. SparseIntArray.get returns 0 for a missing key,
   * so indexes start at 1 and a 0 means "not one of this module's layouts". The 52 is only the
   * starting capacity.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(52);

  static {
    // Indexes run 1 to 52 with no gaps, in the same order as the case labels below. A new layout
    // needs an index here, a case in the factory method for its block, and a tag entry in
    // InnerLayoutIdLookup.
    LAYOUT_IDS.put(R.layout.activity_main, 1);
    LAYOUT_IDS.put(R.layout.event_list_fragment, 2);
    LAYOUT_IDS.put(R.layout.fragment_chat, 3);
    LAYOUT_IDS.put(R.layout.fragment_endorsement, 4);
    LAYOUT_IDS.put(R.layout.fragment_event_about, 5);
    LAYOUT_IDS.put(R.layout.fragment_event_create, 6);
    LAYOUT_IDS.put(R.layout.fragment_event_create_first, 7);
    LAYOUT_IDS.put(R.layout.fragment_event_detail, 8);
    LAYOUT_IDS.put(R.layout.fragment_event_file, 9);
    LAYOUT_IDS.put(R.layout.fragment_event_member, 10);
    LAYOUT_IDS.put(R.layout.fragment_event_member_invited, 11);
    LAYOUT_IDS.put(R.layout.fragment_event_member_members, 12);
    LAYOUT_IDS.put(R.layout.fragment_event_member_requests, 13);
    LAYOUT_IDS.put(R.layout.fragment_event_program, 14);
    LAYOUT_IDS.put(R.layout.fragment_give_feedback, 15);
    LAYOUT_IDS.put(R.layout.fragment_group_create, 16);
    LAYOUT_IDS.put(R.layout.fragment_group_create_first, 17);
    LAYOUT_IDS.put(R.layout.fragment_group_create_fourth, 18);
    LAYOUT_IDS.put(R.layout.fragment_group_create_second, 19);
    LAYOUT_IDS.put(R.layout.fragment_group_create_third, 20);
    LAYOUT_IDS.put(R.layout.fragment_group_update, 21);
    LAYOUT_IDS.put(R.layout.fragment_messaging_list, 22);
    LAYOUT_IDS.put(R.layout.fragment_messaging_user_search, 23);
    LAYOUT_IDS.put(R.layout.fragment_post_detail, 24);
    LAYOUT_IDS.put(R.layout.fragment_skill_set, 25);
    LAYOUT_IDS.put(R.layout.fragment_survey_create, 26);
    LAYOUT_IDS.put(R.layout.group_list_fragment, 27);
    LAYOUT_IDS.put(R.layout.groups_fragment, 28);
    LAYOUT_IDS.put(R.layout.item_chat_me_text, 29);
    LAYOUT_IDS.put(R.layout.item_chat_text, 30);
    LAYOUT_IDS.put(R.layout.item_country_code, 31);
    LAYOUT_IDS.put(R.layout.item_endorsement, 32);
    LAYOUT_IDS.put(R.layout.item_event_list, 33);
    LAYOUT_IDS.put(R.layout.item_feedback, 34);
    LAYOUT_IDS.put(R.layout.item_groups_list, 35);
    LAYOUT_IDS.put(R.layout.item_horizontal_group_list, 36);
    LAYOUT_IDS.put(R.layout.item_member_empty, 37);
    LAYOUT_IDS.put(R.layout.item_members, 38);
    LAYOUT_IDS.put(R.layout.item_members_title, 39);
    LAYOUT_IDS.put(R.layout.item_messaging_list, 40);
    LAYOUT_IDS.put(R.layout.item_messaging_user_search, 41);
    LAYOUT_IDS.put(R.layout.item_notice, 42);
    LAYOUT_IDS.put(R.layout.item_search_hashtag, 43);
    LAYOUT_IDS.put(R.layout.item_skills_users, 44);
    LAYOUT_IDS.put(R.layout.layout_bottom_country, 45);
    LAYOUT_IDS.put(R.layout.layout_bottom_sheet, 46);
    LAYOUT_IDS.put(R.layout.layout_bottom_sheet_leave, 47);
    LAYOUT_IDS.put(R.layout.layout_bottom_sheet_question, 48);
    LAYOUT_IDS.put(R.layout.notice_fragment, 49);
    LAYOUT_IDS.put(R.layout.notice_list_fragment, 50);
    LAYOUT_IDS.put(R.layout.skills_users_fragment, 51);
    LAYOUT_IDS.put(R.layout.toolbar, 52);
  }

  /**
   * Builds the binding for local indexes 1 to 50, the first block of 50. Each case accepts only
   * the exact tag string for its layout. Calling equals on the literal keeps a null tag from
   * causing a NullPointerException here, though getDataBinder already rejects null tags. A wrong
   * tag throws IllegalArgumentException that names the layout and shows the tag received.
   */
  private final ViewDataBinding createLowerLayoutBinding(DataBindingComponent component, View view,
      int localizedId, Object tag) {
    switch(localizedId) {
      case  1: {
        // The tag check makes sure the view really was inflated from this layout before a binding
        // class that expects its view structure is built on it.
        if ("layout/activity_main_0".equals(tag)) {
          return new MainBindingImpl(component, view);
        }
        // Reached when the index matches this layout but the root view carries a different tag,
        // for example one from another layout or a tag changed after inflation.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/event_list_fragment_0".equals(tag)) {
          return new EventListFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for event_list_fragment is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/fragment_chat_0".equals(tag)) {
          return new ChatFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/fragment_endorsement_0".equals(tag)) {
          return new EndorsementFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_endorsement is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/fragment_event_about_0".equals(tag)) {
          return new EventAboutFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_about is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/fragment_event_create_0".equals(tag)) {
          return new CreateEventStepsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_create is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/fragment_event_create_first_0".equals(tag)) {
          return new CreateEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_create_first is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/fragment_event_detail_0".equals(tag)) {
          return new FragmentEventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_detail is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/fragment_event_file_0".equals(tag)) {
          return new EventFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_file is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/fragment_event_member_0".equals(tag)) {
          return new FragmentEventMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_member is invalid. Received: " + tag);
      }
      // Indexes 11, 12 and 13 (the invited, members and requests layouts) all build the same
      // binding class, each only after checking its own tag string.
      case  11: {
        if ("layout/fragment_event_member_invited_0".equals(tag)) {
          return new EventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_member_invited is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/fragment_event_member_members_0".equals(tag)) {
          return new EventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_member_members is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/fragment_event_member_requests_0".equals(tag)) {
          return new EventDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_member_requests is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/fragment_event_program_0".equals(tag)) {
          return new EventProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_program is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/fragment_give_feedback_0".equals(tag)) {
          return new GiveFeedbackFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_give_feedback is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/fragment_group_create_0".equals(tag)) {
          return new GroupDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_create is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/fragment_group_create_first_0".equals(tag)) {
          return new FragmentCreateFirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_create_first is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/fragment_group_create_fourth_0".equals(tag)) {
          return new CreateGroupMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_create_fourth is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/fragment_group_create_second_0".equals(tag)) {
          return new EventTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_create_second is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/fragment_group_create_third_0".equals(tag)) {
          return new CompanyTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_create_third is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/fragment_group_update_0".equals(tag)) {
          return new GroupItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_update is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_messaging_list_0".equals(tag)) {
          return new FragmentMessagingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messaging_list is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/fragment_messaging_user_search_0".equals(tag)) {
          return new SearchUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messaging_user_search is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment_post_detail_0".equals(tag)) {
          return new PostDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_post_detail is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/fragment_skill_set_0".equals(tag)) {
          return new SkillSetFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_skill_set is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_survey_create_0".equals(tag)) {
          return new SurveyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_survey_create is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/group_list_fragment_0".equals(tag)) {
          return new GroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for group_list_fragment is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/groups_fragment_0".equals(tag)) {
          return new GroupsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for groups_fragment is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/item_chat_me_text_0".equals(tag)) {
          return new ItemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_me_text is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/item_chat_text_0".equals(tag)) {
          return new MessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_text is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/item_country_code_0".equals(tag)) {
          return new CountryCodeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_country_code is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/item_endorsement_0".equals(tag)) {
          return new EndorsementItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_endorsement is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/item_event_list_0".equals(tag)) {
          return new EventItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_list is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/item_feedback_0".equals(tag)) {
          return new FeedbackItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feedback is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/item_groups_list_0".equals(tag)) {
          return new ItemGroupsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_groups_list is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/item_horizontal_group_list_0".equals(tag)) {
          return new ItemHorizontalGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_group_list is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/item_member_empty_0".equals(tag)) {
          return new MemberEmptyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_member_empty is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/item_members_0".equals(tag)) {
          return new ItemMembersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_members is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/item_members_title_0".equals(tag)) {
          return new MembersTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_members_title is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/item_messaging_list_0".equals(tag)) {
          return new MessagingListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_messaging_list is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/item_messaging_user_search_0".equals(tag)) {
          return new UserSearchItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_messaging_user_search is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/item_notice_0".equals(tag)) {
          return new ItemCommunicationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/item_search_hashtag_0".equals(tag)) {
          return new SearchHashtagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_hashtag is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/item_skills_users_0".equals(tag)) {
          return new CommunityUserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_skills_users is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/layout_bottom_country_0".equals(tag)) {
          return new BottomSheetPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_country is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/layout_bottom_sheet_0".equals(tag)) {
          return new ShimmerSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/layout_bottom_sheet_leave_0".equals(tag)) {
          return new LeaveSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_leave is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/layout_bottom_sheet_question_0".equals(tag)) {
          return new BottomSheetLeaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_sheet_question is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/notice_fragment_0".equals(tag)) {
          return new NoticeDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for notice_fragment is invalid. Received: " + tag);
      }
      case  50: {
        if ("layout/notice_list_fragment_0".equals(tag)) {
          return new NoticeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only when the index is outside 1 to 50. getDataBinder sends only indexes 1 to 50
    // here, because those give variationId 0.
    return null;
  }

  /**
   * Builds the binding for local indexes 51 and 52, the second block of 50. It follows the same
   * rule: an exact tag match builds the binding, a wrong tag throws, and any other index returns
   * null.
   */
  private final ViewDataBinding createUpperLayoutBinding(DataBindingComponent component, View view,
      int localizedId, Object tag) {
    switch(localizedId) {
      case  51: {
        if ("layout/skills_users_fragment_0".equals(tag)) {
          return new SkillsUsersFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for skills_users_fragment is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/toolbar_0".equals(tag)) {
          return new MainToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
    }
    // With indexes 51 and 52 as the only entries past 50, any other index that reaches this method
    // ends here.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It translates the resource id to a local
   * index, demands a tag, and sends the work to the factory for that index's block. A layout id
   * not in LAYOUT_IDS returns null rather than throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id that is not in the table, the lookup gives the default 0.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // Only positive indexes are this module's layouts, so a 0 from a failed lookup skips straight
    // to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is rejected before dispatch, since the factory methods need the tag to
      // choose and check the binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 per factory method
      int variationId = (localizedLayoutId - 1) / 50;
      // Worked examples: activity_main has index 1, and (1 - 1) / 50 = 0 goes to the lower method.
      // notice_list_fragment has index 50, and 49 / 50 = 0 stays lower. skills_users_fragment has
      // index 51, and 50 / 50 = 1 goes upper, as does toolbar at 52. With at most 52 indexes, the
      // largest variationId is 1.
      switch(variationId) {
        case 0:  {
          return createLowerLayoutBinding(component, view, localizedLayoutId, tag);
        }
        case 1:  {
          return createUpperLayoutBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for a layout given as several root views. A null or empty array returns null at once.
   * For a known layout, only the first view's tag is checked, and a null tag throws. Every other
   * path ends in null, so no binding is built from a view array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-means-unknown rule as the single-view method.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and its tag is used for nothing beyond the null check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the other mappers this one depends on, so the library can search them for layouts and
   * ids not listed here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Adds the base adapters mapper from the androidx data binding library, the only dependency in
    // the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. SparseArray.get returns null
   * for an id with no entry. For example, 9 gives "viewModel", while 1 or 4, which have no
   * entries, give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reverses a view tag into its layout resource id through InnerLayoutIdLookup. A null tag
   * returns 0 without touching the map.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, so the result is held as an Integer before
    // unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check turns an unknown tag into 0, matching the "not found" value that LAYOUT_IDS
    // uses, and avoids a NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the variable-id-to-name table. As a nested static class, it is set up on its first
   * use by convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The 9 is the starting capacity and matches the number of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 maps to "_all". Ids 1 and 4 have no entry, so looking them up yields null.
      sKeys.put(0, "_all");
      sKeys.put(2, "communicationMessage");
      sKeys.put(3, "formState");
      sKeys.put(5, "group");
      sKeys.put(6, "country");
      sKeys.put(7, "loading");
      sKeys.put(8, "context");
      sKeys.put(9, "viewModel");
      sKeys.put(10, "skill");
    }
  }

  /**
   * Holder for the tag-to-resource-id table that getLayoutId uses. It is set up on first use, the
   * same way as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must match, character for character, the tag strings the factory methods compare
     * against, including the "layout/" prefix and "_0" suffix. A key that differs would make
     * getLayoutId return 0 for a layout that getDataBinder accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Entries follow the same order as LAYOUT_IDS, from index 1 to 52, which makes it easy to
      // check the three tables against each other when adding or renaming a layout.
      sKeys.put("layout/activity_main_0", com.landario.workplace.R.layout.activity_main);
      sKeys.put("layout/event_list_fragment_0", com.landario.workplace.R.layout.event_list_fragment);
      sKeys.put("layout/fragment_chat_0", com.landario.workplace.R.layout.fragment_chat);
      sKeys.put("layout/fragment_endorsement_0", com.landario.workplace.R.layout.fragment_endorsement);
      sKeys.put("layout/fragment_event_about_0", com.landario.workplace.R.layout.fragment_event_about);
      sKeys.put("layout/fragment_event_create_0", com.landario.workplace.R.layout.fragment_event_create);
      sKeys.put("layout/fragment_event_create_first_0", com.landario.workplace.R.layout.fragment_event_create_first);
      sKeys.put("layout/fragment_event_detail_0", com.landario.workplace.R.layout.fragment_event_detail);
      sKeys.put("layout/fragment_event_file_0", com.landario.workplace.R.layout.fragment_event_file);
      sKeys.put("layout/fragment_event_member_0", com.landario.workplace.R.layout.fragment_event_member);
      sKeys.put("layout/fragment_event_member_invited_0", com.landario.workplace.R.layout.fragment_event_member_invited);
      sKeys.put("layout/fragment_event_member_members_0", com.landario.workplace.R.layout.fragment_event_member_members);
      sKeys.put("layout/fragment_event_member_requests_0", com.landario.workplace.R.layout.fragment_event_member_requests);
      sKeys.put("layout/fragment_event_program_0", com.landario.workplace.R.layout.fragment_event_program);
      sKeys.put("layout/fragment_give_feedback_0", com.landario.workplace.R.layout.fragment_give_feedback);
      sKeys.put("layout/fragment_group_create_0", com.landario.workplace.R.layout.fragment_group_create);
      sKeys.put("layout/fragment_group_create_first_0", com.landario.workplace.R.layout.fragment_group_create_first);
      sKeys.put("layout/fragment_group_create_fourth_0", com.landario.workplace.R.layout.fragment_group_create_fourth);
      sKeys.put("layout/fragment_group_create_second_0", com.landario.workplace.R.layout.fragment_group_create_second);
      sKeys.put("layout/fragment_group_create_third_0", com.landario.workplace.R.layout.fragment_group_create_third);
      sKeys.put("layout/fragment_group_update_0", com.landario.workplace.R.layout.fragment_group_update);
      sKeys.put("layout/fragment_messaging_list_0", com.landario.workplace.R.layout.fragment_messaging_list);
      sKeys.put("layout/fragment_messaging_user_search_0", com.landario.workplace.R.layout.fragment_messaging_user_search);
      sKeys.put("layout/fragment_post_detail_0", com.landario.workplace.R.layout.fragment_post_detail);
      sKeys.put("layout/fragment_skill_set_0", com.landario.workplace.R.layout.fragment_skill_set);
      sKeys.put("layout/fragment_survey_create_0", com.landario.workplace.R.layout.fragment_survey_create);
      sKeys.put("layout/group_list_fragment_0", com.landario.workplace.R.layout.group_list_fragment);
      sKeys.put("layout/groups_fragment_0", com.landario.workplace.R.layout.groups_fragment);
      sKeys.put("layout/item_chat_me_text_0", com.landario.workplace.R.layout.item_chat_me_text);
      sKeys.put("layout/item_chat_text_0", com.landario.workplace.R.layout.item_chat_text);
      sKeys.put("layout/item_country_code_0", com.landario.workplace.R.layout.item_country_code);
      sKeys.put("layout/item_endorsement_0", com.landario.workplace.R.layout.item_endorsement);
      sKeys.put("layout/item_event_list_0", com.landario.workplace.R.layout.item_event_list);
      sKeys.put("layout/item_feedback_0", com.landario.workplace.R.layout.item_feedback);
      sKeys.put("layout/item_groups_list_0", com.landario.workplace.R.layout.item_groups_list);
      sKeys.put("layout/item_horizontal_group_list_0", com.landario.workplace.R.layout.item_horizontal_group_list);
      sKeys.put("layout/item_member_empty_0", com.landario.workplace.R.layout.item_member_empty);
      sKeys.put("layout/item_members_0", com.landario.workplace.R.layout.item_members);
      sKeys.put("layout/item_members_title_0", com.landario.workplace.R.layout.item_members_title);
      sKeys.put("layout/item_messaging_list_0", com.landario.workplace.R.layout.item_messaging_list);
      sKeys.put("layout/item_messaging_user_search_0", com.landario.workplace.R.layout.item_messaging_user_search);
      sKeys.put("layout/item_notice_0", com.landario.workplace.R.layout.item_notice);
      sKeys.put("layout/item_search_hashtag_0", com.landario.workplace.R.layout.item_search_hashtag);
      sKeys.put("layout/item_skills_users_0", com.landario.workplace.R.layout.item_skills_users);
      sKeys.put("layout/layout_bottom_country_0", com.landario.workplace.R.layout.layout_bottom_country);
      sKeys.put("layout/layout_bottom_sheet_0", com.landario.workplace.R.layout.layout_bottom_sheet);
      sKeys.put("layout/layout_bottom_sheet_leave_0", com.landario.workplace.R.layout.layout_bottom_sheet_leave);
      sKeys.put("layout/layout_bottom_sheet_question_0", com.landario.workplace.R.layout.layout_bottom_sheet_question);
      sKeys.put("layout/notice_fragment_0", com.landario.workplace.R.layout.notice_fragment);
      sKeys.put("layout/notice_list_fragment_0", com.landario.workplace.R.layout.notice_list_fragment);
      sKeys.put("layout/skills_users_fragment_0", com.landario.workplace.R.layout.skills_users_fragment);
      // The toolbar tag closes the table. Its layout has local index 52 and is built by the upper
      // factory method.
      sKeys.put("layout/toolbar_0", com.landario.workplace.R.layout.toolbar);
    }
  }
}
