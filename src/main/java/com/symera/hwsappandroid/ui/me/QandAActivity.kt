/*
 * Shows a list of questions and answers fetched through the view model, and each entry can be
 * tapped to show or hide its answer. onCreate binds the layout, hands the activity to the view
 * model and asks it to load the data. The callback parses the result with Gson and inflates one
 * row into the container for each entry whose type is "0". Each row's click handler calls
 * toggleExpand, which changes the answer's visibility and the arrow icon in one step.
 */
package com.symera.hwsappandroid.ui.me

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityQandAactivityBinding
import com.symera.hwsappandroid.model.SystemProblemsBean
import com.symera.hwsappandroid.viewmodel.v3point0.V3Point0ViewModel

class QandAActivity : BaseActivity() {
    private lateinit var binding: ActivityQandAactivityBinding
    private val viewModel: V3Point0ViewModel by lazy { ViewModelProvider(this)[V3Point0ViewModel::class.java] }
    /**
     * The answer's visibility is the only expand state: VISIBLE becomes GONE with me_zhankai_icon,
     * and GONE becomes VISIBLE with me_shouqi_icon. INVISIBLE matches neither branch, so nothing
     * changes.
     */
    fun toggleExpand(image: ImageView, text: TextView) {
        when (text.visibility) {
            View.VISIBLE -> {
                image.setImageResource(R.mipmap.me_zhankai_icon)
                text.visibility = View.GONE
            }

            View.GONE -> {
                image.setImageResource(R.mipmap.me_shouqi_icon)
                text.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("InflateParams", "MissingInflatedId", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQandAactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.onActivityAttached(this)

        binding.backButton.setOnClickListener {
            this.finishOnClick(it)
        }
        // Clears any children left from the layout, so only rows built from the loaded list
        // appear.
        binding.linearContainer.removeAllViews()

        viewModel.loadProblems {
            val resultValue = it.getOrNull()
            // Rows are built only when the call succeeded and produced a value. A failure or a
            // null value leaves the container empty.
            if (it.isSuccess && resultValue != null) {
                // The result value is turned into a string and then parsed again as JSON into
                // SystemProblemsBean.
                val systemProblemsBean = Gson().fromJson(resultValue.toString(), SystemProblemsBean::class.java)
                if (systemProblemsBean.list != null){
                    // This counter is separate from i because it counts only the rows shown. For
                    // types "0", "1", "0" the labels are 1 and 2, with no gap.
                    var index = 1
                    systemProblemsBean.list.forEachIndexed { i, problemBean ->

                        if (problemBean.type == "0"){

                            // The row is inflated without a parent, so its layout params are set
                            // by hand before it is added.
                            val problemView = LayoutInflater.from(this).inflate(R.layout.system_problem_item,null)
                            problemView.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)

                            val questionTV = problemView.findViewById<TextView>(R.id.question)
                            questionTV.text = index.toString()+"、"+problemBean.question
                            index += 1
                            val answerTV = problemView.findViewById<TextView>(R.id.answer)
                            answerTV.text = problemBean.answer
                            val lin1 = problemView.findViewById<LinearLayout>(R.id.lin1)
                            lin1.setOnClickListener {
                                val btn1 = problemView.findViewById<ImageView>(R.id.btn1)
                                val answer = problemView.findViewById<TextView>(R.id.answer)
                                toggleExpand(btn1,answer)
                                // i is the position in the whole list, so this fires only for the
                                // final entry. The scroll is posted so it runs after the answer
                                // has been laid out, which lets fullScroll reach the new bottom.
                                if (i == systemProblemsBean.list.size-1){
                                    binding.scrollView.post {
                                        binding.scrollView.fullScroll(View.FOCUS_DOWN);
                                    }
                                }

                            }

                            binding.linearContainer.addView(problemView)

                        }


                    }
                }
            }
        }
    }

    private fun finishOnClick(view: View) {
        finish()
    }


}
