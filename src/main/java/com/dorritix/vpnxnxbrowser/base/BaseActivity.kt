/*
 * A subclass names its binding as the direct type argument, as in
 * BaseActivity<BrowactivityBinding>. onCreate finds that class by reflection and calls its static
 * inflate before any subclass code touches binding.
 */
package com.dorritix.vpnxnxbrowser.base

import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

/**
 * Inflates VB through its static inflate(LayoutInflater) and sets its root as the content view.
 */
abstract class BaseActivity<VB : ViewBinding> : ComponentActivity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This only works if the concrete class extends BaseActivity directly with a concrete
        // type; otherwise this cast fails.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }
}
