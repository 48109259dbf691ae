/*
 * Robolectric tests drive MainActivity against a RemoteServer started in setUp, whose constructor
 * points the app's request URLs at its own local port. Each test seeds saved remotes through
 * mRemoteDb before starting the activity. It then taps list rows and dialog buttons, and waits
 * with idleUntil wherever a server answer arrives asynchronously and changes an adapter, a text or
 * a dialog. The helpers lay out a RecyclerView so its rows exist, read row texts in adapter order,
 * and check which dialog is showing.
 */
package com.pelbetix.remote.ui.activity;

import static com.pelbetix.remote.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.remote.R;
import com.pelbetix.remote.ad.activity.RewardVideoActivity;
import com.pelbetix.remote.db.RemoteDb;
import com.pelbetix.remote.entity.Remote;
import com.pelbetix.remote.https.RemoteServer;
import com.pelbetix.remote.ui.adapter.ShuziAdapter;
import com.pelbetix.remote.ui.dialog.DeleteDialog;
import com.pelbetix.remote.ui.dialog.ExitDialog;
import com.pelbetix.remote.ui.dialog.HongwaiDialog;
import com.pelbetix.remote.ui.dialog.IsCorrectDialog;
import com.pelbetix.remote.ui.dialog.ShutDownDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built anew for every test; its constructor rewrites the request URLs, so it must exist
     * before any activity starts.
     */
    private RemoteServer mServer;
    private RemoteDb mRemoteDb;
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = new RemoteServer();
        // The app is up to date, so no update dialog comes between the steps.
        mServer.mLatestVersion = 1;
        // Each test has its own application and database; the singleton would keep the last one.
        ReflectionHelpers.setStaticField(RemoteDb.class, "mRemoteDb", null);
        mRemoteDb = RemoteDb.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Each test binds its own port, so stopping here keeps servers from piling up across
        // tests.
        mServer.stop();
    }

    @Test
    public void startShowsTheDeviceTypesAndTheSavedRemotes() {
        mRemoteDb.insert(new Remote(null, 3, "索尼HT-S100F", "4011"));
        // The remote is inserted before start-up so the saved list shown at start already holds
        // it.
        mActivity = Robolectric.setupActivity(MainActivity.class);

        // assertEquals on lists also checks order, so these are the rows in adapter position
        // order.
        assertEquals(Arrays.asList("空调", "电视", "热水器", "音响", "投影仪", "风扇"), texts(R.id.rv_remote, R.id.tv_remote));
        assertEquals(Arrays.asList("索尼HT-S100F"), texts(R.id.rv_add_list, R.id.tv_add_list));
    }

    @Test
    public void aDeviceTypeListsItsBrandsInPinyinOrder() throws Exception {
        mActivity = Robolectric.setupActivity(MainActivity.class);

        // Position 0 is the first device type, 空调.
        tapAndWaitForList(R.id.rv_remote, 0);

        // The expected order follows the pinyin initials G, H, M, Z of the four brands.
        assertEquals(Arrays.asList("格力", "海信", "美的", "志高"), texts(R.id.rv_list, R.id.tv_remen));
    }

    @Test
    public void aConfirmedModelIsSavedAndARefusedOneIsNot() throws Exception {
        mActivity = Robolectric.setupActivity(MainActivity.class);
        tapAndWaitForList(R.id.rv_remote, 0);
        // This second tap opens the first brand, 格力, and replaces the brand rows with its models.
        tapAndWaitForList(R.id.rv_list, 0);
        assertEquals(Arrays.asList("KFR-50LW", "KFR-26GW"), texts(R.id.rv_list, R.id.tv_remen));

        item(R.id.rv_list, 0).performClick();
        latestDialog(IsCorrectDialog.class).findViewById(R.id.tv_yes).performClick();
        item(R.id.rv_list, 1).performClick();
        latestDialog(IsCorrectDialog.class).findViewById(R.id.tv_no).performClick();

        // Confirming a model starts the reward video activity before saving;
        // getNextStartedActivity reports that start.
        assertEquals(RewardVideoActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("格力KFR-50LW"), texts(R.id.rv_add_list, R.id.tv_add_list));
        // Only one row exists, because the refused model was not saved; type 0 matches the
        // air-conditioner position tapped earlier.
        Remote saved = mRemoteDb.searAll().get(0);
        assertEquals(0, saved.getType());
        assertEquals("1031", saved.getBrandId());
    }

    @Test
    public void anAirConditionersKeysChangeTheShownState() throws Exception {
        mRemoteDb.insert(new Remote(null, 0, "志高KFR-35GW", "1011"));
        mActivity = Robolectric.setupActivity(MainActivity.class);
        item(R.id.rv_add_list, 0).performClick();
        // Opening a saved air-conditioner remote swaps rv_list's adapter for a ShuziAdapter of
        // keys.
        assertTrue(((RecyclerView) mActivity.findViewById(R.id.rv_list)).getAdapter() instanceof ShuziAdapter);
        TextView state = mActivity.findViewById(R.id.tv_state);

        // The server's air state starts at 26 degrees and only temperature up moves it to 27, so
        // the awaited text proves that this key reached the server.
        item(R.id.rv_list, 2).performClick();
        idleUntil(() -> state.getText().toString().contains("温度:27"));

        // Power asks first and is sent only on yes.
        item(R.id.rv_list, 0).performClick();
        // Checked straight after the tap: nothing was sent yet, so the power value is still the
        // server's initial 0.
        assertFalse(state.getText().toString().contains("开关:1"));
        latestDialog(ShutDownDialog.class).findViewById(R.id.tv_yes).performClick();
        // Power toggles the server state from 0 to 1 once the dialog is confirmed.
        idleUntil(() -> state.getText().toString().contains("开关:1"));
    }

    @Test
    public void anotherDevicesKeyNeedsAnIrEmitter() throws Exception {
        mRemoteDb.insert(new Remote(null, 1, "创维55A5", "2011"));
        mActivity = Robolectric.setupActivity(MainActivity.class);
        item(R.id.rv_add_list, 0).performClick();

        item(R.id.rv_list, 1).performClick();

        // The dialog appears only after asynchronous work, so the test waits for it instead of
        // checking at once.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HongwaiDialog);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("您的手机不支持红外", title.getText().toString());
    }

    @Test
    public void aLongPressDeletesASavedRemoteOnYes() {
        mRemoteDb.insert(new Remote(null, 0, "志高KFR-35GW", "1011"));
        mRemoteDb.insert(new Remote(null, 1, "创维55A5", "2011"));
        mActivity = Robolectric.setupActivity(MainActivity.class);

        // Row 0 is the first inserted remote, as the dialog title confirms.
        item(R.id.rv_add_list, 0).performLongClick();
        Dialog dialog = latestDialog(DeleteDialog.class);
        assertEquals("确定要删除'志高KFR-35GW'吗？", ((TextView) dialog.findViewById(R.id.tv_delete_title)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();

        assertEquals(Arrays.asList("创维55A5"), texts(R.id.rv_add_list, R.id.tv_add_list));
        // The deletion must reach the database as well as the shown list.
        assertEquals(1, mRemoteDb.searAll().size());
    }

    @Test
    public void aNetworkFailureShowsAToast() throws Exception {
        mActivity = Robolectric.setupActivity(MainActivity.class);
        // The server stops only after start-up, so the start-up requests succeed and only the
        // tap's request fails to connect.
        mServer.stop();

        item(R.id.rv_remote, 0).performClick();

        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据请求失败，请检查当前网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackKeyAsksBeforeExit() {
        mActivity = Robolectric.setupActivity(MainActivity.class);

        mActivity.onBackPressed();
        Dialog dialog = latestDialog(ExitDialog.class);
        dialog.findViewById(R.id.tv_no).performClick();

        assertFalse(dialog.isShowing());
    }

    private View item(int listId, int position) {
        RecyclerView list = mActivity.findViewById(listId);
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition gives null. A row that does not fit in that height
        // still has no holder, so the next line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> texts(int listId, int textId) {
        List<String> texts = new ArrayList<>();
        // The count comes from the adapter, and item lays the list out again for each row.
        int count = ((RecyclerView) mActivity.findViewById(listId)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) item(listId, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private void tapAndWaitForList(int listId, int position) throws InterruptedException {
        // rv_list is watched whatever listId is tapped, because each answer installs a new adapter
        // there; the test compares references, not item counts.
        RecyclerView list = mActivity.findViewById(R.id.rv_list);
        RecyclerView.Adapter<?> before = list.getAdapter();
        item(listId, position).performClick();
        idleUntil(() -> list.getAdapter() != before);
    }

    private static Dialog latestDialog(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure message is the found dialog's string form, or "null", so a wrong or missing
        // dialog shows in the report.
        assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }
}
