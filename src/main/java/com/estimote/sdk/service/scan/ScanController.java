/*
 * Drives a scan engine through repeated scan and wait periods. start and stop move between
 * INITIALIZED and the active states, SCANNING and WAITING. Each period ends in an alarm: a handler
 * callback in foreground mode, or a system alarm through BeaconService otherwise. Every alarm
 * arrives in setAlarmType, which posts the next step onto the handler. updatePeriods swaps the
 * periods and mode and re-arms the pending alarm while a scan is active.
 */
package com.estimote.sdk.service.scan;

import android.content.Context;
import android.os.SystemClock;

import com.estimote.sdk.utils.Preconditions;
import com.estimote.sdk.util.internal.SdkLog;
import com.estimote.sdk.service.BeaconService;

public class ScanController implements Scanner {
    /**
     * Null until updatePeriods first sets a mode. While it is null, scheduleAlarm uses the system
     * alarm.
     */
    private ScanMode appState;
    private Runnable restartTask;
    private long scanStartTime;
    private long lastAlarmTime = -1;
    private long alarmDelay = 0;
    private final ScanListener callback;
    private final Context context;
    private final ScanEngine scanner;
    private final boolean scanInBackground;
    private final ScanHandler handler;
    private ScanPeriods scanPeriods;
    private ScanState state;

    private enum ScanState {
        INITIALIZED,
        SCANNING,
        WAITING
    }

    public ScanController(Context context, ScanHandler handler, ScanPeriods scanPeriods, ScanEngine scanner, boolean scanInBackground, ScanListener listener) {
        Preconditions.checkNotNull(handler, "handler == null");
        this.handler = handler;
        Preconditions.checkNotNull(context, "context == null");
        this.context = context;
        Preconditions.checkNotNull(scanPeriods, "scanPeriods == null");
        this.scanPeriods = scanPeriods;
        Preconditions.checkNotNull(listener, "callback != null");
        this.callback = listener;
        this.scanner = scanner;
        this.scanInBackground = scanInBackground;
        setState(ScanState.INITIALIZED);
    }

    public synchronized boolean start() {
        // Calling start while already active does nothing and reports success.
        if (this.state == ScanState.SCANNING || this.state == ScanState.WAITING) {
            return true;
        }
        boolean hasStartedScanning = this.scanner.start();
        if (!hasStartedScanning) {
            SdkLog.error("Could not start Bluetooth scanning");
            return false;
        }
        // The first alarm fires after one scan period and hands control to setAlarmType.
        scheduleAlarm(this.context, this.scanPeriods.scanPeriodMillis);
        this.scanStartTime = SystemClock.elapsedRealtime();
        setState(ScanState.SCANNING);
        return true;
    }

    public synchronized void stop() {
        if (this.state == ScanState.INITIALIZED) {
            return;
        }
        // State goes to INITIALIZED before cancelAlarm runs, which is what lets cancelAlarm's
        // background branch cancel the system alarm.
        setState(ScanState.INITIALIZED);
        cancelAlarm(this.context, this.scanPeriods);
        this.scanner.stop();
    }

    public void updatePeriods(ScanPeriods newScanPeriods, ScanMode appState) {
        // Nothing happens unless the periods or the mode differ. cancelAlarm still runs under the
        // old mode and compares the old periods with the new ones. appState is set before
        // scheduleAlarm so that the new alarm uses the new mode, and scanPeriods changes last.
        if (!newScanPeriods.equals(this.scanPeriods) || appState != this.appState) {
            if (this.state == ScanState.SCANNING || this.state == ScanState.WAITING) {
                cancelAlarm(this.context, newScanPeriods);
                this.appState = appState;
                scheduleAlarm(this.context, newScanPeriods.scanPeriodMillis);
            } else {
                this.appState = appState;
            }
            this.scanPeriods = newScanPeriods;
        }
    }

    public synchronized void reset() {
        setState(ScanState.INITIALIZED);
        cancelAlarm(this.context, this.scanPeriods);
        this.scanner.reset();
    }

    public void setAlarmType(AlarmType alarmType) {
        if (this.state != ScanState.INITIALIZED) {
            // Alarms are dropped while idle. System alarms are also dropped in foreground mode,
            // where the handler task drives the cycle.
            if (alarmType != AlarmType.SYSTEM_ALARM || this.appState != ScanMode.FOREGROUND) {
                this.handler.post(new Runnable() {
                    public void run() {
                        // With scanInBackground in background mode the engine never waits: it
                        // keeps running, and each alarm just checks it and re-arms.
                        if (ScanController.this.scanInBackground && ScanController.this.appState == ScanMode.BACKGROUND) {
                            // Restart a background scan that has been running longer than expected
                            if (ScanController.this.state == ScanState.SCANNING && ScanController.this.scanStartTime != -1) {
                                long scanDurationPlusPause = ScanController.this.scanPeriods.scanPeriodMillis + ScanController.this.scanPeriods.waitTimeMillis;
                                // Example: with a 1000 ms scan and a 500 ms wait, the engine is
                                // restarted once it has run for more than 8500 ms.
                                if (SystemClock.elapsedRealtime() - ScanController.this.scanStartTime > scanDurationPlusPause + 7000) {
                                    ScanController.this.scanner.stop();
                                    ScanController.this.scanner.start();
                                    ScanController.this.scanStartTime = SystemClock.elapsedRealtime();
                                    ScanController.this.callback.onBatchComplete();
                                }
                            }
                            ScanController.this.scheduleAlarm(ScanController.this.context, ScanController.this.scanPeriods.scanPeriodMillis);
                        } else if (ScanController.this.state == ScanState.SCANNING) {
                            ScanController.this.callback.onBatchComplete();
                            if (ScanController.this.scanPeriods.waitTimeMillis != 0) {
                                ScanController.this.scanner.stop();
                                ScanController.this.setState(ScanState.WAITING);
                                ScanController.this.scheduleAlarm(ScanController.this.context, ScanController.this.scanPeriods.waitTimeMillis);
                            } else {
                                ScanController.this.scheduleAlarm(ScanController.this.context, ScanController.this.scanPeriods.scanPeriodMillis);
                            }
                        } else if (ScanController.this.state == ScanState.WAITING) {
                            // After the wait, the engine restarts for another scan period.
                            ScanController.this.scanner.start();
                            ScanController.this.setState(ScanState.SCANNING);
                            ScanController.this.scheduleAlarm(ScanController.this.context, ScanController.this.scanPeriods.scanPeriodMillis);
                        }
                    }
                });
            }
        }
    }

    private void scheduleAlarm(Context context, long scanDuration) {
        if (this.appState == ScanMode.FOREGROUND) {
            this.restartTask = new Runnable() {
                public void run() {
                    ScanController.this.setAlarmType(AlarmType.HANDLER_ALARM);
                }
            };
            this.handler.postDelayed(this.restartTask, scanDuration);
            // A system alarm is kept as a fallback in case the handler callbacks stop firing
            if (this.lastAlarmTime == 0 || SystemClock.elapsedRealtime() - this.alarmDelay > this.lastAlarmTime) {
                this.lastAlarmTime = SystemClock.elapsedRealtime();
                // The fallback delay is four times scan plus wait, capped at 10000 ms. For
                // example, 1000 and 500 give 6000 ms, while 5000 and 0 give 10000 ms. The fallback
                // is re-armed only after that delay has passed since the last one.
                this.alarmDelay = Math.min((this.scanPeriods.scanPeriodMillis + this.scanPeriods.waitTimeMillis) * 4, 10000);
                BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(context, this.alarmDelay);
                return;
            }
            return;
        }
        // Outside foreground mode, the system alarm alone ends the period.
        BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(context, scanDuration);
    }

    private void cancelAlarm(Context context, ScanPeriods newScanPeriods) {
        if (this.appState == ScanMode.FOREGROUND) {
            this.handler.removeCallbacks(this.restartTask);
        } else if ((this.scanPeriods.scanPeriodMillis != newScanPeriods.scanPeriodMillis && this.state == ScanState.SCANNING) || this.state == ScanState.INITIALIZED) {
            BeaconService.ScanAlarmBroadcastReceiver.cancelAlarm(context);
        }
    }

    private void setState(ScanState state) {
        this.state = state;
    }
}
