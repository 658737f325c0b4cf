/*
 * Shows a full-width dialog with a titled list of AddressInfo entries and closes it once an
 * address is picked. onCreate inflates the layout, widens the window, and then gives
 * AddressesAdapter a wrapper callback. The wrapper forwards the click to clickCallback and
 * dismisses the dialog.
 */
package ru.meltavan.customerclient.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.meltavan.customerclient.adapters.AddressesAdapter
import ru.meltavan.customerclient.data.AddressInfo
import ru.meltavan.customerclient.extensions.visible

import unit.taxi.R

class AddressesDialog (context: Context, private val items : ArrayList<AddressInfo>, val clickCallback: AddressesAdapter.ClickCallback)
    : Dialog(context, R.style.AppCompatAlertDialogStyle), View.OnClickListener {

    private var recyclerView : RecyclerView? = null
    private var mLayoutManager : RecyclerView.LayoutManager? = null
    private var tittle : TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tittle_recycler_view_layout)
        updateDialogWindow()
        recyclerView = findViewById(R.id.recycler_view)
        tittle = findViewById(R.id.tv_tittle)
        tittle?.visible()
        tittle?.text = context.resources.getString(R.string.addresses)
        mLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.adapter = AddressesAdapter(context, items, object: AddressesAdapter.ClickCallback{
            override fun onClicked() {
                // The caller's callback runs before dismiss, so it executes while the dialog is
                // still showing.
                clickCallback.onClicked()
                dismiss()
            }
        })
    }

    private fun updateDialogWindow(){
        // window!! throws if the dialog has no window. Only the width is overridden; the other
        // attributes keep their current values.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.setAttributes(lp)
    }

    /**
     * Dismisses on any click delivered to this listener, whichever view it came from.
     */
    override fun onClick(view: View?) {
        dismiss()
    }

}
