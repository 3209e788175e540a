package g1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Tracks whether the battery is not low (WorkManager's BatteryNotLowTracker): state unknown, or above
 * 15 percent.
 */
public final class a_2 extends e_2<Boolean> {
    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setState(read(intent));
        }
    };

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Boolean a() {
        return read(this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    public void startTracking() {
        this.context.registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void stopTracking() {
        this.context.unregisterReceiver(this.receiver);
    }

    private static Boolean read(Intent status) {
        if (status == null) {
            return Boolean.FALSE;
        }
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        float percent = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return state == BatteryManager.BATTERY_STATUS_UNKNOWN || percent > 0.15f;
    }
}
