package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.RopeTrainingProgramModelDao;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubdevices.RopeStandIn;

/** Free training from the personal training screen: the rope's count, the saved and uploaded record, the report. */
@RunWith(RobolectricTestRunner.class)
public class FreeTrainingTest {

    @Test
    public void freeTrainingCountsTheRopeSavesUploadsAndReports() throws Exception {
        String uid = StringUtils.getUidFromToken(JobRun.signIn(true));
        // A weight of 60 is stored under "WeightKey" plus the uid taken from the token; the
        // calorie check below depends on it.
        PrefsUtils.putString(MutiApplication.getInstance(), "WeightKey" + uid, "60");
        PersonalTrainingActivity personal = Robolectric.buildActivity(PersonalTrainingActivity.class).setup().get();
        JobRun.click(personal.findViewById(R.id.rl_free_training));
        FreeTrainingActivity free = JobRun.next(FreeTrainingActivity.class);

        // no rope yet: starting is refused
        JobRun.click(free.findViewById(R.id.tv_submit));
        // With no rope connected, starting is refused with the connect_bluetooth toast.
        assertEquals(AppUtils.getString(R.string.connect_bluetooth), ShadowToast.getTextOfLatestToast());

        RopeStandIn rope = JobRun.connectRope("A4:C1:38:00:00:11");
        JobRun.click(free.findViewById(R.id.tv_submit));
        // Starting opens the countdown screen first and then the doing screen.
        JobRun.next(CountDownActivity.class);
        FreeTrainingDoingActivity doing = JobRun.next(FreeTrainingDoingActivity.class);
        // a minute of skipping on the screen's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        rope.skip(120, 60);
        JobRun.settle();
        assertEquals("120", ((TextView) doing.findViewById(R.id.tv_numbers_of_jumps)).getText().toString());

        JobRun.click(doing.findViewById(R.id.tv_finishing_training));
        FreeTrainingReportActivity report = JobRun.next(FreeTrainingReportActivity.class);
        RopeTrainingProgramModelDao dao = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao();
        // Waits until exactly one record for this uid is marked uploaded (Upload 1).
        JobRun.waitFor(() -> dao.queryBuilder().where(RopeTrainingProgramModelDao.Properties.Uid.eq(uid),
                RopeTrainingProgramModelDao.Properties.Upload.eq(1)).count() == 1);
        RopeTrainingProgramModel saved = dao.queryBuilder().where(RopeTrainingProgramModelDao.Properties.Uid.eq(uid)).unique();
        assertEquals(120L, (long) saved.getNumberOfExercises());
        // A free training is stored with trainingType 249.
        assertEquals(249, (int) saved.getTrainingType());
        // 120 jumps at 60 kg: 120 * 60 * 3.5 / 200 / 120 = 1.05, rounded up
        assertEquals(2f, saved.getCalorie(), 0f);
        assertEquals(rope.device.getAddress(), saved.getSkipMac());
        // 120 jumps over the 60 seconds advanced above give 120 per minute, which the report shows
        // as the average.
        assertEquals(120L, (long) saved.getBpm());
        assertEquals("120", ((TextView) report.findViewById(R.id.tv_average_velocity)).getText().toString());
    }
}
