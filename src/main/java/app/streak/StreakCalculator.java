/*
 * Counts runs of consecutive days or weeks from a set of timestamps, measured against the
 * boundaries DateBoundaries supplies. The mode fixed at construction selects the current daily,
 * current weekly, longest daily or longest weekly run. computeStreak walks the set in the order
 * SetUtils.elementAt gives, so the entries are expected to be newest first and to sit exactly on
 * day or week starts. A run continues while each entry equals the current boundary or lies exactly
 * one day, or seven days, before it.
 */
package app.streak;

import app.date.DateBoundaries;
import app.util.SetUtils;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class StreakCalculator {
    // 0: current daily streak, 1: current weekly streak, 2: longest daily streak, other: longest weekly streak
    public final int mode;
    /**
     * Supplies the start of today and of this week on the same millisecond scale as the set's
     * entries, since they are compared by exact difference.
     */
    public final DateBoundaries timeSource;

    public StreakCalculator(DateBoundaries dateBoundaries, int i) {
        this.mode = i;
        this.timeSource = dateBoundaries;
    }

    /**
     * The streak argument is a seed that gets added to rather than reset, so callers pass the
     * count to start from; in the longest modes it only affects the first run. An empty set
     * returns 0 in every mode, whatever the seed.
     */
    public final Integer computeStreak(int streak, Set set) {
        switch (this.mode) {
            case 0: {
                if (set.isEmpty()) {
                    return new Integer(0);
                }
                long startOfToday = this.timeSource.startOfToday();
                boolean gap = false;
                // Stops at the first entry that is neither on the current boundary nor one day
                // before it. With today at T, entries T, T-1d, T-3d give 2: T matches with a
                // difference of 0, T-1d matches one day back and moves the boundary to T-1d, and
                // T-3d is two days off, which ends the loop.
                for (int i = 0; !gap && i < set.size(); i++) {
                    long diff = startOfToday - ((Number) SetUtils.elementAt(i, set)).longValue();
                    TimeUnit timeUnit = TimeUnit.DAYS;
                    if (diff == timeUnit.toMillis(1L)) {
                        streak++;
                        startOfToday -= timeUnit.toMillis(1L);
                    } else if (diff == 0) {
                        streak++;
                    } else {
                        gap = true;
                    }
                }
                return new Integer(streak);
            }
            case 1: {
                if (set.isEmpty()) {
                    return new Integer(0);
                }
                long startOfThisWeek = this.timeSource.startOfThisWeek();
                boolean gap = false;
                // Same walk as the daily case, but stepping back seven days at a time from the
                // start of this week.
                for (int i = 0; !gap && i < set.size(); i++) {
                    long diff = startOfThisWeek - ((Number) SetUtils.elementAt(i, set)).longValue();
                    TimeUnit timeUnit = TimeUnit.DAYS;
                    if (diff == timeUnit.toMillis(7L)) {
                        streak++;
                        startOfThisWeek -= timeUnit.toMillis(7L);
                    } else if (diff == 0) {
                        streak++;
                    } else {
                        gap = true;
                    }
                }
                return new Integer(streak);
            }
            case 2: {
                if (set.isEmpty()) {
                    return new Integer(0);
                }
                long startOfToday = this.timeSource.startOfToday();
                int longest = 0;
                // Unlike the current-streak modes, this loop visits every entry and keeps the
                // largest run seen. With entries T, T-1d, T-5d, T-6d, T-7d, the first run reaches
                // 2, the gap at T-5d resets the count to 1, then T-6d and T-7d raise it to 3, so
                // the result is 3.
                for (int i = 0; i < set.size(); i++) {
                    long longValue = ((Number) SetUtils.elementAt(i, set)).longValue();
                    long diff = startOfToday - longValue;
                    TimeUnit timeUnit = TimeUnit.DAYS;
                    if (diff == timeUnit.toMillis(1L)) {
                        streak++;
                        startOfToday -= timeUnit.toMillis(1L);
                        longest = Math.max(longest, streak);
                    } else if (diff == 0) {
                        streak++;
                        longest = Math.max(longest, streak);
                    } else {
                        // A gap starts a new run from this entry
                        streak = 1;
                        // Moving the boundary to the entry after a gap lets the next entry, one
                        // day older, extend the new run.
                        startOfToday = longValue;
                        longest = Math.max(longest, streak);
                    }
                }
                // longest starts at 0 and is raised after every entry, so it holds the largest
                // count reached by any run.
                return new Integer(longest);
            }
            // Any mode other than 0, 1 or 2 lands here: the longest-run walk with seven-day steps
            // from the start of this week.
            default: {
                if (set.isEmpty()) {
                    return new Integer(0);
                }
                long startOfThisWeek = this.timeSource.startOfThisWeek();
                int longest = 0;
                for (int i = 0; i < set.size(); i++) {
                    long longValue = ((Number) SetUtils.elementAt(i, set)).longValue();
                    long diff = startOfThisWeek - longValue;
                    TimeUnit timeUnit = TimeUnit.DAYS;
                    if (diff == timeUnit.toMillis(7L)) {
                        streak++;
                        startOfThisWeek -= timeUnit.toMillis(7L);
                        longest = Math.max(longest, streak);
                    } else if (diff == 0) {
                        streak++;
                        longest = Math.max(longest, streak);
                    } else {
                        // A gap starts a new run from this entry
                        streak = 1;
                        startOfThisWeek = longValue;
                        longest = Math.max(longest, streak);
                    }
                }
                return new Integer(longest);
            }
        }
    }
}
