/*
 * Resets a seek bar's progress to zero when run. Both kinds do the same, and a null seek bar makes
 * run return without doing anything.
 */
package app.channel.ui;

import android.widget.SeekBar;

public final class SeekBarResetRunnable implements Runnable {
    public final int kind;
    public final SeekBar seekBar;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SeekBar seekBar = this.seekBar;
                if (seekBar == null) {
                    return;
                }
                seekBar.setProgress(0);
                return;
            }
            default:
                SeekBar seekBar2 = this.seekBar;
                if (seekBar2 == null) {
                    return;
                }
                seekBar2.setProgress(0);
                return;
        }
    }

    /**
     * kind is kept but does not change the outcome of run.
     */
    public SeekBarResetRunnable(SeekBar seekBar, int kind) {
        this.kind = kind;
        this.seekBar = seekBar;
    }
}
