/*
 * Shows an alert with an optional title and message and one OK button. newInstance stores both
 * strings in the fragment arguments, and onCreateDialog reads them back when the fragment builds
 * its dialog.
 */
package com.ralrafen.widget

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralrafen.R

public class IncapableDialog : DialogFragment() {
    public override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // Missing arguments or keys fall back to an empty string, and the length checks below then
        // leave that part unset.
        val title = getArguments()?.getString(EXTRA_TITLE) ?: ""
        val message = getArguments()?.getString(EXTRA_MESSAGE) ?: ""
        val activity = getActivity()
        val builder = if (activity == null) null else AlertDialog.Builder(activity)
        if (title.length > 0 && builder != null) {
            builder.setTitle(title)
        }
        if (message.length > 0 && builder != null) {
            builder.setMessage(message)
        }
        if (builder != null) {
            builder.setPositiveButton(R.string.button_ok, object: DialogInterface.OnClickListener {
                public override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog?.dismiss()
                }
            })
        }
        return if(builder==null){ null!!}else{ builder.create()}
    }
    
    public companion object {
        private val EXTRA_TITLE: String = "extra_title"
        
        private val EXTRA_MESSAGE: String = "extra_message"
        /**
         * A null title or message is stored as null and read back as empty, so the dialog shows
         * without it.
         */
        public fun newInstance(title: String?, message: String?): IncapableDialog {
            val dialog: IncapableDialog = IncapableDialog()
            val args: Bundle = Bundle()
            args.putString(EXTRA_TITLE, title)
            args.putString(EXTRA_MESSAGE, message)
            dialog.setArguments(args)
            return dialog
        }
    }
}
