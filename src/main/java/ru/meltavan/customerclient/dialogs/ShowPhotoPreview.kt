/*
 * Shows a drawable in a plain alert dialog hosted by a DialogFragment. onCreateDialog inflates
 * photo_preview_layout, puts photo into its iv_photo view and builds the dialog. With a null
 * photo, the image view is given null.
 */
package ru.meltavan.customerclient.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import unit.taxi.R

class ShowPhotoPreview(private val photo: Drawable? = null) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.photo_preview_layout, null)
        view.findViewById<ImageView>(R.id.iv_photo)?.setImageDrawable(photo)
        builder.setView(view)
        return builder.create()
    }
}
