/*
 * Cancel button of the delete-all-files dialog: it only dismisses the dialog and never reads its
 * stored parent.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnClickListener {
    final DeleteAllFilesListener parent;

    DeleteAllCancelListener(DeleteAllFilesListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
