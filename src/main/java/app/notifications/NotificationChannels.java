/*
 * Static helpers that build Android notification channels, channel groups and a timestamp
 * formatter, or set flags on a channel. Each method wraps one platform constructor or call and
 * keeps no state.
 */
package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

import java.time.format.DateTimeFormatter;

public abstract class NotificationChannels {

    public static NotificationChannel createRestoredChannel() {
        // The id and name are fixed. Low importance shows the notification without sound.
        return new NotificationChannel("restored_OS_notifications", "Restored",
                NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createChannel(String identifier, String name,
                                                    int importance) {
        return new NotificationChannel(identifier, name, importance);
    }

    public static NotificationChannelGroup createChannelGroup(String identifier, String name) {
        return new NotificationChannelGroup(identifier, name);
    }

    /**
     * Z prints the offset without a colon, for example +0000. The formatted value must carry an
     * offset, as an OffsetDateTime or ZonedDateTime does; a LocalDateTime fails when formatted.
     */
    public static DateTimeFormatter createTimestampFormatter() {
        return
                DateTimeFormatter.ofPattern(
                        "yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public static void enableChannelLights(NotificationChannel channel) {
        // This only changes the channel object. Android applies lights and vibration when the
        // channel is created, and the app can't change them afterwards.
        channel.enableLights(true);
    }

    public static NotificationChannel createFallbackChannel() {
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                "Miscellaneous",
                NotificationManager.IMPORTANCE_DEFAULT);

    }

    public static void enableChannelVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

}
