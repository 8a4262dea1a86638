/*
 * Shows an invoice PDF given by URL. onCreate downloads the "pdfUrl" extra through FileDownloader
 * to invoice.pdf under the app's external files directory. PdfDownloadCallback then loads that
 * file into the bundled pdf.js viewer inside the WebView.
 */
package com.symera.hwsappandroid.ui

import android.annotation.SuppressLint
import android.os.Bundle
import com.blankj.utilcode.util.ThreadUtils
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.MainApplication
import com.symera.hwsappandroid.databinding.ActivityPdfViewBinding
import com.symera.hwsappandroid.util.FileDownloader

class PdfViewActivity : BaseActivity() {
    internal lateinit var binding: ActivityPdfViewBinding

    private var pdfUrl: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarAgree.text = "发票详情"
        pdfUrl = intent.getStringExtra("pdfUrl")

        binding.backButton.setOnClickListener {
            finish()
        }

        // JavaScript runs the pdf.js viewer, and file access lets it read the downloaded file
        // through a file URL. Universal access from file URLs stays off.
        binding.webView.settings.apply {
            allowFileAccess = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = false
            builtInZoomControls = true
            javaScriptEnabled = true
        }
        // The file name is fixed, so every download overwrites the previous invoice at the same
        // path.
        val filePath = "${MainApplication.instance.getExternalFilesDir(null)}/invoice.pdf"
        // With no "pdfUrl" extra, nothing is downloaded and the WebView stays empty.
        pdfUrl?.let {
            FileDownloader.downloadFile(it, filePath, PdfDownloadCallback(binding))
        }
    }

    // Shows the downloaded PDF in the bundled pdf.js viewer
    class PdfDownloadCallback(private val binding: ActivityPdfViewBinding) : FileDownloader.DownloadCallback {
        override fun onSuccess(filePath: String?) {
            // WebView calls must run on the UI thread, so the load is posted there whichever
            // thread FileDownloader reports on.
            ThreadUtils.runOnUiThread {
                binding.webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=$filePath")
            }
        }

        override fun onFailure(reason: String?) {
        }

        override fun onProgress(progress: Int) {
        }
    }
}
