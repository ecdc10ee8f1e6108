/*
 * Builds its layout in code, with one button for each entry of the age_ranges array, and marks the
 * button whose 1-based position matches the id given to newInstance. A tap posts that id together
 * with the stored access token; success dismisses the sheet, and failure shows the error message
 * as a toast. Requests still pending are held in disposables until onDestroy.
 */
package com.app.foodmandu.mvpArch.feature.age_restriction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.repository.UserAgeRangeRepository
import com.app.foodmandu.util.prefs.Prefs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable

// Asks for the user's age range; the choice is posted to the back end, which confirms the 18+ flag.
class AgeRangeBottomSheetFragment : BottomSheetDialogFragment() {
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // getInt reads a missing key as 0, so when no id was passed, selected is 0 and no button
        // is marked. selected is null only when arguments is null.
        val selected = arguments?.getInt(ARG_AGE_RANGE_ID)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.title_age_range) })
            resources.getStringArray(R.array.age_ranges).forEachIndexed { index, title ->
                addView(Button(context).apply {
                    text = title
                    // Ids are positions counted from 1, so the third title has id 3 and is marked
                    // when selected is 3.
                    isSelected = selected == index + 1
                    setOnClickListener { choose(index + 1) }
                })
            }
        }
    }

    private fun choose(ageRangeId: Int) {
        // The token is read again on every tap and may be null.
        val token = Prefs.getString(Prefs.KEY_ACCESS_TOKEN, null)
        disposables.add(UserAgeRangeRepository().postUserAgeRange(token, ageRangeId)
            .subscribe({ dismiss() }, { Toast.makeText(context, it.message, Toast.LENGTH_LONG).show() }))
    }

    override fun onDestroy() {
        // Clearing disposes any request still running, so its dismiss or toast callback does not
        // fire on a destroyed fragment.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val ARG_AGE_RANGE_ID = "age_range_id"

        @JvmStatic
        fun newInstance(ageRangeId: Int?) = AgeRangeBottomSheetFragment().apply {
            arguments = Bundle().apply { ageRangeId?.let { putInt(ARG_AGE_RANGE_ID, it) } }
        }
    }
}
