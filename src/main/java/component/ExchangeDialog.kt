/*
 * Reuses the check-in rule layout to show a coin amount. setCoin must be called before the view is
 * created, because the text is written only once.
 */
package component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zm.libSettings.R

/** The coins a lucky bag gave: "+coins" and a button that closes it. */
class ExchangeDialog : DialogFragment() {

    /**
     * Kept only in memory, so a recreated dialog shows a coin value of 0.
     */
    private var coin = 0
    private var fromPage = 0

    fun setCoin(coin: Int) {
        this.coin = coin
    }

    /** The page that opened it (101 the lucky bag). */
    fun setFromPage(page: Int) {
        fromPage = page
    }

    override fun getTheme() = R.style.CommonDialogFragmentStyle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_check_in_rule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a coin value of 30, the text is "+30" followed by the fixed suffix. Calling setCoin
        // later does not redraw it.
        view.findViewById<TextView>(R.id.tvContent).text = "+${coin}元宝"
        view.findViewById<View>(R.id.btnKnow).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance() = ExchangeDialog()
    }
}
