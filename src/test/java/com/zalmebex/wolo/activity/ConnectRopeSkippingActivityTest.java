package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.RopeTrainingProgramModelDao;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.util.PrefsUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubdevices.RopeStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConnectRopeSkippingActivityTest {

    @Test
    public void connectsTheRopeAndStoresItsBatteryAndHistoryRecord() {
        RopeStandIn rope = new RopeStandIn("A4:C1:38:00:00:01").install();
        // a counting session: 120 jumps in 60 s against a target of 100
        rope.addRecord(0, 1765900000L, 60, 120, 0, 100);
        ConnectRopeSkippingActivity activity = Robolectric.buildActivity(ConnectRopeSkippingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_ble);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String mac = rope.device.getAddress();
        assertEquals(80L, PrefsUtils.getLong(activity, mac + "ble_elec", 0L));
        List<RopeTrainingProgramModel> saved = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao()
                .queryBuilder().where(RopeTrainingProgramModelDao.Properties.SkipMac.eq(mac)).list();
        assertEquals(1, saved.size());
        assertEquals(120L, (long) saved.get(0).getNumberOfExercises());
        assertEquals(251, (int) saved.get(0).getTrainingType());
    }
}
