/*
 * Shows a scanned code's content in a bottom sheet once an ad banner has loaded, failed, or been
 * skipped for lack of an internet connection. The url field holds the text to show. onViewCreated
 * binds the views and starts the ad, and every path ends in showResult, which picks the action
 * button's behaviour from the text's prefix. Links get a visit button and a background page-title
 * lookup, while everything else gets a copy button. Cancelling the sheet asks the listener, if
 * there is one, to reload.
 */
package app.barcode.result

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.ui.model.LinkModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sky.tech.qrscanner.R
import java.util.concurrent.Executors

class BarcodeResultFragment(
    val listener: Reloadable?
) : BottomSheetDialogFragment() {
    // The system recreates a shown sheet through this constructor, so it then has no listener.
    constructor() : this(null)

    /**
     * Bound in onViewCreated, so showResult and showText must not run before then or these
     * lateinit fields throw.
     */
    lateinit var titleView : TextView
    lateinit var descriptionView : TextView
    lateinit var linkView : TextView
    lateinit var actionButton: TextView
    lateinit var adView: AdView
    lateinit var loadingView : ProgressBar
    /**
     * Raw scanned text, which must be set before the view is created because every showResult call
     * reads it.
     */
    @JvmField
    var url = ""
    
    fun showResult(rawData : String) {
        loadingView.visibility = View.GONE
        actionButton.visibility = View.VISIBLE

        if(rawData.startsWith("BEGIN:")) {
            showText(rawData)
        } else if (rawData.startsWith("http://") || rawData.startsWith("https://") || rawData.startsWith("www.")) {
            val model = LinkModel()
            model.url = rawData
            actionButton.setOnClickListener(LinkClickListener(this@BarcodeResultFragment, model))
            actionButton.setText(R.string.visit_link)
            linkView.text = model.url

            // The page title is looked up off the main thread and posted back through the handler
            val myExecutor = Executors.newSingleThreadExecutor()
            val myHandler = Handler(Looper.getMainLooper())
            // Receives the looked-up title, and the main-looper handler delivers it on the UI
            // thread.
            val listener = BottomSheetUpdater(this@BarcodeResultFragment)
            // Passes the url field rather than rawData, which gives the same text because every
            // caller passes url.
            myExecutor.execute(PageTitleTask(url, myHandler, listener))
            // The thread ends once the task has run.
            myExecutor.shutdown()

        } else if (rawData.startsWith("geo:")) {
            showText(rawData)
        }else {
            showText(rawData)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleView = view.findViewById(R.id.text_view_title)
        descriptionView = view.findViewById(R.id.text_view_desc)
        linkView = view.findViewById(R.id.text_view_link)
        actionButton = view.findViewById(R.id.button)
        adView = view.findViewById(R.id.adView)
        loadingView = view.findViewById(R.id.loadingView)

        // Both outcomes show the result, so a failed ad still replaces the spinner with content.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                showResult(url)
            }
            override fun onAdFailedToLoad(error: LoadAdError) {
                showResult(url)
            }
        }

        val manager = requireContext().getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val network = manager.activeNetwork
        val capabilities = manager.getNetworkCapabilities(network)

        // With no active network the capabilities are null, which takes the else branch.
        if (capabilities != null &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // We have an Internet Connection
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

        } else {
            showResult(url)
        }
    }

    fun showText(text : String) {
        actionButton.setOnClickListener(
            object : View.OnClickListener {

                override fun onClick(p0: View?) {
                    // The whole text serves as both the clip's label and its content.
                    val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText(text, text)
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(requireContext() ,getString(R.string.copied_text),
                        Toast.LENGTH_LONG).show()
                }

            }
        )
        actionButton.setText(R.string.copy)
        descriptionView.text = text
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_barcode_data, container, false)
    }

    /**
     * Runs when the user cancels the sheet, not on a programmatic dismiss, and does nothing for a
     * sheet built by the no-argument constructor.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.reload()
    }

}
