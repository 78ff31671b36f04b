/*
 * Builds a five-item bottom navigation bar whose item positions come from MainTab ids. Each
 * constructor calls initNavigation. That method first reads the enabled module list to disable or
 * enable tabs and to set portalEnabled. It then creates the items, taking the Applications title
 * and logo from a stored portal model when the portal is on, and applies colors and title
 * behavior. updateIcons is called with a tab position to swap in the selected icon for that tab
 * and the plain icon for every other.
 */
package com.landario.workplace.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.landario.workplace.R;
import com.landario.workplace.common.state.MainTab;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Portal.PortalModel;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class KsBottomNavigationView extends AHBottomNavigation {
    /**
     * Kept so updateIcons can restore the Applications icon, which is either the decoded portal
     * logo or the default drawable.
     */
    private Drawable applicationsDrawable;
    private com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem feedItem;
    private com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem groupsItem;
    private com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem applicationsItem;
    private com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem notificationsItem;
    private com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem menuItem;
    /**
     * Set by configureModules and read by initNavigation and updateIcons, so configureModules must
     * run before the items are built.
     */
    private boolean portalEnabled;

    public KsBottomNavigationView(Context context) {
        super(context);
        initNavigation();
    }

    /**
     * Reads module names from AppUtils and toggles tabs by position; it runs first in
     * initNavigation, before any items exist.
     */
    private void configureModules() {

        List<String> modules = AppUtils.getEnabledModules(getContext());

        if (!modules.contains("Community")) {
            // Community yoksa Gruplar Akış'a gelir.
            disableItemAtPosition(MainTab.NewsFeed.getId());
            setCurrentItem(MainTab.Groups.getId());
        }

        // Applications stays enabled if either SelfService or Portal is present, so a list with
        // only SelfService enables it while portalEnabled stays false.
        this.portalEnabled = modules.contains("Portal");
        if (modules.contains("SelfService") || modules.contains("Portal")) {
            enableItemAtPosition(MainTab.Applications.getId());
        } else {
            disableItemAtPosition(MainTab.Applications.getId());
        }
    }


    private void initNavigation() {
        configureModules();

        feedItem = new com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem(getContext().getString(R.string.feed), R.drawable.akis, R.color.bottomNavigationSelectedColor);
        groupsItem = new com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem(getContext().getString(R.string.groups), R.drawable.gruplar, R.color.bottomNavigationSelectedColor);
        notificationsItem =
                new com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem(getContext().getString(R.string.notifications), R.drawable.bildirimler, R.color.bottomNavigationSelectedColor);
        menuItem = new com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem(getContext().getString(R.string.menu), R.drawable.menu, R.color.bottomNavigationSelectedColor);

        // The portal model comes from Hawk under the "Portal" key; if it is absent the default
        // Applications icon and title are used even when Portal is enabled.
        PortalModel portalModel = (PortalModel) Hawk.get("Portal");

        if (portalEnabled && portalModel != null) {
            // The portal logo arrives as a Base64 string and is decoded to a bitmap; the portal
            // name becomes the tab title, and no selected color is passed in this branch.
            applicationsDrawable = new BitmapDrawable(getResources(), AppUtils.decodeBase64Bitmap(portalModel.getPortalLogo()));
            applicationsItem = new com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem(portalModel.getPortalName(), applicationsDrawable);
        } else {
            applicationsDrawable = getResources().getDrawable(R.drawable.uygulamalar);
            applicationsItem = new com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem(getContext().getString(R.string.applications), applicationsDrawable, getResources().getColor(R.color.bottomNavigationSelectedColor));
        }

        List<com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem> itemList = new ArrayList<>();

        // Indices are added in ascending order 0 to 4, so each insert lands at the current list
        // size; if MainTab ids were reordered, an index larger than the list size would make
        // List.add throw IndexOutOfBoundsException.
        itemList.add(MainTab.NewsFeed.getId(), feedItem);
        itemList.add(MainTab.Groups.getId(), groupsItem);
        itemList.add(MainTab.Applications.getId(), applicationsItem);
        itemList.add(MainTab.Notifications.getId(), notificationsItem);
        itemList.add(MainTab.Menu.getId(), menuItem);

        addItems(itemList);

        setDefaultBackgroundColor(getResources().getColor(R.color.white));
        setAccentColor(getResources().getColor(R.color.bottomNavigationSelectedColor));
        setBehaviorTranslationEnabled(false);
        setForceTint(true);
        setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        setCurrentItem(MainTab.NewsFeed.getId());
        setItemDisableColor(Color.parseColor("#3A000000"));
    }

    public boolean isPortalEnabled() {
        return portalEnabled;
    }

    /**
     * Used when the view is inflated from XML; like the other constructors, it builds the items
     * right after the superclass constructor.
     */
    public KsBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNavigation();
    }

    public KsBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNavigation();
    }


    /**
     * Positions follow MainTab ids: 0 feed, 1 groups, 2 applications, 3 notifications and 4 menu.
     * The chosen tab gets its _secili drawable and every other tab is reset to its plain drawable,
     * so one call is enough after a tab change; a position outside 0 to 4 leaves all icons
     * untouched.
     */
    public void updateIcons(int position) {
        switch (position) {
            case 0:
                feedItem.setDrawable(R.drawable.akis_secili);
                groupsItem.setDrawable(R.drawable.gruplar);
                applicationsItem.setDrawable(applicationsDrawable);
                notificationsItem.setDrawable(R.drawable.bildirimler);
                menuItem.setDrawable(R.drawable.menu);
                break;
            case 1:
                feedItem.setDrawable(R.drawable.akis);
                groupsItem.setDrawable(R.drawable.gruplar_secili);
                applicationsItem.setDrawable(applicationsDrawable);
                notificationsItem.setDrawable(R.drawable.bildirimler);
                menuItem.setDrawable(R.drawable.menu);
                break;
            case 2:
                feedItem.setDrawable(R.drawable.akis);
                groupsItem.setDrawable(R.drawable.gruplar);
                // Only the default Applications icon has a _secili drawable here, so with the
                // portal on, the same decoded logo is kept whether or not the tab is selected.
                if (!portalEnabled)
                    applicationsItem.setDrawable(R.drawable.uygulamalar_secili);
                else
                    applicationsItem.setDrawable(applicationsDrawable);
                notificationsItem.setDrawable(R.drawable.bildirimler);
                menuItem.setDrawable(R.drawable.menu);
                break;
            case 3:
                feedItem.setDrawable(R.drawable.akis);
                groupsItem.setDrawable(R.drawable.gruplar);
                applicationsItem.setDrawable(applicationsDrawable);
                notificationsItem.setDrawable(R.drawable.bildirimler_secili);
                menuItem.setDrawable(R.drawable.menu);
                break;
            case 4:
                feedItem.setDrawable(R.drawable.akis);
                groupsItem.setDrawable(R.drawable.gruplar);
                applicationsItem.setDrawable(applicationsDrawable);
                notificationsItem.setDrawable(R.drawable.bildirimler);
                menuItem.setDrawable(R.drawable.menu_secili);
                break;
        }
    }
}
