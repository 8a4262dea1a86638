/*
 * Loads the split rules from the main_split_config XML into the shared RuleController when App
 * Startup runs this initializer.
 */
package com.symera.hwsappandroid

import android.content.Context
import androidx.startup.Initializer
import androidx.window.embedding.RuleController

class SplitInitializer: Initializer<RuleController> {
    override fun create(context: Context): RuleController {
        val ruleController = RuleController.getInstance(context)
        ruleController.setRules(
            RuleController.parseRules(context, R.xml.main_split_config)
        )
        return ruleController
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // An empty list means no other initializer has to run first.
        return emptyList()
    }
}
