/*
 * Cancel button of the delete-last-file dialog; it only dismisses the dialog and never reads its
 * stored parent.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteLastFileListener parent;

    DeleteCancelListener(DeleteLastFileListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {

        dialog.dismiss();
    }
}
