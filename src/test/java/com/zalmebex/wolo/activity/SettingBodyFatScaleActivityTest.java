/*
 * Exercises the body-fat scale settings through MainActivity's tabs. Choosing 斤 and turning the
 * switch off are checked on the server by signing in again, then on the weight tab's label and its
 * record-by-hand dialog, whose saved record is read back from the DAO session to confirm the unit
 * conversion and the flag. A second test logs the token out first so the unit change is refused.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.MainFragment;
import com.zalmebex.wolo.fragment.MineFragment;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Scale settings from the Mine tab: the unit and the include-records-by-hand switch reach the server and the weight tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingBodyFatScaleActivityTest {

    @Test
    public void unitAndCalculatedSwitchAreSentAndUsed() throws Exception {
        JobRun.signIn(true);
        JobRun.freshSingletons();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment tabs = main.findFragment(MainFragment.class);
        // Bottom bar child 3 is the Mine tab, whose scale row starts the settings screen.
        JobRun.click(tabs.getBottomBar().getChildAt(3));
        JobRun.click(tabs.findChildFragment(MineFragment.class).getView().findViewById(R.id.ll_body_fat_scale));
        SettingBodyFatScaleActivity settings = JobRun.next(SettingBodyFatScaleActivity.class);
        JobRun.click(settings.findViewById(R.id.tv_half_kg));
        // The unit is applied asynchronously, so the test polls StringUtils for 斤.
        JobRun.waitFor(() -> StringUtils.getWeightUnit().equals("斤"));
        ((CompoundButton) settings.findViewById(R.id.sc_add_weight)).setChecked(false);
        // Settling lets the switch's request reach the server before the server is queried.
        JobRun.settle();

        // what the server keeps: it answers the next sign-in with it
        String phone = PrefsUtils.getString(main, "phone");
        // A new code is requested and the one StubServer recorded for this phone is used, so the
        // login answer carries the settings the server kept.
        ApiClient.getService().sendVerifyCode("", "n", phone, "2").execute();
        BaseResponse login = ApiClient.getService().codeLogin(phone, "device", "test", "228", StubServer.lastSmsCode(phone)).execute().body();
        // Choosing 斤 is expected to be kept as weightUnit 2, and the unchecked switch as isCal 1.
        assertEquals(2, ((Number) ((Map<?, ?>) login.getData()).get("weightUnit")).intValue());
        assertEquals(1, ((Number) ((Map<?, ?>) login.getData()).get("isCal")).intValue());

        settings.finish();
        // Bottom bar child 0 is the weight tab, whose unit label must now read 斤.
        JobRun.click(tabs.getBottomBar().getChildAt(0));
        assertEquals("斤", ((TextView) main.findViewById(R.id.tv_today_3)).getText().toString());
        main.findViewById(R.id.iv_add).performClick();
        Dialog record = ShadowDialog.getLatestDialog();
        record.findViewById(R.id.ll_record_time).performClick();
        // The record-time picker is confirmed with whatever it shows by default.
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_finish).performClick();
        // 400 斤 is more than any scale weighs
        ((EditText) record.findViewById(R.id.et_record_weight)).setText("400");
        // 400 is refused with the weight error toast, and the dialog stays open for the next
        // value.
        record.findViewById(R.id.tv_record_define).performClick();
        assertEquals(main.getString(R.string.weight_information_error), ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.et_record_weight)).setText("121");
        record.findViewById(R.id.tv_record_define).performClick();
        JobRun.settle();

        // 121 斤 is stored as 60.5 kg (121 / 2), with the record-by-hand flag isCal 1.
        WeightInformationModel saved = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao().loadAll().get(0);
        assertEquals(60.5, saved.getCurrentWeight(), 0.001);
        assertEquals(1, (int) saved.getIsCal());
        // records by hand are left out of the day's average
        assertEquals(0, MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao().loadAll().size());
    }

    @Test
    public void aUnitChangeTheServerRefusesShowsTheSystemError() throws Exception {
        // Logging the token out on the server first makes the settings screen's unit request fail,
        // which must surface as the system error toast.
        ApiClient.getService().logout(JobRun.signIn(true), "n").execute();
        SettingBodyFatScaleActivity settings = Robolectric.buildActivity(SettingBodyFatScaleActivity.class).setup().get();
        JobRun.click(settings.findViewById(R.id.tv_half_kg));
        JobRun.waitFor(() -> settings.getString(R.string.system_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
