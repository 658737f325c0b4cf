/*
 * Shows a full-width list of Contact entries through PhonesAdapter and closes once a phone is
 * picked, handing the chosen number string to clickCallback first. The flow matches the addresses
 * dialog, except that there is no title and the callback carries the phone.
 */
package ru.meltavan.customerclient.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.meltavan.customerclient.adapters.PhonesAdapter
import ru.meltavan.customerclient.data.Contact

import unit.taxi.R

class CallToPhoneDialog(context: Context, private val items : ArrayList<Contact>, val clickCallback: PhonesAdapter.ClickCallback): Dialog(context, R.style.AppCompatAlertDialogStyle), View.OnClickListener {

    private var recyclerView : RecyclerView? = null
    private var mLayoutManager : RecyclerView.LayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycler_view_layout)
        updateDialogWindow()
        recyclerView = findViewById(R.id.recycler_view)
        mLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = mLayoutManager
        // Wrapping the caller's callback lets the dialog dismiss itself after the number is
        // forwarded, so callers need not close it.
        recyclerView?.adapter = PhonesAdapter(items, object: PhonesAdapter.ClickCallback{
            override fun onClicked(phone : String) {
                clickCallback.onClicked(phone)
                dismiss()
            }
        })
    }

    private fun updateDialogWindow(){
        // Only the width is forced to match the parent; the other window attributes stay as they
        // are.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.setAttributes(lp)
    }

    override fun onClick(view: View?) {
        dismiss()
    }

}
