/*
 * Hosts a fragment whose view comes from a subclass-built ViewBinding and whose ViewModel type is
 * read by reflection. onCreateView stores binding before onViewCreated runs initView then
 * initData, so both hooks can use it. Other ViewModels come from fragment- or activity-scoped
 * providers, each built once and reused.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * @Description: 基础fragment
 */

abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(),
    View.OnClickListener {
    /**
     * Index 1 picks VM from BaseNatureFragment<VB, VM>, so the concrete class must extend this one
     * directly with real type arguments, or the casts fail; NewInstanceFactory needs VM to have a
     * no-argument constructor.
     */
    private val viewModelLazy by lazy {
        @Suppress("UNCHECKED_CAST")
        val genericSuperclass = javaClass.genericSuperclass
        val actualTypeArgument =
            (genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[actualTypeArgument]
    }

    private var fragmentViewModelProvider: ViewModelProvider? = null
    private var activityViewModelProvider: ViewModelProvider? = null
    lateinit var binding: VB
    val viewModel: VM
        get() = viewModelLazy

    /**
     * The same class yields the same instance for this fragment's lifetime.
     */
    open fun <T : ViewModel> getFragmentViewModel(clazz: Class<T>): T {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!![clazz]
    }

    /**
     * Throws if called before the fragment is attached to an activity.
     */
    open fun <T : ViewModel> getActivityViewModel(clazz: Class<T>): T {
        if (activityViewModelProvider == null) {
            activityViewModelProvider = ViewModelProvider(requireActivity())
        }
        return activityViewModelProvider!![clazz]
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    open val isLazyLoadEnabled: Boolean
        get() = true
    abstract fun initView()
    open fun initData() {}
    override fun onClick(v: View?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
