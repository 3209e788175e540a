/*
 * Value object holding a notification id (a), a foreground service type (b) and the Notification;
 * equality and hashing use all three.
 */
package Z0;

import android.app.Notification;

public final class n {
    public final int b;
    public final int a;
    public final Notification c;

    public n(int notificationId, Notification notification, int foregroundServiceType) {
        this.a = notificationId;
        this.c = notification;
        this.b = foregroundServiceType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || n.class != obj.getClass()) {
            return false;
        }
        n other = (n) obj;
        if (this.a != other.a || this.b != other.b) {
            return false;
        }
        // The ids are compared first, and then c.equals, which needs a non-null notification.
        return this.c.equals(other.c);
    }

    public int hashCode() {
        // The ids fold as (a*31 + b)*31: a=1 and b=2 give 1023, plus the notification's hash.
        return this.c.hashCode() + (((this.a * 31) + this.b) * 31);
    }

    public String toString() {
        return "ForegroundInfo{mNotificationId=" + this.a + ", mForegroundServiceType=" + this.b + ", mNotification=" + this.c + '}';
    }
}
