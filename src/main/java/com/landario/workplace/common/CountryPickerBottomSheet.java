/*
 * Shows a bottom sheet listing country codes and passes the one the user taps to a callback
 * supplied by the caller. The framework calls onCreate to set the dialog theme, then onCreateView
 * to inflate the bound layout. onViewCreated starts the shimmer, loads the countries and attaches
 * the adapter, and onActivityCreated sets the window animation. A tap goes through a local handler
 * that invokes onCountrySelected, if one was given, and then dismisses the sheet. The callback is
 * kept only in a field set by the constructor, so a sheet built with the no-argument constructor
 * just closes on tap.
 */
package com.landario.workplace.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.workplace.ui.adapter.CountryCodeAdapter;
import app.databinding2.ShimmerListBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landario.workplace.R;
import com.landario.workplace.model.kotlin.CountryCode;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("ALL")
public final class CountryPickerBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView. The later callbacks use it, so they depend on the view having been
     * created.
     */
    private ShimmerListBinding binding;

    /**
     * Null when the no-argument constructor was used.
     */
    private Function1<? super CountryCode, Unit> onCountrySelected;
    public static final CountryPickerBottomSheet.Companion Companion = new CountryPickerBottomSheet.Companion(null);
    private HashMap _$_findViewCache;

    private final void startShimmer() {
        binding.shimmer.setRepeatDelay(3000);
        binding.shimmer.startShimmer();
    }

    private final void showCountryList() {
        // Hides the placeholder and shows the list with a slide. beginDelayedTransition must be
        // called before the visibility change for that change to be animated.
        binding.shimmer.setVisibility(View.GONE);

        LinearLayout rootLayout = binding.rootLayout;
        TransitionSet transition = new TransitionSet();
        transition.addTransition(new Slide(5));
        TransitionManager.beginDelayedTransition(rootLayout, transition);

        ViewGroup itemList = binding.itemList;
        Intrinsics.checkNotNullExpressionValue(itemList, "binding.bottomSheetRv");

        itemList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Each step is null-checked, so with no dialog, window or attributes the default animation
        // stays.
        Dialog dialog = this.getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if(attributes != null) {
                    attributes.windowAnimations = R.style.BottomSheetAnimation;
                }

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with this theme keeps the normal dialog frame.
        super.setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.layout_bottom_country, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…ountry, container, false)");
        // The cast requires the layout's generated binding to be ShimmerListBinding; any other
        // binding class throws ClassCastException here.
        this.binding = (ShimmerListBinding)inflated;
        View root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.startShimmer();
        Context context = this.getContext();
        // Without a context nothing is loaded, the shimmer keeps running and showCountryList is
        // not called.
        if(context != null) {

            RecyclerView itemList = this.binding.itemList;
            Intrinsics.checkNotNullExpressionValue(itemList, "binding.bottomSheetRv");

            CountryCodes.Companion countryCodes = CountryCodes.Companion;
            Intrinsics.checkNotNullExpressionValue(context, "it");
            // The list comes back before the adapter is set, so the shimmer started above is
            // hidden again within this same call.
            List<CountryCode> countries = countryCodes.loadCountryCodes(context);
            final class CountryClickHandler extends Lambda<Unit> implements Function1<CountryCode, Unit> {

                @Override
                public Unit invoke(CountryCode it) {
                    onCountryClicked(it);
                    return Unit.INSTANCE;
                }

                /**
                 * The callback runs first and dismiss second, so the callback runs while the sheet
                 * is still showing.
                 */
                public final void onCountryClicked(CountryCode it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    if(CountryPickerBottomSheet.this.getOnCountrySelected() != null) {
                        CountryPickerBottomSheet.this.getOnCountrySelected().invoke(it);
                    }
                    CountryPickerBottomSheet.this.dismiss();
                }

                CountryClickHandler() {
                    // The arity passed to Lambda is 1, matching Function1.
                    super(1);
                }
            }

            CountryClickHandler clickHandler = new CountryClickHandler();
            itemList.setAdapter(new CountryCodeAdapter(countries, clickHandler));

            this.showCountryList();
        }
    }

    /**
     * Casts the stored wildcard type back for callers, and the result may be null.
     */
    public final Function1<CountryCode, Unit> getOnCountrySelected() {
        return (Function1<CountryCode, Unit>) this.onCountrySelected;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        if(this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    public CountryPickerBottomSheet(Function1<? super CountryCode, Unit> onclickListener) {
        super();
        this.onCountrySelected = onclickListener;
    }

    public CountryPickerBottomSheet() {
        super();
    }

    public static final class Companion {

        /**
         * Rejects a null listener, while the public constructor accepts one.
         */
        public final CountryPickerBottomSheet newInstance(Function1<? super CountryCode, Unit> onclickListener) {
            Intrinsics.checkNotNullParameter(onclickListener, "onclickListener");
            return new CountryPickerBottomSheet(onclickListener);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
