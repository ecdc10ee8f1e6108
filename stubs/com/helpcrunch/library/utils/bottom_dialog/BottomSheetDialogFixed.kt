// Stand-in for the chat SDK's bottom sheet dialog, which no registry here serves: a plain Material BottomSheetDialog.
package com.helpcrunch.library.utils.bottom_dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BottomSheetDialogFixed(context: Context) : BottomSheetDialog(context)
