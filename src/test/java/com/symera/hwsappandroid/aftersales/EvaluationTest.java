package com.symera.hwsappandroid.aftersales;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.ui.evaluate.EvaluateDetailActivity;
import com.symera.hwsappandroid.ui.me.InputEvaluateActivity;
import com.symera.hwsappandroid.ui.me.WaitEvaluateActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.symera.hwsappandroid.BackendRule.await;
import static com.symera.hwsappandroid.BackendRule.toast;
import static com.symera.hwsappandroid.aftersales.Ui.count;
import static com.symera.hwsappandroid.Tap.row;
import static com.symera.hwsappandroid.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E11-E12: the goods of completed orders waiting for an evaluation, and writing one. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    @Rule public BackendRule backend = new BackendRule();
    private String token;

    @Before
    public void signIn() throws Exception {
        token = backend.signIn();
    }

    /** "My evaluations" as the me tab's evaluations entry opens it, once the pending goods have arrived. */
    private static WaitEvaluateActivity myEvaluations() {
        WaitEvaluateActivity w = Robolectric.buildActivity(WaitEvaluateActivity.class, Ui.fromMeTab(R.id.evaluate_parent)).setup().get();
        await(() -> count(w.findViewById(R.id.recycler)) == 1);
        return w;
    }

    /** Taps the first goods waiting for an evaluation; the form it opens for result. */
    private static InputEvaluateActivity evaluateForm(WaitEvaluateActivity w) {
        tap(row(row(w.findViewById(R.id.recycler), 0).findViewById(R.id.recycler), 0), R.id.item_evaluate);
        ShadowActivity.IntentForResult r = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(1, r.requestCode);
        return Robolectric.buildActivity(InputEvaluateActivity.class, r.intent).setup().get();
    }

    @Test
    public void e11_pendingGoodsAndTheEmptyWrittenTab() {
        WaitEvaluateActivity w = myEvaluations();
        assertEquals(w.getString(R.string.wait_evaluated) + "(2)", Ui.text(w.findViewById(R.id.wait_evaluate_tv)));
        assertEquals(2, count(row(w.findViewById(R.id.recycler), 0).findViewById(R.id.recycler)));
        tap(w.findViewById(R.id.evaluated_parent));
        await(() -> w.findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
        assertEquals(w.getString(R.string.evaluated_text), Ui.text(w.findViewById(R.id.no_content_text)));
    }

    @Test
    public void e12_writeAnEvaluationWithAPhoto() throws Exception {
        WaitEvaluateActivity w = myEvaluations();
        InputEvaluateActivity form = evaluateForm(w);
        String goodsId = backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"5\"}", token).getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getJSONArray("myGoodsList").getJSONObject(0).getString("goodsId");

        Ui.pickPhoto(form, form.findViewById(R.id.image_recycler));
        await(() -> form.uploadedUrls.size() == 1);

        form.<EditText>findViewById(R.id.input).setText("口感很好，包装完整");
        tap(form.findViewById(R.id.submit_parent));
        RecyclerView done = form.findViewById(R.id.submit_recycler);
        await(() -> done.getVisibility() == View.VISIBLE && count(done) == 2);
        tap(row(done, 0), R.id.see_evaluates);
        assertTrue(form.isFinishing());

        shadowOf(w).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        RecyclerView written = w.findViewById(R.id.recycler);
        await(() -> count(written) == 1 && "口感很好，包装完整".equals(Ui.text(row(written, 0).findViewById(R.id.content))));
        tap(row(written, 0), R.id.pic_container_parent);
        assertEquals(EvaluateDetailActivity.class.getName(), BackendRule.next(w).getComponent().getClassName());

        JSONObject shown = backend.post("/bizOrderGoodsAppraise/queryGoodsAppraiseList", "{\"goodsId\":\"" + goodsId + "\",\"searchType\":\"-1\"}", null)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("口感很好，包装完整", shown.getString("appraiseInfo"));
        assertEquals(1, shown.getJSONArray("appraiseImgList").length());
    }

    @Test
    public void blankTextOrARefusedSaveKeepsTheForm() throws Exception {
        InputEvaluateActivity form = evaluateForm(myEvaluations());
        form.<EditText>findViewById(R.id.input).setText("   ");
        tap(form.findViewById(R.id.submit_parent));
        assertEquals(form.getString(R.string.input_evaluate), toast());

        backend.post("/bizOrderGoodsAppraise/saveAppraise", "{\"appraiseStars\":\"5\",\"orderGoodsId\":\"" + form.getIntent().getStringExtra("goodsId") + "\"}", token);
        form.<EditText>findViewById(R.id.input).setText("很好");
        tap(form.findViewById(R.id.submit_parent));
        Ui.settle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.submit_parent).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.submit_recycler).getVisibility());
    }
}
