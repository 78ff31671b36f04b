package core.module.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import core.module.base.ui.annotation.FragmentLayout

/**
 * Inflates the data binding of the layout named by the subclass's @FragmentLayout and holds the
 * injected view-model factory. The toolbar hook runs on every resume.
 */
abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: VB

    private val layoutId: Int = (javaClass.getAnnotation(FragmentLayout::class.java)
        ?: throw RuntimeException("@FragmentLayout not found " + javaClass.name)).value

    val lifecycleActivity: FragmentActivity?
        get() = activity

    /** The host as an AppCompatActivity, or null when there is none. */
    val baseActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    open fun setupToolbar() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }
}
