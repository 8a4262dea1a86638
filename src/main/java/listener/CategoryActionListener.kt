/*
 * Ties each base callback to two overridable names: onCategoryItemClick goes to onItemClick, which
 * by default goes to onChildClick. onCategoryClick goes to onRecommendClick and on to
 * onGroupClick. Overriding the first name of a pair bypasses the second.
 */
package listener

import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean

/** The store screens' side of callback.CategoryActionListener: a child tap is onItemClick/onChildClick, a group tap onRecommendClick/onGroupClick. */
interface CategoryActionListener : callback.CategoryActionListener {
    fun onItemClick(item: MultipleItem<Any?>, position: Int) = onChildClick(item, position)
    fun onChildClick(item: MultipleItem<Any?>, position: Int) {}
    fun onRecommendClick(bean: StoreCategoryBean.Data.ListBean) = onGroupClick(bean)
    fun onGroupClick(bean: StoreCategoryBean.Data.ListBean) {}

    /**
     * Generics are erased, so this cast never fails at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCategoryItemClick(item: MultipleItem<*>, position: Int) = onItemClick(item as MultipleItem<Any?>, position)
    override fun onCategoryClick(bean: StoreCategoryBean.Data.ListBean) = onRecommendClick(bean)
}
