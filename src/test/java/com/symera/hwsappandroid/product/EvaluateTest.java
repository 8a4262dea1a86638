/*
 * Opens a product's evaluations drawer from the product detail screen and checks its filter tabs,
 * paging, the per-row reply label, the report flow and the single-evaluation detail screen. drawer
 * is the shared entry point. It taps the all-evaluations entry and waits for more than one row. It
 * then runs the main looper and draws frames so the DrawerLayout finishes opening before any row
 * is tapped. The tests treat evaluations as starting at adapter index 1. Detail screens are built
 * from the intent the drawer's list started, so what they show can be compared with the row that
 * was tapped.
 */
package com.symera.hwsappandroid.product;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.ProduceDetailEvaluateBean;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.evaluate.EvaluateDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.symera.hwsappandroid.BackendRule.toast;
import static com.symera.hwsappandroid.home.HomeTabsTest.pullUp;
import static com.symera.hwsappandroid.product.ProductDetailTest.open;
import static com.symera.hwsappandroid.product.ProductDetailTest.click;
import static com.symera.hwsappandroid.product.ProductDetailTest.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B15-B17: all evaluations of a product, reporting one, and one evaluation's detail. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    @Rule public BackendRule backend = new BackendRule();

    private static BaseQuickAdapter<?, ?> drawer(ProductDetailActivityNew a) {
        click(a.findViewById(R.id.recycler), R.id.all_evaluate);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.drawer_layout_child).findViewById(R.id.evaluate_recycler)).getAdapter();
        // More than one item is needed because the tests read evaluations from index 1 onward.
        BackendRule.await(() -> list.getData().size() > 1);
        // Lets delayed main-thread work for the next second run before frames are drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        slide(a.getWindow().getDecorView());
        return list;
    }

    /** Draws frames for a second, so the drawer slides in as on a screen. */
    private static void slide(View window) {
        // The bitmap takes the window's current size, so the window must already be laid out; a
        // width or height of 0 makes createBitmap throw IllegalArgumentException.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 steps of 17 ms each advance the clock about 1020 ms, one frame per step, so
        // animations run to their end.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
            window.draw(canvas);
        }
        // Runs whatever the last frame posted.
        ShadowLooper.idleMainLooper();
    }

    private static ProduceDetailEvaluateBean.Data.ListBean row(BaseQuickAdapter<?, ?> list, int i) {
        // The index must lie within getData, and the bean at that index must be an evaluation bean
        // or the cast throws.
        return (ProduceDetailEvaluateBean.Data.ListBean) ((MultipleItem) list.getData().get(i)).getBean();
    }

    @Test
    public void allEvaluationsWithTabsOpenTheDetail() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1001");
        BaseQuickAdapter<?, ?> list = drawer(a);
        // Recorded so that, after filtering, switching back to all can be checked against the same
        // size.
        int all = list.getData().size();
        String first = row(list, 1).getOrderGoodsId();
        click(a.findViewById(R.id.drawer_layout_child), R.id.poor_evaluation);
        // The poor-evaluation tab must leave fewer rows than all; switching back must restore
        // exactly the recorded count.
        BackendRule.await(() -> list.getData().size() < all);
        click(a.findViewById(R.id.drawer_layout_child), R.id.all);
        BackendRule.await(() -> list.getData().size() == all);

        RecyclerView rows = a.findViewById(R.id.drawer_layout_child).findViewById(R.id.evaluate_recycler);
        for (int i = 1; i < list.getData().size(); i++) {
            View reply = Tap.row(rows, i).findViewById(R.id.business_reply_tv);
            // The business-reply label must be showing exactly when isAnswer is non-zero; the row
            // index is in the failure message.
            assertEquals("row " + i, row(list, i).getIsAnswer() != 0, reply.isShown());
        }
        Tap.tap(Tap.row(rows, 1));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is given the orderGoodsId of the tapped row 1.
        assertEquals(first, detail.getStringExtra("orderGoodsId"));
        EvaluateDetailActivity d = Robolectric.buildActivity(EvaluateDetailActivity.class, detail).setup().get();
        // The detail loads its content asynchronously, so the wait ends when it matches row 1's
        // appraise info.
        BackendRule.await(() -> ((TextView) d.findViewById(R.id.content)).getText().toString().equals(row(list, 1).getAppraiseInfo()));

        Tap.tap(a.findViewById(R.id.drawer_layout_child).findViewById(R.id.back));
        // Frames are drawn again so the closing slide finishes before isDrawerOpen is asked.
        slide(a.getWindow().getDecorView());
        assertEquals(false, ((androidx.drawerlayout.widget.DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(a.findViewById(R.id.drawer_layout_child)));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfEvaluations() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1019");
        BaseQuickAdapter<?, ?> list = drawer(a);
        // Product 1019 first shows 11 rows, and one pull-up adds exactly one more.
        BackendRule.await(() -> list.getData().size() == 11);
        pullUp(a.findViewById(R.id.drawer_layout_child).findViewById(R.id.swipeToRefresh));
        BackendRule.await(() -> list.getData().size() == 12);
    }

    @Test
    public void reportAnEvaluationFromTheListAndFromItsDetail() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1001");
        drawer(a);
        RecyclerView rows = a.findViewById(R.id.drawer_layout_child).findViewById(R.id.evaluate_recycler);
        Tap.tap(Tap.row(rows, 1).findViewById(R.id.more_parent));
        // Reporting takes two dialogs: the first offers the report action and the second lists the
        // reasons.
        pickFirst("我要举报");
        pickFirst("晒单图片与商品不符");
        BackendRule.await(() -> "举报成功！".equals(toast()));

        // Clears recorded toasts so the second wait cannot pass on the first report's toast.
        ShadowToast.reset();
        Tap.tap(Tap.row(rows, 1));
        EvaluateDetailActivity d = Robolectric.buildActivity(EvaluateDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        BackendRule.await(() -> ((TextView) d.findViewById(R.id.content)).getText().length() > 0);
        Tap.tap(d.getWindow().getDecorView(), R.id.more_parent);
        pickFirst("我要举报");
        pickFirst("广告");
        BackendRule.await(() -> "举报成功！".equals(toast()));
    }

    /** Taps the row of the report dialog showing this text. */
    private static void pickFirst(String text) {
        // Scans the latest dialog's views with id text and taps the parent of the first exact
        // match, because the parent is the row that reacts. If no row matches, an AssertionError
        // names the missing text.
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text))
            if (((TextView) v).getText().toString().equals(text)) {
                Tap.tap((View) v.getParent());
                return;
            }
        throw new AssertionError("no " + text);
    }

    @Test
    public void detailBackButtonCloses() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1001");
        BaseQuickAdapter<?, ?> list = drawer(a);
        Tap.tap(Tap.row((RecyclerView) a.findViewById(R.id.drawer_layout_child).findViewById(R.id.evaluate_recycler), 1));
        EvaluateDetailActivity d = Robolectric.buildActivity(EvaluateDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        BackendRule.await(() -> ((TextView) d.findViewById(R.id.content)).getText().length() > 0);
        Tap.tap(d.getWindow().getDecorView(), R.id.button_back);
        assertEquals(true, d.isFinishing());
    }

    @Test
    public void missingEvaluationClosesTheDetail() throws Exception {
        backend.signIn();
        // Both extras are set to 404. The test expects the detail screen to finish by itself with
        // a toast.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EvaluateDetailActivity.class).putExtra("orderGoodsId", "404").putExtra("pkId", "404");
        EvaluateDetailActivity d = Robolectric.buildActivity(EvaluateDetailActivity.class, i).setup().get();
        // The activity's own isFinishing is used as the polled condition.
        BackendRule.await(d::isFinishing);
        assertEquals("评论不见了", toast());
    }
}
