/*
 * Checks that the DaoSession from MutiApplication holds eight DAOs, all empty, and then sums
 * trainingTimes for uid 10001 over the 30 dates that TimeUtils.getRecentDates gives. Four rows are
 * inserted, but only two count: 3 + 2 = 5. The row dated 2000-01-01 (7) falls outside the date
 * list, and uid 10002 (5) is filtered out.
 */
package com.zalmebex.wolo.db;

import static org.junit.Assert.assertEquals;

import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.greendao.gen.DaoSession;
import com.zalmebex.wolo.greendao.gen.RopeHistoryModelDao;
import com.zalmebex.wolo.model.RopeHistoryModel;
import com.zalmebex.wolo.util.TimeUtils;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The database MutiApplication opens holds all eight tables, and rope history is summed over the
 * last 30 days by uid and date the way BaseActivity does.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void ropeHistoryOfLast30DaysIsSummedByUidAndDate() {
        DaoSession daoSession = MutiApplication.getInstance().getDaoSession();
        assertEquals(8, daoSession.getAllDaos().size());
        for (AbstractDao<?, ?> dao : daoSession.getAllDaos()) {
            // Any row left over from earlier would fail this, so the check relies on starting with
            // an empty database.
            assertEquals(0, dao.count());
        }
        RopeHistoryModelDao ropeHistoryDao = daoSession.getRopeHistoryModelDao();
        List<String> recentDates = TimeUtils.getRecentDates(30);
        // Indexes 29 and 0 are the two ends of the 30-date list, so both edges of the window are
        // included, whichever end is today.
        ropeHistoryDao.insert(ropeDay("10001", recentDates.get(29), 3));
        ropeHistoryDao.insert(ropeDay("10001", recentDates.get(0), 2));
        ropeHistoryDao.insert(ropeDay("10001", "2000-01-01", 7));
        ropeHistoryDao.insert(ropeDay("10002", recentDates.get(29), 5));

        // CurrentDate.in matches the stored strings exactly, so a row counts only if its date uses
        // the same format as getRecentDates.
        List<RopeHistoryModel> allHistoryList = ropeHistoryDao.queryBuilder().where(RopeHistoryModelDao.Properties.Uid.eq("10001"), RopeHistoryModelDao.Properties.CurrentDate.in(recentDates)).build().list();
        long totalCount = 0;
        for (RopeHistoryModel record : allHistoryList) {
            totalCount += record.getTrainingTimes();
        }
        assertEquals(5, totalCount);
    }

    /**
     * Sets only uid, date and trainingTimes; every other field is left at its default.
     */
    private static RopeHistoryModel ropeDay(String uid, String date, long trainingTimes) {
        RopeHistoryModel model = new RopeHistoryModel();
        model.setUid(uid);
        model.setCurrentDate(date);
        model.setTrainingTimes(trainingTimes);
        return model;
    }
}
