/*
 * Base screen that sets its layout, then creates and attaches its presenter in onCreate. In
 * onDestroy it detaches and destroys the presenter, which clears the presenter's pending
 * subscriptions. Status and error text go to a statusText view that every layout using this class
 * must contain, or requireViewById throws.
 */
package com.app.foodmandu.feature.shared.base

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.foodmandu.R
import com.hannesdorfmann.mosby3.mvp.MvpView

// A screen that attaches its presenter while it exists and shows messages in its status line.
abstract class BaseActivity<V : MvpView, P : BasePresenter<V>>(private val layout: Int) : AppCompatActivity(), MvpView {
    lateinit var presenter: P

    abstract fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        presenter = createPresenter()
        // Unchecked cast: the subclass must itself implement V, or later casts of the view fail.
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        presenter.detachView()
        presenter.destroy()
        super.onDestroy()
    }

    fun isActive(): Boolean = !isFinishing && !isDestroyed

    fun showStatus(message: CharSequence?) {
        requireViewById<TextView>(R.id.statusText).text = message
    }

    fun showError(message: String?) = showStatus(message)

    // Shows a form rule's message on its field; null clears it.
    protected fun setFieldError(field: Int, message: Int?) {
        requireViewById<EditText>(field).error = message?.let(::getString)
    }
}
