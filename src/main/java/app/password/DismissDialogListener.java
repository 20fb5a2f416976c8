/*
 * Dialog button listener that dismisses the dialog whichever button was pressed; one stateless
 * INSTANCE serves every dialog.
 */
package app.password;

import android.content.DialogInterface;


public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
