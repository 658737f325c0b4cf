/*
 * Builds a picker dialog that lays out the icons from the companion list as a grid of
 * IconPickerItem views and marks the one whose drawable id equals selectedImageID. The init block
 * inflates the grid through getView, which first creates the shared click callback and then hands
 * it to every item along with that item's index. Taps flow back into that callback, which reports
 * a picked icon to changeIconListener and unchecks the other items by walking iconPickerItems.
 */
package ru.meltavan.customerclient.custom.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout

import ru.meltavan.customerclient.interfaces.IChangeIconListener

import unit.taxi.R

class DialogIconShooser(context: Context?, private var changeIconListener: IChangeIconListener, selectedImageID: Int) : AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle),
        DialogInterface {

    /**
     * Assigned in initListeners. getView must call that before handing the callback to the items,
     * or reading it throws.
     */
    private lateinit var clickItemCallback: onClickItemCallback
    /**
     * Filled in the same order as icons, so the position an item reports is its index in this
     * list.
     */
    private val iconPickerItems = ArrayList<IconPickerItem>()


    /**
     * Runs after the property initializers above it, so iconPickerItems already exists when
     * getView fills it.
     */
    init {
        val view = getView(context, icons, selectedImageID)
        this.setView(view)
    }



    private fun getView(mContext: Context?, icons: List<Icon>, selectedImageID: Int): View {
        val inflater = LayoutInflater.from(mContext)
        val dialogView = inflater.inflate(R.layout.icon_picker_dialog, null)

        initListeners()

        for (iconIndex in icons.indices) {
            // mContext!! throws if the dialog was built with a null context.
            val iconPickerItem = IconPickerItem(mContext!!, null, icons[iconIndex].id)
            iconPickerItem.onClickListener(this.clickItemCallback, icons[iconIndex].id, iconIndex)

            iconPickerItems.add(iconPickerItem)
            val parentLayout = dialogView.findViewById<GridLayout>(ru.meltavan.customer.R.id.parent_root)

            parentLayout.addView(iconPickerItem)
            // A value of -1 preselects nothing. Passing Icon.USER3.id, for example, checks only
            // the third item.
            if (selectedImageID != -1) {
                if (selectedImageID == icons[iconIndex].id) {
                    iconPickerItem.checked = true
                }
            }
        }

        return dialogView
    }




    override fun cancel() {
        // Intentionally left empty
    }

    override fun dismiss() {
        // Intentionally left empty
    }

    private fun initListeners() {
        clickItemCallback = object : onClickItemCallback {
            override fun onClicked(itemID: Int, checked: Boolean, itemPosition: Int) {
                // IconPickerItem sends -1 when an item is unchecked. So this branch handles a
                // fresh selection, and the else branch clears every item without notifying the
                // listener.
                if (itemID > 0) {
                    changeIconListener.iconChanged(itemID)
                    if (checked) {
                        for ((index, item) in iconPickerItems.withIndex()) {
                            if (item.checked && index != itemPosition)
                                item.checked = false
                        }
                    }
                } else {
                    for (item in iconPickerItems) {
                        if (item.checked)
                            item.checked = false
                    }
                }
            }
        }
    }

    interface onClickItemCallback {
        fun onClicked(itemID: Int, checked: Boolean, itemPosition: Int)
    }


    companion object {
        /**
         * DEFAULT is not listed here, so it never appears in the picker.
         */
        var icons = listOf(Icon.USER1, Icon.USER2, Icon.USER3, Icon.USER4, Icon.USER5, Icon.USER6, Icon.USER7,Icon.USER8,Icon.USER9, Icon.USER10, Icon.USER11, Icon.USER12,Icon.USER13,Icon.USER14,Icon.USER15 )
    }

}
