/*
 * Yes button of the delete-all-files dialog: it asks the RemoteController singleton to delete
 * every file on the camera, then dismisses the dialog.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

import co.kr.syvetra.sportcam.device.RemoteController;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final DeleteAllFilesListener parent;

    DeleteAllConfirmListener(DeleteAllFilesListener parent) {
        this.parent = parent;
    }

    // delete all files...
    public void onClick(final DialogInterface dialog, final int which) {

        RemoteController.getInstance().deleteAllFile();
        dialog.dismiss();
    }
}
