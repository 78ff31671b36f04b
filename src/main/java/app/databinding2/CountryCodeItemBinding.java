/*
 * Holds the name and number views of a country-code list row together with the CountryCode they
 * display, leaving setCountry to a subclass. The static bind methods wrap an already inflated
 * item_country_code view; the one-argument form uses the default component from DataBindingUtil.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landario.workplace.model.kotlin.CountryCode;

public abstract class CountryCodeItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView numberText;
    // variables
    protected CountryCode mCountry;

    /**
     * The first text view becomes nameText and the second numberText.
     */
    protected CountryCodeItemBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatTextView dialogCountryCodeItemTv
            , androidx.appcompat.widget.AppCompatTextView dialogCountryCodeNumberTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = dialogCountryCodeItemTv;
        this.numberText = dialogCountryCodeNumberTv;
    }
    public abstract void setCountry(@Nullable CountryCode Country);

    public static CountryCodeItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CountryCodeItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CountryCodeItemBinding)bind(bindingComponent, view, com.landario.workplace.R.layout.item_country_code);
    }
}
