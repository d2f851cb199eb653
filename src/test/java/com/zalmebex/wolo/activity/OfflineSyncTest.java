package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.RopeTrainingProgramModelDao;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubdevices.RopeStandIn;

/** A training saved without network is uploaded when the network comes back, and the server's extra records are pulled. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {

    @Test
    public void offlineTrainingIsUploadedOnReconnectAndMissingRecordsArePulled() throws Exception {
        String token = JobRun.signIn(true);
        String uid = StringUtils.getUidFromToken(token);
        // two trainings this user did on another phone
        String now = TimeUtils.formatDateTime(System.currentTimeMillis() - 3600000L);
        ApiClient.getService().uploadRopeRecords(token, StringUtils.generateNonce(),
                "[{\"uniqueIdentification\":\"other1" + uid + "\",\"createDate\":\"" + now + "\",\"numberOfExercises\":40,\"exerciseTime\":30,\"trainingType\":249,\"calorie\":1,\"report\":1},"
                        + "{\"uniqueIdentification\":\"other2" + uid + "\",\"createDate\":\"" + now + "\",\"numberOfExercises\":60,\"exerciseTime\":40,\"trainingType\":249,\"calorie\":1,\"report\":1}]").execute();

        // no network: a free training is saved locally only
        JobRun.setOnline(false);
        trainFree("A4:C1:38:00:00:51");
        RopeTrainingProgramModelDao dao = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao();
        assertEquals(1, dao.queryBuilder().where(RopeTrainingProgramModelDao.Properties.Upload.eq(0)).count());

        // the network comes back: the main screen's receiver starts the sync
        Robolectric.buildActivity(MainActivity.class).setup();
        JobRun.setOnline(true);
        JobRun.waitFor(() -> dao.queryBuilder().where(RopeTrainingProgramModelDao.Properties.Uid.eq(uid),
                RopeTrainingProgramModelDao.Properties.Upload.eq(1)).count() == 3);

        // a second reconnect adds nothing twice
        JobRun.setOnline(true);
        JobRun.settle();
        assertEquals(3, dao.queryBuilder().where(RopeTrainingProgramModelDao.Properties.Uid.eq(uid)).count());
        assertEquals(3L, (long) MutiApplication.getInstance().getDaoSession().getRopeHistoryModelDao().queryBuilder().list()
                .stream().mapToLong(d -> d.getTrainingTimes()).sum());
    }

    @Test
    public void weighingsEnteredAndDeletedOfflineReachTheServerOnReconnect() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        EventBus.getDefault().removeAllStickyEvents();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobRun.settle();
        WeightInformationModelDao weights = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();

        // a weighing goes up; offline, it is deleted in the history, and another is entered by hand
        deleteOfflineAnUploadedWeighing(main);
        JobRun.recordWeightByHand(main, "61.5", 8);

        // back online: the new weighing goes up and the deletion with it
        JobRun.setOnline(true);
        JobRun.waitFor(() -> MutiApplication.getInstance().getDaoSession().getWeightDeleteModelDao().count() == 0);
        assertEquals(1, ((Number) ApiClient.getService().getWeightRecordCount30Days(token, "n").execute().body().getData()).intValue());
        assertEquals(0, weights.queryBuilder().where(WeightInformationModelDao.Properties.IsUpload.eq(0)).count());
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aWeighingDeletedOfflineReachesTheServerOnReconnect() throws Exception {
        String token = JobRun.signIn(true);
        EventBus.getDefault().removeAllStickyEvents();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobRun.settle();

        // a weighing goes up; offline, it is deleted in the history, and nothing new is entered
        deleteOfflineAnUploadedWeighing(main);

        // back online: the deletion goes up on its own
        JobRun.setOnline(true);
        JobRun.waitFor(() -> MutiApplication.getInstance().getDaoSession().getWeightDeleteModelDao().count() == 0);
        assertEquals(0, ((Number) ApiClient.getService().getWeightRecordCount30Days(token, "n").execute().body().getData()).intValue());
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void anotherAccountsOfflineTrainingIsNotSentUnderTheNewToken() throws Exception {
        String uidA = StringUtils.getUidFromToken(JobRun.signIn(true));
        JobRun.setOnline(false);
        trainFree("A4:C1:38:00:00:52");

        // another account signs in on this phone, and the network comes back
        String tokenB = JobRun.signIn(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        JobRun.setOnline(true);
        JobRun.settle();
        RopeTrainingProgramModelDao dao = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao();
        assertEquals(1, dao.queryBuilder().where(RopeTrainingProgramModelDao.Properties.Uid.eq(uidA),
                RopeTrainingProgramModelDao.Properties.Upload.eq(0)).count());
        assertEquals(0, ((Number) ApiClient.getService().getRopeRecordCount30Days(tokenB, "n").execute().body().getData()).intValue());
    }

    /** A free training with the rope at this address is done to its report. */
    private static void trainFree(String mac) throws Exception {
        RopeStandIn rope = JobRun.connectRope(mac);
        FreeTrainingActivity free = Robolectric.buildActivity(FreeTrainingActivity.class).setup().get();
        JobRun.click(free.findViewById(R.id.tv_submit));
        JobRun.next(CountDownActivity.class);
        FreeTrainingDoingActivity doing = JobRun.next(FreeTrainingDoingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        rope.skip(30, 20);
        JobRun.settle();
        JobRun.click(doing.findViewById(R.id.tv_finishing_training));
        JobRun.next(FreeTrainingReportActivity.class);
    }

    /** A 60 kg weighing entered by hand is uploaded; then, without network, it is deleted in the history. */
    private static void deleteOfflineAnUploadedWeighing(MainActivity main) throws Exception {
        JobRun.recordWeightByHand(main, "60", 0);
        WeightInformationModelDao weights = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        JobRun.waitFor(() -> weights.queryBuilder().where(WeightInformationModelDao.Properties.IsUpload.eq(1)).count() == 1);
        JobRun.setOnline(false);
        WeightHistoryActivity history = Robolectric.buildActivity(WeightHistoryActivity.class).setup().get();
        ExpandableListView list = history.findViewById(R.id.exListView);
        JobRun.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        JobRun.click(history.findViewById(R.id.tv_right_title));
        WeightHistoryActivityTest.tapChild(list, 0);
        JobRun.click(history.findViewById(R.id.tv_delete));
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_ensure));
    }
}
