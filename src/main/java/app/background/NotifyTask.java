package app.background;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Holds the id and notification from construction so the call to the service's notification manager can run later, on
 * whichever thread executes this task.
 */
public class NotifyTask implements Runnable {

    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    /**
     * @param service        The {@link SystemForegroundService} that shows the notification.
     * @param notificationId The identifier of the notification.
     * @param notification   The notification to show.
     */
    public NotifyTask(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        service.mNotificationManager.notify(notificationId, notification);
    }
}
