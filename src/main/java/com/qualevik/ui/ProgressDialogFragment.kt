/*
 * Modal progress dialog whose message is chosen by the caller. Callers use the custom show, which
 * stores the message resource id and the cancelable flag before showing the fragment.
 * onViewCreated then puts that message into the layout's text view.
 */
package com.qualevik.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bc.wallpaper.jinhong.R

class ProgressDialogFragment : DialogFragment() {

    /**
     * Kept only as a field and not in a Bundle. After the fragment is recreated, or if it is shown
     * another way, it is null and the default string is used.
     */
    private var messageResId: Int? = null

    companion object {
        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ampdj_oqjt_bbvmdft, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 在此设置进度文本
        val progressText = requireView().findViewById<TextView>(R.id.zmvhxg)
        progressText.text = getString(messageResId ?: R.string.idscp_ujswhim)
    }


    /**
     * 显示进度对话框
     *
     * @param fragmentManager 用于显示对话框的FragmentManager
     * @param messageResId 资源ID，用于设置进度消息
     * @param isCancelable 进度对话框是否应该是可取消的(默认为false)
     */
    fun show(fragmentManager: FragmentManager, messageResId: Int, isCancelable: Boolean = false) {
        // This must be stored before showing, because the text is read later in onViewCreated.
        this.messageResId = messageResId
        setCancelable(isCancelable)
        // Any exception from showing is printed and swallowed, so the caller gets no signal that
        // the dialog failed to appear.
        try {
            this.show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
