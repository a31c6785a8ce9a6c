/*
 * Forwards signal-strength callbacks into the owning CellCollector's signalStrength field, while
 * cell-location callbacks are received and ignored.
 */
package cn.jpush.android.cellinfo;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

final class SignalListener extends PhoneStateListener {
    final CellCollector collector;

    SignalListener(CellCollector cl) {
        super();
        collector = cl;
    }

    @Override
    public final void onSignalStrengthChanged(int ss) {
        collector.signalStrength = ss;
    }

    @Override
    public final void onCellLocationChanged(CellLocation cellLocation) {
    }


}
