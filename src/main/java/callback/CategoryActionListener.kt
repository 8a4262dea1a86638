/*
 * Callbacks of a category list: a child item arrives with its list position, a childless category
 * with its bean.
 */
package callback

import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean

/** Taps in a store's category list: "all", a child category, or a category without children. */
interface CategoryActionListener {
    fun onAllClick()
    fun onCategoryItemClick(item: MultipleItem<*>, position: Int)
    fun onCategoryClick(bean: StoreCategoryBean.Data.ListBean)
}
