/*
 * Reads and writes countdowns through CountdownDao on the shared AppDatabase. It converts between
 * CountdownEntity rows, which hold text date-times and swatch keys, and CountdownItem objects,
 * which hold LocalDateTime values and ColorSwatch entries. Reads skip any row whose dates fail to
 * parse; saves write the row and then notify ViewUtils.
 */
package com.weldelin.amarradi.palatschinkencounter.data;

import android.content.Context;
import android.util.Log;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorSwatch;
import unnamed.CountdownDao;
import unnamed.CountdownEntity;
import unnamed.CountdownItem;
import unnamed.DaoWriteBlock;
import unnamed.DataQuery;
import unnamed.DbUtil;
import unnamed.ViewUtils;

/** Persistence layer for the countdowns table in the Room database. */
public final class CountdownStore {
    /**
     * Writes whole seconds with a literal T and drops fractional seconds; LocalDateTime.parse on
     * read accepts this form.
     */
    public static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss");
    public final Context context;
    public final CountdownDao countdownDao;


    public CountdownStore(Context context) {
        // Keeps the application context rather than the caller's context, so the store does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        countdownDao = AppDatabase.getInstance(context).countdownDao();
    }

    public final ArrayList getCountdowns() {
        ArrayList countdowns = new ArrayList();
        // Runs the DataQuery against the database behind the DAO and waits for the rows before the
        // loop starts.
        for (CountdownEntity row : (List<CountdownEntity>) DbUtil.performBlocking(
                (AppDatabase_Impl) countdownDao.database, true, false, new DataQuery((byte) 0))) {
            try {
                countdowns.add(new CountdownItem(row.id, row.title, LocalDateTime.parse(row.startDateTime), LocalDateTime.parse(row.targetDateTime), row.enabled, findSwatch(row.swatch)));
            } catch (DateTimeParseException exception) {
                Log.w("CountdownStore", "Skipping countdown with invalid date", exception);
            }
        }
        return countdowns;
    }

    /** Writes the countdown to the database, then hands it to ViewUtils. */
    public final void saveCountdown(CountdownItem item) {
        CountdownEntity row = new CountdownEntity();
        row.id = item.id;
        row.title = item.title;
        row.startDateTime = dateTimeFormatter.format(item.startDateTime);
        row.targetDateTime = dateTimeFormatter.format(item.targetDateTime);
        row.enabled = item.enabled;
        row.swatch = item.color.key;
        // The write runs to completion before the notification below.
        DbUtil.performBlocking((AppDatabase_Impl) countdownDao.database, false, true, new DaoWriteBlock(countdownDao, row, (byte) 0));
        ViewUtils.onCountdownSaved(context, item);
    }

    /** Returns the swatch stored under the given key, or DEFAULT if none matches. */
    private static ColorSwatch findSwatch(String storedValue) {
        // Linear scan over all swatches; an unknown key, including null, falls through to DEFAULT.
        for (ColorSwatch swatch : ColorSwatch.values()) {
            if (swatch.key.equals(storedValue)) {
                return swatch;
            }
        }
        return ColorSwatch.DEFAULT;
    }
}
