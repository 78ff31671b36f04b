/*
 * Binds each CountryCode to an item_country_code row through data binding and reports taps to the
 * lambda given at construction.
 */
package app.workplace.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.common.extensions.InputLayoutUtils
import app.databinding2.CountryCodeItemBinding
import com.landario.workplace.R
import com.landario.workplace.model.kotlin.CountryCode

/**
 * Country rows of the phone code picker: name and "+code"; a tap hands the country to onCountryClick.
 */
class CountryCodeAdapter(
    private val countries: List<CountryCode>,
    private val onCountryClick: (CountryCode) -> Unit
) : RecyclerView.Adapter<CountryCodeAdapter.CountryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CountryViewHolder(CountryCodeItemBinding.bind(InputLayoutUtils.inflate(parent, R.layout.item_country_code)))

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) = holder.bind(countries[position])

    override fun getItemCount() = countries.size

    /**
     * The holder is an inner class so it can reach the adapter's onCountryClick.
     */
    inner class CountryViewHolder(private val binding: CountryCodeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(country: CountryCode) {
            binding.setCountry(country)
            // Only the first calling code is shown, so a country needs at least one; a code of 44,
            // for example, shows as +44.
            binding.numberText.text = "+" + country.callingCodes[0]
            // Runs the pending binding now, so a recycled row shows this country at once rather
            // than on a later frame.
            binding.executePendingBindings()
            binding.root.setOnClickListener { onCountryClick(country) }
        }
    }
}
