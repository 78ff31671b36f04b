/*
 * Runs scanning as alternating scan and wait phases, driving a ScanEngine and timing each phase
 * with alarms set through the service's alarm receiver. start sets a scan-period alarm and starts
 * the engine. Every call to setAlarmType posts a task that flips the phase: it either ends a scan
 * (stop, batch-complete callback, wait alarm) or starts the next scan from waiting. The state
 * field records the phase and is read again inside the posted task.
 */
package com.estimote.sdk.service.scan;

import android.content.Context;

import com.estimote.sdk.service.BeaconService;
import com.estimote.sdk.utils.Preconditions;
import com.estimote.sdk.util.internal.SdkLog;

public class AlarmScanner implements Scanner {
    private static enum State {
        INITIALIZED, SCANNING, WAITING
    }

    private final Context context;
    private final ScanListener callback;
    private final ScanEngine engine;
    private final ScanHandler handler;
    private ScanPeriods scanPeriods;
    private AlarmScanner.State state;

    public AlarmScanner(Context context, ScanHandler handler, ScanPeriods scanPeriods,
                        ScanEngine scanEngine, ScanListener callback) {
        Preconditions.checkNotNull(handler, "handler == null");
        this.handler = handler;
        Preconditions.checkNotNull(context, "context == null");
        this.context = context;
        Preconditions.checkNotNull(scanPeriods, "scanPeriods == null");
        this.scanPeriods = scanPeriods;
        Preconditions.checkNotNull(callback, "callback != null");
        this.callback = callback;
        this.engine = scanEngine;
        this.state = AlarmScanner.State.INITIALIZED;
    }

    /**
     * Returns true at once while SCANNING. Otherwise the scan alarm is set before the engine
     * starts, so it stays set even when false is returned.
     */
    public boolean start() {
        if (this.state == AlarmScanner.State.SCANNING) {
            return true;
        }

        BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(this.context, this.scanPeriods.scanPeriodMillis);

        if (!engine.start()) {
            SdkLog.error("Could not start Bluetooth scanning");
            return false;
        }

        this.state = AlarmScanner.State.SCANNING;

        return true;
    }

    /**
     * Cancels the alarm and sets INITIALIZED before stopping the engine; setAlarmType then
     * overwrites the state with WAITING.
     */
    public void stop() {
        if (this.state == AlarmScanner.State.INITIALIZED) {
            return;
        }

        BeaconService.ScanAlarmBroadcastReceiver.cancelAlarm(this.context);
        this.state = AlarmScanner.State.INITIALIZED;
        this.engine.stop();
    }

    public void updatePeriods(ScanPeriods scanPeriods, ScanMode mode) {
        ScanPeriods oldScanPeriods = this.scanPeriods;
        // Alarms are rescheduled when either the scan or the wait period changes, so the
        // current phase uses the new value.
        if (oldScanPeriods.scanPeriodMillis != scanPeriods.scanPeriodMillis
                || oldScanPeriods.waitTimeMillis != scanPeriods.waitTimeMillis) {
            BeaconService.ScanAlarmBroadcastReceiver.cancelAlarm(this.context);
            // In INITIALIZED the alarm is only cancelled. The new periods are stored in every
            // case, even when nothing changed.
            if (state == AlarmScanner.State.SCANNING) {
                BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(
                        context, scanPeriods.scanPeriodMillis);
            } else if (state == AlarmScanner.State.WAITING) {
                BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(context, scanPeriods.waitTimeMillis);
            }
        }

        this.scanPeriods = scanPeriods;
    }

    public void reset() {
        // Unlike stop, this acts whatever the current state is.
        BeaconService.ScanAlarmBroadcastReceiver.cancelAlarm(this.context);
        this.state = AlarmScanner.State.INITIALIZED;
        this.engine.reset();
    }

    public void setAlarmType(final AlarmType alarmType) {
        if (this.state == AlarmScanner.State.INITIALIZED) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The phase is checked when the task runs, not when it is posted.
                if (state == AlarmScanner.State.SCANNING) {
                    AlarmScanner.this.stop();
                    callback.onBatchComplete();
                    state = AlarmScanner.State.WAITING;
                    // A zero wait sets no alarm. The method posts itself again, and since the
                    // state is now WAITING, that task calls start.
                    if (scanPeriods.waitTimeMillis == 0L) {
                        setAlarmType(alarmType);
                    } else {
                        BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(context, scanPeriods.waitTimeMillis);
                    }
                } else if (state == AlarmScanner.State.WAITING) {
                    start();
                }

            }
        });
    }
}
