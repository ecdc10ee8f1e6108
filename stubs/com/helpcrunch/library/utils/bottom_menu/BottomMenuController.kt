// Stand-in for the chat SDK's bottom menu, which no registry here serves: it shows its items in a
// BottomSheetDialogFixed that the app's BottomSheetShowListener sizes and colours; field names kept.
package com.helpcrunch.library.utils.bottom_menu

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.bottomsheet.BottomSheetShowListener
import com.helpcrunch.library.utils.bottom_dialog.BottomSheetDialogFixed

class BottomMenuController(private val context: Context, @JvmField var g: Int, private val items: List<String>) {
    fun show(): BottomSheetDialogFixed {
        val dialog = BottomSheetDialogFixed(context)
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            items.forEach { addView(TextView(context).apply { text = it }) }
        })
        dialog.setOnShowListener(BottomSheetShowListener(dialog, this, 4))
        dialog.show()
        return dialog
    }

    companion object {
        // Set once the menu has been shown.
        @JvmField
        var n = false
    }
}
