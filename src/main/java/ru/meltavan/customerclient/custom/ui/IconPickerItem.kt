/*
 * Defines one cell of the icon picker: a LinearLayout inflated from item_select_icon. It shows the
 * given drawable, and the visibility of a check-mark image serves as the item's checked state. The
 * owning dialog calls onClickListener after construction to route taps to its callback, and it
 * sets checked to uncheck the other items.
 */
package ru.meltavan.customerclient.custom.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import ru.meltavan.customerclient.activitys.main_2.MainActivity
import ru.meltavan.customerclient.extensions.invisible
import ru.meltavan.customerclient.extensions.visible

import unit.taxi.R

class IconPickerItem(context: Context, attr: AttributeSet?, iconID: Int) : LinearLayout(context, attr) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_select_icon, this, true)
        // Drawables are loaded through MainActivity.Instance's resources, so that activity must
        // already exist. The context theme is passed only above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_icon).setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources, iconID, context.theme))
        } else {
            findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_icon).setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources, iconID, null))
        }
    }

    fun onClickListener(onClickItemCallback: DialogIconShooser.onClickItemCallback, iconID: Int, iconPosition: Int) {
        findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_icon).setOnClickListener { _: View? ->
            if (findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_checked).visibility == View.GONE) {
                findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_checked).visibility = View.VISIBLE
                onClickItemCallback.onClicked(iconID, checked, iconPosition)
            } else {
                findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_checked).visibility = View.GONE
                onClickItemCallback.onClicked(-1, checked, iconPosition)
            }
        }
    }

    var checked: Boolean
        get() = findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_checked).visibility != View.GONE
        set(isChecked) {
            if (isChecked) {
                findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_checked).visible()
            } else
                findViewById<ImageView>(ru.meltavan.customer.R.id.iv_user_checked).invisible()
        }
}
